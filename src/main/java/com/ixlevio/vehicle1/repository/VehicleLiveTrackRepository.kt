/*
 * Opens an OkHttp WebSocket for one vehicle, authorized by the session token, and turns each text
 * frame into an element of a cold callbackFlow. Each collection opens its own socket and stores it
 * in the shared socket field, so a later collection replaces the reference an earlier one set. A
 * socket ends in one of three ways: the collector stops and awaitClose cancels it, the server
 * closes it or it fails and the listener closes the flow, or cancelConnection or closeConnection
 * is called.
 */
package com.ixlevio.vehicle1.repository

import com.ixlevio.core.ServerConfig
import com.ixlevio.util.SessionManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The live-track socket: messages the server pushes about one vehicle, as text. The flow ends
 * when the socket closes or fails.
 */
class VehicleLiveTrackRepository {
    private val client by lazy { OkHttpClient() }
    /**
     * Holds only the most recent socket, which both cancelConnection and closeConnection act on.
     */
    private var socket: WebSocket? = null

    fun getLocationUpdates(vehicleId: String): Flow<String> = callbackFlow {
        val request = Request.Builder()
            .url(ServerConfig.getInstance().getWebSocketUrl() + "?vehicle_id=" + vehicleId)
            .header("Authorization", SessionManager.getAuthToken())
            .build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // trySend doesn't suspend, so it never blocks OkHttp's reader thread; when the
                // flow's buffer is full, the frame is dropped.
                trySend(text)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                close()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                close()
            }
        })
        // Keeps the producer alive until the flow is closed or the collector is cancelled, then
        // drops that socket.
        awaitClose { socket?.cancel() }
    }

    /** Drops the socket at once, without a closing handshake. */
    fun cancelConnection() {
        socket?.cancel()
        socket = null
    }

    fun closeConnection() {
        // Sends a close frame with code 1000, normal closure, and lets the server finish the
        // handshake; the listener's onClosed then ends the flow.
        socket?.close(NORMAL_CLOSURE, null)
        socket = null
    }

    private companion object {
        const val NORMAL_CLOSURE = 1000
    }
}
