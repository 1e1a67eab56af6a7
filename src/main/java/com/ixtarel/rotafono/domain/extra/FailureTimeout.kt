/*
 * Plain Exception subclass; construction requires a message, nothing else.
 */
package com.ixtarel.rotafono.domain.extra

class FailureTimeout(message: String) : Exception(message)
