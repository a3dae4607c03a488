/*
 * Calls the bonus card presenter makes on its view, with two separate progress states: one for the
 * screen, one for the CardPr button.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.entities.BonusLevel

/**
 * View side of the bonus card screen.
 */
interface BonusLevelContract {

    fun showProgress()

    fun hideProgress()

    fun showBonuses(balance: Double)

    fun showQrCode(qrCode: String)

    fun showBonusLevel(bonusLevel: BonusLevel)

    fun showBonusLevels()

    fun showUrl(url: String)

    fun showProgressCardPr()

    fun hideProgressCardPr()

    fun showBtnCardPr()

    fun hideBtnCardPr()

    fun close()

}
