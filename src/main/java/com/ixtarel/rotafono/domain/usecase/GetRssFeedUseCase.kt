/*
 * Reads the RSS feed from the extra repository and reports a shortened list of its leading items,
 * with errors forwarded unchanged.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.rss.RssItem
import com.ixtarel.rotafono.domain.repository.ExtraRepository

class GetRssFeedUseCase(private val extraRepository: ExtraRepository) : UseCase<List<RssItem>, Void>() {
    override fun build(params: Void?, callback: Callback<List<RssItem>>) {
        extraRepository.getRssFeed(object : ExtraRepository.Callback<List<RssItem>> {
            // For example, ten items give indices 0 to 5, four items give all four, and an empty
            // list is delivered as empty. Only a null response is dropped. subList is a view
            // backed by the repository's list, not a copy.
            override fun onSuccess(response: List<RssItem>?) {
                // At most the first six items
                response?.let { callback.onSuccess(it.subList(0, minOf(6, it.size))) }
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }
}
