/*
 * Polls WebRTC stats on a timer. Each tick moves onto the executor and asks the peer connection
 * for stats, passing itself as the callback. The delivered report is moved back onto the executor
 * before it reaches onNewStats, together with a raw flag and the burst count. Both moves check
 * isClosing, so ticks or callbacks that arrive after closing are dropped.
 */
package com.sinch.android.rtc.internal.client.calling.peerconnection

import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport
import java.util.TimerTask
import java.util.concurrent.ScheduledExecutorService

/**
 * Periodically requests WebRTC stats from the peer connection. All work is dispatched
 * on the executor and skipped once the call is closing.
 */
class StatsTimerTask(
    private val executor: ScheduledExecutorService,
    private val interval: Long,
    private val regularCallReporterStatsInterval: Long,
    private val isClosing: () -> Boolean,
    private val isError: () -> Boolean,
    private val peerConnectionInstance: () -> PeerConnectionInstanceImpl?,
    private val onNewStats: (RTCStatsReport, Boolean, Int) -> Unit,
    private val callReportStatsIntervalAtCallStartMs: Long = CALL_REPORT_STATS_INTERVAL_AT_CALL_START_MS,
    private val callReportStatsIncreasedTriggersNum: Int = CALL_REPORT_STATS_INCREASED_TRIGGERS_NUM,
) : TimerTask(), RTCStatsCollectorCallback {

    /**
     * Advances only on ticks that actually request stats, so ticks skipped for a missing peer
     * connection or an error don't count.
     */
    private var currentInterval = 0L
    private var shouldReportRawStats = false
    /**
     * Keeps growing past the start-of-call limit and is passed on to onNewStats.
     */
    private var initialCallReportStatsBursts = 0

    companion object {
        const val CALL_REPORT_STATS_INTERVAL_AT_CALL_START_MS = 2000L

        const val CALL_REPORT_STATS_INCREASED_TRIGGERS_NUM = 10

    }

    private fun executeIfNotClosing(runnable: Runnable) {
        if (!isClosing()) {
            executor.execute {
                runnable.run()
            }
        }
    }

    /**
     * Checks again on the executor thread, because closing may have begun after the task was
     * queued.
     */
    private fun checkAndRunCommand(runnable: Runnable) {
        if (!isClosing()) {
            runnable.run()
        }
    }

    private fun deliverStats(report: RTCStatsReport) {
        onNewStats(report, shouldReportRawStats, initialCallReportStatsBursts)
    }

    private fun runStatsCollection() {
        if (peerConnectionInstance()?.peerConnection != null && !isError()) {
            // Computed before currentInterval is advanced, so the first tick that collects (0 %
            // 2000) is always raw.
            shouldReportRawStats = shouldReportRawStats()
            if (shouldReportRawStats) {
                initialCallReportStatsBursts++
            }

            currentInterval += interval
            peerConnectionInstance()?.peerConnection?.getStats(this)
        }
    }

    private fun shouldReportRawStats(): Boolean {
        // With interval 1000 and the defaults, ticks at 0, 2000, …, 18000 are raw (ten bursts).
        // After that the offset is currentInterval minus 20000, so 19000 gives -1000 (not raw) and
        // 20000 gives 0 (raw).
        return if (initialCallReportStatsBursts >= callReportStatsIncreasedTriggersNum) {
            // if we are in the regular interval, we report raw stats every regularCallReporterStatsInterval / interval
            val currentIntervalFromIncreased =
                currentInterval - callReportStatsIntervalAtCallStartMs * callReportStatsIncreasedTriggersNum

            (currentIntervalFromIncreased) % regularCallReporterStatsInterval == 0L
        } else {
            (currentInterval % callReportStatsIntervalAtCallStartMs == 0L)
        }
    }

    override fun onStatsDelivered(report: RTCStatsReport) {
        this.executeIfNotClosing {
            this.checkAndRunCommand { this.deliverStats(report) }
        }
    }

    override fun run() {
        executeIfNotClosing { checkAndRunCommand { runStatsCollection() } }
    }
}
