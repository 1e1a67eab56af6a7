/*
 * Feeds a RecyclerView from a mutable list of HomeItem entries. Each entry's viewType selects one
 * of five row holders, and a trailing load-more row appears while isLoading is true.
 * onCreateViewHolder picks the layout by view type, and onBindViewHolder dispatches on the holder
 * class, passing the matching field of the item. Note, big note, header and sponsor-ad rows read
 * the first entry of HomeFragment.SPONSORS and restyle themselves when a sponsor's category
 * matches the item. Taps go back to the owner through the three constructor callbacks, while
 * setItems, addItems, clearList and isLoading change the list and notify the view.
 */
package com.ixtarel.rotafono.presentation.flow.main.home.adapters

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemAdBinding
import com.ixtarel.rotafono.databinding.ItemHomeHeaderBinding
import com.ixtarel.rotafono.databinding.ItemHomeNoteBigBinding
import com.ixtarel.rotafono.databinding.ItemHomeNoteBinding
import com.ixtarel.rotafono.databinding.ItemLoadMoreBinding
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.presentation.flow.main.home.HomeFragment
import com.ixtarel.rotafono.presentation.flow.main.home.items.AdItem
import com.ixtarel.rotafono.presentation.flow.main.home.items.AD_VIEW_TYPE
import com.ixtarel.rotafono.presentation.flow.main.home.items.BIG_NOTE_VIEW_TYPE
import com.ixtarel.rotafono.presentation.flow.main.home.items.HEADER_VIEW_TYPE
import com.ixtarel.rotafono.presentation.flow.main.home.items.HeaderItem
import com.ixtarel.rotafono.presentation.flow.main.home.items.HomeItem
import com.ixtarel.rotafono.presentation.flow.main.home.items.NOTE_VIEW_TYPE
import com.ixtarel.rotafono.presentation.flow.main.home.items.SeccionInfo
import com.ixtarel.rotafono.presentation.flow.main.home.items.SPONSOR_AD_VIEW_TYPE
import com.ixtarel.rotafono.presentation.flow.main.sponsor.adapter.SponsorAdapter
import com.ixtarel.rotafono.presentation.utils.LoadMoreViewHolder
import com.ixtarel.rotafono.presentation.utils.ktx.toFriendlyTimeAgo

/**
 * The adapter keeps a reference to the list it is given and mutates it in place, so setItems,
 * addItems and clearList also change the caller's list. onNote receives the tapped note,
 * onNoteSection a header's title and section, and onNotePlace the note's place; each also receives
 * the holder's layoutPosition at the moment of the tap.
 */
class HomeAdapter(
    private val items: MutableList<HomeItem>,
    private val onNote: (note:EditorialNote, position:Int) -> Unit,
    private val onNoteSection: (section:String, slugSection:String, position:Int) -> Unit,
    private val onNotePlace: (place:String, section: String, position:Int) -> Unit,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val TAG = this.javaClass.simpleName
    }

    /**
     * Shared by every holder of this adapter because they are inner classes. A bind sets it to
     * true when any sponsor matched, then reads it to decide whether to apply default styling, and
     * resets it to false before returning so the next bind starts clean.
     */
    private var anuncio: Boolean = false
    /**
     * Starts as true and flips to false the first time a sponsored big note starts its carousel,
     * so later big-note binds skip startAutoScroll.
     */
    private var carrusel: Boolean = true

    /**
     * Positions past the end of items can only be the extra row counted by getItemCount while
     * isLoading is true. With 20 items and loading on, position 20 returns 500, the load-more
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position < items.size)  {
            items[position].viewType
        } else {
            500
        }
    }

    /**
     * Ad and sponsor-ad rows inflate the same ItemAdBinding layout but get different holders, so
     * the view type alone decides how they are bound later. Any type not listed here throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        when(viewType) {
            AD_VIEW_TYPE -> {
                val binding = ItemAdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                viewHolder = AdViewHolder(binding)
            }
            SPONSOR_AD_VIEW_TYPE -> {
                val binding = ItemAdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                viewHolder = SponsorAdViewHolder(binding)
            }
            HEADER_VIEW_TYPE -> {
                val binding = ItemHomeHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                viewHolder = HeaderViewHolder(binding)
            }
            NOTE_VIEW_TYPE -> {
                val binding = ItemHomeNoteBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                viewHolder = NoteViewHolder(binding)
            }
            BIG_NOTE_VIEW_TYPE -> {
                val binding = ItemHomeNoteBigBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                viewHolder = BigNoteViewHolder(binding)
            }
            500 -> {
                val binding = ItemLoadMoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                viewHolder = LoadMoreViewHolder(binding)
            }
            else -> throw IllegalArgumentException("not a valid ViewType for HomeAdapter, should be either EPISODE_VIEW_TYPE or LOAD_MORE_VIEW_TYPE")
        }

        return viewHolder
    }

    /**
     * Dispatch is by holder class, not by view type. A LoadMoreViewHolder matches no branch, so it
     * is left unbound. The item fields passed in may be null, and each bind method accepts null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is HeaderViewHolder -> {
                holder.bind(items[position].header)
            }
            is NoteViewHolder -> {
                holder.bind(items[position].note)
            }
            is BigNoteViewHolder -> {
                holder.bind(items[position].note)
            }
            is AdViewHolder -> {
                holder.bind(items[position].ad)
            }
            is SponsorAdViewHolder -> {
                holder.bind(items[position].sponsorAd,items[position].ad)
            }
        }
    }

    /**
     * Replaces the whole content and redraws every row. The load-more row is not touched here,
     * because it depends only on isLoading.
     */
    fun setItems(_items: List<HomeItem>) {
        items.clear()
        items.addAll(_items)
        notifyDataSetChanged()
    }

    /**
     * The inserted range starts at the old size. For example, with 20 items, adding 10 makes the
     * size 30, so rows 20 to 29 are reported as inserted.
     */
    fun addItems(_items: List<HomeItem>)  {
        items.addAll(_items)
        notifyItemRangeInserted(items.size - _items.size, _items.size)
    }

    fun clearList() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Adds exactly one row for the load-more footer while isLoading is true.
     */
    override fun getItemCount() : Int = items.size + if(isLoading) 1 else 0


    /**
     * Notifies only on a real change, so setting the same value twice does not insert or remove
     * the footer twice. The footer always sits at index items.size, directly after the last item.
     */
    var isLoading: Boolean = false
        set(value) {
            if(field != value) {
                field = value

                if(value) notifyItemInserted(items.size)
                else notifyItemRemoved(items.size)
            }
        }

    /**
     * Binds a standard note row: text, optional place, relative publish time, sponsor styling and
     * a 110 dp square thumbnail.
     */
    inner class NoteViewHolder(private val binding: ItemHomeNoteBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A holder can be recycled from a differently styled row. Every path below therefore sets
         * background and text styling explicitly: sponsor colors on a match, default style
         * otherwise.
         */
        fun bind(item: EditorialNote?) {
            val context = itemView.context

            binding.apply {
                titleTextView.text = item?.title
                // The place label is hidden when the note has no place, and its text falls back to
                // an empty string.
                placeTextView.isVisible = item?.place != null
                placeTextView.text = item?.place?.name ?: ""
                timeAgoTextView.text = item?.publishedAt?.toFriendlyTimeAgo()

                //Sponsors
                if(HomeFragment.SPONSORS.isNotEmpty()) {
                    // Only the first SPONSORS entry is consulted. Its sponsors are compared by
                    // category against the note's category slug. If several sponsors match, each
                    // applies its styling in turn, so the last match wins.
                    if(HomeFragment.SPONSORS[0].data.isNotEmpty()) {
                        HomeFragment.SPONSORS[0].data.forEach { sponsor ->
                            if(item?.category?.slug == sponsor.category){
                                // With custom_background, the sponsor's background string goes
                                // through Color.parseColor, which throws IllegalArgumentException
                                // for a string it cannot parse. words_white chooses white text;
                                // otherwise the default text color is used.
                                if(sponsor.custom_background){
                                    if(sponsor.words_white){
                                        binding.titleTextView.setTextColor(Color.parseColor("#FFFFFF"))
                                        binding.placeTextView.setTextColor(Color.parseColor("#FFFFFF"))
                                        binding.timeAgoTextView.setTextColor(Color.parseColor("#FFFFFF"))
                                    } else {
                                        binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                        binding.placeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                        binding.timeAgoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                    }
                                    binding.itemNoteCell.setBackgroundColor(Color.parseColor(sponsor.background))
                                } else {
                                    binding.itemNoteCell.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDefaultBackground))
                                    binding.titleTextView.setTextAppearance(context, R.style.Theme_Title2)
                                    binding.placeTextView.setTextAppearance(context, R.style.Theme_CategoryTextView)
                                    binding.timeAgoTextView.setTextAppearance(context, R.style.Theme_CaseItem_TimeAgoTex)
                                }
                                anuncio = true
                            }
                        }
                    }
                }

                // No sponsor matched this note, so the default background and text appearances are
                // restored.
                if(!anuncio){
                    binding.itemNoteCell.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDefaultBackground))
                    binding.titleTextView.setTextAppearance(context, R.style.Theme_Title2)
                    binding.placeTextView.setTextAppearance(context, R.style.Theme_CategoryTextView)
                    binding.timeAgoTextView.setTextAppearance(context, R.style.Theme_CaseItem_TimeAgoTex)
                }

                anuncio = false

                // Converts 110 dp to pixels with the system display density. At a density of 3.0
                // this gives 330, so Glide decodes a 330 by 330 pixel image.
                val size = (110 * Resources.getSystem().displayMetrics.density).toInt()
                Glide.with(context)
                    .load(item?.imageInfo?.imageNormal)
                    .placeholder(R.drawable.placeholder_16_1)
                    .override(size,size)
                    .into(noteImageView)

                //Listeners
                itemNoteCell.setOnClickListener {
                    if (item != null) {
                        onNote(item,layoutPosition)
                    }
                }
                placeTextView.setOnClickListener{
                    if (item != null) {
                        // The place name, or an empty string when there is no place, is passed as
                        // both string arguments of onNotePlace.
                        onNotePlace(item.place?.name ?: "", item.place?.name ?: "",layoutPosition)
                    }
                }
            }
        }

    }

    /**
     * Binds a large note row with a full-width 16:9 image and, for sponsored categories, a
     * branding banner with a horizontal sponsor carousel.
     */
    inner class BigNoteViewHolder(private val binding: ItemHomeNoteBigBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EditorialNote?) {
            val context = itemView.context

            binding.apply {
                titleTextView.text = item?.title
                placeTextView.isVisible = item?.place != null
                placeTextView.text = item?.place?.name ?: ""
                timeAgoTextView.text = item?.publishedAt?.toFriendlyTimeAgo()

                val displayMetrics = Resources.getSystem().displayMetrics
                val width = displayMetrics.widthPixels
                // The height follows the screen width in a 16:9 ratio with integer division. For
                // example, a width of 1080 gives 1080 * 9 / 16 = 607.
                val height = width * 9 / 16

                Glide.with(context)
                    .load(item?.imageInfo?.imageNormal)
                    .placeholder(R.drawable.placeholder_16_1)
                    .override(width, height)
                    .into(noteImageView)

                //Sponsors
                if(HomeFragment.SPONSORS.isNotEmpty()) {
                    if(HomeFragment.SPONSORS[0].data.isNotEmpty()) {
                        HomeFragment.SPONSORS[0].data.forEach { sponsor ->
                            if(item?.category?.slug == sponsor.category){
                                if(sponsor.custom_background){
                                    if(sponsor.words_white){
                                        binding.titleTextView.setTextColor(Color.parseColor("#FFFFFF"))
                                        binding.placeTextView.setTextColor(Color.parseColor("#FFFFFF"))
                                        binding.timeAgoTextView.setTextColor(Color.parseColor("#FFFFFF"))
                                        binding.textSponsor.setTextColor(Color.parseColor("#FFFFFF"))
                                    } else {
                                        binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                        binding.placeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                        binding.timeAgoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                        binding.textSponsor.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                    }
                                    binding.itemNoteCell.setBackgroundColor(Color.parseColor(sponsor.background))
                                    binding.sponsorBanner.setBackgroundColor(Color.parseColor(sponsor.background))
                                } else {
                                    binding.itemNoteCell.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDefaultBackground))
                                    binding.sponsorBanner.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDefaultBackground))
                                    binding.textSponsor.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                    binding.titleTextView.setTextAppearance(context, R.style.Theme_Title1)
                                    binding.placeTextView.setTextAppearance(context, R.style.Theme_CategoryTextView)
                                    binding.timeAgoTextView.setTextAppearance(context, R.style.Theme_CaseItem_TimeAgoTex)
                                }
                                anuncio = true
                                binding.sponsor.isVisible = true
                                // A new SponsorAdapter is built for the matched sponsor on every
                                // bind, and the carousel gets a fresh horizontal
                                // LinearLayoutManager.
                                val sponsorAdapter = SponsorAdapter(sponsor)
                                binding.textSponsor.text = sponsor.txt_branding

                                binding.sponsorsCarousel.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                                // Auto-scroll is started only once per adapter instance
                                if(carrusel) {
                                    carrusel = false
                                    sponsorAdapter.startAutoScroll(binding.sponsorsCarousel)
                                }

                                binding.sponsorsCarousel.adapter = sponsorAdapter
                            }
                        }
                    }
                }

                // Besides resetting styles, this hides the sponsor block and detaches the carousel
                // adapter, so a recycled holder does not keep showing a previous sponsor's
                // carousel.
                if(!anuncio){
                    binding.itemNoteCell.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDefaultBackground))
                    binding.titleTextView.setTextAppearance(context, R.style.Theme_Title2)
                    binding.placeTextView.setTextAppearance(context, R.style.Theme_CategoryTextView)
                    binding.timeAgoTextView.setTextAppearance(context, R.style.Theme_CaseItem_TimeAgoTex)
                    binding.sponsor.isVisible = false
                    binding.sponsorsCarousel.adapter = null
                }
                anuncio = false

                //Listeners
                binding.itemNoteCell.setOnClickListener {
                    if (item != null) {
                        onNote(item,layoutPosition)
                    }
                }

                placeTextView.setOnClickListener{
                    if (item != null) {
                        onNotePlace(item.place?.name ?: "", item.place?.name ?: "",layoutPosition)
                    }
                }
            }
        }
    }

    /**
     * Binds a section header whose "more" button opens the section; it is restyled when a sponsor
     * matches the section.
     */
    inner class HeaderViewHolder(private val binding: ItemHomeHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HeaderItem?) {
            val context = itemView.context
            // Title and section are copied into non-null locals so the click listener always
            // passes strings, falling back to empty ones when the item is null.
            val section = item?.section ?: ""
            val title = item?.title ?: ""

            binding.apply {
                titleTextView.text = item?.title

                if(HomeFragment.SPONSORS.isNotEmpty()) {
                    if(HomeFragment.SPONSORS[0].data.isNotEmpty()) {
                        HomeFragment.SPONSORS[0].data.forEach { sponsor ->
                            if (item?.section == sponsor.category) {
                                if(sponsor.custom_background){
                                    if(sponsor.words_white){
                                        binding.titleTextView.setTextColor(Color.parseColor("#FFFFFF"))
                                        binding.moreButton.setTextColor(Color.parseColor("#FFFFFF"))
                                    } else {
                                        binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                        binding.moreButton.setTextColor(ContextCompat.getColor(context, R.color.colorDefaultText))
                                    }
                                    // Only the header's container background takes the sponsor
                                    // color; title and button get only a text color.
                                    binding.mascotasTitulo.setBackgroundColor(Color.parseColor(sponsor.background))
                                }
                                else{
                                    binding.mascotasTitulo.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDefaultBackground))
                                    binding.titleTextView.setTextAppearance(context, R.style.Theme_Title2)
                                    binding.moreButton.setTextAppearance(context, R.style.Theme_CategoryTextView)

                                }
                                anuncio = true
                            }
                         }
                    }
                }

                if(!anuncio){
                    binding.mascotasTitulo.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDefaultBackground))
                    binding.titleTextView.setTextAppearance(context, R.style.Theme_Title2)
                    binding.moreButton.setTextAppearance(context, R.style.Theme_CategoryTextView)
                    binding.moreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                }
                // Applied last, after any setTextAppearance call above, so the button always ends
                // at 18 sp whichever branch ran.
                binding.moreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                anuncio = false

                binding.moreButton.setOnClickListener {
                    onNoteSection(title,section,layoutPosition)
                }
            }
        }
    }

    /**
     * Shows a medium-rectangle banner whose ad unit depends on the item's position field, reusing
     * the loaded banner while the unit stays the same.
     */
    inner class AdViewHolder(private val binding: ItemAdBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var adView: AdManagerAdView

        init {
            // This initial view is never added to the layout. Its unset ad unit differs from any
            // computed one, so the first non-null bind always builds and loads a real banner.
            adView = AdManagerAdView(itemView.context)
        }

        /**
         * A null item leaves whatever banner the holder already shows in place.
         */
        fun bind(item: AdItem?, sectionInfo: SeccionInfo? = null) {
            val context = itemView.context

            binding.apply {
                if(item != null) {
                    // The ad unit comes from the play_services_ads_unit_id string resource filled
                    // with a name built from item.pos. For example, pos 2 yields the name
                    // "Rotafono_app_home_middle2".
                    var adUnit = context.getString(R.string.play_services_ads_unit_id, "Rotafono_app_home_middle${item.pos}")

                    // Only reload the banner when the ad unit changes
                    if(adView.adUnitId != adUnit) {
                        // The old view is removed before a new one is added, so the wrapper holds
                        // at most one banner from this holder. A recycled holder bound again to
                        // the same unit keeps its loaded ad and issues no new request.
                        adWrapper.removeView(adView)

                        adView = AdManagerAdView(context)
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
                        adView.adUnitId = adUnit
                        adWrapper.addView(adView)

                        val adRequest = AdManagerAdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }

                }
            }
        }

    }

    /**
     * Shows a sponsor-specific banner for a section, on a black backdrop that is replaced by
     * sponsor or default colors when the section matches a sponsor.
     */
    inner class SponsorAdViewHolder(private val binding: ItemAdBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var adView: AdManagerAdView
        private var verificarSponsor: Boolean = false

        init {
            adView = AdManagerAdView(itemView.context)
        }

        fun bind(item: SeccionInfo?, ad: AdItem?) {
            val context = itemView.context

            binding.apply {
                // The black backdrop is set before the null check, so even a null item leaves the
                // row black rather than styled by its previous binding.
                anuncioBanner.setBackgroundColor(Color.parseColor("#000000"))
                spaciadoBanner.setBackgroundColor(Color.parseColor("#000000"))
                spaciadoBanner1.setBackgroundColor(Color.parseColor("#000000"))

                if(item != null) {
                    binding.anuncioBanner.setBackgroundColor(Color.parseColor("#000000"))
                    binding.spaciadoBanner.setDividerColor(Color.parseColor("#000000"))
                    binding.spaciadoBanner1.setDividerColor(Color.parseColor("#000000"))

                    // Every non-null bind clears the wrapper and builds a fresh banner, unlike
                    // AdViewHolder, so each bind issues a new ad request. If no sponsor matches
                    // the section, the wrapper stays empty.
                    adWrapper.removeAllViews()

                    if(HomeFragment.SPONSORS.isNotEmpty()) {
                        if(HomeFragment.SPONSORS[0].data.isNotEmpty()) {
                            HomeFragment.SPONSORS[0].data.forEach { sponsor ->
                                if(item.section == sponsor.category){
                                    if(sponsor.custom_background){
                                        binding.anuncioBanner.setBackgroundColor(Color.parseColor(sponsor.background))
                                        binding.spaciadoBanner.setDividerColor(Color.parseColor(sponsor.background))
                                        binding.spaciadoBanner1.setDividerColor(Color.parseColor(sponsor.background))
                                    } else {
                                        binding.anuncioBanner.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDefaultBackground))
                                        binding.spaciadoBanner.setDividerColor(ContextCompat.getColor(context, R.color.colorDefaultBackground))
                                        binding.spaciadoBanner1.setDividerColor(ContextCompat.getColor(context, R.color.colorDefaultBackground))
                                    }

                                    // The ad unit name embeds the section. For example, section
                                    // "deportes" gives "Rotafono_app_home_deportes_middle", which
                                    // then fills the same resource template as the regular ad
                                    // rows.
                                    var adUnit = context.getString(R.string.play_services_ads_unit_id, "Rotafono_app_home_${item.section}_middle")

                                    adView = AdManagerAdView(context)
                                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
                                    adView.adUnitId = adUnit
                                    adWrapper.addView(adView)

                                    val adRequest = AdManagerAdRequest.Builder().build()
                                    adView.loadAd(adRequest)

                                    verificarSponsor = true
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
