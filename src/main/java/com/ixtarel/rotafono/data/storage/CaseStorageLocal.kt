/*
 * Serves fixed case data from memory. getCases builds sample cases and picks each one's title and
 * drawable photo by index through makeTitle and makePhoto, while getCaseCategories returns five
 * fixed categories. Nothing is read or saved, so each call returns new lists with the same
 * content.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.data.datasource.CaseDataSourceLocal
import com.ixtarel.rotafono.domain.model.Case
import com.ixtarel.rotafono.domain.model.CaseCategory

class CaseStorageLocal : CaseDataSourceLocal {

    override fun getCases(): List<Case> {
        val cases = ArrayList<Case>()
        // The range 0..3 is inclusive, giving four cases with ids "0" to "3", each with a
        // different title and photo.
        for (index in 0..3) {
            val id = index.toString()
            val title = makeTitle(index)
            val photo = makePhoto(index)
            // Each case gets its own one-element phone list, so changing one case's list leaves
            // the others untouched.
            val phones = ArrayList<String>()
            phones.add("9999999")
            cases.add(
                Case(
                    id = id,
                    photo = photo,
                    title = title,
                    desc = "2 Motorizados asaltaron a una señora que iba paseando con su perro a 2 cuadras de la Videna. ",
                    status = 1,
                    district = "cercado, lima",
                    reference = "",
                    cellPhones = phones,
                    active = true,
                    userId = "1",
                    createdAt = "15/07/2021"
                )
            )
        }
        return cases
    }

    override fun getCaseCategories(): List<CaseCategory> =
        listOf(
            CaseCategory(id = "1", name = "General"),
            CaseCategory(id = "2", name = "Inseguridad"),
            CaseCategory(id = "3", name = "Denuncias"),
            CaseCategory(id = "4", name = "Mascotas"),
            CaseCategory(id = "5", name = "Municipalidad")
        )

    /**
     * position % 4 wraps larger indices, so 4 maps back to the same photo as 0. A negative
     * remainder such as -1 falls through to else.
     */
    private fun makePhoto(position: Int): Int =
        when (position % 4) {
            1 -> R.drawable.case_02_photo
            2 -> R.drawable.case_03_photo
            3 -> R.drawable.case_04_photo
            else -> R.drawable.case_01_photo
        }

    /**
     * Uses the same modulo cycle as makePhoto, so a title and a photo built from the same index
     * always pair up.
     */
    private fun makeTitle(position: Int): String =
        when (position % 4) {
            1 -> "Callao: vecinos denuncian que calle está inundada con agua de desagüe desde hace un mes"
            2 -> "Centro de Lima: dueños de restaurantes del pasaje José Olaya piden el retiro de rejas"
            3 -> "Familia rifa moto y electrodomésticos para poder pagar deuda de S/ 250 mil con una clínica"
            else -> "Hombre denuncia que no puede cobrar su AFP porque en el sistema figura como fallecido"
        }

}
