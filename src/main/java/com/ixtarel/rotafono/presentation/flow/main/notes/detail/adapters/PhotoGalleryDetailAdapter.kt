/*
 * Renders a photo-gallery note as one vertical list: a header row, one row per gallery photo, a
 * footer row, and a row holding a nested list of related cases. getItemViewType maps each position
 * to a row kind based on the gallery size, and onCreateViewHolder inflates the matching binding.
 * onBindViewHolder then dispatches on the holder class, and photo rows read the gallery with an
 * offset of one. The header row styles a sponsor banner from the sponsor data held on HomeFragment
 * and keeps a banner ad loaded per note type. Tapping a related case is passed on to onCase.
 */
package com.ixtarel.rotafono.presentation.flow.main.notes.detail.adapters

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemContentGenericBinding
import com.ixtarel.rotafono.databinding.ItemContentPhotoBinding
import com.ixtarel.rotafono.databinding.ItemNoteDetailContentFooterBinding
import com.ixtarel.rotafono.databinding.ItemNoteDetailContentRelatedBinding
import com.ixtarel.rotafono.databinding.ItemNoteDetailContentTitleBinding
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.domain.model.PhotoGalleryItem
import com.ixtarel.rotafono.domain.model.json.SponsorsResponse
import com.ixtarel.rotafono.presentation.flow.main.home.HomeFragment
import com.ixtarel.rotafono.presentation.flow.main.sponsor.adapter.SponsorAdapter
import com.ixtarel.rotafono.presentation.utils.ktx.toFormattedDate
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import java.util.TimeZone

/**
 * The note and the related-case list are fixed at construction, and the row layout is derived once
 * from note.photoGallery.
 */
class PhotoGalleryDetailAdapter(
    private val note: EditorialNote,
    private val relatedCases: List<CuredCase>,
    private val onCase: (CuredCase) -> Unit,
    private val onNote: (EditorialNote) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set while the header binds when a sponsor entry matches the note's category, and read right
     * afterwards to decide whether to hide the banner. It is then reset to false so the next
     * header bind starts clean.
     */
    private var anuncio : Boolean = false

    /**
     * Gallery entries that back the photo rows; their count fixes where the footer and
     * related-case rows fall.
     */
    private val extraItems = note.photoGallery

    /**
     * The ordinals serve as the view-type ints returned by getItemViewType and matched in
     * onCreateViewHolder.
     */
    private enum class ViewType {
        TITLE,
        FOOTER,
        CONTENT_GENERIC,
        CONTENT_PHOTO,
        RELATED_CASES
    }

    /**
     * Built once and handed to the related-cases row on every bind, so a rebound row reattaches
     * the same adapter and items instead of creating a new one.
     */
    private val relatedCasesAdapter = RelatedCasesAdapter(relatedCases) {
        onCase(it)
    }

    /**
     * With 3 gallery photos, position 0 is TITLE, positions 1 to 3 are CONTENT_PHOTO, 4 is FOOTER
     * and 5 is RELATED_CASES.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0) {
            ViewType.TITLE.ordinal
        } else if(position == extraItems.size + 1) {
            ViewType.FOOTER.ordinal
        } else if(position == extraItems.size + 2) {
            ViewType.RELATED_CASES.ordinal
        } else {
            ViewType.CONTENT_PHOTO.ordinal
        }
    }

    /**
     * Each known view type inflates its own binding; any other int, CONTENT_GENERIC included,
     * falls through to the generic caption row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when(viewType) {
            ViewType.TITLE.ordinal -> {
                val binding = ItemNoteDetailContentTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false )

                TitleViewHolder(binding)
            }
            ViewType.CONTENT_PHOTO.ordinal -> {
                val binding = ItemContentPhotoBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false )

                PhotoViewHolder(binding)
            }
            ViewType.RELATED_CASES.ordinal -> {
                val binding = ItemNoteDetailContentRelatedBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false )
                RelatedCasesViewHolder(binding)
            }
            ViewType.FOOTER.ordinal -> {
                val binding = ItemNoteDetailContentFooterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false )

                FooterViewHolder(binding)
            }
            else -> {
                val binding = ItemContentGenericBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false )

                GenericViewHolder(binding)
            }
        }
    }

    /**
     * Dispatches on the holder's class rather than on the position, so the holder made in
     * onCreateViewHolder decides which data it receives.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is TitleViewHolder ->{
                holder.bind()
            }
            is PhotoViewHolder -> {
                holder.bind( getGalleryItem(position) )
            }
            is GenericViewHolder -> {
                holder.bind( getGalleryItem(position) )
            }
            is RelatedCasesViewHolder -> {
                holder.bind( relatedCases, relatedCasesAdapter )
            }
            is FooterViewHolder -> {
                holder.bind()
            }
        }
    }

    /**
     * For position 1 this returns extraItems[0], the first photo.
     */
    private fun getGalleryItem(position: Int): PhotoGalleryItem {
        return extraItems[position - 1] // position 0 is the title
    }

    /**
     * With an empty gallery the count is 3, and positions 0, 1 and 2 are the title, footer and
     * related cases.
     */
    override fun getItemCount() = extraItems.size + 3 // title, footer and related cases

    inner class FooterViewHolder(
        private val binding: ItemNoteDetailContentFooterBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {

        }

    }

    inner class RelatedCasesViewHolder(
        private val binding: ItemNoteDetailContentRelatedBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Attaches the shared related-cases adapter to this row's inner list.
         */
        fun bind(items: List<CuredCase>, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
            val context = binding.root.context
            // The whole row is hidden when there are no related cases, but it still occupies the
            // last position.
            binding.root.visibility = items.isNotEmpty().toVisibility()
            binding.titleTextView.text = "Otros casos similares"
            binding.itemsRecycleView.adapter = adapter

            // The divider takes the empty_divider drawable when it resolves; otherwise the
            // decoration keeps its default drawable.
            val divider = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            context.getDrawable(R.drawable.empty_divider)?.let {
                divider.setDrawable(it)
            }
            // One divider per list: a rebound row keeps the one it has.
            if (binding.itemsRecycleView.itemDecorationCount == 0) binding.itemsRecycleView.addItemDecoration(divider)
        }
    }

    inner class PhotoViewHolder(
        private val binding : ItemContentPhotoBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PhotoGalleryItem) {
            val context = binding.root.context

            val source = context.getString(R.string.source)

            // For caption "Plaza", imageSource "Archivo" and source label L, this gives "Plaza |
            // <i>L: Archivo</i>", so the source part renders in italics.
            val descTemp = String.format("%s | <i>%s: %s</i>", item.imageCaption, source, item.imageSource)

            // FROM_HTML_MODE_COMPACT needs API 24 (N), so older devices use the one-argument
            // fromHtml.
            binding.descriptionTextView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(descTemp, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(descTemp)
            }

            // Width stays at the image's original size, while height is requested as the image
            // view's current height; fitCenter scales the picture to fit inside the view.
            Glide.with(context)
                .load(item.image)
                .placeholder(R.drawable.placeholder_16_1)
                .fitCenter()
                .override(SIZE_ORIGINAL, binding.contentImageView.height)
                .into(binding.contentImageView)
        }
    }

    inner class GenericViewHolder(
        private val binding : ItemContentGenericBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The caption itself is parsed as HTML, and LinkMovementMethod makes any links in it
         * tappable.
         */
        fun bind(item: PhotoGalleryItem) {
            binding.root.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(item.imageCaption, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(item.imageCaption)
            }
            binding.root.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Header row showing title, HTML description, category, sponsor banner, the dates with a
     * signature, and a top banner ad.
     */
    inner class TitleViewHolder(
        private val binding: ItemNoteDetailContentTitleBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Held per holder so a recycled header can keep its loaded ad; bind replaces it when the
         * ad unit changes.
         */
        private var adView = AdManagerAdView(itemView.context)

        fun bind() {


            val context = binding.root.context
            binding.titleTextView.text = note.title

            binding.descTextView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(note.desc, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(note.desc)
            }

            binding.categoryTextView.text = note.category.name

            // Only the first sponsor response is consulted, and only when it has at least one
            // entry.
            val sponsorsAux: List<SponsorsResponse> = HomeFragment.SPONSORS
            when (!sponsorsAux.isEmpty() && sponsorsAux[0].data.isNotEmpty()) {
                true -> {
                    // Every entry whose category equals the note's category slug is applied in
                    // turn, so with several matches the last one decides the colors, text and
                    // carousel.
                    for (data in sponsorsAux[0].data) {
                        if (note.category?.slug == data.category) {
                            // A custom background paints the banner with the entry's background
                            // color string, and words_white picks white or default text; otherwise
                            // both the text and the banner use the app's default colors.
                            when(data.custom_background) {
                                true -> {
                                    when(data.words_white) {
                                        true -> {
                                            binding.textSponsor.setTextColor(Color.parseColor("#FFFFFF"))
                                        }
                                        false -> {
                                            binding.textSponsor.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                        }
                                    }
                                    binding.sponsorBanner.setBackgroundColor(Color.parseColor(data.background))
                                }
                                false -> {
                                    binding.textSponsor.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                    binding.sponsorBanner.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDefaultBackground))
                                }
                            }

                            // Each match gets a fresh SponsorAdapter on a horizontal layout
                            // manager, and auto-scroll is started on the carousel.
                            val adapter = SponsorAdapter(data)
                            binding.textSponsor.setText(data.txt_branding)
                            binding.sponsorsCarousel.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            binding.sponsorsCarousel.adapter = adapter
                            adapter.startAutoScroll( binding.sponsorsCarousel)
                            anuncio = true
                            binding.sponsor.visibility = View.VISIBLE
                        }
                    }

                }
                false -> {}
            }

            // Without a match, the title takes the Theme_Title2 appearance, the sponsor block
            // leaves the layout, and the carousel adapter is dropped so a recycled header shows no
            // stale sponsors.
            if (!anuncio) {
                binding.titleTextView.setTextAppearance(context, R.style.Theme_Title2)
                binding.sponsor.visibility = View.GONE
                binding.sponsorsCarousel.adapter = null
            }

            // Reset here because the flag lives on the adapter, not on the holder, and every
            // header bind shares it.
            anuncio = false

            val timeZone = TimeZone.getDefault().id
            // Both timestamps use the same pattern and the device's default time-zone id.
            val publishTime = note.publishedAt.toFormattedDate("dd 'de' MMMM 'del' yyyy hh:mm a", timeZone)
            val updateTime = note.updatedAt.toFormattedDate("dd 'de' MMMM 'del' yyyy hh:mm a", timeZone)

            // When showSign is false or the note has no author, the generic "Redacción" signature
            // is shown instead of the author.
            val authorName =
                if(note.showSign && note.author != null) {
                    " | <b>${note.author?.name}</b>"
                } else {
                    " | <b>Redacción</b>"
                }

            // With publish text P, update text U and a signed author A, the line reads "P |
            // Actualizado el U | <b>A</b>", with A rendered in bold.
            val info = String.format("%s | Actualizado el %s%s", publishTime, updateTime, authorName)
            binding.timeAgoTextView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(info, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(info)
            }

            // The note type fills the ad unit template; for example, type "galeria" passes
            // "Rotafono_app_nota_galeria_top" as the argument.
            val adUnitId = itemView.context.getString(R.string.play_services_ads_unit_id, "Rotafono_app_nota_" + note.type + "_top")

            // A new LARGE_BANNER view is created, swapped in and loaded only when the computed
            // unit id differs from the current view's. Rebinding a header for the same note type
            // therefore keeps the loaded ad without another request.
            if (adView.adUnitId != adUnitId) {
                adView = AdManagerAdView(itemView.context).apply {
                    setAdSize(AdSize.LARGE_BANNER)
                }
                adView.adUnitId = adUnitId
                // Clearing the wrapper first keeps at most one ad view inside it.
                binding.topAdWrapper.removeAllViews()
                binding.topAdWrapper.addView(adView)
                val adRequest = AdManagerAdRequest.Builder().build()
                adView.loadAd(adRequest)
            }

        }

    }
}
