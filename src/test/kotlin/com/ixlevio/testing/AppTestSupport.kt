/*
 * Holds the shared Robolectric helpers for the app tests. BackendRule and resetAppState give each
 * test a clean app pointed at a local backend. start and startNext launch activities and keep
 * their controllers, so back, recreate and leave can later move them through lifecycle states.
 * waitUntil runs the main looper while network answers come in. The rest read or drive the screen:
 * texts, toasts, dialogs, date pickers, clicks by text, fragments and a time zone switch.
 */
package com.ixlevio.testing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.stub.backend.StubBackend
import java.io.File
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Starts the stub backend on a free port and points the app's server setting at it, also after a
 * log out clears the settings.
 */
class BackendRule : ExternalResource() {
    /**
     * Set in before; reading it before the rule has run throws.
     */
    lateinit var backend: StubBackend
    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, and an inline lambda
     * could be collected. It fires on any key change, and writes the backend URL back only when
     * the endpoint is missing.
     */
    private val keepEndpoint = SharedPreferences.OnSharedPreferenceChangeListener { prefs, _ ->
        if (prefs.getString("base_server_endpoint", null) == null) PrefsManager.getDefault().putString("base_server_endpoint", backend.baseUrl)
    }

    override fun before() {
        // The reset comes first, so clearing the settings cache and singletons cannot wipe the new
        // backend's endpoint.
        resetAppState()
        backend = StubBackend()
        val url = backend.startServer()
        PrefsManager.getDefault().putString("base_server_endpoint", url)
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(keepEndpoint)
        // The DI component is rebuilt after the endpoint is written, so the network objects it
        // makes use this test's URL.
        AppComponentHolder.getInstance().reset()
    }

    override fun after() {
        backend.stop()
    }
}

/**
 * Robolectric gives each test a new application, but the app's static singletons outlive it:
 * they are dropped here so each test starts clean.
 */
fun resetAppState() {
    // Sets a private static field by reflection. The value defaults to null, and flags pass false.
    fun clear(owner: Class<*>, field: String, value: Any? = null) =
        owner.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
    (PrefsManager::class.java.getDeclaredField("cache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    clear(org.greenrobot.eventbus.EventBus::class.java, "defaultInstance")
    clear(com.ixlevio.core.ServerConfig::class.java, "instance")
    // The old database is closed before its field is cleared, so its connection is not left open
    // into the next test.
    com.ixlevio.common.db.AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        .let { (it.get(null) as? com.ixlevio.common.db.AppDatabase)?.close(); it.set(null, null) }
    clear(com.ixlevio.core.startup.AppInitializer::class.java, "initialized", false)
    clear(com.ixlevio.permissions.manager.AccessControlManager::class.java, "permissions")
    com.ixlevio.core.app.SyncManager.getInstance().reset()
    // Drops the previous test's activity controllers so no helper reaches them.
    controllers.clear()
    AppComponentHolder.getInstance().reset()
}

val app: LocoApplication get() = ApplicationProvider.getApplicationContext()

/** Runs the main looper until the condition holds, letting network answers arrive meanwhile. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    // The deadline is checked only after the condition, so the condition is always tested at least
    // once after the looper idles, even with timeoutMs 0.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        // Sleeping gives the backend's threads time to answer. With the default 10000 ms and 20 ms
        // sleeps, at most about 500 rounds run before the AssertionError.
        Thread.sleep(20)
    }
}

/**
 * Maps each activity made by start to its controller. back, recreate and leave look activities up
 * here, so they work only on activities started that way.
 */
private val controllers = HashMap<Activity, ActivityController<*>>()

/** Starts an activity the way Android does and brings it to the resumed state. */
fun <T : Activity> start(intent: Intent): T {
    // The intent must name its component; for an implicit intent, !! throws.
    val cls = Class.forName(intent.component!!.className)
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(cls as Class<T>, intent).setup().also { controllers[it.get()] = it }.get()
}

/** Back from the screen on top: it finishes, and the one under it, left meanwhile, shows again. */
fun back(from: Activity, to: Activity) {
    from.finish()
    // The activity underneath is paused and stopped first, as if it had been covered, then
    // restarted and resumed. getValue throws if that activity was not made by start.
    controllers.getValue(to).pause().stop().restart().start().resume()
}

/** The activity built again from its saved state, as after a rotation. */
fun <T : Activity> recreate(activity: T): T {
    // The old entry is removed and the rebuilt instance stored under its own controller, so later
    // helpers find the new activity.
    val controller = controllers.remove(activity)!!.recreate()
    @Suppress("UNCHECKED_CAST")
    return (controller.get() as T).also { controllers[it] = controller }
}

/** The screen left for another app until the condition holds, then shown again. */
fun leave(activity: Activity, until: () -> Boolean) {
    // The screen stays stopped while waitUntil runs, so anything the app does meanwhile happens
    // with it in the background.
    val controller = controllers.getValue(activity).pause().stop()
    waitUntil(condition = until)
    controller.restart().start().resume()
}

/** The activity the app asked to start last, started in its turn. */
fun <T : Activity> startNext(): T {
    // Takes the intent off the app's queue, so a second call gets the next one.
    val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("no activity was started")
    return start(intent)
}

/** The launcher activity named by the manifest, started with no session, then the screens it opens. */
fun startLauncher(): Activity {
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // The launcher activity is expected to start another screen at once, and that second screen is
    // returned.
    start<Activity>(launch)
    return startNext()
}

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** Every text on screen, in layout order; empty fields show their hint in brackets. */
fun screenTexts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        // A hidden view is skipped together with all its children.
        if (v.visibility != View.VISIBLE) return
        if (v is EditText) {
            // An empty edit text gives "[hint]", or "[]" with no hint; blank plain text views are
            // left out.
            out.add(if (v.text.isNullOrEmpty()) "[${v.hint ?: ""}]" else v.text.toString())
        } else if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
        if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
    }
    walk(root)
    return out
}

fun screenshot(activity: Activity, file: File): File {
    val root = activity.window.decorView
    // coerceAtLeast(1) keeps createBitmap from failing when the view has not been laid out and has
    // zero width or height.
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/**
 * Signs in the seeded user through the login screen; returns once the dashboard is asked for.
 */
fun signIn(loginId: String = "fleet@ixlevio.example", password: String = "Secret123"): Intent {
    val login = startLauncher()
    login.findViewById<TextView>(com.ixlevio.R.id.username_input)!!.text = loginId
    login.findViewById<TextView>(com.ixlevio.R.id.password_input)!!.text = password
    login.findViewById<TextView>(com.ixlevio.R.id.login)!!.performClick()
    waitUntil { shadowOf(login).peekNextStartedActivity() != null }
    // Returns the dashboard intent without starting it, so each caller chooses how to start it.
    return shadowOf(login).nextStartedActivity
}

/** Waits for an alert dialog to show, then taps its button (the positive one unless told). */
fun confirmShownDialog(button: Int = android.app.AlertDialog.BUTTON_POSITIVE) {
    // Only showing alert dialogs count, whether platform or AppCompat; the newest one is taken.
    fun shown() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (it is android.app.AlertDialog || it is androidx.appcompat.app.AlertDialog) }
    waitUntil { shown() != null }
    // The two dialog classes are handled in separate branches because each declares its own
    // getButton.
    when (val dialog = shown()) {
        is android.app.AlertDialog -> dialog.getButton(button).performClick()
        is androidx.appcompat.app.AlertDialog -> dialog.getButton(button).performClick()
    }
}

/** Switches a shown date picker to its text input, types each day into its field, and confirms. */
fun typeDays(picker: android.app.Dialog, vararg days: Pair<Int, java.time.LocalDate>) {
    // The header toggle switches the material picker from the calendar to text fields.
    picker.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)!!.performClick()
    days.forEach { (field, day) ->
        var input: EditText? = null
        // input is assigned inside the condition, so the field found is kept once it appears.
        waitUntil { input = picker.findViewById<com.google.android.material.textfield.TextInputLayout>(field)?.editText; input != null }
        // Typed month first, then day, then the four-digit year, each part padded to two digits
        // where short.
        input!!.setText(day.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")))
    }
    picker.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
}

/** Picks the first and the last day in the two day dialogs that the range view's change button opens. */
fun pickDays(rangeView: View, first: java.time.LocalDate, last: java.time.LocalDate) {
    rangeView.findViewById<View>(com.ixlevio.R.id.date_range_change)!!.performClick()
    listOf(first, last).forEach { day ->
        var picker: android.app.DatePickerDialog? = null
        waitUntil { picker = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } as? android.app.DatePickerDialog; picker != null }
        // DatePicker months count from zero, so a monthValue of 1 for January is passed as 0.
        picker!!.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker!!.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick()
    }
}

/** Runs the block with the device's time zone set to UTC, away from the account's (Asia/Kolkata). */
fun <T> onUtcDevice(block: () -> T): T {
    val device = java.util.TimeZone.getDefault()
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"))
    try {
        return block()
    } finally {
        // The finally block restores the device zone even when the block throws.
        java.util.TimeZone.setDefault(device)
    }
}

/** The first shown text view under this view that reads exactly so. */
fun View.withText(text: String): View? {
    if (visibility != View.VISIBLE) return null
    if (this is TextView && this.text.toString() == text) return this
    // Search is depth first in child order. The first match leaves the whole function through the
    // non-local return inside forEach.
    if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).withText(text)?.let { found -> return found } }
    return null
}

/** Taps the text, or the nearest view around it that takes taps. */
fun View.clickText(text: String) {
    var view: View? = withText(text)
    // Walks up through the parents until one has a click listener; if none has, view ends up null
    // and !! throws.
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    view!!.performClick()
}

/** Every fragment of the activity, nested ones included. */
fun allFragments(activity: FragmentActivity): List<Fragment> {
    // Pre-order: each fragment comes before the fragments of its own child manager.
    fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
    return walk(activity.supportFragmentManager.fragments)
}
