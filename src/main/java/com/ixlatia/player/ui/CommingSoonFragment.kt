/*
 * A bare Fragment subclass with no layout, members or behaviour of its own.
 */
package com.ixlatia.player.ui

import androidx.fragment.app.Fragment

class CommingSoonFragment : Fragment()
