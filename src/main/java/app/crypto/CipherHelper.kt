/*
 * Encrypts and decrypts strings with AES-256 in CBC mode as Base64 text whose bytes are the 8-byte
 * header "Salted__", an 8-byte salt and the ciphertext. Both directions pass the str_salt string
 * resource and the salt to deriveKeyAndIv, which chains MD5 digests into the 32-byte key and
 * 16-byte IV. Any failure in either direction is caught and becomes a null result.
 */
package app.crypto

import android.content.Context
import android.os.Build
import com.talrador.baseapp.R
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.min

class CipherHelper(private val context: Context) {

    private val PASSPHRASE = context.resources.getString(R.string.str_encrypt_url)

    /**
     * Returns null for bad Base64, for input shorter than 16 bytes (copyOfRange throws once its
     * start passes the data's end), for a wrong key or for corrupt padding.
     */
    fun decrypt(cipherText: String): String? {
        try {
            val ivAndEncryptedBytes = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                java.util.Base64.getDecoder().decode(cipherText.toByteArray(Charsets.UTF_8))
            } else {
                android.util.Base64.decode(
                    cipherText.toByteArray(Charsets.UTF_8), android.util.Base64.DEFAULT
                )
            })

            // Bytes 0-7 hold the header that encrypt writes and are skipped without being checked.
            // Bytes 8-15 are the salt, and everything after them is ciphertext.
            val salt = Arrays.copyOfRange(ivAndEncryptedBytes, 8, 16)
            val encryptedBytes =
                Arrays.copyOfRange(ivAndEncryptedBytes, 16, ivAndEncryptedBytes.size)
            val key = ByteArray(32)
            val iv = ByteArray(16)
            val SALT = context.resources.getString(R.string.str_salt)
            // The resource string and salt must match what encrypt used. Otherwise the derived key
            // and IV differ, and doFinal either fails on padding, which gives null, or yields
            // wrong text.
            deriveKeyAndIv(SALT.toByteArray(Charsets.UTF_8), salt, key, iv)
            val secretKey: SecretKey = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))

            val decryptedBytes = cipher.doFinal(encryptedBytes)
            return String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            return null
        }
    }

    fun encrypt(plainText: String): String? {
        try {
            val SALT = context.resources.getString(R.string.str_salt)
            val salt = ByteArray(8)
            // A fresh random salt on every call gives a different key, IV and ciphertext each
            // time, even for the same text.
            SecureRandom().nextBytes(salt)
            val key = ByteArray(32)
            val iv = ByteArray(16)
            deriveKeyAndIv(SALT.toByteArray(Charsets.UTF_8), salt, key, iv)
            val secretKey: SecretKey = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))

            val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
            val saltedPrefixBytes = "Salted__".toByteArray(Charsets.UTF_8)
            // Example: 5 bytes of text pad to one 16-byte block, so result is 8 + 8 + 16 = 32
            // bytes, which encode to 44 Base64 characters.
            val result = ByteArray(saltedPrefixBytes.size + salt.size + encryptedBytes.size)

            System.arraycopy(saltedPrefixBytes, 0, result, 0, saltedPrefixBytes.size)
            System.arraycopy(salt, 0, result, saltedPrefixBytes.size, salt.size)
            System.arraycopy(
                encryptedBytes,
                0,
                result,
                saltedPrefixBytes.size + salt.size,
                encryptedBytes.size
            )

            // android.util.Base64 with DEFAULT wraps long output and ends it with a newline, while
            // the java.util encoder writes one unbroken line.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                java.util.Base64.getEncoder().encodeToString(result)
            } else {
                android.util.Base64.encodeToString(result, android.util.Base64.DEFAULT)
            }
        } catch (e: Exception) {
            return null
        }
    }

    companion object {
        /**
         * Builds 48 bytes from chained MD5 digests. Each round hashes the previous digest (from
         * the second round on), then password, then salt. The first 32 bytes go to key and the
         * next 16 to iv, so both arrays must be at least that long or arraycopy throws.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun deriveKeyAndIv(password: ByteArray, salt: ByteArray, key: ByteArray, iv: ByteArray) {
            val messageDigest = MessageDigest.getInstance("MD5")
            val keyAndIv = ByteArray(48) // 32 byte key, 16 byte IV
            var hash: ByteArray? = null
            var preHash: ByteArray? = null
            var i = 0
            // i counts 4-byte words, so 12 words make 48 bytes, and each 16-byte digest adds 4.
            // Trace: i=0 fills bytes 0-15, i=4 fills 16-31 and i=8 fills 32-47, with (12 - i) * 4
            // capping the copy at the space left. i=12 then ends the loop after three digests.
            while (i < 12) { // Repeat until enough key material is derived
                if (i > 0) {
                    messageDigest.update(preHash)
                }
                messageDigest.update(password)
                hash = messageDigest.digest(salt)
                messageDigest.reset()

                // Append the hash to the key material
                System.arraycopy(
                    hash,
                    0,
                    keyAndIv,
                    i * 4,
                    min(Integer.valueOf(hash!!.size), (12 - i) * 4)
                )
                preHash = hash
                i += hash.size / 4
            }
            System.arraycopy(keyAndIv, 0, key, 0, 32)  // First 32 bytes are the key
            System.arraycopy(keyAndIv, 32, iv, 0, 16)  // Next 16 bytes are the IV
        }
    }
}
