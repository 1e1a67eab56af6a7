/*
 * Shows cured cases as a list of small cards, each with a banner image, a title and a type, and
 * reports taps through onCase with the item and its current position. setItems, addItems and
 * clearList change the backing list and then redraw every row. onBindViewHolder reads that same
 * list, so the rows always show its latest contents.
 */
package com.ixtarel.rotafono.presentation.flow.main.home.adapters

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemCaseSmallBinding
import com.ixtarel.rotafono.domain.model.CuredCase

/**
 * The items list is the caller's own object and is changed in place, so the caller sees every
 * change these methods make.
 */
class CaseAdapter(
    private val items: MutableList<CuredCase>,
    private val onCase: (item: CuredCase, pos: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val TAG = this::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCaseSmallBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false)
        return CaseViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(_items: List<CuredCase>) {
        items.clear()
        items.addAll(_items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItems(_items: List<CuredCase>) {
        items.addAll(_items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearList() {
        items.clear()
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only CaseViewHolder, so this check always passes.
        if (holder is CaseViewHolder) {
            holder.bind(items[position])
        }
    }

    inner class CaseViewHolder(private val binding: ItemCaseSmallBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CuredCase?) {
            val context = itemView.context
            context.let {
                // The size segment is 152 times the screen density as a Float, so at density 2.0
                // the inserted text is "304.0x304.0/". If that resized load fails, the unchanged
                // banner URL is loaded instead.
                Glide.with(it)
                    .load(item?.bannerUrl?.replace("https://images.example/", "https://images.example/${152 * Resources.getSystem().displayMetrics.density}x${152 * Resources.getSystem().displayMetrics.density}/"))
                    .placeholder(R.drawable.placeholder_16_1)
                    .error(item?.bannerUrl)
                    .fitCenter()
                    .into(binding.caseImageView)
            }
            binding.titleTextView.text = item?.title
            binding.typeTextView.text = item?.typeVal

            binding.itemCaseCell.setOnClickListener {
                if (item != null) {
                    // layoutPosition is read when the tap happens, not at bind time, so it matches
                    // the row's current place in the list.
                    onCase.invoke(item, layoutPosition)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
