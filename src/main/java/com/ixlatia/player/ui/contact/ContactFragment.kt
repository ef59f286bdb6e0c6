/*
 * Fills the contact screen's text view from a stored preference entry whose key and value pass
 * through pref's encode and decode. If no entry exists, the screen shows "Updating Soon". On every
 * resume, the fragment reports index 4 to HomePageActivity.
 */
package com.ixlatia.player.ui.contact

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixlatia.player.R
import com.ixlatia.player.app.pref
import com.ixlatia.player.base.KotlinBaseFragment
import com.ixlatia.player.preference.PrefKey
import com.ixlatia.player.ui.HomePageActivity

class ContactFragment : KotlinBaseFragment(R.layout.fragment_contact) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contact_text = requireView().findViewById<TextView>(R.id.contact_text)
        // Stored keys and values are encoded; "default" marks a missing entry
        val encodedKey = pref.encode(PrefKey.contactText)
        val storedValue = pref.mSharedPreferences.getString(encodedKey, "default")
        // A stored value that is exactly "default" is treated the same as a missing entry and
        // shown as "Updating Soon".
        val contact = if (storedValue == "default") {
            "Updating Soon"
        } else {
            storedValue?.let { pref.decode(it) }
        }
        contact_text.setText(contact as String)


    }

    override fun onResume() {
        super.onResume()
        // Calling this in onResume rather than onViewCreated repeats it each time the fragment
        // comes back into view.
        HomePageActivity.setIndex(4)
    }


}
