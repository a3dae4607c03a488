/*
 * Shows the payment options screen by swapping one content container between a loading view, an
 * options list and an error view as state objects and events arrive on the event bus from
 * LogoutEventHub. onViewCreated builds the three views and only then subscribes the stored
 * lambdas. onDestroyView unsubscribes those same lambdas and empties the container. A click on a
 * list item, or a list with exactly one option, ends in selectOptionAction().execute.
 */
package ru.yandex.money.android.sdk.impl.paymentoptions

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.yandex.money.android.sdk.R
import ru.yandex.money.android.sdk.core.UnhandledError
import ru.yandex.money.android.sdk.impl.LogoutEventHub
import ru.yandex.money.android.sdk.impl.events.NoWalletEvent
import ru.yandex.money.android.sdk.impl.events.OptionSelectedEvent
import ru.yandex.money.android.sdk.impl.events.PaymentOptionsErrorEvent
import ru.yandex.money.android.sdk.impl.extensions.setVisible
import ru.yandex.money.android.sdk.impl.view.ErrorView
import ru.yandex.money.android.sdk.impl.view.LoadingView
import ru.yandex.money.android.sdk.impl.view.PaymentOptionsRecyclerView

internal class PaymentOptionsFragment : Fragment(), OptionsAdapter.OptionClickListener {

    private lateinit var recyclerView: RecyclerView

    private lateinit var loadingView: LoadingView

    private lateinit var errorView: ErrorView

    /**
     * Handlers are stored in fields so that the same instances can be passed to removeListener in
     * onDestroyView, since a newly written lambda would not match the registered one.
     */
    private val onStateChanged: (PaymentOptionsLoading) -> Unit =
        { state ->
            requireView().findViewById<ImageView>(R.id.logo).setVisible(state.showLogo)
            swapContent(loadingView)
        }

    private val onOptionsChanged: (PaymentOptionsList) -> Unit =
        { options ->
            // A single option is chosen right away, without showing the list
            if (options.options.size == 1) {
                // In this branch the logo and content are left as they were, so the previous view,
                // such as the loading view, stays on screen.
                LogoutEventHub.selectOptionAction().execute(options.options.first().id)
            } else {
                requireView().findViewById<ImageView>(R.id.logo).setVisible(options.showLogo)
                swapContent(recyclerView)
                // A new adapter is created for each list event, so the whole list is rebound with
                // this fragment as the click listener.
                recyclerView.adapter = OptionsAdapter(this, options.options)
            }
        }

    private val onErrorStateChanged: (PaymentOptionsError) -> Unit =
        { errorState ->
            requireView().findViewById<ImageView>(R.id.logo).setVisible(errorState.showLogo)
            showError(errorState.errorText)
            errorView.setErrorButtonListener(View.OnClickListener { })
        }

    private val onErrorEvent: (PaymentOptionsErrorEvent) -> Unit =
        { event ->
            showError(event.message)
            errorView.setErrorButtonListener(View.OnClickListener { })
        }

    private val onNoWalletEvent: (NoWalletEvent) -> Unit = { event ->
        if (isAdded) {
            with(context!!) {
                AlertDialog.Builder(this, R.style.ym_DialogNoWallet)
                    .setMessage(getString(R.string.ym_no_wallet_dialog_message, event.accountName))
                    .setPositiveButton(getString(R.string.ym_no_wallet_dialog_shoose_payment_option)) { _, _ -> }
                    .setCancelable(false)
                    .show()
            }
        }
    }

    private val onSelectionChanged: (OptionSelectedEvent) -> Unit = { _ -> }

    private val onUnhandledError: (UnhandledError) -> Unit =
        { _ ->
            showError(getString(R.string.ym_unhandled_error))
            errorView.setErrorButtonListener(View.OnClickListener { })
        }

    override fun onCreateView(view: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        view.inflate(R.layout.ym_fragment_payment_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On tablets expandedHeight is null, so the loading and error views fill the container. On
        // phones every content view is limited to the ym_viewAnimator_maxHeight dimension.
        view.resources.let { res ->
            val isTablet = res.getBoolean(R.bool.ym_isTablet)
            val expandedHeight =
                if (isTablet) null else res.getDimensionPixelSize(R.dimen.ym_viewAnimator_maxHeight)

            with(view.context) {
                recyclerView = PaymentOptionsRecyclerView(this).apply {
                    layoutManager = LinearLayoutManager(context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }
                    // On tablets the recycler gets a maxHeight of 0 rather than the phone
                    // dimension.
                    maxHeight = expandedHeight ?: 0
                }

                loadingView = LoadingView(view.context).apply {
                    // Giving the loading and error views the same height as the list's limit keeps
                    // their size the same when swapContent switches between them on a phone.
                    layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, expandedHeight ?: MATCH_PARENT, Gravity.CENTER)
                }

                errorView = ErrorView(view.context).apply {
                    layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, expandedHeight ?: MATCH_PARENT, Gravity.CENTER)
                    setErrorButtonText(getString(R.string.ym_retry))
                }

            }
        }

        // Subscription comes after the views are built because every handler touches recyclerView,
        // loadingView or errorView, and reading a lateinit field before it is set throws.
        val bus = LogoutEventHub.eventBus()

        bus.onEventDeliver<PaymentOptionsLoading>(onStateChanged)
        bus.onEventDeliver<PaymentOptionsList>(onOptionsChanged)
        bus.onEventDeliver<PaymentOptionsError>(onErrorStateChanged)
        bus.onEventDeliver<PaymentOptionsErrorEvent>(onErrorEvent)
        bus.onEventDeliver<NoWalletEvent>(onNoWalletEvent)
        bus.onEventDeliver<OptionSelectedEvent>(onSelectionChanged)
        bus.onEventDeliver<UnhandledError>(onUnhandledError)
    }

    override fun onDestroyView() {
        val bus = LogoutEventHub.eventBus()

        bus.removeListener(onStateChanged)
        bus.removeListener(onOptionsChanged)
        bus.removeListener(onErrorStateChanged)
        bus.removeListener(onErrorEvent)
        bus.removeListener(onNoWalletEvent)
        bus.removeListener(onSelectionChanged)
        bus.removeListener(onUnhandledError)

        // This runs before super.onDestroyView while requireView still returns the view, and it
        // detaches whichever content child is currently shown.
        requireView().findViewById<FrameLayout>(R.id.contentContainer).removeAllViews()

        super.onDestroyView()
    }

    /**
     * The adapter position is forwarded unchanged to the select action.
     */
    override fun onOptionClicked(position: Int) {
        LogoutEventHub.selectOptionAction().execute(position)
    }

    /**
     * Replaces the container's first child with view. For example, if the loading view is shown
     * and errorView is passed, the loading view is removed and errorView is added. If view is
     * already shown, the early return skips addView, which would throw because the view already
     * has a parent.
     */
    private fun swapContent(view: View) {
        val contentContainer = requireView().findViewById<FrameLayout>(R.id.contentContainer)
        contentContainer.getChildAt(0)?.let { child ->
            if (child === view) {
                return
            } else {
                contentContainer.removeView(child)
            }
        }
        contentContainer.addView(view)
    }

    /**
     * The container is swapped first, then the text is set on the error view.
     */
    private fun showError(message: CharSequence) {
        swapContent(errorView)
        errorView.setErrorText(message)
    }
}
