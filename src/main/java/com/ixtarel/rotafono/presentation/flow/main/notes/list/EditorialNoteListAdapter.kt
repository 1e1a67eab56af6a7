/*
 * Feeds a RecyclerView with a mixed list of editorial notes, big notes with an optional sponsor
 * block, and ad slots, plus an optional trailing progress row. The caller's mutable list is
 * changed through setItems, addItems and clearList, each of which notifies the adapter, while
 * isLoading adds or removes the extra row at the end. Each row's viewType picks a holder in
 * onCreateViewHolder, and onBindViewHolder hands that holder the row's note or ad. Taps are
 * reported through onNote and onNotePlace with the row's position at click time. Big-note holders
 * read HomeFragment.SPONSORS and share the adapter's carrusel and anuncio flags.
 */
package com.ixtarel.rotafono.presentation.flow.main.notes.list

import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemAdBinding
import com.ixtarel.rotafono.databinding.ItemAdSmallBinding
import com.ixtarel.rotafono.databinding.ItemHomeNoteBigBinding
import com.ixtarel.rotafono.databinding.ItemHomeNoteBinding
import com.ixtarel.rotafono.databinding.ItemLoadMoreBinding
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.presentation.flow.main.home.HomeFragment
import com.ixtarel.rotafono.presentation.flow.main.home.items.AD_VIEW_TYPE
import com.ixtarel.rotafono.presentation.flow.main.home.items.AdItem
import com.ixtarel.rotafono.presentation.flow.main.home.items.BIG_NOTE_VIEW_TYPE
import com.ixtarel.rotafono.presentation.flow.main.home.items.HEADER_VIEW_TYPE
import com.ixtarel.rotafono.presentation.flow.main.home.items.HomeItem
import com.ixtarel.rotafono.presentation.flow.main.home.items.NOTE_VIEW_TYPE
import com.ixtarel.rotafono.presentation.flow.main.sponsor.adapter.SponsorAdapter
import com.ixtarel.rotafono.presentation.utils.LoadMoreViewHolder
import com.ixtarel.rotafono.presentation.utils.ktx.toFriendlyTimeAgo

/**
 * The list is held by reference, so the adapter's edits are seen by whoever passed it in, and
 * direct outside edits bypass the notify calls.
 */
class EditorialNoteListAdapter(private val items: MutableList<HomeItem>,
                               private val onNote: (EditorialNote, Int) -> Unit,
                               private val onNotePlace: (String, String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The progress row always sits at index items.size, one past the last real item, so it is
     * inserted or removed there. With 10 items it appears at position 10.
     */
    var isLoading: Boolean = false
        set(value) {
            // Guarding on a real change keeps repeated sets from sending a second insert or remove
            // for a row that is already there or already gone.
            if (field != value) {
                field = value
                when (field) {
                    true -> notifyItemInserted(items.size)
                    else -> notifyItemRemoved(items.size)
                }
            }
        }

    private var carrusel = true
    private var anuncio = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NOTE_VIEW_TYPE -> {
                NoteViewHolder(ItemHomeNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            BIG_NOTE_VIEW_TYPE -> {
                BigNoteViewHolder(ItemHomeNoteBigBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            AD_VIEW_TYPE -> {
                AdViewHolder(ItemAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            HEADER_VIEW_TYPE -> {
                HeaderAdViewHolder(ItemAdSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            // View type 500 is the one getItemViewType returns for positions past the real items.
            500 -> {
                LoadMoreViewHolder(ItemLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                throw IllegalArgumentException("not a valid ViewType for HomeAdapter, should be either EPISODE_VIEW_TYPE or LOAD_MORE_VIEW_TYPE")
            }
        }
    }


    /**
     * The whole list is replaced and every row is rebound, because no finer change is reported.
     */
    fun setItems(_items: List<HomeItem>) {
        this.items.clear()
        this.items.addAll(_items)
        notifyDataSetChanged()
    }

    fun addItems(_items: List<HomeItem>) {
        this.items.addAll(_items)
        // The range starts at the old size. With 10 items and 5 added, the size becomes 15 and the
        // range is start 10, count 5.
        notifyItemRangeInserted(this.items.size - _items.size, _items.size)
    }

    fun clearList() {
        this.items.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // A position equal to items.size can only be requested while isLoading adds the extra row.
        return if (position < items.size) items[position].viewType
        else 500
    }

    /**
     * LoadMoreViewHolder matches no branch, so the progress row gets no binding. The note and ad
     * fields are passed on as they are and may be null, which the binds accept.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NoteViewHolder -> holder.bind(items[position].note)
            is BigNoteViewHolder -> holder.bind(items[position].note)
            is AdViewHolder -> {
                holder.bind(items[position].ad)
            }
            is HeaderAdViewHolder -> holder.bind(items[position].ad)
        }
    }

    /**
     * With isLoading true, 10 items give a count of 11.
     */
    override fun getItemCount() = items.size + (if (isLoading) 1 else 0)

    inner class NoteViewHolder(private val binding: ItemHomeNoteBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EditorialNote?) {
            val ctx = itemView.context

            binding.apply {
                titleTextView.text = item?.title
                // Hiding the place line when there is no place keeps a recycled row from showing
                // the previous note's place.
                placeTextView.visibility = if(item?.place != null ) View.VISIBLE else View.GONE
                placeTextView.text = item?.place?.name ?: ""
                timeAgoTextView.text = item?.let {
                    it.publishedAt.toFriendlyTimeAgo()
                }
                // 110 dp is turned into pixels with the system display density. At density 2.0
                // this gives 220, so Glide loads a 220 by 220 pixel bitmap.
                val imageSize = 110 * Resources.getSystem().displayMetrics.density
                val imageUrl = item?.imageInfo?.imageNormal
                Glide.with(ctx)
                        .load(imageUrl)
                        .placeholder(R.drawable.placeholder_16_1)
                        .override(imageSize.toInt(), imageSize.toInt())
                        .into(noteImageView)

                itemNoteCell.setOnClickListener {
                    // layoutPosition is read when the click happens, so it reflects moves made
                    // after the bind.
                    item?.let { note -> onNote(note, layoutPosition) }
                }
                placeTextView.setOnClickListener {
                    item?.let{ note ->onNotePlace(note.place!!.name!!, note.place!!.name!!, layoutPosition)}
                }

            }
        }
    }

    inner class BigNoteViewHolder(private val binding: ItemHomeNoteBigBinding) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * A freshly created view has no ad unit id, so the first bind always fails the comparison
         * below and builds and loads a real banner.
         */
        private var adView: AdManagerAdView = AdManagerAdView(itemView.context)

        fun bind(item: EditorialNote?) {
            val ctx = itemView.context

            binding.apply {
                topAdWrapper.visibility = View.VISIBLE
                // The ad unit id is built by filling the format string with a fixed slot name. It
                // is the same for every big note, so a recycled holder keeps its loaded banner and
                // does not request a new ad.
                val adUnitId: String = ctx.getString(
                        R.string.play_services_ads_unit_id,
                        "Rotafono_app_note_category_top"
                )
                if (adView.adUnitId != adUnitId) {
                    adView = AdManagerAdView(itemView.context)
                    adView.setAdSize(AdSize.LARGE_BANNER)
                    adView.adUnitId = adUnitId
                    topAdWrapper.removeAllViews()
                    topAdWrapper.addView(adView)
                    val adRequest = AdManagerAdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }
                titleTextView.text = item?.title
                placeTextView.visibility = if(item?.place != null ) View.VISIBLE else View.GONE
                placeTextView.text = item?.place?.name ?: ""
                timeAgoTextView.text = item?.let {
                    it.publishedAt.toFriendlyTimeAgo()
                }
                // The image fills the screen width at a 16:9 ratio. A 1080 pixel wide display
                // gives a height of 9720 / 16 = 607 after integer division.
                val imageWidth = Resources.getSystem().displayMetrics.widthPixels
                val imageHeight = ( imageWidth * 9 ) / 16

                val imageUrl = item?.imageInfo?.imageNormal

                Glide.with(ctx)
                        .load(imageUrl)
                        .placeholder(R.drawable.placeholder_16_1)
                        .override(imageWidth, imageHeight)
                        .into(noteImageView)

                //CARROUSEL DE PATROCINADORES
                if(HomeFragment.SPONSORS.isNotEmpty() && HomeFragment.SPONSORS[0].data.isNotEmpty()){
                    // Only the first sponsor group is checked. Every sponsor whose category equals
                    // the note's category slug restyles the block, so if several match, the last
                    // one's colors, text and adapter are the ones left.
                    for(sponser in HomeFragment.SPONSORS[0].data){
                        if(item?.category?.slug == sponser.category){
                            // Without a custom background, the default text and background colors
                            // are set again, because a recycled row may still carry another
                            // sponsor's colors.
                            if(sponser.custom_background){
                                if(sponser.words_white){
                                    textSponsor.setTextColor(Color.parseColor("#FFFFFF"))
                                }else{
                                    textSponsor.setTextColor(ContextCompat.getColor(ctx, R.color.colorDefaultText))
                                }
                                sponsorBanner.setBackgroundColor(Color.parseColor(sponser.background))
                            }else{
                                textSponsor.setTextColor(ContextCompat.getColor(ctx, R.color.colorDefaultText))
                                sponsorBanner.setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorDefaultBackground))
                            }
                            val mySponsorAdapter = SponsorAdapter(sponser)
                            textSponsor.text = sponser.txt_branding
                            // A new horizontal layout manager and adapter are attached on every
                            // matching bind, replacing whatever the recycled row held.
                            sponsorsCarousel.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
                            sponsorsCarousel.adapter = mySponsorAdapter

                            // carrusel belongs to the adapter, not the holder, so auto-scroll is
                            // started only for the first matching bind in the adapter's lifetime.
                            // Later carousels are attached without it.
                            if(carrusel){
                                carrusel = false
                                mySponsorAdapter.startAutoScroll(sponsorsCarousel)
                            }
                            // anuncio records that some sponsor matched during this bind. It is
                            // adapter-wide and is cleared at the end of every bind.
                            anuncio = true
                            sponsor.visibility = View.VISIBLE
                        }
                    }
                }
                // When nothing matched, the cell's background, the text styles and the sponsor
                // block are set back to defaults, and the carousel adapter is detached, so a
                // recycled row shows no stale sponsor.
                if(!anuncio){
                    var colorDefaultBackground = ContextCompat.getColor(ctx, R.color.colorDefaultBackground)
                    itemNoteCell.setBackgroundColor(colorDefaultBackground)
                    titleTextView.setTextAppearance(ctx,R.style.Theme_Title2)
                    placeTextView.setTextAppearance(ctx, R.style.Theme_CategoryTextView)
                    timeAgoTextView.setTextAppearance(ctx, R.style.Theme_CaseItem_TimeAgoTex)
                    sponsor.visibility = View.GONE
                    sponsorsCarousel.adapter = null
                }
                // Clearing the flag here keeps the next bind, in any big-note holder, from
                // inheriting this note's result.
                anuncio = false

                itemNoteCell.setOnClickListener {
                    item?.let { note -> onNote(note, layoutPosition) }
                }

                placeTextView.setOnClickListener {
                    item?.let{ note ->onNotePlace(note.place!!.name!!, note.place!!.name!!, layoutPosition)}
                }
            }
        }
    }

    inner class AdViewHolder(private val binding: ItemAdBinding) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * As in BigNoteViewHolder, the starting view has no unit id, so the first bind with an
         * item always loads an ad.
         */
        private var adView: AdManagerAdView = AdManagerAdView(itemView.context)

        fun bind(item: AdItem?) {
            val ctx = itemView.context

            binding.apply {
                // A null ad item leaves the slot as it was, including any banner loaded for an
                // earlier item.
                item?.let {
                    // The slot name ends with item.pos, so ads at different positions use
                    // different unit ids. A recycled holder reloads only when pos changes.
                    val adUnitId: String = ctx.getString(
                            R.string.play_services_ads_unit_id,
                            "Rotafono_app_note_category_middle${item.pos}"
                    )
                    if (adView.adUnitId != adUnitId) {
                        // Only the previous banner is taken out of the wrapper, so any other child
                        // views stay in place.
                        binding.adWrapper.removeView(adView)
                        adView = AdManagerAdView(ctx)
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
                        adView.adUnitId = adUnitId
                        adWrapper.addView(adView)
                        val adRequest = AdManagerAdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }
                }
            }
        }
    }

    inner class HeaderAdViewHolder(private val binding: ItemAdSmallBinding) :
            RecyclerView.ViewHolder(binding.root) {

        private var adView: AdManagerAdView = AdManagerAdView(itemView.context)

        /**
         * The item is not read: every header slot uses the same top unit id, and the banner is
         * created and loaded only on this holder's first bind.
         */
        fun bind(item: AdItem?) {
            val ctx = itemView.context

            binding.apply {
                val adUnitId: String = ctx.getString(
                        R.string.play_services_ads_unit_id,
                        "Rotafono_app_note_category_top"
                )
                if (adView.adUnitId != adUnitId) {
                    adView = AdManagerAdView(itemView.context)
                    adView.setAdSize(AdSize.LARGE_BANNER)
                    adView.adUnitId = adUnitId
                    // All children of the wrapper are cleared before the new banner is added, so
                    // the header shows one banner at a time.
                    topAdWrapper.removeAllViews()
                    topAdWrapper.addView(adView)
                    val adRequest = AdManagerAdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }
            }
        }
    }
}
