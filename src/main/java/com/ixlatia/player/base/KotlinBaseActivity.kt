package com.ixlatia.player.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * Hosts fragments in container: added ones stay under the next, navigated ones replace the one in
 * front and go on the back stack. Fragments are tagged with their simple class name.
 */
abstract class KotlinBaseActivity(private val container: Int = 0) : AppCompatActivity() {

    fun openActivity(activity: KClass<*>) {
        startActivity(Intent(this, activity.java))
    }

    fun addFragment(fragment: Class<out Fragment>, bundle: Bundle?, tag: String) {
        show(FragmentAdd(container), fragment, bundle, tag, false)
    }

    fun navigateToFragment(fragment: KClass<out Fragment>, bundle: Bundle? = null) {
        show(FragmentReplace(container), fragment.java, bundle, fragment.java.simpleName, true)
    }

    /**
     * Reloads the fragment tagged tag by detaching and attaching it; does nothing when none is
     * added (one only on the back stack is left there).
     */
    fun refreshFragment(tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isAdded } ?: return
        supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        supportFragmentManager.beginTransaction().attach(fragment).commitNow()
    }

    private fun show(behaviour: FragmentBehaviour, fragment: Class<out Fragment>, bundle: Bundle?, tag: String, back: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        behaviour.execute(transaction, fragment.newInstance().apply { arguments = bundle }, tag)
        if (back) transaction.addToBackStack(tag)
        transaction.commit()
    }
}
