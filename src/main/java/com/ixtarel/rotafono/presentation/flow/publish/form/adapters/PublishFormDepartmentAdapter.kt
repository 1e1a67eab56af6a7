/*
 * Shows each Department as a row of the item_publish_form_option layout and marks the one whose id
 * matches selectedItem's id with white text on the accent colour, while other rows get textColor
 * on white. Each getView call inflates a new row, because the local convertView hides the recycled
 * view that is passed in.
 */
package com.ixtarel.rotafono.presentation.flow.publish.form.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.domain.model.Department

class PublishFormDepartmentAdapter(
    options: List<Department>,
    context: Context,
    val selectedItem: Department?
) : ArrayAdapter<Department>(context, R.layout.item_publish_form_option, options) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val convertView = inflater.inflate(R.layout.item_publish_form_option, parent, false)

        val holder = ItemViewHolder()
        holder.title = convertView.findViewById(R.id.textTitle) as TextView
        val item = getItem(position)

        holder.title!!.text = item?.name

        // When selectedItem is null, the right side is null, so a row is marked as selected only
        // if its item or its id is null.
        if (item?.id == selectedItem?.id) {
            holder.title!!.setTextColor(
                ContextCompat.getColor(
                    convertView.context,
                    R.color.white
                )
            )
            holder.title!!.setBackgroundResource(R.color.accentColor)
        } else {
            holder.title!!.setTextColor(
                ContextCompat.getColor(
                    convertView.context,
                    R.color.textColor
                )
            )
            holder.title!!.setBackgroundResource(R.color.white)
        }

        return convertView
    }

    /**
     * This holder exists only during one getView call and is never attached to the row as a tag.
     */
    private class ItemViewHolder {
        var title: TextView? = null
    }
}
