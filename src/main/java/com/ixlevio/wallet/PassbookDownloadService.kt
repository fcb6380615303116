/*
 * Runs one passbook download without a bound client. onStartCommand asks PassbookRepository for
 * the report link of the token, and the result comes back as a PassbookDownloadEvent on the main
 * thread. A success hands the link to DownloadManager, which keeps downloading after the service
 * stops. Success or failure then stops the service, and onDestroy unregisters it from the bus.
 */
package com.ixlevio.wallet

import android.app.DownloadManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.IBinder
import com.ixlevio.R
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.ToastUtils
import com.ixlevio.wallet.event.PassbookDownloadEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Downloads the passbook report of the "DOWNLOAD_TOKEN" extra: asks for its link and hands it to
 * the system's download manager, then stops.
 */
class PassbookDownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without a token there is nothing to fetch, so the service stops at once;
        // START_NOT_STICKY keeps the system from restarting it.
        val token = intent?.getStringExtra("DOWNLOAD_TOKEN") ?: run {
            stopSelf()
            return START_NOT_STICKY
        }
        // Registered before the request, so the answer can't arrive before the subscriber is in
        // place.
        registerEventBus()
        PassbookRepository(AppComponentHolder.getInstance().getAppComponent().apiService()).fetchPassbookUrl(token)
        return START_NOT_STICKY
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPassbookUrl(event: PassbookDownloadEvent) {
        // Any other message of this event type returns early and leaves the service waiting for
        // its own.
        when (event.getMessage()) {
            "response_success_get_passbook_url" -> {
                val url = Uri.parse(event.getObject() as String)
                // Saves into the public Downloads folder under the link's last path segment; a
                // link ending in /p.pdf saves p.pdf.
                val request = DownloadManager.Request(url)
                    .setTitle(getString(R.string.passbook))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url.lastPathSegment)
                (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
                ToastUtils.showShortToast(getString(R.string.passbook_download_started))
            }
            "response_failure_get_passbook_url" -> ToastUtils.showShortToast(event.getObject() as? String)
            else -> return
        }
        stopSelf()
    }

    override fun onDestroy() {
        // Unregisters however the service ends, so the bus no longer holds a stopped service.
        unregisterEventBus()
        super.onDestroy()
    }
}
