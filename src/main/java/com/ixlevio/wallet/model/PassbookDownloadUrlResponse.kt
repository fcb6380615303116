package com.ixlevio.wallet.model

class PassbookDownloadUrlResponse
