package com.galmevio.shifu.epayments.clever.pojo

import com.galmevio.shifu.data.utils.Md5Util
import java.net.URLEncoder

data class CleverRequestBody(val merchantLogin: String, val merchantPass: String,
                             val requestCurrCode: String = "000", val requestSum: Int,
                             val nIvId: String, val description: String, val isTest: Int = 0) {
    fun createRequestParams(): String {
        // The description is URL encoded, so characters such as '&' or '=' stay inside its
        // value; the signature is computed over the raw description.
        return "MerchantLogin=$merchantLogin&nivid=$nIvId&istest=$isTest&RequestSum=$requestSum&RequestCurrCode=$requestCurrCode&Desc=${URLEncoder.encode(description, "UTF-8")}&SignatureValue=${createSignature()}"
    }

    private fun createSignature(): String {
        // Field order must match the signature order the gateway expects; the password is signed
        // but never sent in the request.
        return Md5Util.md5("$merchantLogin:$nIvId:$isTest:$requestSum:$requestCurrCode:$description:$merchantPass")
    }
}
