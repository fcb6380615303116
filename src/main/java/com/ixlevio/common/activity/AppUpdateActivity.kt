/*
 * Shows the update screen, with the forced case chosen by the force_update extra, which defaults
 * to false.
 */
package com.ixlevio.common.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity

/**
 * Tells the user a newer version is out and opens its store page. A forced update can't be put
 * off: "later" is hidden and back leaves the app.
 */
class AppUpdateActivity : BaseActivity() {

    /**
     * A getter, so the extra is read again on each use rather than once.
     */
    private val isForced get() = intent.getBooleanExtra(EXTRA_FORCE, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_update)
        findViewById<TextView>(R.id.update_message).setText(if (isForced) R.string.update_required else R.string.update_available)
        findViewById<View>(R.id.update_now).setOnClickListener {
            // The store address comes from a string resource filled with this app's package name.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.store_url, packageName))))
        }
        findViewById<View>(R.id.update_later).apply {
            visibility = if (isForced) View.GONE else View.VISIBLE
            setOnClickListener { finish() }
        }
    }

    override fun onBackPressed() {
        // finishAffinity finishes this activity along with every activity below it in the task
        // that shares its affinity.
        if (isForced) finishAffinity() else super.onBackPressed()
    }

    companion object {
        const val EXTRA_FORCE = "force_update"
    }
}
