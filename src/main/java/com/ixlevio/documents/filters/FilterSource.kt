/*
 * Builds the fixed entity kinds as tabs. Each pairs a key, later passed on as "entity_type", with
 * a label from string resources.
 */
package com.ixlevio.documents.filters

import com.ixlevio.R
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.core.extensions.getStringFromAppContext

/** The kinds of entity documents are filed under, as the documents tab lists them. */
object FilterSource {
    /**
     * The key "company" carries the consigners label, so callers must match on keys, not titles.
     */
    fun getFiltersList(): ArrayList<ActionableTab> = arrayListOf(
        ActionableTab("vehicle", getStringFromAppContext(R.string.vehicles)),
        ActionableTab("driver", getStringFromAppContext(R.string.drivers)),
        ActionableTab("user", getStringFromAppContext(R.string.users)),
        ActionableTab("company", getStringFromAppContext(R.string.consigners)),
        ActionableTab("others", getStringFromAppContext(R.string.other_document))
    )
}
