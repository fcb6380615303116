package com.ixlevio.documents.models

class DocumentDetail
