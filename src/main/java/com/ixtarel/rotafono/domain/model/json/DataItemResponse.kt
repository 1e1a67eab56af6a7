package com.ixtarel.rotafono.domain.model.json

/**
 * Data item response.
 *
 * @property txt_branding Asigna un valor de tipo [String] a la propiedad txt_branding.
 * @property category Asigna un valor de tipo [String] a la propiedad category.
 * @property custom_ad Asigna un valor de tipo [Boolean] a la propiedad custom_ad.
 * @property custom_background Asigna un valor de tipo [Boolean] a la propiedad custom_background.
 * @property background Asigna un valor de tipo [String] a la propiedad background.
 * @property words_white Asigna un valor de tipo [Boolean] a la propiedad words_white.
 * @property sponsors Asigna un valor de tipo [List] a la propiedad sponsors.
 */
data class DataItemResponse (
    val txt_branding: String,
    val category: String,
    val custom_ad: Boolean,
    val custom_background: Boolean,
    val background: String,
    val words_white: Boolean,
    val sponsors: List<SponsorResponse>
)
