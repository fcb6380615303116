/*
 * Keeps a chip group's chips: setup clears it, addItems appends plain chips and addChip appends
 * one closable chip per distinct title.
 */
package com.ixlevio.chips

import com.google.android.material.chip.Chip
import com.ixlevio.binding.LayoutChipGroupBinding

/**
 * Fills a chip group with titled chips. A chip's close icon removes it and hands its title to the
 * chip's own callback, or else to the one set with setOnChipTitleClick.
 */
class ChipGroupController(private val binding: LayoutChipGroupBinding) {
    private var onChipTitleClick: ((String) -> Unit)? = null

    fun setup() {
        binding.tasksChipGroup.removeAllViews()
    }

    fun setOnChipTitleClick(listener: (String) -> Unit) {
        onChipTitleClick = listener
    }

    /** Adds read-only chips, one per title, after those shown. */
    fun addItems(titles: List<String>) {
        // No duplicate check here, so the same title can appear twice.
        titles.forEach { title ->
            binding.tasksChipGroup.addView(Chip(binding.root.context).apply { text = title })
        }
    }

    /** Adds a removable chip, unless one with this title is shown; then ifAlreadyAdded runs. */
    fun addChip(title: String, onTitleClick: ((String) -> Unit)? = null, ifAlreadyAdded: (() -> Unit)? = null) {
        val group = binding.tasksChipGroup
        // Every Chip child is compared by its text, read-only ones from addItems included; other
        // children are skipped. If Fuel is shown, adding Fuel runs ifAlreadyAdded and adds
        // nothing.
        if ((0 until group.childCount).any { (group.getChildAt(it) as? Chip)?.text?.toString() == title }) {
            ifAlreadyAdded?.invoke()
            return
        }
        group.addView(Chip(binding.root.context).apply {
            text = title
            isCloseIconVisible = true
            // The callback is picked at click time, so a later setOnChipTitleClick still reaches
            // chips added without their own.
            setOnCloseIconClickListener {
                group.removeView(this)
                (onTitleClick ?: onChipTitleClick)?.invoke(title)
            }
        })
    }
}
