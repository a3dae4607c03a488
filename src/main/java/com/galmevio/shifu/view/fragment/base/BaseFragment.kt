/*
 * Provides a shared lifecycle for fragments. onCreate calls inject(). onCreateView inflates the
 * layout id from setLayoutRes(), binds ButterKnife fields to it, and then hands the view to
 * init(). Subclasses share one disposable and one progress dialog. Both are released in
 * onDestroyView.
 */
package com.galmevio.shifu.view.fragment.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import butterknife.ButterKnife

import com.google.android.material.snackbar.Snackbar
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable

abstract class BaseFragment : Fragment() {
    /**
     * Subclasses add their subscriptions here, and onDestroyView disposes them when the view is
     * torn down.
     */
    val disposable = RxCompositeDisposable()
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView, so anything injected here is ready for init().
        inject()
    }

    protected abstract fun inject()
    protected abstract fun setLayoutRes(): Int
    protected abstract fun init(v: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(setLayoutRes(), container, false)
        // Binding happens before init(), so @BindView fields are already set when init() uses
        // them.
        ButterKnife.bind(this, view)
        init(view)
        return view
    }

    fun showSnackBar(v: View, message: String) {
        Snackbar.make(v, message, Snackbar.LENGTH_LONG).show()
    }

    fun showProgress(title: String, description: String) {

        // Any earlier dialog is cancelled first, because the field is overwritten below and the
        // old dialog could no longer be hidden.
        progressDialog?.cancel()

        activity?.run {

            progressDialog = ProgressDialog(this).apply {
                if (!isShowing) {
                    setTitle(title)
                    setMessage(description)
                    show()
                    // After this, the back key cannot dismiss the dialog; hideProgress() or
                    // another showProgress() call must close it.
                    setCancelable(false)
                }
            }
        }
    }

    protected fun hideKeyboard() {
        // If no view has focus, there is no window token to hide the keyboard from, so nothing
        // happens.
        activity?.currentFocus?.let {

            (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    open fun hideProgress() {
        progressDialog?.cancel()
    }

    protected fun isProgress(): Boolean {
        // This returns false when no dialog has been created yet.
        return progressDialog?.isShowing ?: false
    }

    override fun onDestroyView() {
        // Subscriptions are disposed before the view goes away, so callbacks do not touch views
        // that were released.
        disposable.dispose()
        hideProgress()

        super.onDestroyView()
    }
}
