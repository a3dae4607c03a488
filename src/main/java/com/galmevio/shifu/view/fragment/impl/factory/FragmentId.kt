/*
 * Integer ids that FragmentFactory.createFragment switches on. The values are neither contiguous
 * nor ordered. Each must stay unique, because equal constants would make the when take only the
 * first matching branch.
 */
package com.galmevio.shifu.view.fragment.impl.factory

object FragmentId {

    const val NAVIGATION_DRAWER_FRAGMENT = 16
    const val SEND_CONFIRMATION_CODE_FRAGMENT = 1
    const val USER_PROFILE_FRAGMENT = 5
    const val ORDERS_BASKET_FRAGMENT = 6
    const val BONUS_LEVELS_FRAGMENT = 7
    const val ORDERING_FRAGMENT = 8
    const val REGISTRATION_FRAGMENT = 2
    const val PUSH_NOTIFICATION_FRAGMENT = 22
    const val SPLASH_LOADING_FRAGMENT = 25
    const val MAP_DELIVERY_FRAGMENT = 24
    const val SETTINGS_FRAGMENT = 20
    const val MY_ORDERS = 19
    const val PROMOTIONS_FRAGMENT = 33
    const val ADDITIONAL_SALES_FRAGMENT = 35
    const val BASKET_PRODUCTS_RECYCLER = 36
    const val ENTER_CONFIRMATION_CODE_FRAGMENT = 37
    const val SOUS_SALES_FRAGMENT = 38
    const val ORDER_ACCEPTED = 39
}
