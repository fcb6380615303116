/*
 * Builds the Intent for each app screen and starts it from the given Activity or Context; it keeps
 * no state. Many screens are fragments inside FragmentHostActivity. openHostedScreen picks them
 * with a "screen" extra and passes their arguments nested under "args". The other screens are
 * dedicated activities that take flat extras, or implicit VIEW, SENDTO and DIAL intents. Two
 * screens return results through startActivityForResult, using the request codes in the companion
 * object. The date range picker returns its result through a launcher the caller has registered.
 * Methods taking a nullable activity or context do nothing on null, and a null id is sent as 0L.
 */
package com.ixlevio.inject

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ixlevio.common.activity.AppUpdateActivity
import com.ixlevio.common.activity.FragmentHostActivity
import com.ixlevio.common.activity.AttachmentViewerActivity
import com.ixlevio.common.activity.NavGraphActivity
import com.ixlevio.reportIssue.models.Attachment
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.splash.SplashActivity
import com.ixlevio.user.data.EnterOtpActivityLight
import com.ixlevio.user.login.SubLoginActivity
import com.ixlevio.user.resetPassword.ResetPasswordActivity
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.ixlevio.vehicle1.activity.VehicleIconDetailActivity
import com.ixlevio.vehicle1.eta.PlacePickerActivity
import com.ixlevio.vehicle1.eta.model.LocoPlace
import com.ixlevio.vehicle1.model.VehicleDetails
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.reportIssue.activities.ReportIssueActivity
import com.ixlevio.reportIssue.activities.ExistingIssuesActivity
import com.ixlevio.R
import com.ixlevio.util.AppUtils.getPdfUrl
import com.ixlevio.sensor.activities.SensorInformationActivity
import com.ixlevio.sensor.activities.FuelStatisticsActivity
import com.ixlevio.sensor.activities.FuelStatisticsChartLandscapeActivity
import com.ixlevio.sensor.model.FuelStatisticResponseData
import androidx.activity.result.ActivityResultLauncher
import com.ixlevio.alertsAndSubscriptions.activities.AlertFilterAndDetailsListActivity
import com.ixlevio.core.model.DateRange
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.datetimepicker.DateTimeRangePickerActivity
import com.ixlevio.datetimepicker.DateTimeRangePickerViewModel
import java.util.concurrent.TimeUnit
import com.ixlevio.maintenanceReminders.activities.ServiceRecordActivity
import com.ixlevio.maintenanceReminders.activities.ServiceScheduleActivity

/**
 * Opens the app's screens with the extras each one reads.
 */
class ActivityNavigator {

    /**
     * No flags are set, so the dashboard goes on top of the current back stack.
     */
    fun openDashboard(activity: Activity) {
        activity.startActivity(Intent(activity, LandingActivity::class.java))
    }

    /**
     * Starts the app over from its launcher, dropping every screen above it.
     */
    fun navigateToRoot(activity: Activity?) {
        activity ?: return
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they empty the task before
        // SplashActivity starts, so Back cannot return to any earlier screen.
        activity.startActivity(
            Intent(activity, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /**
     * A null phoneId is sent as 0L, so the receiver always gets a long.
     */
    fun openOtpVerification(activity: Activity, number: String?, phoneId: Long?, source: String) {
        activity.startActivity(
            Intent(activity, EnterOtpActivityLight::class.java)
                .putExtra("number", number)
                .putExtra("phone_id", phoneId ?: 0L)
                .putExtra("source", source)
        )
    }

    /**
     * Opens a password screen by name: "forgot_password" or "change_password".
     */
    fun openScreen(activity: Activity?, screen: String, args: Bundle?) {
        activity ?: return
        // Unlike hosted screens, the screen name goes to ResetPasswordActivity itself, with the
        // bundle nested under "args".
        activity.startActivity(
            Intent(activity, ResetPasswordActivity::class.java).putExtra("screen", screen).putExtra("args", args)
        )
    }

    /**
     * Opens the screen to verify the user's phone number, or to add one.
     */
    fun openChangeNumber(context: Context, source: String) {
        context.startActivity(
            Intent(context, FragmentHostActivity::class.java)
                .putExtra("screen", FragmentHostActivity.SCREEN_VERIFY_PHONE)
                .putExtra("source", source)
        )
    }

    fun openLanguageSelection(context: Context, source: String) {
        context.startActivity(
            Intent(context, FragmentHostActivity::class.java)
                .putExtra("screen", FragmentHostActivity.SCREEN_LANGUAGE)
                .putExtra("source", source)
        )
    }

    /**
     * Same as openEmailClient.
     */
    fun openEmailApp(context: Context?, email: String) = openEmailClient(context, email)

    fun openEmailClient(context: Context?, email: String) {
        // ACTION_SENDTO with a "mailto:" URI offers only apps that handle mail. NEW_TASK allows
        // starting it from a context that is not an Activity.
        context?.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. No call is placed, and no call
     * permission is needed.
     */
    fun openDialer(context: Context?, number: String) {
        context?.startActivity(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Opens the vehicle's detail on its live-view tab.
     */
    fun openVehicleDetail(activity: Activity, vehicleId: Long?) {
        // "location_fragment" selects the tab that the detail screen opens on.
        activity.startActivity(
            Intent(activity, VehicleDetailActivity::class.java)
                .putExtra("vehicle_detail_fragment", "location_fragment")
                .putExtra("vehicle_id", vehicleId ?: 0L)
        )
    }

    /**
     * The card id is nested in the hosted screen's arguments; a null id becomes 0L.
     */
    fun openCardDetail(activity: Activity, cardId: Long?) =
        openHostedScreen(activity, FragmentHostActivity.SCREEN_CARD_DETAIL, Bundle().apply { putLong("card_id", cardId ?: 0L) })

    /**
     * The vehicle's device details and icon; the result (request 2525) carries the icon and
     * display number it ends with.
     */
    fun openVehicleDetails(activity: Activity, vehicleDetails: VehicleDetails?, vehicleId: Long?) {
        // The result reaches the calling activity's onActivityResult with VEHICLE_DETAILS_REQUEST,
        // which is 2525.
        activity.startActivityForResult(
            Intent(activity, VehicleIconDetailActivity::class.java)
                .putExtra("vehicle_id", vehicleId ?: 0L)
                .putExtra("vehicle_icon_details", vehicleDetails),
            VEHICLE_DETAILS_REQUEST
        )
    }

    fun openReportIssue(activity: Activity, vehicleId: Long?) {
        activity.startActivity(Intent(activity, ReportIssueActivity::class.java).putExtra("vehicle_id", vehicleId ?: 0L))
    }

    fun openIssueHistory(activity: Activity, vehicleId: Long?) {
        activity.startActivity(Intent(activity, ExistingIssuesActivity::class.java).putExtra("vehicle_id", vehicleId ?: 0L))
    }

    fun openHelpdesk(activity: Activity) = openHostedScreen(activity, FragmentHostActivity.SCREEN_HELPDESK, null)

    fun openSensorInfo(activity: Activity, vehicleId: Long) {
        activity.startActivity(Intent(activity, SensorInformationActivity::class.java).putExtra("vehicle_id", vehicleId))
    }

    fun openFuelStatistics(context: Context, vehicleId: Long) {
        context.startActivity(Intent(context, FuelStatisticsActivity::class.java).putExtra("vehicle_id", vehicleId))
    }

    /**
     * The fuel chart in landscape, drawn from the statistics already loaded.
     */
    fun openLandscapeFuelStatistics(activity: Activity, data: FuelStatisticResponseData?) {
        activity.startActivity(Intent(activity, FuelStatisticsChartLandscapeActivity::class.java).putExtra("fuel_statistic", data))
    }

    /**
     * Picks the place to reach; the host gets it back as request 2779.
     */
    fun openEta(activity: Activity) {
        // The chosen place comes back to onActivityResult with PLACE_PICKER_REQUEST, which is
        // 2779.
        activity.startActivityForResult(Intent(activity, PlacePickerActivity::class.java), PLACE_PICKER_REQUEST)
    }

    /**
     * This overload shows the ETA for a place already picked. A null vehicleIcon stores a null
     * "vehicle_icon" string.
     */
    fun openEta(activity: Activity, vehicleId: Long, place: LocoPlace, vehicleIcon: VehicleIconDetail?) =
        openHostedScreen(activity, FragmentHostActivity.SCREEN_ETA, Bundle().apply {
            putLong("vehicle_id", vehicleId)
            putParcelable("place", place)
            putString("vehicle_icon", vehicleIcon?.iconKind)
        })

    /**
     * The asset locator, nearest first to where this vehicle is.
     */
    fun openNearestVehicle(activity: Activity, vehicleId: Long) {
        // The position comes from the in-memory VehicleRepository. An unknown vehicle, or one with
        // no location, gives null arguments, which opens the same locator as openAssetLocator.
        val position = VehicleRepository.getInstance().getVehicleById(vehicleId)?.location?.latLng
        openHostedScreen(activity, FragmentHostActivity.SCREEN_ASSET_LOCATOR, position?.let {
            Bundle().apply {
                putDouble("lat", it.latitude)
                putDouble("long", it.longitude)
            }
        })
    }

    /**
     * The position in the device's maps app.
     */
    fun openLocation(activity: Activity, latLng: LatLng) {
        // The coordinates are repeated in the q parameter so that the maps app places a marker.
        // For example, 12.97, 77.59 gives "geo:12.97,77.59?q=12.97,77.59".
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("geo:${latLng.latitude},${latLng.longitude}?q=${latLng.latitude},${latLng.longitude}"))
        )
    }

    /**
     * Opens the passbook of the wallet of this type (1 prepaid, 2 Yes wallet).
     */
    fun openWallet(activity: Activity, walletType: Int) =
        openHostedScreen(activity, FragmentHostActivity.SCREEN_WALLET, Bundle().apply { putInt("wallet_type", walletType) })

    /** The payment gateway's page of a money request, in the browser; the gateway links back when done. */
    fun openPaymentPage(context: Context?, url: String, title: String, amount: Double?) {
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun openWalletFaq(context: Context, amount: String?, title: String, isFreeFlow: Boolean) =
        openHostedScreen(context, FragmentHostActivity.SCREEN_WALLET_FAQ, Bundle().apply {
            putString("mab_or_mmb_amount", amount)
            putString("mab_or_mmb_title", title)
            putBoolean("free_flow", isFreeFlow)
        })

    /**
     * The same hosted screen as openNearestVehicle, with no starting position.
     */
    fun openAssetLocator(activity: Activity) = openHostedScreen(activity, FragmentHostActivity.SCREEN_ASSET_LOCATOR, null)

    /**
     * The update screen for an update that must be installed, from any context.
     */
    fun openForceUpdateScreen(context: Context) {
        // NEW_TASK allows this to be called from any context, not only an Activity.
        context.startActivity(
            Intent(context, AppUpdateActivity::class.java)
                .putExtra(AppUpdateActivity.EXTRA_FORCE, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** A service record, as the bundle's "KEY_ACTION" asks: shown, edited, or made for a reminder. */
    fun navigateToServiceRecord(context: Context?, bundle: Bundle) {
        // Unlike hosted screens, the bundle's entries are copied as flat extras, so the activity
        // reads "KEY_ACTION" directly from its intent.
        context?.startActivity(Intent(context, ServiceRecordActivity::class.java).putExtras(bundle))
    }

    /** The service schedules, or the one the bundle's "schedule_id" names. */
    fun navigateToServiceSchedule(context: Context, bundle: Bundle) {
        context.startActivity(Intent(context, ServiceScheduleActivity::class.java).putExtras(bundle))
    }

    /** A navigation graph's screens in a new activity, as the bundle's "nav_graph_res" and extras say. */
    fun openNavGraphActivity(context: Context, bundle: Bundle) {
        context.startActivity(Intent(context, NavGraphActivity::class.java).putExtras(bundle))
    }

    /** The attachments from the one at position; with editable, the one shown can be deleted. */
    fun openAttachments(attachments: ArrayList<Attachment>, position: Int, editable: Boolean, context: Context) {
        context.startActivity(
            Intent(context, AttachmentViewerActivity::class.java)
                .putExtra(AttachmentViewerActivity.EXTRA_ATTACHMENTS, attachments)
                .putExtra(AttachmentViewerActivity.EXTRA_POSITION, position)
                .putExtra(AttachmentViewerActivity.EXTRA_EDITABLE, editable)
        )
    }

    /** The alerts of one alert category. */
    fun launchAlertDetail(context: Context, alertId: Long, alertName: String) {
        context.startActivity(
            Intent(context, AlertFilterAndDetailsListActivity::class.java)
                .putExtra("key_alert_id", alertId)
                .putExtra("key_alert_title", alertName)
        )
    }

    /**
     * Every hosted screen is reached through here. The screen key selects the fragment, and its
     * arguments arrive as one nested Bundle, which may be null.
     */
    private fun openHostedScreen(context: Context, screen: String, args: Bundle?) {
        context.startActivity(
            Intent(context, FragmentHostActivity::class.java).putExtra("screen", screen).putExtra("args", args)
        )
    }

    companion object {
        /**
         * The caller of openVehicleDetails must match this code in onActivityResult.
         */
        const val VEHICLE_DETAILS_REQUEST = 2525

        /** The terms of service, which the server serves as a PDF. */
        @JvmStatic
        fun openTermsOfService(context: Context) {
            // getPdfUrl builds the address from the termsofuse_pdf_suffix resource formatted with
            // an empty argument. The PDF then opens in whichever app handles ACTION_VIEW for that
            // URI.
            val url = context.getPdfUrl(context.getString(R.string.termsofuse_pdf_suffix, ""))
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        /**
         * Shows the same terms PDF as openTermsOfService.
         */
        @JvmStatic
        fun openInfo(context: Context) = openTermsOfService(context)
        /**
         * The caller of the one-argument openEta must match this code in onActivityResult.
         */
        const val PLACE_PICKER_REQUEST = 2779

        /**
         * The "sub_login_fragments" extra chooses the login screen. The default flags of 0 add
         * nothing, so the screen is stacked as usual.
         */
        private fun openSubLogin(context: Context, screen: String, flags: Int = 0) {
            context.startActivity(
                Intent(context, SubLoginActivity::class.java).putExtra("sub_login_fragments", screen).addFlags(flags)
            )
        }

        /**
         * Starts the app over from its launcher in a new task.
         */
        @JvmStatic
        fun restartApp(activity: Activity) {
            // The same task reset as navigateToRoot, but the caller must not be null.
            activity.startActivity(
                Intent(activity, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            // Ends the calling activity at once as well, rather than leaving it to the task clear.
            activity.finish()
        }

        /**
         * The date range screen for a result: it starts at the current range (epoch seconds or
         * milliseconds), allows the days between the limits (milliseconds) and at most
         * maxIntervalDays of them; with endOfDay the range ends at the end of its last day.
         */
        @JvmStatic
        fun openDateRangePicker(
            launcher: ActivityResultLauncher<Intent>,
            activity: Activity,
            current: DateRange<Long?, Long?>,
            limits: DateRange<Long, Long>,
            maxIntervalDays: Int,
            endOfDay: Boolean
        ) {
            // Each current bound goes through normalizeTimestamp, and the result is treated as
            // seconds and multiplied by 1000. For example, 1700000000 becomes 1700000000000. A
            // null bound becomes 0L.
            val toMillis = { time: Long? -> time?.let { TimeUnit.SECONDS.toMillis(ViewUtils.normalizeTimestamp(it)) } ?: 0L }
            // The limits are passed as given, already in milliseconds; unlike the current range,
            // they are not converted.
            launcher.launch(
                Intent(activity, DateTimeRangePickerActivity::class.java)
                    .putExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_START_TIME_IN_MILLIS, toMillis(current.start))
                    .putExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_END_TIME_IN_MILLIS, toMillis(current.end))
                    .putExtra(DateTimeRangePickerViewModel.KEY_MIN_DATE, limits.start)
                    .putExtra(DateTimeRangePickerViewModel.KEY_MAX_DATE, limits.end)
                    .putExtra(DateTimeRangePickerViewModel.KEY_MAX_INTERVAL_DAYS, maxIntervalDays)
                    .putExtra(DateTimeRangePickerViewModel.KEY_END_OF_DAY, endOfDay)
            )
        }

        /**
         * Opens the login screen chosen with the "username_login" key, stacked on the current
         * task.
         */
        @JvmStatic
        fun openLoginIdScreen(activity: Activity) = openSubLogin(activity, "username_login")

        /**
         * Opens the login screen chosen with the "number_login" key.
         */
        @JvmStatic
        fun openMobileNumberScreen(activity: Activity) = openSubLogin(activity, "number_login")

        /**
         * The login-ID screen as the only screen of a new task.
         */
        @JvmStatic
        fun navigateToLogin(context: Context) =
            openSubLogin(context, "username_login", Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
