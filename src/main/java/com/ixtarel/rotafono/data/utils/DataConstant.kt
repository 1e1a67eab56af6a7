/*
 * Holds compile-time string constants nested in NameURL, each value spelled exactly like its
 * constant name.
 */
package com.ixtarel.rotafono.data.utils

class DataConstant {
    object NameURL {
        const val API_BASE_URL = "API_BASE_URL"
        const val API_EXTRA_URL = "API_EXTRA_URL"
        const val API2_EXTRA_URL = "API2_EXTRA_URL"
        const val SPONSOR_API_URL = "SPONSOR_API_URL"

        /**
         * The values keep the spelling EDITORAL, so matching strings must spell it that way too.
         */
        const val EDITORAL_NOTES_HOME_LIST_URL = "EDITORAL_NOTES_HOME_LIST_URL"
        const val EDITORAL_NOTES_CATEGORY_LIST_URL = "EDITORAL_NOTES_CATEGORY_LIST_URL"
    }

}
