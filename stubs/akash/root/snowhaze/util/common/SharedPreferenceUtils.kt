// Stand-in for the SharedPreferenceUtils library class: keys and values are stored Base64-encoded.
package akash.root.snowhaze.util.common

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

class SharedPreferenceUtils(context: Context) {
    val mSharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun set(key: String, value: String) {
        mSharedPreferences.edit().putString(encode(key), encode(value)).apply()
    }

    fun encode(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    fun decode(text: String): String = String(Base64.decode(text, Base64.NO_WRAP))
}
