package com.ixlevio.common.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity3
import com.ixlevio.language.ui.LanguageFragment
import com.ixlevio.user.login.VerifyPhoneNoFragment

/**
 * Shows one screen that has no activity of its own, picked by the "screen" extra; the "source"
 * extra is handed to the screen.
 */
class FragmentHostActivity : BaseActivity3() {

    override fun getFragmentContainerId() = R.id.fragment_container

    override fun isBackEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_otp)
        if (savedInstanceState == null) {
            val source = intent.getStringExtra("source") ?: ""
            screenFor(intent.getStringExtra("screen"), source)?.let { navigateTo(it, false, "") } ?: finish()
        }
    }

    private fun screenFor(screen: String?, source: String): Fragment? = when (screen) {
        SCREEN_VERIFY_PHONE -> VerifyPhoneNoFragment.newInstance(source)
        SCREEN_LANGUAGE -> LanguageFragment.newInstance(source)
        else -> null
    }

    companion object {
        const val SCREEN_VERIFY_PHONE = "verify_phone"
        const val SCREEN_LANGUAGE = "language"
    }
}
