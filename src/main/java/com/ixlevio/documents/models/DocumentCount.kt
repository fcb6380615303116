package com.ixlevio.documents.models

class DocumentCount
