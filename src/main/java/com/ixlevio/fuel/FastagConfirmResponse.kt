/*
 * Declares an empty class with no fields, constructor or methods.
 */
package com.ixlevio.fuel

class FastagConfirmResponse
