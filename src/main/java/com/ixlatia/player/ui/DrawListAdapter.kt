/*
 * Lists the draw items of one date, each row showing a draw time trimmed to hours and minutes
 * beside the draw value. DrawDateAdapter creates one of these for each date row and fills it
 * through add. add and clear both redraw every row.
 */
package com.ixlatia.player.ui

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlatia.player.R
import com.ixlatia.player.listeners.draw_bean.DrawDataItem

class DrawListAdapter(val context: Context):RecyclerView.Adapter<DrawListAdapter.MyViewHolder>() {
    var data  = ArrayList<DrawDataItem>()

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater  = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.view_drawlist, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data =  data[position]
        val time = holder.itemView.findViewById<TextView>(R.id.draw_time)
        time.text = removeSecondsFromTimeString(data.time?:"")
        val draw = holder.itemView.findViewById<TextView>(R.id.draw)
        draw.text = data.draw
        Log.e("TAG", "onBindViewHolder:data.draw "+data.draw )
        Log.e("TAG", "onBindViewHolder:data "+data )

    }
    /**
     * Splits on spaces; with a second part it keeps the first five characters of the first part
     * and appends the second, so "08:30:00 PM" becomes "08:30 PM". Parts after the second are
     * dropped, and a string with no space comes back unchanged. A first part shorter than five
     * characters throws on substring.
     */
    private fun removeSecondsFromTimeString(time: String): CharSequence? {
        val parts = time.split(" ")

        return if (parts.size > 1) {
                parts[0].substring(startIndex = 0, endIndex = 5) + " ${parts[1]}"
            } else {
                parts[0]
            }
    }

    override fun getItemCount(): Int {
        Log.e("TAG", "getItemCount: "+data.size )
        return data.size
    }

    fun add(dataItem: ArrayList<DrawDataItem>) {
        data.addAll(dataItem)
        notifyDataSetChanged()
    }

   fun clear() {
        data.clear()
        notifyDataSetChanged()
    }
}
