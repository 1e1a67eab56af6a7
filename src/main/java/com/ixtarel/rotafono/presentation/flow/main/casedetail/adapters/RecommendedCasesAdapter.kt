/*
 * Shows recommended entries, which arrive as untyped Gson maps, as rows with a title and a cover
 * image, and sends taps to one of two callbacks. Entries that contain an "isCaseCurated" key count
 * as cases and pass their string id to onRecommendedCase. Every other entry counts as a note: its
 * numeric id and category slugs go to onRecommendedNote.
 */
package com.ixtarel.rotafono.presentation.flow.main.casedetail.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.internal.LinkedTreeMap
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemRecommendedCaseBinding

class RecommendedCasesAdapter(
    var items: List<LinkedTreeMap<String, Any>>,
    private val onRecommendedCase: (id: String, slugCategory: String?) -> Unit,
    private val onRecommendedNote: (id: Int, slugCategory: String?, slugSubcategory: String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRecommendedCaseBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemViewHolder(private val binding: ItemRecommendedCaseBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LinkedTreeMap<String, Any>) {
            val context = itemView.context
            // The nullable cast means a missing "titulo" leaves the text empty rather than
            // throwing.
            binding.titleTextView.text = item["titulo"] as String?

            // Prefers the nested "imagen_portada" map, then a top-level "imagen_medium". An empty
            // string means no image, and the cover goes back to the placeholder.
            val imageUrl = when {
                item.containsKey("imagen_portada") -> {
                    val map = item["imagen_portada"] as LinkedTreeMap<String, String>
                    if (map.isNotEmpty()) map["imagen_medium"] as String else ""
                }
                item.containsKey("imagen_medium") -> item["imagen_medium"] as String
                else -> ""
            }

            if (imageUrl.isNotEmpty()) {
                // The 100 by 56 dp target is turned into pixels with the system density. At a
                // density of 2.0 this gives 200 by 112 px, so Glide decodes at about the on-screen
                // size.
                val width = 100 * Resources.getSystem().displayMetrics.density
                val height = 56 * Resources.getSystem().displayMetrics.density
                Glide.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.placeholder_16_1)
                    .error(R.drawable.placeholder_16_1)
                    .override(width.toInt(), height.toInt())
                    .into(binding.coverImageView)
            } else {
                // Rows are recycled, so a load still pending from an earlier item must be
                // cancelled here. Otherwise its image could land on this row after the placeholder
                // is set.
                Glide.with(context).clear(binding.coverImageView)
                binding.coverImageView.setImageResource(R.drawable.placeholder_16_1)
            }

            binding.root.setOnClickListener {
                // Keys are read when the row is tapped, from the map captured at bind time.
                val slug = if (item.containsKey("slug")) item["slug"] as String else null
                if (item.containsKey("isCaseCurated")) {
                    onRecommendedCase(item["_id"] as String, slug)
                } else {
                    // Gson parses JSON numbers in untyped maps as Double, so an id of 42 arrives
                    // as 42.0 and is passed on as 42.
                    val noteId = (item["_id"] as Double).toInt()
                    var slugSubcategory: String? = null
                    if (item.containsKey("categoria")) {
                        val categoryMap = item["categoria"] as LinkedTreeMap<String, String>
                        if (categoryMap.isNotEmpty()) {
                            // The subcategory slug comes from the nested "categoria" map. A
                            // missing or empty map leaves it null.
                            slugSubcategory = categoryMap["slug_categoria"] as String
                        }
                    }
                    onRecommendedNote(noteId, slug, slugSubcategory)
                }
            }
        }
    }

}
