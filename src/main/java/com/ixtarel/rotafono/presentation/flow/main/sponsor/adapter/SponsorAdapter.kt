/*
 * Shows each sponsor's logo in a horizontal list that appears endless and scrolls on its own. With
 * two or more sponsors the adapter reports Int.MAX_VALUE items and maps each position back onto
 * the real list with a modulo, so scrolling wraps around. A main-thread Handler repeatedly posts a
 * runnable that nudges the stored RecyclerView sideways while the isAutoScrolling flag is set, and
 * startAutoScroll and stopAutoScroll toggle that flag and the posting. Each holder picks its image
 * source from the custom_background flag, loading SVGs on its own thread and other formats through
 * Glide.
 */
package com.ixtarel.rotafono.presentation.flow.main.sponsor.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.caverock.androidsvg.SVG
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.domain.model.json.DataItemResponse
import com.ixtarel.rotafono.domain.model.json.SponsorResponse

import java.net.URL

class SponsorAdapter(private val sponsors: DataItemResponse) :
    RecyclerView.Adapter<SponsorAdapter.SponsorViewHolder>() {

    private val autoScrollHandler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper. Each pass scrolls 2 px and reposts itself 50 ms later, which is
     * about 40 px per second. It stops rescheduling once isAutoScrolling is false, and it touches
     * no view while recyclerView is null.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            if (isAutoScrolling) {
                recyclerView?.apply {
                    val speed = 2 // pixeles por paso (ajustable)
                    scrollBy(speed, 0)
                    
                    // Check if we need to reset to beginning
                    val layoutManager = this.layoutManager as? LinearLayoutManager
                    // findLastCompletelyVisibleItemPosition returns -1 when no item is fully
                    // shown, so the 0 fallback applies only when the layout manager is not a
                    // LinearLayoutManager.
                    val lastVisibleItem = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
                    
                    // With a single sponsor the count is 1, so this jumps back to position 0 on
                    // every pass while that item is fully visible.
                    if (lastVisibleItem == itemCount - 1) {
                        scrollToPosition(0) // reset desde inicio
                    }
                }
                autoScrollHandler.postDelayed(this, 50) // delay entre pasos en ms (20fps aprox)
            }
        }
    }
    
    /**
     * Prevents double posting: startAutoScroll posts only while this is false, and stopAutoScroll
     * removes callbacks only while it is true.
     */
    private var isAutoScrolling = false
    private var recyclerView: RecyclerView? = null

    /**
     * Only records the target view. Nothing scrolls until startAutoScroll runs, and that call also
     * replaces this reference.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * A second call while scrolling is already running is ignored, including its recyclerView
     * argument.
     */
    fun startAutoScroll(recyclerView: RecyclerView) {
        if (!isAutoScrolling) {
            this.recyclerView = recyclerView
            isAutoScrolling = true
            autoScrollHandler.post(autoScrollRunnable)
        }
    }

    fun stopAutoScroll() {
        if (isAutoScrolling) {
            isAutoScrolling = false
            autoScrollHandler.removeCallbacks(autoScrollRunnable)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SponsorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sponsor, parent, false)
        return SponsorViewHolder(view)
    }

    /**
     * An empty list gives 0 items and one sponsor gives 1 item. This means onBindViewHolder is
     * never asked to take a modulo by zero, and a single logo is not repeated.
     */
    override fun getItemCount(): Int {
        return if (sponsors.sponsors.size <= 1) {
            sponsors.sponsors.size
        } else {
            Int.MAX_VALUE // scroll infinito
        }
    }

    override fun onBindViewHolder(holder: SponsorViewHolder, position: Int) {
        // Example: with 3 sponsors, adapter position 7 binds sponsor 7 % 3 = 1.
        val realPosition = position % sponsors.sponsors.size
        if (position == 0) {
            holder.bind(sponsors, 0)
        } else {
            holder.bind(sponsors, realPosition)
        }
    }

    class SponsorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageView = view.findViewById<ImageView>(R.id.sponsorImage)

        val context: Context = itemView.context

        /**
         * position must be a valid index into sponsor.sponsors, and onBindViewHolder passes the
         * value already reduced by the modulo.
         */
        fun bind(sponsor: DataItemResponse,position: Int) {
            val url = sponsor.sponsors[position].url
            imageView.setOnClickListener { openUrl(this.context,url) }
            // A recycled holder drops the SVG download still running for its earlier sponsor.
            imageView.setTag(R.id.sponsorImage, null)
            // When custom_background is set, logo_background is preferred and logo is the fallback
            // when it is null. Otherwise only logo is used. In every case a URL ending in .svg
            // goes to loadSvgIntoView and anything else goes to Glide.
            if (sponsor.custom_background){

                if (sponsor.sponsors[position].logo_background != null) {
                    val logoBackground = sponsor.sponsors[position].logo_background

                    if (logoBackground != null){
                        if (logoBackground.endsWith(".svg")) {
                            loadSvgIntoView(itemView.context, logoBackground, imageView)
                        } else {
                            Glide.with(itemView.context)
                                .load(sponsor.sponsors[position].logo_background)
                                .into(imageView)
                        }
                    }


                }else{
                    if(sponsor.sponsors[position].logo.endsWith(".svg")) {
                        loadSvgIntoView(itemView.context, sponsor.sponsors[position].logo, imageView)
                    } else {
                        Glide.with(itemView.context)
                            .load(sponsor.sponsors[position].logo)
                            .into(imageView)
                    }

                }

            } else {
                val logo = sponsor.sponsors[position].logo
                if (logo.endsWith(".svg")) {
                    loadSvgIntoView(itemView.context, logo, imageView)
                } else {
                    Glide.with(itemView.context)
                        .load(sponsor.sponsors[position].logo)
                        .into(imageView)
                }
            }
        }

        fun loadSvgIntoView(context: Context, url: String, target: ImageView) {
            // The download runs off the main thread because Android rejects network access there.
            // The drawable is then posted back to the view, unless the view was bound again since.
            // A Glide load still running for an earlier sponsor is cancelled.
            Glide.with(context).clear(target)
            // The tag records which URL this view currently expects. bind resets it to null, so
            // rebinding to a Glide-loaded sponsor also causes the pending SVG result to be dropped
            // by the check below.
            target.setTag(R.id.sponsorImage, url)
            Thread {
                try {
                    // use closes the network stream after parsing, even when parsing throws.
                    val svg = URL(url).openStream().use { SVG.getFromInputStream(it) }
                    val drawable = PictureDrawable(svg.renderToPicture())
                    target.post {
                        if (target.getTag(R.id.sponsorImage) == url) target.setImageDrawable(drawable)
                    }
                } catch (e: Exception) {
                    // A download or parse failure is only logged, and the view keeps no image from
                    // this load.
                    e.printStackTrace()
                }
            }.start()
        }


        private fun openUrl(context: Context,url: String?) {
            // The sponsor's url is parsed as it stands, and ACTION_VIEW lets the system choose an
            // app that can open it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        }


    }
}
