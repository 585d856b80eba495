/*
 * Keeps the Android communication device pointed at the best available output while the controller
 * runs. Selection happens in selectNewCommunicationDeviceIfNeeded, which is triggered by start, by
 * device add or remove callbacks delivered on the given handler, and by proximity sensor state
 * changes. The config passed to start decides whether Bluetooth is considered and how the
 * speaker-or-phone choice is made. start must come before stop, which unregisters the callback,
 * stops the sensor if it was started and clears the chosen device.
 */
package com.sinch.android.rtc.internal.client.audio.routing

import android.annotation.SuppressLint
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler

import androidx.annotation.RequiresApi

import com.sinch.android.rtc.AudioController
import com.sinch.android.rtc.AudioController.AudioRoutingConfig
import com.sinch.android.rtc.AudioController.UseSpeakerphone
import com.sinch.android.rtc.internal.client.audio.AudioUtils
import com.sinch.android.rtc.internal.client.log.SinchLogger

/**
 * This implementation of [AutomaticRoutingController] provides complex routing logic
 * for Android 31 and above.
 *
 * The available and selected communication devices are checked, and device with higher precedence
 * is selected.
 *
 * Precedences are the following, from the highest, to lowest:
 *  - bluetooth headsets (if managed by [AudioController.AudioRoutingConfig.isBluetoothAudioManaged])
 *  - wired headphones,
 *  - speaker, if [AudioController.AudioRoutingConfig.useSpeakerphoneState] is [AudioController.UseSpeakerphone.SPEAKERPHONE_TRUE]
 *  - speaker, if [AudioController.AudioRoutingConfig.useSpeakerphoneState] is [AudioController.UseSpeakerphone.SPEAKERPHONE_AUTO] and the proximity sensor is in far state
 *  - phone, in any other case, i.e.
 *  [AudioController.AudioRoutingConfig.useSpeakerphoneState] is [AudioController.UseSpeakerphone.SPEAKERPHONE_FALSE] or
 *  [AudioController.AudioRoutingConfig.useSpeakerphoneState] is [AudioController.UseSpeakerphone.SPEAKERPHONE_AUTO] and
 *  the proximity sensor is in near state.
 */
@RequiresApi(Build.VERSION_CODES.S)
class Android31AutomaticRoutingController(
    private val audioManager: AudioManager,
    private val proximitySensor: ProximitySensor,
    private val handler: Handler,
) : AutomaticRoutingController {
    /**
     * Guards start and stop so that each runs once per cycle. It is set only after the first
     * selection has run.
     */
    private var mIsRunning = false
    /**
     * Default used until start replaces it. stop reads the same config again, so it must not
     * change while the controller is running.
     */
    private var config: AudioRoutingConfig = AudioRoutingConfig(
        UseSpeakerphone.SPEAKERPHONE_AUTO,
        true, // used as default
    )

    init {
        // Re-runs the full selection on every sensor report, so a near/far flip can move audio
        // between the phone and speaker types.
        proximitySensor.onSensorStateChangedListener = {
            SinchLogger.info(
                TAG,
                "Proximity sensor reported state change. Routing will be checked",
            )
            selectNewCommunicationDeviceIfNeeded()
        }
    }

    /**
     * Checks if audio device with given type is supported.
     * If so, then finds its id and selects as a new communication device.
     */
    private fun selectDeviceWithType(devices: List<AudioDeviceInfo>, type: Int) {
        // Takes the first device in list order with an exact type match. If none exists, the
        // current communication device is left as it is.
        val availableDevice = devices.firstOrNull { it.type == type }
        if (availableDevice == null) {
            val message = "Selecting device with type $type failed. No devices with given " +
                    "type available."
            SinchLogger.warn(TAG, message)
            return
        }

        selectNewCommunicationDeviceIfChanged(availableDevice)
    }

    /**
     * If given device is not currently selected communication device, it will be
     * selected as a new communication device.
     */
    private fun selectNewCommunicationDeviceIfChanged(device: AudioDeviceInfo) {
        val currentDevice = audioManager.communicationDevice
        // Comparing first avoids calling setCommunicationDevice and logging again when repeated
        // triggers pick the same device.
        if (currentDevice != device) {
            val deviceName = AudioUtils.rawAudioDeviceTypeToString(device.type)
            SinchLogger.info(
                TAG,
                "Setting new communication device with type: $deviceName",
            )
            val success = audioManager.setCommunicationDevice(device)
            // A refused selection is only logged. The previous device stays active and the next
            // trigger tries again.
            if (!success) {
                SinchLogger.warn(TAG, "Unable to select device with type: $deviceName")
            }
        }
    }

    private fun findPossibleBluetoothDevice(devices: List<AudioDeviceInfo>): AudioDeviceInfo? {
        var result: AudioDeviceInfo? = null
        // Types are scanned in BLUETOOTH_DEVICE_TYPES order, not device-list order. With devices
        // [BLE headset, SCO], the SCO device is returned because its type is checked first.
        for (bluetoothDeviceType in BLUETOOTH_DEVICE_TYPES) {
            val bluetoothDevice = devices.firstOrNull { it.type == bluetoothDeviceType }
            if (bluetoothDevice != null) {
                result = bluetoothDevice
                break
            }
        }
        return result
    }

    private fun findPossibleHeadphonesDevice(devices: List<AudioDeviceInfo>): AudioDeviceInfo? {
        // Unlike the Bluetooth search, list order decides here: the first wired headset or
        // headphones entry in the list wins.
        return devices.find { WIRED_HEADPHONES_TYPES.contains(it.type) }
    }

    private fun selectNewCommunicationDeviceIfNeeded() {
        val devices = audioManager.availableCommunicationDevices
        // When Bluetooth is not managed, connected Bluetooth devices are skipped entirely and the
        // search starts at wired headphones.
        if (config.isBluetoothAudioManaged) {
            val bluetoothDevice = findPossibleBluetoothDevice(devices)
            if (bluetoothDevice != null) {
                selectNewCommunicationDeviceIfChanged(bluetoothDevice)
                return
            }
        }

        val headphonesDevice = findPossibleHeadphonesDevice(devices)
        if (headphonesDevice != null) {
            selectNewCommunicationDeviceIfChanged(headphonesDevice)
            return
        }

        // No headset was found. For example, in auto mode with the sensor reporting near, type 1
        // (phone) is chosen; once it reports far, a re-run picks type 2 (speaker).
        when (config.useSpeakerphoneState) {
            UseSpeakerphone.SPEAKERPHONE_AUTO -> {
                if (proximitySensor.isInNearState()) {
                    selectDeviceWithType(devices, 1) // phone
                } else {
                    selectDeviceWithType(devices, 2) // speaker
                }
            }
            UseSpeakerphone.SPEAKERPHONE_TRUE -> selectDeviceWithType(
                devices,
                2, // speaker
            )
            UseSpeakerphone.SPEAKERPHONE_FALSE -> selectDeviceWithType(
                devices,
                1, // phone
            )
            else -> return
        }
    }

    /**
     * Both additions and removals re-run the whole priority search over the current device list
     * instead of inspecting the changed devices. Unplugging headphones therefore falls back to the
     * next rule.
     */
    internal val audioDeviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
            SinchLogger.trace(TAG, "Audio device added. Routing will be checked.")
            selectNewCommunicationDeviceIfNeeded()
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
            SinchLogger.trace(TAG, "Audio device removed. Routing will be checked.")
            selectNewCommunicationDeviceIfNeeded()
        }
    }

    override fun isRunning(): Boolean {
        return mIsRunning
    }

    override fun start(config: AudioRoutingConfig) {
        // A repeated start is ignored, so a new config takes effect only after stop.
        if (isRunning()) {
            SinchLogger.warn(TAG, "Ignoring start on already running routing controller.")
            return
        }

        this.config = config

        SinchLogger.info(
            TAG,
            "Starting automatic routing controller with config $config",
        )

        // The sensor is needed only for the auto mode. stop uses the same condition to decide
        // whether to stop it.
        if (config.useSpeakerphoneState == UseSpeakerphone.SPEAKERPHONE_AUTO) {
            proximitySensor.start()
        }

        // Registering before the initial selection means device changes from this point on also
        // trigger a re-check.
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, handler)
        selectNewCommunicationDeviceIfNeeded()

        mIsRunning = true
    }

    override fun stop() {
        if (!isRunning()) {
            return
        }

        if (config.useSpeakerphoneState == UseSpeakerphone.SPEAKERPHONE_AUTO) {
            proximitySensor.stop()
        }

        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)
        // Releases the explicit selection so the system's own routing applies again.
        audioManager.clearCommunicationDevice()

        SinchLogger.info(TAG, "Automatic routing controller stopped")

        mIsRunning = false
    }

    companion object {
        private const val TAG = "Android31AutomaticRoutingController"

        @SuppressLint("InlinedApi")
        val BLUETOOTH_DEVICE_TYPES: List<Int> = listOf(
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
            AudioDeviceInfo.TYPE_BLE_HEADSET,
            AudioDeviceInfo.TYPE_BLE_SPEAKER,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        )

        val WIRED_HEADPHONES_TYPES = listOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES
        )
    }
}
