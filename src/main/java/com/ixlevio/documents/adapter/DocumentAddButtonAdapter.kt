/*
 * Supplies a RecyclerView list holding at most one add button, whose tap runs navigationListener.
 * The item exists only while the permission object reports write access; a null permission object
 * also yields zero items. The holder sets its click listener once, when it is created, so bind,
 * recycling and onBindViewHolder have nothing to do.
 */
package com.ixlevio.documents.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixlevio.binding.DocumentAddButtonBinding
import com.ixlevio.countrycode.BaseListAdapter
import com.ixlevio.core.viewholder.BaseViewHolder
import com.ixlevio.permissions.manager.AccessControlManager

class DocumentAddButtonAdapter(val navigationListener: () -> Unit) : BaseListAdapter<DocumentAddButtonAdapter.AddButtonViewHolder, String>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddButtonViewHolder {
        val addButtonBinding = DocumentAddButtonBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)

        return AddButtonViewHolder(addButtonBinding)
    }

    // The add button is only shown to users with write access
    override fun getItemCount() =
            if (AccessControlManager.getPermissions()?.isWritable == true) 1 else 0

    /**
     * Inner class so that the click handler can reach the adapter's navigationListener; bind
     * receives a String but ignores it.
     */
    inner class AddButtonViewHolder(private val binding: DocumentAddButtonBinding) : BaseViewHolder<String>(binding.root) {
        init {
            binding.root.setOnClickListener {
                navigationListener.invoke()
            }
        }

        override fun onViewRecycled() {}

        override fun bind(t: String) {}
    }

    override fun onBindViewHolder(holder: AddButtonViewHolder, position: Int) {
    }
}
