/*
 * Gson model for a response that carries top-level Message and Status strings plus a data list of
 * records.
 */
package com.ixlatia.player.networkModel

import com.google.gson.annotations.SerializedName

data class Contact(
    @SerializedName("Message")
    var message: String,
    @SerializedName("Status")
    var status: String,
    @SerializedName("data")
    var data: List<Data>
) {
    /**
     * One record in data. Each SerializedName key must match the server's JSON key exactly,
     * because the Kotlin names use camel case instead of underscores.
     */
    data class Data(
        @SerializedName("created_on")
        var createdOn: String,
        @SerializedName("deleted_on")
        var deletedOn: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("id")
        var id: String,
        @SerializedName("status")
        var status: String,
        @SerializedName("updated_on")
        var updatedOn: String
    )
}
