package com.ixlevio.cards.service

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class CardDefaultResponse
