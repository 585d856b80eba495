// Stands in for the Socket.IO side of the app's backend, which can't be had here: the namespaces
// /professional (app.socket.SocketManager2) and /notification (app.socket.SocketManager), served by
// netty-socketio with the state of BackendStandIn. A socket opens only with an access token the REST
// login issued (query accessToken). /professional takes "updateLiveLocation" (stored as the driver's
// position, the same one the REST calls keep) and "getHeatmapDataByLocation" (the rides waiting
// nearby); /notification pushes a ride that BackendStandIn.offerRide offers to the online drivers
// near its pickup, and wallet transactions, in the data shape of the app's push messages
// (PushNotificationHandler: action, message, timestamp, distance, duration, details; the details
// of a ride in NewRideModel's field names, see RideOffer.kt).
// The server has a port of its own; BackendStandIn relays /socket.io/ (polling and websocket) to it,
// so the app finds REST and sockets under the one backend.url.
package backend

import com.corundumstudio.socketio.AuthorizationListener
import com.corundumstudio.socketio.AuthorizationResult
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.HandshakeData
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.listener.DataListener
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import java.io.IOException
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

class BackendSockets(private val backend: BackendStandIn) {

    /** The event the app's SocketManager listens on (its eventName) for ride pushes. */
    val notificationEvent = "notification"

    private val gson = Gson()
    private val jackson = ObjectMapper()
    private val relayClient = OkHttpClient.Builder().readTimeout(0, TimeUnit.SECONDS).build()
    private var server: SocketIOServer? = null
    var port = 0
        private set

    fun start() {
        port = ServerSocket(0).use { it.localPort }
        val config = Configuration()
        config.hostname = "127.0.0.1"
        config.port = port
        config.authorizationListener = AuthorizationListener { AuthorizationResult(driverOf(it) != null) }
        val s = SocketIOServer(config)
        val professional = s.addNamespace("/professional")
        professional.addEventListener("updateLiveLocation", Map::class.java, DataListener { client, data, _ ->
            val req = gson.toJsonTree(data).asJsonObject
            val answer = synchronized(backend) {
                val d = driverOf(client.handshakeData) ?: return@DataListener
                req.get("lat")?.let { d.lat = it.asDouble }
                req.get("lng")?.let { d.lng = it.asDouble }
                val o = JsonObject()
                o.addProperty("professionalId", d.id)
                o.addProperty("lat", d.lat); o.addProperty("lng", d.lng)
                o.addProperty("onlineStatus", d.profile.get("onlineStatus")?.asBoolean == true)
                o
            }
            client.sendEvent("updateLiveLocation", node(answer))
        })
        professional.addEventListener("getHeatmapDataByLocation", Map::class.java, DataListener { client, data, _ ->
            val req = gson.toJsonTree(data).asJsonObject
            val answer = JsonObject()
            answer.addProperty("code", 200)
            answer.add("data", synchronized(backend) { backend.heatmap(req.get("lat")?.asDouble ?: 0.0, req.get("lng")?.asDouble ?: 0.0) })
            answer.addProperty("message", "Success")
            client.sendEvent("getHeatmapDataByLocation", node(answer))
        })
        s.addNamespace("/notification")
        s.start()
        server = s
    }

    fun stop() {
        server?.stop()
        server = null
        relayClient.dispatcher.cancelAll()
    }

    /** Sends an event to the driver's open /notification sockets. */
    fun push(driver: BackendStandIn.Driver, event: String, payload: JsonObject) {
        val clients = server?.getNamespace("/notification")?.allClients ?: return
        for (c in clients) if (driverOf(c.handshakeData) === driver) c.sendEvent(event, node(payload))
    }

    /** Passes a /socket.io/ request on to the socket server, as polling or as a websocket. */
    fun relay(request: RecordedRequest): MockResponse {
        val url = "http://127.0.0.1:$port${request.path}"
        if (request.getHeader("Upgrade").equals("websocket", ignoreCase = true)) {
            // Refused here as the socket server would refuse it, so the app sees a failed handshake.
            if (synchronized(backend) { backend.tokens[request.requestUrl?.queryParameter("accessToken") ?: ""] } == null)
                return MockResponse().setResponseCode(401)
            return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                var upstream: WebSocket? = null
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    val down = webSocket
                    upstream = relayClient.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
                        override fun onMessage(webSocket: WebSocket, text: String) { down.send(text) }
                        override fun onMessage(webSocket: WebSocket, bytes: ByteString) { down.send(bytes) }
                        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { down.close(code, reason) }
                        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { down.close(1011, response?.message ?: "") }
                    })
                }
                override fun onMessage(webSocket: WebSocket, text: String) { upstream?.send(text) }
                override fun onMessage(webSocket: WebSocket, bytes: ByteString) { upstream?.send(bytes) }
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { upstream?.close(code, reason) }
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { upstream?.cancel() }
            })
        }
        val type = request.getHeader("Content-Type")
        val body = if (request.method == "POST") request.body.readByteArray().toRequestBody(type?.toMediaTypeOrNull()) else null
        try {
            relayClient.newCall(Request.Builder().url(url).method(request.method ?: "GET", body).build()).execute().use { r ->
                val answer = MockResponse().setResponseCode(r.code).setBody(okio.Buffer().write(r.body!!.bytes()))
                r.header("Content-Type")?.let { answer.setHeader("Content-Type", it) }
                return answer
            }
        } catch (e: IOException) {
            return MockResponse().setResponseCode(502).setBody(e.toString())
        }
    }

    private fun driverOf(handshake: HandshakeData): BackendStandIn.Driver? =
        synchronized(backend) { backend.tokens[handshake.getSingleUrlParam("accessToken") ?: ""] }

    private fun node(o: JsonObject) = jackson.readTree(o.toString())
}
