/*
 * Exception subclass that only passes its message to Exception, adding nothing.
 */
package com.ixtarel.rotafono.domain.extra

class FailureDataNullError(message: String) : Exception(message)
