package com.ixlevio.vehicle1.history

class PolylineList
