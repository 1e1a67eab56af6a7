/*
 * Shows filter categories as selectable chips and moves the highlight from one item to another.
 * The current highlight is tracked both by the selected index and by each item's isSelected flag.
 * A tap goes through setSelectedIndex, which clears the old item, marks the new one, redraws just
 * those two rows and then calls onChangeSelected. replaceAll swaps in a whole new list and works
 * out the index again from the flags.
 */
package com.ixtarel.rotafono.presentation.flow.main.home.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtarel.rotafono.databinding.ItemCategoryBinding
import com.ixtarel.rotafono.presentation.flow.main.home.items.FilterItem
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener

class FilterAdapter(
    private var selected: Int,
    private val items: MutableList<FilterItem>,
    private val onChangeSelected: (position: Int, item: FilterItem) -> Unit
) : RecyclerView.Adapter<FilterAdapter.CategoryViewHolder>() {

    inner class CategoryViewHolder(private val binding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilterItem) = with(binding) {
            val context = itemView.context
            root.text = item.category?.name
            root.isSelected = item.isSelected
            root.isClickable = true
            root.setSafeOnClickListener {
                setSelectedIndex(layoutPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedIndex(index: Int) {
        if (selected != index) {
            if (selected >= 0) {
                items[selected].isSelected = false
                notifyItemChanged(selected)
            }
            items[index].isSelected = true
            selected = index
            notifyItemChanged(index)
            onChangeSelected.invoke(index, items[index])
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun replaceAll(list: List<FilterItem>) {
        // If no item in the new list is flagged, indexOfFirst gives -1, which setSelectedIndex
        // treats as no selection.
        items.run {
            clear()
            items.addAll(list)
        }
        // The highlight follows the new list, so no index of the old one is kept.
        selected = items.indexOfFirst { it.isSelected }
        notifyDataSetChanged()
    }


}
