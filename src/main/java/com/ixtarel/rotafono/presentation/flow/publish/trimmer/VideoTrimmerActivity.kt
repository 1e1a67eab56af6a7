/*
 * Hosts video trimming: the activity inflates its layout and sets up a toolbar whose up button
 * closes it. It then hands any path array passed under VIDEO_PATHS to its view model.
 */
package com.ixtarel.rotafono.presentation.flow.publish.trimmer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ActivityVideoTrimmerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoTrimmerActivity : AppCompatActivity() {

    companion object {
        const val VIDEO_PATHS = "VIDEO_PATHS"
    }

    private lateinit var binding: ActivityVideoTrimmerBinding
    private val viewModel: VideoTrimmerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoTrimmerBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.appBarLayout.toolbar)
        supportActionBar?.title = getString(R.string.send_case)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // When the extra is missing, the call is skipped. Because this runs on every onCreate, a
        // recreated activity passes the same paths again.
        intent.getStringArrayExtra(VIDEO_PATHS)?.let { viewModel.setVideosToTrim(it.toList()) }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
