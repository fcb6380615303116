/*
 * Lists the given countries through CountryCodeAdapter, passing the current choice along. A pick
 * goes to the caller's listener and then closes the dialog. The dialog's inputs are plain fields
 * set by newInstance, so they last only as long as this instance does.
 */
package com.ixlevio.core.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.countrycode.CountryCodeAdapter

/**
 * A dialog listing the countries; a tap picks one and closes it.
 */
class CountryPicker : DialogFragment() {

    interface CountrySelectionListener {
        fun onCountrySelected(country: CountryCodesModel?)
    }

    private var selected: CountryCodesModel? = null
    private var countries: List<CountryCodesModel> = emptyList()
    private var listener: CountrySelectionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reopened after the process was recreated it has no list, so it closes.
        if (listener == null) dismissAllowingStateLoss()
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // The adapter gets a wrapper listener, so the caller's listener runs before the dialog
            // closes.
            adapter = CountryCodeAdapter(selected, countries, object : CountrySelectionListener {
                override fun onCountrySelected(country: CountryCodesModel?) {
                    listener?.onCountrySelected(country)
                    dismiss()
                }
            })
        }
    }

    companion object {
        /**
         * Use this rather than the constructor: a bare instance has no listener, so it closes
         * itself as soon as it opens.
         */
        fun newInstance(
            selected: CountryCodesModel?,
            countries: List<CountryCodesModel>,
            listener: CountrySelectionListener
        ) = CountryPicker().apply {
            this.selected = selected
            this.countries = countries
            this.listener = listener
        }
    }
}
