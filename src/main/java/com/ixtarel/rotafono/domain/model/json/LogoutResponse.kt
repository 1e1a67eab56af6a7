/*
 * Holds one nullable response string, and toString prints "null" when it is absent.
 */
package com.ixtarel.rotafono.domain.model.json

data class LogoutResponse (
    val response:String?=null
){
    override fun toString():String{
        return "$response"
    }
}
