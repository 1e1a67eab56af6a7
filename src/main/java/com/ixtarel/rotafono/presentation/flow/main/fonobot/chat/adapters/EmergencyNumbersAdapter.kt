/*
 * Shows a fixed list of emergency numbers in a RecyclerView, one row each with a label, the number
 * and a call button. Rows are inflated in onCreateViewHolder and filled by position in bind.
 * Tapping a row's button hands that row's number to onCallNumber, so placing the call is left to
 * whoever built the adapter.
 */
package com.ixtarel.rotafono.presentation.flow.main.fonobot.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtarel.rotafono.databinding.ItemFonobotChatEmergencyNumberItemBinding
import com.ixtarel.rotafono.domain.model.EmergencyNumber
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener

class EmergencyNumbersAdapter(
    private val items: List<EmergencyNumber>,
    val onCallNumber: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFonobotChatEmergencyNumberItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EmergencyNumberItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only EmergencyNumberItemViewHolder is ever created here, so the when needs no other
        // branch.
        when (holder) {
            is EmergencyNumberItemViewHolder -> holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    inner class EmergencyNumberItemViewHolder(
        private val binding: ItemFonobotChatEmergencyNumberItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EmergencyNumber) {
            binding.nameTextView.text = item.label
            binding.numberTextView.text = item.number
            // The listener is set again on each bind, so a recycled row calls the number it now
            // shows rather than the one it showed before.
            binding.callButton.setSafeOnClickListener {
                onCallNumber(item.number)
            }

        }
    }
}
