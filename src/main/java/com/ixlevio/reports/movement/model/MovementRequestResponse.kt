package com.ixlevio.reports.movement.model

class MovementRequestResponse
