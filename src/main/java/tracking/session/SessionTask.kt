/*
 * A Runnable that either tracks app sessions or forwards a log write, depending on an integer kind
 * fixed at construction. The Context constructor sets kind 2, which updates the shared
 * SessionTracker.currentSession: it starts a session when none exists, ends and restarts one after
 * the timeout, or counts a resume. It then stamps the session with the event time and persists it.
 * The FareCalculator constructor takes kind directly: kind 0 queues a kind-1 copy of this task on
 * the calculator's dispatcher, and kind 1 makes the write through the tracker target.
 */
package tracking.session

import android.content.Context
import lifecycle.SessionEvents
import lifecycle.SessionTracker
import logging.LogWriter
import records.SessionRecord
import elementlist.SdkConfig
import settings.AppSettingsStore

class SessionTask : Runnable {
    val kind: Int
    val timestamp: Long
    val name: String
    val owner: Any

    constructor(context: Context, timestamp: Long, name: String) {
        kind = 2
        this.timestamp = timestamp
        this.name = name
        owner = context
    }

    override fun run() {
        when (kind) {
            0 -> {
                val calculator = owner as FareCalculator
                calculator.dispatcher.queue.enqueue(SessionTask(calculator, timestamp, name, 1))
            }
            1 -> {
                val controller = (owner as FareCalculator).controller
                // A null handler or a null flag counts as not cancelled, so the write goes ahead.
                if (controller.handler?.cancelled?.get() != true) {
                    (controller.tracker.target as LogWriter).write(timestamp, name)
                }
            }
            else -> {
                val now = timestamp
                val appContext = owner as Context
                // Continue the running session while events arrive quickly; start a new
                // one once the configured timeout (60 seconds by default) has passed.
                val current = SessionTracker.currentSession
                val lastActivity = current?.lastEventTime
                if (SessionTracker.currentSession == null) {
                    SessionTracker.currentSession = SessionRecord(now, null)
                    SessionEvents.logSessionStart(appContext, name, SessionTracker.sourceTag)
                } else if (lastActivity != null) {
                    val delta = now - lastActivity
                    val settings = AppSettingsStore.getSettings(SdkConfig.getApplicationId())
                    // The timeout is in seconds and delta is in milliseconds, hence the factor of
                    // 1000; with the default, a 61000 ms gap restarts the session. The end is
                    // logged before the new start.
                    if (delta > (settings?.sessionTimeoutSeconds ?: 60) * 1000) {
                        SessionEvents.logSessionEnd(name, SessionTracker.currentSession, SessionTracker.sourceTag)
                        SessionEvents.logSessionStart(appContext, name, SessionTracker.sourceTag)
                        SessionTracker.currentSession = SessionRecord(now, null)
                    } else if (delta > 1000L) {
                        SessionTracker.currentSession?.let { it.resumeCount += 1 }
                    }
                }
                SessionTracker.currentSession?.lastEventTime = now
                SessionTracker.currentSession?.persist()
            }
        }
    }

    constructor(calculator: FareCalculator, timestamp: Long, name: String, kind: Int) {
        this.kind = kind
        owner = calculator
        this.timestamp = timestamp
        this.name = name
    }
}
