/*
 * Fetches the feed, converted straight into RssFeed rather than a raw body.
 */
package com.ixtarel.rotafono.data.network.remote.api

import com.ixtarel.rotafono.domain.model.rss.RssFeed

import retrofit2.Response
import retrofit2.http.GET

interface RppRssApi {
    @GET("feed")
    suspend fun getFeed(): Response<RssFeed>
}
