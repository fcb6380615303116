package com.ixlevio.wallet.model

class PassbookReportResponse
