/*
 * Wraps the Firebase Realtime Database node "User", whose children are keyed by user id. getUser
 * hands back a child reference, createUser writes a value under an id, and checkUser attaches a
 * one-time listener to test whether that child exists. All three go through userdatabaseReference,
 * which resolves the shared, lazily created database instance on each access.
 */
package com.ixlatia.player.base

import android.service.autofill.UserData

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class DatabaseHelper {

    private val user: String = "User"
    /**
     * Resolved on first access only, then reused by every reference lookup.
     */
    private val database: FirebaseDatabase by lazy {
        FirebaseDatabase.getInstance()
    }


    /**
     * Builds a path reference only; no data is read here.
     */
    fun getUser(id: String): DatabaseReference{
        return userdatabaseReference.child(id)
    }

    fun createUser(id: String, userData: UserData) {
        userdatabaseReference.child(id).setValue(userData)
    }

    // Returns the value known when the call returns; the listener updates it asynchronously.
    fun checkUser(id: String): Boolean {
        var exist: Boolean = false
        userdatabaseReference.child(id).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                exist = snapshot.exists()

            }

            override fun onCancelled(error: DatabaseError) {
            }

        })
        return exist;
    }

    val userdatabaseReference: DatabaseReference
        get() {

            return database.getReference(user)

        }

}
