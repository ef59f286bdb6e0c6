/*
 * Response wrapper whose draw list Gson reads from the JSON key drawData or data.
 */
package com.ixlatia.player.listeners.draw_bean

import com.google.gson.annotations.SerializedName

data class DrawResponse(

	val status: String? = null,

	@SerializedName(value = "drawData", alternate = ["data"])
	val drawData: List<DrawDataItem>? = null,

	val message: String? = null
)
