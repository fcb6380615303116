package com.ixlevio.documentReminder.models

class DocumentReminder
