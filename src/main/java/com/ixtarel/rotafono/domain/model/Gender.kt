/*
 * Maps each gender to a string code.
 */
package com.ixtarel.rotafono.domain.model

enum class Gender(private val value: String) {
    MALE("1"),
    FEMALE("2");

    fun getValue() = value

    companion object {
        /**
         * Codes other than "1" or "2" make first throw NoSuchElementException.
         */
        fun valueOf(value: String): Gender = Gender.values().first { it.getValue() == value }
    }
}
