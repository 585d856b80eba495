/*
 * Holds one incentive configuration as read by Gson, with each property bound to the JSON key of
 * the same name through @SerializedName. Every property has a default, so missing keys leave
 * strings and the list null and numbers at zero.
 */
package com.talrador.baseapp.Repository.database.Model.InboxAndNotification

import com.google.gson.annotations.SerializedName

/**
 * Kotlin generates a no-argument constructor here because every parameter has a default, and Gson
 * uses it, so the defaults survive parsing. Dates and times stay as raw strings, so any parsing,
 * comparison or formatting is left to the code that reads them.
 */
data class IncentiveConfigModel(
    @SerializedName("serviceAreaId")
    val serviceAreaId: String? = null,
    @SerializedName("defaultPayment")
    val defaultPayment: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("serviceType")
    val serviceType: String? = null,
    @SerializedName("totalNoOfRides")
    val totalNoOfRides: Int = 0,
    @SerializedName("validFrom")
    val validFrom: String? = null,
    @SerializedName("validTo")
    val validTo: String? = null,
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("guidelines")
    val guidelines: ArrayList<String>? = null,
    @SerializedName("campaignType")
    val campaignType: String? = null,
    @SerializedName("endTime")
    val endTime: String? = null,
    @SerializedName("incentiveType")
    val incentiveType: String? = null,
    @SerializedName("minimumReviewRating")
    val minimumReviewRating: Double = 0.0,
    @SerializedName("onlineTime")
    val onlineTime: Long = 0,
    @SerializedName("rideAcceptanceRate")
    val rideAcceptanceRate: Int = 0,
    @SerializedName("startTime")
    val startTime: String? = null,
    @SerializedName("serviceAreaName")
    val serviceAreaName: String? = null,
    @SerializedName("startTime1")
    val startTime1: String? = null,
    @SerializedName("startTime2")
    val startTime2: String? = null,
    @SerializedName("endTime1")
    val endTime1: String? = null,
    @SerializedName("endTime2")
    val endTime2: String? = null
)
