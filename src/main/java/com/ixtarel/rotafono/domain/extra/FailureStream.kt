/*
 * Exception subclass with a mandatory message and no other data.
 */
package com.ixtarel.rotafono.domain.extra

class FailureStream(message: String) : Exception(message)
