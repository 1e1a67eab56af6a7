/*
 * Hosts the editorial note list screen. It initializes Mobile Ads, inflates the layout, installs
 * the toolbar as the action bar with an up arrow, and titles it from intent extras.
 */
package com.ixtarel.rotafono.presentation.flow.main.notes.list

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.ixtarel.rotafono.databinding.ActivityEditorialNoteBinding

class EditorialNoteListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditorialNoteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this) {}
        binding = ActivityEditorialNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A section title takes precedence. Otherwise the tag title is used, which is null if that
        // extra is absent too.
        if (intent != null && intent.hasExtra("note_section_title")) {
            supportActionBar?.setTitle(getIntent()?.getStringExtra("note_section_title"))
        } else {
            supportActionBar?.setTitle(getIntent()?.getStringExtra("note_tag_title"))
        }
    }

    /**
     * Up closes this activity and returns true to mark the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

}
