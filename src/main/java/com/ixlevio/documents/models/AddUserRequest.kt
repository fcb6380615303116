package com.ixlevio.documents.models

class AddUserRequest
