/*
 * Exception subclass with no added fields; only the message is stored.
 */
package com.ixtarel.rotafono.domain.extra

class FailureNetwork(message: String) : Exception(message)
