/*
 * Checks DatabaseHelper's user storage: a created user is read back through a single-value
 * listener, an unknown id yields no data, and users sit under the User path keyed by id.
 */
package com.ixlatia.player.base

import android.os.Looper
import android.service.autofill.UserData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.ixlatia.player.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(HostRunner::class)
class DatabaseHelperTest {

    @Test
    fun createdUserIsStoredUnderItsIdAndSeenLater() {
        val helper = DatabaseHelper()
        val user = UserData.Builder("player-7", "ixlatia viewer", "name").build()

        helper.createUser("7", user)

        // checkUser is called straight after createUser, before any looper pass, so false is
        // expected.
        assertFalse("the listener has not answered yet", helper.checkUser("7"))
        val seen = ArrayList<Any?>()
        for (id in listOf("7", "8")) {
            helper.getUser(id).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // A snapshot with no data is recorded as the marker string, so the list's
                    // order shows which id got which answer.
                    seen.add(if (snapshot.exists()) snapshot.value else "missing")
                }

                override fun onCancelled(error: DatabaseError) {}
            })
        }
        // Listeners answer only once the main looper runs; the expected order follows
        // registration, 7 then 8.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(user, "missing"), seen)
        assertEquals("User/7", helper.getUser("7").path)
    }
}
