/*
 * Shows draws grouped by date: each row pairs a date string with that date's draw items. A row
 * shows the formatted date and fills a nested DrawListAdapter with the items. Callers append rows
 * through add or empty the list through clear, and both redraw the whole list.
 */
package com.ixlatia.player.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlatia.player.R
import com.ixlatia.player.listeners.draw_bean.DrawDataItem
import java.text.SimpleDateFormat
import java.util.Locale

class DrawDateAdapter(val context:Context):RecyclerView.Adapter<DrawDateAdapter.MyViewHolder>() {
    var data  = ArrayList<Pair<String, List<DrawDataItem>>>()

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater  = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.view_date, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data =  data[position]
        val draw_date = holder.itemView.findViewById<TextView>(R.id.draw_date)
        draw_date.text = formatDate(data.first)
        // A new inner adapter is built on every bind, so a recycled row never keeps the items of
        // the row it showed before.
        val adapter = DrawListAdapter(context)
        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        // The cast needs the pair's list to be an ArrayList at runtime; any other List
        // implementation throws ClassCastException here.
        adapter.add(data.second as ArrayList<DrawDataItem>)

    }
    /**
     * Only strings containing a dash are parsed, as yyyy-MM-dd, and rewritten as full weekday,
     * short month, day and year in the default locale; any other string yields an empty string,
     * and a dashed string in another shape makes parse fail.
     */
    fun formatDate(dateString: String):String {
        return if (dateString.contains("-")) {
            val formater = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val actualFormatter =
                SimpleDateFormat("EEEE, MMM d, yyyy", Locale.getDefault())
            actualFormatter.format(formater.parse(dateString))
        } else ""
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun add(dataItem: List<Pair<String,List<DrawDataItem>>>) {
        data.addAll(dataItem)
        notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

}
