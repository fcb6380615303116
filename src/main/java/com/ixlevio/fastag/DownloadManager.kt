/*
 * Hands files to the Android system download service. Each file is saved under the public
 * Downloads folder, with a notification shown while it downloads and after it completes.
 * enqueueDownload keeps every id the system returns, so cancelDownloads can later remove all of
 * them at once. It also logs one analytics event per download.
 */
package com.ixlevio.fastag

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.ixlevio.core.analytics.AnalyticsLogger

/**
 * Downloads files through the system download manager into the public Downloads folder, with a
 * notification; the downloads it started can be cancelled together.
 */
class DownloadManager(private val context: Context) {
    private val systemManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
    /**
     * Ids of the downloads this instance queued since the last cancelDownloads; only these are
     * ever removed.
     */
    private val downloadIds = mutableListOf<Long>()

    /**
     * Queues the file at url under fileName; type is the kind of document, logged with eventName.
     */
    fun enqueueDownload(url: String, type: String, fileName: String, eventName: String) {
        val request = android.app.DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        // The system assigns the id when the request is enqueued; keeping it is what lets
        // cancelDownloads remove this download later.
        downloadIds.add(systemManager.enqueue(request))
        // The event name is eventName, an underscore, then type; for example "x" with type "pdf"
        // logs "x_pdf".
        AnalyticsLogger.logEvent("${eventName}_$type")
    }

    fun cancelDownloads() {
        // remove is skipped when nothing was queued, and the list is cleared either way, so an id
        // is never removed twice.
        if (downloadIds.isNotEmpty()) systemManager.remove(*downloadIds.toLongArray())
        downloadIds.clear()
    }
}
