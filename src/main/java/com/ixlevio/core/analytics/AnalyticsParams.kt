/*
 * Each helper stores its value under the key unchanged, null included, and returns the same
 * object, so calls can be chained.
 */
package com.ixlevio.core.analytics

/**
 * Named values sent with an analytics event.
 */
class AnalyticsParams {
    /**
     * Insertion order is kept, so values are logged in the order they were put. Putting an
     * existing key replaces its value but keeps its position.
     */
    val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): AnalyticsParams = apply { values[key] = value }

    fun withInt(key: String, value: Int?): AnalyticsParams = put(key, value)

    fun withBoolean(key: String, value: Boolean): AnalyticsParams = put(key, value)

    fun putBoolean(key: String, value: Boolean): AnalyticsParams = put(key, value)

    fun withString(key: String, value: String?): AnalyticsParams = put(key, value)

    fun putLong(key: String, value: Long): AnalyticsParams = put(key, value)

    fun addTimeSpent(key: String, millis: Long): AnalyticsParams = put(key, millis)

    fun putString(key: String, value: String?): AnalyticsParams = put(key, value)

    fun withDuration(key: String, durationMillis: Long): AnalyticsParams = put(key, durationMillis)
}
