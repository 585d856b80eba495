/*
 * Turns proximity sensor readings into a near/far flag and notifies a single callback on each
 * reading. start looks up the default proximity sensor and registers this object as its listener.
 * onSensorChanged updates the flag and invokes onSensorStateChangedListener, and stop unregisters
 * and forgets the sensor. The sensor field doubles as the started marker, so start is ignored
 * while a sensor is held.
 */
package com.sinch.android.rtc.internal.client.audio.routing

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.sinch.android.rtc.internal.client.audio.AudioUtils
import com.sinch.android.rtc.internal.client.log.SinchLogger

/**
 * This class handles delivering proximity sensor events to client listeners.
 */
class AndroidProximitySensor(
    private val sensorManager: SensorManager,
) : ProximitySensor, SensorEventListener {
    private var proximitySensor: Sensor? = null
    /**
     * Starts false and is not reset by stop, so after a restart isInNearState reports the last
     * reading until a new one arrives. On a device without a sensor it stays false.
     */
    private var lastStateReportIsNear = false
    override var onSensorStateChangedListener: (() -> Unit) = {}

    companion object {
        private const val TAG = "AndroidProximitySensor"
    }

    override fun isInNearState(): Boolean {
        return lastStateReportIsNear
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Values at or below SENSOR_STATUS_UNRELIABLE are only logged; readings are still used.
        if (accuracy <= SensorManager.SENSOR_STATUS_UNRELIABLE) {
            SinchLogger.warn(TAG, "The values returned by this sensor cannot be trusted")
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // A null sensor means stopped, so events arriving after stop are dropped.
        if (event == null || proximitySensor == null) {
            return
        }

        // Near means strictly below the sensor's maximum range. With maximumRange 5.0, a reading
        // of 0.0 is near and 5.0 is far.
        lastStateReportIsNear = if (event.values[0] < proximitySensor?.maximumRange!!) {
            SinchLogger.trace(TAG, "Proximity sensor reports NEAR state")
            true
        } else {
            SinchLogger.trace(TAG, "Proximity sensor reports FAR state")
            false
        }

        SinchLogger.trace(
            TAG,
            "onSensorChanged: accuracy= " + event.accuracy +
                    " timestamp=" + event.timestamp +
                    ", distanceCm=" + event.values[0]
        )

        // Fires on every reading, even when the near/far state did not change.
        onSensorStateChangedListener.invoke()
    }

    override fun start() {
        if (proximitySensor != null) {
            SinchLogger.warn(TAG, "Ignoring start on already started proximity sensor")
            return
        }

        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        // When no sensor is found the field stays null, so a later start looks the sensor up
        // again.
        if (proximitySensor == null) {
            SinchLogger.error(
                TAG,
                "Starting proximity sensor failed. Proximity sensor is not supported on this device."
            )
            return
        }

        AudioUtils.logSensorInfo(proximitySensor!!)
        sensorManager.registerListener(
            this,
            proximitySensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    override fun stop() {
        if (proximitySensor != null) {
            sensorManager.unregisterListener(this)
        }

        proximitySensor = null
    }
}
