/*
 * Shows the Fonobot screen. It inflates the view binding, sets the layout's toolbar as the action
 * bar with a fixed title, text style and white background, and then connects the view model's
 * error messages to this activity.
 */
package com.ixtarel.rotafono.presentation.flow.main.fonobot

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ActivityFonoBotBinding
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class FonoBotActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFonoBotBinding
    private val viewModel: FonoBotViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFonoBotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBarLayout.toolbar)

        // supportActionBar only returns this toolbar after setSupportActionBar has run, so these
        // steps must stay below that call; the safe calls skip the setup if no action bar is
        // present.
        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(false)
            this?.setDisplayShowTitleEnabled(true)
            this?.setIcon(R.drawable.ic_logo_only)
            this?.setDisplayUseLogoEnabled(false)
            this?.title = "Fonobot"
            binding.appBarLayout.toolbar.setTitleTextAppearance(
                baseContext,
                R.style.Theme_TitleBarTextAppearance_Bold
            )
            binding.appBarLayout.toolbar.setBackgroundResource(R.color.white)
        }

        // Passing viewModel reads the Koin delegate for the first time, so this is where the view
        // model is built and its login check starts.
        setupShowErrorMessageObserver(this, viewModel)
    }
}
