package com.ixlevio.language.model

import com.google.gson.annotations.SerializedName

/**
 * A language the app offers: its locale code and its name in that language.
 */
data class LanguageResponseModel(
    @SerializedName("code") val languageCode: String? = null,
    @SerializedName("name") val languageName: String? = null
)
