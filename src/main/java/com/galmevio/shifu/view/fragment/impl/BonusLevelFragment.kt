/*
 * Shows the user's loyalty bonus level, bonus balance and a scannable code, and acts as the view
 * side of BonusLevelContract. Button clicks go to the presenter, and the presenter calls back into
 * the contract methods to update views, show dialogs or navigate. onCreateView binds views,
 * registers with the presenter and raises window brightness to full after saving the old value.
 * onDestroyView reverses all three steps. showQrCode draws the code bitmap on an IO thread with
 * RxJava and posts the result back to the main thread.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.github.salomonbrys.kodein.instance
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import com.google.zxing.qrcode.QRCodeWriter
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IBonusLevelPresenter
import com.galmevio.shifu.presenter.contracts.BonusLevelContract
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BonusLevelFragment : Fragment(), BonusLevelContract {

    //region fields

    private val settings: Constants = KodeinX.kodein.instance()
    /**
     * Bound in onCreateView and unbound in onDestroyView, so presenter callbacks only arrive while
     * the views exist.
     */
    private val presenter: IBonusLevelPresenter = KodeinX.kodein.instance()
    /**
     * Set in onCreateView. showProgress reads it, so calling showProgress earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var ctx: Context
    /**
     * Non-null only while a dialog is showing. showProgress checks it so a second dialog is never
     * stacked on the first.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds the latest code-rendering subscription so onDestroyView can cancel it.
     */
    private var disposable: Disposable? = null
    /**
     * Window brightness from before the fragment raised it. It stays null until onCreateView reads
     * it.
     */
    private var brightness: Float? = null

    //endregion fields

    //region views

    @BindView(R.id.img_level)
    lateinit var imgLevel: ImageView
    @BindView(R.id.tv_percent)
    lateinit var tvPercent: TextView
    @BindView(R.id.level_name)
    lateinit var levelName: TextView
    @BindView(R.id.title_your_balance)
    lateinit var titleBalance: TextView
    @BindView(R.id.txt_your_balance)
    lateinit var txtBalance: TextView
    @BindView(R.id.txt_bales)
    lateinit var txtBales: TextView
    @BindView(R.id.btn_bonus_level)
    lateinit var btnBonusLevel: View
    @BindView(R.id.img_qr_code)
    lateinit var imgQrCode: ImageView
    @BindView(R.id.txt_qr_code)
    lateinit var txtQrCode: TextView
    @BindView(R.id.progress_qr_code)
    lateinit var progressQrCode: ProgressBar
    @BindView(R.id.card_pr_container)
    lateinit var cardPrContainer: View
    @BindView(R.id.progress_card_pr)
    lateinit var progressCardPr: ProgressBar
    //endregion views

    //region fragment overrides

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bonus_level, null, false)
        ButterKnife.bind(this, view)
        ctx = view.context
        // Bound after ButterKnife.bind, so any callback the presenter makes right away finds the
        // view fields set.
        presenter.bindView(this)
        btnBonusLevel.visibility = if (settings.app.bonusesLevelsEnable) View.VISIBLE else View.GONE

        //повышаем яркость экрана
        activity?.window?.let { window ->
            val params = window.attributes
            brightness = params.screenBrightness
            // screenBrightness ranges from 0 to 1. Writing the attributes back to the window is
            // what applies the change.
            params.screenBrightness = 1f
            window.attributes = params
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed first so a render still in flight cannot set a bitmap on views that are being
        // torn down.
        disposable?.dispose()
        presenter.unbindView()
        activity?.window?.let { window ->
            val params = window.attributes
            // Falls back to the current value if no brightness was saved.
            params.screenBrightness = brightness ?: params.screenBrightness
            window.attributes = params
        }
    }

    //endregion fragment overrides

    //region contract impl

    override fun showBonusLevel(bonusLevel: BonusLevel) {
        tvPercent.text = "${bonusLevel.percent}%"
        levelName.text = bonusLevel.name
    }

    override fun showBonuses(balance: Double) {
        titleBalance.visibility = View.VISIBLE
        txtBalance.visibility = View.VISIBLE
        txtBales.visibility = View.VISIBLE

        // toInt truncates toward zero, so a balance of 12.9 is shown and counted as 12.
        val ibalance = balance.toInt()

        txtBalance.text = ibalance.toString()

        // Picks the grammatical form of the bonus word from the last digits. For example, 21 gives
        // form 1, 11 and 112 give form 3, 23 gives form 2, and 25 gives form 3. Negative balances
        // have a negative remainder and fall to the else branch.
        val mod10 = ibalance % 10
        when {
            mod10 == 1 && ibalance % 100 != 11 -> txtBales.setText(R.string.fragment_bonus_levels_text_bonuses_1)
            // Checked before the 2..4 rule so that 12, 13 and 14 take form 3 rather than form 2.
            11 <= ibalance % 100 && ibalance % 100 <= 14 -> txtBales.setText(R.string.fragment_bonus_levels_text_bonuses_3)
            2 <= mod10 && mod10 <= 4 -> txtBales.setText(R.string.fragment_bonus_levels_text_bonuses_2)
            else -> txtBales.setText(R.string.fragment_bonus_levels_text_bonuses_3)
        }
    }

    override fun showBonusLevels() {
        // Does nothing when the fragment is detached and has no manager. addToBackStack lets Back
        // return to this screen.
        fragmentManager?.also {
            val fragment = BonusLevelsFragment()
            it.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit()
        }
    }

    override fun close() {
        activity?.finish()
    }

    override fun showBtnCardPr() {
        cardPrContainer.visibility = View.VISIBLE
    }

    override fun hideBtnCardPr() {
        cardPrContainer.visibility = View.GONE
    }

    override fun showProgressCardPr() {
        progressCardPr.visibility = View.VISIBLE
        // INVISIBLE keeps the container's layout space while the spinner runs. It also marks that
        // the progress state hid the container.
        cardPrContainer.visibility = View.INVISIBLE
    }

    override fun hideProgressCardPr() {
        progressCardPr.visibility = View.GONE
        // Only a container still marked INVISIBLE is removed. If showBtnCardPr ran meanwhile, the
        // container stays visible.
        if (cardPrContainer.visibility == View.INVISIBLE)
            cardPrContainer.visibility = View.GONE
    }

    override fun showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(ctx).apply {
                setTitle(R.string.please_wait)
                setMessage(ctx.getString(R.string.loadings))
                setCancelable(false)
                show()
            }
        }
    }

    override fun hideProgress() {
        // Reset to null so the next showProgress builds a fresh dialog.
        progressDialog?.cancel()
        progressDialog = null
    }

    override fun showUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun showQrCode(qrCode: String) {
        txtQrCode.text = qrCode
        progressQrCode.visibility = View.VISIBLE
        // Single.just(1) only triggers the chain, and its value is ignored. loyaltyType 2 draws a
        // Code 128 barcode, while 1 or any other value draws a QR code.
        disposable = Single.just(1)
                .subscribeOn(Schedulers.io())
                .map {
                    when (settings.app.loyaltyType) {
                        1 -> createQrCodeBitmap(qrCode)
                        2 -> createBarCodeBitmap(qrCode)
                        else -> createQrCodeBitmap(qrCode)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bmp ->
                    imgQrCode.setImageBitmap(bmp)
                    // The spinner is hidden on success and on failure alike. On failure, imgQrCode
                    // keeps whatever image it had before.
                    progressQrCode.visibility = View.GONE
                }, { e ->
                    AppLogger.e(e)
                    AppLogger.toCrashlytics(e)
                    progressQrCode.visibility = View.GONE
                })
    }

    //endregion contract impl

    //region listeners

    @OnClick(R.id.btn_close)
    fun onBtnCloseClick() {
        // Each click is only forwarded. The presenter decides the response through the contract
        // methods.
        presenter.onBtnCloseClick()
    }

    @OnClick(R.id.btn_bonus_levels)
    fun onBtnBonusLevelsClick() {
        presenter.onBtnBonusLevelsClick()
    }

    @OnClick(R.id.btn_card_pr)
    fun onBtnCardPrClick() {
        presenter.onBtnCardPrClick()
    }

    //endregion listeners

    //region generate code bitmaps

    private fun createQrCodeBitmap(content: String): Bitmap {
        // 256 is the requested size in pixels. Dark modules become black and light ones
        // transparent, so the layout background shows through.
        val QR_CODE_SIZE = 256
        val writer = QRCodeWriter()
        val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE)
        val width = bitMatrix.width
        val height = bitMatrix.height
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (x in 0 until width) {
            for (y in 0 until height) {
                bmp.setPixel(x, y, if (bitMatrix.get(x, y))
                    Color.BLACK
                else
                    Color.TRANSPARENT)
            }
        }
        return bmp
    }

    private fun createBarCodeBitmap(content: String): Bitmap {
        // The requested size is 400 by 200 pixels. The bitmap takes its size from the returned
        // matrix and is painted the same way as the QR code.
        val WIDTH = 400
        val HEIGHT = 200
        val writer = Code128Writer()
        val bitMatrix = writer.encode(content, BarcodeFormat.CODE_128, WIDTH, HEIGHT)
        val width = bitMatrix.width
        val height = bitMatrix.height
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (x in 0 until width) {
            for (y in 0 until height) {
                bmp.setPixel(x, y, if (bitMatrix.get(x, y))
                    Color.BLACK
                else
                    Color.TRANSPARENT)
            }
        }
        return bmp
    }

    //endregion generate code bitmaps
}
