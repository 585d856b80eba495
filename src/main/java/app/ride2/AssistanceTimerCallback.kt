package app.ride2

import android.os.SystemClock
import dialogs.AlertDialogHelper
import com.talrador.baseapp.Repository.database.Model.Ridemodel.AssistanceCareTimerModel
import app.common.viewmodel.insertAssistanceTimer

class AssistanceTimerCallback(
    // The observed LiveData: every result first detaches its observers from the view lifecycle.
    val activityHelper: androidx.lifecycle.LiveData<*>,
    val fragment: RideTrackingFragment,
    val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (type) {

            0 -> {
                val carePriceModel = (p1 as AssistanceCareTimerModel?)

                activityHelper.removeObservers(
                    fragment.viewLifecycleOwner
                )

                // Only an open record, started with no stop time, is closed by stamping the
                // current time as its stop.
                if (carePriceModel != null && carePriceModel.startTimer != 0.toLong() && carePriceModel.stopTimer == 0.toLong()) {

                    val localTime = carePriceModel.copy(
                        stopTimer = "${System.currentTimeMillis()}".toLong()
                    )

                    fragment.apply {
                        // Save the stopped timer record
                        commonViewModel.commonPageRepository.insertAssistanceTimer(
                            localTime
                        )
                    }
                }
            }

            1 -> {
                // Full list of assistance timer records
                val carePriceModelList = (p1 as List<AssistanceCareTimerModel>?)

                activityHelper.removeObservers(
                    fragment.viewLifecycleOwner
                )

                var totalDuration = 0L
                var running = false

                // Closed records add stop minus start; only the last record may still be running,
                // and it adds time up to now.
                carePriceModelList?.forEachIndexed { index, record ->

                    // Accumulate total assistance duration
                    if (record.startTimer != 0.toLong() && record.stopTimer != 0.toLong()) {
                        totalDuration += (record.stopTimer - record.startTimer)
                    }

                    // If this is the last record and its still running, add elapsed time
                    if (index == carePriceModelList.size - 1 &&
                        record.startTimer != 0.toLong() &&
                        record.stopTimer == 0.toLong()
                    ) {

                        running = true
                        val currentTime = System.currentTimeMillis()
                        totalDuration += (currentTime - record.startTimer)
                    }
                }

                // Add an extra second when any time has elapsed
                totalDuration = if (totalDuration > 0) totalDuration + 1000 else totalDuration

                // Chronometer base that shows the elapsed duration
                val base = SystemClock.elapsedRealtime() - totalDuration
                // A null binding, as when the view is gone, skips the update while the running
                // flag is still set.
                fragment.binding?.timer?.base = base
                fragment.isTimerRunning = running
            }

            else -> {
                val carePriceModel = (p1 as AssistanceCareTimerModel?)

                activityHelper.removeObservers(
                    fragment.viewLifecycleOwner
                )

                // Run the assistance timer update on the executor
                fragment.appExecutors.singleExecutor.execute(
                    AssistanceCareRunnable(
                        carePriceModel,
                        RideTrackingFragment.TAG,
                        fragment
                    )
                )
            }
        }
    }
}
