package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.BonusLevelContract

/**
 * Presenter of the bonus card screen: card code, bonuses, loyalty level and the CardPr button.
 */
interface IBonusLevelPresenter {

    fun bindView(contract: BonusLevelContract)

    fun unbindView()

    fun onBtnCloseClick()

    fun onBtnBonusLevelsClick()

    /**
     * The contract has its own progress and button toggles for this action.
     */
    fun onBtnCardPrClick()

}
