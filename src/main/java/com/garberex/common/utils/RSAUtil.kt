package com.garberex.common.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA with a public key given as Base64 X.509 text (PKCS#1 padding).
 */
object RSAUtil {

    @JvmStatic
    fun keyStrToPublicKey(publicKey: String): PublicKey {
        val keyBytes = Base64.decode(publicKey, Base64.DEFAULT)
        return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
    }

    /** Encrypts data with publicKey and returns the cipher text as Base64 without line breaks. */
    @JvmStatic
    fun encryptDataByPublicKey(data: ByteArray, publicKey: PublicKey): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP)
    }
}
