/*
 * Gson-mapped case record that renames snake_case JSON keys through SerializedName and carries
 * place, time stamps, author and a content list. Helper getters build a display place and turn
 * second-based timestamps into milliseconds.
 */
package com.ixtarel.rotafono.domain.model

import com.google.gson.annotations.SerializedName

data class CuredCase(
    @SerializedName("case_id")
    val caseId: String,
    val type: String,
    @SerializedName("type_val")
    val typeVal: String,
    val title: String,
    val date: String,
    val hour: String,
    @SerializedName("date_timestamp")
    val dateTimestamp: Int,
    @SerializedName("hour_timestamp")
    val hourTimestamp: Int,
    val description: String,
    @SerializedName("banner_url")
    val bannerUrl: String,
    val status: Int,
    val department: Int,
    @SerializedName("department_value")
    val departmentVal: String,
    val district: String,
    val anonymous: Boolean,
    @SerializedName("rotafonista_sign")
    val showAuthor: Boolean,
    val slug: String,
    val timestamp: Int,
    @SerializedName("timestamp_published")
    val publishedTimestamp: Int,
    val reference: String,
    @SerializedName("datetime_curation")
    val curationAt: String,
    @SerializedName("created_at")
    val createdAt: String,
    var user: Profile?,
    var content: List<CaseContent>
) {
    /**
     * Joins district and department label, so "A" and "B" give "A, B".
     */
    fun getPlace() = "$district, $departmentVal"
    /**
     * The Long literal widens the value before multiplying, so 1700000000 seconds becomes
     * 1700000000000 ms without Int overflow.
     */
    fun getPublishedAt() = publishedTimestamp * 1000L
    fun getHappenedDateAt() = dateTimestamp * 1000L
    fun getHappenedHourAt() = hourTimestamp * 1000L
}
