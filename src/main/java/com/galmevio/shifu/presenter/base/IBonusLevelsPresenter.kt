package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.BonusLevelsContract

/**
 * Presenter of the list of loyalty levels.
 */
interface IBonusLevelsPresenter {

    /**
     * Takes the view; the levels reach it through showBonusLevels.
     */
    fun bindView(contract: BonusLevelsContract)

    fun unbindView()

    fun onBtnCloseClick()

}
