package com.galmevio.shifu.epayments.unipay.utils

import com.google.gson.Gson

import org.json.JSONObject

import com.galmevio.shifu.data.utils.Md5Util as DataMd5Util

object Md5Util {

    // Hashes the secret key followed by every JSON field value of the request, joined with "|"
    fun md5(request: Any, secretKey: String): String {
        val json = JSONObject(Gson().toJson(request))
        var jsonStr = secretKey

        // Values are appended in json.keys() order and null fields are absent, e.g. secret "k"
        // with values "a","1" gives "k|a|1".
        val it = json.keys()
        while (it.hasNext()) {
            val key = it.next()
            val value = json.get(key)
            jsonStr += "|$value"
        }
        return DataMd5Util.md5(jsonStr)
    }
}
