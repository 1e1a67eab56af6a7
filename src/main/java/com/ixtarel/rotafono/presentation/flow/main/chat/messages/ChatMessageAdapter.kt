/*
 * Renders a chat transcript in a RecyclerView, picking a row layout from each message's type
 * string. Alongside real messages, the adapter inserts its own rows into the same list: date
 * separators, an unread marker, an attended form and a rate-us prompt. It tracks the position or
 * presence of some of these in fields. Audio is driven from outside. Rows report play, pause and
 * seek with their adapter position. The host answers through refreshAudioPlayer and
 * stopAudioPlayer, which store values in shared fields and rebind one row through a payload.
 * Video, file, rating and attended actions are passed to constructor callbacks.
 */
package com.ixtarel.rotafono.presentation.flow.main.chat.messages

import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.annotation.StyleRes
import androidx.core.view.isGone
import com.airbnb.paris.extensions.style
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemChatMessageAttendedBinding
import com.ixtarel.rotafono.databinding.ItemChatMessageAudioBinding
import com.ixtarel.rotafono.databinding.ItemChatMessageDateBinding
import com.ixtarel.rotafono.databinding.ItemChatMessageFileBinding
import com.ixtarel.rotafono.databinding.ItemChatMessageGenericBinding
import com.ixtarel.rotafono.databinding.ItemChatMessagePhotoBinding
import com.ixtarel.rotafono.databinding.ItemChatMessageUnreadBinding
import com.ixtarel.rotafono.databinding.ItemChatMessageVideoBinding
import com.ixtarel.rotafono.databinding.ItemChatRateUsBinding
import com.ixtarel.rotafono.domain.model.ChatMessage
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener
import com.ixtarel.rotafono.presentation.utils.ktx.setClipboard
import com.ixtarel.rotafono.presentation.utils.ktx.toFormattedDate
import com.ixtarel.rotafono.presentation.utils.ktx.toTimeFormat
import java.util.TimeZone
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter mutates the list it is given in place, so the caller holding the same MutableList
 * sees every insert and removal made here. The audio callbacks receive the row's position as it
 * was at bind time.
 */
class ChatMessageAdapter(
    private val items: MutableList<ChatMessage>,
    private val onPlayVideo: (url: String) -> Unit,
    private val openFileFromUrl: (url: String) -> Unit,
    val onPlayAudio: (index: Int, url: String) -> Unit,
    val onPauseAudio: (index: Int) -> Unit,
    val onSeekAudio: (index: Int, progress: Int) -> Unit,
    private val onItemLoaded: (index: Int, width: Int) -> Unit,
    val onSendMessageInAttendedStatus: (String) -> Unit,
    val onRateUs: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the separator date last seen by addItem, so consecutive messages from the same day
     * share one separator. Only addItem and removeAll change it, so removing rows does not bring a
     * separator back.
     */
    private var lastDisplayedDate: String? = null
    /**
     * Index of the unread marker row in items, or -1 when there is none. removeIndex and
     * removeUnreadItem keep it in step with removals.
     */
    private var posUnreadItem = -1
    /**
     * Set by addAttendedItem or addRateUsItem and never cleared, so after either has run,
     * addAttendedItem does nothing for the rest of the adapter's life.
     */
    private var attended: Boolean = false
    /**
     * Progress and max from the latest refreshAudioPlayer call. They are shared by all rows and
     * read only by the refresh payload, so each refresh applies them to the single row it targets.
     */
    private var audioProgress = 0
    private var audioMax = 0
    /**
     * Position of the audio item whose seek bar is being dragged. It is reset to -1 (none) when the
     * drag ends.
     */
    var seekingIndex = -1
    /**
     * Position of the audio item last started from its play button, -1 before any. Only this
     * item's seek bar accepts touches.
     */
    var audioIndex: Int = -1

    /**
     * Maps the type string to a ViewType ordinal, which is the int RecyclerView hands back to
     * onCreateViewHolder. Any type not listed, for example "pdf", falls to CONTENT_GENERIC
     * (ordinal 0).
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            "audio" -> ViewType.CONTENT_AUDIO.ordinal
            "photo" -> ViewType.CONTENT_PHOTO.ordinal
            "video" -> ViewType.CONTENT_VIDEO.ordinal
            "file" -> ViewType.CONTENT_FILE.ordinal
            "unread" -> ViewType.CONTENT_UNREAD.ordinal
            "date" -> ViewType.CONTENT_DATE.ordinal
            "attended" -> ViewType.CONTENT_ATTENDED.ordinal
            "rate_us" -> ViewType.CONTENT_RATE_US.ordinal
            else -> ViewType.CONTENT_GENERIC.ordinal
        }
    }

    /**
     * Inflates with attachToRoot false, so the RecyclerView attaches the row itself while the
     * parent still supplies the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.CONTENT_PHOTO.ordinal ->
                PhotoViewHolder(
                    ItemChatMessagePhotoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            ViewType.CONTENT_FILE.ordinal ->
                FileViewHolder(
                    ItemChatMessageFileBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            ViewType.CONTENT_AUDIO.ordinal ->
                AudioViewHolder(
                    ItemChatMessageAudioBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            ViewType.CONTENT_VIDEO.ordinal ->
                VideoViewHolder(
                    ItemChatMessageVideoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            ViewType.CONTENT_UNREAD.ordinal ->
                UnreadViewHolder(
                    ItemChatMessageUnreadBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            ViewType.CONTENT_DATE.ordinal ->
                DateViewHolder(
                    ItemChatMessageDateBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            ViewType.CONTENT_ATTENDED.ordinal ->
                AttendedViewHolder(
                    ItemChatMessageAttendedBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            ViewType.CONTENT_RATE_US.ordinal ->
                RateUsViewHolder(
                    ItemChatRateUsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            else ->
                GenericViewHolder(
                    ItemChatMessageGenericBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }
    }

    /**
     * Dispatches on the holder class created for the row's view type. Only audio rows get their
     * position, which they use for callbacks and to compare against audioIndex.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoViewHolder -> holder.bind(items[position])
            is FileViewHolder -> holder.bind(items[position])
            is AudioViewHolder -> holder.bind(items[position], index = position)
            is VideoViewHolder -> holder.bind(items[position])
            is UnreadViewHolder -> holder.bind(items[position])
            is DateViewHolder -> holder.bind(items[position])
            is GenericViewHolder -> holder.bind(items[position])
            is AttendedViewHolder -> holder.bind(items[position])
            is RateUsViewHolder -> holder.bind(items[position])
        }
    }

    /**
     * Partial rebind used by the audio refresh and stop calls. With no payloads, super falls
     * through to the full bind. With payloads, only the audio player widgets are touched, and the
     * cast assumes the notified index is an audio row.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads)
        } else {
            payloads.forEach { payload ->
                if (payload == PAYLOAD_AUDIO_REFRESH) {
                    (viewHolder as AudioViewHolder).binding.audioPlayerView.run {
                        currentTimeTextView.text = audioProgress.toTimeFormat()
                        totalTimeTextView.text = audioMax.toTimeFormat()
                        // While the user drags the current audio's seek bar (seekingIndex ==
                        // audioIndex, e.g. both 5), progress updates are skipped so the thumb does
                        // not jump back under the finger.
                        if (seekingIndex != audioIndex) {
                            seekBar.progress = audioProgress
                        }
                        seekBar.max = audioMax
                        // Puts the row in its playing state: the animation view is hidden and the
                        // play button is selected, so the next tap takes the pause branch.
                        animationView.isGone = true
                        playButton.isSelected = true
                    }
                } else if (payload == PAYLOAD_AUDIO_STOP) {
                    (viewHolder as AudioViewHolder).binding.audioPlayerView.run {
                        // Resets the row to zero and deselects the button, so the next tap takes
                        // the play branch and calls onPlayAudio again.
                        currentTimeTextView.text = 0.toTimeFormat()
                        seekBar.progress = 0
                        animationView.isGone = true
                        playButton.isSelected = false
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Appends a message and, when its day differs from lastDisplayedDate, first appends a date
     * separator. Example: with 10 rows and a new day, the separator goes to index 10 and the
     * message to 11. A message without dateTime sets lastDisplayedDate to null and adds no
     * separator, so the next dated message gets one even if its day was already shown.
     */
    fun addItem(item: ChatMessage) {
        var lastIndex = items.size
        val timeZone = TimeZone.getDefault().id
        val formattedDate = item.dateTime?.time?.toFormattedDate(tz = timeZone)
        if (lastDisplayedDate != formattedDate) {
            lastDisplayedDate = formattedDate
            formattedDate?.let {
                addDateItem(lastIndex, formattedDate)
                ++lastIndex
            }
        }
        items.add(item)
        // lastIndex has already moved past any separator, so this points at the message itself.
        notifyItemRangeInserted(lastIndex, 1)
    }

    /**
     * Replaces the first row with the same id and fully rebinds it. An unknown id is ignored.
     */
    fun updateItem(item: ChatMessage) {
        val index = items.indexOfFirst { it.id == item.id }
        if (index >= 0) {
            items[index] = item
            notifyItemRangeChanged(index, 1)
        }
    }

    fun removeItem(item: ChatMessage) {
        val index = items.indexOfFirst { it.id == item.id }
        if (index >= 0) {
            removeIndex(index)
        }
    }

    /**
     * Shared by removeItem, removeAttendedItem and the attended and rate-us buttons. It performs
     * no bounds check, so callers must pass a valid position.
     */
    fun removeIndex(pos: Int) {
        // A row above the unread marker moves the marker up by one.
        if (pos < posUnreadItem) posUnreadItem--
        items.removeAt(pos)
        notifyItemRangeRemoved(pos, 1)
    }

    /**
     * Clears the marker and the separator tracker, so the next addItem starts with a fresh date
     * separator. The whole list changed, so a full refresh is sent.
     */
    fun removeAll() {
        items.clear()
        posUnreadItem = -1
        lastDisplayedDate = null
        notifyDataSetChanged()
    }

    /**
     * Places a marker before the last `unread` rows. Example: 10 rows and unread 3 put it at index
     * 7. An existing marker is kept when the count equals its current index. Otherwise it is
     * removed first, which shrinks size by one before the index is computed. If unread exceeds the
     * row count, the index is negative and no marker is added.
     */
    fun addUnreadItem(unread: Int) {
        if (posUnreadItem >= 0) {
            if (unread == posUnreadItem) {
                return
            }
            removeUnreadItem()
        }
        val item = ChatMessage(
            content = unread.toString(),
            type = "unread"
        )
        val index = items.size - unread
        if (index >= 0) {
            posUnreadItem = index
            items.add(index, item)
            notifyItemRangeInserted(index, 1)
        }
    }

    /**
     * Called only from addItem, which has already decided a separator is due at this index.
     */
    private fun addDateItem(index: Int, date: String) {
        val item = ChatMessage(
            content = date,
            type = "date"
        )
        items.add(index, item)
        notifyItemRangeInserted(index, 1)
    }

    /**
     * Appends the attended form once. The attended flag blocks repeats even after the row is
     * removed.
     */
    fun addAttendedItem() {
        if (attended) {
            return
        }
        val index = items.size
        attended = true
        val item = ChatMessage(
            content = "",
            type = "attended"
        )
        items.add(index, item)
        notifyItemRangeInserted(index, 1)
    }

    /**
     * Looks the row up by type, not by a stored index, because its position shifts as messages are
     * added after it.
     */
    fun removeAttendedItem() {
        val index = items.indexOfFirst { it.type == "attended" }
        if (index >= 0) {
            removeIndex(index)
        }
    }

    /**
     * Removes by the stored index instead of searching, so posUnreadItem must still point at the
     * marker row.
     */
    fun removeUnreadItem() {
        if (posUnreadItem < 0) {
            return
        }
        val index = posUnreadItem
        posUnreadItem = -1
        items.removeAt(index)
        notifyItemRangeRemoved(index, 1)
    }

    /**
     * Has no guard, so each call appends another prompt. It also sets attended, which stops any
     * later addAttendedItem.
     */
    fun addRateUsItem() {
        val index = items.size
        attended = true
        val item = ChatMessage(
            content = "",
            type = "rate_us"
        )
        items.add(index, item)
        notifyItemRangeInserted(index, 1)
    }

    /**
     * Stores the values first because the payload bind reads them from the fields, not from the
     * notify call.
     */
    fun refreshAudioPlayer(
        index: Int,
        progress: Int,
        max: Int
    ) {
        audioProgress = progress
        audioMax = max
        notifyItemChanged(index, PAYLOAD_AUDIO_REFRESH)
    }

    fun stopAudioPlayer(
        index: Int
    ) {
        notifyItemChanged(index, PAYLOAD_AUDIO_STOP)
    }

    /**
     * Messages with sentByUser true get the "Me" wrapper style. False or null gets the admin
     * style.
     */
    @StyleRes
    private fun getItemStyle(item: ChatMessage): Int =
        if (item.sentByUser == true) R.style.Theme_ChatMessageWrapperMe else R.style.Theme_ChatMessageWrapperAdmin

    /**
     * Only the ordinals are used as view type ints, so getItemViewType and onCreateViewHolder must
     * keep using this same enum.
     */
    private enum class ViewType {
        CONTENT_GENERIC,
        CONTENT_PHOTO,
        CONTENT_FILE,
        CONTENT_AUDIO,
        CONTENT_VIDEO,
        CONTENT_UNREAD,
        CONTENT_DATE,
        CONTENT_ATTENDED,
        CONTENT_RATE_US,
    }

    /**
     * Shows an image message and, when the message carries no stored size, watches the image
     * view's layout changes until it has grown.
     */
    inner class PhotoViewHolder constructor(private val binding: ItemChatMessagePhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var item: ChatMessage? = null
        private var heightAtBind: Int = 0

        private val onLayoutChangeListener =
            View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (binding.contentImageView.width > 0) {
                    item?.run {
                        width = binding.contentImageView.width
                        height = binding.contentImageView.height
                    }
                    // Stops listening once the view is taller than it was at bind time, which
                    // signals the image has been laid out at its loaded size.
                    if ((binding.contentImageView.height - heightAtBind) > 0) {
                        removeListener()
                    }
                }
            }

        private fun removeListener() {
            binding.contentImageView.removeOnLayoutChangeListener(onLayoutChangeListener)
        }

        fun bind(item: ChatMessage) {
            val ctx = itemView.context

            binding.apply {
                wrapper.style(getItemStyle(item))

                // content is loaded as the image source and scaled with fitCenter inside the view.
                Glide.with(ctx)
                    .load(item.content)
                    .fitCenter()
                    .into(contentImageView)

                val timeZone = TimeZone.getDefault().id
                // Time shown on a 12-hour clock in the device's default time zone, as in the other
                // rows.
                hourTextView.text = item.dateTime?.time?.toFormattedDate("hh:mm a", timeZone)

                // A stored size fixes the view to those pixel dimensions straight away. Otherwise
                // the current height is kept as the baseline for the layout listener.
                if (item.width > 0 && item.height > 0) {
                    contentImageView.layoutParams = RelativeLayout.LayoutParams(
                        item.width, item.height
                    )
                } else {
                    heightAtBind = contentImageView.height
                    contentImageView.addOnLayoutChangeListener(onLayoutChangeListener)
                }
            }
        }
    }

    /**
     * Shows a file message by name and opens it through openFileFromUrl on tap.
     */
    inner class FileViewHolder constructor(private val binding: ItemChatMessageFileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatMessage) {
            val ctx = itemView.context

            val style = getItemStyle(item)
            binding.apply {
                wrapper.style(style)
                item.content?.let { url ->
                    url.split("/").apply {
                        // The name is the last path segment, e.g. "a/b/report.pdf" gives
                        // "report.pdf". A trailing slash gives an empty name.
                        filenameTextView.text = last()
                    }

                    contentLayout.setOnClickListener {
                        openFileFromUrl(url)
                    }
                }

                val timeZone = TimeZone.getDefault().id
                hourTextView.text = item.dateTime?.time?.toFormattedDate("hh:mm a", timeZone)
            }
        }
    }

    /**
     * binding is public because the payload rebind in the adapter reaches into audioPlayerView
     * directly.
     */
    inner class AudioViewHolder constructor(
        val binding: ItemChatMessageAudioBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: ChatMessage,
            index: Int
        ) {
            val ctx = itemView.context

            val style = getItemStyle(item)
            binding.apply {
                wrapper.style(style)

                val timeZone = TimeZone.getDefault().id
                hourTextView.text = item.dateTime?.time?.toFormattedDate("hh:mm a", timeZone)
            }

            binding.audioPlayerView.run {
                // Touches are consumed unless this item is the current audio, so only it can be seeked
                seekBar.setOnTouchListener { _, _ ->
                    if (audioIndex != index) {
                        return@setOnTouchListener true
                    } else {
                        return@setOnTouchListener false
                    }
                }
                // Tracking touch marks this row as being seeked, so refreshes leave its progress
                // alone. On release, the final progress is reported with the row index and the
                // mark is cleared.
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        seekingIndex = index
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        seekBar?.progress?.let { progress ->
                            onSeekAudio(index, progress)
                        }
                        seekingIndex = -1
                    }
                })

                // Duration is read once and cached on the message. If it cannot be read it stays
                // null and is retried on the next bind.
                item.content?.let { url ->
                    if (item.duration == null) {
                        item.duration = getDuration(url)
                    }
                    item.duration?.let { duration ->
                        totalTimeTextView.text = duration.toTimeFormat()
                        seekBar.max = duration
                    }
                    // Only the current audio row keeps its progress. Every other row shows zero,
                    // because a recycled view may still hold another row's position.
                    val isCurrentAudio = audioIndex == index
                    if (!isCurrentAudio) {
                        currentTimeTextView.text = 0.toTimeFormat()
                        seekBar.progress = 0
                    }
                    playButton.isSelected = isCurrentAudio
                    // Play records this row as audioIndex before calling out, which unlocks its
                    // seek bar. Pause leaves audioIndex unchanged.
                    playButton.setSafeOnClickListener {
                        if (!playButton.isSelected) {
                            playButton.isSelected = true
                            audioIndex = index
                            onPlayAudio(index, url)
                        } else {
                            playButton.isSelected = false
                            onPauseAudio(index)
                        }
                    }
                }
            }
        }

        /**
         * The retriever reports duration as a millisecond string, which is parsed to Int and so
         * matches the seek bar max. Any failure, whether from the source or the parse, is logged
         * and gives null.
         */
        private fun getDuration(path: String): Int? {
            return try {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(path)
                val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                retriever.release()
                time?.toInt()
            } catch (e: Exception) {
                Log.e(TAG, "AudioViewHolder: ", e)
                null
            }
        }
    }

    /**
     * Shows a video message as a still frame loaded through Glide. Tapping the frame passes the
     * content URL to onPlayVideo.
     */
    inner class VideoViewHolder constructor(private val binding: ItemChatMessageVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatMessage) {
            val ctx = itemView.context

            binding.apply {
                wrapper.style(getItemStyle(item))
                // Width is left at the original size while height is capped to the view's current
                // height. The time label is set only when content is present.
                item.content?.let { url ->
                    Glide.with(ctx)
                        .asBitmap()
                        .load(url)
                        .fitCenter()
                        .override(Target.SIZE_ORIGINAL, videoContentImageView.height)
                        .into(videoContentImageView)

                    videoContentImageView.setOnClickListener {
                        onPlayVideo(url)
                    }

                    val timeZone = TimeZone.getDefault().id
                    hourTextView.text = item.dateTime?.time?.toFormattedDate("hh:mm a", timeZone)
                }
            }
        }
    }

    /**
     * content holds the count as text, written by addUnreadItem. Above 1 it uses the plural
     * string, otherwise the singular, so "3" selects unread_messages. A parse failure leaves the
     * text unchanged.
     */
    inner class UnreadViewHolder(private val binding: ItemChatMessageUnreadBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatMessage) {
            val ctx = itemView.context

            binding.apply {
                try {
                    val unread = item.content?.toInt() ?: 0
                    if (unread > 1) {
                        contentTextView.text =
                            ctx.getString(R.string.unread_messages, item.content)
                    } else {
                        contentTextView.text = ctx.getString(R.string.unread_message, item.content)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * content is the already formatted day produced in addItem.
     */
    inner class DateViewHolder(private val binding: ItemChatMessageDateBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatMessage) {
            val ctx = itemView.context

            binding.apply {
                contentTextView.text = item.content
            }
        }
    }

    /**
     * Close removes the form and sends an empty message. Submit disables both the input and the
     * button before sending, so one text is sent once.
     */
    inner class AttendedViewHolder(private val binding: ItemChatMessageAttendedBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatMessage) {
            val ctx = itemView.context

            binding.apply {
                closeButton.setOnClickListener {
                    // A second quick tap finds the row already removed.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    removeIndex(bindingAdapterPosition)
                    onSendMessageInAttendedStatus("")
                }
                submitButton.setSafeOnClickListener {
                    val content = messageEditText.text?.trim().toString()
                    submitButton.isEnabled = false
                    messageEditText.isEnabled = false
                    onSendMessageInAttendedStatus(content)
                }
            }
        }
    }

    /**
     * Both buttons remove the prompt by its position at click time. Rate also calls onRateUs
     * before the removal.
     */
    inner class RateUsViewHolder(private val binding: ItemChatRateUsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatMessage) {
            val ctx = itemView.context

            binding.apply {
                rateButton.setSafeOnClickListener {
                    onRateUs()
                    removeIndex(bindingAdapterPosition)
                }
                skipButton.setSafeOnClickListener {
                    removeIndex(bindingAdapterPosition)
                }
            }
        }
    }

    /**
     * Renders content as HTML, in compact mode from API 24 (N) and through the legacy call below
     * that.
     */
    inner class GenericViewHolder constructor(private val binding: ItemChatMessageGenericBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatMessage) {
            binding.apply {
                wrapper.style(getItemStyle(item))
                val ctx = itemView.context
                contentTextView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(item.content, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    Html.fromHtml(item.content)
                }

                val timeZone = TimeZone.getDefault().id
                hourTextView.text = item.dateTime?.time?.toFormattedDate("hh:mm a", timeZone)

                // Copies the rendered text, not the raw HTML, to the clipboard, then confirms with
                // a short toast. Returning true consumes the long press.
                root.setOnLongClickListener {
                    val text = contentTextView.text.toString()
                    text.setClipboard(ctx)
                    Toast.makeText(ctx, "Copiado", Toast.LENGTH_SHORT).show()
                    true
                }
            }

        }
    }

    /**
     * The payload keys are compared with == in the partial bind, so a payload other than these two
     * changes nothing.
     */
    companion object {
        private val TAG = javaClass.simpleName
        private const val PAYLOAD_AUDIO_REFRESH = "PAYLOAD_AUDIO_REFRESH"
        private const val PAYLOAD_AUDIO_STOP = "PAYLOAD_AUDIO_STOP"
    }
}
