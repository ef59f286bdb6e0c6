/*
 * Strategy for how a fragment is placed into a pending FragmentTransaction.
 */
package com.ixlatia.player.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

abstract class FragmentBehaviour {

    abstract fun execute(transaction: FragmentTransaction, fragment: Fragment?, tag: String?)
}
