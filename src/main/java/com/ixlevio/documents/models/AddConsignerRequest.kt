package com.ixlevio.documents.models

class AddConsignerRequest
