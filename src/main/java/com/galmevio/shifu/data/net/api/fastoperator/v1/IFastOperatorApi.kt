/*
 * Declares Retrofit endpoints for orders, customers, menu, departments and streets, each returning
 * an RxJava Single parsed by the converter configured in FastOperatorClient. The companion builds
 * the XML string of a postorder Address, either from a delivery terminal's id or from a street
 * address. In both cases the products are converted to id and amount pairs.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1

import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Customer
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu.Menu
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders.Orders
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.GetDepartmentResponse
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.OrderSuccess
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.PostOrder
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.streets.Streets
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IFastOperatorApi {

    /**
     * Both fields go form-encoded in the request body; the postOrder extension passes the order's
     * XML and an empty OrderText.
     */
    @FormUrlEncoded
    @POST("AddOrder")
    fun addOrder(@Field("Order") order: String, @Field("OrderText") text: String): Single<OrderSuccess>

    @GET("GetCustomer")
    fun getCustomer(@Query("Login") login: String, @Query("Phone") phone: String): Single<Customer>

    @FormUrlEncoded
    @POST("EditCustomer")
    fun createCustomer(@Field("XML") xml: String): Single<Boolean>

    @GET("GetLoginExists")
    fun isCustomerExists(@Query("Login") login: String): Single<Boolean>

    @GET("GetMenu")
    fun getProductList(@Query("Brand") brand: String): Single<Menu>

    /**
     * Retrofit appends Login after the fixed Phone, OrderCode, Brand, Rank1 and Rank2 parameters,
     * so every request sends those five with empty values.
     */
    @GET("GetOrders?Phone=&OrderCode=&Brand=&Rank1=&Rank2=")
    fun getOrders(@Query("Login") login: String): Single<Orders>

    @GET("GetDepartment")
    fun getDepartment(@Query("Address") address: String): Single<GetDepartmentResponse>

    @GET("GetStreets")
    fun getStreets(@Query("CityCode") cityCode: String): Single<Streets>

    companion object {

        // This overload sets only department, from the terminal's id, and products; any other
        // Address fields keep their constructor defaults.
        fun createAddress(deliveryTerminal: DeliveryTerminal, products: List<Product>): String {
            val productsResult = convertProducts(products)
            return com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.Address(department = deliveryTerminal.id, products = productsResult).toXml()
        }

        // Maps city, street and home onto cityName, street and house, and always sends the same
        // fixed country; department keeps its default.
        fun createAddress(address: Address, products: List<Product>): String {
            val productsResult = convertProducts(products)
            return com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.Address(cityName = address.city, street = address.street, house = address.home, country = "Украина", products = productsResult).toXml()
        }

        // Each Product becomes one entry holding its id and its amount as text from toString; the
        // list keeps the input order and any duplicates.
        private fun convertProducts(products: List<Product>): List<com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.Address.Product> {
            return products.map { com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.Address.Product(it.id, it.amount.toString()) }
        }
    }
}

/**
 * AddOrder with the order as its XML and no order text.
 */
fun IFastOperatorApi.postOrder(order: PostOrder): Single<OrderSuccess> = addOrder(order.toXml(), "")
