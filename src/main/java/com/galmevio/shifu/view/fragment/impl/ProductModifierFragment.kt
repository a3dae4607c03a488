/*
 * Shows one product's variants, standalone modifiers and grouped modifiers, and hands user actions
 * to an injected presenter, which calls back through the contract methods to update the name, sum,
 * quantity, lists and dialogs. onCreateView finds the product in saved state or arguments, wires
 * the buy button and toolbar, and then binds the presenter. The presenter's calls to
 * setProductVariants, setModifiers and setGroupModifiers build the rows. Modifier rows are built
 * inside RxJava chains that subscribe on the io scheduler and add views to their containers on the
 * main thread. The two disposables hold the latest chains so that a repeat call or onDestroyView
 * can dispose them.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.presenter.base.IProductModifierPresenter
import com.galmevio.shifu.presenter.contracts.ProductModifierContract
import com.galmevio.shifu.view.customView.BuyButtonView
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The class and its settings and presenter members are open, so a subclass can supply other
 * instances in place of the Kodein-provided ones.
 */
open class ProductModifierFragment : Fragment(), ProductModifierContract {
    /**
     * Holds the chain from the latest setGroupModifiers call; it is disposed before a rebuild and
     * in onDestroyView.
     */
    private var groupModifiersDisposable: Disposable? = null
    /**
     * Holds the chain from the latest setModifiers call, with the same disposal rules as the group
     * chain.
     */
    private var modifiersDisposable: Disposable? = null
    /**
     * Assigned in onCreateView and checked there for null, so later code can use product!!; it is
     * written back in onSaveInstanceState.
     */
    private var product: Product? = null

    @BindString(R.string.currency)
    lateinit var currency: String

    @BindView(R.id.lv_modifiers_container)
    lateinit var lvModifiersContainer: ViewGroup
    @BindView(R.id.lv_group_modifiers_container)
    lateinit var lvGroupModifiersContainer: ViewGroup
    @BindView(R.id.rg_product_variants)
    lateinit var rgProductVariants: RadioGroup
    @BindView(R.id.btn_add_to_basket)
    lateinit var buyButton: BuyButtonView
    @BindView(R.id.tv_sum)
    lateinit var tvSum: TextView
    @BindView(R.id.name)
    lateinit var tvName: TextView
    @BindView(com.ithinkers.hamster.R.id.toolbar)
    lateinit var toolbar: Toolbar

    /**
     * Only hiddenModifierGroups is read from settings, in the filter inside setGroupModifiers.
     */
    protected open val settings: Constants = KodeinX.kodein.instance()
    protected open val presenter: IProductModifierPresenter = KodeinX.kodein.instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_product_modifiers, container, false)
        ButterKnife.bind(this, view)

        // Saved state is checked before arguments, so a recreated fragment uses the product it
        // saved; if neither bundle exists, the fragment fails fast.
        product = if (savedInstanceState != null) {
            savedInstanceState.getParcelable(ARG_PRODUCT)
        } else if (arguments != null) {
            arguments!!.getParcelable(ARG_PRODUCT)
        } else {
            throw IllegalArgumentException()
        }

        // getParcelable returns null when the key is missing, so a bundle without ARG_PRODUCT is
        // rejected here as well.
        if (product == null) {
            throw IllegalArgumentException("Required value was null.")
        }

        buyButton.setButtonType(true)
        buyButton.setBigStyle()
        // The plus and minus views are looked up from rootView, so the search covers the tree the
        // button sits in rather than only the button's children.
        val btnPlus = buyButton.rootView.findViewById<View>(R.id.buyPlus)
        val btnMinus = buyButton.rootView.findViewById<View>(R.id.butMinus)

        btnPlus.setOnClickListener { view1 -> presenter.onBtnPlusClick() }
        btnMinus.setOnClickListener { view1 -> presenter.onBtnMinusClick() }

        //setup toolbar
        toolbar.setNavigationIcon(R.drawable.arrow_back)
        // The back arrow finishes the activity without setting a result, unlike close(), which
        // reports RESULT_OK first.
        toolbar.setNavigationOnClickListener {
            val activity = activity
            activity?.finish()
        }
        toolbar.inflateMenu(R.menu.fragment_product_modifiers_menu)
        // Only the done item is handled; returning false for any other item leaves it unconsumed.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_item_done) {
                presenter.onBtnAddClick()
                return@setOnMenuItemClickListener true
            }
            false
        }

        // The presenter is bound last, so any setter it calls back into finds the ButterKnife
        // fields and listeners already set up.
        presenter.bindView(this, product!!)

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key as newInstance, so the read in onCreateView works for both sources.
        outState.putParcelable(ARG_PRODUCT, product)
        super.onSaveInstanceState(outState)
    }

    /**
     * Disposing stops pending chains from adding rows to containers that belong to a destroyed
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (modifiersDisposable != null) {
            modifiersDisposable!!.dispose()
        }
        if (groupModifiersDisposable != null) {
            groupModifiersDisposable!!.dispose()
        }
    }

    override fun setProductName(name: String) {
        tvName.text = name
    }

    /**
     * Each variant becomes one RadioButton that reports its own product to the presenter on click;
     * all variants share one padding value.
     */
    override fun setProductVariants(productVariants: List<Product>) {
        val horizontalAndVerticalPadding = resources.getDimension(R.dimen.padding_item_group_modifier).toInt()

        for (i in productVariants.indices) {
            val product = productVariants[i]
            val rb = RadioButton(context)
            rb.text = TextHelper.getInstance().createFullNameForProductVariant(context, product)
            rb.setPadding(horizontalAndVerticalPadding,
                          horizontalAndVerticalPadding,
                          horizontalAndVerticalPadding,
                          horizontalAndVerticalPadding
            )
            rb.setOnClickListener { presenter.onProductSelected(product) }
            val params = RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            rgProductVariants.addView(rb, params)
            // With exactly one variant there is nothing to choose, so the indicator and padding
            // are removed and the group is hidden; the branch below still selects that variant.
            if (productVariants.size == 1) {
                rb.buttonDrawable = null
                rb.setPadding(0, 0, 0, 0)
                rgProductVariants.visibility = View.GONE
            }
            // Index 0 is the default selection, so the presenter receives it without a user tap;
            // an empty list leaves nothing selected and nothing reported.
            if (i == 0) {
                rb.isChecked = true
                //РАдиоГруп не вызывает ивент на выбраный список
                presenter.onProductSelected(product)
            }
        }
    }

    /**
     * Only the formatted number is shown here; modifier names, by contrast, append the currency
     * string after the price.
     */
    override fun setSum(sum: Double) {
        tvSum.text = TextHelper.getInstance().formatDoubleToPriceString(sum)
    }

    override fun setQuantity(quantity: Int) {
        buyButton.setQuantity(quantity)
    }

    override fun showMinAmountForGroupMsg(categoryName: String, minAmount: Int) {
        // The message template gets the group name and the minimum count, in that order.
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.dialog_product_modifiers_min_amount_for_group,
                                  categoryName,
                                  minAmount
            ))
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    override fun showOutOfStockMsg() {
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.out_of_stock))
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    override fun close() {
        // The caller receives RESULT_OK before the activity finishes.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun showProductAddedMessage(product: Product) {
    }

    /**
     * The container is cleared and the previous chain disposed first, so a repeat call replaces
     * the rows instead of adding to them.
     */
    override fun setModifiers(productModifiers: List<ProductModifier>) {
        val context = context
        val inflater = LayoutInflater.from(context)
        lvModifiersContainer.removeAllViews()
        if (modifiersDisposable != null) {
            modifiersDisposable!!.dispose()
        }
        modifiersDisposable = Observable.fromIterable(productModifiers)
            .subscribeOn(Schedulers.io())
            .flatMap { modifier ->
                val view = inflater.inflate(R.layout.item_product_modifier, null, false)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val ckb = view.findViewById<CheckBox>(R.id.checkbox)
                val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
                val btnMinus = view.findViewById<ImageView>(R.id.btn_minus)
                val btnPlus = view.findViewById<ImageView>(R.id.btn_plus)
                val containerAmount = view.findViewById<View>(R.id.amount_container)

                // The price is appended only when positive; for example, name "Cheese" with price
                // 0.5 becomes "Cheese (" + formatted 0.5 + currency + ")", while price 0 leaves
                // "Cheese".
                var name = modifier.name
                if (modifier.price > 0) {
                    name += " (" + TextHelper
                        .getInstance()
                        .formatDoubleToPriceString(modifier.price) + currency + ")"
                }
                tvName.text = name

                // A required modifier's checkbox is disabled, and its amount is raised to at least
                // 1 on the shared modifier object: amount 0 becomes 1, while amount 3 is left
                // alone.
                if (modifier.required) {
                    ckb.isEnabled = false
                    if (modifier.amount < 1) {
                        modifier.amount = 1
                    }
                }

                // The minus icon switches to the delete drawable exactly when amount is 1. The
                // amount controls show only for a nonzero amount when maxAmount is not 1: amount 2
                // with max 5 shows "2", while amount 1 with max 1 hides them.
                val updateNonMainThreadElements = {
                    if (modifier.amount == 1) {
                        btnMinus.setImageResource(R.drawable.ic_delete)
                    } else {
                        btnMinus.setImageResource(R.drawable.ic_minus)
                    }
                    if (modifier.amount != 0 && modifier.maxAmount != 1) {
                        containerAmount.visibility = View.VISIBLE
                    } else {
                        containerAmount.visibility = View.GONE
                    }
                    tvAmount.text = modifier.amount.toString()
                }

                // Redraws from whatever amount the presenter left on the modifier object, and adds
                // the checkbox state, which is checked for any amount above 0.
                val updateItem = { ->
                    updateNonMainThreadElements()
                    ckb.isChecked = modifier.amount > 0
                }

                // Every listener in this row calls the presenter first and redraws afterwards, so
                // the row shows the amount after the presenter has changed it.
                view.setOnClickListener {
                    presenter.onModifierItemClick(modifier)
                    updateItem()
                }
                ckb.setOnClickListener {
                    presenter.onModifierItemClick(modifier)
                    updateItem()
                }
                btnMinus.setOnClickListener {
                    presenter.onModifierBtnMinusClick(modifier)
                    updateItem()
                }
                btnPlus.setOnClickListener {
                    presenter.onModifierBtnPlusClick(modifier)
                    updateItem()
                }

                // The initial draw leaves the checkbox untouched; its checked state is set on the
                // main thread in the inner observable below.
                updateNonMainThreadElements()

                // Switches to the main thread to set the checkbox from the amount, then emits the
                // whole row view to the outer subscriber.
                Observable.just(view.findViewById<CheckBox>(R.id.checkbox))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { cb -> cb.isChecked = modifier.amount > 0 }
                    .map { view }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view ->
                if (view != null) {
                    // A view that already has a parent cannot be added to another ViewGroup, so
                    // any current parent is emptied first.
                    val parent = view.parent
                    parent?.let { (it as ViewGroup).removeAllViews() }
                }
                lvModifiersContainer.addView(view)
            }
    }

    override fun setGroupModifiers(productGroupModifiers: List<ProductGroupModifier>) {
        val context = context
        val inflater = LayoutInflater.from(context)
        lvGroupModifiersContainer.removeAllViews()
        if (groupModifiersDisposable != null) {
            groupModifiersDisposable!!.dispose()
        }

        // The padding is read once on the calling thread and applied to every radio row built
        // later.
        val horizontalAndVerticalPadding = context!!
            .resources
            .getDimension(R.dimen.padding_item_group_modifier)
            .toInt()
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A group is dropped when its modifierId is in the hidden list; with hidden ids [5], group
        // 5 is skipped and group 7 is shown, and a null list hides no group.
        groupModifiersDisposable = Observable.fromIterable(productGroupModifiers)
            .subscribeOn(Schedulers.io())
            .filter { modifierGroup ->
                val hiddenModifierGroupsIds = settings.hiddenModifierGroups

                //true - не скрывать, false - скрывать
                (hiddenModifierGroupsIds == null ||
                        !hiddenModifierGroupsIds.contains(modifierGroup.modifierId))

            }
            .flatMap { gm ->
                val view = inflater.inflate(R.layout.item_product_group_modifier, null, false)
                val tvGroupTitle = view.findViewById<TextView>(R.id.tv_group_name)
                if (TextUtils.isEmpty(gm.name)) {
                    tvGroupTitle.visibility = View.GONE
                } else {
                    tvGroupTitle.text = gm.name
                }

                // maxAmount 1 means a single choice, so children go into the radio container; any
                // other value, such as 3, uses the checkbox container.
                val layoutForGroupModifiers: LinearLayout = if (gm.maxAmount == 1) {
                    view.findViewById(R.id.rg_modifiers_container)
                } else {
                    view.findViewById(R.id.ckb_modifiers_container)
                }

                // The group view is added to the page on the main thread before its children
                // exist; the chain then moves back to io to build each child.
                Observable.just(view)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        val parent = view.parent
                        parent?.let { (it as ViewGroup).removeAllViews() } //Чтобы не словить: The specified child already has a parent
                        lvGroupModifiersContainer.addView(view)
                    }
                    .observeOn(Schedulers.io())
                    .flatMap {
                        Observable.fromIterable(gm.modifiers).flatMap {  modifier ->

                            val cacheItem: Observable<View>
                            // The same maxAmount rule picks the row type: an inflated amount row
                            // for multiple choice, or a bare RadioButton with padding for a single
                            // choice.
                            cacheItem = if (gm.maxAmount != 1) {
                                Observable.just(createGroupModifierChildItem(modifier, gm, inflater))
                                    .subscribeOn(Schedulers.io())
                            } else {
                                Observable.just<View>(createGroupModifierChildRadioItem(modifier, gm))
                                    .subscribeOn(Schedulers.io())
                                    .doOnNext { button ->
                                        button.setPadding(
                                            horizontalAndVerticalPadding,
                                            horizontalAndVerticalPadding,
                                            horizontalAndVerticalPadding,
                                            horizontalAndVerticalPadding
                                        )
                                    }
                            }
                            // Each child is attached on the main thread inside the container
                            // chosen above, using the shared MATCH_PARENT by WRAP_CONTENT params.
                            cacheItem.observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { child ->
                                    val parent = child.parent
                                    parent?.let { (it as ViewGroup).removeAllViews() }
                                    layoutForGroupModifiers.addView(child, params)
                                }
                                .map {
                                    // Either the checkbox inside an inflated row or the
                                    // RadioButton itself is mapped to CompoundButton, so the next
                                    // step can set the checked state the same way for both.
                                    if (gm.maxAmount != 1) {
                                        return@map it.findViewById<CompoundButton>(R.id.checkbox)
                                    } else {
                                        return@map it as CompoundButton
                                    }
                                }
                                .doOnNext { button ->
                                    if (modifier.amount > 0) {
                                        button.isChecked = true
                                    }
                                }
                        }
                    }
            }
            .subscribe()
    }

    /**
     * Builds the same row layout as setModifiers, but routes clicks to the group variants of the
     * presenter calls together with the group. Unlike setModifiers, it does not raise a required
     * modifier's amount to 1.
     */
    internal fun createGroupModifierChildItem(
        modifier: ProductModifier,
        groupModifier: ProductGroupModifier,
        layoutInflater: LayoutInflater
    ): View {
        //    GroupModifierConstructor for item_product_modifier
        val view = layoutInflater.inflate(R.layout.item_product_modifier, null, false)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val ckb = view.findViewById<CheckBox>(R.id.checkbox)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val btnMinus = view.findViewById<ImageView>(R.id.btn_minus)
        val btnPlus = view.findViewById<ImageView>(R.id.btn_plus)
        val containerAmount = view.findViewById<View>(R.id.amount_container)

        var name = modifier.name
        if (modifier.price > 0) {
            name += " (" + TextHelper
                .getInstance()
                .formatDoubleToPriceString(modifier.price) + currency + ")"
        }
        tvName.text = name

        if (modifier.required) {
            ckb.isEnabled = false
        }

        val updateNonMainThreadElements = {
            if (modifier.amount == 1) {
                btnMinus.setImageResource(R.drawable.ic_delete)
            } else {
                btnMinus.setImageResource(R.drawable.ic_minus)
            }
            if (modifier.amount != 0 && modifier.maxAmount != 1) {
                containerAmount.visibility = View.VISIBLE
            } else {
                containerAmount.visibility = View.GONE
            }
            tvAmount.text = modifier.amount.toString()
        }

        val updateItem = { ->
            updateNonMainThreadElements()
            ckb.isChecked = modifier.amount > 0
        }

        view.setOnClickListener {
            presenter.onGroupModifierItemClick(groupModifier, modifier)
            updateItem()
        }
        ckb.setOnClickListener {
            presenter.onGroupModifierItemClick(groupModifier, modifier)
            updateItem()
        }
        btnMinus.setOnClickListener {
            presenter.onGroupModifierBtnMinusClick(groupModifier, modifier)
            updateItem()
        }
        btnPlus.setOnClickListener {
            presenter.onGroupModifierBtnPlusClick(groupModifier, modifier)
            updateItem()
        }

        updateNonMainThreadElements()

        return view
    }

    /**
     * Builds a bare radio row. After a tap, the presenter may leave the amount at 0 while the
     * button shows as checked; the parent group's check is then cleared, so the button ends up
     * unchecked.
     */
    internal fun createGroupModifierChildRadioItem(
        modifier: ProductModifier,
        groupModifier: ProductGroupModifier
    ): RadioButton {

        val chbModifier = RadioButton(context)
        var name = modifier.name
        if (modifier.price > 0) {
            name += " (" + TextHelper
                .getInstance()
                .formatDoubleToPriceString(modifier.price) + currency + ")"
        }
        chbModifier.text = name

        chbModifier.setOnClickListener {
            presenter.onChildModifierSelected(groupModifier, modifier)

            if (modifier.amount == 0 && chbModifier.isChecked) {
                (chbModifier.parent as RadioGroup).clearCheck()
            }
        }
        return chbModifier
    }

    companion object {
        private const val ARG_PRODUCT = "product"

        /**
         * Stores the product in arguments under ARG_PRODUCT, which onCreateView reads when there
         * is no saved state.
         */
        fun newInstance(product: Product): ProductModifierFragment {
            val args = Bundle()
            args.putParcelable(ARG_PRODUCT, product)
            val fragment = ProductModifierFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
