/*
 * Shows a nullable list of countries as single-choice rows, each with a flag emoji and "name
 * (calling code)". The adapter keeps one selected index: onBindViewHolder marks each row's
 * indicator from it, and the holder's tap handler changes it and tells the listener which country
 * was picked. A null list is treated as empty. Items are looked up only by index, so the list is
 * expected not to change under the adapter.
 */
package com.ixlevio.countrycode

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.binding.ItemSingleChoiceBinding
import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.core.country.CountryPicker.CountrySelectionListener
import com.ixlevio.util.AppUtils

class CountryCodeAdapter(
    selectedCountry: CountryCodesModel?,
    val countries: List<CountryCodesModel>?,
    val listener: CountrySelectionListener
) : RecyclerView.Adapter<CountryCodeAdapter.CountryViewHolder>() {
    var selectedPosition: Int

    init {
        // indexOf returns -1 when selectedCountry is null or not in the list, so no row starts
        // marked. Only a null list gives 0, and that list has no rows.
        selectedPosition = countries?.indexOf(selectedCountry) ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val itemSingleChoiceBinding: ItemSingleChoiceBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_single_choice,
                parent,
                false
            )
        // The cast requires the container's layout params to be ConstraintLayout params. The
        // margins are 15dp left and right and 12dp top and bottom, converted to pixels for the
        // parent's display density.
        val layoutParams =
            itemSingleChoiceBinding.container.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(
            AppUtils.dpToPx(15f, parent.context).toInt(),
            AppUtils.dpToPx(12f, parent.context).toInt(),
            AppUtils.dpToPx(15f, parent.context).toInt(),
            AppUtils.dpToPx(12f, parent.context).toInt())
        return CountryViewHolder(itemSingleChoiceBinding)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // getItemCount returns 0 for a null list, so get is reached only for indices within a
        // non-null list.
        holder.bind(countries?.get(position))
        holder.setSelected(selectedPosition == position)
    }

    override fun getItemCount(): Int {
        return countries?.size ?: 0
    }

    inner class CountryViewHolder(private val binding: ItemSingleChoiceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setSelected(selected: Boolean) {
            binding.selectionIndicator.isSelected = selected
        }

        fun bind(countryCodesModel: CountryCodesModel?) {
            if (countryCodesModel != null) {
                binding.nameText.text =
                    countryCodesModel.name + " (" + countryCodesModel.calling_code + ")"
                binding.flagText.text =
                    AppUtils.toFlagEmoji(countryCodesModel.country_code)
            }
        }

        init {
            // The single-argument setTextAppearance exists only from API 23 (M). Older devices
            // need the overload that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.nameText.setTextAppearance(R.style.Heading)
            } else {
                binding.nameText.setTextAppearance(
                    binding.root.context,
                    R.style.Heading
                )
            }
            // Moves the selection to the tapped row and redraws both the old and the new row
            binding.root.setOnClickListener {
                // The old index is read before it is overwritten so that both rows rebind. For
                // example, with row 2 selected and row 5 tapped, row 2 loses its indicator and row
                // 5 gains it.
                val oldSelectedPosition = selectedPosition
                val position = adapterPosition
                selectedPosition = position
                notifyItemChanged(oldSelectedPosition)
                notifyItemChanged(position)
                listener.onCountrySelected(countries?.get(position))
            }
        }
    }
}
