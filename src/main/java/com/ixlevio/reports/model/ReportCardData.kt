package com.ixlevio.reports.model

class ReportCardData
