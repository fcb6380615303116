package com.ixlevio.support.model

class SupportRequestModel
