/*
 * Keeps the running flag and posts each change on the default EventBus, so the screen need not
 * poll isLoading.
 */
package com.ixlevio.core.loader

import com.ixlevio.core.event.BaseEvent
import org.greenrobot.eventbus.EventBus

/**
 * Marks a load of dashboard cards as running or done; the screen hears it as a LoaderEvent.
 */
class WalletCardLoader(private val key: String) {
    var isLoading = false
        private set

    fun load() {
        isLoading = true
        EventBus.getDefault().post(LoaderEvent(key, true))
    }

    fun finishLoading() {
        isLoading = false
        EventBus.getDefault().post(LoaderEvent(key, false))
    }

    /**
     * The key is the message, and the Boolean loading flag is the payload.
     */
    class LoaderEvent(key: String, loading: Boolean) : BaseEvent(key, loading)
}
