package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/**
 * The answer of GET v5/users/feature_gates: the names of the features switched on.
 */
data class FeatureGatingResponse(@SerializedName("features") val features: List<String>? = null)
