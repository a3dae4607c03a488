/*
 * Binds one category row: its name, a radio-button icon and the active or inactive styling that
 * reflects whether it matches the globally selected category. When the icon string from the
 * constants map is an http or https URL, two images are loaded off the main thread with Glide and
 * combined into a checked/unchecked StateListDrawable. The imageLoad field holds that load, and
 * each bind disposes it so a recycled row is not overwritten by a previous category's images. A
 * click deactivates every row currently in viewGroup, activates this one and reports the choice
 * through EventManager.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Categories
import com.galmevio.shifu.domain.model.shifu.SelectedCategories
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.utils.CategoriesHelper
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * viewGroup is the container whose children uncheckAll walks; every child there must itself be a
 * ViewGroup, or the cast fails.
 */
class CategoriesHolder(itemView: View, private val viewGroup: ViewGroup) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.nameCategories)
    lateinit var mNameCategories: AppCompatTextView

    @BindView(R.id.imgCategories)
    lateinit var mImgCategories: RadioButton

    @BindView(R.id.itemContainer)
    lateinit var mItemContainer: LinearLayout

    private val constants: Constants = KodeinX.kodein.instance()
    private val categoriesHelper: CategoriesHelper = KodeinX.kodein.instance()
    /**
     * Pending remote icon load for the category currently bound, or null when none is running.
     */
    private var imageLoad: Disposable? = null

    init {

        ButterKnife.bind(this, itemView)
    }

    fun bind(categories: Categories, position: Int) {
        // Cancels the previous category's load first, because the holder is reused and a late
        // result would replace this category's icon.
        imageLoad?.dispose()
        imageLoad = null
        mNameCategories.text = categories.categoryName


        // The lookup may yield null, which is why the checks below use safe calls.
        val drawableStr = constants.categoriesDrawable[categories.categoryId]

        // Sets the helper's drawable at once, so the button has an icon before any remote images
        // arrive, or permanently if the string is not a URL.
        mImgCategories.setButtonDrawable(categoriesHelper.getCategoryDrawable(drawableStr))
        // A null string makes both checks false and skips the remote load.
        if (drawableStr?.startsWith("https://") == true || drawableStr?.startsWith("http://") == true) {

            // The dimension in pixels is used as both width and height of each Glide request.
            val size = mImgCategories.context.resources.getDimension(R.dimen.fragment_products_category_size).toInt()

            // "checkedUrl,uncheckedUrl" or a single url used for both states
            val cachedUrls = drawableStr.split(',')

            val url1 = if (cachedUrls.size > 1) cachedUrls[0] else cachedUrls[0]
            // For "a,b", url1 is a and url2 is b; for a single "a", both states use a.
            val url2 = if (cachedUrls.size > 1) cachedUrls[1] else cachedUrls[0]

            val loader1 = Single.create<Drawable> { emitter ->
                val target = Glide.with(itemView.context)
                        .load(url1).submit(size, size)
                // target.get() blocks until Glide finishes, which is why the zipped Singles run on
                // Schedulers.io(). A load disposed on rebinding is interrupted; tryOnError drops
                // that error instead of handing it to RxJava's global handler.
                try {
                    val bm = target.get()
                    if (bm != null) emitter.onSuccess(bm)
                } catch (e: Exception) {
                    emitter.tryOnError(e)
                }
            }

            val loader2 = Single.create<Drawable> { emitter ->
                val target = Glide.with(itemView.context)
                        .load(url2).submit(size, size)
                try {
                    val bm = target.get()
                    if (bm != null) emitter.onSuccess(bm)
                } catch (e: Exception) {
                    emitter.tryOnError(e)
                }
            }

            // zipWith emits only after both images load; if either fails, the empty error handler
            // leaves the helper's drawable in place.
            imageLoad = loader1
                    .zipWith(loader2, BiFunction { checked, unchecked ->
                        val states = StateListDrawable()
                        // StateListDrawable returns the first matching entry, so the checked state
                        // must come before the empty catch-all set.
                        states.addState(intArrayOf(android.R.attr.state_checked), checked)
                        states.addState(intArrayOf(), unchecked)
                        return@BiFunction states
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mImgCategories.buttonDrawable = it
                    }, {})

        }

        // The checked state and styling are both set in either branch because a recycled view
        // keeps whatever state it had last.
        when (categories.categoryId == ProductListSingleton.getInstance().selectedCategories.categoryId) {
            true -> {
                mImgCategories.isChecked = true
                activateItem(itemView as ViewGroup)
            }
            false -> {
                mImgCategories.isChecked = false
                deactivateItem(itemView as ViewGroup)
            }
        }

        // The handlers capture this bind's category and position; the next bind replaces them.
        mImgCategories.setOnClickListener { onBtnCategoryClick(categories, position) }
        mItemContainer.setOnClickListener { onBtnCategoryClick(categories, position) }
    }

    private fun onBtnCategoryClick(categories: Categories, position: Int) {
        // Clearing every row first and then activating this one leaves exactly this row styled as
        // selected among the children of viewGroup.
        uncheckAll()

        mImgCategories.isChecked = true
        activateItem(itemView as ViewGroup)
        // The position passed is the one captured at bind time.
        EventManager.getInstance().setCategoriesId(SelectedCategories(categories.categoryId, categories.categoryName, true), position)
    }

    /**
     * Marks the row selected: radio checked, active row background, active text color and text
     * background. deactivateItem reverses each of these.
     */
    private fun activateItem(viewGroup: ViewGroup) {
        viewGroup.findViewById<RadioButton>(R.id.imgCategories).isChecked = true
        viewGroup.setBackgroundResource(R.drawable.item_category_bg_active)
        viewGroup.findViewById<AppCompatTextView>(R.id.nameCategories).setTextColor(viewGroup.context.resources.getColor(R.color.item_category_text_active))

        viewGroup.findViewById<AppCompatTextView>(R.id.nameCategories).setBackgroundResource(R.drawable.item_category_active_text_bg)

    }

    private fun deactivateItem(viewGroup: ViewGroup) {

        viewGroup.findViewById<RadioButton>(R.id.imgCategories).isChecked = false
        viewGroup.setBackgroundResource(R.drawable.item_category_bg)
        viewGroup.findViewById<AppCompatTextView>(R.id.nameCategories).setTextColor(viewGroup.context.resources.getColor(R.color.item_category_text))
        viewGroup.findViewById<AppCompatTextView>(R.id.nameCategories).setBackgroundResource(R.drawable.item_category_text_bg)


    }

    /**
     * Reaches only the rows currently attached to viewGroup; other rows get their state from the
     * selection check in bind.
     */
    private fun uncheckAll() {
        for (i in 0 until viewGroup.childCount) {
            val viewChild = viewGroup.getChildAt(i)
            deactivateItem(viewChild as ViewGroup)
        }
    }
}
