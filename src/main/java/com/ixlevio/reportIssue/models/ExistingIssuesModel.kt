/*
 * Holds one reported issue with its attachment list and implements Searchable so it fits where
 * that interface is expected.
 */
package com.ixlevio.reportIssue.models

import com.ixlevio.common.base.Searchable

class ExistingIssuesModel : Searchable {
    var title: String? = null
    var details: String? = null
    var unique_id: String? = null
    var id: Long? = null
    var reported_on: Long? = null
    var issue_attachments: List<Attachment>? = emptyList()
    var status: Int? = 0

    /**
     * Ignores the query and returns true, so this model matches any query, including null.
     */
    override fun doesSearchPresent(query: String?): Boolean {
        return true
    }

    data class Attachment(
        var id: String? = null,
        var url: String? = null,
    )
}
