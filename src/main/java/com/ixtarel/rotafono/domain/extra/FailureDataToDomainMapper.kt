/*
 * Plain Exception subclass; its single constructor argument becomes the message.
 */
package com.ixtarel.rotafono.domain.extra

class FailureDataToDomainMapper(message: String) : Exception(message)
