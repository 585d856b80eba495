/*
 * Adapts one untyped delegate object to three callback interfaces by casting it to the concrete
 * type each callback needs. Item selection updates a HubSelectActivity title and dismisses its
 * list dialog. Socket events are forwarded to a SocketService. The casts are unconditional, so the
 * delegate must match whichever callback is invoked. The integer id only chooses behaviour in
 * toString.
 */
package app.dispatch

import app.dialog.ListItemClickListener
import logging.ErrorLogger
import app.player.PlaybackListener
import app.socket.DocumentActionCallback
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.View.activity.Register.HubSelectActivity
import org.json.JSONObject
import java.util.ArrayList

class TaggedDelegate(
    @JvmField var __delegate: Any?,
    @JvmField val __delegateId: Int
): PlaybackListener,
    ListItemClickListener,
    DocumentActionCallback {

    constructor(delegateId: Int, flag: Boolean) : this(null as Any?, delegateId)

    constructor(bytes: Any?) : this(bytes as ByteArray?, 26)

    override fun onItemSelected(position: Int, item_name: String) {
        val activity = __delegate as HubSelectActivity
        // The non-null assertion throws if the activity's binding has not been set yet.
        activity.binding!!.titleText.text = item_name
        activity.dynamic_list_dialog.getDialog().dismiss()
    }

    override fun handleSocketEvent(event: String, data: JSONObject) {
        val socketService = (__delegate as SocketService)
        // Events are dropped while the driver is offline, and unknown event names are ignored.
        if (socketService.getSessionManager().isOnline()) {
            when (event) {
                "updateLiveLocation" -> socketService.emitLiveLocation(data)
                "getHeatmapDataByLocation" -> socketService.emitHeatmapData(data)
            }
        }
    }

    override fun toString(): String {
        return when (__delegateId) {
            29 -> {
                // One "name: value" line per header pair
                val builder = StringBuilder()
                val namesAndValues = __delegate as Array<String>
                // The array alternates names and values. For ["A","1","B","2"] the loop runs twice
                // and builds "A: 1\nB: 2\n". An odd trailing entry is dropped by size / 2.
                for (i in 0 until namesAndValues.size / 2) {
                    builder.append(namesAndValues.getOrNull(i * 2))
                    builder.append(": ")
                    builder.append(namesAndValues.getOrNull(i * 2 + 1))
                    builder.append("\n")
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

}
