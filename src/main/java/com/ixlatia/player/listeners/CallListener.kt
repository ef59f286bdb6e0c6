/*
 * Single-method callback interface that hands one Boolean result back.
 */
package com.ixlatia.player.listeners

interface CallListener {
    fun callBack(value:Boolean)
}
