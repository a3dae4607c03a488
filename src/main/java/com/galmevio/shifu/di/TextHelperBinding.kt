/*
 * Returns the object from TextHelper.getInstance, so Kodein serves that instance rather than a new
 * one.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.utils.TextHelper

object TextHelperBinding : (NoArgBindingKodein) -> TextHelper {
    override operator fun invoke(receiver: NoArgBindingKodein): TextHelper {
        return TextHelper.getInstance()
    }
}
