package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.presenter.contracts.AwardsContract

/**
 * Presenter of the awards screen: the user's awards, their count and what each one means.
 */
interface IAwardsPresenter {

    fun bindView(contract: AwardsContract)

    fun unbindView()

    fun onBtnCloseClick()

    fun onBtnInfoClick()

    /**
     * The view shows the award's meaning from a string resource id.
     */
    fun onBtnAwardClick(award: Award)

}
