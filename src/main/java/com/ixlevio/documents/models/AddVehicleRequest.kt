package com.ixlevio.documents.models

class AddVehicleRequest
