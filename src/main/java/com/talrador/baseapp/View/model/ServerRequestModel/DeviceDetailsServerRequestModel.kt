/*
 * Holds a snapshot of the device and app state in one immutable data class: OS, brand and model,
 * screen size, connectivity, tokens, location-permission flags, app versions, times and a Gson
 * JsonObject for the current location.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import android.os.Build
import date.DateUtils
import com.google.gson.JsonObject

/**
 * Default arguments are evaluated at each construction, so the Build fields come from the running
 * device and both timestamp fields call DateUtils.currentIsoTimestamp(false) anew; callers must
 * pass every field that has no default.
 */
data class DeviceDetailsServerRequestModel(
    val osType: String = "ANDROID",
    val brand: String = android.os.Build.BRAND,
    val model: String =android.os.Build.MODEL,
    val osVersion: String = Build.VERSION.SDK_INT.toString(),
    val screenSize: String,
    val internetConnectivityMedium: String,
    val token: String,
    val fcmId: String,
    val deviceLocationStatus: Boolean,
    val appLocationStatus: Boolean,
    val baseUrl: String = "https://api.mobility.example/",
    val appVersionInServer: String,
    val appVersionInStore: String = "111772",
    val deviceTime: String = DateUtils.currentIsoTimestamp(false),
    val timezoneInNumber: String,
    val timezoneInformat: String = DateUtils.currentIsoTimestamp(false),
    val connectivityMediumName: String,
    val socketConnetivity: Boolean,
    val currentLocation: JsonObject
    )
