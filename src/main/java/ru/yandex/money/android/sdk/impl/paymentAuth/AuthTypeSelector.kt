/*
 * Picks one auth type state from the offered array. The default type wins when the checker
 * supports it and some state carries it; otherwise the choice falls to the supported, complete
 * state that sorts first under the checker's comparison.
 */
package ru.yandex.money.android.sdk.impl.paymentAuth

import ru.yandex.money.android.sdk.model.AuthType
import ru.yandex.money.android.sdk.model.AuthTypeState

internal class AuthTypeSelector : (AuthType, Array<AuthTypeState>) -> AuthTypeState {
    private val checker = AuthTypeSupportChecker()

    // The default auth type wins when it is supported and offered; otherwise the best-ranked one is taken
    override fun invoke(
        defaultAuthType: AuthType,
        authTypeStates: Array<AuthTypeState>
    ): AuthTypeState {
        return if (checker.isSupported(defaultAuthType)) {
            // find yields null when no state carries the default type, so the ranked choice is
            // used instead.
            authTypeStates.find { it.authType == defaultAuthType } ?: selectAuthType(*authTypeStates)
        } else {
            selectAuthType(*authTypeStates)
        }
    }

    /**
     * Drops unsupported or incomplete states, sorts the rest with the checker's comparison and
     * takes the first. first() throws NoSuchElementException when nothing passes the filter, for
     * example on an empty array.
     */
    private fun selectAuthType(vararg authTypeStates: AuthTypeState) =
        authTypeStates.asSequence()
            .filter(this::isComplete)
            .sortedWith(Comparator { first, second -> compare(first, second) })
            .first()

    private fun isComplete(authTypeState: AuthTypeState) =
        checker.isSupported(authTypeState.authType) && authTypeState.isComplete

    private fun compare(authTypeState1: AuthTypeState, authTypeState2: AuthTypeState) =
        checker.compare(authTypeState1.authType, authTypeState2.authType)
}
