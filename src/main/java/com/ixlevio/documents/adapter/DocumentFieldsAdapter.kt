/*
 * Renders document fields as form rows, picking a holder by each field's inputType: a text or
 * number input, a dropdown, or a date or date-time picker. User edits are written back into
 * fields[position].value and passed with the shared valueMap to the holder's notifyFieldChanged;
 * getValueObjects exposes that same map. The expiry_date row also shows a reminder line whose taps
 * call navigationListener.onDocumentUpdated. Binding that row with a value records
 * reminderPosition, so that assigning reminder later redraws just that row. Every bind reads
 * editable, so a change to it only reaches rows bound afterwards.
 */
package com.ixlevio.documents.adapter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.ixlevio.binding.DocumentFieldBinding
import com.ixlevio.binding.DocumentSpinnerBinding
import com.ixlevio.common.base.FileSelectorActivity
import com.ixlevio.countrycode.BaseListAdapter
import com.ixlevio.core.date.format.DateFormatters
import com.ixlevio.core.view.getString
import com.ixlevio.core.view.hide
import com.ixlevio.core.extensions.hideKeyboard
import com.ixlevio.core.view.show
import com.ixlevio.core.extensions.toSeconds
import com.ixlevio.util.DatePickerHelper
import com.ixlevio.documentReminder.models.DocumentReminder
import com.ixlevio.documentReminder.models.DocumentReminderListItem
import com.ixlevio.documents.DocumentFieldViewHolder
import com.ixlevio.documents.DocumentFilterCache
import com.ixlevio.documents.listeners.DocumentActionCallback
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentValueObject
import com.ixlevio.documents.models.FieldTypes
import java.util.Calendar
import java.util.Date

class DocumentFieldsAdapter(
        fieldsList: List<DocumentDetailsFieldsWithValues>,
        val documentId: String?,
        val navigationListener: DocumentActionCallback
) : BaseListAdapter<DocumentFieldViewHolder, DocumentDetailsFieldsWithValues>() {

    /**
     * Null until an expiry_date field that has a value is bound; while it stays null, setting
     * reminder redraws nothing.
     */
    var reminderPosition: Int? = null
    var fields: List<DocumentDetailsFieldsWithValues> = fieldsList
    /**
     * Handed to notifyFieldChanged on every user edit; getValueObjects returns this same instance
     * typed as a read-only Map, not a copy.
     */
    var valueMap = hashMapOf<Int, DocumentValueObject>()
    var reminder: DocumentReminder? = null
        set(value) {
            field = value
            reminderPosition?.let { notifyItemChanged(it) }
        }
    var editable: Boolean = false

    override fun getItemCount() = fields.size

    /**
     * The field's inputType is used directly as the view type, so onCreateViewHolder switches on
     * FieldTypes values; a null inputType becomes 0.
     */
    override fun getItemViewType(position: Int) = fields[position].inputType ?: 0

    fun getValueObjects(): Map<Int, DocumentValueObject> = valueMap

    override fun onBindViewHolder(holder: DocumentFieldViewHolder, position: Int) {
        holder.bind(fields[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentFieldViewHolder {
        // Any view type not matched below falls back to a plain input row, the same holder that
        // TEXT and INTEGER use.
        return when (viewType) {
            FieldTypes.TEXT.value, FieldTypes.INTEGER.value -> {
                val documentFieldBinding =
                        DocumentFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The field type is kept so that bind can choose a numeric or a text keyboard.
                EditTextViewHolder(documentFieldBinding, viewType)
            }
            FieldTypes.DROPDOWN.value -> {
                val documentSpinnerBinding =
                        DocumentSpinnerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SpinnerViewHolder(documentSpinnerBinding)
            }
            FieldTypes.DATETIME.value, FieldTypes.DATE.value -> {
                val documentFieldBinding =
                        DocumentFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DateTimeViewHolder(documentFieldBinding, viewType)
            }
            else -> {
                val documentFieldBinding =
                        DocumentFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EditTextViewHolder(documentFieldBinding, viewType)
            }
        }
    }

    inner class EditTextViewHolder(private val editTextBinding: DocumentFieldBinding,
                                   private val fieldType: Int) : DocumentFieldViewHolder(editTextBinding.root) {

        init {
            // Registered once per holder, not per bind; absoluteAdapterPosition is read when the
            // text changes, so a recycled view writes to the field it currently shows.
            editTextBinding.inputEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        // Only user edits are stored, not text set while binding
                        if (editTextBinding.inputEt.hasFocus()) {
                            // Stores the raw text both on the field model and through
                            // notifyFieldChanged.
                            fields[absoluteAdapterPosition].value = s.toString()
                            notifyFieldChanged(valueMap, fields[absoluteAdapterPosition], s.toString())
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        override fun bind(t: DocumentDetailsFieldsWithValues) {
            // Only INTEGER gets a numeric keyboard; TEXT and every unmatched type get plain text.
            editTextBinding.inputEt.inputType =
                    if (fieldType == FieldTypes.INTEGER.value)
                        InputType.TYPE_CLASS_NUMBER else
                        InputType.TYPE_CLASS_TEXT
            editTextBinding.inputLayout.hint = fieldLabel(t)
            t.helpText?.let {
                editTextBinding.helpTextTv.text = it
                editTextBinding.helpTextTv.show()
            } ?: run {
                editTextBinding.helpTextTv.hide()
            }
            editTextBinding.inputEt.isEnabled = editable
            // Clears text left over from whichever field this recycled view showed before.
            if (t.value != null)
                editTextBinding.inputEt.setText(t.value)
            else
                editTextBinding.inputEt.text?.clear()
        }
    }

    inner class SpinnerViewHolder(private val spinnerBinding: DocumentSpinnerBinding) : DocumentFieldViewHolder(spinnerBinding.root) {

        /**
         * Created on first use; the same listener is reattached whenever bind finds the form
         * editable.
         */
        private val spinnerListener: SpinnerItemSelectedListener by lazy {
            SpinnerItemSelectedListener(this, this@DocumentFieldsAdapter)
        }

        init {
            spinnerBinding.spinner.onItemSelectedListener = spinnerListener
        }

        override fun bind(t: DocumentDetailsFieldsWithValues) {
            spinnerBinding.titleTv.text = fieldLabel(t)
            // The list adapter is replaced only when options are non-null, so with null options
            // the spinner keeps the previous adapter.
            t.options?.let { options ->
                spinnerBinding.spinner.adapter = ArrayAdapter(spinnerBinding.root.context,
                        com.ixlevio.R.layout.spinner_view,
                        options)
            }
            spinnerBinding.spinner.setSelection(findSelectedIndex(t.options, t.value))
            spinnerBinding.spinner.isEnabled = editable
            // Detaching the listener while read-only stops selection changes from being written to
            // the field.
            if (editable) spinnerBinding.spinner.onItemSelectedListener = spinnerListener
            else spinnerBinding.spinner.onItemSelectedListener = null
        }

        /**
         * Index of the stored value, for example options [A, B, C] with value B gives 1; null or
         * empty options, or a null value, give 0, and a value that is not in the list gives
         * indexOf's -1.
         */
        private fun findSelectedIndex(options: List<String>?, value: String?): Int {
            return options?.ifEmpty { null }?.let { value?.let { options.indexOf(it) } } ?: 0
        }

        /**
         * Takes the holder and adapter explicitly and reads the row position at selection time, so
         * a recycled holder updates its current field.
         */
        inner class SpinnerItemSelectedListener(private val holder: SpinnerViewHolder, private val adapter: DocumentFieldsAdapter) : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                holder.spinnerBinding.spinner.setSelection(position)
                // Stores the chosen option string itself, not its index.
                adapter.fields[holder.absoluteAdapterPosition].value = holder.spinnerBinding.spinner.adapter.getItem(position) as String
                holder.notifyFieldChanged(adapter.valueMap, adapter.fields[holder.absoluteAdapterPosition], holder.spinnerBinding.spinner.adapter.getItem(position) as String)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * fieldKey and expiryMillis belong to each holder and are refreshed on bind; expiryMillis is
     * the expiry value sent with every reminder callback.
     */
    inner class DateTimeViewHolder(private val dateTimeBinding: DocumentFieldBinding, private val fieldType: Int) : DocumentFieldViewHolder(dateTimeBinding.root) {
        private var fieldKey: String? = null
        /**
         * Stays 0 until an expiry_date value is bound or picked.
         */
        private var expiryMillis: Long = 0

        /**
         * A single listener, shared by init and bind, so bind can detach it and reattach it.
         */
        private val clickListener by lazy {
            View.OnClickListener {
                dateTimeBinding.root.hideKeyboard()
                openDatePicker()
            }
        }

        init {
            dateTimeBinding.inputEt.apply {
                // Keeps the field from taking focus on touch, so a tap opens the picker instead of
                // the keyboard.
                isFocusableInTouchMode = false
                setOnClickListener(clickListener)
            }
        }

        private fun openDatePicker() {
            showDatePicker()
        }

        private fun showDatePicker() {
            val calendar = Calendar.getInstance()
            // The hosting context must be a FileSelectorActivity, otherwise this cast throws.
            val supportFragmentManager = (dateTimeBinding.root.context as FileSelectorActivity).supportFragmentManager
            // The picker opens on the current date; its callback receives the chosen time in
            // milliseconds.
            DatePickerHelper.show(supportFragmentManager, calendar.timeInMillis) {
                // DATETIME fields go on to the time picker, which completes the value; DATE fields
                // are finished here.
                if (fieldType == FieldTypes.DATETIME.value) {
                    showTimePicker(it)
                } else {
                    dateTimeBinding.inputEt.setText(DateFormatters.dateFormat().format(Date(it)))
                    if (fieldKey == "expiry_date")
                        expiryMillis = it
                    // The field keeps the milliseconds string, which bind later parses with toLong
                    // and formats, while notifyFieldChanged receives the toSeconds form.
                    fields[absoluteAdapterPosition].value = it.toString()
                    notifyFieldChanged(valueMap, fields[absoluteAdapterPosition], it.toSeconds().toString())
                }
            }
        }

        private fun showTimePicker(value: Long) {
            val calendar = Calendar.getInstance()
            // The hour and minute are read before the calendar is moved to the picked date, so the
            // clock starts at the current time of day.
            val hours = calendar.get(Calendar.HOUR_OF_DAY)
            val minutes = calendar.get(Calendar.MINUTE)
            calendar.timeInMillis = value
            val timePicker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_12H)
                    .setHour(hours)
                    .setMinute(minutes)
                    .build()

            timePicker.addOnPositiveButtonClickListener {
                // Merges the chosen hour and minute into the picked date; the seconds and
                // milliseconds come from the date picker's value.
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                calendar.set(Calendar.MINUTE, timePicker.minute)
                val millis = calendar.timeInMillis
                dateTimeBinding.inputEt.setText(DateFormatters.dateTimeFormat().format(Date(millis)))
                if (fieldKey == "expiry_date")
                    expiryMillis = millis
                // Same split as the date-only path: milliseconds on the field, the toSeconds form
                // to notifyFieldChanged.
                fields[absoluteAdapterPosition].value = millis.toString()
                notifyFieldChanged(valueMap, fields[absoluteAdapterPosition], millis.toSeconds().toString())
            }
            timePicker.show((dateTimeBinding.root.context as FileSelectorActivity).supportFragmentManager, timePicker.toString())
        }

        override fun bind(t: DocumentDetailsFieldsWithValues) {
            dateTimeBinding.inputLayout.hint = fieldLabel(t)
            fieldKey = t.key
            dateTimeBinding.inputEt.isEnabled = editable
            // Removing the listener while read-only stops taps from opening the pickers.
            if (editable) dateTimeBinding.inputEt.setOnClickListener(clickListener)
            else dateTimeBinding.inputEt.setOnClickListener(null)
            val value = t.value
            if (value != null) {
                if (t.key == "expiry_date") {
                    // The stored value must be a numeric millisecond string, because toLong throws
                    // on anything else.
                    expiryMillis = value.toLong()
                    // Remembers this row so that assigning reminder later refreshes it.
                    reminderPosition = absoluteAdapterPosition
                }
                dateTimeBinding.inputEt.setText(
                        if (fieldType == FieldTypes.DATETIME.value)
                            DateFormatters.dateTimeFormat().format(Date(value.toLong()))
                        else
                            DateFormatters.dateFormat().format(Date(value.toLong())))
            } else {
                dateTimeBinding.inputEt.text?.clear()
            }
            t.helpText?.let {
                dateTimeBinding.helpTextTv.text = it
                dateTimeBinding.helpTextTv.show()
            } ?: dateTimeBinding.helpTextTv.hide()
            // A local copy, so the null-or-empty check below can smart-cast the property.
            val documentId = documentId
            // Saved documents take their reminder from the cache, new ones from the pending reminder
            val reminder: DocumentReminderListItem? = if (!documentId.isNullOrEmpty()) {
                val doc = DocumentFilterCache.instance().findDocument(documentId)
                doc?.reminder
            } else DocumentReminderListItem(reminder?.id,
                    reminder?.dueDate)
            // Only the expiry_date field shows reminder controls; other date fields hide both
            // reminder views.
            if (t.key == "expiry_date") {
                // A reminder with an overdue date shows that date with an edit action; a missing
                // reminder or date falls back to the set-reminder action.
                reminder?.let {
                    it.overDueDate?.let { dueDate ->
                        showReminderDue(documentId, dueDate, it.id.toString())
                    } ?: showSetReminder(documentId)
                } ?: showSetReminder(documentId)
            } else {
                dateTimeBinding.reminderValueTv.hide()
                dateTimeBinding.setReminderTv.hide()
            }
        }

        /**
         * Moves the action to start after valueAnchor so that it sits beside the due date, then
         * shows the date with an edit label.
         */
        private fun showReminderDue(
                documentId: String?,
                dueDate: Long,
                reminderId: String
        ) {
            dateTimeBinding.reminderValueTv.show()
            dateTimeBinding.setReminderTv.show()
            (dateTimeBinding.setReminderTv.layoutParams as ConstraintLayout.LayoutParams).apply {
                endToStart = ConstraintLayout.LayoutParams.UNSET
                startToEnd = dateTimeBinding.valueAnchor.id
            }
            dateTimeBinding.reminderValueTv.text = String.format(
                    getString(com.ixlevio.R.string.reminder_date_value),
                    DateFormatters.dateFormat().format(Date(dueDate))
            )
            dateTimeBinding.setReminderTv.text =
                    getString(com.ixlevio.R.string.edit_reminder)
            dateTimeBinding.setReminderTv.setOnClickListener {
                // Sends the existing reminder id and due date, with true marking an edit of an
                // existing reminder.
                navigationListener.onDocumentUpdated(documentId, reminderId, expiryMillis, dueDate, true)
            }
        }

        /**
         * Hides the due date and ends the action at valueAnchor instead, clearing the start
         * constraint that showReminderDue sets.
         */
        private fun showSetReminder(documentId: String?) {
            dateTimeBinding.reminderValueTv.hide()
            dateTimeBinding.setReminderTv.show()
            (dateTimeBinding.setReminderTv.layoutParams as ConstraintLayout.LayoutParams).apply {
                endToStart = dateTimeBinding.valueAnchor.id
                startToEnd = ConstraintLayout.LayoutParams.UNSET
            }
            dateTimeBinding.setReminderTv.text =
                    getString(com.ixlevio.R.string.set_reminder)
            dateTimeBinding.setReminderTv.setOnClickListener {
                // Sends no reminder id or due date, with false marking a new reminder;
                // expiryMillis may still be 0 if no expiry date is set.
                navigationListener.onDocumentUpdated(documentId, null, expiryMillis, null, false)
            }
        }
    }
}
