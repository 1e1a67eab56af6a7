/*
 * Plain Exception subclass carrying just a message; it defines no behavior.
 */
package com.ixtarel.rotafono.domain.extra

class FailureNone(message: String) : Exception(message)
