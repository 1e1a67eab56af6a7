/*
 * Builds a RecyclerView adapter that lays out an editorial note as one scrolling list: a title
 * header, one row per content block, a footer, and two rows of related notes and related cases.
 * Adapter positions map onto the note's content list with an offset of one, so every lookup into
 * the content goes through that shift. Audio rows only report play, pause and seek to the host
 * callbacks. The host pushes progress back through refreshAudioPlayer, pauseAudioPlayer and
 * stopAudioPlayer, which repaint single rows with payload updates. Play state lives on each
 * content item and in the shared progress, max, seeking and audio index fields, so a recycled row
 * can be repainted from them.
 */
package com.ixtarel.rotafono.presentation.flow.main.notes.detail.adapters

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.gson.internal.LinkedTreeMap
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemCaseDetailContentRecommendedBinding
import com.ixtarel.rotafono.databinding.ItemContentAudioBinding
import com.ixtarel.rotafono.databinding.ItemContentGenericBinding
import com.ixtarel.rotafono.databinding.ItemContentPhotoBinding
import com.ixtarel.rotafono.databinding.ItemContentQuoteBinding
import com.ixtarel.rotafono.databinding.ItemContentVideoBinding
import com.ixtarel.rotafono.databinding.ItemNoteDetailContentFooterBinding
import com.ixtarel.rotafono.databinding.ItemNoteDetailContentRelatedBinding
import com.ixtarel.rotafono.databinding.ItemNoteDetailContentTitleBinding
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.domain.model.EditorialNoteContent
import com.ixtarel.rotafono.presentation.flow.main.casedetail.adapters.RecommendedCasesAdapter
import com.ixtarel.rotafono.presentation.flow.main.home.HomeFragment
import com.ixtarel.rotafono.presentation.flow.main.sponsor.adapter.SponsorAdapter
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener
import com.ixtarel.rotafono.presentation.utils.ktx.toFormattedDate
import com.ixtarel.rotafono.presentation.utils.ktx.toTimeFormat
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import java.util.TimeZone

/**
 * Takes the note and both related lists once, as private vals that are never reassigned, so
 * showing another note needs a new adapter. Audio callbacks receive adapter positions, the related
 * callbacks receive a case or a note, and the recommended callbacks receive ids with slugs.
 */
class EditorialNoteDetailAdapter(
    private val note: EditorialNote,
    private val relatedNotes: List<EditorialNote>,
    private val relatedCases: List<CuredCase>,
    val onPlayAudioMediaStream: (Int, String?) -> Unit,
    val onPauseAudioMediaStream: (Int) -> Unit,
    val onSeekAudioMediaStream: (Int, Int) -> Unit,
    val onCase: (CuredCase) -> Unit,
    val onNote: (EditorialNote) -> Unit,
    val onRecommendedCase: (uid: String, slug: String?) -> Unit,
    val onRecommendedNote: (id: Int, slug: String?, categorySlug: String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row kinds, handed to RecyclerView as their ordinal; getItemViewType and onCreateViewHolder
     * both go through ordinal, so they stay in step. A content type string not listed in
     * getContentViewType falls to CONTENT_GENERIC.
     */
    private enum class ViewType {
        TITLE,
        DESCRIPTION,
        FOOTER,

        CONTENT_GENERIC,
        CONTENT_PHOTO,
        CONTENT_FILE,
        CONTENT_EMBED,
        CONTENT_AUDIO,
        CONTENT_VIDEO,
        CONTENT_QUOTE,

        CONTENT_RECOMMENDED,

        RELATED_NOTES,
        RELATED_CASES
    }

    companion object {
        private val TAG = javaClass.simpleName

        // Payload audio player
        private const val PAYLOAD_AUDIO_REFRESH = "PAYLOAD_AUDIO_REFRESH"
        /**
         * Pause only hides the animation and clears the play button's selected state, keeping the
         * shown time and seek position.
         */
        private const val PAYLOAD_AUDIO_PAUSE = "PAYLOAD_AUDIO_PAUSE"
        /**
         * Stop also rewinds the shown time and the seek bar to zero; the total time label is left
         * as it was.
         */
        private const val PAYLOAD_AUDIO_STOP = "PAYLOAD_AUDIO_STOP"
    }

    /**
     * Progress and length from the latest refreshAudioPlayer call; one pair is shared by all audio
     * rows and feeds both the time labels and the seek bar.
     */
    private var audioProgress: Int = 0
    private var audioMax: Int = 0

    /**
     * Content blocks of the note; adapter position p shows extraItems[p - 1].
     */
    private val extraItems = note.content
    /**
     * Adapter position of the audio row whose seek bar is being dragged; 0 means none, since
     * position 0 is always the title row and never audio.
     */
    var seekingIndex = 0
    /**
     * Adapter position of the audio row last started from its play button; the seek bar touch
     * guard and the refresh payload compare against it, and 0 means none started yet.
     */
    var audioIndex = 0
    /**
     * Set by TitleViewHolder.bind when a sponsor matches the note's category and reset at the end
     * of that same bind, so it carries state only within one bind.
     */
    private var anuncio: Boolean = false
    private var carrusel: Boolean = true

    /**
     * Fixed rows sit at both ends. With three content blocks, position 0 is TITLE, positions 1 to
     * 3 are resolved from extraItems[0] to extraItems[2], 4 is FOOTER, 5 RELATED_NOTES and 6
     * RELATED_CASES, matching getItemCount of 3 + 4 = 7. The fixed positions are matched before
     * the else branch, so extraItems is never indexed with -1 or past its end.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ViewType.TITLE.ordinal
            extraItems.size + 1 -> ViewType.FOOTER.ordinal
            extraItems.size + 2 -> ViewType.RELATED_NOTES.ordinal
            extraItems.size + 3 -> ViewType.RELATED_CASES.ordinal
            else -> getContentViewType(extraItems[position - 1])
        }
    }

    /**
     * Maps the backend type string to a row kind. Matching is exact and case-sensitive, and a
     * "footer" block reuses the empty footer row.
     */
    private fun getContentViewType(content: EditorialNoteContent): Int {
        return when (content.type) {
            "footer" -> ViewType.FOOTER.ordinal
            "relacionado" -> ViewType.CONTENT_RECOMMENDED.ordinal
            "cita" -> ViewType.CONTENT_QUOTE.ordinal
            "audio" -> ViewType.CONTENT_AUDIO.ordinal
            "embed" -> ViewType.CONTENT_EMBED.ordinal
            "photo" -> ViewType.CONTENT_PHOTO.ordinal
            "video" -> ViewType.CONTENT_VIDEO.ordinal
            else -> ViewType.CONTENT_GENERIC.ordinal
        }
    }

    /**
     * Inflates each row's binding without attaching it to parent, as RecyclerView requires. Embed
     * and generic rows share one layout but get different holders, since embed text is shown raw
     * while generic text is parsed as HTML. Related notes and related cases also share one layout
     * and differ only in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.TITLE.ordinal -> {
                val binding = ItemNoteDetailContentTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                TitleViewHolder(binding)
            }
            ViewType.CONTENT_PHOTO.ordinal -> {
                val binding = ItemContentPhotoBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                PhotoViewHolder(binding)
            }
            ViewType.CONTENT_AUDIO.ordinal -> {
                val binding = ItemContentAudioBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                AudioViewHolder(binding)
            }
            ViewType.CONTENT_VIDEO.ordinal -> {
                val binding = ItemContentVideoBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                VideoViewHolder(binding)
            }
            ViewType.CONTENT_QUOTE.ordinal -> {
                val binding = ItemContentQuoteBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                QuoteViewHolder(binding)
            }
            ViewType.CONTENT_RECOMMENDED.ordinal -> {
                val binding = ItemCaseDetailContentRecommendedBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                RecommendedViewHolder(binding)
            }
            ViewType.CONTENT_EMBED.ordinal -> {
                val binding = ItemContentGenericBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                EmbedViewHolder(binding)
            }
            ViewType.RELATED_NOTES.ordinal -> {
                val binding = ItemNoteDetailContentRelatedBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                RelatedNotesViewHolder(binding)
            }
            ViewType.RELATED_CASES.ordinal -> {
                val binding = ItemNoteDetailContentRelatedBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                RelatedCasesViewHolder(binding)
            }
            ViewType.FOOTER.ordinal -> {
                val binding = ItemNoteDetailContentFooterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                FooterViewHolder(binding)
            }
            else -> {
                val binding = ItemContentGenericBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                GenericViewHolder(binding)
            }
        }
    }

    /**
     * Full bind: each holder kind pulls its data by position, with content rows going through
     * getNoteContent. Audio rows also get their position so their callbacks can report it back.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind()
            is PhotoViewHolder -> holder.bind(getNoteContent(position))
            is AudioViewHolder -> {
                holder.bind(getNoteContent(position), position)
            }
            is VideoViewHolder -> holder.bind(getNoteContent(position))
            is QuoteViewHolder -> holder.bind(getNoteContent(position))
            is RecommendedViewHolder -> holder.bind(getNoteContent(position))
            is EmbedViewHolder -> holder.bind(getNoteContent(position))
            is GenericViewHolder -> holder.bind(getNoteContent(position))
            is RelatedNotesViewHolder -> holder.bind(relatedNotes)
            is RelatedCasesViewHolder -> holder.bind(relatedCases)
            is FooterViewHolder -> holder.bind()
        }
    }

    /**
     * Converts an adapter position to a content index by dropping the title row. It is only valid
     * for positions 1 to extraItems.size, which is why pauseAudioPlayer and stopAudioPlayer take
     * adapter positions too.
     */
    private fun getNoteContent(position: Int): EditorialNoteContent {
        return extraItems[position - 1]
    }

    /**
     * Partial bind driven by the audio notify calls. With no payloads RecyclerView needs a full
     * bind, which the super call routes to the two-argument onBindViewHolder. Payloads are sent by
     * the three audio methods, which expect index to point at an audio row, so the holder is cast
     * to AudioViewHolder; several queued payloads are applied in order.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads)
        } else {
            for (payload in payloads) {
                when (payload) {
                    PAYLOAD_AUDIO_REFRESH -> {
                        val binding = (viewHolder as AudioViewHolder).binding
                        // Both labels come from the shared progress and max, so they show the
                        // track that the last refreshAudioPlayer call described.
                        binding.currentTimeTextView.text = audioProgress.toTimeFormat()
                        binding.totalTimeTextView.text = audioMax.toTimeFormat()

                        // Leave the thumb alone while the user is dragging this track's seek bar
                        if (seekingIndex != audioIndex) {
                            binding.seekBar.progress = audioProgress
                        }

                        binding.seekBar.max = audioMax

                        // The loading animation shown on play is hidden once a refresh arrives.
                        binding.animationView.isVisible = false

                        // The button follows isPlaying on the content item, which the play button,
                        // pauseAudioPlayer and stopAudioPlayer keep current.
                        binding.playButton.isSelected = getNoteContent(position).isPlaying
                    }
                    PAYLOAD_AUDIO_PAUSE -> {
                        val binding = (viewHolder as AudioViewHolder).binding
                        binding.animationView.isVisible = false
                        binding.playButton.isSelected = false
                    }
                    PAYLOAD_AUDIO_STOP -> {
                        val binding = (viewHolder as AudioViewHolder).binding
                        binding.currentTimeTextView.text = 0.toTimeFormat()

                        binding.seekBar.progress = 0

                        binding.animationView.isVisible = false
                        binding.playButton.isSelected = false
                    }
                }
            }
        }
    }

    /**
     * Content blocks plus four fixed rows: title, footer, related notes and related cases. The
     * related rows are counted even when their lists are empty.
     */
    override fun getItemCount(): Int {
        return extraItems.size + 4
    }

    /**
     * Header row with title, HTML description, category, an optional sponsor strip and a top
     * banner ad. The ad view is held by the holder, so a rebind for the same note type reuses the
     * loaded ad.
     */
    inner class TitleViewHolder(private val binding: ItemNoteDetailContentTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Starts with no ad unit id set, so the first bind sees a different id and builds the real
         * ad view.
         */
        private var adView = AdManagerAdView(itemView.context)

        fun bind() {
            val context = itemView.context

            with(binding) {
                titleTextView.text = note.title
                // FROM_HTML_MODE_COMPACT only exists from API 24; older devices use the
                // one-argument overload, hence the deprecation suppression. The same split is
                // repeated for every HTML field below.
                @Suppress("DEPRECATION")
                descTextView.text =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                        note.desc,
                        Html.FROM_HTML_MODE_COMPACT
                    )
                    else Html.fromHtml(note.desc)
                categoryTextView.text = note.category.name

                // Sponsors come from a static list on HomeFragment, and only the data of its first
                // entry is scanned. Each sponsor whose category equals the note's category slug
                // restyles the strip, so if several match, the last one processed sets the colors,
                // text and carousel.
                if (!HomeFragment.SPONSORS.isNullOrEmpty() && !HomeFragment.SPONSORS[0].data.isNullOrEmpty()) {
                    HomeFragment.SPONSORS[0].data.forEach { _sponsor ->
                        if (note.category?.slug == _sponsor.category) {
                            // With a custom background, the text is white or the default color
                            // depending on words_white, and the background is parsed from the
                            // sponsor's color string. Color.parseColor throws
                            // IllegalArgumentException on a string it cannot parse.
                            if (_sponsor.custom_background) {
                                if (_sponsor.words_white) {
                                    textSponsor.setTextColor(Color.parseColor("#FFFFFF"))
                                } else {
                                    textSponsor.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.colorDefaultText
                                        )
                                    )
                                }
                                sponsorBanner.setBackgroundColor(Color.parseColor(_sponsor.background))
                            } else {
                                textSponsor.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.colorDefaultText
                                    )
                                )
                                sponsorBanner.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.colorDefaultBackground
                                    )
                                )
                            }

                            // Each match builds a fresh SponsorAdapter, starts its auto scroll on
                            // the carousel, then shows the strip and records the match in anuncio.
                            val sponsorsAdapter = SponsorAdapter(_sponsor)
                            textSponsor.text = _sponsor.txt_branding
                            sponsorsCarousel.layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            sponsorsCarousel.adapter = sponsorsAdapter
                            sponsorsAdapter.startAutoScroll(sponsorsCarousel)
                            anuncio = true
                            sponsor.visibility = View.VISIBLE
                        }
                    }
                }

                // With no match, the title switches to the Theme_Title2 appearance, the strip is
                // hidden and the carousel adapter is dropped, so a recycled header does not keep
                // an earlier sponsor's carousel.
                if (!anuncio) {
                    titleTextView.setTextAppearance(context, R.style.Theme_Title2)
                    sponsor.visibility = View.GONE
                    sponsorsCarousel.adapter = null
                }

                // Reset so the next bind starts from no match.
                anuncio = false

                // Both dates are rendered in the device's current default time zone with the same
                // Spanish-style pattern.
                val timeZoneId = TimeZone.getDefault().id
                val publishedAt = note.publishedAt.toFormattedDate(
                    "dd 'de' MMMM 'del' yyyy hh:mm a",
                    timeZoneId
                )
                val updatedAt = note.updatedAt.toFormattedDate(
                    "dd 'de' MMMM 'del' yyyy hh:mm a",
                    timeZoneId
                )
                // The byline is bold HTML: the author's name when showSign is on and an author
                // exists, otherwise the fixed newsroom label.
                val signature =
                    if (note.showSign && note.author != null) " | <b>${note.author?.name}</b>" else " | <b>Redacción</b>"
                // Produces, for example, "<published> | Actualizado el <updated> | <b>Name</b>";
                // the HTML step below turns the tags into bold text.
                val description = String.format(
                    "%s | Actualizado el %s%s",
                    publishedAt,
                    updatedAt,
                    signature
                )
                @Suppress("DEPRECATION")
                timeAgoTextView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    description,
                    Html.FROM_HTML_MODE_COMPACT
                )
                else Html.fromHtml(description)
            }

            // The ad unit id is a format resource filled with a slot name built from the note
            // type, so notes of different types get different ad units.
            val adUnitId = context.getString(
                R.string.play_services_ads_unit_id,
                "Rotafono_app_nota_${note.type}_top"
            )

            // Only a changed unit id rebuilds the ad: a new LARGE_BANNER view replaces whatever is
            // in the wrapper and loads a fresh request. A rebind with the same id keeps the
            // current ad.
            if (adView.adUnitId != adUnitId) {
                adView = AdManagerAdView(itemView.context)
                adView.setAdSize(AdSize.LARGE_BANNER)
                adView.adUnitId = adUnitId
                binding.topAdWrapper.removeAllViews()
                binding.topAdWrapper.addView(adView)

                val adRequest = AdManagerAdRequest.Builder().build()
                adView.loadAd(adRequest)
            }
        }
    }

    /**
     * Photo block: a caption line with an italic source credit, plus the image loaded through
     * Glide.
     */
    inner class PhotoViewHolder(private val binding: ItemContentPhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EditorialNoteContent) {
            val context = itemView.context

            with(binding) {
                // Builds "caption | <i>Source: source</i>" with the localized label. String.format
                // writes a null caption or source as the text null.
                @Suppress("DEPRECATION")
                descriptionTextView.text =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                        String.format(
                            "%s | <i>%s: %s</i>",
                            item.imageCaption,
                            context.getString(R.string.source),
                            item.imageSource
                        ),
                        Html.FROM_HTML_MODE_COMPACT
                    )
                    else Html.fromHtml(
                        String.format(
                            "%s | <i>%s: %s</i>",
                            item.imageCaption,
                            context.getString(R.string.source),
                            item.imageSource
                        )
                    )

                // Width stays at the image's original size, and height is the view's height as
                // read at bind time. The placeholder shows until the image loads.
                Glide.with(context)
                    .load(item.normalImage)
                    .placeholder(R.drawable.placeholder_16_1)
                    .fitCenter()
                    .override(Target.SIZE_ORIGINAL, contentImageView.height)
                    .into(contentImageView)
            }
        }
    }

    /**
     * Audio block whose controls only report what the user does; playback progress arrives through
     * the payload bind. The binding is public so that handler can update the views directly.
     */
    inner class AudioViewHolder(val binding: ItemContentAudioBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * index is the adapter position. Every listener is replaced on each bind, so a recycled
         * row reports its new position.
         */
        fun bind(item: EditorialNoteContent, index: Int) {
            with(binding) {
                // Only the audio currently playing can be seeked
                seekBar.setOnTouchListener { _, _ ->
                    audioIndex != index
                }

                // Dragging stores this row in seekingIndex, which the refresh payload checks.
                // Releasing sends the final progress to the host and sets the mark back to 0.
                // Changes during the drag are ignored, so the host hears of a seek once per drag.
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        seekingIndex = index
                    }

                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        seekBar?.progress?.let { onSeekAudioMediaStream.invoke(index, it) }
                        seekingIndex = 0
                    }
                })

                titleAudioTextView.text = item.titleAudio
                playButton.isSelected = item.isPlaying

                // Toggles on the selected state. Starting shows the loading animation, makes this
                // row the active audioIndex, marks the item as playing and asks the host to play
                // item.mid. Pausing clears that state and asks the host to pause this position.
                playButton.setSafeOnClickListener {
                    if (!playButton.isSelected) {
                        animationView.isVisible = true
                        playButton.isSelected = true
                        audioIndex = index
                        // isPlaying is stored on the content item, so it survives recycling and is
                        // read back by both full and refresh binds.
                        item.isPlaying = true
                        onPlayAudioMediaStream.invoke(index, item.mid)
                    } else {
                        playButton.isSelected = false
                        item.isPlaying = false
                        onPauseAudioMediaStream.invoke(index)
                    }
                }
            }
        }
    }

    /**
     * Video block on a JW Player view; the screen is kept on while playing and released on pause
     * or completion.
     */
    inner class VideoViewHolder(private val binding: ItemContentVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder and registered with the player on every bind.
         */
        private val playListener = VideoPlayerEvents.OnPlayListener {
            binding.playerView.keepScreenOn = true
        }

        private val pauseListener = VideoPlayerEvents.OnPauseListener {
            binding.playerView.keepScreenOn = false
        }

        private val completeListener = VideoPlayerEvents.OnCompleteListener {
            binding.playerView.keepScreenOn = false
        }

        fun bind(item: EditorialNoteContent) {
            val context = itemView.context

            with(binding) {
                @Suppress("DEPRECATION")
                descriptionTextView.text =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                        String.format(
                            "%s | <i>%s: %s</i>",
                            item.videoCaption,
                            context.getString(R.string.source),
                            item.videoSource
                        ),
                        Html.FROM_HTML_MODE_COMPACT
                    )
                    else Html.fromHtml(
                        String.format(
                            "%s | <i>%s: %s</i>",
                            item.videoCaption,
                            context.getString(R.string.source),
                            item.videoSource
                        )
                    )

                // A JW Player media id takes precedence and is expanded through the jwplayer_url
                // format resource; otherwise the item's own url is used as the playlist.
                val playListUrl =
                    if (item.jwPlayerId !=
                        null)
                        context.getString(R.string.jwplayer_url, item.jwPlayerId)
                    else
                        item.url

                // Shows the cover image before play, turns off the player's title and description
                // overlays, and does not autostart.
                val config = PlayerConfig.Builder()
                    .image(item.cover)
                    .displayTitle(false)
                    .displayDescription(false)
                    .playlistUrl(playListUrl)
                    .autostart(false)
                    .build()

                // setup runs on every bind, so a recycled row loads the new block's playlist.
                playerView.player.setup(config)
                playerView.player.addListener(EventType.PLAY, playListener)
                playerView.player.addListener(EventType.PAUSE, pauseListener)
                playerView.player.addListener(EventType.COMPLETE, completeListener)
            }
        }
    }

    /**
     * Quote block: a plain author name and an HTML quote body.
     */
    inner class QuoteViewHolder(private val binding: ItemContentQuoteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EditorialNoteContent) {
            val context = itemView.context

            with(binding) {
                authorTextView.text = item.author
                // If the HTML conversion throws, the exception is swallowed and the text view is
                // emptied, so a recycled row shows no earlier quote.
                try {
                    @Suppress("DEPRECATION")
                    quoteTextView.text =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                            item.text,
                            Html.FROM_HTML_MODE_COMPACT
                        )
                        else Html.fromHtml(item.text)
                } catch (_: Exception) {
                    quoteTextView.text = null
                }
            }
        }
    }

    /**
     * Recommended block: a nested vertical list of cases and notes built from the item's untyped
     * items.
     */
    inner class RecommendedViewHolder(private val binding: ItemCaseDetailContentRecommendedBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EditorialNoteContent) {
            with(binding) {
                // A null items list hides the nested list; an empty one shows it with no rows.
                item.items?.let {
                    itemsRecycleView.isVisible = true
                    // Gson deserializes untyped JSON objects into LinkedTreeMap, so only entries
                    // of that type are kept and anything else, such as strings or numbers, is
                    // skipped. The unchecked cast assumes string keys, which JSON object keys
                    // always are.
                    val items = ArrayList<LinkedTreeMap<String, Any>>()

                    for (i in it) {
                        if (i is LinkedTreeMap<*, *>) {
                            @Suppress("UNCHECKED_CAST")
                            items.add(i as LinkedTreeMap<String, Any>)
                        }
                    }

                    // Prefetching two rows lets the nested list prepare items while the outer list
                    // scrolls it into view.
                    val layoutManager = LinearLayoutManager(itemsRecycleView.context, LinearLayoutManager.VERTICAL, false)
                    layoutManager.initialPrefetchItemCount = 2

                    itemsRecycleView.layoutManager = layoutManager
                    itemsRecycleView.adapter =
                        RecommendedCasesAdapter(
                            items,
                            { caseId, slug -> onRecommendedCase.invoke(caseId, slug) },
                            { id, slug, categorySlug -> onRecommendedNote.invoke(id, slug, categorySlug) }
                        )
                    // All nested lists share the adapter-wide viewPool, so their item views can be
                    // recycled across rows.
                    itemsRecycleView.setRecycledViewPool(viewPool)
                } ?: run {
                    itemsRecycleView.isVisible = false
                }
            }
        }
    }

    /**
     * Shows the embed string as literal text, with no HTML parsing or link handling.
     */
    inner class EmbedViewHolder(private val binding: ItemContentGenericBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EditorialNoteContent) {
            binding.root.text = item.embed
        }
    }

    /**
     * Default block: HTML text with clickable links.
     */
    inner class GenericViewHolder(private val binding: ItemContentGenericBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EditorialNoteContent) {
            with(binding) {
                // A failure while parsing is only logged, and the movement method below is still
                // set.
                try {
                    @Suppress("DEPRECATION")
                    root.text =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                            item.text,
                            Html.FROM_HTML_MODE_COMPACT
                        )
                        else Html.fromHtml(item.text)
                } catch (e: Exception) {
                    Log.i(TAG, "bind:GenericViewHolder.bind ${e.message}")
                }

                // LinkMovementMethod makes the URL spans produced by Html.fromHtml respond to
                // taps.
                root.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Empty footer row; it shows only its layout.
     */
    inner class FooterViewHolder(private val binding: ItemNoteDetailContentFooterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {}
    }

    /**
     * Horizontal strip of related notes under a fixed Spanish heading, hidden when the list passed
     * in is empty; taps go to onNote.
     */
    inner class RelatedNotesViewHolder(private val binding: ItemNoteDetailContentRelatedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(items: List<EditorialNote>) {
            val context = itemView.context

            with(binding) {
                root.visibility = items.isNotEmpty().toVisibility()
                titleTextView.text = "Más noticias de Rotafono"
                itemsRecycleView.adapter = RelatedNotesAdapter(relatedNotes) {
                    onNote.invoke(it)
                }
                itemsRecycleView.setRecycledViewPool(viewPool)

                // A horizontal divider whose drawable is replaced by empty_divider when that
                // resource resolves, so items get its spacing instead of the default line.
                val decoration =
                    DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)

                context.getDrawable(R.drawable.empty_divider)?.let {
                    decoration.setDrawable(it)
                }

                // One divider per list: a rebound row keeps the one it has.
                if (binding.itemsRecycleView.itemDecorationCount == 0) binding.itemsRecycleView.addItemDecoration(decoration)
            }
        }
    }

    /**
     * Same layout and setup as the related notes row, fed with related cases and wired to onCase.
     */
    inner class RelatedCasesViewHolder(private val binding: ItemNoteDetailContentRelatedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(items: List<CuredCase>) {
            val context = itemView.context

            with(binding) {
                root.visibility = items.isNotEmpty().toVisibility()
                titleTextView.text = "Otros casos similares"
                itemsRecycleView.adapter = RelatedCasesAdapter(relatedCases) {
                    onCase.invoke(it)
                }
                itemsRecycleView.setRecycledViewPool(viewPool)

                val decoration =
                    DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)

                context.getDrawable(R.drawable.empty_divider)?.let {
                    decoration.setDrawable(it)
                }

                // Checking the count keeps a rebind from stacking another divider on the same
                // list.
                if (itemsRecycleView.itemDecorationCount == 0) itemsRecycleView.addItemDecoration(decoration)
            }
        }
    }

    /**
     * The host calls this with the playing row's adapter position. It stores the shared progress
     * and length, then repaints only that row through the refresh payload instead of doing a full
     * rebind.
     */
    fun refreshAudioPlayer(index: Int, progress: Int, max: Int) {
        audioProgress = progress
        audioMax = max
        notifyItemChanged(index, PAYLOAD_AUDIO_REFRESH)
    }

    /**
     * Shared by the nested lists of the recommended, related notes and related cases rows. It is
     * declared after the holders but is set during construction, before any bind reads it.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * index is an adapter position: with index 3, the flag is cleared on extraItems[2], then the
     * row is repainted with the pause payload.
     */
    fun pauseAudioPlayer(index: Int) {
        getNoteContent(index).isPlaying = false
        notifyItemChanged(index, PAYLOAD_AUDIO_PAUSE)
    }

    /**
     * Works like pauseAudioPlayer, but the stop payload also rewinds the shown time and the seek
     * bar to zero.
     */
    fun stopAudioPlayer(index: Int) {
        getNoteContent(index).isPlaying = false
        notifyItemChanged(index, PAYLOAD_AUDIO_STOP)
    }
}
