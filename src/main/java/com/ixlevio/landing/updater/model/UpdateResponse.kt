package com.ixlevio.landing.updater.model

class UpdateResponse
