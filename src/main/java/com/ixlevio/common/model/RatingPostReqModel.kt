package com.ixlevio.common.model

class RatingPostReqModel
