/*
 * Hosts a service-record screen whose layout does the work; the activity only sets the layout and
 * the toolbar title.
 */
package com.ixlevio.maintenanceReminders.activities

import android.os.Bundle
import com.ixlevio.R
import com.ixlevio.common.base.ToolbarActivity

/**
 * A service record: shown, edited, or made for a reminder that was done, with a new vendor added
 * on the way when needed. What to do comes from the extras ActivityNavigator.navigateToServiceRecord
 * puts.
 */
class ServiceRecordActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_record)
        // The title is the "category" extra, which may be absent.
        setupToolbar(intent.getStringExtra("category"), true)
    }
}
