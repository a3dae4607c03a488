/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string if the MD5
 * algorithm is unavailable.
 */
package com.galmevio.shifu.data.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Util {

    fun md5(input: String): String {
        var output: String
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes the string as UTF-8.
            messageDigest.update(input.toByteArray())
            val digest = messageDigest.digest()

            val hexString = StringBuilder()
            for (aDigest in digest) {
                // Masking with 0xFF maps the signed byte into 0..255, so byte -1 gives "ff" rather
                // than "ffffffff". Byte 10 gives "a", which the loop below pads to "0a".
                var hex = Integer.toHexString(0xFF and aDigest.toInt())

                while (hex.length < 2) {
                    hex = "0$hex"
                }
                hexString.append(hex)
            }

            output = hexString.toString()

        } catch (exception: NoSuchAlgorithmException) {
            exception.printStackTrace()
            output = ""
        }

        return output
    }
}
