/*
 * Hosts the chat screen. It inflates the view binding, makes the toolbar the action bar with an up
 * arrow, and uses the EXTRA_CHAT_CASE_TITLE intent extra as the title when it is present. The
 * Koin-provided ChatViewModel is created during onCreate, its errors are shown through
 * setupShowErrorMessageObserver, and pressing up finishes the activity.
 */
package com.ixtarel.rotafono.presentation.flow.main.chat

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ixtarel.rotafono.databinding.ActivityChatBinding
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver

import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatActivity : AppCompatActivity() {

    /**
     * These are keys for intent extras, and onCreate reads only EXTRA_CHAT_CASE_TITLE.
     */
    companion object {
        const val EXTRA_CHAT_CASE_ID = "CHAT_ACTIVITY_EXTRA_CHAT_CASE_ID"
        const val EXTRA_CHAT_CASE_TITLE = "CHAT_ACTIVITY_EXTRA_CHAT_CASE_TITLE"
        const val EXTRA_CHAT_CASE_STATUS = "EXTRA_CHAT_CASE_STATUS"
        const val EXTRA_CHAT_CASE_UNREAD = "EXTRA_CHAT_CASE_UNREAD"
        const val EXTRA_CHAT_CASE_ATTENDED_MESSAGE_SENT = "EXTRA_CHAT_CASE_ATTENDED_MESSAGE_SENT"
        const val EXTRA_CASE_ID = "EXTRA_CASE_ID"
    }

    private lateinit var binding: ActivityChatBinding
    private val viewModel: ChatViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must come after setContentView because the toolbar comes from the binding, and
        // supportActionBar stays null until it is set here.
        setSupportActionBar(binding.appBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent.getStringExtra(EXTRA_CHAT_CASE_TITLE)?.let {
            supportActionBar?.title = it
        }

        // Touch the lazy view model so it is created with the activity
        viewModel
        setupShowErrorMessageObserver(this, viewModel)
    }

    /**
     * Up closes this activity instead of navigating to a parent, and returning true marks the
     * event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

}
