package com.ixlevio.documents.models

class DocumentDetailsField
