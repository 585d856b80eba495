/*
 * Plain data holder for a waiting period's start and end timestamps.
 */
package com.talrador.baseapp.View.model.waitingcharge

data class WaitingFromToTimeStampModel(
    var fromTimeStamp: Long = 0L,
    var toTimeStamp: Long = 0L
)
