/*
 * Provides a FragmentFactory built with its no-argument constructor each time the container calls
 * this binding.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory

internal object FragmentFactoryBinding: (NoArgBindingKodein) -> FragmentFactory {
    override fun invoke(receiver: NoArgBindingKodein): FragmentFactory =
        FragmentFactory()
}
