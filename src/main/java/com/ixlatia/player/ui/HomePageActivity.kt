/*
 * Hosts the app's screens in the container frame, starting with HomeFragment. On creation it
 * starts two network fetches and a messaging topic subscription. The fetches store the first
 * stream's URL and the first contact's description in preferences under PrefKey names, so other
 * screens can read them later. The shared companion index, set by fragments such as HomeFragment
 * in onResume, records which screen is showing. The toolbar buttons read it either to toast
 * instead of reopening the current screen or to choose which fragment tag to refresh.
 */
package com.ixlatia.player.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.firebase.messaging.FirebaseMessaging
import com.ixlatia.player.R
import com.ixlatia.player.app.pref
import com.ixlatia.player.base.KotlinBaseActivity
import com.ixlatia.player.extension.toast
import com.ixlatia.player.listeners.Api_Hitter
import com.ixlatia.player.networkModel.Contact
import com.ixlatia.player.networkModel.Stream
import com.ixlatia.player.preference.PrefKey
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomePageActivity  : KotlinBaseActivity(R.id.container), View.OnClickListener{
    var container: FrameLayout? = null



    companion object{
        @JvmField
        var index = 0

        fun setIndex(value: Int) {
            index = value
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page)
        container = findViewById(R.id.container)
        findViewById<ImageView>(R.id.rtv).setOnClickListener(this)
        findViewById<ImageView>(R.id.refresh).setOnClickListener(this)
        findViewById<ImageView>(R.id.home).setOnClickListener(this)

        val fragmentTag = HomeFragment::class.java.simpleName
        addFragment(HomeFragment::class.java, null, fragmentTag)
        fetchStreamUrl()
        subscribeToNotification()
        fetchContactText()

            }

    private fun fetchStreamUrl() {
        Api_Hitter.ApiInterface(this)
            .getStreamUrl("getAllStream").enqueue(object :Callback<Stream>{
                // On failure nothing is written, so the preference keeps whatever value it already
                // held.
                override fun onFailure(call: Call<Stream>, t: Throwable) {

                }

                override fun onResponse(call: Call<Stream>, response: Response<Stream>) {
                    // Also runs for error responses, where body() is null, and for an empty list; then
                    // the default URL is stored. Only the first stream entry is used.
                    pref.set(PrefKey.streamUrl, response.body()?.data?.firstOrNull()?.streamUrl?: "http://203.0.113.10:1935/live/channel/playlist.m3u8")


                }
            })

    }

    /**
     * Subscribes to the versionUpdate topic so this device receives messages sent to that topic.
     */
    private fun subscribeToNotification() {
        FirebaseMessaging.getInstance().subscribeToTopic("versionUpdate").addOnCompleteListener { task ->

        }

    }

    private fun fetchContactText() {
        Api_Hitter.ApiInterface(this)
            .getContactText("getAllContact").enqueue(object :Callback<Contact>{
                override fun onFailure(call: Call<Contact>, t: Throwable) {

                }

                override fun onResponse(call: Call<Contact>, response: Response<Contact>) {
                    // As with the stream URL, a null body or an empty list stores the fallback
                    // text, and only the first entry's description is used.
                    pref.set(PrefKey.contactText, response.body()?.data?.firstOrNull()?.description?: "Updating Soon")


                }
            })
    }

    override fun onClick(v: View) {

        when(v.id){

            // When index is 2 the live screen counts as already showing, so only a toast appears.
            // Otherwise PlayerActivity is started, and the activity's own intent property is
            // replaced by the new Intent.
            R.id.rtv ->{
            if (index == 2){
                toast("Live Tv")
            }
        else{
            intent = Intent(this, PlayerActivity::class.java)
            startActivity(intent)
            }
  }

            R.id.home->{
                if(index==1){
                    toast("Home Page")
                }

                else{
                    navigateToFragment(HomeFragment::class)
                }
            }

            // Index 1 navigates to HomeFragment again, and 2 and 3 refresh their fragments by tag.
            // Any other value, including the initial 0, refreshes SelectionFragment by tag.
            R.id.refresh->{
                when(index) {
                    1-> {
                        navigateToFragment(HomeFragment::class)
                    }
                    2->{
                        refreshFragment(CommingSoonFragment::class.java.simpleName)

                    }
                    3->{
                        refreshFragment(SelectionFragment::class.java.simpleName)

                    }
                    else->{
                        refreshFragment(SelectionFragment::class.simpleName!!)

                    }

                }
            }

        }
    }

}
