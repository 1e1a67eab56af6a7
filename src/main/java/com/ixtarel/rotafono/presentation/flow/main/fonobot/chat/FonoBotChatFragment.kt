/*
 * Runs a scripted chat screen in which tapping menu options appends messages to a list and
 * triggers view-model requests for exchange rates, weather, news and emergency numbers. Each tap
 * first echoes the chosen option into the adapter, then the view model's LiveData observers append
 * the fetched result and scroll to the end. The greeting depends on the shared parent view model:
 * a logged-out state or a loaded first name resets the chat. Weather and calling are gated by
 * runtime permissions through EasyPermissions, whose callbacks resume the weather flow once
 * location is granted.
 */
package com.ixtarel.rotafono.presentation.flow.main.fonobot.chat

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.CALL_PHONE
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentFonoBotChatBinding
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.presentation.flow.main.fonobot.FonoBotViewModel
import com.ixtarel.rotafono.presentation.flow.main.fonobot.chat.adapters.FonoBotChatAdapter
import com.ixtarel.rotafono.presentation.utils.LocationManager
import com.ixtarel.rotafono.presentation.utils.analytics.AppAnalytics
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.openUrl
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Implements PermissionCallbacks so that EasyPermissions can report grant and denial results back
 * to this fragment.
 */
class FonoBotChatFragment : Fragment(R.layout.fragment_fono_bot_chat) ,
    EasyPermissions.PermissionCallbacks{

    /**
     * The binding is assigned in onViewCreated and is released through autoCleared, so it must not
     * be read before the view exists or after it is destroyed.
     */
    private var binding: FragmentFonoBotChatBinding by autoCleared()
    private val viewModel: FonoBotChatViewModel by viewModel()
    /**
     * Shared with the parent scope, so login and profile state come from the enclosing flow rather
     * than from this screen.
     */
    private val parentViewModel: FonoBotViewModel by sharedViewModel()

    private val analytics: AppAnalytics by inject()

    /**
     * Returns null when the list has no FonoBotChatAdapter, and every call below uses a safe call,
     * so adapter updates then do nothing.
     */
    private val chatMessageAdapter: FonoBotChatAdapter?
        get() = binding.recyclerView.adapter as? FonoBotChatAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu is not called and the close item never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentFonoBotChatBinding.bind(view)

        // Starts empty; the greeting is added later by the parent view model's observers.
        val listData = mutableListOf<FonoBotChatItem>()
        val linearLayoutManager = LinearLayoutManager(requireContext())

        binding.recyclerView.layoutManager = linearLayoutManager
        // The callbacks are passed by position, so their order must match the adapter
        // constructor's parameters.
        binding.recyclerView.adapter = FonoBotChatAdapter(listData,
            ::onExchangeRate,
            ::onWeather,
            ::onLastNews,
            ::onEmergencyNumbers,
            {
                // Echoes the user's choice with false, then adds the bot texts and the option
                // buttons again, following the same false/true pattern that the other handlers
                // use.
                chatMessageAdapter?.addDefaultItem(getString(R.string.back_to_main_menu) , false)
                chatMessageAdapter?.addDefaultItem(getString(R.string.this_is_main_menu_options), true)
                chatMessageAdapter?.addOptionsItem()
                scrollToBottom()
            },
            ::goToRppHomePage,
            ::onCallNumber,
            ::onNewItemClick
            )

        setupShowErrorMessageObserver(this, viewModel)

        // View-model results are appended with true, while user-chosen options are echoed with
        // false in the tap handlers.
        viewModel.newMessage.observe(viewLifecycleOwner) {
            chatMessageAdapter?.addDefaultItem(it, true)
            scrollToBottom()
        }

        viewModel.showBackMainMenu.observe(viewLifecycleOwner) {
            chatMessageAdapter?.addBackMainMenuItem()
            scrollToBottom()
        }

        viewModel.exchangeRate.observe(viewLifecycleOwner) {
            // A null exchange rate is skipped, so no item is added and the list does not scroll.
            if (it == null) return@observe
            chatMessageAdapter?.addExchangeRateItem(it)
            scrollToBottom()
        }

        viewModel.weather.observe(viewLifecycleOwner) {
            chatMessageAdapter?.addWeatherItem(it)
            scrollToBottom()
        }

        viewModel.lastNews.observe(viewLifecycleOwner) {
            chatMessageAdapter?.addLastNewsItem(it)
            scrollToBottom()
        }

        viewModel.emergencyNumbers.observe(viewLifecycleOwner) {
            chatMessageAdapter?.addEmergencyNumbersItem(it)
            scrollToBottom()
        }

        // Only an explicit false starts the anonymous greeting, so a null value has no effect.
        parentViewModel.loggedIn.observe(viewLifecycleOwner) {
            if (it == false) startBotWithoutName()
        }

        // Fires only when a first name exists, and because the chat is cleared first, whichever
        // greeting arrives last replaces the previous one.
        parentViewModel.profileData.observe(viewLifecycleOwner) {
            it?.firstname?.let { name ->
                startBotWithName(name)
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fonobot_chat_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Consumes only the close item and hands every other item to the default handling.
        return if(item.itemId == R.id.navigation_close) {
            onClose()
            true
        }else super.onOptionsItemSelected(item)
    }

    private fun startBotWithName(name: String) {
        // Clearing first means a repeated profile emission restarts the conversation instead of
        // stacking greetings.
        chatMessageAdapter?.clear()
        chatMessageAdapter?.addDefaultItem(requireContext().getString(R.string.fonobot_chat_welcome, name), true)
        chatMessageAdapter?.addOptionsItem()
    }

    private fun startBotWithoutName() {
        chatMessageAdapter?.clear()
        chatMessageAdapter?.addDefaultItem(requireContext().getString(R.string.fonobot_chat_welcome_anonymously), true)
        chatMessageAdapter?.addOptionsItem()
    }

    private fun onExchangeRate() {
        chatMessageAdapter?.addDefaultItem(getString(R.string.check_exchange_rate), false)
        viewModel.getExchangeRate()
        analytics.submitEvent("tap_fonobot", "tipo-de-cambio")
    }

    private fun onWeather() {

        // When permission is missing, the flow stops here, and onPermissionsGranted calls this
        // method again after the user grants it.
        if(!hasLocationPermission()){
            requestLocationPermissions()
            return
        }

        chatMessageAdapter?.addDefaultItem(getString(R.string.check_weather), false)
        // The location is read asynchronously; on success its coordinates are sent to the view
        // model as strings, and a failure is routed to the view model's error handling.
        LocationManager.getLastKnownLocation(requireContext()){ result ->
            when(result) {
                is Result.Success -> viewModel.getWeather(result.response?.latitude.toString(), result.response?.longitude.toString())
                is Result.Failure -> viewModel.handleFailureResult(result)
            }
        }

        analytics.submitEvent("tap_fonobot", "clima")
    }

    private fun onLastNews() {
        chatMessageAdapter?.addDefaultItem(getString(R.string.last_news), false)
        viewModel.getLastNews()
        analytics.submitEvent("tap_fonobot", "noticias")
    }

    private fun onEmergencyNumbers() {
        chatMessageAdapter?.addDefaultItem(getString(R.string.emergency_numbers), false)
        viewModel.getEmergencyNumbers()
        analytics.submitEvent("tap_fonobot", "telefonos-emergencia")
    }

    private fun onClose() {
        activity?.finish()
    }

    private fun scrollToBottom() {
        // Targets the last index, so five items give position 4, and a missing adapter falls back
        // to 1 - 1 = 0.
        val lastPosition = (binding.recyclerView.adapter?.itemCount ?: 1)-1
        binding.recyclerView.smoothScrollToPosition(lastPosition)
    }

    private fun goToRppHomePage() {
        activity?.apply { openUrl("https://www.radio-news.example/") }
    }

    private fun onCallNumber(phoneNumber: String) {

        if(!hasCallPhonePermission()) {
            // The requested number is not retried after a grant, because the call-permission grant
            // branch does nothing.
            requestCallPhonePermissions()
            return
        }

        val callIntent = Intent(Intent.ACTION_CALL)
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE must be held.
        callIntent.data = Uri.parse("tel:${phoneNumber}")
        startActivity(callIntent)
    }

    private fun onNewItemClick(url: String) {
        activity?.apply {
            val params = "utm_source=fonobot&utm_medium=app&utm_campaing=fonobot-header"
            // Appends the tracking parameters after a question mark, so "a/b" becomes
            // "a/b?utm_source=fonobot&…".
            val urlCompleted = String.format("%s?%s",url, params)
            openUrl(urlCompleted)
        }
    }

    // Permissions

    private fun hasCallPhonePermission(): Boolean {
        return EasyPermissions.hasPermissions(requireContext(), CALL_PHONE)
    }

    private fun hasLocationPermission(): Boolean {
        return EasyPermissions.hasPermissions(requireContext(), ACCESS_COARSE_LOCATION)
    }

    private fun requestCallPhonePermissions() {
        // Bundles the request code, permission, rationale and theme; the request code is how
        // onPermissionsGranted tells the result apart.
        val request = PermissionRequest.Builder(this, RC_CALL_PHONE_PERM, CALL_PHONE)
            .setRationale(getString(R.string.rationale_ask_again))
            .setTheme(R.style.EasyPermissions)
            .build()
        EasyPermissions.requestPermissions(request)
    }

    private fun requestLocationPermissions() {
        val request = PermissionRequest.Builder(this, RC_LOCATION_PERM, ACCESS_COARSE_LOCATION)
            .setRationale(getString(R.string.rationale_ask_again))
            .setTheme(R.style.EasyPermissions)
            .build()
        EasyPermissions.requestPermissions(request)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when(requestCode){
            RC_CALL_PHONE_PERM -> {
            }
            RC_LOCATION_PERM -> {
                // Re-enters onWeather, which now passes the permission check and proceeds to fetch
                // the location.
                onWeather()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Shows the settings dialog only when the user chose not to be asked again, because a
        // plain denial cannot prompt further and ends silently.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setTitle(R.string.permissions_required)
                .setRationale(R.string.rationale_ask_again)
                .setThemeResId(R.style.EasyPermissions)
                .build()
                .show()
        }
    }

    companion object {
        /**
         * The two request codes differ so that permission callbacks can be routed by requestCode.
         */
        private const val RC_CALL_PHONE_PERM = 457
        private const val RC_LOCATION_PERM = 458
    }
}
