/*
 * Shows the profile that UserRepository.fetchUserData returns and wires each settings row to its
 * action. Every change that succeeds ends by calling loadProfile, so the text views show what the
 * server now holds. A change can be a region picked from a list, a timezone passed through
 * UserTimezoneViewModel, or a unit saved on SelectUnitActivity. Region and timezone share one list
 * dialog, and its clicked index maps back into the list the dialog was built from. The fragment
 * listens on EventBus for its whole life, not only its view's, and opens ResetPasswordDialog when
 * a LoginEvent asks for it.
 */
package com.ixlevio.user.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixlevio.R
import com.ixlevio.core.ApiResult
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.profile.unit.SelectUnitActivity
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.profile.timezone.UserTimezoneViewModel
import com.ixlevio.rating.RatingDialog
import com.ixlevio.user.data.UserEvent
import com.ixlevio.user.data.UserPropertyActivity
import com.ixlevio.user.data.UserRepository
import com.ixlevio.user.data.model.RegionsModel
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.login.LoginEvent
import com.ixlevio.user.resetPassword.dialog.ResetPasswordDialog
import com.ixlevio.util.SessionManager
import com.ixlevio.util.ToastUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The user's profile as the server has it, with the settings the user can change from here:
 * region, timezone, distance unit, language and password, plus geofences, the vehicle icon, rating
 * the app and logging out.
 */
class ViewProfileFragment : Fragment() {

    /**
     * These three fields are filled by the inject call in onViewCreated, so nothing may read them
     * earlier, for example in onCreate. A lateinit read before injection throws.
     */
    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * The view model is scoped to the fragment, so it outlives view recreation, and its loading
     * LiveData is observed again in each onViewCreated.
     */
    private val timezoneViewModel by viewModels<UserTimezoneViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This pairs with the unregister in onDestroy, so events still reach onLoginEvent while
        // the view is gone.
        ViewUtils.registerEventBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregisterEventBus(this)
    }

    /**
     * OK on a changed password offers to log out the other sessions, as the login screen does
     * after a reset. The password screen is still on top, so the dialog is added past saved state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        // Any other LoginEvent message is ignored. ResetPasswordFragment writes the user_id key
        // after a reset.
        if (loginEvent.message == "logout_from_other_accounts") {
            childFragmentManager.beginTransaction()
                .add(ResetPasswordDialog(PrefsManager.getDefault().getInt("user_id", 0)), "logout_change_password_dialog_tag")
                .commitAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_view_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection has to come before loadProfile, which reads userRepository.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        loadProfile()
        // A timezone other than the stored one is submitted once the view model has compared them.
        timezoneViewModel.loading.observe(viewLifecycleOwner) { changed ->
            if (changed) timezoneViewModel.submitTimezone()?.observe(viewLifecycleOwner) { response ->
                if (response != null) loadProfile() else ToastUtils.showToastRes(R.string.something_went_wrong)
            }
        }
        // Edit profile and geofences are not opened here: only a UserEvent is posted, and
        // whichever subscriber receives it opens the screen.
        action(R.id.action_edit_profile) { EventBus.getDefault().post(UserEvent("open_edit_profile")) }
        action(R.id.action_region) { chooseRegion() }
        action(R.id.action_timezone) { chooseTimezone() }
        action(R.id.action_unit) { chooseUnit() }
        action(R.id.action_language) { activityNavigator.openLanguageSelection(requireContext(), "profile") }
        action(R.id.action_change_password) { activityNavigator.openScreen(activity, "change_password", null) }
        action(R.id.action_geofences) { EventBus.getDefault().post(UserEvent("open_view_geofence")) }
        action(R.id.action_vehicle_icon) {
            // The active_fragment extra tells UserPropertyActivity which fragment to show.
            startActivity(Intent(requireContext(), UserPropertyActivity::class.java).putExtra("active_fragment", "select_icon"))
        }
        action(R.id.action_rate_app) { RatingDialog().show(parentFragmentManager, RatingDialog.TAG) }
        action(R.id.action_logout) { sessionManager.logout() }
    }

    /**
     * The view is looked up through requireView, so this works only once the view exists. An id
     * missing from the layout gives a null view and a NullPointerException.
     */
    private fun action(id: Int, onClick: () -> Unit) = requireView().findViewById<View>(id).setOnClickListener { onClick() }

    /**
     * Each call observes what fetchUserData returns under the view's lifecycle owner, so the
     * observer is dropped when the view is destroyed. Because bind returns Unit, the elvis branch
     * runs only when getData is null. That branch shows the error's message, or the generic text
     * if there is no message.
     */
    private fun loadProfile() {
        userRepository.fetchUserData().observe(viewLifecycleOwner) { result ->
            result.getData()?.let { bind(it) } ?: ToastUtils.showShortToast(result.getError()?.message ?: getString(R.string.something_went_wrong))
        }
    }

    /**
     * Null fields leave their row empty, and the phone row is also empty when phoneNumber itself
     * is null.
     */
    private fun bind(user: UserDataResponse) {
        val view = requireView()
        view.findViewById<TextView>(R.id.profile_name).text = user.name
        view.findViewById<TextView>(R.id.profile_login).text = user.loginId
        view.findViewById<TextView>(R.id.profile_email).text = user.alertEmail
        view.findViewById<TextView>(R.id.profile_phone).text = user.phoneNumber?.number
        view.findViewById<TextView>(R.id.profile_region).text = user.regionName
        view.findViewById<TextView>(R.id.profile_timezone).text = user.timezone
        view.findViewById<TextView>(R.id.profile_unit).text = user.distanceUnit
    }

    private fun chooseRegion() {
        // This callback is not tied to the view lifecycle. A result without data ends silently.
        // Otherwise names are listed in the regions' order, with null names as empty rows, and the
        // picked index gives the same RegionsModel back to updateRegion.
        userRepository.fetchRegions(ResponseCallback<ApiResult<List<RegionsModel>>> { result ->
            val regions = result.getData() ?: return@ResponseCallback
            choose(R.string.select_region, regions.map { it.name.orEmpty() }) { index ->
                userRepository.updateRegion(regions[index], ResponseCallback { updated ->
                    if (updated) loadProfile() else ToastUtils.showToastRes(R.string.something_went_wrong)
                })
            }
        })
    }

    private fun chooseTimezone() {
        // A null model or a null timezone list shows nothing. Picking a timezone only hands it to
        // the view model; submitting it and reloading happen in the loading observer set up in
        // onViewCreated.
        userRepository.fetchTimezone().observe(viewLifecycleOwner) { model ->
            val timezones = model?.timezones ?: return@observe
            choose(R.string.select_timezone, timezones) { index -> timezoneViewModel.setTimezone(timezones[index]) }
        }
    }

    /** The unit chosen on its screen is shown once it is saved. */
    private val unitChosen = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) loadProfile()
    }

    /**
     * unitChosen is registered in a property initializer, before the fragment is created, as the
     * Activity Result API requires. Only RESULT_OK reloads the profile.
     */
    private fun chooseUnit() = unitChosen.launch(Intent(requireContext(), SelectUnitActivity::class.java))

    /**
     * onChosen gets the row's position in items, and both callers build items in the same order as
     * their source list.
     */
    private fun choose(title: Int, items: List<String>, onChosen: (Int) -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setItems(items.toTypedArray()) { _, index -> onChosen(index) }
            .show()
    }

    companion object {
        fun newInstance() = ViewProfileFragment()
    }
}
