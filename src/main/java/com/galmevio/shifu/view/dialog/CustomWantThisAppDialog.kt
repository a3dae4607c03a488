/*
 * A dialog that collects a name, phone, optional email and messenger choices, pre-filled from
 * stored preferences, and hands a bold-tagged summary message to the caller's callback. onCreate
 * must set the layout and bind the views before the stored values are written into the fields. The
 * send button checks the name first, then the phone, and only then builds the message, reports it
 * and closes.
 */
package com.galmevio.shifu.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.galmevio.shifu.R
import com.galmevio.shifu.data.preference.IPreferencesManager

class CustomWantThisAppDialog(
    context: Context,
    private val preferencesManager: IPreferencesManager,
    private val appName: String,
    private val callbackAnswerAlert: CallbackSendTelegram
) : Dialog(context) {


    @BindView(R.id.nameDialog)
    lateinit var mName : EditText

    @BindView(R.id.emailDialog)
    lateinit var mEmail : EditText

    @BindView(R.id.phoneDialog)
    lateinit var mPhone : EditText

    @BindView(R.id.checkBoxTelegram)
    lateinit var mTelegram : CheckBox

    @BindView(R.id.checkBoxWhatApp)
    lateinit var mWhatsApp : CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, because the window rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_want_this_app_dialog)

        // Binding must follow setContentView, since the @BindView fields are looked up in that
        // layout; touching them earlier fails on an uninitialized lateinit.
        ButterKnife.bind(this)

        // Only non-empty stored values overwrite a field, so an empty preference leaves the
        // layout's default text.
        preferencesManager.userName.let {
            if (it.length > 0)mName.setText(it)
        }
        preferencesManager.userNumber.let {
            if (it.length > 0)mPhone.setText(it)
        }
        preferencesManager.userEmail.let {
            if (it.length > 0)mEmail.setText(it)
        }
    }

    interface CallbackSendTelegram {

        fun onSuccess(result : Boolean, message : String)
    }

    @OnClick(R.id.closeDialog, R.id.sendDialog)
    fun onClick(v : View) {

        when (v.id) {

            R.id.closeDialog -> {
                this.dismiss()
            }
            R.id.sendDialog -> {

                // With both name and phone empty, only the name gets focus; email is never
                // required.
                if (mName.text.toString().length == 0) {
                    mName.requestFocus()
                } else if (mPhone.text.toString().length == 0) {
                    mPhone.requestFocus()
                } else {

                    // Each checked box appends its label plus a trailing space, e.g. both checked
                    // gives "Telegram WhatsApp ".
                    var messageSocial = ""

                    if (mTelegram.isChecked)
                        messageSocial += "Telegram "

                    if (mWhatsApp.isChecked)
                        messageSocial += "WhatsApp "

                    val message = "<b>Заявка с:</b> $appName \n" +
                            "<b>Имя пользователя:</b> ${mName.text} \n" +
                            "<b>Телефон:</b> ${mPhone.text} \n" +
                            "<b>Почта:</b> ${mEmail.text} \n" +
                            "<b>Соцсети:</b> $messageSocial"

                    // The result flag is always true here; the dialog closes only after the
                    // callback returns.
                    callbackAnswerAlert.onSuccess(true, message)

                    this.dismiss()
                }
            }
        }

    }

}
