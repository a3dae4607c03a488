package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.AboutUsContract

/**
 * Presenter of the About Us screen: contacts, points on the map and calls.
 */
interface IAboutUsFragmentPresenter : BasePresenter<AboutUsContract> {

    fun onMapReady()

    fun onPhoneItemClick(phone: String)

    /**
     * The step after onPhoneItemClick, once the user confirms the same phone.
     */
    fun onCallConfirmed(phone: String)

    fun onBtnCloseClick()

    fun onMapImageClick()

}
