/*
 * Base screen that sets a shared layout in onCreate and gives subclasses helpers for the soft
 * keyboard, snackbars, a blocking progress dialog, starting activities, binding views and loading
 * fragments. Because it extends LocaleActivity, its base context already carries the configured
 * app language. The progressDialog field holds the one dialog that showProgress replaces and
 * hideProgress cancels.
 */
package com.galmevio.shifu.view.activity.base

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import butterknife.ButterKnife

import com.google.android.material.snackbar.Snackbar
import com.galmevio.shifu.R
import com.galmevio.shifu.exceptions.IncompatibleClassType
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory

abstract class BaseActivity(private val activity: AppCompatActivity) : LocaleActivity() {

    /**
     * Only the latest dialog is kept; older ones are cancelled before being replaced.
     */
    private var progressDialog: ProgressDialog? = null

    protected abstract fun setupUi()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_layout)
    }

    fun hideSoftKeyboard() {
        try {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // A null focus token is passed on as is, and any exception from the lookup or the hide
            // call is swallowed.
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        } catch (ignored: Exception) {
        }
    }

    fun showSnackBar(v: View, message: String) {
        val snackbar = Snackbar.make(v, message, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    fun showProgress(title: String, description: String) {
        progressDialog?.cancel()
        // The dialog is made non-cancelable, so it stays up until hideProgress or another
        // showProgress call closes it.
        progressDialog = ProgressDialog(this).also {
            if (!it.isShowing) {
                it.setTitle(title)
                it.setMessage(description)
                it.show()
                it.setCancelable(false)
            }
        }
    }

    fun runActivity(nextActivity: Class<*>, clearStack: Boolean) {
        val intent = Intent(this, nextActivity)
        // With clearStack, the target starts in a fresh task and the current task's activities are
        // cleared, so Back does not return to them.
        if (clearStack) intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(intent)
    }

    protected fun hideKeyboard() {
        // Does nothing when no view has focus.
        activity.currentFocus?.let {
            val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Safe to call when no dialog was ever shown, because the field is then null.
     */
    open fun hideProgress() {
        progressDialog?.cancel()
    }

    protected fun init() {
        ButterKnife.bind(this)
    }

    companion object {
        fun showFragment(
            activity: FragmentActivity,
            nextFragment: Fragment,
            containerId: Int,
            args: Bundle?,
            addToBack: Boolean
        ) {
            // An IncompatibleClassType failure is only printed, so the fragment is not shown and
            // the caller gets no signal.
            try {
                FragmentFactory.getInstance().loadFragment(activity, nextFragment, containerId, addToBack, args)
            } catch (iie: IncompatibleClassType) {
                iie.printStackTrace()
            }
        }
    }
}
