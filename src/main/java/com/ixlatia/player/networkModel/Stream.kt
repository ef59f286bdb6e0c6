/*
 * Gson model for a stream response that wraps Message and Status strings around a data list of
 * stream entries.
 */
package com.ixlatia.player.networkModel

import com.google.gson.annotations.SerializedName

data class Stream(
    @SerializedName("Message")
    var message: String,
    @SerializedName("Status")
    var status: String,
    @SerializedName("data")
    var data: List<Data>
) {
    /**
     * Each entry carries stream_url and stream_status. The id and the timestamps stay raw strings,
     * just as they are received.
     */
    data class Data(
        @SerializedName("created_on")
        var createdOn: String,
        @SerializedName("id")
        var id: String,
        @SerializedName("stream_status")
        var streamStatus: String,
        @SerializedName("stream_url")
        var streamUrl: String,
        @SerializedName("updated_on")
        var updatedOn: String
    )
}
