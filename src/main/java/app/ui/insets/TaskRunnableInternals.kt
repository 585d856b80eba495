package app.ui.insets

import android.app.Activity
import android.os.Bundle
import android.os.RemoteException
import app.availability.AvailabilityChecker
import app.keys.KeyPairHolder
import app.locale.AppMeasurementHost
import app.locale.AppMetadata
import app.locale.EventParcel
import app.locale.EventScheduler
import app.locale.ServiceContainer
import app.locale.TaskHost
import app.notification.BackgroundTask
import app.rpc.CallStatus
import app.rpc.ResponseWriter
import app.rpc.stream.DelegatingStream
import app.rpc.stream.ResourceEntry
import app.rpc.stream.RetryingStream
import app.rpc.stream.SharedResource
import app.rpc.stream.SharedResourcePool
import app.rpc.stream.StreamCallback
import app.rpc.stream.StreamProgress
import app.socket.AckCallback
import app.socket.ConnectionState
import app.socket.parser.Packet
import com.google.android.gms.common.internal.M_2
import com.google.android.gms.internal.measurement.zzdo
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.onesignal.a2_2
import com.onesignal.b0_2
import com.onesignal.m1_2
import com.sinch.android.rtc.a_2
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray

/**
 * gRPC stream-close and shared-resource-pool, OneSignal WebView setup, Firebase measurement-service
 * and Socket.IO emit cases that R8 merged into TaskRunnable. No app code starts them; moved here
 * unchanged and kept out of the build (see README "Out of the build").
 */
class TaskRunnableInternals(val first: Any?,
        val second: Any?,
        val third: Any?, val fourth: Any?, val kind: Int) : Runnable {

  override fun run() {
    when (kind) {
      1 -> {
        val callback = fourth as StreamCallback
        val status = first as CallStatus
        val progress = second as StreamProgress
        val responseWriter = third as ResponseWriter
        callback.onClose(status, progress, responseWriter)
      }

      2 -> {
        val status = first as CallStatus
        val progress = second as StreamProgress
        val responseWriter = third as ResponseWriter
        (fourth as DelegatingStream).listener.onClosed(status, progress, responseWriter)
      }

      3 -> {
        val status = first as CallStatus
        val progress = second as StreamProgress
        val responseWriter = third as ResponseWriter
        val retryingStream = fourth as RetryingStream
        // The flag is set before the listener is notified, so it is already true when onClosed
        // runs.
        retryingStream.listenerClosed = true
        retryingStream.listener.onClosed(status, progress, responseWriter)
      }

      // Closes the resource once nothing references it and shuts the pool's executor down when empty.
      4 -> synchronized(fourth as SharedResourcePool) {
        // The resource is closed only when its entry's reference count is zero; otherwise the pool
        // is left unchanged.
        if ((first as ResourceEntry).refCount == 0) {
          try {
            (second as SharedResource).close(third)
          } finally {
            (fourth as SharedResourcePool).instances.remove(second as SharedResource)
            // The executor is shut down and cleared only after the last instance is removed. The
            // removal sits in finally, so a close that throws still takes the instance out of the
            // pool.
            if ((fourth as SharedResourcePool).instances.isEmpty()) {
              (fourth as SharedResourcePool).destroyer!!.shutdown()
              (fourth as SharedResourcePool).destroyer = null
            }
          }
        }
      }

      5 -> try {
        a2_2.c((first as a2_2), (second as Activity), (third as String),
                (fourth as b0_2).e)
      } catch (exception: Exception) {
        // Only exceptions whose message mentions a missing WebView are logged and swallowed; every
        // other exception is rethrown.
        if (exception.message?.contains("No WebView installed") != true) throw exception
        m1_2.a(3, "Error setting up WebView: ", exception)
      }

      6 -> {
        val appMeasurementHost = a_2.g(
                (fourth as AppMeasurementDynamiteService).a)
        val baseTransition = appMeasurementHost.transition()
        val availability =
                AvailabilityChecker.instance.checkAvailability((baseTransition.container as ServiceContainer).context, 12451000)
        val receiver = first as zzdo
        // Any nonzero availability result skips bundling and sends an empty byte array, so the
        // receiver still gets an answer.
        if (availability != 0) {
          appMeasurementHost.logger().warning
                  .log("Not bundling data. Service unavailable or out of date")
          appMeasurementHost.transition().sendBytes(receiver, byteArrayOf())
        } else {
          // Bundling runs later on the worker as kind 10, with the parcel, the string and the
          // receiver placed in the slots that kind reads.
          appMeasurementHost.runOnWorker(
                  TaskRunnable(appMeasurementHost, (second as EventParcel),
                          (third as String), receiver, 10, false))
        }
      }

      7 -> {
        val eventAppHost =
                (fourth as TaskHost<ServiceContainer>).target
        val appMeasurementHost = a_2.g(
                (eventAppHost as ServiceContainer))
        // Metadata is built on the calling thread before the background task is queued.
        val appMetadata = appMeasurementHost.buildMetadata(false)
        val atomicReference = first as AtomicReference<Any?>
        val str = second as String
        appMeasurementHost.runOnWorker(
                BackgroundTask(appMeasurementHost, atomicReference,
                        str, (third as String), appMetadata, 4, false))
      }

      8 -> {
        val appMeasurementHost = a_2.g(
                (fourth as AppMeasurementDynamiteService).a)
        val appMetadata = appMeasurementHost.buildMetadata(false)
        val receiver = first as zzdo
        val str = second as String
        appMeasurementHost.runOnWorker(BackgroundTask(appMeasurementHost,
                str, (third as String), appMetadata, receiver, 5, false))
      }

      // Waiters on the reference are woken whatever the outcome.
      9 -> synchronized((first as AtomicReference<Any?>)) {
        // The finally block always calls notify on the reference while holding its lock, so a
        // thread waiting on it wakes after a success, a missing service or a RemoteException
        // alike; in the last two cases the reference keeps its previous value.
        try {
          val appMeasurementHost = fourth as AppMeasurementHost
          val service = appMeasurementHost.service
          if (service != null) {
            (first as AtomicReference<Any?>).set(
                    service.fetchTriggerUris((third as Bundle?), (second as AppMetadata)))
            (fourth as AppMeasurementHost).markServiceUsed()
          } else {
            appMeasurementHost.logger().error
                    .log("Failed to get trigger URIs; not connected to service")
          }
        } catch (e: RemoteException) {
          (fourth as AppMeasurementHost).logger().error
                  .logWithValue("Failed to get trigger URIs; remote exception", e)
        } finally {
          (first as java.lang.Object).notify()
        }
      }

      10 -> {
        val appMeasurementHost = fourth as AppMeasurementHost
        val receiver = third as zzdo
        var bundledBytes: ByteArray? = null
        // bundledBytes stays null unless the service returns a result, and the finally block
        // always passes it to sendBytes, so the receiver gets a reply even when the service is
        // missing or throws.
        try {
          val service = appMeasurementHost.service
          if (service != null) {
            bundledBytes = service.bundleEvent(first as EventParcel, second as String)
            appMeasurementHost.markServiceUsed()
          } else {
            appMeasurementHost.logger().error
                    .log("Discarding data. Failed to send event to service to bundle")
          }
        } catch (e: RemoteException) {
          appMeasurementHost.logger().error
                  .logWithValue("Failed to send event to the service to bundle", e)
        } finally {
          (fourth as AppMeasurementHost).transition()
                  .sendBytes(receiver, bundledBytes)
        }
      }

      11 -> {
        // The same delegate is read twice, once for its converter and once as the scheduler that
        // logs the event.
        val eventScheduler = (fourth as KeyPairHolder).delegate as EventScheduler
        val bundleConverter = eventScheduler.converter()
        val scheduler = (fourth as KeyPairHolder).delegate as EventScheduler
        val currentTimeMillis =System.currentTimeMillis()
        val event = bundleConverter.toEvent(
                (second as String), (third as Bundle),
                "auto", currentTimeMillis,false)
        M_2.j(event)
        scheduler.logEvent(event, (first as String))
      }

      // Launches a request to emit an event.
      12 -> {
        val packetData = JSONArray()
        packetData.put(first as String?)
        // A null argument array adds nothing after the event name, so the packet data then holds
        // only the name.
        val arguments = second as Array<Any?>?
        arguments?.forEach { arg -> packetData.put(arg) }
        val packet = Packet(2, packetData)
        // An ack id is used only when a callback is given. The callback is stored under the
        // current nextAckId, the packet takes the same id, and the counter then advances, so each
        // pending callback gets its own id. For example, with nextAckId at 5, the callback is
        // stored under 5, the packet carries id 5 and the counter becomes 6.
        val callback = third as AckCallback?
        if (callback !== null) {
          ConnectionState.logger.fine(String.format(
                  "emitting packet with ack id %d", (fourth as ConnectionState).nextAckId))
          (fourth as ConnectionState).pendingAcks.put((fourth as ConnectionState).nextAckId, callback)
          packet.id = (fourth as ConnectionState).nextAckId
          (fourth as ConnectionState).nextAckId++
        }
        // While disconnected, packets are added to sendBuffer rather than sent.
        if ((fourth as ConnectionState).connected) (fourth as ConnectionState).sendPacket(packet) else (fourth as ConnectionState).sendBuffer.add(packet)
      }

    }
  }
}
