/*
 * Lists related cured cases as cards showing a title, a relative publish time and a resized cover
 * image; tapping a card hands its case to onCase. Count and bind both read the public items
 * property, so a reassigned list is used from the next count and bind onward.
 */
package com.ixtarel.rotafono.presentation.flow.main.notes.detail.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemRelatedNoteBinding
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.presentation.utils.ktx.toFriendlyTimeAgo

class RelatedCasesAdapter(
    var items: List<CuredCase>,
    private val onCase: (CuredCase) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ItemViewHolder(
        private val binding: ItemRelatedNoteBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CuredCase) {
            val context = binding.root.context

            binding.titleTextView.text = item.title
            binding.dateTextView.text = item.getPublishedAt().toFriendlyTimeAgo()

            // 200 and 112 dp are converted to pixels with the system display density; at density
            // 2.0 they become 400.0 and 224.0.
            val FIXED_SIZE = (200 * Resources.getSystem().displayMetrics.density)
            val FIXED_HEIGHT = (112 * Resources.getSystem().displayMetrics.density)

            // Insert the size segment after the image host to request a resized banner
            val resizeUrlCoverImage = "https://img.cdn.example/" + FIXED_SIZE.toString() + "x" + FIXED_SIZE.toString() + "/"
            // The Float text keeps its decimal, so at density 2.0 the inserted segment is
            // "400.0x400.0/". A null bannerUrl leaves resizedBannerUrl null.
            val resizedBannerUrl = item.bannerUrl?.replace("https://img.cdn.example/", resizeUrlCoverImage)

            // If the resized URL fails, Glide falls back to the unmodified bannerUrl, decoding to
            // the pixel width and height computed above.
            Glide.with(context)
                .load(resizedBannerUrl)
                .placeholder(R.drawable.placeholder_16_1)
                .error(item.bannerUrl)
                .override(FIXED_SIZE.toInt(),FIXED_HEIGHT.toInt())
                .into(binding.coverImageView)

            // The listener is set on every bind, so a recycled card reports the item it currently
            // shows.
            binding.root.setOnClickListener {
                onCase(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ItemViewHolder(ItemRelatedNoteBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ItemViewHolder -> {
                holder.bind(items[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
