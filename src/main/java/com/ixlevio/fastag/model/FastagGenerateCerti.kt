/*
 * Declares a model type that has no fields or behavior here.
 */
package com.ixlevio.fastag.model

class FastagGenerateCerti
