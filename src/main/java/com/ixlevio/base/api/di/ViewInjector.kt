/*
 * Declares one entry per class that takes part in injection. Each inject method receives an
 * instance the caller has already created and returns nothing. Four create methods each take a
 * module object and return a component. Since every member is abstract, each implementation must
 * supply all of them, and adding or removing an entry changes what every implementation and caller
 * must provide. Callers hold an implementation and call the entry that matches the declared type
 * of their object. Every method has its own name, so no call depends on overload resolution.
 */
package com.ixlevio.base.api.di

import com.ixlevio.access.control.AccessControlManager
import com.ixlevio.address.AddressResolver
import com.ixlevio.alerts.viewmodel.AlertDetailListViewModel
import com.ixlevio.alerts.viewmodel.AlertFiltersViewModel
import com.ixlevio.alerts.viewmodel.AlertsViewModel
import com.ixlevio.alertsAndSubscriptions.framgents.AlertFiltersBottomSheet
import com.ixlevio.allvehiclemap.AllVehicleMapActivity
import com.ixlevio.allvehiclemap.AllVehicleMapViewModel
import com.ixlevio.assetlocator.AssetLocatorViewModel
import com.ixlevio.cards.CardsViewModel
import com.ixlevio.cards.dialog.ConsentAgreementDialog
import com.ixlevio.common.async.AppUpdateIntentService
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.common.manager.data.DataManager
import com.ixlevio.common.manager.data.FasTagDataManager
import com.ixlevio.consentAgreement.ui.ConsentAgreementsCustomTextView
import com.ixlevio.core.CountryCodeLoader
import com.ixlevio.core.ServerConfig
import com.ixlevio.rating.RatingViewModel
import com.ixlevio.core.ui.widget.MapWidgetView
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.LoadMoneyRequestViewModel
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.SelectPaymentModeViewModel
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.documents.DocumentFilterCache
import com.ixlevio.documents.adapter.DocumentListAdapter
import com.ixlevio.documents.viewmodels.AddConsignerViewModel
import com.ixlevio.documents.viewmodels.AddDriverViewModel
import com.ixlevio.documents.viewmodels.AddUserViewModel
import com.ixlevio.documents.viewmodels.AddVehicleViewModel
import com.ixlevio.documents.viewmodels.DocumentPagingViewModel
import com.ixlevio.documents.viewmodels.DocumentReminderViewModel
import com.ixlevio.documents.viewmodels.DocumentSearchViewModel
import com.ixlevio.documents.viewmodels.TemplateListViewModel
import com.ixlevio.documents.viewmodels.UploadDocumentViewModel
import com.ixlevio.drivers.viewmodel.DriverListViewModel
import com.ixlevio.fastag.kycFlow.KycViewModel
import com.ixlevio.fastag.viewmodel.FastagWalletViewModel
import com.ixlevio.fastag_new.viewmodels.AddDeliveryAddressViewModel
import com.ixlevio.fastag_new.viewmodels.FastagVehicleClassFragmentViewModel
import com.ixlevio.fastag_new.viewmodels.FastagVehicleDetailsFragmentViewModel
import com.ixlevio.fuel.ApplyFastagController
import com.ixlevio.fuel.FastagCardViewHolder
import com.ixlevio.fuel.FuelCardController
import com.ixlevio.fuel.FuelCardDetailsFragment
import com.ixlevio.fuel.FuelCardListFragment
import com.ixlevio.fuel.FuelDashboardFragment
import com.ixlevio.fuel.FuelRechargeFragment
import com.ixlevio.fuel.FuelStationsFragment
import com.ixlevio.fuel.FuelTransactionsFragment
import com.ixlevio.fuel.widget.FuelWidgetProvider
import com.ixlevio.landing.cardfragment.viewModels.CardListFragmentViewModel
import com.ixlevio.landing.dashboard.wallet.BaseWalletViewController
import com.ixlevio.landing.landingdashboard.LandingDashboardFragment
import com.ixlevio.landing.updater.UpdatePreferenceKeys
import com.ixlevio.landing.vehiclefragment.controller.VehicleListController
import com.ixlevio.maintenanceReminders.fragments.ServiceReminderFragment
import com.ixlevio.maintenanceReminders.fragments.ServiceScheduleDetailFragment
import com.ixlevio.maintenanceReminders.viewModel.MaintenanceViewModel
import com.ixlevio.maintenanceReminders.viewModel.ServiceHistoryViewModel
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import com.ixlevio.maintenanceReminders.viewModel.ServiceReminderViewModel
import com.ixlevio.maintenanceReminders.viewModel.VendorListViewModel
import com.ixlevio.media.viewmodel.MediaViewModel
import com.ixlevio.feature.movement.viewmodel.MovementReportViewModel
import com.ixlevio.notification.InAppNotificationFragment
import com.ixlevio.notification.NotificationWorker
import com.ixlevio.notification.fcm.LocoFcmListenerService
import com.ixlevio.onboarding.activities.SelectRegionActivity
import com.ixlevio.fuel.RefuelAlertDialog
import com.ixlevio.reportIssue.viewmodels.ExistingIssueActivityViewModel
import com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel
import com.ixlevio.reports.input.InputReportFragmentController
import com.ixlevio.requestform.RequestFormActivity
import com.ixlevio.routes.create.viewmodel.CreateRouteViewModel
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel
import com.ixlevio.splash.SplashActivity
import com.ixlevio.support.SupportViewModel
import com.ixlevio.tracking.data.TrackingRepository
import com.ixlevio.tracking.ui.history.TrackingHistoryFragment
import com.ixlevio.trips.TripsFragment
import com.ixlevio.trips.viewmodel.TripsViewModel
import com.ixlevio.user.login.LoginRepository
import com.ixlevio.user.login.LoginRouter
import com.ixlevio.user.login.NumberLoginFragment
import com.ixlevio.user.login.PasswordLoginFragment
import com.ixlevio.user.login.SubLoginActivity
import com.ixlevio.user.login.VerifyPhoneNoFragment
import com.ixlevio.user.login.viewmodels.BaseLoginViewModel
import com.ixlevio.user.resetPassword.ChangePasswordFragment
import com.ixlevio.user.resetPassword.ForgotPasswordFragment
import com.ixlevio.user.resetPassword.OtpVerificationFragment
import com.ixlevio.user.resetPassword.ResetPasswordActivity
import com.ixlevio.user.resetPassword.ResetPasswordFragment
import com.ixlevio.user.resetPassword.dialog.ResetPasswordDialog
import com.ixlevio.user.resetPassword.viewmodel.ChangePasswordViewModel
import com.ixlevio.user.resetPassword.viewmodel.ForgotPasswordViewModel
import com.ixlevio.user.resetPassword.viewmodel.OtpViewModel
import com.ixlevio.user.resetPassword.viewmodel.ResetPasswordViewModel
import com.ixlevio.vehicle1.activity.VehicleIconDetailActivity
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import com.ixlevio.vehicle1.controllers.VehicleControlController
import com.ixlevio.vehicle1.detail.VehicleDetailViewModel
import com.ixlevio.vehicle1.history.ui.VehicleHistoryFragment
import com.ixlevio.vehicle1.history.viewmodel.PlaybackViewModel
import com.ixlevio.vehicle1.history.viewmodel.TripHistoryViewModel
import com.ixlevio.vehicle1.history.viewmodel.VehicleHistoryViewModel
import com.ixlevio.vehicle1.iconpicker.repository.VehicleIconRepository
import com.ixlevio.vehicle1.settings.icon.SelectIconFragment
import com.ixlevio.vehicle1.immoblise.MobilizerController
import com.ixlevio.vehicle1.location.fragment.LocationFragmentViewModel
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import com.ixlevio.maintenanceReminders.repository.VendorSelectionStore
import com.ixlevio.wallet.PassbookDownloadService
import com.ixlevio.wallet.fragment.BasePassbookController
import com.ixlevio.wallet.fragment.YesWalletController
import com.ixlevio.webview.drivinglicense.DrivingLicenseWebActivity

/**
 * Members-injection and subcomponent entry points of the dependency graph
 */
interface ViewInjector {

    /**
     * The four data manager entries spell out their parameter types by full package path rather
     * than by import. This changes spelling only, and each entry accepts only its own declared
     * type.
     */
    fun injectFuelDataManager(target: com.ixlevio.common.manager.data.FuelDataManager)
    fun injectDocumentDataManager(target: com.ixlevio.common.manager.data.DocumentDataManager)
    fun injectAlertDataManager(target: com.ixlevio.common.manager.data.AlertDataManager)
    fun injectVehicleDataManager(target: com.ixlevio.common.manager.data.VehicleDataManager)
    /**
     * Takes the imported DataManager type and is declared separately from the four qualified
     * manager entries above it.
     */
    fun injectDataManager(target: DataManager)
    /**
     * Unlike the inject entries, this returns a LocationComponent built for the given
     * LocationModule. The caller constructs the module, so whatever the module carries is fixed
     * before the call, and the caller must keep the returned component to use it.
     */
    fun createLocationComponent(target: com.ixlevio.core.location.di.LocationModule):com.ixlevio.core.location.di.LocationComponent
    /**
     * A view holder is passed like any other target. The interface cannot create one, so an
     * instance must already exist.
     */
    fun injectFastagCardViewHolder(target:FastagCardViewHolder)

    /**
     * The sensor and fuel statistics view models each get a separate entry. Each view model has to
     * be passed through its own method.
     */
    fun injectSensorInformationViewModel(target: SensorInformationViewModel)
    fun injectFuelStatisticsViewModel(target: FuelStatisticsViewModel)

    /**
     * GeofenceViewModel is referenced by full path, while the login view model and the fragments
     * below use imported simple names.
     */
    fun injectGeofenceViewModel(target: com.ixlevio.geofence.viewmodel.GeofenceViewModel)
    fun injectBaseLoginViewModel(target: BaseLoginViewModel)
    fun injectNumberLoginFragment(target: NumberLoginFragment)
    fun injectResetPasswordDialog(target: ResetPasswordDialog)
    fun injectServiceScheduleDetailFragment(target: ServiceScheduleDetailFragment)
    fun injectServiceReminderFragment(target: ServiceReminderFragment)
    fun injectServiceRecordActivityViewModel(target: ServiceRecordActivityViewModel)
    /**
     * Service and worker targets use the same shape as the view targets. The caller passes its own
     * instance, so these classes need access to an implementation of this interface before they
     * can call it.
     */
    fun injectLocoFcmListenerService(target: LocoFcmListenerService)
    fun injectNotificationWorker(target: NotificationWorker)
    /**
     * The tracking view model and the sync manager also use qualified names. The tracking
     * repository and the history entries appear further down as separate methods.
     */
    fun injectTrackingViewModel(target: com.ixlevio.tracking.ui.TrackingViewModel)
    fun injectSyncManager(target: com.ixlevio.data.sync.SyncManager)

    fun injectVehicleSelectionViewModel(target: com.ixlevio.wallet.vehicleSelection.VehicleSelectionViewModel)

    /**
     * The fragment object itself is the argument. Nothing is returned, so any effect of the call
     * can be seen only through that same fragment instance.
     */
    fun injectLandingDashboardFragment(target: LandingDashboardFragment)
    fun injectLocationFragmentViewModel(target: LocationFragmentViewModel)

    /**
     * Controllers are targets in the same way as views: the caller creates the object first and
     * then passes it in.
     */
    fun injectMobilizerController(target: MobilizerController)
    fun injectSelectIconFragment(target: SelectIconFragment)
    /**
     * The icon repository and the icon view model have separate entries. A caller holding both
     * must make two calls.
     */
    fun injectVehicleIconRepository(target: VehicleIconRepository)
    fun injectVehicleIconViewModel(target: com.ixlevio.vehicle1.iconpicker.viewmodel.VehicleIconViewModel)
    /**
     * The activity is passed through its concrete type here. The ToolbarActivity entry further
     * down accepts any activity held as that type.
     */
    fun injectDrivingLicenseWebActivity(target: DrivingLicenseWebActivity)
    fun injectAssetLocatorViewModel(target: AssetLocatorViewModel)
    fun injectAllVehicleMapViewModel(target: AllVehicleMapViewModel)
    fun injectAllVehicleMapActivity(target: AllVehicleMapActivity)
    fun injectPassbookController(target: PassbookDownloadService)
    fun injectBasePassbookController(target: BasePassbookController)
    fun injectYesWalletController(target: YesWalletController)
    /**
     * A store class is a target too. Non-UI objects follow the same rule of creating the object
     * first and then passing it in.
     */
    fun injectVendorSelectionStore(target: VendorSelectionStore)

    fun injectForgotPasswordViewModel(target: ForgotPasswordViewModel)
    fun injectFeatureFlagManager(target: FeatureFlagManager)
    /**
     * EditProfileViewModel and ProfileViewModel are both named by full path, and each has its own
     * entry.
     */
    fun injectEditProfileViewModel(target: com.ixlevio.user.profile.viewmodel.EditProfileViewModel)
    fun injectAlertFiltersViewModel(target: AlertFiltersViewModel)
    fun injectAlertFiltersBottomSheet(target: AlertFiltersBottomSheet)
    fun injectProfileViewModel(target: com.ixlevio.user.profile.viewmodel.ProfileViewModel)
    fun injectMaintenanceViewModel(target: MaintenanceViewModel)
    fun injectFastagFragment(target: com.ixlevio.fastag.FastagFragment)
    fun injectAlertsViewModel(target: AlertsViewModel)
    /**
     * The second of the four create entries takes a MovementReportModule and returns a
     * MovementReportComponent. A direct injectMovementReportViewModel entry is also declared
     * further down.
     */
    fun createMovementReportComponent(target: com.ixlevio.movementreport.di.MovementReportModule):com.ixlevio.movementreport.di.MovementReportComponent
    /**
     * FasTagDataManager is imported and kept apart from the four qualified data manager entries at
     * the top.
     */
    fun injectFasTagDataManager(target: FasTagDataManager)
    /**
     * Each fuel screen has its own entry by concrete fragment type. A new fuel fragment therefore
     * needs a new method here before it can be passed in.
     */
    fun injectFuelRechargeFragment(target: FuelRechargeFragment)
    fun injectFuelCardDetailsFragment(target: FuelCardDetailsFragment)
    fun injectFuelDashboardFragment(target: FuelDashboardFragment)
    fun injectFuelTransactionsFragment(target: FuelTransactionsFragment)
    fun injectFuelCardListFragment(target: FuelCardListFragment)
    fun injectFuelCardController(target: FuelCardController)
    fun injectFuelStationsFragment(target: FuelStationsFragment)
    fun injectApplyFastagController(target: ApplyFastagController)

    /**
     * The icon detail activity and its view model are separate entries. Each object must be passed
     * through its own method.
     */
    fun injectVehicleIconDetailActivity(target: VehicleIconDetailActivity)
    fun injectVehicleIconDetailsActivityViewModel(target: VehicleIconDetailsActivityViewModel)

    fun injectFastagVehicleDetailsFragmentViewModel(target: FastagVehicleDetailsFragmentViewModel)
    /**
     * The fastag recharge and transactions view models are named by full path. The fastag wallet
     * view model further down uses an imported name.
     */
    fun injectFastagRechargeViewModel(target: com.ixlevio.fastag.viewmodel.FastagRechargeViewModel)
    fun injectFastagTransactionsViewModel(target: com.ixlevio.fastag.viewmodel.FastagTransactionsViewModel)
    fun injectAddDeliveryAddressViewModel(target: AddDeliveryAddressViewModel)
    /**
     * A widget provider is a target as well. The caller must reach an implementation of this
     * interface from wherever the provider code runs.
     */
    fun injectFuelWidgetProvider(target: FuelWidgetProvider)
    /**
     * The auth state and auth token managers have separate entries. Neither method returns a
     * value, so any result of the call can be seen only through the object that was passed in.
     */
    fun injectAuthStateManager(target: com.ixlevio.core.auth.AuthStateManager)
    fun injectAuthTokenManager(target: com.ixlevio.core.auth.AuthTokenManager)
    fun injectRefuelAlertViewModel(target: com.ixlevio.refuel.viewmodel.RefuelAlertViewModel)
    fun injectVehicleViewModel(target: com.ixlevio.vehicle1.VehicleViewModel)
    /**
     * The third create entry pairs ShareModule with ShareComponent from the same package. Like the
     * other create entries, it returns the component rather than filling its argument.
     */
    fun createShareComponent(target: com.ixlevio.vehicle1.share.di.ShareModule): com.ixlevio.vehicle1.share.di.ShareComponent
    fun injectRouteDetailViewModel(target: com.ixlevio.routes.detail.RouteDetailViewModel)
    fun injectRouteListViewModel(target: com.ixlevio.routes.list.RouteListViewModel)
    /**
     * The tracking history fragment and its view model each have an entry, so the two must be
     * passed in separately.
     */
    fun injectTrackingHistoryFragment(target: TrackingHistoryFragment)
    fun injectTrackingHistoryViewModel(target: com.ixlevio.tracking.ui.history.TrackingHistoryViewModel)
    fun injectTripsFragment(target: TripsFragment)
    fun injectConsentAgreementDialog(target: ConsentAgreementDialog)
    /**
     * The splash activity is passed by its concrete type. Whether it could also use the
     * ToolbarActivity entry depends on its supertypes.
     */
    fun injectSplashActivity(target: SplashActivity)
    fun injectFastagWalletViewModel(target: FastagWalletViewModel)
    fun injectSupportViewModel(target: SupportViewModel)
    fun injectVehicleDetailViewModel(target: VehicleDetailViewModel)
    fun injectVehicleHistoryViewModel(target: VehicleHistoryViewModel)
    fun injectVehicleHistoryFragment(target: VehicleHistoryFragment)
    fun injectPlaybackViewModel(target: PlaybackViewModel)
    fun injectTripHistoryViewModel(target: TripHistoryViewModel)
    /**
     * LoginRepository, VehicleRepository and TrackingRepository each have an entry. They are
     * filled by passing them in, not returned from here.
     */
    fun injectLoginRepository(target: LoginRepository)
    fun injectCreateRouteViewModel(target: CreateRouteViewModel)
    fun injectVendorListViewModel(target: VendorListViewModel)
    fun injectServiceHistoryViewModel(target: ServiceHistoryViewModel)
    fun injectAlertDetailListViewModel(target: AlertDetailListViewModel)
    /**
     * The media view model is the last entry before the shared ToolbarActivity entry.
     */
    fun injectMediaViewModel(target: MediaViewModel)
    /**
     * The parameter type is ToolbarActivity, so any activity held as that type can be passed to this
     * single entry.
     */
    fun injectToolbarActivity(target: ToolbarActivity)
    /**
     * The load money request and select payment mode view models have consecutive entries, one per
     * type.
     */
    fun injectLoadMoneyRequestViewModel(target: LoadMoneyRequestViewModel)
    fun injectSelectPaymentModeViewModel(target: SelectPaymentModeViewModel)
    fun injectOtpVerificationFragment(target: OtpVerificationFragment)
    fun injectLoginRouter(target: LoginRouter)
    /**
     * RemoteConfigLoader is named by full path. The remote component entry near the end is a
     * separate create method that takes RemoteModule.
     */
    fun injectRemoteConfigLoader(target: com.ixlevio.data.remote.config.loader.RemoteConfigLoader)
    fun injectUpdatePreferenceKeys(target: UpdatePreferenceKeys)
    fun injectAppUpdateIntentService(target: AppUpdateIntentService)
    /**
     * VehicleDataSource and VehicleRepository have consecutive entries, and each must be called
     * with its own instance.
     */
    fun injectVehicleDataSource(target: com.ixlevio.data.vehicle.api.VehicleDataSource)
    fun injectVehicleRepository(target: VehicleRepository)
    fun injectSubLoginActivity(target: SubLoginActivity)
    fun injectConsentAgreementsCustomTextView(target: ConsentAgreementsCustomTextView)
    fun injectBaseWalletViewController(target: BaseWalletViewController)
    /**
     * ServerConfig and CountryCodeLoader are plain classes that are passed in like any view
     * target.
     */
    fun injectServerConfig(target: ServerConfig)
    /**
     * The document view models, filter cache and list adapter each take a separate entry. An
     * adapter instance must exist before its call.
     */
    fun injectDocumentReminderViewModel(target: DocumentReminderViewModel)
    fun injectTemplateListViewModel(target: TemplateListViewModel)
    fun injectDriverListViewModel(target: DriverListViewModel)
    fun injectDriverConsignerController(target: DriverConsignerController)
    fun injectAddConsignerViewModel(target: AddConsignerViewModel)
    fun injectAddVehicleViewModel(target: AddVehicleViewModel)
    fun injectAddUserViewModel(target: AddUserViewModel)
    fun injectAddDriverViewModel(target: AddDriverViewModel)
    fun injectDocumentPagingViewModel(target: DocumentPagingViewModel)
    fun injectCountryCodeLoader(target: CountryCodeLoader)
    fun injectDocumentSearchViewModel(target: DocumentSearchViewModel)
    fun injectDocumentFilterCache(target: DocumentFilterCache)
    fun injectDocumentListAdapter(target: DocumentListAdapter)
    fun injectSelectRegionActivity(target: SelectRegionActivity)
    /**
     * This is the direct entry for MovementReportViewModel. It is declared separately from
     * createMovementReportComponent.
     */
    fun injectMovementReportViewModel(target: MovementReportViewModel)
    fun injectReportIssueActivityViewModel(target: ReportIssueActivityViewModel)
    fun injectRatingViewModel(target: RatingViewModel)
    fun injectRefuelAlertDialog(target: RefuelAlertDialog)
    /**
     * AccessControlManager is a target with the same shape as the others: an instance goes in and
     * nothing comes back.
     */
    fun injectAccessControlManager(target: AccessControlManager)
    fun injectVerifyPhoneNoFragment(target: VerifyPhoneNoFragment)
    fun injectOtpViewModel(target: OtpViewModel)
    fun injectExistingIssueActivityViewModel(target: ExistingIssueActivityViewModel)
    fun injectInputReportFragmentController(target: InputReportFragmentController)
    fun injectRequestFormActivity(target: RequestFormActivity)
    /**
     * PhoneNumberController and the notification fragment follow the same rule of creating the
     * instance and then passing it in.
     */
    fun injectPhoneNumberController(target: PhoneNumberController)
    fun injectInAppNotificationFragment(target: InAppNotificationFragment)
    fun injectResetPasswordViewModel(target: ResetPasswordViewModel)
    /**
     * TrackingRepository is imported. The tracking view model entry near the top names its type by
     * full path.
     */
    fun injectTrackingRepository(target: TrackingRepository)
    fun injectUploadDocumentViewModel(target: UploadDocumentViewModel)
    fun injectResetPasswordFragment(target: ResetPasswordFragment)
    fun injectVehicleControlController(target: VehicleControlController)
    fun injectTripsViewModel(target: TripsViewModel)
    fun injectChangePasswordViewModel(target: ChangePasswordViewModel)
    fun injectForgotPasswordFragment(target: ForgotPasswordFragment)
    fun injectPasswordLoginFragment(target: PasswordLoginFragment)
    /**
     * The card list view model and the cards view model are distinct types, each with its own
     * entry.
     */
    fun injectCardListFragmentViewModel(target: CardListFragmentViewModel)
    fun injectAddressResolver(target: AddressResolver)
    fun injectFastagVehicleClassFragmentViewModel(target: FastagVehicleClassFragmentViewModel)
    fun injectCardsViewModel(target: CardsViewModel)
    fun injectVehicleListController(target: VehicleListController)
    fun injectChangePasswordFragment(target: ChangePasswordFragment)
    /**
     * A custom view is also a target, so the call needs an existing view instance.
     */
    fun injectMapWidgetView(target: MapWidgetView)
    /**
     * The fourth and last create entry takes a RemoteModule and returns a RemoteComponent.
     */
    fun createRemoteComponent(target: com.ixlevio.data.remote.di.RemoteModule): com.ixlevio.data.remote.di.RemoteComponent
    fun injectResetPasswordActivity(target: ResetPasswordActivity)
    fun injectKycViewModel(target: KycViewModel)
    /**
     * Callers bind to entries by method name, not by position, so the order of declarations here
     * has no effect on calls.
     */
    fun injectServiceReminderViewModel(target: ServiceReminderViewModel)

}
