/*
 * Wraps the iiko REST client so callers get RxJava streams for streets, orders, users, order
 * history, products, tokens and loyalty data. Most methods pass their arguments straight to
 * ClientIiko.getInstance().apiIiko and add schedulers so the request runs on the io pool and
 * results arrive on the Android main thread. A few methods return the client's stream as it is, so
 * the subscriber's threading decides where they run. getProductListIiko does the most work: it
 * reads the catalogue and turns each product into a Product, using the city's terminals and the
 * Constants.instance settings.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl

import com.galmevio.shifu.data.net.api.iikoAPI.ClientIiko
import com.galmevio.shifu.data.net.api.iikoAPI.entities.CalculateCheckInResponse
import com.galmevio.shifu.data.net.api.iikoAPI.entities.DeliveryRestriction
import com.galmevio.shifu.data.net.api.iikoAPI.entities.IikoOrder
import com.galmevio.shifu.data.net.api.iikoAPI.entities.Program
import com.galmevio.shifu.data.net.api.iikoAPI.entities.RefillBalanceRequest
import com.galmevio.shifu.data.net.api.iikoAPI.entities.ResponseCheckOrderToIiko
import com.galmevio.shifu.data.net.api.iikoAPI.entities.StopList
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface
import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.CreateOrUpdateUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.AddOrderToIiko
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceIikoHistoryOrdersUser.IikoHistoryOrdersUser
import com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko.ResponceAddOrderToIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.StreetsIiko.StreetsIiko
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state of its own; every call fetches the shared ClientIiko instance, so all methods use
 * the same client.
 */
class APIIikoObservers : APIIikoInterface {

    /**
     * subscribeOn(io) moves the network call off the caller's thread, and observeOn(mainThread)
     * delivers the result where views can be touched; the methods below that chain both operators
     * behave the same way.
     */
    override fun getStreetsListIikoObservable(access_token: String, organization: String, city: String): Single<List<StreetsIiko>> = ClientIiko.getInstance().apiIiko.getStreetsListIikoObservable(
            access_token,
            organization,
            city
        )
        .subscribeOn(
            Schedulers.io()
        )
        .observeOn(
            AndroidSchedulers.mainThread()
        )


    override fun postOrderToIikoObservable(
        addOrderToIiko: AddOrderToIiko,
        access_token: String,
        request_timeout: String
    ): Observable<ResponceAddOrderToIiko> = ClientIiko.getInstance().apiIiko.postOrderToIikoObservable(
            addOrderToIiko,
            access_token,
            request_timeout
        )
        .subscribeOn(
            Schedulers.io()
        )
        .observeOn(
            AndroidSchedulers.mainThread()
        )

    override fun postOrder(token: String, order: IikoOrder): Observable<ResponceAddOrderToIiko>
    {
        TODO("Not yet implemented")
    }

    override fun getUserIikoObservable(
        access_token: String,
        organization: String,
        phone: String
    ): Observable<ResponseUserIiko> = ClientIiko.getInstance().apiIiko.getUserIikoObservable(
            access_token,
            organization,
            phone
        )
        .subscribeOn(
            Schedulers.io()
        )
        .observeOn(
            AndroidSchedulers.mainThread()
        )


    override fun createOrUpdateUserObservable(
        rp: CreateOrUpdateUserIiko,
        access_token: String,
        organization: String
    ): Single<String> = ClientIiko.getInstance().apiIiko.createOrUpdateUserObservable(
            rp,
            access_token,
            organization
        )
        .subscribeOn(
            Schedulers.io()
        )
        .observeOn(
            AndroidSchedulers.mainThread()
        )

    override fun getIikoHistoryOrdersUserObservable(
        access_token: String,
        organization: String,
        phone: String
    ): Observable<IikoHistoryOrdersUser> {
        return ClientIiko.getInstance().apiIiko.getIikoHistoryOrdersUserObservable(
            access_token,
            organization,
            phone
        )
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Unlike its neighbours this returns the client stream without scheduler operators, so it runs
     * and emits on whatever thread the subscriber chooses.
     */
    override fun getProductListIikoObservable(
        org_id: String,
        access_token: String
    ): Observable<ProductsIiko> {

        return ClientIiko.getInstance().apiIiko.getProductListIikoObservable(
            org_id,
            access_token
        )
    }

    /**
     * Fetches the catalogue once, then emits one Product per catalogue item that passes the
     * terminal, hidden-category, hidden-product and modifier filters, with price, category and
     * description resolved against the same response.
     */
    override fun getProductListIiko(
        access_token: String,
        cityPoints: ArrayList<DeliveryId>,
        org_id: String
    ): Observable<Product> {

        // Collected eagerly with blockingGet when the method is called, on the caller's thread,
        // not at subscription; an empty cityPoints gives an empty list, so the terminal filter
        // keeps every product and no terminal-specific price is applied.
        val mCityPoints = Observable
            .fromIterable(cityPoints).map { it.terminalID }.toList().blockingGet()

        return ClientIiko.getInstance().apiIiko.getProductListIikoObservable(
            org_id,
            access_token
        )
            .flatMap { it ->
                Observable
                    .fromIterable(it.products)
                    // Skip products prohibited for sale at any of the city's terminals
                    .filter { t ->
                        val fil = Observable.fromIterable(t.prohibitedToSaleOn).map { it.terminalId }.toList().blockingGet()
                        // Keeps a product only if no city terminal appears in its prohibited list;
                        // for example, city terminals [A, B] and prohibitedToSaleOn [B] drop the
                        // product, while [C] keeps it.
                        mCityPoints.none { fil.contains(it) }
                    }
                    .filter { !Constants.instance.hiddenCategories.contains(it.parentGroup) }
                    .filter{!Constants.instance.hiddenProducts.contains(it.id)}
                    .filter {
                        // With the flag set, only products whose groupModifiers is null or empty
                        // pass.
                        if (Constants.instance.removeProductsWithModifiers) it.groupModifiers.isNullOrEmpty()
                        else true
                    }
                    .map { productListIiko ->

                        val product = Product()

                        // Each modifier's name and price come from the catalogue product whose id
                        // equals modifierId; the outer it here is the whole response, not the
                        // current item, and a modifier with no matching product gets an empty name
                        // and a price of 0.0.
                        productListIiko.modifiers?.forEach { modifier ->
                            product.modifiers.add(
                                ProductModifier(
                                    modifier,
                                it.products.firstOrNull { it.id == modifier.modifierId }?.let { it.name.toString() } ?: "",
                                it.products.find { it.id == modifier.modifierId }?.price ?: 0.0
                                )
                            )
                        }

                        // A null name throws NullPointerException inside map, which ends the whole
                        // stream with an error; order on the later line is handled the same way.
                        product.name = productListIiko.name!!
                        // Scales the weight by 1000, so 0.25 becomes 250.0, and a missing weight
                        // becomes 0.0.
                        product.weight = (productListIiko.weight ?: 0.0) * 1000
                        product.idProduct = productListIiko.id
                        // With no images a fixed placeholder URL is used; otherwise the last image
                        // in the list is taken.
                        product.photo = if (productListIiko.images.isNullOrEmpty()) {
                            "https://upload.wikimedia.org/wikipedia/commons/a/ac/No_image_available.svg"
                        } else {
                            productListIiko.images!!.last().imageUrl
                        }
                        product.spots = 1
                        product.price = productListIiko.price

                        // Starts from the base price, then every differentPricesOn entry for a
                        // city terminal overwrites it in list order, so the last match wins;
                        // entries A:100 and B:120 with both in the city give 120.
                        if (productListIiko.differentPricesOn.isNullOrEmpty().not()) {

                            Observable
                                .fromIterable(productListIiko.differentPricesOn)
                                .filter { mCityPoints.contains(it.terminalId) }
                                .forEach { product.price = it.price }
                        }

                        //Заносим имя и категорию
                        if (productListIiko.parentGroup.isNullOrEmpty().not()) {
                            // Takes the first group whose id equals parentGroup; if no group
                            // matches, blockingFirst throws NoSuchElementException and the stream
                            // errors.
                            product.categoryName = Observable.fromIterable(it.groups)
                                .filter { it.id == productListIiko.parentGroup }
                                .blockingFirst()
                                .name
                            product.categoryId = productListIiko.parentGroup
                            // Scans the groups a second time for the same matching group to read
                            // its sort order.
                            product.order = Observable.fromIterable(it.groups)
                                .filter { it.id == productListIiko.parentGroup }
                                .blockingFirst()
                                .order
                        }

                        // Добавим хоть одно описание для удобства
                        if (productListIiko.description.isNullOrEmpty()) {
                            product.description = arrayListOf("")
                        }
                        else{
                            product.description = arrayListOf(productListIiko.description)
                        }

                        product.orderSort = productListIiko.order!!

                        // Labelled return because a bare return here would try to leave
                        // getProductListIiko itself.
                        return@map product
                    }
            }
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    override fun getIikoGetUserTokenObservable(
        user_id: String,
        user_secret: String
    ): Observable<String> {
        // Exchanges user_id and user_secret for a token string, with the same io-to-main threading
        // as the other wrapped calls.
        return ClientIiko.getInstance().apiIiko.getIikoGetUserTokenObservable(
            user_id,
            user_secret
        )
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    override fun getToken(userId: String, userSecret: String): Single<String>
    {
        TODO("Not yet implemented")
    }

    override fun checkOrder(token: String, order: IikoOrder): Single<ResponseCheckOrderToIiko> {
        // Sends the order with the token for checking and returns the check result on the main
        // thread.
        return ClientIiko.getInstance().apiIiko.checkOrder(token, order)
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * This call and the delivery restriction, stop list and programs calls below add no
     * schedulers, so the subscriber must choose the threads.
     */
    override fun refillBalance(token: String, request: RefillBalanceRequest): Single<Any> {
        return ClientIiko.getInstance().apiIiko.refillBalance(token, request)
    }

    override fun getDeliveryRestriction(token: String, organization: String): Single<DeliveryRestriction>{
        return ClientIiko.getInstance().apiIiko.getDeliveryRestriction(token, organization)
    }

    override fun getDeliveryStopList(token: String, organization: String): Single<StopList.Response> {
        return ClientIiko.getInstance().apiIiko.getDeliveryStopList(token, organization)
    }

    override fun getPrograms(token: String, organization: String): Single<List<Program>> {
        return ClientIiko.getInstance().apiIiko.getPrograms(token, organization)
    }

    override fun calculateCheckIn(
        token: String,
        order: IikoOrder
    ): Single<CalculateCheckInResponse>
    {
        TODO("Not yet implemented")
    }
}
