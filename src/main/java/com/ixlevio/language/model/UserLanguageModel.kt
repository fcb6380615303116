/*
 * The request body LanguageRepository.refresh sends, holding only the device's saved locale code.
 */
package com.ixlevio.language.model

import com.google.gson.annotations.SerializedName

data class UserLanguageModel(@SerializedName("locale") val locale: String)
