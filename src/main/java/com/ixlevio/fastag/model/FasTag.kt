package com.ixlevio.fastag.model

class FasTag
