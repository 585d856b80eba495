/*
 * Holds a ride's timer record, with start and stop values and a status.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

data class AssistanceCareTimerModel(
    val id:String,
    val rideId:String,
    val startTimer:Long,
    val stopTimer:Long,
    val timerStatus:String
)
