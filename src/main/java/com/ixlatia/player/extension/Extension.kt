/*
 * Top-level helpers used across the app: toasts and connectivity checks through the
 * App.application context, permission checks and requests, view visibility toggles, typed activity
 * launches, Handler-based delayed and repeating callbacks, an exception-logging wrapper and a
 * day-level date comparison. The functions keep no shared state of their own. The delay helpers
 * return their Handler so callers can later cancel pending work with removeCallbacks.
 */
package com.ixlatia.player.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixlatia.player.app.App
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

fun toast(text: String) {
    Toast.makeText(App.application, text, Toast.LENGTH_LONG).show()
}

/**
 * Stops at the first permission reported as denied; an empty array never enters the loop and
 * yields true.
 */
fun Context.isPermissionsGranted(permissions: Array<String>): Boolean {
    permissions.forEach {
        if (ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_DENIED)
            return false
    }
    return true
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun isInternet():Boolean {
    val connectivityManager = App.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    // A null active network means offline, while a network that is still connecting already counts
    // as online.
    return networkInfo != null && networkInfo.isConnectedOrConnecting
}
fun askForPermissions(activity: Activity, array: Array<String>) {
    // Always uses request code 0, so the activity's permission result callback sees 0 for every
    // request made here.
    ActivityCompat.requestPermissions(activity, array, 0)
}

inline fun <reified T> Context.openActivity() = startActivity(Intent(this, T::class.java))

inline fun <reified T> Context.openActivity(key: String, extra: String) = startActivity(Intent(this, T::class.java).apply {
    putExtra(key, extra)
})
/**
 * Handler() binds to the calling thread's Looper, so call this from a thread that has one, such as
 * the main thread; keep the returned Handler to cancel body.
 */
fun Context.delay(timeMS : Long, body : () -> Unit) : Handler{
    return Handler().apply {
        postDelayed({
            body()
        },timeMS)
    }
}

// Runs body every timeMS until the returned handler's callbacks are removed
fun Any.workerRepeatRH(timeMS : Long,body : () -> Unit) : Handler{
    val handler = Handler()
    val runnable = object :Runnable {
        override fun run() {
            body()
            // Re-posting the same runnable after each run creates the loop; body first fires one
            // interval after the call, not immediately.
            handler.postDelayed(this,timeMS)
        }
    }
    handler.postDelayed(runnable,timeMS)
    return handler
}

fun executeSafe(body : () -> Unit){
    try {
        body()
    }catch (e:Exception){
        // Any Exception is logged and swallowed, so callers get no signal that body failed; Errors
        // still propagate.
        Log.e("exception",e.localizedMessage ?: e.toString())
    }
}

/**
 * Compares at day precision with pattern yyyy-MM-dd: returns false only when d1 parses to a later
 * day than d2, and true when d1 is earlier or the same day.
 */
fun compareDates(d1: String?, d2: String?):Boolean {
    // Stays true when either string is null or fails to parse.
    var result:Boolean = true
    try {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date1: Date = sdf.parse(d1.orEmpty())
        val date2: Date = sdf.parse(d2.orEmpty())
        println("Date1" + sdf.format(date1))
        println("Date2" + sdf.format(date2))
        println()
        if (date1.after(date2)) {
            println("Date1 is after Date2")
            result = false
        }
        if (date1.before(date2)) {
            println("Date1 is before Date2")
            result =true
        }
        if (date1 == date2) {
            println("Date1 is equal Date2")
            result = true
        }
        println()
    } catch (ex: ParseException) {
        ex.printStackTrace()
    }
    return result
}
