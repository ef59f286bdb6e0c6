/*
 * Holds app-wide mutable values: web-service endpoints derived from a server base, UI messages,
 * and key names for user, street and parking-spot records. Endpoint strings are computed once when
 * the object initializes, so later changes to server or rootUrl do not update them.
 */
package com.ixlatia.player.base

import java.util.ArrayList
import org.json.JSONArray

object Constants {
    var noInternet = "No Internet Connection!"
    var server="https://203.0.113.10/"

    /**
     * Built from server during initialization, so loginUrl becomes server +
     * "webservice/index2.php/getLogIn".
     */
    var rootUrl: String = server+"webservice/index2.php/"
    var getLogInWithFacebook = rootUrl + "getLogInWithFacebook"
    var ok = "Ok"
    var cancel = "Cancel"
    var loginUrl = rootUrl + "getLogIn"


    var networkMsg =
        "Conex?o n?o dispon?vel Rede . Por favor, verifique sua conex?o de rede aned tente novamente.";
    var username = "username"
    var password = "password"
    var FbKey = "FbKey"
    var name = "Name"
    var google = "google"
    var facebook = "facebook"
    var simple_email = "simpleEmail"
    var isActive = "IsActive"
    var isUser = "isUser"
    var Category = "Category"
    var PurchaseHistory = "PurchaseHistory"
    /**
     * These fields are in-memory state shared through this singleton and are lost when the process
     * restarts.
     */
    var drawerListIndex: Int = 0
    var previousPinIndex: Int = 0
    var isAvailed: Boolean = false
    var currentClass: String = ""
    var parkingHistory = ArrayList<JSONArray>()
    /**
     * Starts at -1, which is outside any valid list index.
     */
    var markerClickIndex: Int = -1
    //locationData
    var Street = "Street"
    var StreetObjectId = "objectId"
    var StreetName = "StreetName"
    var City = "City"
    var Neighborhood = "Neighborhood"
    var StreetisActive = "isActive"

    var ParkingType = "ParkingType"
    var ParkingSpot = "ParkingSpot"
    var Latitude = "Latitude"
    /**
     * Has the same value as StreetObjectId, so both record types use one id key.
     */
    var ParkingSpotObjectId = "objectId"
    var Longitude = "Longitude"
    var StreetID = "StreetID"
    var BikerID = "BikerID"
    var IsVisible = "IsVisible"
    var IsAvailable = "IsAvailable"
    var ParkingSpotNumber = "ParkingSpotNumber"
    var IsCategory_Senior = "IsCategory_Senior"
    var IsCategory_Disabled = "IsCategory_Disabled"
    var IsCategory_Cyclist = "IsCategory_Cyclist"
    var IsCategory_Motorcyclist = "IsCategory_Motorcyclist"
    var IsCategory_Truck = "IsCategory_Truck"
    var ParkingSpotID = "ParkingSpotID"
    var isGooglePlus: Boolean = false

}
