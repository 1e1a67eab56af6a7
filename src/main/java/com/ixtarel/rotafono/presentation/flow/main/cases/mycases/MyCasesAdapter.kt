/*
 * Shows chat cases in a RecyclerView and reports taps through onCase with the case and its current
 * row. The adapter renders straight from the mutable list it is given. Its add, update, remove and
 * clear methods edit that list and then send the matching notify call, so only the changed rows
 * are redrawn.
 */
package com.ixtarel.rotafono.presentation.flow.main.cases.mycases

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.ixtarel.rotafono.databinding.ItemMyCaseBinding
import com.ixtarel.rotafono.domain.model.ChatCase
import com.ixtarel.rotafono.presentation.utils.ktx.toFormattedDate
import java.util.TimeZone

class MyCasesAdapter(
    private val items: MutableList<ChatCase>,
    private val onCase: (case: ChatCase, position: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class CaseViewHolder(private val binding: ItemMyCaseBinding)
        : ViewHolder(binding.root) {

        fun bind(item: ChatCase?) {
            val context = itemView.context

            binding.apply {
                titleTextView.text = item?.title
                descTextView.text = item?.description
                val timeZoneId = TimeZone.getDefault().id
                dateTextView.text = item?.createdAt?.time?.toFormattedDate(tz = timeZoneId)
                (item?.unread ?: 0).let {
                    // A null or zero unread count hides the marker with INVISIBLE, so the row
                    // keeps its space. Any other count shows it, including a negative one.
                    unreadIndicatorView.visibility = when (it) {
                        0 -> View.INVISIBLE
                        else -> View.VISIBLE
                    }
                }

                itemMyCaseCell.setOnClickListener {
                    item?.let {
                        // layoutPosition is read at click time. It reflects where the row sits
                        // after later inserts or removals, not the position it was bound at.
                        onCase(it, layoutPosition)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        CaseViewHolder(ItemMyCaseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is CaseViewHolder) {
            val item = items[position]
            holder.bind(item)
        }
    }

    override fun getItemCount() = items.size

    fun addItems(newItems: List<ChatCase>) {
        items.addAll(newItems)
        // The inserted range starts at the old size. With 5 items and 3 new ones, the size becomes
        // 8 and rows 5 to 7 are announced.
        notifyItemRangeInserted(items.size - newItems.size, newItems.size)
    }

    fun addItem(item: ChatCase) {
        val pos = items.size
        items.add(item)
        notifyItemRangeInserted(pos, 1)
    }

    fun addItemToTop(item: ChatCase) {
        items.add(0, item)
        notifyItemRangeInserted(0, 1)
    }

    fun updateItem(item: ChatCase) {
        // Rows are matched by id, so a fresh copy of a case replaces its row. An unknown id is
        // ignored, and removeItem below does the same.
        val pos = items.indexOfFirst { it.id == item.id }
        if (pos >= 0) {
            items[pos] = item
            notifyItemRangeChanged(pos, 1)
        }
    }

    fun removeItem(item: ChatCase) {
        val pos = items.indexOfFirst { it.id == item.id }
        if (pos >= 0) {
            items.removeAt(pos)
            notifyItemRangeRemoved(pos, 1)
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }
}
