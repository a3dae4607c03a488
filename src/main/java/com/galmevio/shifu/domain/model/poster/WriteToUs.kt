/*
 * Groups a nullable email and two nullable version strings into one immutable value.
 */
package com.galmevio.shifu.domain.model.poster

data class WriteToUs(
    val email: String?,
    val versionApp: String?,
    val versionName: String?
)
