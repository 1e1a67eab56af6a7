/*
 * Shows a fixed list of RSS news items, one row each with the item's title and, for image media, a
 * picture loaded through Glide. Rows are inflated in onCreateViewHolder and filled by position in
 * bind. Tapping a row passes the item's link to onItemClick, which decides what to open.
 */
package com.ixtarel.rotafono.presentation.flow.main.fonobot.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemFonobotChatLastNewsItemBinding
import com.ixtarel.rotafono.domain.model.rss.RssItem
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener

class LastNewsAdapter(
    private val items: List<RssItem>,
    val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFonobotChatLastNewsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return LastNewsItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only LastNewsItemViewHolder is ever created, so no other holder type needs handling.
        when (holder) {
            is LastNewsItemViewHolder -> holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    inner class LastNewsItemViewHolder(
        private val binding: ItemFonobotChatLastNewsItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RssItem) {
            val context = itemView.context
            // The description view is filled with the item's title.
            binding.descTextView.text = item.title

            // Only media types starting with "image/" are loaded; a null or other media type shows
            // the placeholder, dropping a recycled row's picture. The placeholder shows while
            // loading and on failure.
            if (item?.mediaType?.startsWith("image/") == true) {
                Glide.with(context)
                    .load(item?.mediaUrl)
                    .placeholder(R.drawable.placeholder_16_1)
                    .error(R.drawable.placeholder_16_1)
                    .into(binding.imageView)
            } else {
                // Clearing first cancels any Glide load still running for this recycled view,
                // which could otherwise finish later and put an earlier item's picture over the
                // placeholder.
                Glide.with(context).clear(binding.imageView)
                binding.imageView.setImageResource(R.drawable.placeholder_16_1)
            }

            // The listener is set again on each bind so it uses the link of the item the row now
            // shows; a null link makes the tap do nothing.
            binding.root.setSafeOnClickListener {
                item.link?.let { url -> onItemClick(url) }
            }
        }
    }
}
