/*
 * Collects a phone number on the registration flow and, once it is valid, either asks the user to
 * confirm it and opens the confirmation-code fragment, or hands the click to the presenter. The
 * presenter is bound in init and unbound in onDestroyView, and onResume installs the input's
 * length filter and mask watcher. The confirm button checks the input against the mask. For +380
 * it also has the presenter check the first two digits, then checks the length. If arguments
 * arrive at creation, a confirmation alert for the passed number is shown straight away.
 */
package com.galmevio.shifu.view.fragment.impl

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.SendConfirmationCodePresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.activity.impl.RegistrationActivity
import com.galmevio.shifu.view.customView.CustomSpinnerView
import com.galmevio.shifu.view.customView.FlexibleToolbar
import com.galmevio.shifu.view.customView.RoundedCornersButton
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId
import com.galmevio.shifu.view.utils.FontManager
import com.galmevio.shifu.view.utils.MaskWatcher
import com.galmevio.shifu.view.utils.ResourcesHelper
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.ViewUtils
import com.galmevio.shifu.view.utils.constants.Constants

class SendConfirmationCodeFragment : BaseFragment() {

    /**
     * Resolved from the Kodein container when the fragment is constructed, so it exists before
     * init calls setView on it.
     */
    private val mPresenter: SendConfirmationCodePresenter = KodeinX.kodein.instance()
    /**
     * Only getPhoneNumber and sendConfirmationCode read this instance; the rest of the class reads
     * Constants.instance directly.
     */
    private val mConstants = KodeinX.kodein.instance<Constants>()
    /**
     * Kept so setMaskToNumberPhone can detach the previous watcher; onResume runs on every return
     * to the fragment, and without the removal the watchers would stack and each would reformat
     * the text.
     */
    private var mMaskWatcher: MaskWatcher? = null

    @BindView(R.id.info)
    lateinit var mInfo: TextView
    @BindView(R.id.phoneNumberInput)
    lateinit var mPhoneNumberInputView: EditText
    @BindView(R.id.confirmationBtn)
    lateinit var mConfirm: RoundedCornersButton
    @BindView(R.id.staticNumberPart)
    lateinit var mStaticPartOfPhoneNumberInput: TextView

    /**
     * All dependencies come from the field initializers above, so there is nothing to inject here.
     */
    override fun inject() {

    }

    override fun setLayoutRes(): Int {
        return R.layout.fragment_send_confirmation_code
    }


    override fun init(v: View) {
        mPresenter.setView(this)


        val mainActivity = activity

        // The toolbar is only configured when the host is RegistrationActivity. Item 1 acts as
        // back, and item 2 replaces the flow with MainActivity through runActivity(..., true).
        if (mainActivity is RegistrationActivity) {
            val toolbar = mainActivity.toolbar
            toolbar.setImageStyle(R.drawable.ic_back_arrow, ResourcesHelper.getStr(activity!!, R.string.sign_in), "")
            toolbar.setOnToolbarEventObserver(object :
                FlexibleToolbar.OnToolbarEventObserver {

                override fun onToolbarItemClick(toolbarItemType: Int) {
                    when (toolbarItemType) {
                        1 -> {
                            activity!!.onBackPressed()
                        }
                        2 -> {
                            (activity as BaseActivity).runActivity(MainActivity::class.java, true)
                        }
                    }
                }
            }
            )

        }
        ViewUtils.setEditTextTintColor(mPhoneNumberInputView, ResourcesHelper.getColor(activity, R.color.colorPrimaryDark))
        // With isAuthentication false the button reads as log in, and sendConfirmationCode later
        // skips the confirmation alert and calls the presenter instead.
        if (!Constants.instance.isAuthentication) {
            mConfirm.text = this.getString(R.string.log_in)
        }

        mInfo.setTypeface(FontManager.getRegular(activity!!))

        // Shows the country and its code as a fixed prefix beside the field, so the user types
        // only the rest of the number.
        mStaticPartOfPhoneNumberInput.text = this.getString(
            R.string.phone_number_hint,
            this.getString(R.string.country),
            Constants.instance.phoneNumberCountryCode
        )
        mStaticPartOfPhoneNumberInput.setTypeface(FontManager.getRegular(activity!!))
        mStaticPartOfPhoneNumberInput.setTextColor(ResourcesHelper.getColor(activity, R.color.colorAccent))
        mPhoneNumberInputView.setTextColor(ResourcesHelper.getColor(activity, R.color.colorAccent))
    }

    private fun setMaskToNumberPhone() {
        mPhoneNumberInputView.setTypeface(if (activity != null) FontManager.getRegular(activity!!) else null)
        // Caps the input at numberLength characters. sendConfirmationCode requires that same
        // length as a minimum, so any accepted number is exactly that long.
        mPhoneNumberInputView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Constants.instance.numberLength))
        mMaskWatcher?.let { mPhoneNumberInputView.removeTextChangedListener(it) }
        mMaskWatcher = MaskWatcher(Constants.instance.phoneNumberMask)
        mPhoneNumberInputView.addTextChangedListener(mMaskWatcher)
    }

    fun showProgress() {
        // Skips the call when a progress dialog is already up, so repeated calls do not stack
        // dialogs.
        if (isProgress().not()) {
            this.showProgress(this.getString(R.string.please_wait), this.getString(R.string.loadings))
        }
    }


    fun getPhoneNumber(): String {
        // The country code is joined to the raw field text with no separators stripped, e.g.
        // "+380" and "67 123" give "+38067 123".
        return mConstants.phoneNumberCountryCode + mPhoneNumberInputView.text!!.toString()
    }

    fun showCitiesSpinner() {
        // These single-slot arrays let the spinner callback write values that the OK-button lambda
        // reads later. Index 0 means no choice: the city is not stored and onCitySelected is not
        // called.
        val position = arrayOfNulls<Int>(1)
        var selectedCity = arrayOfNulls<String>(1)
        val dialogBuilder = AlertDialog.Builder(activity!!)

        val callback = object : CustomSpinnerView.CallbackCityIiko{
            override fun cityCallback(index: Int, city: String?) {
                position[0] = index

                if(index != 0)
                selectedCity[0] = city
            }

        }

        val spinnerView = CustomSpinnerView(activity!!, callback)

        with(dialogBuilder) {

            setView(spinnerView)


            setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                if (position[0] != 0) {
                    mPresenter.onCitySelected(selectedCity[0])
                }
            }

            setNegativeButton(getString(R.string.back), null)

            // Not cancelable, so the dialog closes only through OK or back.
            setCancelable(false)

            create().show()
        }
    }

    @OnClick(R.id.confirmationBtn)
    internal fun sendConfirmationCode() {

        val number = mPhoneNumberInputView.text!!.toString()
        val mask = mConstants.phoneNumberMask

        // The mask uses '#' as the placeholder character that the typed text is matched against.
        val numberFormatIsValid = TextHelper.getInstance().isNumberValidForMask(number, mask, '#')
        
        if (!numberFormatIsValid) {
            context?.let {
                Toast.makeText(it, R.string.number_is_not_valid, Toast.LENGTH_LONG).show()
            }
            return
        }

        // Built before the remaining checks but shown only in the isAuthentication branch. A yes
        // answer opens the enter-code fragment with "code number" under the key "phone"; a no
        // answer does nothing.
        val showAlert = ShowAlert(object : ShowAlert.AlertCallback {
            override fun onSuccess(mBoolean: Boolean) {
                if (mBoolean) {
                    val bundle = Bundle()
                    bundle.putString("phone",
                        (Constants.instance.phoneNumberCountryCode + " " + mPhoneNumberInputView.text.toString()))
                    activity?.let {
                        BaseActivity.showFragment(
                            it, FragmentFactory.getInstance().createFragment
                                (FragmentId.ENTER_CONFIRMATION_CODE_FRAGMENT),
                            (activity as RegistrationActivity).containerRegistration, bundle, true)
                    }
                }
            }
        })


        hideKeyboard()
        // A copy with dashes and spaces removed, used only for the two-digit prefix check below.
        var phone = mPhoneNumberInputView.text!!.toString()
            .replace("-", "")
            .replace(" ", "")

        if (mPhoneNumberInputView.text.toString().isNullOrEmpty()) {
            return
        }

        // For +380 numbers the first two digits are checked by the presenter
        if (Constants.instance.phoneNumberCountryCode == "+380") {
            // Fewer than two digits ends the click silently, with no message.
            if (phone.length < 2) {
                return
            }

            val numberCode = phone.substring(0, 2)

            // A false result from the presenter ends the click here, before the length check.
            if (!mPresenter.checkNumberValid(numberCode))
                return
        }

        // length() counts every character in the field, mask separators included, so a shorter
        // field shows the invalid-number snackbar.
        if (mPhoneNumberInputView.length() < Constants.instance.numberLength) {
            showSnackBar()
            return
        }
        if (Constants.instance.isAuthentication) {
            showAlert.showCustomAlert(
                activity!!,
                getString(R.string.phone_number_text),
                getString(R.string.yes),
                activity!!.resources.getString(R.string.no),
                activity!!.resources.getString(R.string.is_it_your_phone)+"\n"+Constants.instance.phoneNumberCountryCode+" " +
                        mPhoneNumberInputView.text.toString()
            )
        } else {
            mPresenter.onBtnConfirmationClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding after the view is destroyed keeps the presenter from calling back into a
        // fragment whose bound views are gone.
        mPresenter.unbindView()
    }

    private fun showSnackBar() {
        // The fragment's root view may already be null, in which case no snackbar is shown.
        val view = view
        if (view != null) {
            this.showSnackBar(view, this.getString(R.string.number_is_not_valid))
        }
    }

    fun close() {
        (activity as BaseActivity).runActivity(MainActivity::class.java, true)
    }

    /**
     * Hides any progress dialog first, then opens the registration fragment with the number under
     * PHONE_NUMBER_ARG, in RegistrationActivity's container.
     */
    fun registrationFragment(number: String) {
        hideProgress()
        val bundle = Bundle()

        bundle.putString(Constants.PHONE_NUMBER_ARG, number)
        activity?.let {
            BaseActivity.showFragment(
                it, FragmentFactory.getInstance().createFragment(FragmentId.REGISTRATION_FRAGMENT),
                (activity as RegistrationActivity).containerRegistration, bundle, true)
        }
    }

    private fun showAlertConfirmationCode(bundle: Bundle) {
        // Reads the key "Phone" with a capital P, while the bundle it forwards uses "phone". The
        // !! throws if the key is absent.
        var sendNumber = bundle.getString("Phone")!!
        // Removes every '+' and puts one back at the front, e.g. "++38067" and "38067" both become
        // "+38067".
        val finalNumber = "+"+sendNumber.replace("+","")
        val showAlert = ShowAlert(object : ShowAlert.AlertCallback {
            override fun onSuccess(mBoolean: Boolean) {
                if (mBoolean) {
                    val bundle = Bundle()
                    bundle.putString("phone",finalNumber)
                    activity?.let {
                        BaseActivity.showFragment(
                            it, FragmentFactory.getInstance().createFragment
                                (FragmentId.ENTER_CONFIRMATION_CODE_FRAGMENT),
                            (activity as RegistrationActivity).containerRegistration,
                            bundle, true
                        )
                    }
                }
            }
        })
        // Unlike sendConfirmationCode, this alert runs no mask, prefix or length check on the
        // number before asking.
        showAlert.showCustomAlert(activity!!, getString(R.string.phone_number_text), getString(R.string.yes)
                , activity!!.resources.getString(R.string.no), activity!!.resources.getString(R.string.is_it_your_phone)+"\n"
        + finalNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any non-null arguments trigger the alert. This happens in onCreate, before the view or
        // the mask exists, so it does not depend on the input field.
        if (this.arguments != null) {
            this.showAlertConfirmationCode(this.arguments!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // The mask and length filter are reapplied on every resume, which relies on
        // setMaskToNumberPhone removing the old watcher.
        setMaskToNumberPhone()
    }
}
