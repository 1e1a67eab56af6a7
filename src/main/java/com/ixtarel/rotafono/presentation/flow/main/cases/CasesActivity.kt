/*
 * Hosts the cases screen. It inflates the layout, makes its toolbar the action bar with an up
 * arrow and a title, then creates the view model and attaches the error-message observer to it.
 */
package com.ixtarel.rotafono.presentation.flow.main.cases

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ActivityCasesBinding
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver

import org.koin.androidx.viewmodel.ext.android.viewModel

class CasesActivity: AppCompatActivity()
{
    private lateinit var binding: ActivityCasesBinding
    private val viewModel: CasesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCasesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must run before the supportActionBar calls below. Until it does, supportActionBar
        // is null and the safe calls do nothing.
        setSupportActionBar(binding.appBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.cases_activity_title)

        // Accessing the lazy view model creates it together with the activity
        viewModel
        setupShowErrorMessageObserver(this, viewModel)
    }

    /**
     * Up simply closes this activity and returns to whatever is beneath it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
