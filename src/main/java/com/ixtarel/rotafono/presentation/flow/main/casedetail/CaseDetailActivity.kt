/*
 * Shows the case detail screen. It starts the Mobile Ads SDK, inflates the view binding and
 * installs the binding's toolbar as the action bar. The action bar shows the logo and an up arrow
 * instead of a title.
 */
package com.ixtarel.rotafono.presentation.flow.main.casedetail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ActivityCaseDetailBinding

class CaseDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCaseDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this) {}
        binding = ActivityCaseDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBarLayout.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setIcon(R.drawable.ic_top_logo)
        supportActionBar?.setDisplayUseLogoEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes this activity and returns to whatever started it, and returning true reports
        // the event as handled.
        finish()
        return true
    }
}
