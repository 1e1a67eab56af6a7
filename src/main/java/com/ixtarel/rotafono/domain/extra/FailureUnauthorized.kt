/*
 * Exception subclass that stores only the message passed to it.
 */
package com.ixtarel.rotafono.domain.extra

class FailureUnauthorized(message: String) : Exception(message)
