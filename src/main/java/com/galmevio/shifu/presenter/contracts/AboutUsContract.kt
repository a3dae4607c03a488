/*
 * View operations an About Us screen gives its presenter for showing delivery terminals, working
 * hours, phone numbers and web pages, confirming calls and closing, and every data argument may be
 * null.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours

interface AboutUsContract {

    fun showAddresses(deliveryTerminals: List<DeliveryTerminal>?)

    fun showCallConfirmation(phone: String?)

    fun showWorkHoursForCity(workingHours: List<WorkingHours>?)

    fun setupMap()

    fun showAddressesOnMap(deliveryTerminals: List<DeliveryTerminal>?)

    fun close()

    fun showWebPage(uri: String?)

    fun showPhoneNumbers(phoneNumbers: List<String>?)

    fun showMapImage()

}
