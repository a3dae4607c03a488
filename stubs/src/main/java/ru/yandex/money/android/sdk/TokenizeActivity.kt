// Stands in for the Yandex Checkout SDK's tokenize screen: the sum and what is paid for, a field for
// the payer's card number (or wallet, phone) and a button for each payment method the shop allows.
// The token comes from the tokenization API for that input (PaymentProcessor).
package ru.yandex.money.android.sdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import okhttp3.OkHttpClient

import ru.yandex.money.android.sdk.auth.PaymentAuthTokenGateway
import ru.yandex.money.android.sdk.impl.ReturnUrlMapper
import ru.yandex.money.android.sdk.impl.TmxProfilingTool
import ru.yandex.money.android.sdk.impl.extensions.TextFormatter
import ru.yandex.money.android.sdk.impl.extensions.getName
import ru.yandex.money.android.sdk.impl.paymentoption.process.PaymentProcessor
import ru.yandex.money.android.sdk.model.BankCardOption
import ru.yandex.money.android.sdk.model.GooglePayOption
import ru.yandex.money.android.sdk.model.PaymentOption
import ru.yandex.money.android.sdk.model.PaymentOptionInfo
import ru.yandex.money.android.sdk.model.SberbankOption
import ru.yandex.money.android.sdk.model.YandexMoneyOption

internal class TokenizeActivity : Activity() {

    private lateinit var parameters: PaymentParameters

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ym_activity_tokenize)
        parameters = intent.getParcelableExtra(Checkout.EXTRA_PARAMETERS)!!
        findViewById<TextView>(R.id.ym_title).text = parameters.title + "\n" + parameters.subtitle
        findViewById<TextView>(R.id.ym_amount).text = TextFormatter.format(parameters.amount)
        val buttons = findViewById<LinearLayout>(R.id.ym_buttons)
        parameters.paymentMethodTypes.forEachIndexed { id, type ->
            buttons.addView(Button(this).apply {
                text = option(id, type, "").getName(context)
                setOnClickListener { tokenize(id, type) }
            })
        }
    }

    private fun option(id: Int, type: PaymentMethodType, input: String): PaymentOption = when (type) {
        PaymentMethodType.BANK_CARD -> BankCardOption(id, parameters.amount)
        PaymentMethodType.YANDEX_MONEY -> YandexMoneyOption(id, parameters.amount)
        // In this stub Google Pay takes its input from the typed text field, unlike the Yandex
        // Checkout SDK, which gets it from the Google Pay sheet.
        PaymentMethodType.GOOGLE_PAY -> GooglePayOption(id, parameters.amount, input)
        PaymentMethodType.SBERBANK -> SberbankOption(id, parameters.amount)
    }

    private fun tokenize(id: Int, type: PaymentMethodType) {
        val input = findViewById<EditText>(R.id.ym_input).text.toString()
        val option = option(id, type, input)
        // This stub never logs the payer in, so no Passport-Authorization header is ever sent,
        // unlike the Yandex Checkout SDK, which lets the payer log in to a Yandex account to pay
        // from a wallet.
        val anonymous = object : PaymentAuthTokenGateway {
            override val authToken: String? = null
        }
        val processor = PaymentProcessor(lazy { OkHttpClient() }, parameters.clientApplicationKey, anonymous, TmxProfilingTool())
        val info = PaymentOptionInfo(input)
        Thread {
            val token = runCatching { processor.processPayment(option, info, true, ReturnUrlMapper(parameters)(option)) }
            runOnUiThread {
                token.onSuccess {
                    setResult(RESULT_OK, Intent().putExtra(Checkout.EXTRA_TOKEN, it).putExtra(Checkout.EXTRA_TYPE, type))
                    finish()
                }.onFailure {
                    findViewById<TextView>(R.id.ym_error).text = it.message ?: getString(R.string.ym_unknown_error)
                }
            }
        }.start()
    }
}
