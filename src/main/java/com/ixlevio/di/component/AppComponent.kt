/*
 * Declares the Dagger graph built from AppModule, holding one instance of each @Singleton binding
 * per created component. Classes fill their @Inject fields from here by passing themselves to the
 * matching inject overload before they read an injected field. The provision methods hand single
 * dependencies to callers and to the two custom members injectors. Nothing here works until the
 * factory has created a component with the Application.
 */
package com.ixlevio.di.component

import android.app.Application
import com.ixlevio.assetlocator.AssetLocatorFragment
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.common.controller.PhoneNumberControllerMembersInjector
import com.ixlevio.core.app.SyncManager
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.feature.wallet.refresh.WalletRefresher
import com.ixlevio.feature.wallet.tracking.WalletTracker
import com.ixlevio.features.dashboard.fragment.DashboardFragment
import com.ixlevio.landing.cardfragment.viewModels.CardListFragmentViewModel
import com.ixlevio.landing.dashboard.controller.dashboardcards.AssetLocatorController
import com.ixlevio.landing.dashboard.wallet.BaseWalletViewController
import com.ixlevio.landing.dashboard.wallet.WalletViewControllerInjector
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.core.CountryCodeLoader
import com.ixlevio.core.ServerConfig
import com.ixlevio.splash.SplashActivity
import com.ixlevio.user.login.LoginFragment
import com.ixlevio.user.login.LoginRepository
import com.ixlevio.user.login.NumberLoginFragment
import com.ixlevio.user.login.SubLoginActivity
import com.ixlevio.user.login.viewmodels.BaseLoginViewModel
import com.ixlevio.user.resetPassword.ResetPasswordRepository
import com.ixlevio.user.resetPassword.dialog.ResetPasswordDialog
import com.ixlevio.user.data.EnterOtpActivityLight
import com.ixlevio.user.login.VerifyPhoneNoFragment
import com.ixlevio.user.login.LoginRouter
import com.ixlevio.user.resetPassword.viewmodel.ForgotPasswordViewModel
import com.ixlevio.user.resetPassword.viewmodel.OtpViewModel
import com.ixlevio.user.resetPassword.viewmodel.ResetPasswordViewModel
import com.ixlevio.user.resetPassword.viewmodel.ChangePasswordViewModel
import com.ixlevio.language.ui.LanguageFragment
import com.ixlevio.language.ui.LanguageViewModel
import com.ixlevio.permissions.manager.AccessControlManager
import com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel
import com.ixlevio.reportIssue.viewmodels.ExistingIssueActivityViewModel
import com.ixlevio.alerts.adapters.AlertsListAdapter
import com.ixlevio.alerts.viewmodel.AlertDetailListViewModel
import com.ixlevio.alerts.viewmodel.AlertFiltersViewModel
import com.ixlevio.alerts.viewmodel.AlertsViewModel
import com.ixlevio.alertsAndSubscriptions.framgents.AlertFiltersBottomSheet
import com.ixlevio.cards.dialog.ConsentAgreementDialog
import com.ixlevio.cards.fragments.CardPassbookFragment
import com.ixlevio.cards.fragments.CardSettingFragment
import com.ixlevio.common.async.AppUpdateIntentService
import com.ixlevio.consentAgreement.ui.ConsentAgreementsCustomTextView
import com.ixlevio.documents.fragments.TemplateListFragment
import com.ixlevio.documents.viewmodels.AddConsignerViewModel
import com.ixlevio.documents.viewmodels.AddDriverViewModel
import com.ixlevio.documents.viewmodels.AddUserViewModel
import com.ixlevio.documents.viewmodels.AddVehicleViewModel
import com.ixlevio.documents.viewmodels.DocumentPagingViewModel
import com.ixlevio.documents.viewmodels.DocumentSearchViewModel
import com.ixlevio.documents.viewmodels.TemplateListViewModel
import com.ixlevio.feature.movement.viewmodel.MovementReportViewModel
import com.ixlevio.geofence.ui.fragments.AddGeofenceFragment
import com.ixlevio.geofence.ui.fragments.GeofenceListFragment
import com.ixlevio.maintenanceReminders.fragments.MaintenanceFragment
import com.ixlevio.movementreport.MovementReportFragment
import com.ixlevio.profile.timezone.UserTimezoneViewModel
import com.ixlevio.rating.RatingViewModel
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel
import com.ixlevio.user.data.UserPropertyActivity
import com.ixlevio.user.profile.EditProfileFragment
import com.ixlevio.user.profile.ViewProfileFragment
import com.ixlevio.profile.unit.SelectUnitActivity
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.ixlevio.vehicle1.activity.VehicleIconDetailActivity
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import com.ixlevio.vehicle1.controllers.VehicleControlController
import com.ixlevio.vehicle1.dialog.ShareLocationDialog
import com.ixlevio.vehicle1.eta.EtaFragment
import com.ixlevio.vehicle1.history.HistoryFragment
import com.ixlevio.vehicle1.location.fragment.LocationFragment
import com.ixlevio.vehicle1.location.fragment.LocationFragmentViewModel
import com.ixlevio.vehicle1.location.fragment.VehicleLocationController
import com.ixlevio.vehicle1.passbook.PassbookController
import com.ixlevio.vehicle1.renewal.viewmodel.RenewalViewModel
import com.ixlevio.vehicle1.settings.icon.SelectIconFragment
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import com.ixlevio.maintenanceReminders.fragments.MaintenanceSearchFragment
import com.ixlevio.maintenanceReminders.viewModel.AddServiceScheduleViewModel
import com.ixlevio.maintenanceReminders.viewModel.MaintenanceViewModel
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import com.ixlevio.maintenanceReminders.activities.ServiceScheduleActivity
import com.ixlevio.documents.fragments.tab.DocumentsFragment
import com.ixlevio.documents.viewmodels.DocumentDetailsViewModel
import com.ixlevio.network.api.ApiService
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * The app's dependency graph: fills the injected fields of the objects handed to inject.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun inject(target: SplashActivity)
    /**
     * CountryCodeLoader is both injected here and provided by countryCodeLoader, which the phone
     * number injector calls.
     */
    fun inject(target: ServerConfig)
    fun inject(target: CountryCodeLoader)
    fun countryCodeLoader(): CountryCodeLoader
    /**
     * dagger.Lazy defers creating PrefsManager until get() is first called, then returns that same
     * instance from the same Lazy.
     */
    fun prefsManager(): dagger.Lazy<PrefsManager>
    /**
     * Wallet tracker and refresher are exposed for the wallet controller's injector below, and
     * each call asks the graph again.
     */
    fun walletTracker(): WalletTracker
    fun walletRefresher(): WalletRefresher
    /**
     * Gives the ApiService binding to code that does not inject it.
     */
    fun apiService(): ApiService

    /** The graph that fragments are injected from. */
    fun getFragmentComponent(): AppComponent

    /**
     * Objects whose fields the project's own members injectors fill.
     */
    fun inject(target: PhoneNumberController) =
        PhoneNumberControllerMembersInjector({ countryCodeLoader() }, { prefsManager() }).injectMembers(target)

    /**
     * Builds a WalletViewControllerInjector whose lambdas call walletTracker and walletRefresher,
     * so each dependency is taken from the graph only when the injector asks for it, and then
     * fills the controller's fields.
     */
    fun inject(target: BaseWalletViewController) =
        WalletViewControllerInjector({ walletTracker() }, { walletRefresher() }).injectMembers(target)

    /**
     * Login and password-reset screens and their view models; each type is injected only through
     * its own overload, so a new class needs a new line here.
     */
    fun inject(target: SubLoginActivity)
    fun inject(target: LoginFragment)
    fun inject(target: NumberLoginFragment)
    /**
     * A subclass passed here has only the fields of BaseLoginViewModel and its supertypes filled,
     * since Dagger chooses the fields by this parameter type and not by the runtime class.
     */
    fun inject(target: BaseLoginViewModel)
    fun inject(target: LoginRepository)
    fun inject(target: ResetPasswordRepository)
    fun inject(target: ResetPasswordDialog)
    fun inject(target: EnterOtpActivityLight)
    fun inject(target: VerifyPhoneNoFragment)
    fun inject(target: com.ixlevio.support.helpdesk.SupportFragment)
    fun inject(target: com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel)
    fun inject(target: LoginRouter)
    fun inject(target: ForgotPasswordViewModel)
    fun inject(target: OtpViewModel)
    fun inject(target: ResetPasswordViewModel)
    fun inject(target: ChangePasswordViewModel)
    fun inject(target: LanguageFragment)
    fun inject(target: LanguageViewModel)
    /**
     * A nested class gets its own overload; this call does not inject the outer
     * AccessControlManager.
     */
    fun inject(target: AccessControlManager.PermissionChecker)
    fun inject(target: ReportIssueActivityViewModel)
    fun inject(target: ExistingIssueActivityViewModel)
    fun inject(target: LandingActivity)
    /**
     * Fragments can also be injected through the component getFragmentComponent returns, which
     * offers these same overloads because it is an AppComponent.
     */
    fun inject(target: DashboardFragment)
    fun inject(target: AssetLocatorController)
    fun inject(target: AssetLocatorFragment)
    fun inject(target: CardListFragmentViewModel)
    /**
     * Both singletons call this before every fetch; injecting again reassigns their ApiService
     * field from the graph.
     */
    fun inject(target: VehicleRepository)
    fun inject(target: FeatureFlagManager)
    fun inject(target: SyncManager)
    fun inject(target: AlertsListAdapter)
    fun inject(target: AlertDetailListViewModel)
    fun inject(target: AlertFiltersViewModel)
    fun inject(target: AlertsViewModel)
    fun inject(target: AlertFiltersBottomSheet)
    fun inject(target: ConsentAgreementDialog)
    fun inject(target: CardPassbookFragment)
    fun inject(target: CardSettingFragment)
    fun inject(target: AppUpdateIntentService)
    /**
     * A custom view is injected like any other target, through the overload for its own type.
     */
    fun inject(target: ConsentAgreementsCustomTextView)
    /**
     * Two classes named DocumentReminderViewModel live in different packages, so both overloads
     * use the full package name to stay distinct.
     */
    fun inject(target: com.ixlevio.documentreminder.viewmodels.DocumentReminderViewModel)
    fun inject(target: TemplateListFragment)
    fun inject(target: AddConsignerViewModel)
    fun inject(target: AddDriverViewModel)
    fun inject(target: AddUserViewModel)
    fun inject(target: AddVehicleViewModel)
    fun inject(target: DocumentPagingViewModel)
    fun inject(target: com.ixlevio.documents.viewmodels.DocumentReminderViewModel)
    fun inject(target: DocumentSearchViewModel)
    fun inject(target: TemplateListViewModel)
    fun inject(target: MovementReportViewModel)
    fun inject(target: AddGeofenceFragment)
    fun inject(target: GeofenceListFragment)
    fun inject(target: MaintenanceFragment)
    fun inject(target: MovementReportFragment)
    fun inject(target: UserTimezoneViewModel)
    fun inject(target: RatingViewModel)
    fun inject(target: SensorInformationViewModel)
    fun inject(target: UserPropertyActivity)
    fun inject(target: EditProfileFragment)
    fun inject(target: ViewProfileFragment)
    fun inject(target: SelectUnitActivity)
    /**
     * Fields are filled only on objects passed to inject, so each of these vehicle screens,
     * controllers and view models must make the call itself before reading them.
     */
    fun inject(target: VehicleDetailActivity)
    fun inject(target: VehicleIconDetailActivity)
    fun inject(target: DriverConsignerController)
    fun inject(target: VehicleControlController)
    fun inject(target: ShareLocationDialog)
    fun inject(target: EtaFragment)
    fun inject(target: HistoryFragment)
    fun inject(target: LocationFragment)
    fun inject(target: LocationFragmentViewModel)
    fun inject(target: VehicleLocationController)
    fun inject(target: PassbookController)
    fun inject(target: RenewalViewModel)
    fun inject(target: SelectIconFragment)
    fun inject(target: VehicleIconDetailsActivityViewModel)

    fun inject(target: MaintenanceSearchFragment)
    fun inject(target: AddServiceScheduleViewModel)
    fun inject(target: MaintenanceViewModel)
    fun inject(target: ServiceRecordActivityViewModel)
    fun inject(target: ServiceScheduleActivity)

    fun inject(target: DocumentsFragment)
    fun inject(target: DocumentDetailsViewModel)

    /**
     * Builds the component, and the Application passed to create becomes a binding any module
     * provider can ask for. Each call makes a separate graph with its own singletons, so every
     * holder must reach the same component to share them.
     */
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
}
