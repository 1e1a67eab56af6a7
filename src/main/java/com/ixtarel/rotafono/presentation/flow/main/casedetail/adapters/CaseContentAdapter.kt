/*
 * Renders one case as a vertical list: a title row, the first content block, a description row,
 * the remaining content blocks, and a footer with the author. Rows are chosen by position, and
 * content rows by the `type` string of each `CaseContent`; unknown types fall back to HTML text.
 * Audio playback is driven from outside through the constructor callbacks, and the host reports
 * progress back through `refreshAudioPlayer`, `pauseAudioPlayer` and `stopAudioPlayer`. Those
 * calls post payloads that update only the audio row's controls instead of rebinding it. The
 * adapter-wide fields `audioIndex`, `seekingIndex`, `audioProgress` and `audioMax` are the state
 * shared between those calls and the audio rows.
 */
package com.ixtarel.rotafono.presentation.flow.main.casedetail.adapters

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Html.FROM_HTML_MODE_COMPACT
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.gson.internal.LinkedTreeMap
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemCaseDetailContentRecommendedBinding
import com.ixtarel.rotafono.databinding.ItemContentAudioBinding
import com.ixtarel.rotafono.databinding.ItemContentDescriptionBinding
import com.ixtarel.rotafono.databinding.ItemContentFileBinding
import com.ixtarel.rotafono.databinding.ItemContentFooterBinding
import com.ixtarel.rotafono.databinding.ItemContentGenericBinding
import com.ixtarel.rotafono.databinding.ItemContentPhotoBinding
import com.ixtarel.rotafono.databinding.ItemContentQuoteBinding
import com.ixtarel.rotafono.databinding.ItemContentTitleBinding
import com.ixtarel.rotafono.databinding.ItemContentVideoBinding
import com.ixtarel.rotafono.domain.model.CaseContent
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener
import com.ixtarel.rotafono.presentation.utils.ktx.toFormattedDate
import com.ixtarel.rotafono.presentation.utils.ktx.toTimeFormat
import java.util.TimeZone

/**
 * Positions map to the case as follows: 0 is the title, 1 is `case.content[0]`, 2 is the
 * description, 3 up to size+1 are the other content items, and the last position is the footer.
 * The `(Int, …)` callbacks receive an adapter position, which the host passes back to the refresh,
 * pause and stop methods.
 */
class CaseContentAdapter(
    private val case: CuredCase,
    private val openFileFromUrl: (String) -> Unit,
    private val onPlayAudioMediaStream: (Int, String?) -> Unit,
    private val onPauseAudioMediaStream: (Int) -> Unit,
    private val onSeekAudioMediaStream: (Int, Int) -> Unit,
    private val onRecommendedCase: (String, String?) -> Unit,
    private val onRecommendedNote: (Int, String?, String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter position of the audio row that last started playing. 0 means none, because position
     * 0 is always the title row. A seek-bar drag is allowed only on the row at this position.
     */
    var audioIndex = 0
    /**
     * Progress and length of the playing audio, as last given to `refreshAudioPlayer`. Only one
     * pair is held, so it applies to whichever row the refresh payload targets.
     */
    private var audioProgress = 0
    private var audioMax = 0

    /**
     * Position of the audio row whose seek bar is being dragged, or 0 when no drag is in progress.
     * It lets refresh payloads skip moving that seek bar under the user's finger.
     */
    var seekingIndex = 0

    /**
     * This throws if `case.content` is empty, so the adapter needs at least one content item. That
     * item is shown above the description; every other item is shown below it.
     */
    private val firstItem = case.content[0]
    /**
     * With five content items, this holds items 1 to 4, which appear at positions 3 to 6.
     */
    private val extraItems = case.content.slice(1 until case.content.size)
    /**
     * Shared by the nested list in every recommended row, so their item views can be reused across
     * rows.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * Each ordinal is used as the RecyclerView view type. `getItemViewType` and
     * `onCreateViewHolder` must agree on these values.
     */
    private enum class ViewType {
        TITLE,
        DESCRIPTION,
        FOOTER,
        CONTENT_GENERIC,
        CONTENT_PHOTO,
        CONTENT_FILE,
        CONTENT_AUDIO,
        CONTENT_VIDEO,
        CONTENT_QUOTE,
        CONTENT_RECOMMENDED,
    }

    /**
     * Example with four content items: `extraItems` has 3, positions 3 to 5 map to
     * `extraItems[0..2]`, and position 6 (3+3) is the footer. The footer check must come before
     * the final branch, or the footer position would index past the end of `extraItems`.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ViewType.TITLE.ordinal
        } else if (position == 1) {
            getContentViewType(firstItem)
        } else if (position == 2) {
            ViewType.DESCRIPTION.ordinal
        } else if (position == extraItems.size + 3)  {
            ViewType.FOOTER.ordinal
        } else {
            val item = extraItems[position - 3]
            getContentViewType(item)
        }
    }

    /**
     * The match is exact and case-sensitive. Any other value, including "quote" without the s, is
     * rendered by the generic HTML row.
     */
    private fun getContentViewType(caseContent: CaseContent) = when (caseContent.type) {
        "quotes" -> ViewType.CONTENT_QUOTE.ordinal
        "file" -> ViewType.CONTENT_FILE.ordinal
        "audio" -> ViewType.CONTENT_AUDIO.ordinal
        "photo" -> ViewType.CONTENT_PHOTO.ordinal
        "video" -> ViewType.CONTENT_VIDEO.ordinal
        "recommended" -> ViewType.CONTENT_RECOMMENDED.ordinal
        else -> ViewType.CONTENT_GENERIC.ordinal
    }

    /**
     * Inflates a binding that matches the view type and wraps it in its holder. An unknown type
     * falls through to the generic holder, just as `getContentViewType` does.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.TITLE.ordinal) {
            val binding = ItemContentTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            TitleViewHolder(binding)
        } else if (viewType == ViewType.DESCRIPTION.ordinal) {
            val binding = ItemContentDescriptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            DescriptionViewHolder(binding)
        } else if (viewType == ViewType.FOOTER.ordinal) {
            val binding = ItemContentFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            FooterViewHolder(binding)
        } else if (viewType == ViewType.CONTENT_PHOTO.ordinal) {
            val binding = ItemContentPhotoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            PhotoViewHolder(binding)
        } else if (viewType == ViewType.CONTENT_FILE.ordinal) {
            val binding = ItemContentFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            FileViewHolder(binding)
        } else if (viewType == ViewType.CONTENT_AUDIO.ordinal) {
            val binding = ItemContentAudioBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AudioViewHolder(binding)
        } else if (viewType == ViewType.CONTENT_VIDEO.ordinal) {
            val binding = ItemContentVideoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            VideoViewHolder(binding)
        } else if (viewType == ViewType.CONTENT_QUOTE.ordinal) {
            val binding = ItemContentQuoteBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            QuoteViewHolder(binding)
        } else if (viewType == ViewType.CONTENT_RECOMMENDED.ordinal) {
            val binding = ItemCaseDetailContentRecommendedBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            RecommendedViewHolder(binding)
        } else {
            val binding = ItemContentGenericBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            GenericViewHolder(binding)
        }
    }

    /**
     * Holders are told apart by class, not by view type. Only the content holders receive a
     * `CaseContent`, and only the audio holder also gets its position, which becomes its `index`
     * for the callbacks.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.bind()
        } else if (holder is DescriptionViewHolder) {
            holder.bind()
        } else if (holder is FooterViewHolder) {
            holder.bind()
        } else if (holder is PhotoViewHolder) {
            holder.bind(getCaseContent(position))
        } else if (holder is FileViewHolder) {
            holder.bind(getCaseContent(position))
        } else if (holder is AudioViewHolder) {
            holder.bind(getCaseContent(position), position)
        } else if (holder is VideoViewHolder) {
            holder.bind(getCaseContent(position))
        } else if (holder is QuoteViewHolder) {
            holder.bind(getCaseContent(position))
        } else if (holder is RecommendedViewHolder) {
            holder.bind(getCaseContent(position))
        } else if (holder is GenericViewHolder) {
            holder.bind(getCaseContent(position))
        }
    }

    /**
     * Valid only for content positions, which are 1 and 3 through size+1. Position 2 or the footer
     * position would read the wrong item or go out of range.
     */
    private fun getCaseContent(position: Int): CaseContent = if (position == 1) {
        firstItem
    } else {
        extraItems[position - 3]
    }

    /**
     * Payload binds touch only the audio row's controls, so playback progress does not rebind the
     * whole row or reset its listeners. An empty payload list takes the full bind path through
     * `super`, which reaches the two-argument `onBindViewHolder`.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads)
        } else {
            // The cast assumes every payload targets an audio row. The three public audio methods
            // must therefore be called only with audio positions.
            payloads.forEach {
                if (it == PAYLOAD_AUDIO_REFRESH) {
                    val holder = (viewHolder as AudioViewHolder)
                    with(holder.binding) {
                        currentTimeTextView.text = audioProgress.toTimeFormat()
                        totalTimeTextView.text = audioMax.toTimeFormat()

                        // Leave the seek bar alone while the user is dragging it
                        if (seekingIndex != audioIndex) {
                            seekBar.progress = audioProgress
                        }

                        // The max is set after the progress, so on each tick the seek bar is first
                        // clamped against the previous max.
                        seekBar.max = audioMax;

                        // The loading animation shown on tap is hidden once the first progress
                        // report arrives.
                        animationView.visibility = View.GONE
                        // `isPlaying` is read from the item, which the play button and the pause
                        // and stop methods keep current.
                        playButton.isSelected = getCaseContent(position).isPlaying
                    }
                } else if (it == PAYLOAD_AUDIO_PAUSE) {
                    val holder = (viewHolder as AudioViewHolder)
                    with(holder.binding) {
                        animationView.visibility = View.GONE
                        playButton.isSelected = false
                    }
                } else if (it == PAYLOAD_AUDIO_STOP) {
                    val holder = (viewHolder as AudioViewHolder)
                    with(holder.binding) {
                        // A stop resets the elapsed time and the seek bar to zero but keeps the
                        // total time shown.
                        currentTimeTextView.text = 0.toTimeFormat()
                        seekBar.progress = 0
                        animationView.visibility = View.GONE
                        playButton.isSelected = false
                    }
                }
            }
        }
    }

    /**
     * Three fixed rows (title, first content, description), plus the footer, plus the other
     * content items.
     */
    override fun getItemCount() = 3 + 1 + extraItems.size

    inner class TitleViewHolder(private val binding: ItemContentTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * This placeholder view has no unit id set, so the first bind always builds and loads a
         * new banner.
         */
        private var adView: AdManagerAdView =  AdManagerAdView(itemView.context)

        /**
         * A failure while formatting the date is logged and leaves the published-date text as it
         * was, so the rest of the row still binds. The banner is rebuilt and reloaded only when
         * the computed ad unit id changes, so rebinding for the same case type keeps the ad
         * already loaded.
         */
        fun bind() = with(binding) {
            val context = itemView.context
        
            titleTextView.text = case.title

            categoryTextView.text = case.typeVal

            try {
                val timeZoneId = TimeZone.getDefault().id
                val publishedAt = case.getPublishedAt().toFormattedDate(format = "dd-MM-yy", tz = timeZoneId)

                publishedAtTextView.text = context.getString(R.string.published_at, publishedAt)
            } catch (e: Exception) {
                Log.e(TAG, "TitleViewHolder bind: ${e.message}")
            }

            // The unit id is filled in from a string resource with a slot named after the case
            // type, so each type gets its own top slot.
            val adUnitId = context.getString(
                R.string.play_services_ads_unit_id,
                "Rotafono_app_caso_${case.type}_top"
            )

            if (adView.adUnitId != adUnitId) {
                adView = AdManagerAdView(itemView.context)
                adView.adSize = AdSize.LARGE_BANNER
                adView.adUnitId = adUnitId
                topAdWrapper.removeAllViews()
                topAdWrapper.addView(adView)
                val adRequest = AdManagerAdRequest.Builder().build()
                adView.loadAd(adRequest)
            }
        }
    }

    inner class DescriptionViewHolder(private val binding: ItemContentDescriptionBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Works like the title row's ad, but uses a medium rectangle and the right-hand slot.
         */
        private var adView: AdManagerAdView =  AdManagerAdView(itemView.context)

        /**
         * The extra-info label is shown only when there are content items after the first one,
         * since those rows follow the description.
         */
        fun bind() = with(binding) {
            val context = itemView.context

            descTextView.text = case.description
            placeTextView.text = case.getPlace()

            if (extraItems.isNotEmpty()) {
                extraInfoTextView.visibility = View.VISIBLE
            } else {
                extraInfoTextView.visibility = View.GONE
            }

            try {
                val timeZoneId = TimeZone.getDefault().id
                val happenedDateAt = case.getHappenedDateAt().toFormattedDate(format = "dd-MM-yy", tz = timeZoneId)
                val happenedHourAt = case.getHappenedHourAt().toFormattedDate(format = "HH:mm", tz = timeZoneId)

                // Date and hour are joined with a bullet, and every dash is turned into a slash,
                // so the "dd-MM-yy" result shows as dd/MM/yy.
                whenHappenedTextView.text = String.format("%s \u2022 %s", happenedDateAt, happenedHourAt).replace("-", "/")
            } catch (e: Exception) {
                Log.e(TAG, "DescriptionViewHolder bind: ${e.message}")
            }


            val adUnitId = context.getString(
                R.string.play_services_ads_unit_id,
                "Rotafono_app_caso_${case.type}_right"
            )

            if (adView.adUnitId != adUnitId) {
                adView = AdManagerAdView(itemView.context)
                adView.adSize = AdSize.MEDIUM_RECTANGLE
                adView.adUnitId = adUnitId
                rightAdWrapper.removeAllViews()
                rightAdWrapper.addView(adView)
                val adRequest = AdManagerAdRequest.Builder().build()
                adView.loadAd(adRequest)
            }
        }
    }

    inner class FooterViewHolder(private val binding: ItemContentFooterBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The author block's visibility follows `showAuthor`, but its fields are filled whenever a
         * user exists. With no photo URL, the image view keeps whatever it showed before.
         */
        fun bind() = with(binding) {
            val context = itemView.context

            authorLayout.visibility = if (case.showAuthor) View.VISIBLE else View.GONE

            case.user?.let {
                authorNameTextView.text = it.toString()

                // Stars are shown out of five, for example "4/5".
                startTextView.text = "${it.stars}/5"

                val photoUrl = it.photoUrl

                if (photoUrl != null) {
                    Glide.with(context)
                        .load(photoUrl)
                        .placeholder(R.drawable.ic_account_circle)
                        .into(profileImageView)
                }
            }
        }
    }

    inner class VideoViewHolder(private val binding: ItemContentVideoBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A caption is built only when `meta` is present. It is the title, then the localized
         * "source" label and the source in italics, parsed as HTML.
         */
        fun bind(item: CaseContent) = with(binding) {
            val context = itemView.context

            if (item.meta != null) {
                val description = String.format(
                    "%s | <i>%s: %s</i>",
                    item.meta?.title,
                    context.getString(R.string.source),
                    item.meta?.source
                )

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descriptionTextView.text = Html.fromHtml(description, FROM_HTML_MODE_COMPACT)
                } else {
                    @Suppress("DEPRECATION")
                    descriptionTextView.text = Html.fromHtml(description)
                }

                descriptionTextView.visibility = View.VISIBLE
            } else {
                descriptionTextView.visibility = View.GONE
            }

            // A JW Player id takes priority and is turned into a playlist URL through a string
            // resource. Without one, the item's content is used as the playlist URL directly.
            val identifier = if (item.jwPlayerId != null) {
                context.getString(R.string.jwplayer_url, item.jwPlayerId)
            } else {
                item.content
            }

            // The case banner is the poster image. Autostart is off, so nothing plays until the
            // user taps.
            val playerConfig = PlayerConfig.Builder()
                .image(case.bannerUrl)
                .displayTitle(false)
                .displayDescription(false)
                .playlistUrl(identifier)
                .autostart(false)
                .build()

            // Listeners are added on every bind of this holder.
            playerView.player.setup(playerConfig)
            playerView.player.addListener(EventType.PLAY, playListener)
            playerView.player.addListener(EventType.PAUSE, pauseListener)
            playerView.player.addListener(EventType.COMPLETE, completeListener)
        }

        /**
         * The screen stays on while a video plays and may sleep again on pause or completion.
         * These listeners are declared after `bind` but are created when the holder is
         * constructed.
         */
        private val playListener =
            VideoPlayerEvents.OnPlayListener { event: PlayEvent? -> binding.playerView.keepScreenOn = true }

        private val pauseListener =
            VideoPlayerEvents.OnPauseListener { event: PauseEvent? -> binding.playerView.keepScreenOn = false }

        private val completeListener =
            VideoPlayerEvents.OnCompleteListener { event: CompleteEvent? -> binding.playerView.keepScreenOn = false }
    }

    inner class PhotoViewHolder(private val binding: ItemContentPhotoBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The caption is built the same way as in the video row.
         */
        fun bind(item: CaseContent) = with(binding)  {
            val context = itemView.context

            if (item.meta != null) {
                val description = String.format(
                    "%s | <i>%s: %s</i>",
                    item.meta?.title,
                    context.getString(R.string.source),
                    item.meta?.source,
                )

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descriptionTextView.text = Html.fromHtml(description, FROM_HTML_MODE_COMPACT)
                } else {
                    @Suppress("DEPRECATION")
                    descriptionTextView.text = Html.fromHtml(description)
                }

                descriptionTextView.visibility = View.VISIBLE
            } else {
                descriptionTextView.visibility = View.GONE
            }

            // Width is left at the image's own size, and height is taken from the image view's
            // height at bind time, with fit-center scaling.
            Glide.with(context)
                .load(item.content)
                .placeholder(R.drawable.placeholder_16_1)
                .fitCenter()
                .override(SIZE_ORIGINAL, contentImageView.height)
                .into(contentImageView)
        }

    }

    inner class FileViewHolder(private val binding: ItemContentFileBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The label is the text after the last "/" in the URL, so a URL ending in "/" shows an
         * empty name. The full URL is passed to `openFileFromUrl` on tap.
         */
        fun bind(item: CaseContent) = with(binding)  {
            val context = itemView.context

            val fileUrl = item.content.split("/")

            filenameTextView.text = fileUrl.last()

            contentLayout.setSafeOnClickListener { openFileFromUrl(item.content) }
        }

    }

    inner class QuoteViewHolder(private val binding: ItemContentQuoteBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This requires `meta.content` to be a String and `meta.image` to be non-null, otherwise
         * the cast or `!!` throws outside any try.
         */
        fun bind(item: CaseContent) = with(binding)  {
            val context = itemView.context

            val content = item.meta?.content as String
            // The image field is split on ";". The second part is split on ",", and the text after
            // the first comma is Base64-decoded into the author's bitmap. If a part is missing or
            // the decode fails, the image view is cleared instead.
            val data = item.meta?.image!!.split(";")
            
            authorTextView.text = item.meta?.author

            if (data.isNotEmpty()) {
                // 36dp converted to pixels with the system density, so the avatar is 36dp square.
                val size = 36.0f * Resources.getSystem().displayMetrics.density
                try {
                    val dataArr = data[1].split(",")
                    Glide.with(context)
                        .asBitmap()
                        .load(Base64.decode(dataArr[1], Base64.DEFAULT))
                        .placeholder(R.drawable.ic_account_circle)
                        .override(size.toInt(), size.toInt())
                        .into(authorImageView)
                } catch (e: Exception) {
                    Glide.with(context).clear(authorImageView)
                }
            }

            // An HTML parse failure is swallowed and leaves the quote text unchanged.
            try {
                quoteTextView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        content,
                        FROM_HTML_MODE_COMPACT
                    )
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(content)
                }
            } catch (e: Exception) {}
        }

    }

    inner class AudioViewHolder(val binding: ItemContentAudioBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * `index` is this row's adapter position. It is sent to the play, pause and seek callbacks
         * and compared with `audioIndex` and `seekingIndex`.
         */
        fun bind(item: CaseContent, index: Int) = with(binding)  {
            val context = itemView.context

            // Returning true consumes the touch. So the seek bar can be dragged only on the row
            // that is playing or last played, and the bars on other audio rows ignore touches.
            seekBar.setOnTouchListener { v, event -> audioIndex != index }

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { }
                // Only the final position is reported, on release, and `seekingIndex` then goes
                // back to 0 so refresh payloads move this bar again.
                override fun onStartTrackingTouch(seekBar: SeekBar?) { seekingIndex = index }
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seekBar?.let {
                        onSeekAudioMediaStream(index, seekBar.progress)
                    }
                    seekingIndex = 0
                }
            })

            titleAudioTextView.text = item.meta?.title

            playButton.isSelected = item.isPlaying

            // Tapping toggles play: the first tap shows the loading animation, marks this row as
            // `audioIndex` and sets `isPlaying` before calling back. The next tap only pauses, and
            // `audioIndex` stays set, so the bar can still be dragged while paused.
            playButton.setSafeOnClickListener {
                if (!playButton.isSelected) {
                    animationView.visibility = View.VISIBLE
                    playButton.isSelected = true
                    audioIndex = index
                    item.isPlaying = true
                    onPlayAudioMediaStream(index, item.mediaStreamId)
                } else {
                    playButton.isSelected = false
                    item.isPlaying = false
                    onPauseAudioMediaStream(index)
                }
            }
        }
    }

    inner class GenericViewHolder(private val binding: ItemContentGenericBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The content is parsed as HTML and made clickable through `LinkMovementMethod`. A parse
         * error is swallowed and the previous text stays.
         */
        fun bind(item: CaseContent) = with(binding)  {
            try {
                root.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        item.content,
                        FROM_HTML_MODE_COMPACT
                    )
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(item.content)
                }
            } catch (e: Exception) {}

            root.movementMethod = LinkMovementMethod.getInstance()
        }

    }

    inner class RecommendedViewHolder(private val binding: ItemCaseDetailContentRecommendedBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Only Gson map entries are kept from `meta.content`, and anything else in the list is
         * dropped. If `meta.content` is not a list, the nested list is hidden.
         */
        fun bind(item: CaseContent) = with(binding) {
            val items = item.meta?.content
            if (items is List<*>) {

                val linkedTreeMaps = items.filterIsInstance<LinkedTreeMap<String, Any>>()

                val layoutManager = LinearLayoutManager(
                    binding.itemsRecycleView.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )

                // The layout manager asks for two items to be prefetched when this nested list
                // first scrolls into view.
                layoutManager.initialPrefetchItemCount = 2

                itemsRecycleView.apply {
                    setLayoutManager(layoutManager)
                    // A new nested adapter is built on every bind, and the recommended-case and
                    // note callbacks are passed straight through.
                    adapter = RecommendedCasesAdapter(
                        linkedTreeMaps,
                        onRecommendedCase,
                        onRecommendedNote,
                    )
                    setRecycledViewPool(viewPool)
                }
            } else {
                itemsRecycleView.visibility = View.GONE
            }
        }
    }

    /**
     * Saves the values in the shared fields and posts a refresh payload. `index` must be an audio
     * row's position, because the payload bind casts to `AudioViewHolder`.
     */
    fun refreshAudioPlayer(index: Int, progress: Int, max: Int) {
        audioProgress = progress
        audioMax = max
        notifyItemChanged(index, PAYLOAD_AUDIO_REFRESH)
    }


    /**
     * The item's `isPlaying` flag is cleared here, not only in the view, so a full rebind later
     * also shows the row as paused.
     */
    fun pauseAudioPlayer(index: Int) {
        getCaseContent(index).isPlaying = false
        notifyItemChanged(index, PAYLOAD_AUDIO_PAUSE)
    }

    /**
     * Clears `isPlaying` in the same way, and the payload also rewinds the time text and the seek
     * bar to zero.
     */
    fun stopAudioPlayer(index: Int) {
        getCaseContent(index).isPlaying = false
        notifyItemChanged(index, PAYLOAD_AUDIO_STOP)
    }

    companion object {
        private const val PAYLOAD_AUDIO_REFRESH = "PAYLOAD_AUDIO_REFRESH"
        private const val PAYLOAD_AUDIO_PAUSE = "PAYLOAD_AUDIO_PAUSE"
        private const val PAYLOAD_AUDIO_STOP = "PAYLOAD_AUDIO_STOP"
        /**
         * `javaClass` here is evaluated inside the companion object, so it names the companion's
         * class.
         */
        private val TAG = javaClass.simpleName
    }

}
