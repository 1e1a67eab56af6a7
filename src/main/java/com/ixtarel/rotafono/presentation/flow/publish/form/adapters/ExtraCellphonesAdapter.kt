/*
 * Keeps a list of extra cellphone numbers that the user can edit in a RecyclerView and writes
 * every edit straight back into the shared CellphoneItem list. The caller adds rows with addItem
 * and later calls isValid. isValid stores an error message on each item and rebinds every row, and
 * bind then shows that error in red. Typing in a row clears its shown error and red colour but
 * leaves the item's stored error until the next isValid call.
 */
package com.ixtarel.rotafono.presentation.flow.publish.form.adapters

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemAddMoreCellphoneBinding
import com.ixtarel.rotafono.presentation.flow.publish.form.items.CellphoneItem

class ExtraCellphonesAdapter(
    val items: MutableList<CellphoneItem>
) : RecyclerView.Adapter<ExtraCellphonesAdapter.CellphoneItemViewHolder>() {

    /**
     * Each holder keeps its own watcher so that the next bind can remove the watcher before
     * reusing the row for another item.
     */
    inner class CellphoneItemViewHolder(private val binding: ItemAddMoreCellphoneBinding): RecyclerView.ViewHolder(binding.root) {
        private var watcher: TextWatcher? = null

        @SuppressLint("ClickableViewAccessibility")
        fun bind(item: CellphoneItem) {
            val context = itemView.context

            // The watcher of the row's previous bind is removed, so one watcher runs per keystroke.
            binding.cellphoneEditText.removeTextChangedListener(watcher)
            // The text is set before the new watcher is attached, so filling the field during bind
            // does not write back into the list or clear the error.
            binding.cellphoneEditText.setText(item.cellphone)
            watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The watcher looks up the row's current layoutPosition when text changes,
                    // instead of using the bound item. Edits therefore go to whichever item the
                    // row shows at that moment.
                    items[layoutPosition].cellphone = s.toString()
                    binding.cellphoneTextInputLayout.error = null
                    binding.cellphoneEditText.setTextColor(context.getColor(R.color.textColor))
                }
            }
            binding.cellphoneEditText.addTextChangedListener(watcher)

            // A null error removes the message from the input layout, so a row that was invalid
            // before shows no message once its item is valid again.
            binding.cellphoneTextInputLayout.error = item.error

            if (item.error == null) {
                binding.cellphoneEditText.setTextColor(context.getColor(R.color.textColor))
            } else {
                binding.cellphoneEditText.setTextColor(context.getColor(R.color.emphasisRed))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellphoneItemViewHolder {
        val binding = ItemAddMoreCellphoneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CellphoneItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CellphoneItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    fun addItem(item: CellphoneItem) {
        items.add(item)
        // The whole list is rebound after an append, not only the new row.
        notifyDataSetChanged()
    }

    /**
     * Validates every item, not just up to the first failure, so every invalid row gets its own
     * message. Example: "12345" gets "La longitud min. es 6", a 14-character value gets "La
     * longitud max. es 13", and an empty or null value passes because the require, email and phone
     * checks are turned off here.
     */
    fun isValid(): Boolean {
        var allValid = true

        items.forEach {
            it.error = validateString(it.cellphone, 6, 13, null, null, null)
            if (it.error != null) allValid = false
        }

        // The rebind is needed to show the new errors, because bind is the only place that copies
        // item.error into the view.
        notifyDataSetChanged()

        return allValid
    }

    // Returns the first error message that applies to the value, or null when it is valid.
    // Length and phone checks only run on non-empty values; a limit of 0 disables that check.
    private fun validateString(
        value: String?,
        minLength: Int,
        maxLength: Int,
        requireError: String?,
        emailError: String?,
        phoneError: String?
    ): String? {
        if (requireError != null && value.isNullOrEmpty()) {
            return requireError
        }
        if (emailError != null) {
            // Once an email error is given, an empty or null value fails this check even when no
            // require error is given.
            if (value.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                return emailError
            }
        }
        if (!value.isNullOrEmpty()) {
            if (phoneError != null) {
                if (value.isNullOrEmpty() || !Patterns.PHONE.matcher(value).matches()) {
                    return phoneError
                }
            }
            if (minLength > 0 && value.length < minLength) {
                return "La longitud min. es $minLength"
            }
            if (maxLength > 0 && value.length > maxLength) {
                return "La longitud max. es $maxLength"
            }
        }
        return null
    }
}
