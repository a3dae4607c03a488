/*
 * Gives the container a new Constants object on every invoke and reports the Constants class as
 * its binding type.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.utils.constants.Constants

internal object ConstantsFactory : Factory<Constants> {
    override fun invoke(p1: NoArgBindingKodein) = Constants()
    override val type = bindingTypeOf(Constants::class.java)
}
