/*
 * Holds an empty class with no properties or members.
 */
package com.ixlevio.address.model

class DeliveryAddressRequest
