package com.ixlevio.fastag.model

class FastagBannerCampaignModel
