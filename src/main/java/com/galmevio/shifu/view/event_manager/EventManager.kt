/*
 * Turns UI and data actions into typed event objects and posts them on the default EventBus, so
 * senders and receivers never reference each other. Callers reach the one shared EventManager
 * through its companion and call a method, which builds an event from the callback package and
 * posts it. Subscribers must be registered on the default bus beforehand, because post keeps no
 * copy for later registrants. Each receiver tells these events apart by their class.
 */
package com.galmevio.shifu.view.event_manager

import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem
import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductGroupModifiers
import com.galmevio.shifu.domain.model.iiko.pojo.StreetsIiko.StreetsIiko
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.SelectedCategories
import com.galmevio.shifu.view.event_manager.callback.AwardClickEvent
import com.galmevio.shifu.view.event_manager.callback.BtnAllReviewsClickEvent
import com.galmevio.shifu.view.event_manager.callback.CheckBasket
import com.galmevio.shifu.view.event_manager.callback.CheckBranchLink
import com.galmevio.shifu.view.event_manager.callback.DeleteSaveAddress
import com.galmevio.shifu.view.event_manager.callback.EditSaveAddress
import com.galmevio.shifu.view.event_manager.callback.EventCategoriesId
import com.galmevio.shifu.view.event_manager.callback.EventClearBusket
import com.galmevio.shifu.view.event_manager.callback.EventFAB
import com.galmevio.shifu.view.event_manager.callback.EventModiffire
import com.galmevio.shifu.view.event_manager.callback.EventPositiveButtonClick
import com.galmevio.shifu.view.event_manager.callback.EventProductAdded
import com.galmevio.shifu.view.event_manager.callback.EventShowAlert
import com.galmevio.shifu.view.event_manager.callback.EventToFabric
import com.galmevio.shifu.view.event_manager.callback.EventTotalSumHasChanged
import com.galmevio.shifu.view.event_manager.callback.HideTabBar
import com.galmevio.shifu.view.event_manager.callback.ItemClickEvent
import com.galmevio.shifu.view.event_manager.callback.NewNotificationsAvailableEvent
import com.galmevio.shifu.view.event_manager.callback.SetPromotions
import com.galmevio.shifu.view.event_manager.callback.ShowAdditionalFragmentGalereya
import com.galmevio.shifu.view.event_manager.callback.ShowTabBar
import com.galmevio.shifu.view.event_manager.callback.Streets

import org.greenrobot.eventbus.EventBus

/**
 * The private constructor leaves SingletonHolder as the only place an EventManager can be built.
 */
class EventManager private constructor(){

    companion object {
        /**
         * Reads through to the holder, so the manager is created on first access rather than at
         * class load.
         */
        val instance:EventManager
        get() = SingletonHolder.eventManager
        /**
         * The JVM name is changed because the instance property's getter already compiles to
         * getInstance, and two methods with that signature would clash; Java code calls
         * EventManager.Companion.instanceOf().
         */
        @JvmName("instanceOf") fun getInstance() = instance
    }

    /**
     * JVM class initialization runs this object's initializer once, the first time it is touched,
     * so concurrent first callers still get the same manager.
     */
    private object SingletonHolder {
        val eventManager = EventManager()
    }

    /**
     * HideTabBar and ShowTabBar carry no data, so receivers act on the event's class alone.
     */
    fun hideTabBar(){
        EventBus.getDefault().post(HideTabBar())
    }

    fun showTabBar(){
        EventBus.getDefault().post(ShowTabBar())
    }

    fun sendPositiveButtonClickEvent(){
        EventBus.getDefault().post(EventPositiveButtonClick())
    }

    fun notifyTotalSumHasChanged(){
        EventBus.getDefault().post(EventTotalSumHasChanged())
    }

    fun notifyCheck(){
        EventBus.getDefault().post(CheckBasket())
    }

    /**
     * The list reference is passed on inside Streets as given, so the receiver sees the caller's
     * list.
     */
    fun setStreets(streetsIiko:List<StreetsIiko>){
        EventBus.getDefault().post(Streets(streetsIiko))
    }

    fun notifyThatProductAdded(){
        EventBus.getDefault().post(EventProductAdded())
    }

    /**
     * Pairs the chosen categories with the position so a receiver gets both in one event.
     */
    fun setCategoriesId(categoriesId: SelectedCategories, position:Int){
        EventBus.getDefault().post(EventCategoriesId(categoriesId, position))
    }

    /**
     * A single Boolean event covers both cases: true asks to show, false asks to hide.
     */
    fun showOrHideFABDelivery(show: Boolean){
        EventBus.getDefault().post(EventFAB(show))
    }

    fun clearBasket(){
        EventBus.getDefault().post(EventClearBusket())
    }

    fun showAlert(flag:Boolean){
        EventBus.getDefault().post(EventShowAlert(flag))
    }


    fun eventToFabric() {
        EventBus.getDefault().post(EventToFabric())
    }

    fun checkBranchLink() {
        EventBus.getDefault().post(CheckBranchLink())
    }

    fun setPromotions(mDiscountProductList: List<Product>) {
        EventBus.getDefault().post(SetPromotions(mDiscountProductList))
    }

    fun editSavedAddress(saveAddressItem: SaveAddressItem){
        EventBus.getDefault().post(EditSaveAddress(saveAddressItem))
    }

    fun deleteSavedAddress(saveAddressItem: SaveAddressItem){
        EventBus.getDefault().post( DeleteSaveAddress(saveAddressItem))
    }

    fun selectModifire(productGroupModifiers: ProductGroupModifiers){
        EventBus.getDefault().post(EventModiffire(productGroupModifiers))
    }

    fun showAdditionalFragmentGalereya() {
        EventBus.getDefault().post(ShowAdditionalFragmentGalereya())
    }

    fun onBtnAllReviewsClick(product: Product) {
        EventBus.getDefault().post(BtnAllReviewsClickEvent(product))
    }

    fun onItemClick(product: Product) {
        EventBus.getDefault().post(ItemClickEvent(product))
    }

    fun onAwardClick(award: Award) {
        EventBus.getDefault().post(AwardClickEvent(award))
    }

    /**
     * The count is posted unchanged, and zero is posted like any other value.
     */
    fun notifyThatNewNotificationsAvailable(count: Int) {
        EventBus.getDefault().post(NewNotificationsAvailableEvent(count))
    }

}
