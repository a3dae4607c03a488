/*
 * Implements the poster API interface by wrapping each remote call in an RxJava pipeline. getApi
 * reads the first Constants value from the Kodein container, builds a client from its domain and
 * token, and the matching method on that client is flat-mapped. Most methods subscribe on the io
 * scheduler and deliver on the Android main thread, though several leave threading to the caller.
 * postOrder picks its domain and token by the order's spot, and getPromotions filters promotions
 * and works out each one's end time. Telegram messages go through separate clients, and no state
 * is kept between calls.
 */
package com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.apiTelegram.ClientTelegram
import com.galmevio.shifu.data.net.api.posterAPI.entities.IncomingOrdersResponse
import com.galmevio.shifu.data.net.api.posterAPI.entities.LoyaltyRules
import com.galmevio.shifu.data.net.api.posterAPI.entities.reservation.TablesReservationResponse
import com.galmevio.shifu.data.net.api.posterAPI.responses.PromotionProduct
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponcePosterOrder
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponsePostOrder
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseStorageLeftovers
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseUserInfo
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.poster.pojo.GroupPosterResponse
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseCategories
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseProducts
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_
import com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions.Responce
import com.galmevio.shifu.domain.model.poster.pojo.TransactionProducts.TransactionProducts
import com.galmevio.shifu.domain.model.poster.pojo.myOrders.ResponseMyOrders
import com.galmevio.shifu.domain.model.poster.pojo.user.CreateNewUsers
import com.galmevio.shifu.domain.model.poster.pojo.user.EditProfile
import com.galmevio.shifu.domain.model.poster.pojo.user.Response
import com.galmevio.shifu.domain.model.poster.pojo.user.User
import com.galmevio.shifu.domain.model.poster.pojo.user.UserInfo
import com.galmevio.shifu.domain.model.telegram.pojo.Result
import com.galmevio.shifu.exceptions.UserNotFoundException
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Call

/**
 * Holds no fields. Every call builds a fresh client through getApi, so a new Constants value takes
 * effect on the next subscription.
 */
class APIPosterObservers:APIInterfacePoster {

    /**
     * The Single from getApi becomes a Flowable so the client's Flowable can be flat-mapped.
     * subscribeOn(io) moves both the Constants lookup and the request off the main thread.
     */
    override fun getStorageLeftovers(): Flowable<ResponseStorageLeftovers> = getApi().toFlowable()
        .flatMap { it.getStorageLeftovers() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Same pipeline as the no-argument overload, with id forwarded to the client.
     */
    override fun getStorageLeftovers(id: String): Flowable<ResponseStorageLeftovers> = getApi().toFlowable()
        .flatMap { it.getStorageLeftovers(id) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The token is passed through as an argument. The client itself is still built from the
     * Constants token.
     */
    override fun changeUserBonuses(
        token: String,
        client_id: String,
        count: String
    ): Single<Result> = getApi()
        .flatMap { it.changeUserBonuses(token, client_id, count) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getProductListCall(): Call<ResponseProducts> =
        TODO("not implemented")


    override fun getProductList(): Observable<ResponseProducts> = getApi().toObservable()
        .flatMap {
            it.getProductList()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Flattens the product list into single products. A product is emitted only if its spots and
     * ingredients are present, its menuCategoryId is not "0" and it has no groupModifications. A
     * list of five products where two lack ingredients emits three items.
     */
    override fun getProduct(): Observable<Response_> {
        return getApi().toObservable()
            .flatMap {
                it.getProductList()
            }
            .flatMap {
                Observable.fromIterable(it.response)
            }
            .filter { it.spots != null }
            .filter{ it.menuCategoryId != "0" }
            .filter { it.groupModifications == null }
            .filter { it.ingredients != null }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getCategories(): Single<ResponseCategories> =  getApi()
        .flatMap { it.getCategories() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    /**
     * Emits the raw contact lookup result. getUser uses the same lookup but unwraps it.
     */
    override fun getContactList(phone: String): Single<User> = getApi()
        .flatMap {
            it.getContactList(phone)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Turns the contact lookup into a single user and converts it to a Flowable after the map.
     */
    override fun getUser(phone: String): Flowable<Response> = getApi()
        .flatMap {
            it.getContactList(phone)
        }
        .map {
            // A null or empty response list becomes UserNotFoundException on the error channel.
            // When several contacts match, only the first is emitted.
            if (it.response.isNullOrEmpty()) {
                throw UserNotFoundException()
            }
            it.response[0]
        }
        .toFlowable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    /**
     * Emits the whole client reply. getUserInfoSingle below unwraps its first element.
     */
    override fun getUserInfoObservable(client_id: Int): Observable<UserInfo> = getApi().toObservable()
        .flatMap {
            it.getUserInfoObservable(client_id)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    override fun getUserInfoSingle(client_id: Int): Observable<ResponseUserInfo> = getApi().toObservable()
        .flatMap {
            it.getUserInfoObservable(client_id)
        }
        .map {
            // Only the first element of response is emitted, cast to ResponseUserInfo.
            it.response[0] as ResponseUserInfo
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun addClient(
        client_name: String,
        phone: String,
        client_sex: Int,
        client_groups_id_client: String,
        mEmail: String,
        mDbo: String,
        cityName: String
    ): Single<CreateNewUsers> {
        return getApi()
            .flatMap {
                it.addClient(
                    client_name,
                    phone,
                    client_sex,
                    client_groups_id_client,
                    mEmail,
                    mDbo,
                    cityName
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Differs from addClient by also sending cardNumber. All arguments are forwarded in the same
     * order.
     */
    override fun createClient(
        name: String,
        phone: String,
        sex: Int,
        groupsId: String,
        email: String,
        dbo: String,
        cityName: String,
        cardNumber: String
    ): Single<CreateNewUsers>  = getApi()
        .flatMap {
            it.createClient(
                name,
                phone,
                sex,
                groupsId,
                email,
                dbo,
                cityName,
                cardNumber
            )
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * cardNumber and bonuses may be null and are forwarded unchanged.
     */
    override fun updateClient(
        name: String,
        id: Int,
        email: String,
        dbo: String,
        cityName: String,
        cardNumber: String?,
        bonuses: String?
    ): Single<EditProfile> =  getApi()
        .flatMap {
            it.updateClient(name, id, email, dbo, cityName, cardNumber, bonuses)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    override fun postEditProfile(
        client_name: String,
        client_id: Int,
        mEmail: String,
        mDbo: String,
        cityName: String
    ): Single<EditProfile>  = getApi()
        .flatMap {
            it.postEditProfile(client_name, client_id, mEmail, mDbo, cityName)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun postEditProfileGroup(client_id: Int, mCountry: String): Single<EditProfile> =  getApi()
        .flatMap {
            it.postEditProfileGroup(client_id, mCountry)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())



    /**
     * Reads Constants once. It then looks for the delivery terminal whose id equals rp.spotId and
     * uses that terminal's domain. If no terminal matches, or its domain is null, the Constants
     * domain is used. For example, spotId "3" with a terminal "3" that has its own domain sends
     * the order to that domain.
     */
    override fun postOrder(rp: ResponsePostOrder): Single<ResponcePosterOrder> = KodeinX.kodein.instance<Flowable<Constants>>().firstOrError()
        .flatMap { c ->
            val domain = c.city.deliveryTerminals.find { it.id == rp.spotId }?.domain ?: c.domain
            // The lookup for the token is done separately, so the domain may come from the
            // terminal while the token falls back to Constants, or the other way round.
            val token = c.city.deliveryTerminals.find { it.id == rp.spotId }?.token ?: c.token
            getApi(
                    domain,
                    token
                )
            }
        .flatMap { it.postOrder(rp) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    /**
     * timezone may be null and is forwarded as is. The date bounds are passed unchanged in the
     * form the client expects.
     */
    override fun getMyOrders(id: Int, timezone: String?, date_from: String, date_to: String): Observable<ResponseMyOrders> = getApi().toObservable()
        .flatMap {
            it.getMyOrders(id, timezone, date_from, date_to)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    // Получаем по промежутку времени
    override fun getMyOrders(id: Int, date_from: String, date_to: String): Observable<ResponseMyOrders> =  getApi().toObservable()
        .flatMap {
            it.getMyOrders(id, date_from, date_to)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    override fun getTransactionProducts(transaction_id: Int): Observable<TransactionProducts> = getApi().toObservable()
        .flatMap {
            it.getTransactionProducts(transaction_id)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    /**
     * There is no subscribeOn or observeOn here, so the thread depends on the caller and the
     * client. The same holds for getIncomingOrders, getLoyaltyRules, getTablesForReservation and
     * createReservation.
     */
    override fun getPromotionsObservable(): Flowable<Responce> = getApi().toFlowable()
        .flatMap {
            it.getPromotionsObservable()
        }

    override fun getGroups(): Single<GroupPosterResponse> = getApi()
        .flatMap {
            it.getGroups()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getIncomingOrders(dateFrom: String, dateTo: String, timezone: String?): Single<IncomingOrdersResponse> = getApi()
        .flatMap {
            it.getIncomingOrders(dateFrom, dateTo, timezone)
        }

    override fun getLoyaltyRules(): Single<LoyaltyRules> = getApi()
        .flatMap  {
            it.getLoyaltyRules()
    }

    override fun getTablesForReservation(spotId: String, duration: String, guestsCount: String, dateReservation: String): Single<TablesReservationResponse> = getApi()
        .flatMap {
            it.getTablesForReservation(spotId, duration, guestsCount, dateReservation)
        }

    override fun createReservation(
        spotId: String, phone: String, tableId: String, duration: String, guestsCount: String,
        dateReservation: String, type: Int, firstName: String?, lastName: String?, email: String?, sex: String?,
        birthday: String?, address: String?, comment: String?
    ): Single<ResponcePosterOrder> = getApi()
        .flatMap {
            // All fourteen values are forwarded in declaration order. The nullable guest details
            // stay null if not given.
            it.createReservation(spotId, phone, tableId, duration, guestsCount, dateReservation, type, firstName, lastName, email, sex, birthday, address, comment)
        }

    /**
     * Emits one PromotionProduct for each promotion that is active right now and meant for the
     * app. currentDate and currentDay are taken when this method is called, not at subscription. A
     * subscription made later still filters against that earlier moment.
     */
    override fun getPromotions(): Flowable<PromotionProduct> {
        // The single "d" lets parse accept both one- and two-digit days. The same pattern is used
        // for output below.
        val format = SimpleDateFormat("yyyy-MM-d HH:mm:ss")
        val currentDate = Calendar.getInstance().time
        // Перевод дня недели Calendar (с воскресенья) в индекс с понедельника
        var currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Worked values: Sunday (1) maps to 6, Monday (2) to 0 and Saturday (7) to 5, giving an
        // index into weekDays.
        if(currentDay != 1) currentDay -=2 else currentDay = 6
        return getApi().toFlowable()
        .flatMap { it.getPromotionsObservable() }
        .flatMap { promotions ->
            return@flatMap Flowable.fromIterable(promotions.response)
            .filter {
                // A promotion passes only if all of the following hold. Now must lie strictly
                // between dateStart and dateEnd, the name must contain "App", and today's weekDays
                // flag must be "1". The size check comes before indexing, so a short weekDays list
                // rejects the promotion instead of throwing. At least one period must also cover
                // the current time.
                val dateEnd = format.parse(it.dateEnd)
                val dateStart = format.parse(it.dateStart)
                dateEnd!!.after(currentDate)
                        && dateStart!!.before(currentDate)
                        && it.name.contains("App")
                        && it.params.weekDays.size > currentDay
                        && it.params.weekDays[currentDay] == "1"
                        && it.params.periods.firstOrNull {
                    // Period bounds go through TimeParser.getCurrentTimeStamp and are compared in
                    // milliseconds with currentDate.
                    TimeParser.getCurrentTimeStamp(it.start) <= currentDate.time &&
                            TimeParser.getCurrentTimeStamp(it.end) >= currentDate.time
                } != null
            }.map {
                    // Repeats the period search from the filter. Any item reaching this map passed
                    // that check, so the match exists for the !!.
                    val currentPeriods = it.params.periods.firstOrNull {
                        TimeParser.getCurrentTimeStamp(it.start) <= currentDate.time &&
                                TimeParser.getCurrentTimeStamp(it.end) >= currentDate.time
                    }!!
                    var endSteamp = TimeParser.getCurrentTimeStamp(currentPeriods.end)
                    // A period running from "00:00" to "23:59" marks the promotion as all-day. Its
                    // end is then pushed forward over the following active weekdays.
                    val allDayPeriod = it.params.periods.firstOrNull { it.start == "00:00" && it.end == "23:59" }
                    if (allDayPeriod != null){
                        // Counts the whole days left until dateEnd. Integer division drops the
                        // remainder, so 3.5 days gives 3.
                        val last = ((format.parse(it.dateEnd)!!.time - Date().time)/(1000*60*60*24)).toInt()
                        // Walks forward from tomorrow's index and wraps to 0 after the last
                        // weekDays entry. It counts consecutive days flagged "1" and stops at the
                        // first inactive day or after last steps. For example, with all flags "1"
                        // and last = 3, sum is 3.
                        var i = currentDay+1
                        var sum = 0
                        for (ss in 0 until last) {
                            if (i >= it.params.weekDays.size) i = 0
                            if (it.params.weekDays[i] != "1") break
                            sum++
                            i++
                        }
                        // 86400000 is one day in milliseconds. With sum = 3 the end is three days
                        // after today's 23:59 timestamp.
                        endSteamp = 86400000*sum.toLong() + TimeParser.getCurrentTimeStamp("23:59")
                    }
                    // The end is rendered with the same pattern as the promotion dates.
                    val end = format.format(endSteamp)
                    return@map PromotionProduct(
                        it.params.conditions.map {
                            // Each condition id is turned into an Int and back, giving plain
                            // integer text.
                            it.id.toInt().toString()
                        },
                        it.promotionId,
                        end,
                        it.params.discountValue
                    )
                }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    }



    /**
     * A new ClientTelegram is built on each call. sendApplicationTelegram differs only by passing
     * false instead of true.
     */
    override fun sendOrderTelegram(text: String, chat_id: String): Single<Result> {
        return ClientTelegram(true).api!!.sendOrderTelegram(text, chat_id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun sendApplicationTelegram(
        text: String,
        chat_id: String
    ): Single<Result> {
        return ClientTelegram(false).api!!.sendOrderTelegram(text, chat_id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses a Telegram client created from the given token rather than ClientTelegram.
     */
    override fun sendOrderTelegram(
        text: String,
        chatId: String,
        token: String
    ): Single<Result> =
        APIInterfacePoster.createTelegramApi(token).sendOrderTelegram(text, chatId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes only the first Constants value. If that Flowable completes empty, firstOrError signals
     * NoSuchElementException.
     */
    private fun getApi(): Single<APIInterfacePoster> =
        KodeinX.kodein.instance<Flowable<Constants>>().firstOrError()
            .flatMap { getApi(it.domain, it.token) }


    /**
     * createApi runs when this method is called, which happens inside the caller's flatMap. Each
     * request therefore gets its own client.
     */
    private fun getApi(domain: String, token: String) : Single<APIInterfacePoster> = Single.just(APIInterfacePoster.createApi(domain, token))

}
