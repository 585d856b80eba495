/*
 * Connects call-quality warning controllers to a peer connection client and a call, and relays
 * their warnings to registered listeners. Init builds the controllers from the factory with this
 * instance as their warning sink. It also hooks two of them to the call and installs a stats
 * listener and an ICE listener on the client. Stats reach the stats-listening controllers only
 * while the call is established and ICE is connected or completed. Warnings are posted to the
 * callback handler and then passed to every listener.
 */
package com.sinch.android.rtc.internal.client.callquality

import com.sinch.android.rtc.calling.Call
import com.sinch.android.rtc.calling.CallState
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.internal.CallbackHandler
import com.sinch.android.rtc.internal.client.calling.peerconnection.PeerConnectionClient
import com.sinch.android.rtc.internal.client.callquality.warning.LowOSOutputVolumeLevelWarningController
import com.sinch.android.rtc.internal.client.callquality.warning.MissingMediaStreamWarningController
import com.sinch.android.rtc.internal.client.callquality.warning.WarningControllerFactory
import org.webrtc.PeerConnection.IceConnectionState
import org.webrtc.RTCStatsReport

internal class DefaultCallQualityController constructor(
  private val callbackHandler: CallbackHandler,
  private val warningControllerFactory: WarningControllerFactory
) : CallQualityControllerInternal, CallQualityWarningEventListener,
  IceConnectionStateChangeListener {

  companion object {
    const val WARNING_STATS_TAG = "QualityStatsWarning"
  }

  /**
   * Null until initCallQualityWarningControllers runs and again after
   * removeCallQualityWarningControllers, hence the safe calls.
   */
  private var missingMediaStreamWarningController: MissingMediaStreamWarningController? = null
  private var lowOSOutputVolumeLevelWarningController: LowOSOutputVolumeLevelWarningController? =
    null
  private var warningListeners: MutableList<CallQualityWarningEventListener> = mutableListOf()

  /**
   * Replaced on each init; the installed stats listener reads this property on every report, so
   * clearing it stops forwarding.
   */
  private var rtcStatsListeningWarningControllers = mutableListOf<RawRTCStatsListener>()
  /**
   * Null until the client reports its first ICE change, so no stats are forwarded before then.
   */
  internal var iceState: IceConnectionState? = null

  /**
   * Starts the two controllers only when init runs on an already established call; in any other
   * state nothing starts here.
   */
  private fun startControllersIfAlreadyEstablished(call: Call) {
    if (call.state == CallState.ESTABLISHED) {
      lowOSOutputVolumeLevelWarningController?.start()
      missingMediaStreamWarningController?.start()
    }
  }

  override fun addCallQualityWarningEventListener(callQualityWarningEventListener: CallQualityWarningEventListener) {
    warningListeners.add(callQualityWarningEventListener)
  }

  override fun initCallQualityWarningControllers(
    peerConnectionClient: PeerConnectionClient,
    call: Call
  ) {
    rtcStatsListeningWarningControllers =
      warningControllerFactory.createRTCStatsListenersControllers(
        this,
        peerConnectionClient.rtcStatsRequestIntervalMs
      ).toMutableList()

    missingMediaStreamWarningController =
      warningControllerFactory.createIceConnectionWarningController(
        this,
        peerConnectionClient.executorService
      )
        .also {
          call.addCallListener(it)
        }

    lowOSOutputVolumeLevelWarningController =
      warningControllerFactory.createLowOSOutputVolumeLevelWarningController(this)
        .also {
          call.addCallListener(it)
        }
    peerConnectionClient.setRawRTCStatsListener(object : RawRTCStatsListener {
      override fun onNewRTCStatsAvailable(report: RTCStatsReport) {
        // Example: a report arriving while the call is established but ICE is CHECKING, or not yet
        // reported, is dropped.
        if (call.state == CallState.ESTABLISHED &&
          (iceState == IceConnectionState.CONNECTED || iceState == IceConnectionState.COMPLETED)
        ) {
          rtcStatsListeningWarningControllers.forEach {
            it.onNewRTCStatsAvailable(report)
          }
        }
      }
    })
    peerConnectionClient.setIceConnectionStateChangeListener(this)
    startControllersIfAlreadyEstablished(call)
  }

  override fun onCallQualityWarningEvent(callQualityWarningEvent: CallQualityWarningEvent) {
    // Dispatch is posted to callbackHandler instead of running inside the warning controller's
    // call.
    callbackHandler.post {
      dispatchCallQualityWarningEvent(callQualityWarningEvent)
    }
  }

  override fun onIceConnectionStateChanged(newState: IceConnectionState) {
    // Stored first so the stats gate sees the new state; the missing-stream controller, if
    // initialised, also gets it.
    iceState = newState
    missingMediaStreamWarningController?.onIceConnectionStateChanged(newState)
  }

  override fun removeCallQualityWarningControllers() {
    // Afterwards stats reports still arrive but reach no controller, and ICE changes only update
    // iceState.
    rtcStatsListeningWarningControllers.clear()
    missingMediaStreamWarningController = null
    lowOSOutputVolumeLevelWarningController = null
  }

  override fun removeCallQualityWarningEventListener(callQualityWarningEventListener: CallQualityWarningEventListener) {
    warningListeners.remove(callQualityWarningEventListener)
  }

  private fun dispatchCallQualityWarningEvent(callQualityWarningEvent: CallQualityWarningEvent) {
    // Iterates a snapshot of the list, so a listener may remove itself during dispatch.
    warningListeners.toList().forEach {
      it.onCallQualityWarningEvent(callQualityWarningEvent)
    }
  }
}
