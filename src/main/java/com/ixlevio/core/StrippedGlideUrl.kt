package com.ixlevio.core

import com.bumptech.glide.load.model.GlideUrl

class StrippedGlideUrl(url: String) : GlideUrl(url) {
    override fun getCacheKey(): String {
        // the query params are ignored so that only the link is used as cache key
        var cacheKey = toStringUrl()
        if (cacheKey.contains("?"))
            // For example, two links that differ only after "?" share one cache entry.
            cacheKey = cacheKey.substring(0, cacheKey.indexOf("?"))
        return cacheKey
    }
}
