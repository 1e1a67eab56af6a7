/*
 * Binds an RSS document to its channel title and items via Simple XML, annotating both the field
 * and the constructor parameter.
 */
package com.ixtarel.rotafono.domain.model.rss

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * Non-strict, so unknown elements are ignored; a missing item list stays null.
 */
@Root(name = "rss", strict = false)
data class RssFeed(
    @field:Element(name = "title")
    @field:Path("channel")
    @param:Element(name = "title")
    @param:Path("channel")
    var channelTitle: String? = null,

    @field:ElementList(inline = true, name = "item", required = false)
    @field:Path("channel")
    @param:ElementList(inline = true, name = "item", required = false)
    @param:Path("channel")
    var items: List<RssItem>? = null)
