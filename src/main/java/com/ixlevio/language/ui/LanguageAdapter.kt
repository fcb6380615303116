/*
 * A single-choice list kept in selectedPosition. A tap moves the selection, rebinds the old and
 * the new row, and passes the tapped language to onClick.
 */
package com.ixlevio.language.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.binding.ItemSingleChoiceBinding
import com.ixlevio.language.model.LanguageResponseModel

/**
 * The languages as single-choice rows; a tap selects the row and reports its language.
 */
class LanguageAdapter(
    private val languages: List<LanguageResponseModel>,
    selected: LanguageResponseModel?,
    private val onClick: (LanguageResponseModel) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * indexOf compares by data-class equality, code and name, so a different but equal instance
     * still matches; a null or missing selection gives -1, and then no row is selected.
     */
    private var selectedPosition = languages.indexOf(selected)
    private var onboarding = false

    /**
     * During onboarding no row starts selected, so the first tap is a choice.
     */
    fun setOnboarding(onboarding: Boolean) {
        this.onboarding = onboarding
        // Turning onboarding off keeps the current selection and only rebinds.
        if (onboarding) selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LanguageViewHolder(ItemSingleChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.binding.nameText.text = languages[position].languageName
        // Only the row at selectedPosition shows as selected.
        holder.binding.selectionIndicator.isSelected = position == selectedPosition
    }

    override fun getItemCount() = languages.size

    inner class LanguageViewHolder(val binding: ItemSingleChoiceBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val old = selectedPosition
                selectedPosition = bindingAdapterPosition
                // The old row is rebound so that its indicator clears, then the new one so that it
                // lights, before onClick runs.
                notifyItemChanged(old)
                notifyItemChanged(selectedPosition)
                onClick(languages[selectedPosition])
            }
        }
    }
}
