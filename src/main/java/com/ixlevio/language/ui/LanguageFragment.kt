/*
 * Lets the user pick an app language from a list loaded through LanguageViewModel, previews each
 * choice at once, and then either saves it or restores the earlier locale when the view is
 * destroyed. The "source" argument picks the flow. Onboarding applies the choice on selection and
 * restarts the app if the language is not yet applied. Profile and change_language_dialog refetch
 * languages and permissions, then wait for a LanguageEvent. Any other source clears the session
 * and goes to the root screen. The locale read when the view is created is the baseline both for
 * the changed flag and for reverting.
 */
package com.ixlevio.language.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.permissions.manager.AccessControlManager
import com.ixlevio.binding.FragmentLanguageBinding
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.core.ApiResult
import com.ixlevio.core.analytics.AnalyticsLogger
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.core.session.SessionManager
import com.ixlevio.core.util.ActivityUtils
import com.ixlevio.core.util.LanguageUtils
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.events.language.LanguageEvent
import com.ixlevio.language.model.LanguageResponseModel
import com.ixlevio.tracking.event.EventTracker
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LanguageFragment : BaseFragment() {

    companion object {
        /**
         * The code checks the "source" value against "onboarding", "profile", "login" and
         * "change_language_dialog"; any other value follows the default branches.
         */
        fun newInstance(source: String): LanguageFragment {
            val fragment = LanguageFragment()
            val args = Bundle().apply { putString("source", source) }
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: LanguageViewModel by viewModels()

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * Handed to ViewUtils.setButtonState each time the changed flag updates, so the Save button
     * runs saveLanguage.
     */
    private val saveClickListener = View.OnClickListener {
        saveLanguage()
    }

    private var fragmentLanguageBinding: FragmentLanguageBinding? = null
    private lateinit var languageAdapter: LanguageAdapter
    private var preferences: PrefsManager? = null
    /**
     * The locale saved before this screen opened; it is what selections are compared against and
     * what onDestroyView restores.
     */
    private var localeTag: String? = null
    /**
     * Assigned only from a selected item with a non-null code; saveLanguage reads it for tracking.
     */
    private lateinit var languageLocale: String
    private var languageName: String? = null
    /**
     * Set by saveLanguage so that onDestroyView keeps the new language instead of restoring
     * localeTag.
     */
    private var languageChanged: Boolean = false

    init {
        // Injection runs at construction, so activityNavigator is set before any lifecycle
        // callback.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun getScreenName(): String {
        return LanguageFragment::class.java.simpleName
    }

    override fun setViewId(): Int {
        return 0
    }

    override fun setupComponents() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentLanguageBinding = FragmentLanguageBinding.inflate(inflater)
        return fragmentLanguageBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferences = PrefsManager.getNonDeleting()
        localeTag = LanguageUtils.getSavedLocale(context)
        // Gives the view model the starting locale, so getSelectedLanguage can preselect it and
        // selectLanguage can compare against it.
        viewModel.selectedLanguageCode = localeTag

        getHostActivity()?.title = getString(R.string.select_language_title)
        fragmentLanguageBinding?.tvSelectLanguage?.text =
            getString(R.string.Select_your_language)

        loadLanguages()
        observeSelection()
        // In onboarding the heading is shown and the coordinator layout of viewLanguage is hidden;
        // that flow applies the language inside selectLanguage.
        if (arguments?.getString("source").equals("onboarding")) {
            fragmentLanguageBinding?.tvSelectLanguage?.let { ViewUtils.show(it) }
            fragmentLanguageBinding?.viewLanguage?.coordinatorLayout?.let { ViewUtils.hide(it) }
        }
    }

    fun loadLanguages() {
        // The progress bar stays visible until a result carrying data arrives.
        fragmentLanguageBinding?.progressLayout?.linearLayoutProgressBar?.let { ViewUtils.show(it) }
        val languagesLiveData = viewModel.languagesLiveData
        // Observe only when nobody is observing the languages yet
        if (!languagesLiveData.hasObservers()) {
            languagesLiveData.observe(
                viewLifecycleOwner,
                Observer { result -> onLanguagesLoaded(result) }
            )
        }
    }

    private fun onLanguagesLoaded(result: ApiResult<List<LanguageResponseModel>>) {
        // A result without data leaves the progress bar showing and the list unbuilt.
        result.data?.let { languages ->
            fragmentLanguageBinding?.progressLayout?.linearLayoutProgressBar?.let { ViewUtils.hide(it) }
            viewModel.languages = languages
            setupRecyclerView()
        }
    }

    private fun observeSelection() {
        // Uses the activity as lifecycle owner, so this observer follows the activity's lifecycle
        // rather than the view's.
        viewModel.languageChangedLiveData.observe(
            requireActivity(),
            Observer { changed ->
                updateSaveButton(changed)
            }
        )
    }

    private fun updateSaveButton(changed: Boolean) {
        fragmentLanguageBinding?.viewLanguage?.buttonSave?.let { button ->
            ViewUtils.setButtonState(
                button,
                changed,
                saveClickListener
            )
        }
    }

    private fun setupRecyclerView() {
        // Rebuilt on each data result, with the item that matches the starting locale preselected,
        // or null when none matches.
        languageAdapter = LanguageAdapter(
            viewModel.languages,
            viewModel.getSelectedLanguage()
        ) { languageModel ->
            selectLanguage(languageModel)
            AnalyticsLogger.logEvent("Profile_Change_Language_Item")
        }
        fragmentLanguageBinding?.languageRecyclerview?.layoutManager = LinearLayoutManager(requireContext())
        fragmentLanguageBinding?.languageRecyclerview?.adapter = languageAdapter

        // The adapter is told about the onboarding flow after it is attached.
        if (arguments?.getString("source").equals("onboarding"))
            languageAdapter.setOnboarding(true)
    }

    private fun saveLanguage() {
        // Uses the code stored by the most recent selectLanguage.
        EventTracker.trackEvent("Select Language", languageLocale)
        preferences?.putStringDurable("user_language_name", languageName)
        languageChanged = true
        // Profile and dialog flows stay on this screen and keep the progress bar up until
        // onReceivedPermissionEvent hides it and navigates. Every other source clears the session
        // and goes to the root at once.
        if (requireArguments().getString("source") == "profile" || requireArguments().getString("source") == "change_language_dialog") {
            viewModel.refreshLanguages()
            AccessControlManager.PermissionChecker.getInstance().fetchPermissions()
            fragmentLanguageBinding?.progressLayout?.linearLayoutProgressBar?.let { ViewUtils.show(it) }
        } else {
            SessionManager.getInstance().clear()
            activityNavigator.navigateToRoot(getHostActivity())
        }
    }

    fun selectLanguage(languageItem: LanguageResponseModel) {
        // A null code keeps the previous languageLocale.
        languageItem.languageCode?.let { languageLocale = it }
        languageName = languageItem.languageName
        fragmentLanguageBinding?.progressLayout?.linearLayoutProgressBar?.let { ViewUtils.show(it) }
        // The language is switched right away as a preview, and the callback does the UI
        // follow-up.
        LanguageUtils.changeLanguage(requireContext(), languageLocale) {
            // All view work is skipped if the fragment is no longer added when the callback runs.
            if (isAdded) {
                fragmentLanguageBinding?.progressLayout?.linearLayoutProgressBar?.let { ViewUtils.hide(it) }

                // For example, with a starting locale of "en", picking "fr" gives true and picking
                // "en" again gives false.
                viewModel.languageChangedLiveData.value =
                    viewModel.selectedLanguageCode != languageItem.languageCode

                fragmentLanguageBinding?.tvSelectLanguage?.text =
                    requireContext().getString(R.string.Select_your_language)
                // Onboarding stores the choice without a Save step, and restarts the app when
                // ActivityUtils reports the language is not applied to the activity.
                if (arguments?.getString("source") == "onboarding") {
                    viewModel.refreshLanguages()
                    preferences?.putStringDurable(
                        "user_language_name",
                        languageName
                    )
                    if (!ActivityUtils.isLanguageApplied(requireActivity()))
                        ActivityNavigator.restartApp(requireActivity())
                } else {
                    // The title and button text are read from the context again after the switch.
                    getHostActivity()?.title = requireContext().getString(R.string.select_language_title)
                    fragmentLanguageBinding?.viewLanguage?.buttonSave?.text =
                        requireContext().getString(R.string.save_caps)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without a save, the profile, login and dialog flows restore localeTag so the previewed
        // language does not persist; onboarding keeps the preview.
        if (!languageChanged
            && (requireArguments().getString("source") == "profile"
                    || requireArguments().getString("source") == "login"
                    || requireArguments().getString("source") == "change_language_dialog")
        ) {
            context?.let { context ->
                localeTag?.let { locale -> LanguageUtils.changeLanguage(context, locale) }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedPermissionEvent(languageEvent: LanguageEvent) {
        // Only this message ends the profile or dialog save flow that saveLanguage started.
        if (languageEvent.message == "permission_update_on_language_change") {
            fragmentLanguageBinding?.progressLayout?.linearLayoutProgressBar?.let { ViewUtils.hide(it) }
            SessionManager.getInstance().clear()
            activityNavigator.navigateToRoot(getHostActivity())
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregistration in onStop, so the subscription covers only the started
        // state.
        ViewUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        ViewUtils.unregisterEventBus(this)
    }
}
