/*
 * Clears the isCheck flag on every product in a list, and exposes one shared instance created
 * through the private holder object.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.Observable

class EventRemoveProduct private constructor() {
    fun eventRemoveAllProduct(purchases: List<Product>) {
        // With no scheduler, fromIterable emits on the calling thread, so every flag is cleared
        // before dispose runs. Errors are only logged.
        Observable.fromIterable(purchases).subscribe({ purchase -> purchase.isCheck = false
            }) { throwable -> AppLogger.logErr(throwable.toString()) }.dispose()
    }

    companion object {

        val instance = HOLDER.INSTANCE
        @JvmName("instanceOf") fun getInstance() = instance
    }

    private object HOLDER {

        val INSTANCE = EventRemoveProduct()
    }
}
