package com.ixlevio.landing.landingdashboard

import android.os.Bundle
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity

/**
 * The dashboard a signed-in user lands on.
 */
class LandingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)
    }
}
