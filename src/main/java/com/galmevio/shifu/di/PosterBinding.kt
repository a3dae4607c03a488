/*
 * Constructs a new Poster on each invocation, taking nothing from the receiver container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.posterAPI.Poster

internal object PosterBinding: (NoArgBindingKodein) -> Poster {
    override fun invoke(receiver: NoArgBindingKodein): Poster =
        Poster()
}
