/*
 * Runs the shopping basket screen. It shows a nested list of basket products, the total with an
 * animated sum and discount or bonus figure, promo code entry and the current gift, and it clears
 * the basket from the toolbar. init hands the fragment to the presenter with setView, and
 * onDestroyView unbinds it. Click handlers forward to the presenter, and the public show/hide
 * methods are the surface the presenter can call. EventBus events arrive on the main thread
 * between onResume and onDestroyView; they refresh the empty-basket image and totals or send the
 * user to login. Sum animations share animDisposable and the lastSum/lastDiscount fields.
 */
package com.galmevio.shifu.view.fragment.impl

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import butterknife.BindString
import butterknife.BindView
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.SystemDiscount
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.LogInActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.activity.impl.OrderingActivity
import com.galmevio.shifu.view.activity.impl.ProductModifierActivity
import com.galmevio.shifu.view.customView.BonusesViewBonus
import com.galmevio.shifu.view.customView.FlexibleToolbar
import com.galmevio.shifu.view.dialog.BaseDialog
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.dialog.base.BaseDesignDialog
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.CheckBasket
import com.galmevio.shifu.view.event_manager.callback.EventPositiveButtonClick
import com.galmevio.shifu.view.event_manager.callback.EventRemoveProduct
import com.galmevio.shifu.view.event_manager.callback.EventTotalSumHasChanged
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId
import com.galmevio.shifu.view.utils.AnimationManager
import com.galmevio.shifu.view.utils.FontManager
import com.galmevio.shifu.view.utils.ResourcesHelper
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import com.jaredrummler.materialspinner.MaterialSpinner
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrdersBasketFragment : BaseFragment(), FlexibleToolbar.OnToolbarEventObserver {

    /**
     * Resolved from the Kodein container when the fragment is constructed; other parts of the
     * class read the Constants.instance singleton directly instead.
     */
    private val constants: Constants = KodeinX.kodein.instance()
    private val eventManager: EventManager = KodeinX.kodein.instance()

    @BindView(R.id.current_gift_container) lateinit var currentGiftContainer: ViewGroup
    @BindView(R.id.promo_code_container) lateinit var promoCodeContainer: ViewGroup
    @BindView(R.id.tv_current_gift) lateinit var tvCurrentGift: TextView
    @BindView(R.id.tv_current_promo_code) lateinit var tvCurrentPromoCode: TextView
    @BindView(R.id.emptyBasket) lateinit var mEmptyBasket: AppCompatImageView
    @BindView(R.id.totalSum) lateinit var mTotalSum: TextView
    @BindView(R.id.bonusesViewBonus) lateinit var mBonusesViewBonus: BonusesViewBonus

    @BindView(R.id.et_promo_code) lateinit var etPromoCode: EditText
    @BindView(R.id.btn_delete_promo_code_gift) lateinit var btnDeletePromoCodeGift: View
    @BindView(R.id.progress_check_promo) lateinit var progressCheckPromo: ProgressBar
    @BindView(R.id.btn_apply_promo_code) lateinit var btnApplyPromoCode: View

    @BindString(R.string.basket_authorization_dialog_title) lateinit var mAuthDialogTitle: String

    @BindView(R.id.additionalProductsPlace) lateinit var mAdditionalPlace: FrameLayout
    /**
     * Read from the "isClose" argument in onCreate and false when there are no arguments; clearing
     * the basket resets it to false.
     */
    private var mAdditionalClose: Boolean = false
    /**
     * Holds at most one progress dialog; a non-null value means one is showing, and showProgress
     * and hideProgress keep that true.
     */
    private var progressDialog: ProgressDialog? = null

    private val presenter: OrdersBasketPresenter = KodeinX.kodein.instance()
    /**
     * Holds the running sum and discount animations, so updateSumAndDiscount can stop them before
     * starting new ones.
     */
    private var animDisposable = RxCompositeDisposable()

    override fun setLayoutRes(): Int {
        return R.layout.fragment_orders_bucket
    }

    override fun inject() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The default of getBoolean applies when the key is missing, so an arguments bundle
            // without "isClose" also gives false.
            mAdditionalClose = arguments!!.getBoolean("isClose")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the modifier screen opened by showModifierChooser tells
        // the presenter; a cancelled result or another request code is ignored.
        if (requestCode == REQUEST_CODE_CHANGE_PRODUCT && resultCode == Activity.RESULT_OK) {
            presenter.onProductChanged()
        }
    }

    override fun init(v: View) {
        // Must run before anything below reads presenter.productsPrice, purchases, getSum or
        // getDiscount, so the presenter holds this view when it answers.
        presenter.setView(this)

        (activity as MainActivity).toolbar.setTextStyle(ResourcesHelper.getStr(activity, R.string.bucket), "", ResourcesHelper.getStr(activity, R.string.clear))
        (activity as MainActivity).toolbar.setOnToolbarEventObserver(this)
        // An IllegalArgumentException while placing the nested product list is swallowed, so the
        // rest of init still sets up totals and the empty state.
        try {
            activity?.let {
                BaseActivity.showFragment(it, FragmentFactory.instance.createFragment(FragmentId.BASKET_PRODUCTS_RECYCLER), mAdditionalPlace.id, null, false)
            }
        } catch (e: IllegalArgumentException) {
        }

        // The bonus/discount row shows only when bonuses are enabled and hideBonusesReceived is
        // false; any other combination hides it.
        if (Constants.instance.isBonuses && !Constants.instance.hideBonusesReceived) {
            mBonusesViewBonus.visibility = View.VISIBLE
        } else {
            mBonusesViewBonus.visibility = View.GONE
        }

        val price = presenter.productsPrice
        mTotalSum.typeface = activity?.let { FontManager.getSemiBold(it) }
        // the price may use a comma as decimal separator
        val priceValue = price.replace(",", ".").toDoubleOrNull() ?: 0.0
        mTotalSum.text = TextHelper.getInstance().formatDoubleToPriceString(priceValue) + " " + getString(R.string.currency)

        if (presenter.purchases.isEmpty()) {
            mEmptyBasket.visibility = View.VISIBLE
        } else {
            mEmptyBasket.visibility = View.GONE
        }

        // The animation started here counts from lastSum, which is 0.0 on first use, so it can
        // replace the text set just above. Any exception is logged, and init then goes on to set
        // the row title.
        try {
            mBonusesViewBonus.setGravityEnd()
            updateSumAndDiscount(presenter.getSum(), presenter.getDiscount())
        } catch (e: Exception) {
            AppLogger.logErr(e.toString())
        }

        // The same row shows discounts or bonuses, depending only on the isDiscounts flag.
        if (constants.isDiscounts) {
            mBonusesViewBonus.setTitle(activity?.getString(R.string.discount))
        } else {
            mBonusesViewBonus.setTitle(activity?.getString(R.string.bonuses))
        }
    }

    /**
     * Both figures are read back from the presenter, so the sum argument does not change what is
     * shown.
     */
    fun setTotalSum(sum: String) {
        updateSumAndDiscount(presenter.getSum(), presenter.getDiscount())
    }

    fun showProgress() {
        // A second call while a dialog is showing does nothing; the dialog cannot be dismissed by
        // the user and stays until hideProgress.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context).apply {
                setTitle(R.string.please_wait)
                setMessage(getString(R.string.loadings))
                setCancelable(false)
                show()
            }
        }
    }

    override fun hideProgress() {
        // The field is cleared as well, so the next showProgress builds a fresh dialog.
        progressDialog?.cancel()
        progressDialog = null
    }

    fun setProductsSum(sum: String) {
        // This compares the exact text: only "00.00" shows the empty image, so "0.00" or "0" would
        // hide it.
        if (sum == "00.00") {
            mEmptyBasket.visibility = View.VISIBLE
        } else {
            mEmptyBasket.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyCheck(checkBasket: CheckBasket) {
        // When the presenter holds no purchases, it also clears the basket state and announces a
        // product change, so other listeners update too.
        if (presenter.purchases.size == 0) {
            mEmptyBasket.visibility = View.VISIBLE
            presenter.clearBasket()
            EventManager.instance.notifyThatProductAdded()
        }
    }

    override fun onToolbarItemClick(eventType: Int) {
        // Only toolbar event type 2 is handled; every other type is ignored.
        if (eventType == 2) {

            // Defined as a local function so it can run either right away or from the confirmation
            // dialog's OK button below.
            val clearBasket = fun() {
                // Order matters: the removal event is raised while the presenter still holds the
                // purchases, and clearBasket comes after it.
                EventRemoveProduct.instance.eventRemoveAllProduct(presenter.getPurchases())
                presenter.clearBasket()
                if (presenter.getPurchases().isEmpty()) {
                    mEmptyBasket.visibility = View.VISIBLE
                }
                eventManager.notifyThatProductAdded()
                eventManager.notifyTotalSumHasChanged()
                eventManager.clearBasket()

                // When the presenter reports the additional-close mode, the whole basket fragment
                // is placed again into the activity's main container.
                if (presenter.isAdditionalClose()) {
                    mAdditionalClose = false
                    activity?.let {
                        BaseActivity.showFragment(it, FragmentFactory.instance.createFragment(FragmentId.ORDERS_BASKET_FRAGMENT), (activity as MainActivity).containerId, null, false)
                    }
                }
            }

            // A first-order gift takes priority over a promo code gift; if neither is set, the
            // basket is cleared without asking.
            val gift = constants.firstOrderGift ?: constants.promoCodeGift
            // For a type 1 gift, parameter is compared with purchase ids. The user is asked first
            // only when such a purchase is in the basket; OK removes the gift, then clears, while
            // Cancel leaves the basket unchanged.
            if (gift != null && gift.type == 1 && presenter.purchases.find { it.id == gift.parameter } != null) {
                AlertDialog.Builder(context!!)
                        .setMessage(R.string.fragment_order_basket_confirm_delete_gift)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            presenter.onBtnDeletePromoCodeGiftClick()
                            clearBasket()
                        }
                        .show()
            } else {
                clearBasket()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventListening(e: EventPositiveButtonClick) {
        // Any EventPositiveButtonClick received while registered drops the cached product list,
        // makes the navigation drawer the first fragment and opens the login screen.
        ProductListSingleton.getInstance().setProductList(null)
        MainActivity.FirstFragmentIdHolder.firstFragmentId = FragmentId.NAVIGATION_DRAWER_FRAGMENT
        (activity as MainActivity).runActivity(LogInActivity::class.java, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdditionalProductSelected(e: EventTotalSumHasChanged) {
        // Triggered whenever the total changes. It re-animates sum and discount from the
        // presenter's figures and then syncs the empty image with the purchase list.
        setTotalSum(presenter.basketUseCase.productsPrice.toString())
        if (presenter.purchases.isEmpty()) {
            mEmptyBasket.visibility = View.VISIBLE
        } else {
            mEmptyBasket.visibility = View.GONE
        }
    }

    @OnClick(R.id.checkoutFragmentBuorderButton)
    internal fun onClick() {
        presenter.onBtnCheckoutClick()
    }

    @OnClick(R.id.btn_apply_promo_code)
    fun onBtnApplyPromoCodeClick() {
        presenter.onBtnApplyPromoCodeClick()
    }

    @OnClick(R.id.btn_delete_promo_code_gift)
    fun onBtnDeletePromoCodeGiftClick() {
        // Removal is only asked for here; the presenter is told only if the user confirms.
        context?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.fragment_order_basket_delete_promo_code_text)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        presenter.onBtnDeletePromoCodeGiftClick()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
        }
    }

    fun getInputPromoCode(): String {
        return etPromoCode.text.toString()
    }

    fun clearInputPromoCode() {
        etPromoCode.setText("")
    }

    fun showPromoCodeInput() {
        // The checks skip setting visibility when the container is already in the requested state.
        if (promoCodeContainer.visibility != View.VISIBLE) {
            promoCodeContainer.visibility = View.VISIBLE
        }
    }

    fun hidePromoCodeInput() {
        if (promoCodeContainer.visibility != View.GONE) {
            promoCodeContainer.visibility = View.GONE
        }
    }

    fun showPromoProgress() {
        // The apply button stays disabled until hidePromoProgress, so a code cannot be resubmitted
        // while it is being checked.
        btnApplyPromoCode.isEnabled = false
        progressCheckPromo.visibility = View.VISIBLE
    }

    fun hidePromoProgress() {
        btnApplyPromoCode.isEnabled = true
        progressCheckPromo.visibility = View.GONE
    }

    fun showShareGiftMsg(gift: Gift, product: Product?) {
        // Precondition: a type 1 gift needs its product, whose name goes into the text. Types
        // other than 1, 2 and 3 throw IllegalStateException further down.
        if (gift.type == 1 && product == null) throw IllegalArgumentException("Product must be not null")

        val dialogBodyText: String = when (gift.type) {
            1 -> getString(R.string.dialog_gift_product_description, product!!.name)
            2 -> getString(R.string.dialog_gift_sale_description, gift.parameter)
            3 -> getString(R.string.dialog_gift_sum_description, gift.parameter, getString(R.string.currency))
            else -> throw IllegalStateException("Unknown gift type ${gift.type}")
        }

        // A type 1 gift has no text over the image; types 2 and 3 repeat the parameter there, with
        // the currency for type 3.
        val titleText: String? = when (gift.type) {
            1 -> null
            2 -> getString(R.string.dialog_gift_sale_text, gift.parameter)
            3 -> getString(R.string.dialog_gift_sum_text, gift.parameter, getString(R.string.currency))
            else -> throw IllegalStateException("Unknown gift type ${gift.type}")
        }

        BaseDesignDialog.Builder()
                .setText(dialogBodyText)
                .setTextOnImage(titleText)
                .setDescription(gift.description)
                .setImageRes(R.drawable.dialog_gift_sale_bg)
                .setImageUrl(product?.photo)
                .setBtnOk(getString(R.string.btn_share), View.OnClickListener {
                    // The link and message are built only when Share is pressed, and the gift's id
                    // is put into the text as the promo code.
                    val link = constants.app.branchLink

                    val sendingMsg = when (gift.type) {
                        1 -> getString(R.string.dialog_gift_share_promo_code_product, gift.id, product!!.name, link)
                        2 -> getString(R.string.dialog_gift_share_promo_code_discount, gift.id, gift.parameter, link)
                        3 -> getString(R.string.dialog_gift_share_promo_code_sum, gift.id, gift.parameter, getString(R.string.currency), link)
                        else -> throw IllegalStateException("Unknown gift type ${gift.type}")
                    }

                    // Sends the text through the system share chooser as plain text.
                    startActivity(Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, sendingMsg)
                        type = "text/plain"
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                })
                .show(fragmentManager!!)
    }

    fun showGift(gift: Gift) {
        currentGiftContainer.visibility = View.VISIBLE
        tvCurrentPromoCode.text = gift.id
        // For example, parameter 10 shows "10%" for type 2 and "10" plus the currency string for
        // type 3; any other type shows an empty value.
        tvCurrentGift.text = when (gift.type) {
            2 -> "${gift.parameter}%"
            3 -> "${gift.parameter} ${getString(R.string.currency)}"
            else -> ""
        }
    }

    fun disableBtnDeletePromoCode() {
        btnDeletePromoCodeGift.visibility = View.GONE
    }

    fun hideGift() {
        currentGiftContainer.visibility = View.GONE
    }

    fun showPromCodeAlreadyAppliedMsg() {
        context?.let {
            // OK hands control to the presenter's change-promo-code flow; Cancel keeps the current
            // code.
            AlertDialog.Builder(it)
                    .setMessage(R.string.fragment_order_basket_promo_code_already_applied_text)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        presenter.onBtnChangePromoCodeClick()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
        }
    }

    fun showInvalidPromCodeError() {
        // The error is set on the input field instead of opening a dialog.
        etPromoCode.error = getString(R.string.fragment_order_basket_invalid_promo_code_err)
    }

    fun showPromCodeAlreadyUsedMsg() {
        context?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.fragment_order_basket_promo_code_already_used_text)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
        }
    }

    private fun showAlertAvailable() {
        val alert = ShowAlert(null)
        activity?.let {
            // Shows the closed-spot description with an empty second argument and an OK label.
            alert.showCustomAlert(it, Constants.instance.closedSpotAlertDescription, "", getString(android.R.string.ok))
        }
    }

    fun showMinSumWithBonusesNsg(sum: Double) {
        activity?.let {
            AlertDialog.Builder(it)
                    .setMessage(getString(R.string.fragment_order_min_sum_with_gift, sum))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
        }
    }

    fun showAlertMinSum(minSum: String) {
        ShowAlert(object : ShowAlert.AlertCallback {
            override fun onSuccess(isSuccess: Boolean) {
                // Acts only when the alert reports success and ordering by phone is still allowed.
                // It calls the first configured number directly if CALL_PHONE is already granted;
                // otherwise it requests the permission and onRequestPermissionsResult continues.
                if (isSuccess && Constants.instance.isOrderBelowLimitAvailableToOrderWithPhone) {
                    val currentActivity = activity
                    if (currentActivity != null && ActivityCompat.checkSelfPermission(currentActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constants.instance.phone[0]))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else {
                        requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), MY_PERMISSIONS_REQUEST_PHONE)
                    }
                }
            }
        }).apply {
            // With phone ordering allowed, the alert offers Call and Cancel; otherwise it is only
            // a notice of the minimum delivery sum.
            if (Constants.instance.isOrderBelowLimitAvailableToOrderWithPhone) {
                activity?.let {
                    showCustomAlert(it, getString(R.string.order_less_then) + minSum
                            + " " + getString(R.string.currency) + getString(R.string.only_by_phone),
                            getString(R.string.call),
                            getString(R.string.cancel))
                }
            } else {
                activity?.let {
                    showAlertOk(it, getString(R.string.min_delivery_sum) + " " + minSum + " " + getString(R.string.currency))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == MY_PERMISSIONS_REQUEST_PHONE && grantResults.isNotEmpty()) {
            // Only the first grant result is checked. If it is granted, the call that the min-sum
            // alert began is placed; a denial does nothing.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constants.instance.phone[0]))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    fun openOrderingFragment() {
        // Starts OrderingActivity rather than showing a fragment.
        activity?.startActivity(Intent(activity!!, OrderingActivity::class.java))
    }

    fun showAuthDialog() {
        val dialog = BaseDialog.newInstance(mAuthDialogTitle, BaseDialog.DIALOG_TYPE_CONFIRMATION)
        // Shown only if the activity and its fragment manager exist.
        activity?.supportFragmentManager?.let {
            dialog.show(it, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // The isRegistered check lets repeated resumes register only once. The subscription lasts
        // until onDestroyView, so events still arrive while the fragment is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding here matches setView in init, so the presenter stops using this view once its
        // views are gone.
        presenter.unbindView()
        EventBus.getDefault().unregister(this)
    }

    fun showOrderUnavailableMsg() {
        AlertDialog.Builder(context!!)
                .setPositiveButton(android.R.string.ok, null)
                .setMessage(constants.closedSpotAlertDescription)
                .show()
    }

    fun showBasketIsEmptyMsg() {
        // Shown only while the fragment still has a view.
        view?.let { showSnackBar(it, getString(R.string.basket_is_empty)) }
    }

    fun showAdditionalProducts() {
        activity?.let {
            // Uses the same container as the nested product list placed in init, which is also the
            // container showSousProducts uses.
            BaseActivity.showFragment(it, FragmentFactory.instance.createFragment(FragmentId.ADDITIONAL_SALES_FRAGMENT), mAdditionalPlace.id, null, false)
        }
    }

    fun showSousProducts() {
        activity?.let {
            BaseActivity.showFragment(it, FragmentFactory.instance.createFragment(FragmentId.SOUS_SALES_FRAGMENT), mAdditionalPlace.id, null, false)
        }
    }

    fun showModifierChooser(product: Product) {
        // The result returns to onActivityResult under REQUEST_CODE_CHANGE_PRODUCT.
        startActivityForResult(
                ProductModifierActivity.newIntent(activity!!, product),
                REQUEST_CODE_CHANGE_PRODUCT
        )
    }

    /**
     * Both start at 0.0, so the first animation after creation counts up from zero.
     */
    private var lastSum = 0.0
    private var lastDiscount = 0.0

    private fun updateSumAndDiscount(sum: Double, discount: Double) {
        val currencySign = activity?.getString(R.string.currency) ?: ""

        with(animDisposable) {
            // Running animations are stopped first, so two animations never write the same view at
            // once.
            dispose()
            add(AnimationManager.runSumAnimation(lastSum, sum, Consumer<Double> { value ->
                mTotalSum.text = "${TextHelper.getInstance().formatDoubleToPriceString(value)} $currencySign"
            }))

            add(AnimationManager.runSumAnimation(lastDiscount, discount, Consumer<Double> { value ->
                mBonusesViewBonus.setAmount(TextHelper.getInstance().formatDoubleToBonusesString(value) + " " + currencySign)
            }))
        }

        // The targets are stored right away, not the values reached so far. For example, with
        // lastSum 100 and sum 250 the count runs 100 to 250; a call with 300 midway then runs from
        // 250, not from the number on screen.
        lastSum = sum
        lastDiscount = discount
    }

    fun showDiscounts(items: List<SystemDiscount>) {
        val toolbar = (activity as MainActivity).toolbar
        // A header entry comes first, so spinner position p maps to items[p - 1]; position 1
        // selects items[0].
        toolbar.showDiscounts(
                listOf(listOf("Select discount"), items.map { it.name }).flatten(),
                object : MaterialSpinner.OnItemSelectedListener<String> {
                    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: String?) {
                        presenter.onDiscountSelected(items[position - 1])
                        // The spinner is reset to the header after each pick, so the same discount
                        // can be chosen again.
                        toolbar.setSelectedDiscount(0)
                    }
                }
        )
    }

    fun hideDiscounts() {
        (activity as MainActivity).toolbar.hideDiscounts()
    }

    companion object {
        /**
         * The two codes keep the permission request apart from the modifier-screen result handled
         * in onActivityResult.
         */
        private const val MY_PERMISSIONS_REQUEST_PHONE = 1000
        private const val REQUEST_CODE_CHANGE_PRODUCT = 1
    }
}
