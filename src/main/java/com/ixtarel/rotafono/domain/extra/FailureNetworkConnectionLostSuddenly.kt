/*
 * Exception subclass whose only state is the message given at construction.
 */
package com.ixtarel.rotafono.domain.extra

class FailureNetworkConnectionLostSuddenly(message: String) :
    Exception(message)
