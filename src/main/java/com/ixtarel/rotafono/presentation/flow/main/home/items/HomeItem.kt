/*
 * Models one home-list row as a tagged union: each constructor sets viewType to a HomeItemKt
 * constant and fills only the matching payload, leaving the other payloads null. Callers should
 * check viewType before reading a payload.
 */
package com.ixtarel.rotafono.presentation.flow.main.home.items

import com.ixtarel.rotafono.domain.model.EditorialNote

class HomeItem {

    var viewType: Int = 0
        private set

    var note: EditorialNote? = null
        private set

    var ad: AdItem? = null
        private set

    var header: HeaderItem? = null
        private set

    /**
     * Only the sponsor constructor sets this, and it has no getter, so that AdItem cannot be read
     * from outside.
     */
    private var adSponsor: AdItem? = null

    var sponsorAd: SeccionInfo? = null
        private set

    constructor(note: EditorialNote, isBig: Boolean) {
        this.viewType = if (isBig) BIG_NOTE_VIEW_TYPE else NOTE_VIEW_TYPE
        this.note = note
    }

    constructor(ad: AdItem) {
        this.viewType = AD_VIEW_TYPE
        this.ad = ad
    }

    constructor(header: HeaderItem) {
        this.viewType = HEADER_VIEW_TYPE
        this.header = header
    }

    constructor(sectionInfo: SeccionInfo, ad: AdItem) {
        this.viewType = SPONSOR_AD_VIEW_TYPE
        this.adSponsor = ad
        this.sponsorAd = sectionInfo
    }
}
