/*
 * Lists the evidence files attached to the publish form, showing each file's name and a preview
 * chosen by its file type. The adapter changes the list it was given in place, so setItems,
 * addItems and removeItemAt change a list the caller may still hold. Tapping a row's close button
 * only reports the item and its position through onDelete. The item is taken out of the list only
 * when removeItemAt is called.
 */
package com.ixtarel.rotafono.presentation.flow.publish.form.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemEvidenceBinding
import com.ixtarel.rotafono.presentation.flow.publish.form.items.EvidenceItem
import com.ixtarel.rotafono.presentation.flow.publish.form.items.EvidenceItemType
import com.ixtarel.rotafono.presentation.utils.ktx.getFilename
import com.ixtarel.rotafono.presentation.utils.ktx.getThumbnail

class PublishFormEvidenceAdapter(
    private val items: MutableList<EvidenceItem>,
    private val onDelete: (item: EvidenceItem, index: Int) -> Unit
) : RecyclerView.Adapter<PublishFormEvidenceAdapter.EvidenceViewHolder>() {

    inner class EvidenceViewHolder(private val binding: ItemEvidenceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EvidenceItem?) {
            val context = itemView.context
            // A null item skips all binding, so the row keeps whatever it showed before.
            item?.apply {
                binding.filenameTextView.text = uri.getFilename(context).toString()
                binding.filenameImageView.clipToOutline = true
                binding.closeButton.setOnClickListener {
                    // layoutPosition is read at click time, so after earlier removals the index
                    // passed to onDelete still matches the row's place in the current list.
                    onDelete(this@apply, layoutPosition)
                }

                // Picks the preview by file type. Any type other than image, video or audio gets
                // the PDF icon. A load still pending from the row's previous file is cancelled.
                Glide.with(context).clear(binding.filenameImageView)
                when (getFileType(context)) {
                    EvidenceItemType.IMAGE -> {
                        // Both Glide caches are skipped, so the uri is read again on every bind
                        // and a file that changed under the same uri is never shown from a stale
                        // cache.
                        Glide.with(context)
                            .load(uri)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .fitCenter()
                            .into(binding.filenameImageView)
                    }

                    EvidenceItemType.VIDEO -> {
                        val thumbnail: Bitmap? = uri.getThumbnail(context)
                        // When no thumbnail comes back, the image view is cleared.
                        binding.filenameImageView.setImageBitmap(thumbnail)
                    }

                    EvidenceItemType.AUDIO -> {
                        binding.filenameImageView.setImageResource(R.drawable.ic_audio)
                    }

                    else -> {
                        binding.filenameImageView.setImageResource(R.drawable.ic_pdf)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EvidenceViewHolder {
        val binding = ItemEvidenceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return EvidenceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EvidenceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * The list is cleared and refilled instead of replaced, so the reference held in items stays
     * the same object.
     */
    fun setItems(_items: List<EvidenceItem>) {
        items.clear()
        items.addAll(_items)
        notifyDataSetChanged()
    }

    fun addItems(_items: List<EvidenceItem>) {
        items.addAll(_items)
        // The inserted range starts at the old size. Example: with 3 items, adding 2 gives size 5,
        // so the range is start 5 − 2 = 3 and count 2.
        notifyItemRangeInserted(items.size - _items.size, _items.size)
    }

    fun removeItemAt(index: Int) {
        items.removeAt(index)
        // index must be within 0 until items.size, otherwise removeAt throws before the adapter is
        // notified.
        notifyItemRangeRemoved(index, 1)
    }
}
