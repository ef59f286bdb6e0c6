/*
 * Strategy that adds the fragment to the given container, keeping fragments already there; a null
 * fragment throws.
 */
package com.ixlatia.player.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class FragmentAdd(private val container: Int) : FragmentBehaviour() {

    override fun execute(transaction: FragmentTransaction, fragment: Fragment?, tag: String?) {
        transaction.add(container, fragment!!, tag)
    }
}
