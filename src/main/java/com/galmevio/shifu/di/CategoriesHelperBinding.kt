/*
 * Constructs a fresh CategoriesHelper on each invocation, taking no dependencies from the receiver
 * container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.utils.CategoriesHelper

internal object CategoriesHelperBinding: (NoArgBindingKodein) -> CategoriesHelper {
    override fun invoke(receiver: NoArgBindingKodein): CategoriesHelper =
        CategoriesHelper()
}
