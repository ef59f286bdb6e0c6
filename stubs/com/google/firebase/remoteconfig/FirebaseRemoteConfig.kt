// Stand-in for Firebase Remote Config (not served by any registry here). The console's published
// values are the properties file named by the system property "firebase.remoteconfig.file"; with
// none, a fetch fails as it does offline.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File
import java.io.IOException
import java.util.Properties

class FirebaseRemoteConfig private constructor(private val context: Context) {
    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()

    /** A fetch here always reads the published values, so no interval applies. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /** Reads the `<entry><key/><value/></entry>` pairs of an XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.END_TAG -> tag = null
                XmlResourceParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value") defaults[key!!] = parser.text
            }
        }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val file = System.getProperty(PUBLISHED)?.let(::File)
            ?: return Tasks.forException(IOException("no published remote config"))
        return try {
            val published = Properties().apply { file.reader().use { load(it) } }
            published.stringPropertyNames().forEach { activated[it] = published.getProperty(it) }
            Tasks.forResult(true)
        } catch (e: IOException) {
            Tasks.forException(e)
        }
    }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    companion object {
        const val PUBLISHED = "firebase.remoteconfig.file"
        private var instance: FirebaseRemoteConfig? = null

        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            val context = FirebaseApp.getInstance().applicationContext
            return instance?.takeIf { it.context == context } ?: FirebaseRemoteConfig(context).also { instance = it }
        }
    }
}
