package com.garberex.common.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES/ECB/PKCS5Padding with a text key, as the OPPO attribution upload wants its ids.
 */
object AESUtils {

    /**
     * Encrypts text with key (its UTF-8 bytes, padded with zeros or cut to 16 bytes) and returns
     * Base64 without line breaks.
     */
    @JvmStatic
    fun encrypts(key: String, text: String): String {
        val keyBytes = key.toByteArray(Charsets.UTF_8).copyOf(16)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
