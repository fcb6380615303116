package com.ixlevio.core.utils

import java.text.Normalizer

/**
 * The form two texts are compared in by searches: accents dropped, lower case, trimmed.
 */
fun String.normalize(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "").lowercase().trim()
