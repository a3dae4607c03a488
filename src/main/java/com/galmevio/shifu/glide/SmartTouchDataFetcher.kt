/*
 * Fetches one product photo through SmartTouchApi for Glide and decodes the response body into a
 * Bitmap. loadData runs the request on the IO scheduler and reports the result on the main thread.
 * It keeps the subscription so that cleanup and cancel can dispose of it.
 */
package com.galmevio.shifu.glide

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SmartTouchDataFetcher(private val api: SmartTouchApi, private val photoId: String) : DataFetcher<Bitmap> {
    private var disposable: Disposable? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        // The subscription is stored so that cleanup or cancel can stop a request still in flight,
        // and a later loadData call replaces it.
        disposable = api.getProductPhoto(photoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseBody ->
                    if (responseBody != null) {
                        callback.onDataReady(BitmapFactory.decodeStream(responseBody.byteStream()))
                    } else {
                        // A null body and any stream error both reach Glide as a plain
                        // RuntimeException.
                        callback.onLoadFailed(RuntimeException())
                    }
                }, { callback.onLoadFailed(RuntimeException()) })
    }

    override fun cleanup() {
        disposable?.dispose()
    }

    override fun cancel() {
        disposable?.dispose()
    }

    override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
}
