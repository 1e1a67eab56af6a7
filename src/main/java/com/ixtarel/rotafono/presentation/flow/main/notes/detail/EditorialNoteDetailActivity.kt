/*
 * Hosts the editorial note detail screen. onCreate starts the Mobile Ads SDK, inflates the view
 * binding, and installs the layout's toolbar as the action bar, showing a logo and an up arrow
 * instead of a title. Pressing up simply finishes the activity.
 */
package com.ixtarel.rotafono.presentation.flow.main.notes.detail

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ActivityEditorialNoteDetailBinding

class EditorialNoteDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityEditorialNoteDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialization runs asynchronously, and the empty listener ignores its completion.
        MobileAds.initialize(this@EditorialNoteDetailActivity) {}

        binding = ActivityEditorialNoteDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar has to be installed before the supportActionBar calls below, because they
        // configure the bar set here.
        setSupportActionBar(binding.appBarLayout.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setIcon(R.drawable.ic_top_logo)
        supportActionBar?.setDisplayUseLogoEnabled(true)
    }

    /**
     * Closes this activity rather than going to a declared parent, and returns true to mark the up
     * event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
