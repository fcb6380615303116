package com.ixlevio.documents.models

class DocumentSearch
