/*
 * Holds one optional delivery address, which is null unless set.
 */
package com.ixlevio.fastag_new.model

class DeliveryAddressResponse(val address: DeliveryAddressModel? = null)
