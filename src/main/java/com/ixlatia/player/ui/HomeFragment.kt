/*
 * Home screen that routes taps on its tiles. The live tiles open PlayerActivity, and the contact
 * tiles open ContactFragment. The draw and lucky four tiles check connectivity first; offline they
 * only show a toast, and online they open SelectionFragment with a draw type in its arguments. On
 * resume it sets HomePageActivity.index to 1, which the activity's toolbar buttons read to tell
 * that the home screen is showing.
 */
package com.ixlatia.player.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixlatia.player.R
import com.ixlatia.player.base.KotlinBaseFragment
import com.ixlatia.player.extension.isInternet
import com.ixlatia.player.extension.toast
import com.ixlatia.player.ui.contact.ContactFragment

class HomeFragment:KotlinBaseFragment(R.layout.fragment_home),View.OnClickListener {


    /**
     * Registers this fragment as the click listener for all six tappable views, and onClick tells
     * them apart by id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.live_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.live_text).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.draw_tv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.contact_us).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.contact_us_tv).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lucky_four).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id){
            R.id.live_tv->{
                val intent = Intent(activity,PlayerActivity::class.java)
                activity?.startActivity(intent)
            }
            R.id.live_text->{
                val intent = Intent(activity, PlayerActivity::class.java)
                activity?.startActivity(intent)
            }
            R.id.draw_tv->{

                if (!isInternet())
                    toast( "enable internet")
                else{
                    val bundle = Bundle()
                    // The two draw routes differ only in the DRAWTYPE value passed, Pick here and
                    // LuckyFour below.
                    bundle.putString(SelectionFragment.DRAWTYPE, SelectionFragment.Pick)
                    baselistener.navigateToFragment(SelectionFragment::class,bundle)
                }

            }
            R.id.lucky_four->{

                if (!isInternet())
                    toast( "enable internet")
                else{
                val bundle =Bundle()
                bundle.putString(SelectionFragment.DRAWTYPE, SelectionFragment.LuckyFour)
                baselistener.navigateToFragment(SelectionFragment::class,bundle)}
            }
            R.id.contact_us, R.id.contact_us_tv->{
                baselistener.navigateToFragment(ContactFragment::class)
            }

        }
    }
    /**
     * Returns the id property inherited from the Fragment base class, not the id of a view.
     */
    fun id(): Int {

     return id
 }
    override fun onResume() {
        super.onResume()
        HomePageActivity.index = 1
    }
}
