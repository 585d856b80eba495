package com.talrador.baseapp.Repository.database.Model.InboxAndNotification

import B8.b_2

/**
 * Every field has a default, so the class can be built with no arguments; missing numeric values
 * read as zero and missing text or lists as null, so zero cannot be told apart from absent. Each
 * property is tagged with its own name as the serialized key, so renaming a property in Kotlin
 * leaves the key unchanged.
 */
data class IncentiveConfigModel(
    @b_2("serviceAreaId")
    val serviceAreaId: String? = null,
    @b_2("defaultPayment")
    val defaultPayment: String? = null,
    @b_2("name")
    val name: String? = null,
    @b_2("title")
    val title: String? = null,
    @b_2("description")
    val description: String? = null,
    @b_2("serviceType")
    val serviceType: String? = null,
    @b_2("totalNoOfRides")
    val totalNoOfRides: Int = 0,
    @b_2("validFrom")
    val validFrom: String? = null,
    @b_2("validTo")
    val validTo: String? = null,
    @b_2("amount")
    val amount: Double = 0.0,
    @b_2("guidelines")
    val guidelines: ArrayList<String>? = null,
    @b_2("campaignType")
    val campaignType: String? = null,
    @b_2("endTime")
    val endTime: String? = null,
    @b_2("incentiveType")
    val incentiveType: String? = null,
    @b_2("minimumReviewRating")
    val minimumReviewRating: Double = 0.0,
    @b_2("onlineTime")
    val onlineTime: Long = 0,
    @b_2("rideAcceptanceRate")
    val rideAcceptanceRate: Int = 0,
    @b_2("startTime")
    val startTime: String? = null,
    @b_2("serviceAreaName")
    val serviceAreaName: String? = null,
    @b_2("startTime1")
    val startTime1: String? = null,
    @b_2("startTime2")
    val startTime2: String? = null,
    @b_2("endTime1")
    val endTime1: String? = null,
    @b_2("endTime2")
    val endTime2: String? = null
)
