/*
 * Strategy that replaces the fragments in the given container with the new one; a null fragment
 * throws.
 */
package com.ixlatia.player.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class FragmentReplace(val container: Int) : FragmentBehaviour() {

    override fun execute(transaction: FragmentTransaction, fragment: Fragment?, tag: String?) {
        transaction.replace(container, fragment!!, tag)
    }
}
