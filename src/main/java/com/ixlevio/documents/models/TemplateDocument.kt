package com.ixlevio.documents.models

class TemplateDocument
