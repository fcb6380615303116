package com.ixlevio.documents.models

class AddDriverRequest
