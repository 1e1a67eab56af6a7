/*
 * Shows a chat with a bot as a RecyclerView list in which each row is a text bubble, an options
 * menu, a back-to-menu button, or a card for exchange rate, weather, news or emergency numbers.
 * The caller owns the mutable item list, and the add methods grow it by appending one item tagged
 * with a ViewType ordinal and announcing the insert at the end. getItemViewType returns that
 * ordinal, onCreateViewHolder uses it to pick a holder, and onBindViewHolder then dispatches on
 * the holder's class. User taps flow back to the caller through the lambdas given to the
 * constructor.
 */
package com.ixtarel.rotafono.presentation.flow.main.fonobot.chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.airbnb.paris.extensions.style
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ItemFonobotChatBackMainMenuBinding
import com.ixtarel.rotafono.databinding.ItemFonobotChatEmergencyNumbersBinding
import com.ixtarel.rotafono.databinding.ItemFonobotChatExchangeRateBinding
import com.ixtarel.rotafono.databinding.ItemFonobotChatLastNewsBinding
import com.ixtarel.rotafono.databinding.ItemFonobotChatOptionsBinding
import com.ixtarel.rotafono.databinding.ItemFonobotChatTextBinding
import com.ixtarel.rotafono.databinding.ItemFonobotChatWeatherBinding
import com.ixtarel.rotafono.domain.model.EmergencyNumber
import com.ixtarel.rotafono.domain.model.ExchangeRateContent
import com.ixtarel.rotafono.domain.model.json.WeatherResponse
import com.ixtarel.rotafono.domain.model.rss.RssItem
import com.ixtarel.rotafono.presentation.flow.main.fonobot.chat.FonoBotChatItem
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener
import com.ixtarel.rotafono.presentation.utils.ktx.toFormattedDate
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import java.util.Date
import java.util.TimeZone

/**
 * The items list is shared with the caller and changed in place, so editing it outside the add
 * methods or clear leaves the adapter without any change notification.
 */
class FonoBotChatAdapter(
    private val items: MutableList<FonoBotChatItem>,
    private val onExchangeRate: () -> Unit,
    private val onWeather: () -> Unit,
    private val onLastNews: () -> Unit,
    private val onEmergencyNumbers: () -> Unit,
    private val onBackMainMenu: () -> Unit,
    private val onGoToRppHomePage: () -> Unit,
    private val onCallNumber: (number: String) -> Unit,
    private val onNewItemClick: (link: String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the ordinal stored on the item, so a row's kind is fixed when an add method builds
     * it.
     */
    override fun getItemViewType(position: Int) = items[position].type

    /**
     * Any view type not matched below, including CONTENT_WELCOME (ordinal 0), falls through to the
     * plain text bubble.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder =
            if (viewType == ViewType.CONTENT_OPTIONS.ordinal) {
                OptionsViewHolder(
                    ItemFonobotChatOptionsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else if (viewType == ViewType.CONTENT_BACK_MAIN_MENU.ordinal) {
                BackMainMenuViewHolder(
                    ItemFonobotChatBackMainMenuBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else if (viewType == ViewType.CONTENT_EXCHANGE_RATE.ordinal) {
                ExchangeRateViewHolder(
                    ItemFonobotChatExchangeRateBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else if (viewType == ViewType.CONTENT_WEATHER.ordinal) {
                WeatherViewHolder(
                    ItemFonobotChatWeatherBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else if (viewType == ViewType.CONTENT_LAST_NEWS.ordinal) {
                LastNewsViewHolder(
                    ItemFonobotChatLastNewsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else if (viewType == ViewType.CONTENT_EMERGENCY_NUMBERS.ordinal) {
                EmergencyNumbersViewHolder(
                    ItemFonobotChatEmergencyNumbersBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else {
                // Covers text messages from both the bot and the user.
                DefaultViewHolder(
                    ItemFonobotChatTextBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        return holder
    }

    /**
     * Dispatch goes by holder class rather than by view type, and each holder was created for its
     * item's type, so the holder class and the item's data match.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OptionsViewHolder) {
            holder.bind(items[position])
        } else if (holder is BackMainMenuViewHolder) {
            holder.bind(items[position])
        } else if (holder is ExchangeRateViewHolder) {
            holder.bind(items[position])
        } else if (holder is WeatherViewHolder) {
            holder.bind(items[position])
        } else if (holder is LastNewsViewHolder) {
            holder.bind(items[position])
        } else if (holder is EmergencyNumbersViewHolder) {
            holder.bind(items[position])
        } else if (holder is DefaultViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun getItemCount() = items.size

    /**
     * Builds a text bubble with type CONTENT_WELCOME, which onCreateViewHolder renders through
     * DefaultViewHolder; fromBot selects its style and alignment, and whether its time shows.
     */
    fun addDefaultItem(text: String, fromBot: Boolean) {
        val item = FonoBotChatItem(
            type = ViewType.CONTENT_WELCOME.ordinal,
            text = text,
            fromBot = fromBot
        )
        items.add(item)
        // The new item is last, so its position is size minus one: with 3 items before the add,
        // size becomes 4 and position 3 is announced as one inserted row.
        notifyItemRangeInserted(items.size - 1, 1)
    }

    /**
     * The options bubble needs no text because OptionsViewHolder draws only its buttons and time.
     */
    fun addOptionsItem() {
        val item =
            FonoBotChatItem(type = ViewType.CONTENT_OPTIONS.ordinal, text = "", fromBot = true)
        items.add(item)
        notifyItemRangeInserted(items.size - 1, 1)
    }

    fun addExchangeRateItem(content: ExchangeRateContent) {
        val item = FonoBotChatItem(
            type = ViewType.CONTENT_EXCHANGE_RATE.ordinal,
            text = "",
            fromBot = true
        )
        // The content is set after construction, and only ExchangeRateViewHolder reads it back.
        item.exchangeRateContent = content
        items.add(item)
        notifyItemRangeInserted(items.size - 1, 1)
    }

    fun addBackMainMenuItem() {
        val item =
            FonoBotChatItem(type = ViewType.CONTENT_BACK_MAIN_MENU.ordinal, text = "", fromBot = true)
        items.add(item)
        notifyItemRangeInserted(items.size - 1, 1)
    }

    fun addWeatherItem(weatherResponse: WeatherResponse) {
        val item = FonoBotChatItem(
            type = ViewType.CONTENT_WEATHER.ordinal,
            text = "",
            fromBot = true
        )
        // Set after construction, like the exchange rate content, and read only by
        // WeatherViewHolder.
        item.weatherResponse = weatherResponse
        items.add(item)
        notifyItemRangeInserted(items.size - 1, 1)
    }

    /**
     * These RSS items become the source list for the nested horizontal news list.
     */
    fun addLastNewsItem(values: List<RssItem>) {
        val item = FonoBotChatItem(
            type = ViewType.CONTENT_LAST_NEWS.ordinal,
            text = "",
            fromBot = true,
            news = values
        )
        items.add(item)
        notifyItemRangeInserted(items.size - 1, 1)
    }

    /**
     * EmergencyNumbersViewHolder reads only emergencyNumbers, so news is left null.
     */
    fun addEmergencyNumbersItem(list: List<EmergencyNumber>) {
        val item = FonoBotChatItem(
            type = ViewType.CONTENT_EMERGENCY_NUMBERS.ordinal,
            text = "",
            fromBot = true,
            news = null,
            emergencyNumbers = list
        )
        items.add(item)
        notifyItemRangeInserted(items.size - 1, 1)
    }

    /**
     * Every row goes at once, so a full data change is announced instead of a removed range.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
    
    /**
     * Bot messages take the admin wrapper style and user messages take the other one.
     */
    private fun getItemStyle(item: FonoBotChatItem): Int {
        return if (item.fromBot) {
            R.style.Theme_FonoBotChatMessageWrapperAdmin
        } else {
            R.style.Theme_FonoBotChatMessageWrapperMe
        }
    }

    /**
     * Items store these ordinals as plain ints, so adding or reordering constants shifts the
     * numbers: CONTENT_WELCOME is 0 and CONTENT_EMERGENCY_NUMBERS is 6.
     */
    private enum class ViewType {
        CONTENT_WELCOME,
        CONTENT_OPTIONS,
        CONTENT_BACK_MAIN_MENU,
        CONTENT_EXCHANGE_RATE,
        CONTENT_WEATHER,
        CONTENT_LAST_NEWS,
        CONTENT_EMERGENCY_NUMBERS
    }

    /**
     * Holds the four menu buttons, and once one is tapped the whole menu stays disabled.
     */
    inner class OptionsViewHolder(
        private val binding: ItemFonobotChatOptionsBinding
    ) : ViewHolder(binding.root) {
        fun bind(item: FonoBotChatItem) {
            // The enabled flag lives on the item, not the holder, so a recycled or rebound holder
            // shows this item's own state instead of the state left by whatever row used it
            // before.
            setEnabled(item, item.enabled)
            // Disabling first records the choice on the item and blocks a second pick before the
            // callback starts the answer.
            binding.exchangeRateButton.setSafeOnClickListener {
                setEnabled(item, false)
                onExchangeRate()
            }
            binding.weatherButton.setSafeOnClickListener {
                setEnabled(item, false)
                onWeather()
            }
            binding.lastNewsButton.setSafeOnClickListener {
                setEnabled(item, false)
                onLastNews()
            }
            binding.emergencyNumbersButton.setSafeOnClickListener {
                setEnabled(item, false)
                onEmergencyNumbers()
            }
            // Shows the item's stored time as hours and minutes in the device's default time zone,
            // for example 14:05.
            binding.timeTextView.text = item.time.time.toFormattedDate(
                "HH:mm",
                TimeZone.getDefault().id
            )
        }

        /**
         * Writes the flag to the item and applies it to all four buttons, so the view and the
         * model agree.
         */
        private fun setEnabled(item: FonoBotChatItem, enabled: Boolean) {
            item.enabled = enabled
            binding.exchangeRateButton.isEnabled = enabled
            binding.weatherButton.isEnabled = enabled
            binding.lastNewsButton.isEnabled = enabled
            binding.emergencyNumbersButton.isEnabled = enabled
        }
    }

    /**
     * Follows the options menu's pattern with a single button: the flag is stored on the item and
     * cleared on tap before onBackMainMenu runs.
     */
    inner class BackMainMenuViewHolder(
        private val binding: ItemFonobotChatBackMainMenuBinding
    ) : ViewHolder(binding.root) {
        fun bind(item: FonoBotChatItem) {
            setEnabled(item, item.enabled)
            binding.backMainMenuButton.setSafeOnClickListener {
                setEnabled(item, false)
                onBackMainMenu()
            }
            binding.timeTextView.text = item.time.time.toFormattedDate(
                "HH:mm",
                TimeZone.getDefault().id
            )
        }

        private fun setEnabled(item: FonoBotChatItem, enabled: Boolean) {
            item.enabled = enabled
            binding.backMainMenuButton.isEnabled = enabled
        }
    }

    /**
     * Every field of the content may be null, so each one is read through safe calls.
     */
    inner class ExchangeRateViewHolder(
        private val binding: ItemFonobotChatExchangeRateBinding
    ) : ViewHolder(binding.root) {
        fun bind(item: FonoBotChatItem) {
            // The date comes from the clock at bind time, not from the item, so a card scrolled
            // back into view shows a newer time. A null source entity is formatted as the text
            // null.
            binding.descTextView.text = "%s \u2022 Fuente: %s".format(
                Date().time.toFormattedDate("dd MMMM yyyy \u2022 hh:mm a", TimeZone.getDefault().id),
                item.exchangeRateContent?.font?.entity
            )
            // A null price hands the TextView null text, which it shows as empty.
            binding.purchaseRateValueTextView.text = item.exchangeRateContent?.price?.purchase?.price
            binding.saleRateValueTextView.text = item.exchangeRateContent?.price?.sale?.price
        }
    }

    inner class WeatherViewHolder(
        private val binding: ItemFonobotChatWeatherBinding
    ) : ViewHolder(binding.root) {
        /**
         * As on the exchange rate card, the date is taken at bind time, and capitalize upper-cases
         * its first letter so a lower-case month abbreviation starts with a capital.
         */
        fun bind(item: FonoBotChatItem) {
            binding.dateTextView.text = Date().time.toFormattedDate("MMM dd, HH:mm", TimeZone.getDefault().id)
                .capitalize()
            binding.placeTextView.text =
                "%s, %s".format(item.weatherResponse?.name, item.weatherResponse?.sys?.country)
            // The temperature is printed as given, with no rounding or unit conversion; for
            // example, a temp of 21.5 gives "21.5º C".
            binding.temperatureTextView.text =
                "%s\u00ba C".format(item.weatherResponse?.main?.temp)
            binding.thermalSensationTextView.text =
                "Sensaci\u00f3n t\u00e9rmica %s\u00b0C. %s.".format(
                    item.weatherResponse?.main?.feels_like,
                    item.weatherResponse?.weather?.first()?.description?.capitalize()
                )
            // Joins wind, pressure and humidity into three lines: with speed 3.6, deg 200,
            // pressure 1013 and humidity 70, the lines read "3.6 m/s deg 200", "1013 hPa" and
            // "Humedad: 70% ".
            binding.descriptionTextView.text =
                "${item.weatherResponse?.wind?.speed} m/s deg ${item.weatherResponse?.wind?.deg}\n${item.weatherResponse?.main?.pressure} hPa\nHumedad: ${item.weatherResponse?.main?.humidity}% \n"
        }
    }

    inner class LastNewsViewHolder(
        private val binding: ItemFonobotChatLastNewsBinding
    ) : ViewHolder(binding.root) {
        /**
         * Rebuilds the nested horizontal news list on each bind and shows the bind time as its
         * date; the button calls onGoToRppHomePage whatever the item holds.
         */
        fun bind(item: FonoBotChatItem) {
            with(binding) {
                // A fresh layout manager is set on every bind and replaces any one left by the
                // previous row.
                recyclerView.layoutManager = LinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                item.news?.let {
                    // Each bind creates a new inner adapter over this item's news and passes
                    // onNewItemClick through, whose argument is a link.
                    recyclerView.adapter = LastNewsAdapter(it, onNewItemClick) 
                    val divider =
                        DividerItemDecoration(itemView.context, DividerItemDecoration.HORIZONTAL)
                    // The empty_divider drawable replaces the decoration's default only when it
                    // resolves; otherwise the default drawable is kept.
                    itemView.context.getDrawable(R.drawable.empty_divider)?.let { drawable ->
                        divider.setDrawable(drawable)
                    }
                    // A recycled holder keeps the divider added at its first bind.
                    if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(divider)
                }
                dateTextView.text = Date().time.toFormattedDate(
                    "MMM dd, hh:mm a",
                    TimeZone.getDefault().id
                )
                goHomePageButton.setSafeOnClickListener {
                    onGoToRppHomePage()
                }

            }
        }
    }

    inner class EmergencyNumbersViewHolder(
        private val binding: ItemFonobotChatEmergencyNumbersBinding
    ) : ViewHolder(binding.root) {
        /**
         * Sets up the nested vertical list only when the item carries emergency numbers, and
         * forwards each tapped number to onCallNumber.
         */
        fun bind(item: FonoBotChatItem) {
            with(binding) {
                item.emergencyNumbers?.let {
                    recyclerView.layoutManager = LinearLayoutManager(
                        itemView.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    recyclerView.adapter = EmergencyNumbersAdapter(it) { number ->
                        onCallNumber(number)
                    }
                }

            }
        }
    }

    inner class DefaultViewHolder(
        private val binding: ItemFonobotChatTextBinding
    ) : ViewHolder(binding.root) {
        /**
         * Renders a chat bubble whose look depends on who sent the message.
         */
        fun bind(item: FonoBotChatItem) {
            with(binding) {
                // style comes from the Paris library and applies the chosen style resource to the
                // wrapper at runtime, so a recycled holder is restyled for each item.
                wrapper.style(getItemStyle(item))
                if (item.fromBot) {
                    // Bot text aligns to the start and user text aligns to the end.
                    messageTextView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                } else {
                    messageTextView.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                }
                messageTextView.text = item.text
                // The time is made visible only for user messages; bot bubbles hide it but still
                // receive the text.
                timeTextView.visibility = (!item.fromBot).toVisibility()
                timeTextView.text =
                    item.time.time.toFormattedDate("HH:mm", TimeZone.getDefault().id)
            }
        }
    }
}
