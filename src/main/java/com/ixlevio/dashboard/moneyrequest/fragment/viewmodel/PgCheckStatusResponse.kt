package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

class PgCheckStatusResponse
