/*
 * Shows one of two sign-in fragments, chosen by the "sub_login_fragments" intent extra, and opens
 * the dashboard once the view model says the user may proceed. onCreate injects dependencies,
 * inflates the layout and shows the fragment, which also sets the toolbar. It then registers on
 * the event bus, sets up Truecaller and attaches observers for errors, loading and proceeding. A
 * TrueCallerLoginEvent delivers the Truecaller outcome, and the auth token is saved through the
 * view model. Language-change events relaunch the activity, and onDestroy unregisters from the bus
 * and clears the Truecaller SDK.
 */
package com.ixlevio.user.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.ixlevio.R
import com.ixlevio.binding.ActivitySubLoginBinding
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.controller.FragmentController
import com.ixlevio.common.widget.LocoToolbar
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.util.AppUtils
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.util.activity.ActivityStateUtils
import com.ixlevio.core.view.DrawableUtils
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.events.model.LanguageChangeEvent
import com.ixlevio.user.data.UrlProvider
import com.ixlevio.user.login.model.LoginResponseData
import com.ixlevio.user.login.viewmodels.SubLoginActivityViewModel
import com.truecaller.android.sdk.TruecallerSDK
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class SubLoginActivity : BaseActivity() {

    /**
     * Wrapped in dagger.Lazy, so the navigator is only resolved when the dashboard is opened.
     */
    @Inject
    lateinit var activityNavigator: dagger.Lazy<ActivityNavigator>

    lateinit var loginAnalytics:AppUtils
    private lateinit var toolbar: LocoToolbar

    private val viewModel: SubLoginActivityViewModel by viewModels()
    private lateinit var viewBinding: ActivitySubLoginBinding


    companion object

    private fun setupComplete() {
    }

    /**
     * Only valid after viewBinding is set, because updateToolbarTitle takes the toolbar from it.
     */
    fun setupToolbar(title: String, show: Boolean) {
        updateToolbarTitle(title)
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
        // The toolbar field was just reassigned by updateToolbarTitle, so the listener goes on the
        // toolbar now in use.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            // result of the Truecaller verification flow
            100 -> {
                try {
                    // Any exception from the SDK is caught and dropped, so a failed hand-off does
                    // not end the activity.
                    TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
                }catch (e:Exception){

                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injectDependencies()
        ViewUtils.setupWindow(this)
        DrawableUtils.applyStatusBarStyle(this)

        viewBinding = ActivitySubLoginBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Must come after setContentView, because switching the fragment sets up the toolbar from
        // viewBinding.
        showFragment()
        // Paired with unregisterEventBus in onDestroy, so bus events only reach a live activity.
        ViewUtils.registerEventBus(this)
        viewModel.setupTruecaller(this)

        observeToast()
        observeLoggedIn()
        observeLoading()
        setupComplete()
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.releaseWindow(this);
        ViewUtils.unregisterEventBus(this)
        TruecallerSDK.clear();
    }

    protected fun updateToolbarTitle(title: String) {
        toolbar = viewBinding.tool.toolbar.toolbar
        toolbar.title = title
        setSupportActionBar(toolbar)
    }

    private fun observeLoggedIn() {
        // The dashboard opens only for true, and only while the activity is not finishing or
        // destroyed, so an emission after finish does nothing.
        viewModel.proceedLiveData.observe(this) { proceed ->
            if (proceed && !ActivityStateUtils.isFinishingOrDestroyed(this)) {
                activityNavigator.get().openDashboard(this)
                finish()
            }
        }
    }


    private fun observeLoading() {
        viewModel.loadingLiveData.observe(this) {
            showLoader(it)
        }
    }

    private fun restartActivity() {
        // Relaunches with the same intent, so the same fragment extra is shown again;
        // overridePendingTransition(0, 0) hides the swap.
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }

    private fun injectDependencies() {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun showFragment() {
        switchFragment(intent.getStringExtra("sub_login_fragments"))
    }

    private fun switchFragment(fragmentType: String?) {
        // With no extra, no fragment is shown and the toolbar field is never assigned.
        fragmentType ?: return
        val switcher = FragmentController(supportFragmentManager, "sub_login_fragments")
        // For example, "number_login" gives a NumberLoginFragment titled with R.string.sign_in.
        switcher.register("username_login", R.string.sign_in) { LoginFragment.newInstance() }
        switcher.register("number_login", R.string.sign_in) { NumberLoginFragment.newInstance() }

        val selectedFragment = switcher.getEntry(fragmentType)

        val title = getString(selectedFragment.titleResId)
        setupToolbar(title, true)
        selectedFragment.show(R.id.frame_container,false)
        ViewUtils.hideKeyboard(viewBinding.tool.root)

    }


    private fun observeToast() {

        viewModel.errorLiveData.observe(this) {
            ToastUtils.showShortToast(it)
        }

    }

    private fun showLoader(show: Boolean) {
        val layout = viewBinding.viewLoader.llLoader
        ViewUtils.setViewVisibility(layout, show)
    }

    /** eventbus **/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrueCallerLoginEvent(event: TrueCallerLoginEvent) {
        val msg = event.message

        when(msg){
            "TRUECALLER_LOGIN_SUCCESS" -> {
                // If the payload is not a LoginResponseData, or its cluster URL or auth token is
                // null, the event is ignored and the loader stays as it is.
                val proceedData =  event.`object` as? LoginResponseData

                val clusterUrl = proceedData?.clusterUrl
                val authToken = proceedData?.dataBody?.user?.authToken
                if (clusterUrl != null && authToken != null) {
                    val urlProvider = proceedData as? UrlProvider
                    val responseLiveData = viewModel.saveAuthToken(authToken, urlProvider)

                    // The observer is attached only when the returned LiveData has none yet. This
                    // keeps results from being handled twice if the same LiveData comes back for a
                    // repeated event.
                    if ( !responseLiveData.hasActiveObservers()) {
                        responseLiveData.observe(this) { result ->
                            result.error?.let {
                                ToastUtils.showShortToast(it.message)
                                showLoader(false)
                            }
                            result.data?.let { response ->
                                val isSignUp = proceedData?.dataBody?.isSignUp ?: false
                                viewModel.onReceiveLoginSignUpResponse(response, isSignUp)
                            }
                        }
                    }
                }
            }
            "TRUECALLER_LOGIN_FAILURE" -> {
                // Only a String payload is shown; any other type leaves both the toast and the
                // loader unchanged.
                val message = event.`object` as? String
                message?.let {
                    ToastUtils.showShortToast(it)
                    showLoader(false)
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(event: LanguageChangeEvent) {

        // Both language-change sources lead to the same restart; other messages are ignored.
        when(event.message){
            "language_changed_from_palette" -> {
                restartActivity();
            }
            "language_changed_from_dialog" -> {
                restartActivity();
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The extra is read from the new intent; when it is null, the current fragment and toolbar
        // stay as they are.
        switchFragment(intent.getStringExtra("sub_login_fragments"))

    }


}
