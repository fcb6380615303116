/*
 * Shows one action button as a single-row list that can be switched off. Every tap on the holder's
 * button is forwarded straight to clickListener. The optional title is bound as the row's text,
 * and a null title is passed as an empty string so the title view is hidden.
 */
package com.ixlevio.common.widget.imageSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlevio.binding.ItemActionBinding
import com.ixlevio.countrycode.BaseListAdapter
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.core.viewholder.BaseViewHolder

class ActionButtonAdapter(
    private val title: String?,
    val clickListener: () -> Unit
) : BaseListAdapter<ActionButtonAdapter.ActionViewHolder, String>()  {

    /**
     * Drives getItemCount: true gives one row, false gives none.
     */
    private var visible = true

    inner class ActionViewHolder(private val itemBinding: ItemActionBinding) :
            BaseViewHolder<String>(itemBinding.root) {

        init {
            itemBinding.actionButton.setOnClickListener {
                onItemClick(this, it)
            }
        }

        private fun onItemClick(actionViewHolder: ActionViewHolder, it: View?) {
            actionViewHolder.invokeClick()
        }

        private fun invokeClick() {
            clickListener()
        }

        override fun bind(t: String) {
            if(t.isEmpty()){
                ViewUtils.hide(itemBinding.titleTv)
            } else{
                ViewUtils.show(itemBinding.titleTv)
                itemBinding.titleTv.text = t
            }
        }

        override fun onViewRecycled() {}
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        // A null title becomes "", which bind turns into a hidden title view rather than empty
        // text.
        holder.bind(title ?: "")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        var binding = ItemActionBinding.inflate( LayoutInflater.from(parent.context),parent,false)
        return ActionViewHolder(binding)
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        // Needed because the count switches between 0 and 1, so the list must redraw.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if(visible) 1 else 0
    }
}
