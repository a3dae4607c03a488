package com.galmevio.shifu.epayments.clever.pojo

import com.galmevio.shifu.data.utils.Md5Util

data class CleverRequestBody(val merchantLogin: String, val merchantPass: String,
                             val requestCurrCode: String = "000", val requestSum: Int,
                             val nIvId: String, val description: String, val isTest: Int = 0) {
    fun createRequestParams(): String {
        // Values are interpolated as-is, without URL encoding, so a description containing '&' or
        // '=' would split into extra parameters.
        return "MerchantLogin=$merchantLogin&nivid=$nIvId&istest=$isTest&RequestSum=$requestSum&RequestCurrCode=$requestCurrCode&Desc=$description&SignatureValue=${createSignature()}"
    }

    private fun createSignature(): String {
        // Field order must match the signature order the gateway expects; the password is signed
        // but never sent in the request.
        return Md5Util.md5("$merchantLogin:$nIvId:$isTest:$requestSum:$requestCurrCode:$description:$merchantPass")
    }
}
