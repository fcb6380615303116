package com.ixlevio.wallet.model

class NewPassbookData
