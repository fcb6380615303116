/*
 * Process-wide singleton that keeps server endpoints in preferences: the base API endpoint, the
 * websocket URL and a web URL, each read with a built-in default when nothing is stored. Dagger
 * injects the preferences and the session manager when the instance is created. Changing endpoints
 * goes together with resetting the AppComponentHolder, so components built afterwards see the new
 * values; reinitialize then notifies its listener.
 */
package com.ixlevio.core

import android.net.Uri
import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.util.SessionManager
import javax.inject.Inject

class ServerConfig {
    companion object {
        private var instance: ServerConfig? = null
        /**
         * Double-checked creation: the lock is taken only while no instance exists.
         */
        fun getInstance(): ServerConfig {
            if (instance == null) {
                synchronized(ServerConfig::class.java) {
                    if (instance == null) {
                        instance = ServerConfig()
                    }
                }
            }
            return instance!!
        }
    }

    @Inject
    lateinit var sharedPref: dagger.Lazy<PrefsManager>
    @Inject
    lateinit var userUtil: SessionManager

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun getBaseServerEndpoint(): String {
        return sharedPref.get().getString("base_server_endpoint", "https://server.example/api/")
            ?: "https://server.example/api/"
    }

    fun getWebSocketUrl(): String {
        return sharedPref.get().getString("base_websocket_url", "wss://socket.example:3334/cable")
            ?: "wss://socket.example:3334/cable"
    }

    fun getVahaanWebUrl(): String {
        return sharedPref.get().getString("base_vahaanweb_url", "https://web.example/embed")
            ?: "https://web.example/embed"
    }

    fun setBaseServerEndpoint(baseUrl: String?) {
        // A logged-in user's endpoint is never cleared by a null or empty value; logged-out
        // callers may store one.
        if (userUtil.isLoggedIn() && (baseUrl.isNullOrEmpty())) return
        sharedPref.get().apply {
            putString("base_server_endpoint", baseUrl)
            // Sets the is_cluster_updated flag once; later calls find it true and skip the write.
            if (!getBoolean("is_cluster_updated", false))
                putBoolean("is_cluster_updated", true)
        }
    }

    fun setWebSocketUrl(webSocketUrl: String) {
        sharedPref.get().putString("base_websocket_url", webSocketUrl)
    }

    fun setVahaanWebUrl(vahaanWebUrl: String) {
        sharedPref.get().putString("base_vahaanweb_url", vahaanWebUrl)
    }

    fun buildBaseUrl(): String {
        val parsedUrl = Uri.parse(getBaseServerEndpoint())
        // Only the scheme and host reach the format, so the endpoint's path and query are dropped.
        return String.format(ViewUtils.getStringRes(parsedUrl, R.string.str_url_format), parsedUrl.scheme.toString(), parsedUrl.host.toString())
    }

    fun ensureEndpoint() {
        if (!userUtil.isLoggedIn()) {
            setBaseServerEndpoint(null)
            resetComponent()
        }
    }

    fun reinitialize(listener: ComponentReinitListener) {
        resetComponent()
        listener.onReinitialized()
    }

    fun resetComponent() {
        AppComponentHolder.getInstance().reset()
    }
}
