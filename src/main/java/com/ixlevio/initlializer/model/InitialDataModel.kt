package com.ixlevio.initlializer.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class InitialDataModel
