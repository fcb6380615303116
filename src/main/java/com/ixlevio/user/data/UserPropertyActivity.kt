/*
 * Hosts the profile, geofence and icon-selection screens in one frame container, choosing which
 * one to show from an "active_fragment" string extra. Launch intents, deep links and EventBus
 * UserEvent messages all lead into showFragmentFromIntent. It registers every screen factory with
 * the FragmentController, records the chosen tag and shows that entry under its toolbar title.
 * Back presses are routed by the recorded tag: some screens are removed and an event is posted to
 * reopen their parent screen, while others go to the base handling. Screen-switch events arrive
 * only while the activity is registered on the EventBus, between onCreate and onDestroy.
 */
package com.ixlevio.user.data

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.controller.FragmentController
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.deeplink.DeepLinkRouter
import com.ixlevio.geofence.ui.fragments.AddGeofenceFragment
import com.ixlevio.geofence.ui.fragments.GeofenceListFragment
import com.ixlevio.user.geofence.model.Geofence
import com.ixlevio.user.profile.EditProfileFragment
import com.ixlevio.user.profile.ViewProfileFragment
import com.ixlevio.vehicle1.settings.icon.SelectIconFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserPropertyActivity : ToolbarActivity() {

    /**
     * Created once per activity and reused by every showFragmentFromIntent call, so entries are
     * registered again on the same controller each time.
     */
    private val fragmentController = FragmentController(supportFragmentManager, "user_settings")
    /**
     * Assigned only by showFragmentFromIntent when an intent has "active_fragment". Until then it
     * is null and back takes the base handling.
     */
    private var activeFragmentTag: String? = null

    override fun injectDependencies() {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * Results are forwarded to the add-geofence screen only when one is attached under its tag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val addGeofenceFragment =
            supportFragmentManager.findFragmentByTag("add_geofence_fragment") as AddGeofenceFragment?
        addGeofenceFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * When the URI host contains the app's deep-link host string, the intent is tagged to open the
     * profile view and is passed to DeepLinkRouter. onCreate calls this before
     * showFragmentFromIntent, so the extra is already set when it is read.
     */
    private fun handleDeepLink() {
        intent?.data?.let {
            if (it.host?.contains(getString(R.string.ixlevio_deeplink_host)) == true) {
                intent?.putExtra("active_fragment", "view profile")
                DeepLinkRouter.handle(intent)
            }
        }

    }

    override fun onViewReady(view: View) {}

    /**
     * Edit profile and add geofence go back by removing their entry and posting an event that
     * reopens their parent screen through openFragment. Where the base handling throws, the
     * activity finishes instead.
     */
    override fun onBackPressed() {
        when (activeFragmentTag) {
            "view profile" -> {
                try {
                    super.onBackPressed()
                } catch (e: Exception) {
                    finish()
                }
            }

            "edit_profile" -> {
                fragmentController.getEntry("edit_profile").remove()
                EventBus.getDefault().post(UserEvent("open_view_profile"))
            }

            "select_icon" -> {
                val fragment = supportFragmentManager.findFragmentByTag("select_icon") as? SelectIconFragment
                    ?: return
                // Unsaved icon changes bring up a confirmation dialog instead of leaving the
                // screen.
                if (fragment.hasUnsavedChanges()) {
                    fragment.showConfirmationDialog(R.string.sure_go_back_change_the_vehicle_icon, "")
                } else {
                    super.onBackPressed()
                }
            }

            "add_geofence_fragment" -> {
                try {
                    fragmentController.getEntry("add_geofence_fragment").remove()
                    EventBus.getDefault().post(UserEvent("open_view_geofence"))
                } catch (e: Exception) {
                    finish()
                }

            }

            else -> {
                try {
                    super.onBackPressed()
                } catch (e: Exception) {
                    finish()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openFragment(event: UserEvent) {
        // Each known message becomes an intent with an active_fragment extra, which is then shown;
        // messages not listed are ignored.
        when (event.message) {
            "open_edit_profile" -> {
                val intent = Intent().putExtra("active_fragment", "edit_profile")
                showFragmentFromIntent(intent)

            }

            "open_view_profile" -> {
                val intent = Intent().putExtra("active_fragment", "view profile")
                showFragmentFromIntent(intent)
            }

            "open_add_edit_geofence" -> {
                // Here the sender supplies the whole intent, including active_fragment and any
                // geofence and title extras; an object that is not an Intent makes the cast throw.
                val intent = event.`object` as Intent
                showFragmentFromIntent(intent)
            }

            "open_view_geofence" -> {
                val intent = Intent().putExtra("active_fragment", "geofence_fragment")
                showFragmentFromIntent(intent)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_user_profile, R.id.parent_relative_layout)
        ViewUtils.registerEventBus(this)
        handleDeepLink()
        showFragmentFromIntent(intent)

    }

    companion object {
        private fun createEditProfileFragment(): Fragment {
            return EditProfileFragment.newInstance()
        }

        private fun createViewProfileFragment(): Fragment {
            return ViewProfileFragment.newInstance()
        }

        private fun createAddGeofenceFragment(intent: Intent): Fragment {
            val addGeofenceTitle =
                intent.getIntExtra(AnalyticsKeys.ADD_GEOFENCE_TITLE, R.string.title_add_geofence)
            val geofence = intent.getParcelableExtra<Geofence>("geofence")
            return AddGeofenceFragment.newInstance(addGeofenceTitle, geofence)
        }

        private fun createGeofenceListFragment(): Fragment {
            return GeofenceListFragment.newInstance()
        }

        private fun createSelectIconFragment(): Fragment {
            return SelectIconFragment.newInstance()
        }
    }

    /**
     * All five factories are registered before the lookup on every call, so getEntry can find any
     * tag no matter which event arrived first.
     */
    private fun showFragmentFromIntent(intent: Intent) {
        fragmentController.register(
            "edit_profile",
            R.string.title_edit_profile
        ) { createEditProfileFragment() }
        fragmentController.register("view profile", R.string.title_profile) { createViewProfileFragment() }
        // The add-geofence title comes from the intent's extra and falls back to
        // title_add_geofence. The factory lambda keeps this intent so it can read the geofence
        // parcel later.
        val addGeofenceTitle: Int =
            intent.getIntExtra(AnalyticsKeys.ADD_GEOFENCE_TITLE, R.string.title_add_geofence)
        fragmentController.register(
            "add_geofence_fragment",
            addGeofenceTitle
        ) { createAddGeofenceFragment(intent) }
        fragmentController.register(
            "geofence_fragment",
            R.string.geofence_title
        ) { createGeofenceListFragment() }
        fragmentController.register(
            "select_icon",
            R.string.select_icon_title
        ) { createSelectIconFragment() }
        // Without an active_fragment extra nothing is shown and the previous tag stays in place.
        intent.getStringExtra("active_fragment")?.let {
            activeFragmentTag = it
            val fragment = fragmentController.getEntry(it)
            val title = getString(fragment.titleResId)
            setToolbarTitle(
                title,
                true
            )
            val isBackStackNeeded = false
            fragment.show(R.id.frame_container, isBackStackNeeded)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so events stop reaching a destroyed activity.
        ViewUtils.unregisterEventBus(this)
    }


}
