/*
 * Holds the mutable state carried with a socket ride notification: the event name and raw JSON
 * payloads, ride identifiers and status, driver positions and bearing, connection flags and a
 * heat-map list. Apart from the public fields, state is read and written through getter and setter
 * pairs that only store and return a field, with no checks or side effects. Three getters
 * (getOnResponseOfficer, getOnRideModel and getReRouteObject) throw if their setter has not run
 * first, so a caller must set these before reading them.
 */
package com.talrador.baseapp.Repository.Socket.Model

import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.database.Model.HeatMap.HeatMapModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import org.json.JSONObject

class RideNotificationModel() {
    var eventName:String?=null
    var objectsArray:JSONObject?=null
    var jsonobjectdata:JSONObject?=null
    /**
     * Being lateinit, reading it through getOnResponseOfficer before setOnResponseOfficer throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var socketUserRequestModel: ResponseOfficerAcceptResponseModel
    var Action :String=""
    /**
     * These string fields start as empty strings, so their getters return "" rather than null
     * until a setter runs.
     */
    private var Ride_status :String=""
    private var Ride_id :String=""
    private var new_ride_model:NewRideModel?=null
    private var Ride_Request_Type :String=""
    /**
     * Both flags read false until their setter is called.
     */
    private var Connect_Disconnect_status:Boolean=false
    private var Driver_Online_Status:Boolean=false
    var locationOnOffEvent:Boolean=false
    private var PickupLatLng:LatLng?=null
    private var re_route_object:JSONObject?=null
    private var driverMovingLatLng:LatLng?=null
    var driverMovingBearing:Float=0F
    private var driver_current_latlng:LatLng?=null
    /**
     * Stays null until setbearingvalue is first called, unlike driverMovingBearing, which starts
     * at 0.
     */
    private var Driver_bearing:Float?=null
    var job_request_status:String=""
    var job_tasker_id:String=""
    /**
     * Starts empty, so getHeatMapList never returns null even before any list is set.
     */
    private var dbHeatMapList: List<HeatMapModel> = emptyList()

    fun getHeatMapList(): List<HeatMapModel> {
        return dbHeatMapList
    }

    // A null list is stored as an empty one
    fun setHeatMapList(list: List<HeatMapModel>?) {
        dbHeatMapList = list ?: emptyList()
    }

    fun SetSocketConnectDisConnectStatus(status: Boolean) {
        Connect_Disconnect_status = status
    }

    fun getSocketConnectDisconnectStatus(): Boolean {
        return Connect_Disconnect_status
    }

    fun getDriverOnlineStatus(): Boolean {
        return Driver_Online_Status
    }

    fun setDriverOnlineStatus(status: Boolean) {
        Driver_Online_Status = status
    }

    fun getDriverCurrentLatLng(): LatLng? {
        return driver_current_latlng
    }

    /**
     * Accepts null and so can clear the position, whereas setDriverMovingLatLng and
     * setPickupLatLng take only non-null values and cannot reset theirs.
     */
    fun setDriverLatLng(driver_current_latlng: LatLng?) {
        this.driver_current_latlng = driver_current_latlng
    }

    fun getDriverMovingLatLng(): LatLng? {
        return driverMovingLatLng
    }

    fun setDriverMovingLatLng(latLng: LatLng) {
        driverMovingLatLng = latLng
    }

    fun getOnResponseOfficer(): ResponseOfficerAcceptResponseModel {
        return socketUserRequestModel
    }

    fun setOnResponseOfficer(model: ResponseOfficerAcceptResponseModel) {
        socketUserRequestModel = model
    }

    fun getOnRideModel(): NewRideModel {
        // Throws NullPointerException if setonRideModel has not been called on this instance.
        return new_ride_model!!
    }

    fun setonRideModel(ride_model: NewRideModel) {
        new_ride_model = ride_model
    }

    fun getPickupLatLng(): LatLng? {
        return PickupLatLng
    }

    fun setPickupLatLng(pickup_latlng: LatLng) {
        PickupLatLng = pickup_latlng
    }

    fun getReRouteObject(): JSONObject {
        // Throws NullPointerException if setReRouteObject has not been called on this instance.
        return re_route_object!!
    }

    fun setReRouteObject(route_object: JSONObject) {
        re_route_object = route_object
    }

    fun getRideId(): String {
        return Ride_id
    }

    fun setRideId(ride_id: String) {
        Ride_id = ride_id
    }

    fun getRideRequestType(): String {
        return Ride_Request_Type
    }

    fun setRideRequestType(ride_request_type: String) {
        Ride_Request_Type = ride_request_type
    }

    fun getRidestaus(): String {
        return Ride_status
    }

    fun setRidestatus(ride_status: String) {
        Ride_status = ride_status
    }

    fun getbearingvalue(): Float? {
        return Driver_bearing
    }

    fun setbearingvalue(bearing: Float) {
        Driver_bearing = bearing
    }

}
