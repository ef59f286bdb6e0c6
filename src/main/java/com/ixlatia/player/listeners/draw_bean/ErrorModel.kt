/*
 * Holds only an optional status and message string, both defaulting to null.
 */
package com.ixlatia.player.listeners.draw_bean

data class ErrorModel(

	val status: String? = null,
	val message: String? = null
)
