/*
 * Synchronous lookup of the user's own Profile, returned directly instead of through a callback.
 */
package com.ixtarel.rotafono.data.datasource

import com.ixtarel.rotafono.domain.model.Profile

interface AuthDataSourceLocal {
    fun getMyProfile(): Profile
}
