/*
 * Returns the same fixed Profile on every call, built fresh each time, without reading any storage
 * or taking input.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.AuthDataSourceLocal
import com.ixtarel.rotafono.domain.model.Profile

class AuthStorageLocal : AuthDataSourceLocal {

    override fun getMyProfile(): Profile =
        Profile(
            id = "1",
            firstname = "Juan",
            lastname = "Quispe",
            cellphone = "99999999",
            email = "juan.quispe@mail.example"
        )

}
