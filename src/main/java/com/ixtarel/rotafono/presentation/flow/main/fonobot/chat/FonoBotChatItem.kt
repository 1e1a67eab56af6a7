/*
 * Holds one chat message: the type code, the text, and whether the bot sent it. It can also carry
 * one optional payload (news items, emergency numbers, weather or exchange rate). The weather,
 * exchange-rate and enabled fields can change after creation, and time defaults to the moment of
 * creation.
 */
package com.ixtarel.rotafono.presentation.flow.main.fonobot.chat

import com.ixtarel.rotafono.domain.model.EmergencyNumber
import com.ixtarel.rotafono.domain.model.ExchangeRateContent
import com.ixtarel.rotafono.domain.model.json.WeatherResponse
import com.ixtarel.rotafono.domain.model.rss.RssItem
import java.util.Date

data class FonoBotChatItem(
    val type: Int,
    val text: String,
    val fromBot: Boolean = false,
    val news: List<RssItem>? = null,
    val emergencyNumbers: List<EmergencyNumber>? = null,
    var weatherResponse: WeatherResponse ?= null,
    var exchangeRateContent: ExchangeRateContent ?= null,
    var enabled: Boolean = true,
    val time: Date = Date()
)
