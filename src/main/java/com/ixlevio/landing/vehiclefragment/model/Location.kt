package com.ixlevio.landing.vehiclefragment.model

class Location
