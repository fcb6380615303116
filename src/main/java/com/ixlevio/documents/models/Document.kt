package com.ixlevio.documents.models

class Document
