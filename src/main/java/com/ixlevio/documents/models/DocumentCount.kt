package com.ixlevio.documents.models

import com.google.gson.annotations.SerializedName

/** How many documents each entity type has. */
class DocumentCount(@SerializedName("counts") val counts: Map<String, Int>? = null)
