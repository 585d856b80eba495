/*
 * Runs a callback chosen by id with an object parameter and an int parameter: id 0 reports a font
 * retrieval failure code, and id 2 opens or closes a waiting-charge interval for the socket
 * service. The service's waitingStarted flag carries the state between runs, so a value of 0 opens
 * an interval only when none is open, and a positive value closes one only when one is open. Both
 * branches read the latest waiting charge through rideDataHolder before writing a new or updated
 * record.
 */
package app.tasks

import results.CoroutineUtils
import app.binding.CardTextBinding
import logtree.LogTree
import logging.LoggerFactory
import views.ViewFinder
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.View.model.waitingcharge.WaitingChargeModel
import android.view.View
import androidx.core.content.res.ResourcesCompat
import android.view.ViewGroup

class IntDispatchTask (
    val param1: Any?,
    val param2: Int,
    val id: Int
) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                val target = param1 as ResourcesCompat.FontCallback
                val i = param2
                target.onFontRetrievalFailed(i)
            }
            2 -> {
                val s = param1 as SocketService
                val i = param2
                // Any other value is ignored: nonzero while not started, and zero or negative
                // while started.
                if (!s.waitingStarted) {
                    if (i == 0) {
                        // The flag is set before the store is read, so it stays true even when the
                        // latest record has only its start set and nothing is written.
                        s.waitingStarted = true

                        val weightingModel = s.database.rideDataHolder().getLatestWaitingCharge()
                        val currentTimeMills = System.currentTimeMillis()

                        if (weightingModel != null) {

                            // A record with neither timestamp set keeps its id and ride and takes
                            // the current time as its start.
                            if (weightingModel.fromTimeStamp == 0L && weightingModel.toTimeStamp == 0L) {
                                val model = WaitingChargeModel(
                                    weightingModel.id,
                                    currentTimeMills,
                                    0,
                                    weightingModel.rideId
                                )
                                LoggerFactory.tag("WAITING_CHARGE_INSERTED")
                                model.toString()
                                LogTree.logDebug()
                                s.database.rideDataHolder().saveWaitingCharge(model)
                            } else if (weightingModel.fromTimeStamp != 0L && weightingModel.toTimeStamp != 0L) {
                                val model = WaitingChargeModel(
                                    currentTimeMills.toString(),
                                    currentTimeMills,
                                    0,
                                    weightingModel.rideId
                                )
                                LoggerFactory.tag("WAITING_CHARGE_INSERTED")
                                model.toString()
                                LogTree.logDebug()
                                s.database.rideDataHolder().saveWaitingCharge(model)
                            }

                        } else {
                            // With no stored record, the new interval has an empty ride id; for
                            // example, at 1000 ms it is saved as id "1000", from 1000, to 0.
                            val model = WaitingChargeModel(
                                currentTimeMills.toString(),
                                currentTimeMills,
                                0,
                                ""
                            )
                            LoggerFactory.tag("WAITING_CHARGE_INSERTED")
                            model.toString()
                            LogTree.logDebug()
                            s.database.rideDataHolder().saveWaitingCharge(model)
                        }


                    }
                } else {
                    if (i > 0) {
                        s.waitingStarted = false

                        val weightingModel = s.database.rideDataHolder().getLatestWaitingCharge()

                        // Closing rewrites the latest record under its own id with the current
                        // time as its end. Continuing the example, a positive value at 1500 ms
                        // saves "1000", from 1000, to 1500. A latest record with no start is left
                        // as it is, though the flag is still cleared.
                        if (weightingModel != null && weightingModel.fromTimeStamp != 0L) {

                            val model = WaitingChargeModel(
                                weightingModel.id,
                                weightingModel.fromTimeStamp,
                                System.currentTimeMillis(),
                                weightingModel.rideId
                            )

                            LoggerFactory.tag("WAITING_CHARGE_INSERTED")
                            model.toString()
                            LogTree.logDebug()
                            s.database.rideDataHolder().saveWaitingCharge(model)

                        }


                    }
                }
            }
        }
    }
}
