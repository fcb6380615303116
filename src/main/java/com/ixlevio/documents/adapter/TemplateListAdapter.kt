/*
 * Shows each template's name and document count from a fixed list, and reports a tap by the row's
 * position in that list.
 */
package com.ixlevio.documents.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.binding.ItemTemplatesListBinding
import com.ixlevio.documents.models.Template

/** The document templates of an entity, each with its document count; a tap gives its position. */
class TemplateListAdapter(
    private val templates: List<Template>,
    private val onTemplateClick: (Int) -> Unit
) : RecyclerView.Adapter<TemplateListAdapter.TemplateViewHolder>() {

    class TemplateViewHolder(val binding: ItemTemplatesListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TemplateViewHolder(ItemTemplatesListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val template = templates[position]
        holder.binding.templateNameTv.text = template.documentName
        /**
         * A template without a count shows 0.
         */
        holder.binding.templateCountTv.text = (template.documentCount ?: 0).toString()
        /**
         * The position is read when tapped rather than captured at bind, so a recycled holder
         * reports its current row.
         */
        holder.binding.root.setOnClickListener { onTemplateClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = templates.size
}
