/*
 * Wraps strings in AES-CBC with a key made per message. encryptAES picks an 8-letter random
 * prefix, hashes the prefix plus NetWorkConstants.AES_KEY with md5, turns the 32 uppercase hex
 * digits into a 16-byte key, and returns the prefix followed by the Base64 ciphertext. decryptAES
 * splits off those 8 characters and rebuilds the same key. getFileMD5 hashes a file in 1 KB
 * chunks.
 */
package com.garberex.common.utils

import android.util.Base64
import com.garberex.common.network.config.NetWorkConstants
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

//生成随机字符串
fun randomString(size: Int): String {
    val random = SecureRandom()
    val sb = StringBuilder()
    for (i in 0 until size) {
        // Adds an offset of 0 to 25 to 'a', so the result holds only lowercase letters.
        sb.append(('a' + random.nextInt(26)))
    }
    logd(sb.toString())
    return sb.toString()
}

//MD5加密
fun md5(input: String): String {
    val digest = MessageDigest.getInstance("MD5")
    digest.update(input.toByteArray())
    // toHex emits uppercase digits, which hexStringToByteArray depends on when this output becomes
    // a key.
    return digest.digest().toHex()
}

//AES加密
fun aes(input: String, key: ByteArray, encrypt: Boolean): String {
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    val skey = SecretKeySpec(key, "AES")
    return if (encrypt) {
        cipher.init(Cipher.ENCRYPT_MODE, skey, IV)
        val encrypted = cipher.doFinal(input.toByteArray())
        String(Base64.encode(encrypted, Base64.NO_WRAP), Charset.forName("UTF-8"))
    } else {
        cipher.init(Cipher.DECRYPT_MODE, skey, IV)
        // The input must be Base64 without line breaks, as the encrypt branch produces it; a wrong
        // key or corrupted data makes doFinal throw.
        val encrypted = cipher.doFinal(Base64.decode(input.toByteArray(), Base64.NO_WRAP))
        String(encrypted, Charset.forName("UTF-8"))
    }

}

private const val HEX_CHARS = "0123456789ABCDEF"

private val IV = IvParameterSpec(byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))

fun decryptAES(input: String): String {
    // The first 8 characters are the prefix that encryptAES prepended, so hashing them again
    // yields the encryption key; input shorter than 8 characters makes substring throw.
    val code = input.substring(8)
    val s = input.substring(0, 8)
    val key = md5(s + NetWorkConstants.AES_KEY).hexStringToByteArray()
    return aes(code, key, false)

}
fun encryptAES(input: String) : String {
    val preStr = randomString(8)
    val key = md5(preStr + NetWorkConstants.AES_KEY).hexStringToByteArray()
    val afterStr = aes(input, key, true)
    return "$preStr$afterStr"
}

fun String.hexStringToByteArray(): ByteArray {
    val result = ByteArray(length / 2)
    for (i in 0 until length step 2) {
        val firstIndex = HEX_CHARS.indexOf(this[i])
        val secondIndex = HEX_CHARS.indexOf(this[i + 1])
        // Each pair of digits becomes one byte; for example, "A5" gives 10 shl 4 or 5 = 165, which
        // is stored as byte -91.
        val octet = firstIndex.shl(4).or(secondIndex)
        result[i.shr(1)] = octet.toByte()
    }
    return result
}

fun ByteArray.toHex(): String {
    val result = StringBuffer()
    forEach {
        val octet = it.toInt()
        // Masking keeps only the low byte's high nibble before the shift; byte -91 yields indices
        // 10 and 5, which gives "A5".
        val firstIndex = (octet and 0xF0).ushr(4)
        val secondIndex = octet and 0x0F
        result.append(HEX_CHARS[firstIndex])
        result.append(HEX_CHARS[secondIndex])
    }
    return result.toString()
}
//生成文件md5
fun getFileMD5(file: File): String? {
    if (!file.isFile) {
        return null
    }
    var digest: MessageDigest? = null
    var `in`: FileInputStream? = null
    val buffer = ByteArray(1024)
    var len: Int
    try {
        digest = MessageDigest.getInstance("MD5")
        `in` = FileInputStream(file)
        while (`in`.read(buffer, 0, 1024).also { len = it } != -1) {
            digest.update(buffer, 0, len)
        }
        `in`.close()
    } catch (e: Exception) {
        e.printStackTrace()
        runCatching { `in`?.close() }
        return null
    }
    val bigInt = BigInteger(1, digest!!.digest())
    // BigInteger drops leading zeros, so the padding restores all 32 digits; unlike md5, these
    // digits are lowercase.
    return bigInt.toString(16).padStart(32, '0')
}
