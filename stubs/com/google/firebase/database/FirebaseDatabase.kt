// Stand-in for the Firebase Realtime Database client (not served by any registry here): values are
// kept in memory by path, and listeners are called later on the main thread, as the real client
// calls them.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDatabase private constructor() {
    internal val values = HashMap<String, Any?>()

    fun getReference(path: String) = DatabaseReference(this, path)

    companion object {
        private val instance = FirebaseDatabase()

        fun getInstance() = instance
    }
}

class DatabaseReference internal constructor(private val database: FirebaseDatabase, val path: String) {

    fun child(path: String) = DatabaseReference(database, "${this.path}/$path")

    fun setValue(value: Any?): Task<Void> {
        synchronized(database) { database.values[path] = value }
        return Tasks.forResult(null)
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onDataChange(DataSnapshot(synchronized(database) { database.values[path] }))
        }
    }
}

class DataSnapshot internal constructor(val value: Any?) {
    fun exists() = value != null
}

class DatabaseError

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}
