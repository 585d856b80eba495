/*
 * Describes the rows of a ride alert as one closed set of data classes, each holding its content,
 * spacing values and a string id. Since the parent is sealed, a when over RideAlertUIModel can
 * cover every variant without an else branch. No variant has behavior: callers read the fields,
 * and they make changes with copy() because every property is a val.
 */
package com.talrador.baseapp.View.model

import java.util.ArrayList

/**
 * Declares no members of its own, so code that handles a row must first match its concrete type.
 */
sealed class RideAlertUIModel
{
    // When id is not passed, it is read from the clock at construction, so two rows built in the
    // same millisecond get equal ids. Since id is part of equals, equal rows built later compare
    // unequal, and copy() keeps the old id.
    data class RideUserInfoViewUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val userName: String? = null,
        val userImage: String? = null,
        val userInitialText: String? = null,
        val userRating: Double = 5.0,
        val isUserVerified: Boolean = false,
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val paddingBottom: Int = 0,
    ): RideAlertUIModel()
    // Has only an id and padding, so two placeholders differ only in those values.
    data class LoadingPlaceHolderUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val paddingBottom: Int = 0,
    ): RideAlertUIModel()
    // gravity stays null unless it is passed, so a reader can tell an unset value from any
    // integer. textColor and textStyle fall back to fixed integers.
    data class RideAlertTextUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val textValue: String? = null,
        val textColor: Int = 2131099687,
        val textStyle: Int = 2132018431,
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val paddingBottom: Int = 0,
        val gravity: Int? = null,
    ): RideAlertUIModel()
    // Uses margins rather than padding. curvedCorner is null when no value is given.
    data class RideAlertDividerUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val dividerWidth: Int = 0,
        val dividerHeight: Int = 0,
        val dividerBg: Int = 2131100592,
        val marginStart: Int = 0,
        val marginTop: Int = 0,
        val marginEnd: Int = 0,
        val marginBottom: Int = 0,
        val curvedCorner: Float? = null,
    ): RideAlertUIModel()
    // rideLocationText has no default, so every caller must pass it, even as null.
    // rideDistanceAndTime and rideLocationType default to empty strings instead.
    data class RideAlertLocationUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val rideDistanceAndTime: String = "",
        val rideLocationText: String?,
        val rideLocationTextColor: Int = 2131100593,
        val rideLocationTextStyle: Int = 2132018443,
        val rideLocationType: String = "",
        val indicatorText: String? = null,
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val paddingBottom: Int = 0,
    ): RideAlertUIModel()
    // remainingTimeBeforeThreshold may be null, while threholdValueInMinutes defaults to 0.
    data class RideAcceptInformationUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val remainingTimeBeforeThreshold: Long? = null,
        val threholdValueInMinutes: Long = 0,
        val timerPlayingTextValue: String = "",
        val timerFinishedText: String? = null,
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val paddingBottom: Int = 0,
        val bgColor: Int = 2131100486,
        val informationText: String? = null,
    ): RideAlertUIModel()
    data class RideAlertButtonUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val buttonText: String? = null,
        val isLoading: Boolean = false,
        val marginStart: Int = 0,
        val marginTop: Int = 0,
        val marginEnd: Int = 0,
        val marginBottom: Int = 0,
    ): RideAlertUIModel()
    // Has the same fields as RideAlertButtonUIModel, but a different type, so instances of the two
    // are never equal and take separate when branches.
    data class RideCancelButtonUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val buttonText: String? = null,
        val isLoading: Boolean = false,
        val marginStart: Int = 0,
        val marginTop: Int = 0,
        val marginEnd: Int = 0,
        val marginBottom: Int = 0,
        ): RideAlertUIModel()
    data class RideAlertDistanceAndTimeUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val rideTimeValue: String? = null,
        val rideDistanceValue: String? = null,
        val rideTotalTimeValue: String? = null,
        val marginStart: Int = 0,
        val marginTop: Int = 0,
        val marginEnd: Int = 0,
        val marginBottom: Int = 0,
    ): RideAlertUIModel()
    data class DistanceTimeAndActionButtonUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val distanceValueText: String? = null,
        val timeValueText: String? = null,
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val paddingBottom: Int = 0,
    ): RideAlertUIModel()

    // Each instance built without a list gets a new ArrayList. copy() passes the same list
    // reference, so changing a copy's list also changes the original's.
    data class RideChipIListItemUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val rideCategoryList: ArrayList<RideCategoryItem> = ArrayList(),
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val paddingBottom: Int = 0,
    ): RideAlertUIModel()
    // isReset is false unless it is set.
    data class RideSlideToButtonUIModel(
        val id: String = System.currentTimeMillis().toString(),
        val buttonText: String? = null,
        val isReset: Boolean = false,
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val paddingBottom: Int = 0,
    ): RideAlertUIModel()
}
