/*
 * Binds one RSS item's title, link, and media:content url and type attributes, annotated on field
 * and constructor parameter like RssFeed.
 */
package com.ixtarel.rotafono.domain.model.rss

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * Non-strict root; the two attributes are read from a nested media:content element rather than
 * from item itself.
 */
@Root(name = "item", strict = false)
data class RssItem(
    @field:Element(name = "title")
    @param:Element(name = "title")
    val title: String? = null,

    @field:Element(name = "link")
    @param:Element(name = "link")
    val link: String? = null,

    @field:Attribute(name = "url")
    @field:Path(value = "media:content")
    @param:Attribute(name = "url")
    @param:Path(value = "media:content")
    var mediaUrl: String? = null,

    @field:Attribute(name = "type")
    @field:Path(value = "media:content")
    @param:Attribute(name = "type")
    @param:Path(value = "media:content")
    var mediaType: String? = null)
