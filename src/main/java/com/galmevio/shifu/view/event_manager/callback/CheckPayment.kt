/*
 * Wraps a payment status string, read back through getStatus.
 */
package com.galmevio.shifu.view.event_manager.callback

class CheckPayment(private val status: String){
    fun getStatus() = status
}
