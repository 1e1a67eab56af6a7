/*
 * Exception subclass that forwards its required message string to Exception.
 */
package com.ixtarel.rotafono.domain.extra

class FailureServer(message: String) : Exception(message)
