/*
 * Stores the Application instance statically at startup and subscribes the device to a Firebase
 * Cloud Messaging topic.
 */
package com.ixlatia.player.app

import android.app.Application
import com.google.firebase.messaging.FirebaseMessaging

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
        FirebaseMessaging.getInstance().subscribeToTopic("lucky")
            .addOnCompleteListener { }
    }


    companion object {
        /**
         * Reading this before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var application: App
        val app: App
            get() = application
    }
}
