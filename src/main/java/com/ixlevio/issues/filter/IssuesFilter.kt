/*
 * Decides which reported issues a list keeps, with one filter per status value and one that keeps
 * every issue.
 */
package com.ixlevio.issues.filter

import com.ixlevio.reportIssue.models.ExistingIssuesModel

/**
 * Which reported issues a list shows, by status: 1 open, 2 pending, 3 closed.
 */
interface IssuesFilter {
    fun matches(issue: ExistingIssuesModel): Boolean
}

class AllIssuesFilter : IssuesFilter {
    /**
     * Keeps every issue, whatever its status.
     */
    override fun matches(issue: ExistingIssuesModel) = true
}

class OpenIssuesFilter : IssuesFilter {
    override fun matches(issue: ExistingIssuesModel) = issue.status == 1
}

class PendingIssuesFilter : IssuesFilter {
    override fun matches(issue: ExistingIssuesModel) = issue.status == 2
}

class ClosedIssuesFilter : IssuesFilter {
    /**
     * Any status other than 1, 2 or 3 matches only AllIssuesFilter.
     */
    override fun matches(issue: ExistingIssuesModel) = issue.status == 3
}
