package com.ixlevio.documents.models

/** A document as a template's document list shows it. */
class TemplateDocument : Document()
