package com.ixlevio.landing.dashboard.model.performance

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class DashboardDynamicCardsModel
