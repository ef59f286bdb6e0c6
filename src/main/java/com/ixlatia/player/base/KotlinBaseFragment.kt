package com.ixlatia.player.base

import android.view.View
import androidx.fragment.app.Fragment
import com.ixlatia.player.extension.gone
import com.ixlatia.player.extension.visible

/**
 * Inflates layoutId; baselistener is the hosting activity, which does the navigation.
 */
abstract class KotlinBaseFragment(layoutId: Int) : Fragment(layoutId) {

    val baselistener: KotlinBaseActivity
        get() = requireActivity() as KotlinBaseActivity

    fun gone(view: View) = view.gone()

    fun visible(view: View) = view.visible()
}
