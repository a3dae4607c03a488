package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.TT
import com.github.salomonbrys.kodein.TypeToken
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.bindings.ProviderBinding

/**
 * A provider that carries the type it is bound under.
 */
internal interface Factory<T : Any> : (NoArgBindingKodein) -> T {
    /**
     * This token is the key in both Bind and ProviderBinding, so its type must equal T or lookups
     * by T miss.
     */
    val type: TypeToken<out T>
}

/**
 * A raw Class carries no type arguments, so this cannot express a parameterised type.
 */
internal fun <T : Any> bindingTypeOf(cls: Class<T>): TypeToken<T> = TT(cls)

/**
 * Binds the factory, untagged, under its type; each lookup builds a new instance.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> Kodein.Builder.bindFactory(factory: Factory<T>) =
        Bind(factory.type as TypeToken<T>, null, null).with(ProviderBinding(factory.type, factory))
