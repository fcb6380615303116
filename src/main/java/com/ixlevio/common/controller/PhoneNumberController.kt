/*
 * The constructor injects the controller, fills the field, sets the hint and wires the country
 * picker. The onStart and onStop hooks run only once the controller is added as a lifecycle
 * observer. Country codes are fetched and received only between those events, arriving as an
 * AlertEvent on the EventBus. The first list chooses a default country. Every country change, and
 * with a listener every edit, reruns validateNumber without showing the error.
 */
package com.ixlevio.common.controller

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.textfield.TextInputLayout
import com.ixlevio.R
import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.core.CountryCodeLoader
import com.ixlevio.core.callback.ResponseCallback
import androidx.core.widget.doAfterTextChanged
import com.ixlevio.core.country.CountryPicker
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.events.AlertEvent
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.util.AppUtils
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Drives a phone-number widget: the country picker with its calling code and flag, the number
 * field, and the check that the number has as many digits as the chosen country allows; the
 * validity listener, when given, hears the outcome of that check as the number changes.
 */
class PhoneNumberController(
    private val fragmentManager: FragmentManager,
    number: String?,
    private val countryCode: String?,
    @StringRes hint: Int,
    root: View,
    private val validityListener: ResponseCallback<Boolean>? = null
) : LifecycleObserver, CountryPicker.CountrySelectionListener {

    lateinit var repository: CountryCodeLoader

    lateinit var repositoryProvider: dagger.Lazy<PrefsManager>

    /**
     * Each lookup uses !!, so building the controller on a root without these ids throws at once.
     */
    private val flagText: TextView = root.findViewById<TextView>(R.id.tv_flag)!!
    private val codeText: TextView = root.findViewById<TextView>(R.id.country_code)!!
    private val numberInput: EditText = root.findViewById<EditText>(R.id.et_number)!!
    private val invalidText: TextView = root.findViewById<TextView>(R.id.tv_invalid_phone)!!
    private var countries: List<CountryCodesModel> = emptyList()
    private var selectedCountry: CountryCodesModel? = null

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        root.findViewById<TextInputLayout>(R.id.number_input_textfield)!!.hint = root.context.getString(hint)
        // Set before the text watcher below is added, so prefilling the number does not notify
        // validityListener.
        number?.let { numberInput.setText(it) }
        // Without a listener, no text watcher is added.
        validityListener?.let { listener -> numberInput.doAfterTextChanged { listener.onResponse(validateNumber(false).first) } }
        root.findViewById<View>(R.id.ll_country_code)!!.setOnClickListener {
            // Taps before the country list has loaded are ignored.
            if (countries.isNotEmpty()) CountryPicker.newInstance(selectedCountry, countries, this).show(fragmentManager, "country_picker")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        ViewUtils.registerEventBus(this)
        // Fetches only while no list has arrived, so a later start with countries loaded makes no
        // request.
        if (countries.isEmpty()) repository.fetchCountryCodes()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        ViewUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountryCodes(event: AlertEvent) {
        // Events whose object is not a list are ignored, and entries that are not
        // CountryCodesModel are dropped.
        val list = (event.`object` as? List<*>)?.filterIsInstance<CountryCodesModel>() ?: return
        countries = list
        // A country is chosen only while none is selected, so later lists replace the choices but
        // keep the user's pick.
        if (selectedCountry == null) {
            val wanted = countryCode ?: Locale.getDefault().country
            // The wanted code matches a country code ignoring case, or a calling code exactly. For
            // example, with a null countryCode on a device whose locale country is GB, the entry
            // with country_code gb or GB is picked. With no match, the first entry is used.
            onCountrySelected(list.firstOrNull { it.country_code.equals(wanted, true) || it.calling_code == wanted } ?: list.firstOrNull())
        }
    }

    override fun onCountrySelected(country: CountryCodesModel?) {
        selectedCountry = country
        flagText.text = AppUtils.toFlagEmoji(country?.country_code)
        // A null country, as from an empty list, clears the calling code.
        codeText.text = country?.calling_code ?: ""
        validityListener?.onResponse(validateNumber(false).first)
    }

    /**
     * The number is valid when its digit count lies within the chosen country's bounds; the
     * message under the field shows the outcome when showError is set.
     */
    fun validateNumber(showError: Boolean): Triple<Boolean, CountryCodesModel?, String> {
        val number = numberInput.text?.toString()?.trim() ?: ""
        val country = selectedCountry
        // Only digits are accepted, so a number typed with spaces or a plus sign is invalid, and a
        // bound of 0 means no limit on that side. For example, with min_digits and max_digits both
        // 10, 98765 fails and any ten-digit number passes. With no country chosen, every number
        // fails.
        val valid = number.isNotEmpty() && number.all { it.isDigit() } && country != null &&
            (country.min_digits == 0 || number.length >= country.min_digits) &&
            (country.max_digits == 0 || number.length <= country.max_digits)
        // With showError false, the message keeps its visibility, so one shown earlier stays until
        // the next check with showError or a clear.
        if (showError) ViewUtils.setViewVisibility(invalidText, !valid)
        return Triple(valid, country, number)
    }

    fun validate(showError: Boolean) = validateNumber(showError)

    fun validatePhoneNumber(showError: Boolean) = validateNumber(showError)

    fun clear() {
        // Clearing the text also fires the validity listener, if any, with false.
        numberInput.text = null
        ViewUtils.hide(invalidText)
    }
}
