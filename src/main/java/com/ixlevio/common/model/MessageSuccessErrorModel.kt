package com.ixlevio.common.model

class MessageSuccessErrorModel
