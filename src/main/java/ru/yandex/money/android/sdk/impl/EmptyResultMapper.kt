/*
 * Maps a Unit result to the shared no-op state and ignores the input.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.contract.NoOpState

internal object EmptyResultMapper : (Unit) -> NoOpState {
    override fun invoke(value: Unit): NoOpState = NoOpState
}
