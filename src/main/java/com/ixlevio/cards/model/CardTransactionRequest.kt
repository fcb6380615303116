package com.ixlevio.cards.model

class CardTransactionRequest
