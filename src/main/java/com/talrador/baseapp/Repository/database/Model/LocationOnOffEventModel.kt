/*
 * Records a location on/off event stamped with its creation time in epoch milliseconds.
 */
package com.talrador.baseapp.Repository.database.Model

import logging.ErrorLogger

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class LocationOnOffEventModel (
    var id:Long = Calendar.getInstance().timeInMillis,
    var locationOnOff:Boolean = false,
    var dateString:String = try {
        /**
         * Uses the id passed in or defaulted above; on a formatting error it logs and stores an
         * empty string.
         */
        val netDate = Date(id)
        val sdf = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault())
        sdf.format(netDate)
    } catch (e: Exception) {
        ErrorLogger.logException(
            "ERROR", e
        )
        ""
    }
)
