/*
 * Holds four untyped fields whose meaning depends on the constructor used. decryptAndVerify
 * requires the transformer-and-key constructor, because it casts primary to
 * DefaultMessageTransformer and secondary to SecretKey. That method splits a compact JWE, fills a
 * JweObject, decrypts it with a DirectDecrypter keyed from the secret key, checks the message
 * counter and advances it. The companion's buildCres builds an ErrorData from a
 * ChallengeRequestData without touching instance state.
 */
package challenge

import android.util.SparseArray
import collection.ArrayMap
import collection.LongSparseArray
import core.Component
import crypto.DirectDecrypter
import encoding.Base64Url
import jose.EncryptionMethod
import jose.JoseException
import jose.JoseObject
import jose.JweHeader
import jose.JweObject
import jose.Payload
import observability.ErrorReporter
import org.json.JSONObject
import androidx.room.RoomDatabase
import security.DefaultMessageTransformer
import security.MessageTransformer
import app.db.query.DaoTransactionHelper
import androidx.sqlite.db.SupportSQLiteStatement
import transaction.CreqExecutorConfig
import transactions.ChallengeRequestData
import transactions.ChallengeResponseParseException
import transactions.ErrorData
import java.security.Key
import java.text.ParseException
import java.util.Arrays
import javax.crypto.SecretKey

/**
 * Library roles that R8 merged into ChallengeProcessor: the Stripe 3DS2 challenge-response
 * decrypter and its message transformer, collection holders and a component holder. No app code
 * calls them (the Stripe stand-in is used); moved here unchanged and kept out of the build (see
 * README "Out of the build").
 */
class ChallengeProcessorInternals {
    @JvmField
    val primary: Any?

    @JvmField
    var secondary: Any? = null

    @JvmField
    var counter: Any? = null

    @JvmField
    var executor: Any? = null

    /**
     * Stores only the component, and the other three fields stay null.
     */
    constructor(primary: Component) {
        this.primary = primary
    }

    /**
     * Creates four empty collections: two ArrayMaps, a SparseArray and a LongSparseArray.
     */
    constructor() {
        primary = ArrayMap<Any?, Any?>()
        secondary = SparseArray<Any?>()
        counter = LongSparseArray<Any?>()
        executor = ArrayMap<Any?, Any?>()
    }

    /**
     * This is the only constructor that gives decryptAndVerify the types it casts to, and a null
     * secretKey makes the cast to SecretKey throw.
     */
    constructor(
        messageTransformer: MessageTransformer,
        secretKey: SecretKey?,
        errorReporter: ErrorReporter,
        creqExecutorConfig: CreqExecutorConfig
    ) {
        primary = messageTransformer
        secondary = secretKey
        counter = errorReporter
        executor = creqExecutorConfig
    }


    /**
     * Stores four nullable integers in order; an instance built this way fails on the first cast
     * in decryptAndVerify.
     */
    constructor(first: Int?, second: Int?, third: Int?, fourth: Int?) {
        primary = first
        secondary = second
        counter = third
        executor = fourth
    }

    fun decryptAndVerify(inputCRes: String): JSONObject {
        val transformer = primary as DefaultMessageTransformer
        // Both casts run before any parsing, so an instance built by another constructor fails
        // whatever the input is.
        val secretKey: Key = secondary as SecretKey

        // A compact JWE has exactly five dot-separated Base64URL parts: header, encrypted key, IV,
        // ciphertext and auth tag.
        val parts: Array<Base64Url?> = JoseObject.split(inputCRes)

        // Any other count is rejected before any part is parsed, so a JWS or truncated token never
        // reaches the decrypter.
        if (parts.size != 5) {
            throw ParseException("Unexpected number of Base64URL parts, must be five", 0)
        }

        // Parts are taken by position, so a token with its five parts in another order fails in
        // header parsing or in decryption.
        val first = parts[0]
        val second = parts[1]
        val third = parts[2]
        val fourth = parts[3]
        val fifth = parts[4]

        val jwe = JweObject()
        // A missing header part throws IllegalArgumentException rather than ParseException.
        if (first == null) {
            throw IllegalArgumentException("The first part must not be null")
        }
        try {
            jwe.header = JweHeader.parse(first)
        } catch (e: ParseException) {
            // The cause is dropped and only its message is kept, with error offset 0.
            throw ParseException("Invalid JWE header: " + e.message, 0)
        }
        // An empty encrypted-key part is stored as null, as is expected with direct key agreement
        // where no wrapped key is sent.
        if (second != null && !second.value.isEmpty()) {
            jwe.encryptedKey = second
        } else {
            jwe.encryptedKey = null
        }
        if (third != null && !third.value.isEmpty()) {
            jwe.iv = third
        } else {
            jwe.iv = null
        }
        // Header and ciphertext are the only parts that may not be absent; the others may be null.
        if (fourth == null) {
            throw IllegalArgumentException("The fourth part must not be null")
        }
        jwe.cipherText = fourth
        if (fifth != null && !fifth.value.isEmpty()) {
            jwe.authTag = fifth
        } else {
            jwe.authTag = null
        }
        // State 2 marks the object as encrypted; the synchronized block below refuses to decrypt
        // from any other state.
        jwe.state = 2

        val enc: EncryptionMethod = jwe.header.encryptionMethod
        val cek = secretKey.encoded
        // Only this one method triggers truncation; every other method uses the full encoded key.
        val keyMethod = EncryptionMethod.SHORT_KEY_METHOD
        // For the short key method only the trailing cekBitLength/8 bytes of the shared key are
        // used, e.g. a 32-byte key with a 128-bit method keeps bytes 16 to 31.
        val vararg = if (keyMethod === enc) {
            // Truncate the symmetric key to the required bits
            Arrays.copyOfRange(cek, cek.size - keyMethod.cekBitLength / 8, cek.size)
        } else {
            cek
        }
        val decrypter = DirectDecrypter(vararg)
        // Locking on the JWE keeps the state check, decryption and state change to 3 atomic for
        // this object.
        synchronized(jwe) {
            if (jwe.state != 2) {
                throw IllegalStateException("The JWE object must be in an encrypted state")
            }
            try {
                // All five parts go to the decrypter, with null passed for an empty encrypted key,
                // IV or tag.
                val plainBytes = decrypter.decrypt(jwe.header, jwe.encryptedKey, jwe.iv, jwe.cipherText, jwe.authTag)
                jwe.payload = Payload(plainBytes)
            } catch (e: JoseException) {
                // A JoseException passes through unchanged and any other failure is wrapped in
                // one, so decryption failures leave this method as JoseException.
                throw e
            } catch (e: Exception) {
                throw JoseException(e.message, e)
            }
            // Reaching state 3 means the payload is set, while a failed decryption leaves the
            // object at state 2.
            jwe.state = 3
        }

        // Read CRes to JSON
        val cresJSON = JSONObject(jwe.payload.toString())
        // Verify the ACS to SDK counter
        if (transformer.verifyCounters) {
            // When verifyCounters is false this whole block is skipped, but the counter is still
            // advanced afterwards.
            val ACS_COUNTER_ACS_TO_SDK = "acsCounterAtoS"

            if (!cresJSON.has(ACS_COUNTER_ACS_TO_SDK)) {
                throw ChallengeResponseParseException(
                    201,
                    "A message element required as defined in Table A.1 is missing from the message.",
                    ACS_COUNTER_ACS_TO_SDK
                )
            }

            // The counter must parse as a signed byte, so values outside -128..127 or non-numeric
            // text fail with error code 203.
            val acsCounter: Byte = runCatching {
                // The caught exception is discarded in favor of the 203 error, so neither a
                // getString failure nor a parse failure is attached as a cause.
                java.lang.Byte.parseByte(cresJSON.getString(ACS_COUNTER_ACS_TO_SDK))
            }.getOrElse {
                throw ChallengeResponseParseException(
                    203,
                    "Data element not in the required format or value is invalid as defined in Table A.1",
                    ACS_COUNTER_ACS_TO_SDK
                )
            }

            // The transformer's counter is read before it is advanced, so it holds the value
            // expected for this message.
            val sdkCounter: Byte = transformer.counterAcsToSdk
            // A mismatch means a message was skipped, replayed or reordered, and is reported with
            // code 7.
            if (sdkCounter != acsCounter) {
                val msg =
                    "Counters are not equal. SDK counter: $sdkCounter, ACS counter: $acsCounter"
                // For example, an SDK counter of 3 with acsCounterAtoS "4" throws code 7 with both
                // values in the message.
                throw ChallengeResponseParseException(7, msg)
            }
        }
        // Increment the ACS to SDK counter for the next message
        transformer.counterAcsToSdk++
        if (transformer.counterAcsToSdk == 0.toByte()) {
            // A signed byte wraps from 127 to -128, so the counter comes back to 0 after 256
            // increments and this throws; the incremented value stays on the transformer even
            // then.
            throw java.lang.IllegalArgumentException("ACS to SDK counter is zero")
        }
        return cresJSON
    }

    companion object {
        /**
         * Builds the CRes message from the request's transaction IDs and version, with transId
         * passed as its decimal string.
         */
        @JvmStatic
        fun buildCres(
            transId: Int,
            inputCRes: String?,
            oobContinue: String?,
            cashoutConfig: ChallengeRequestData
        ): ErrorData {
            // The only values not taken from the arguments are the literal "CRes" and 4;
            // everything else comes from cashoutConfig, the two strings and transId.
            return ErrorData(
                cashoutConfig.threeDsServerTransId,
                cashoutConfig.acsTransId,
                transId.toString(),
                inputCRes,
                oobContinue,
                "CRes",
                cashoutConfig.messageVersion,
                cashoutConfig.sdkTransId,
                4
            )
        }
    }
}
