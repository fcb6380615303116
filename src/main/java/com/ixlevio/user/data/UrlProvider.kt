/*
 * Declares three nullable URL values that an implementation supplies to the app.
 */
package com.ixlevio.user.data

interface UrlProvider {
    val vahaanWebUrl : String?
    val webSocketUrl : String?
    val clusterUrl : String?
}
