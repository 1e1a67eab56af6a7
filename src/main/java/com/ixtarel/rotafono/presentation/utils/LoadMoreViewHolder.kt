package com.ixtarel.rotafono.presentation.utils

import androidx.recyclerview.widget.RecyclerView
import com.ixtarel.rotafono.databinding.ItemLoadMoreBinding

/**
 * Footer row shown while the next page loads. It has nothing to bind.
 */
class LoadMoreViewHolder(binding: ItemLoadMoreBinding) : RecyclerView.ViewHolder(binding.root)
