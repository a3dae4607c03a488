/*
 * Reaches a JSON license service to look up a license id by an anchor string. Its helpers build
 * that anchor and the Base64 usr header that the lookup sends.
 */
package com.galmevio.shifu.data.net.api.rkeeper

import android.util.Base64
import com.galmevio.shifu.data.utils.Md5Util
import com.galmevio.shifu.data.utils.RetrofitUtil
import io.reactivex.Single
import java.util.Locale
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface UcsApi {
    @GET("GetLicenseIdByAnchor")
    fun getLicenseIdByAnchor(@Query("anchor") anchor: String,
                             @Header("usr") usr: String): Single<Map<String, String>>

    
    companion object {
        
        private const val URL = "https://l.ucs.ru/ls5api/api/License/"
        
        // Retrofit appends endpoint paths to URL, so the lookup goes to its GetLicenseIdByAnchor
        // child.
        fun createApi(): UcsApi {
            return RetrofitUtil.getBaseJsonRetrofit(URL).create(UcsApi::class.java)
        }
        
        // Base64 of "userName;md5(userName + password);md5(token)" with lower-case hashes
        fun createUsr(userName: String, password: String, token: String) =
                "$userName;${Md5Util.md5("$userName$password").toLowerCase(Locale.ROOT)};${Md5Util.md5(token).toLowerCase(Locale.ROOT)}".toByteArray()
                        .let { Base64.encodeToString(it, Base64.NO_WRAP) }
        
        // For productGuid "abc" and restCode "42", this gives "6:abc#42/17", which is passed as
        // the anchor query.
        fun createAnchor(productGuid: String, restCode: String) = "6:$productGuid#$restCode/17"
    }
}
