/*
 * Shows each CaseCategory as a row of the item_publish_form_option layout and marks the one whose
 * id equals selectedItemId with white text on the accent colour, while other rows get textColor on
 * white. Each getView call inflates a new row, because the local convertView hides the recycled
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
import com.ixtarel.rotafono.domain.model.CaseCategory

class CaseCategoryAdapter(
    options: List<CaseCategory>,
    context: Context,
    val selectedItemId: String
) : ArrayAdapter<CaseCategory>(context, R.layout.item_publish_form_option, options) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val convertView = inflater.inflate(R.layout.item_publish_form_option, parent, false)

        val holder = ItemViewHolder()
        holder.title = convertView.findViewById(R.id.textTitle) as TextView
        val item = getItem(position)

        holder.title!!.text = item?.name

        // A null item gives a null id, which never equals the non-null selectedItemId, so that row
        // gets the unselected style.
        if (item?.id == selectedItemId) {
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
