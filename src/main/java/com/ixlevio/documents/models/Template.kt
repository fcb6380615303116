package com.ixlevio.documents.models

class Template
