/*
 * Shows a fading animated GIF logo while Firebase Remote Config loads, then moves on to
 * HomePageActivity. onCreate sets up the logo animation, sets the Remote Config fetch interval and
 * XML defaults, and starts fetchRemoteTitle. A successful fetch copies config strings into the
 * "ixlatia" SharedPreferences before navigating. A failed fetch navigates without storing
 * anything. The activity is its own animation listener: when the fade-in ends with no internet, it
 * shows a blocking dialog. That check runs separately from the fetch callback.
 */
package com.ixlatia.player.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.ixlatia.player.R
import com.ixlatia.player.base.KotlinBaseActivity
import com.ixlatia.player.extension.isInternet
import pl.droidsonroids.gif.GifImageView

class SplashActivity : KotlinBaseActivity(), Animation.AnimationListener {
    private var applogo: GifImageView? = null
    private var fadein: Animation? = null
    /**
     * fetchRemoteTitle reads Firebase.remoteConfig directly, which is the same default instance,
     * so the settings and defaults applied through this field govern that fetch.
     */
    private var firebaseRemoteConfig: FirebaseRemoteConfig? = null


    override fun onCreate(savedInstanceState: Bundle?) {


        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_splash)
        applogo = findViewById(R.id.applogo)

        fadein = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_in)
        fadein!!.setAnimationListener(this)
        // setAnimation does not start the animation at once; a freshly loaded animation has no
        // start time, so it begins when the view is first drawn.
        applogo!!.setAnimation(fadein)
        firebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Zero lets every fetchAndActivate call, including the one from onRestart, go to the
            // server instead of reusing an earlier fetch.
            minimumFetchIntervalInSeconds = 0
        }
        firebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
        // These XML defaults are what getString returns for any key that has no activated remote
        // value.
        firebaseRemoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
        fetchRemoteTitle()




    }
    /** A listener dropped at stop is replaced when the user comes back. */
    override fun onRestart() {
        super.onRestart()
        fetchRemoteTitle()
    }

    /**
     * Both outcomes open HomePageActivity, so the app never waits on remote config. Binding the
     * listener to this activity drops the callback if the activity stops first; onRestart fetches
     * again.
     */
    private fun fetchRemoteTitle() {
        Firebase.remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // The result is true only when newly fetched values were activated; when it is
                    // false, the already active values are still read and stored below.
                    val updated = task.result
                    Log.e("value", ":" + updated)

                    val link = Firebase.remoteConfig.getString("Data_1")
                    val link_1 = Firebase.remoteConfig.getString("Data_1")

                    val Data = Firebase.remoteConfig.getString("Data")
                    // The three strings are saved under the keys link, link_1 and base_url in the
                    // private "ixlatia" preferences file.
                    var sharedPreferences: SharedPreferences = this.applicationContext.getSharedPreferences("ixlatia",
                        Context.MODE_PRIVATE)

                    val editor: SharedPreferences.Editor = sharedPreferences.edit()
                    editor.putString("link_1",link_1)
                    editor.putString("link",link)
                    editor.putString("base_url",Data)

                    editor.apply()
                    editor.commit()


                    Log.e("value", ":" + link)
                    Log.e("value", ":" + Data)
                    openActivity(HomePageActivity::class)
                    // finish removes the splash screen from the back stack, so pressing back in
                    // HomePageActivity does not return here.
                    finish()


                } else {
                    Log.e("value", ": error")
                    openActivity(HomePageActivity::class)
                    finish()


                }

            }
    }


    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // The connection check runs only once the fade-in has finished, not at launch.
        if(!isInternet()){
            val  builder = AlertDialog.Builder(this)
            builder.setTitle("Connection Error")
            // With no buttons and setCancelable(false), neither back nor an outside touch closes
            // the dialog.
            builder.setCancelable(false)
            builder.setMessage("Please Check Your Internet Connection")

            val dialog = builder.create()
            dialog.window!!.setDimAmount(0.7f)
            dialog.show()

        }




    }

    override fun onAnimationRepeat(animation: Animation) {}

    }
