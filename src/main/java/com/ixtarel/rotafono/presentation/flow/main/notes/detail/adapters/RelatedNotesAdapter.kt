/*
 * Shows related editorial notes in a RecyclerView, each row with a title, a relative publish time
 * and a cover image, and passes the tapped note to the `onNote` callback. `onCreateViewHolder`
 * inflates a row binding and wraps it in an `ItemViewHolder`. `onBindViewHolder` then picks the
 * note at that position from `items` and fills the row through `bind`. Nothing here notifies the
 * adapter when `items` is reassigned.
 */
package com.ixtarel.rotafono.presentation.flow.main.notes.detail.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemRelatedNoteBinding
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.presentation.utils.ktx.toFriendlyTimeAgo

class RelatedNotesAdapter(
    var items: List<EditorialNote>,
    private val onNote: (EditorialNote) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ItemViewHolder(private val binding: ItemRelatedNoteBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EditorialNote) {
            binding.apply {
                val context = itemView.context
                titleTextView.text = item.title
                dateTextView.text = item.publishedAt.toFriendlyTimeAgo()

                // Cover size: 200dp x 112dp converted to pixels
                val coverWidth = (200 * Resources.getSystem().displayMetrics.density)
                val coverHeight = (112 * Resources.getSystem().displayMetrics.density)

                // The same placeholder drawable covers both loading and failure, and `override`
                // makes Glide decode to the computed pixel size.
                Glide.with(context)
                    .load(item.imageInfo?.imageNormal)
                    .placeholder(R.drawable.placeholder_16_1)
                    .error(R.drawable.placeholder_16_1)
                    .override(coverWidth.toInt(), coverHeight.toInt())
                    .into(coverImageView)

                // Set again on every bind so a recycled row reports the note it currently shows.
                root.setOnClickListener { onNote(item) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemRelatedNoteBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items[position]

        // Only `ItemViewHolder` is ever created, so any other holder type is left unbound.
        when (holder) {
            is ItemViewHolder -> holder.bind(currentItem)
        }
    }

    override fun getItemCount() = items.size
}
