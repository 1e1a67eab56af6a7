/*
 * Fetches one feed, delivered as an RssFeed, through ExtraDataSourceRemote.Callback.
 */
package com.ixtarel.rotafono.data.datasource

import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.rss.RssFeed

interface RssDataSourceRemote {
    fun getFeed(callback: ExtraDataSourceRemote.Callback<Result<RssFeed>>)
}
