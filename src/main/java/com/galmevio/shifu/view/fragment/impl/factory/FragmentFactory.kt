/*
 * Maps integer screen ids to new fragment instances and places fragments into an activity's
 * container. createFragment picks the class for an id. loadFragment checks that the object is a
 * Fragment, then loadSupportFragment runs one replace transaction on the activity's support
 * fragment manager. The shared factory comes from the Kodein container on first use of instance
 * and is cached in the companion for later calls.
 */
package com.galmevio.shifu.view.fragment.impl.factory

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.exceptions.IncompatibleClassType
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.fragment.impl.AdditionalSalesFragment
import com.galmevio.shifu.view.fragment.impl.BasketProductsRecyclerFragment
import com.galmevio.shifu.view.fragment.impl.EnterConfirmationCodeFragment
import com.galmevio.shifu.view.fragment.impl.MainDrawerFragment
import com.galmevio.shifu.view.fragment.impl.MapDeliveryFragment
import com.galmevio.shifu.view.fragment.impl.MyOrdersFragment
import com.galmevio.shifu.view.fragment.impl.OrderAcceptedFragment
import com.galmevio.shifu.view.fragment.impl.OrdersBasketFragment
import com.galmevio.shifu.view.fragment.impl.PromotionsFragment
import com.galmevio.shifu.view.fragment.impl.PushNotificationFragment
import com.galmevio.shifu.view.fragment.impl.RegistrationFragment
import com.galmevio.shifu.view.fragment.impl.SendConfirmationCodeFragment
import com.galmevio.shifu.view.fragment.impl.SettingsFragment
import com.galmevio.shifu.view.fragment.impl.SplashLoading
import com.galmevio.shifu.view.fragment.impl.UserProfileFragment

open class FragmentFactory {

    /**
     * Builds a new instance on every call and caches nothing. It is open so a subclass can map ids
     * differently. Any id without a branch, for example 7 or 8 from FragmentId, falls through to a
     * SendConfirmationCodeFragment instead of failing.
     */
    open fun createFragment(fragmentId: Int): BaseFragment {
        return when (fragmentId) {
            FragmentId.USER_PROFILE_FRAGMENT -> UserProfileFragment()

            FragmentId.ORDERS_BASKET_FRAGMENT -> OrdersBasketFragment()

            FragmentId.SPLASH_LOADING_FRAGMENT -> SplashLoading()

            FragmentId.REGISTRATION_FRAGMENT -> RegistrationFragment()

            FragmentId.NAVIGATION_DRAWER_FRAGMENT -> MainDrawerFragment()

            FragmentId.SEND_CONFIRMATION_CODE_FRAGMENT -> SendConfirmationCodeFragment()

            FragmentId.PUSH_NOTIFICATION_FRAGMENT -> PushNotificationFragment()

            FragmentId.PROMOTIONS_FRAGMENT -> PromotionsFragment()

            FragmentId.ENTER_CONFIRMATION_CODE_FRAGMENT -> EnterConfirmationCodeFragment()

            FragmentId.MY_ORDERS -> MyOrdersFragment()

            FragmentId.SETTINGS_FRAGMENT -> SettingsFragment()

            FragmentId.MAP_DELIVERY_FRAGMENT -> MapDeliveryFragment()

            FragmentId.ADDITIONAL_SALES_FRAGMENT -> AdditionalSalesFragment()

            FragmentId.BASKET_PRODUCTS_RECYCLER -> BasketProductsRecyclerFragment()

            FragmentId.SOUS_SALES_FRAGMENT -> SousSalesFragment()

            FragmentId.ORDER_ACCEPTED -> OrderAcceptedFragment()

            else -> SendConfirmationCodeFragment()
        }
    }

    /**
     * Accepts Any so callers holding an untyped object can pass it. A non-Fragment throws
     * IncompatibleClassType and no transaction is started.
     */
    @Throws(IncompatibleClassType::class)
    fun loadFragment(activity: FragmentActivity, newFragment: Any, containerId: Int, addToBack: Boolean, args: Bundle?) {
        if (newFragment is Fragment) {
            loadSupportFragment(activity, newFragment, containerId, addToBack, args)
        } else {
            throw IncompatibleClassType("Object must be an instance Of Fragment")
        }
    }

    private fun loadSupportFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int, addToBack: Boolean, args: Bundle?) {
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()

        if (addToBack) {
            // The back stack entry is named after the fragment's class name, so a later pop by
            // that name can target it.
            fragmentTransaction.addToBackStack(fragment.javaClass.name)
        }

        // Null args leave any arguments the fragment already holds untouched.
        if (args != null) {
            fragment.arguments = args
        }

        // Replace first removes whatever fragments sit in containerId. commitAllowingStateLoss
        // still commits after the activity has saved its state, at the cost that this change may
        // not be restored with that state.
        fragmentTransaction.replace(containerId, fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    companion object {
        private var sInstance: FragmentFactory? = null

        val instance: FragmentFactory
            get() {
                if (sInstance == null) {
                    // Resolved lazily, so Kodein only has to be set up before the first access.
                    // Later reads return the cached object.
                    sInstance = (KodeinX.kodein as KodeinAwareBase).instance()
                }
                return sInstance as FragmentFactory
            }
        /**
         * JvmName avoids a JVM clash with the property's own getInstance getter, so Java callers
         * use instanceOf().
         */
        @JvmName("instanceOf") fun getInstance() = instance
    }
}
