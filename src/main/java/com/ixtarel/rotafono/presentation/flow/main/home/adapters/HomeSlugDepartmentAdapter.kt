/*
 * Supplies rows for a list of slug departments. The row whose id equals the selected department's
 * id is drawn as white text on the accent colour, and every other row as normal text on white. The
 * selection is fixed when the adapter is built, so showing a different highlight needs a new
 * adapter.
 */
package com.ixtarel.rotafono.presentation.flow.main.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.domain.model.SlugDepartment

class HomeSlugDepartmentAdapter(
    options: List<SlugDepartment>,
    context: Context,
    selected: SlugDepartment?,
) : ArrayAdapter<SlugDepartment>(context, R.layout.item_publish_form_option, options) {

    val selectedItem: SlugDepartment? = selected

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        // A new row is inflated on every call, and its title is filled from the item at that
        // position.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_publish_form_option, viewGroup, false)
        val holder = ItemViewHolder()
        holder.title = view.findViewById<TextView>(R.id.textTitle)
        val item = getItem(position)
        holder.title.text = item?.name
        // Matching is by id, so a department with the same id is highlighted even if it is a
        // different object.
        if (item?.id == selectedItem?.id) {
            holder.title.setTextColor(ContextCompat.getColor(view.context, R.color.white))
            holder.title.setBackgroundResource(R.color.accentColor)
        } else {
            holder.title.setTextColor(ContextCompat.getColor(view.context, R.color.textColor))
            holder.title.setBackgroundResource(R.color.white)
        }
        return view
    }

    private class ItemViewHolder {
        lateinit var title: TextView
    }
}
