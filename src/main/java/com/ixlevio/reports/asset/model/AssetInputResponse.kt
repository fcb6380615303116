package com.ixlevio.reports.asset.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class AssetInputResponse
