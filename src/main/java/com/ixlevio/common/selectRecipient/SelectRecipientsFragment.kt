/*
 * Lets the user pick who receives a notification: a push toggle, SMS recipients shown as phone
 * chips and email recipients shown as email chips. At view creation the host's notifications are
 * copied into the view model, and the push entry is set aside. The other entries are then split
 * into phoneRecipients and emailRecipients, each with a chip, and the view model list is emptied.
 * Chips are added through the add buttons or the contact picker. Tapping a chip title removes the
 * recipient, or only marks it destroy when editing. On submit, collectRecipients rebuilds the list
 * from the toggles and lists, stores it in the view model and the host, and saves it through the
 * host if validation passes.
 */
package com.ixlevio.common.selectRecipient

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.R
import com.ixlevio.binding.SelectRecipientsBinding
import com.ixlevio.chips.ChipGroupController
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.core.view.hide
import com.ixlevio.core.extensions.hideKeyboard
import com.ixlevio.core.view.setVisible
import com.ixlevio.core.view.show
import com.ixlevio.util.EmailValidator
import com.ixlevio.util.PermissionHelper
import com.ixlevio.core.util.showShortToast
import com.ixlevio.documents.BaseFragment
import com.ixlevio.maintenanceReminders.models.Notification
import com.ixlevio.maintenanceReminders.models.ReminderNotificationKindEnum

class SelectRecipientsFragment : BaseFragment() {
    /**
     * Set in onCreateView; every other method reads it, so they may only run after the view
     * exists.
     */
    lateinit var binding: SelectRecipientsBinding
    private val viewModel by viewModels<SelectRecipientsViewModel>()

    // recipients fields
    private var pushEnabled: Boolean = true
    /**
     * The push entry received from the host. It is kept so that, when editing, the same entry can
     * be sent back with destroy set instead of a new one being created.
     */
    private var pushNotification: Notification? = null
    private var phoneEnabled: Boolean = false
    private var emailEnabled: Boolean = false
    /**
     * Entries of SMS kind whose chips are in phoneChipGroup. When editing, removed entries stay
     * here with destroy set.
     */
    private var phoneRecipients: ArrayList<Notification> = arrayListOf()
    private var emailRecipients: ArrayList<Notification> = arrayListOf()

    // phone & email controllers
    private var phoneController: PhoneNumberController? = null
    private var emailChipGroup: ChipGroupController? = null
    private var phoneChipGroup: ChipGroupController? = null

    // The host is the fragment holding the NavHostFragment, or that fragment's activity as a fallback
    private val hostListener: RecipientSelectionHost? get() {
        // Expects this fragment to sit directly inside a NavHostFragment; any other parent makes
        // the cast null, and no host is found.
        val parent = requireParentFragment() as? NavHostFragment
        return try {
            // requireParentFragment throws when the NavHostFragment has no parent fragment; the
            // catch then falls back to the activity.
            parent?.requireParentFragment() as? RecipientSelectionHost
        } catch (ex: Exception) {
            parent?.requireActivity() as? RecipientSelectionHost
        }
    }

    override fun getScreenName(): String = "Reminder Select Recipients Fragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SelectRecipientsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: the notifications must be in the view model before loadPushNotification
        // and loadRecipients read them. The chip groups must exist before loadRecipients, because
        // addRecipient calls them with ?. and would add no chips if they were null.
        viewModel.setEditable(requireArguments().getBoolean("is_select_recipient_editable"))
        viewModel.setNotifications(hostListener?.getNotifications())
        loadPushNotification()
        setUpPhoneController()
        setUpClickListeners()
        setUpChipGroups()
        loadRecipients()
    }

    /**
     * Turns push on for now; loadRecipients sets the real state afterwards. If several push
     * entries exist, the last one is kept.
     */
    private fun loadPushNotification() {
        setPushEnabled(true)
        viewModel.getNotifications()?.forEach {
            if (it.kind == ReminderNotificationKindEnum.PUSH_NOTIFICATION.enumValue) {
                pushNotification = it
            }
        }
    }

    /**
     * The local pushEnabled shadows the field; only setPushEnabled writes the field. With a list,
     * push is on only if it holds a push entry. With no list at all, push is on only when
     * isEditing is false.
     */
    private fun loadRecipients() {
        viewModel.getNotifications()?.let { notifications ->
            var pushEnabled = false
            notifications.forEach { recipient ->
                if (recipient.kind != ReminderNotificationKindEnum.PUSH_NOTIFICATION.enumValue) {
                    addRecipient(recipient)
                } else {
                    pushEnabled = true
                }
            }
            setPushEnabled(pushEnabled)
        } ?: setPushEnabled(!viewModel.isEditing())


        if (phoneRecipients.size > 0)
            setPhoneEnabled(true)
        if (emailRecipients.size > 0)
            setEmailEnabled(true)
        // From here on the recipients live in the two lists and in pushNotification.
        // collectRecipients refills the view model list from them.
        viewModel.setNotifications(arrayListOf())
    }

    private fun setUpChipGroups() {
        emailChipGroup = ChipGroupController(binding.emails).apply {
            // Each chip title tap removes the matching recipient entry from the lists;
            // addRecipient passes the same callback per chip.
            setOnChipTitleClick { removeChipByTitle(it) }
        }
        phoneChipGroup = ChipGroupController(binding.phones).apply {
            setOnChipTitleClick { removeChipByTitle(it) }
        }
        // The note is shown only when the host supplies text, and hidden otherwise.
        hostListener?.getNoteText()?.let {
            binding.note.show()
            binding.note.text = it
        } ?: binding.note.hide()
    }

    /**
     * Phone chips are titled by contact name (key) when present, otherwise by number (value), so
     * both are matched. When editing, the entry is kept and marked destroy so it is still
     * submitted; entries marked already are passed over, so a chip added again is the one
     * matched. Removing during the for-in is followed at once by return, so iteration never
     * continues over the changed list.
     */
    private fun removeChipByTitle(title: String) {
        for (recipient in phoneRecipients) {
            if (!recipient.destroy && (recipient.key == title || recipient.value == title)) {
                if (viewModel.isEditing()) recipient.destroy = true
                else phoneRecipients.remove(recipient)
                return
            }
        }
        // Email chips are always titled by the address, so only value is compared.
        for (recipient in emailRecipients) {
            if (!recipient.destroy && recipient.value == title) {
                if (viewModel.isEditing()) recipient.destroy = true
                else emailRecipients.remove(recipient)
                return
            }
        }
    }

    private fun setUpClickListeners() {
        // The toggle and its icon share one listener, so tapping either flips the same state.
        binding.pushToggle.setOnClickListener(pushToggleListener)
        binding.pushIcon.setOnClickListener(pushToggleListener)
        binding.emailToggle.setOnClickListener(emailToggleListener)
        binding.emailIcon.setOnClickListener(emailToggleListener)
        binding.phoneToggle.setOnClickListener(phoneToggleListener)
        binding.phoneIcon.setOnClickListener(phoneToggleListener)
        // Add buttons commit the typed value as a chip. Focus changes show the add buttons and pad
        // the fields around them.
        binding.emailAdd.smsAdd.setOnClickListener { onAddEmailClick(it) }
        binding.phoneCard.smsAdd.smsAdd.setOnClickListener { onAddPhoneClick(it) }
        binding.email.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onEmailFocusChange(
                v, hasFocus
            )
        }
        binding.phoneCard.smsPhone.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                onPhoneFocusChange(
                    v, hasFocus
                )
            }
        binding.phoneCard.contacts.setOnClickListener { onContactsClick(it) }
        setUpSubmitClick()
    }

    override fun onFragmentViewInflated() {

    }
    private val pushToggleListener = View.OnClickListener{ onPushToggleClick(it) }
    private fun onPushToggleClick(view: View) { setPushEnabled(!pushEnabled) }

    private fun setPushEnabled(enable: Boolean) {
        pushEnabled = enable
        binding.pushToggle.isSelected = pushEnabled
    }
    private val phoneToggleListener = View.OnClickListener{ onPhoneToggleClick(it) }
    private fun onPhoneToggleClick(view: View) { setPhoneEnabled(!phoneEnabled) }

    /**
     * Enabling shows the chip row, the phone card and the contacts button, then pads the phone
     * field for that button. Disabling hides them but keeps phoneRecipients for collectRecipients.
     */
    private fun setPhoneEnabled(enable: Boolean) {
        phoneEnabled = enable
        binding.phones.root.setVisible(phoneEnabled)
        binding.phoneToggle.isSelected = phoneEnabled
        binding.phoneCard.root.setVisible(phoneEnabled)
        binding.phoneCard.contacts.setVisible(phoneEnabled)
        if(enable) padPhoneFieldForContacts()
    }
    private val emailToggleListener = View.OnClickListener{ onEmailToggleClick(it) }
    private fun onEmailToggleClick(view: View) { setEmailEnabled(!emailEnabled) }

    /**
     * Only visibility and state change here; emailRecipients is kept and handled by
     * collectRecipients.
     */
    private fun setEmailEnabled(enable: Boolean) {
        emailEnabled = enable
        binding.emails.root.setVisible(emailEnabled)
        binding.emailToggle.isSelected = emailEnabled
        binding.emailTil.setVisible(emailEnabled)
    }

    private fun pickContact() {
        // Without READ_CONTACTS it only requests the permission through the activity (code 1002)
        // and does not open the picker, so the user has to tap contacts again after granting.
        if (!PermissionHelper.hasPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
            PermissionHelper.requestPermission(
                requireActivity(), Manifest.permission.READ_CONTACTS, 1002
            )
        } else {
            val contactPickerIntent = Intent(Intent.ACTION_PICK).apply {
                type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            }
            // Request code 101 is the one onActivityResult matches.
            startActivityForResult(contactPickerIntent, 101)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other code, or a cancelled pick, are ignored.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            data?.data?.let { uri ->
                val cursor = context?.contentResolver?.query(
                    uri, arrayOf(
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                    ), null, null, null
                )
                cursor?.apply {
                    if (moveToFirst()) {
                        // Indexes 0 and 1 follow the projection order above: number, then display
                        // name.
                        val phoneNumber = getString(0)
                        val contactName = getString(1)
                        // The contact name becomes key, so the chip is titled by the name rather
                        // than the number.
                        addRecipient(
                            Notification(
                                null,
                                ReminderNotificationKindEnum.SMS.enumValue,
                                contactName,
                                phoneNumber
                            )
                        )
                    }
                    // Closed whether or not a row was found; a null cursor is skipped entirely.
                    close()
                }
            }
        }
    }

    private fun onContactsClick(view: View) {
        pickContact()
    }

    private fun padEmailFieldForAddButton(show: Boolean) {
        // Posting defers the measuredWidth read until the button has been laid out, not while it
        // may still be 0. The field's end padding then keeps text from running under the overlaid
        // button.
        if (show) binding.emailAdd.smsAdd.post { applyEmailPaddingForAddButton() }
        else binding.emailAdd.smsAdd.post { resetEmailFieldPadding() }
    }

    private fun applyEmailPaddingForAddButton() {
        val addButtonWidth: Int = binding.emailAdd.smsAdd.measuredWidth
        binding.email.setPaddingRelative(
            0, 0, addButtonWidth, 0
        )
    }

    private fun resetEmailFieldPadding() {
        binding.email.setPaddingRelative(0, 0, 0, 0)
    }

    private fun padPhoneFieldForAddButton() {
        binding.phoneCard.smsAdd.smsAdd.post { applyPhonePaddingForAddButton() }
    }

    /**
     * The phone field's end padding follows whichever button currently overlays it: the contacts
     * button when empty, the add button when text is present.
     */
    private fun padPhoneFieldForContacts() {
        binding.phoneCard.contacts.post{ applyPhonePaddingForContacts() }
    }

    private fun applyPhonePaddingForContacts() {
        val contactButtonWidth: Int = binding.phoneCard.contacts.measuredWidth
        binding.phoneCard.smsPhone.setPaddingRelative(
            0, 0, contactButtonWidth, 0
        )
    }

    private fun applyPhonePaddingForAddButton() {
        val addButtonWidth: Int = binding.phoneCard.smsAdd.smsAdd.measuredWidth
        binding.phoneCard.smsPhone.setPaddingRelative(
            0, 0, addButtonWidth, 0
        )
    }

    private fun setUpSubmitClick() {
        binding.submit.setOnClickListener {
            // collectRecipients runs before validation, so the host's setNotifications receives
            // the list even when a toast then blocks saving. Emptiness is checked on the lists
            // themselves, so entries marked destroy still count.
            collectRecipients()
            if (emailEnabled && emailRecipients.isEmpty()) {
                showShortToast(getString(R.string.validation_schedule_recipient_email_error))
            } else if (phoneEnabled && phoneRecipients.isEmpty()) {
                showShortToast(getString(R.string.validation_schedule_recipient_phone_error))
            } else {
                hostListener?.saveNotifications(viewModel.getNotifications())
            }
        }
    }

    private fun onPhoneTextChanged(text: CharSequence?) {
        // Swaps the contacts button for the add button once text appears, and back once it is
        // blank. The visibility checks make each swap happen only on the transition, not on every
        // keystroke. Null text changes nothing.
        if (text?.isNotBlank() == true && binding.phoneCard.smsAdd.smsAdd.visibility == View.GONE) {
            binding.phoneCard.smsAdd.smsAdd.show()
            padPhoneFieldForAddButton()
            binding.phoneCard.contacts.hide()
        } else if (text?.isBlank() == true && binding.phoneCard.contacts.visibility == View.GONE) {
            binding.phoneCard.contacts.show()
            padPhoneFieldForContacts()
            binding.phoneCard.smsAdd.smsAdd.hide()
        }
    }

    private fun onAddPhoneClick(v: View) {
        // validateNumber returns a triple: validity, an object carrying calling_code, and the
        // number. Nothing is added or cleared when the number is invalid.
        phoneController?.validateNumber(false)?.let { pair ->
            if (pair.first) {
                // The value joins the calling code and the number with no separator, e.g. "44" and
                // "7700900000" give "447700900000". With key null, the chip is titled by this
                // value.
                addRecipient(
                    Notification(
                        null,
                        ReminderNotificationKindEnum.SMS.enumValue,
                        null,
                        pair.second?.calling_code + pair.third
                    )
                )
                phoneController?.clear()
            }
        }
    }

    private fun onAddEmailClick(v: View) {
        val email = binding.email.text.toString()
        // An invalid address shows a toast and stays in the field for correction.
        when(EmailValidator.isValidEmail(email)) {
            true -> {
                addRecipient(
                    Notification(
                        null,
                        ReminderNotificationKindEnum.EMAIL.enumValue,
                        null,
                        email
                    )
                )
                binding.email.setText("")
            }
            else -> showShortToast(resources.getString(R.string.invalid_email))
        }
    }


    private fun onEmailFocusChange(v: View, hasFocus: Boolean) {
        // The add button appears only while the visible email field has focus, and the padding
        // follows the same flag.
        val showAdd = hasFocus && binding.email.visibility == View.VISIBLE
        binding.emailAdd.smsAdd.setVisible(showAdd)
        padEmailFieldForAddButton(showAdd)
        if (!hasFocus) v.hideKeyboard()
    }

    private fun addPhoneTextWatcher() {
        binding.phoneCard.smsPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onPhoneTextChanged(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * A text watcher is added on every focus change, gained or lost. Typing before the field's
     * first focus change does not swap the buttons.
     */
    private fun onPhoneFocusChange(v: View, hasFocus: Boolean) {
        addPhoneTextWatcher()
        if (!hasFocus) {
            v.hideKeyboard()
        }
    }

    private fun setUpPhoneController() {
        phoneController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.add_ph_optional,
            binding.phoneCard.phoneWidgetLayout
        ).also {
            // Observing the fragment lifecycle lets the controller react to the fragment's
            // lifecycle events.
            lifecycle.addObserver(it)
        }
    }

    /**
     * Chip titles decide duplicates. An SMS entry is titled by key (the contact name) when
     * present, else by value. Two contacts both named "Ann" with different numbers therefore
     * collide, and the second is rejected with the contact error. matched is read right after
     * addChip returns, so only an ifAlreadyAdded call made during addChip stops the add. Entries
     * with no title, or added while the chip group is null, still enter the list without a chip.
     * Kinds other than SMS and email are ignored.
     */
    private fun addRecipient(recipient: Notification) {
        if (recipient.kind == ReminderNotificationKindEnum.SMS.enumValue) {
            var matched = false
            recipient.key?.let {
                phoneChipGroup?.addChip(
                    title = it,
                    onTitleClick = { removeChipByTitle(it) },
                    ifAlreadyAdded = {
                        showShortToast(getString(R.string.repetitive_contact_error))
                        matched = true
                    })
            } ?: recipient.value?.let {
                phoneChipGroup?.addChip(
                    title = it,
                    onTitleClick = { removeChipByTitle(it) },
                    ifAlreadyAdded = {
                        showShortToast(getString(R.string.repetitive_phone_error))
                        matched = true
                    })
            }
            if (matched) return
            phoneRecipients.add(recipient)
        } else if (recipient.kind == ReminderNotificationKindEnum.EMAIL.enumValue) {
            var matched = false
            recipient.value?.let {
                emailChipGroup?.addChip(
                    title = it,
                    onTitleClick = { removeChipByTitle(it) },
                    ifAlreadyAdded = {
                        showShortToast(getString(R.string.repetitive_email_error))
                        matched = true
                    }
                )
            }
            if (matched) return
            emailRecipients.add(recipient)
        }
    }

    /**
     * Rebuilds the full notification list from the current UI state. The set is unordered, so the
     * order of the host's list is not fixed.
     */
    fun collectRecipients() {
        val newRecipients = hashSetOf<Notification>()

        // Collect push data
        if (viewModel.isEditing()) {
            if (pushNotification != null) {
                pushNotification!!.destroy = !pushEnabled
                newRecipients.add(pushNotification!!)
            } else if (pushEnabled) {
                val newPushNotification = Notification(
                    null,
                    ReminderNotificationKindEnum.PUSH_NOTIFICATION.enumValue,
                    null,
                    null
                )
                newRecipients.add(newPushNotification)
            }
        } else {
            // For a new schedule, disabled push is simply left out.
            if (pushEnabled) {
                val newPushNotification = Notification(
                    null,
                    ReminderNotificationKindEnum.PUSH_NOTIFICATION.enumValue,
                    null,
                    null
                )
                newRecipients.add(newPushNotification)
            }
        }

        // Collect phone data
        if (phoneEnabled) {
            newRecipients.addAll(phoneRecipients)
        } else if (viewModel.isEditing()) {
            newRecipients.addAll(phoneRecipients.onEach {
                it.apply {
                    destroy = true
                }
            })
        }

        // Collect email data
        if (emailEnabled) {
            newRecipients.addAll(emailRecipients)
        } else if (viewModel.isEditing()) {
            newRecipients.addAll(emailRecipients.onEach {
                it.apply {
                    destroy = true
                }
            })
        }

        // The view model list is replaced before it is filled, so entries from an earlier call are
        // not kept twice. The same list is then handed to the host.
        viewModel.setNotifications(arrayListOf())
        viewModel.getNotifications()?.addAll(newRecipients)
        hostListener?.setNotifications(viewModel.getNotifications())

    }

    companion object
}
