/*
 * Hosts the profile screen. It inflates the view binding and makes the layout's toolbar the action
 * bar, showing a logo and an up arrow instead of a title. It then connects the shared
 * error-message observer to the ProfileViewModel supplied by Koin.
 */
package com.ixtarel.rotafono.presentation.flow.main.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ActivityProfileBinding
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileActivity : AppCompatActivity() {

    private lateinit var binding:ActivityProfileBinding

    private val viewModel by viewModel<ProfileViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBarLayout.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setIcon(R.drawable.ic_top_logo)
        supportActionBar?.setDisplayUseLogoEnabled(true)

        // This is the first access to the lazy viewModel delegate, so the view model is created
        // here and starts loading the profile; errors from that first load come through this
        // observer.
        setupShowErrorMessageObserver(this, viewModel)

    }

    /**
     * Up closes this activity rather than navigating to a parent, and returns true to mark the
     * event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

}
