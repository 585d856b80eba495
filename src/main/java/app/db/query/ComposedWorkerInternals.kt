/*
 * Implements image header reading and bitmap decoding over a file descriptor, JWE encryption of an
 * authentication request, component building, web-socket frame sending and future completion, all
 * in one class with three untyped slots. On the descriptor path, getOrientation and imageType run
 * the parser list and decodeBitmap reads the pixels. Each of these calls rewinds the descriptor,
 * so they can be called in any order. encryptAuthRequest reads what the key pair holder
 * constructor stored, and buildComponent reads what the three-argument constructor stored.
 * sendFrame, onSuccess and onFailure rely on the primary constructor having been given a session,
 * counter array and e_2 task, or a surface holder state, callback and name.
 */
package app.db.query

import guard.SafetyCallback
import jwe.JweAlgorithm
import jwe.JweAlgorithms
import jwe.JweEncryptionMethod
import jwe.JweException
import jwe.JweHeader
import jwe.JweObject
import jwe.JwePayload
import fields.FieldRepository
import headers.ImageHeaderParserEntry
import crypto.EcEncrypter
import crypto.RsaEncrypter
import pool.ArrayPoolBuffer
import jwk.EcCurve
import jwk.EcPublicJwk
import json.JsonMap
import json.JsonStyle
import jwt.JwtClaims
import imaging.ImageTypeReader
import imaging.PooledInputStream
import session.SessionState
import encoding.Base64UrlValue
import injection.ComponentFactoryModule
import injection.ComponentFactoryTarget
import config.ConfigProvider
import app.errors.AppException
import request.RequestConfig
import keys.KeyPairHolder
import app.core2.TaskDispatcher
import app.maps.WrappedException
import app.locale.ObjectPoolFactory
import common.RsaJweEncrypter
import surface.SurfaceHolderState
import flow.ComponentImpl
import socket.WebSocketSession
import transport.WebSocketSink
import bytes.ByteStringCodec
import parsing.JwtUtils
import checks.ArgumentChecks
import completion.ResultCallback
import reporting.ErrorReporter
import scheduling.ExecutorSupplier
import executors.ExecutorProvider
import options.OptionDefaults
import options.Options
import futures.ImageCodecCallback
import verifyWithStripe.ImageCodecUtils
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import java.security.KeyPair
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey
import java.text.ParseException
import java.util.Date
import java.util.concurrent.CancellationException
import javax.crypto.SecretKey

/**
 * Library roles that R8 merged into ComposedWorker: the Stripe 3DS2 JWE encrypters, the Glide
 * ParcelFileDescriptor image-header reader and bitmap decoder, the emoji2 options, a component
 * factory and an OkHttp web-socket sink. No app code calls them (the real libraries or their
 * stand-ins are used); moved here unchanged and kept out of the build (see README "Out of the
 * build").
 *
 * One class serving several unrelated callbacks; the three payload slots hold different types per
 * constructor, and each method casts them to the types its constructor stored, so calling a method
 * built by another constructor fails with ClassCastException.
 */
class ComposedWorkerInternals(
    val primaryPayload: Any?,
    val secondaryPayload: Any?,
    val tertiaryPayload: Any?
) :
    ImageCodecCallback, ImageTypeReader, ComponentFactoryTarget,
    WebSocketSink {

    /**
     * Stores a new RsaJweEncrypter in slot one, a TaskDispatcher built from the key pair holder
     * and reporter in slot two, and the reporter in slot three. The EC branch of
     * encryptAuthRequest reads keyPairHolder and keyAgreement from that dispatcher, and failures
     * for unsupported keys go to the reporter.
     */
    constructor ( a: KeyPairHolder, c: ErrorReporter): this( RsaJweEncrypter(26), TaskDispatcher( a,c), c){
    }

    /**
     * Stores the pool, the parser list and a ParcelFileDescriptorRewinder over the descriptor, in
     * that slot order, matching the casts in getOrientation, imageType and decodeBitmap. The pool
     * and the list each pass through ArgumentChecks.checkNotNull, and also hands the checked value
     * on unchanged.
     */
    constructor(descriptor: ParcelFileDescriptor, b: ArrayList<ImageHeaderParserEntry>?, a1: ArrayPoolBuffer?):
            this(
                a1.also { ArgumentChecks.checkNotNull(it, "Argument must not be null") },
                b.also { ArgumentChecks.checkNotNull(it, "Argument must not be null") },
                ParcelFileDescriptorRewinder(descriptor)
            )

    /**
     * Stores a p_2 instance, an Options whose primary and secondary come from OptionDefaults with
     * flags set to 0, and an ObjectPoolFactory, in slot order.
     */
    constructor():this(
        androidx.emoji2.text.p_2(),
        Options().apply {
            primary = OptionDefaults.PRIMARY
            secondary = OptionDefaults.SECONDARY
            flags = 0
        },
        ObjectPoolFactory(21)
    )

    /**
     * Reorders its arguments so the config lands in slot one, the session in slot two and the
     * module in slot three, which is the order buildComponent casts them back from.
     */
    constructor(
        component: ComponentFactoryModule,
        config: RequestConfig,
        requestConstructor: SessionState
    ):this(config, requestConstructor, component)



    /**
     * Each provider's get() result is cast on the spot, so a provider yielding another type throws
     * ClassCastException here rather than inside ComponentImpl. The providers are queried again on
     * every call; nothing is cached.
     */
    override fun buildComponent(): ComponentImpl{

        val component = tertiaryPayload as ComponentFactoryModule
        val app = component.application
        val config = component.configProvider.get() as ConfigProvider
        // Despite its name, this local holds the Resources from resourcesProvider, and
        // locationRequestFactory holds the ExecutorProvider; both only feed the FieldRepository.
        val locationDataSource = component.resourcesProvider.get() as Resources
        val locationRequestFactory = component.executorProvider.get() as ExecutorProvider
        val locationRepository = FieldRepository(locationDataSource,locationRequestFactory)
        val sessionState = secondaryPayload as SessionState
        val requestConfig = primaryPayload as RequestConfig

        return ComponentImpl(
            app,
            requestConfig,
            config,
            locationRepository,
            sessionState
        )
    }


    override fun release() {
    }


    /**
     * For parsers [A, B] where A reports UNKNOWN_ORIENTATION and B reports 3, the descriptor is
     * rewound around each parser and B's 3 is returned. Any parser after B is never asked.
     */
    override fun getOrientation(): Int {
        val h = tertiaryPayload as ParcelFileDescriptorRewinder
        val byteArrayPool = primaryPayload as ArrayPoolBuffer
        val parsers = secondaryPayload as ArrayList<ImageHeaderParserEntry>
        var result = ImageHeaderParser.UNKNOWN_ORIENTATION
        for (parser in parsers) {
            var `is`: PooledInputStream? = null
            try {
                // Each parser gets a fresh stream over the descriptor after rewinding, because the
                // previous parser may have consumed bytes; without the rewind the next parser
                // would start mid-file.
                `is` = PooledInputStream(FileInputStream(h.rewindAndGet().fileDescriptor), byteArrayPool)
                // If a parser throws, the finally block still closes the stream and rewinds, then
                // the exception leaves the method and the remaining parsers are skipped.
                result = parser.getOrientation(`is`, byteArrayPool)
            } finally {
                try {
                    `is`?.close()
                } catch (e: IOException) {
                    // Ignored
                }
                // Rewind again after every parser so the descriptor is left at the start for the
                // next parser or for a later decodeBitmap call.
                h.rewindAndGet()
            }
            // The first parser that recognises an orientation wins; if none does,
            // UNKNOWN_ORIENTATION is returned, including when the parser list is empty.
            if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return result
            }
        }
        return result
    }



    /**
     * Strings go out as text frames and byte arrays as binary frames through
     * ByteStringCodec.fromBytes; any other object sends nothing, yet the counter below is still
     * decremented.
     */
    override fun sendFrame(o: Any?) {
        // Only IllegalStateException is caught, so any other exception from a write leaves before
        // the counter changes, and that frame never counts toward running the completion task.
        try {
            if (o is String) {
                (primaryPayload as WebSocketSession).webSocket.sendText(o as String)
            } else if (o is ByteArray) {
                (primaryPayload as WebSocketSession).webSocket.sendBytes(ByteStringCodec.fromBytes(o as ByteArray))
            }
        } catch (ise: IllegalStateException) {
            // A closed socket is treated as a normal end of sending rather than an error.
            WebSocketSession.logger.fine("websocket closed before we could write")
        }

        // The shared counter in slot one counts outstanding frames; it is decremented even when
        // the write failed because the socket closed, so the completion task still runs once the
        // count reaches zero.
        val arr = secondaryPayload as IntArray
        // With the counter at 3, three calls step it to 2, 1 and 0, and only the third runs the
        // e_2 task from slot three; a further call takes it to -1 and runs nothing.
        arr[0] = arr[0]-1
        if (arr[0] == 0) {
            (tertiaryPayload as androidx.fragment.app.e_2).run()
        }
    }

    /**
     * BitmapFactory returns null when the data cannot be decoded, and that null is passed back as
     * is. No padding rectangle is requested, and the options object is handed over untouched, so
     * the decoder fills its out fields.
     */
    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
    // Rewinding first means decoding starts at byte zero even after header parsing moved the file
    // position.
    return BitmapFactory.decodeFileDescriptor((tertiaryPayload as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor, null, options)

    }

    /**
     * Same rewind-per-parser loop as getOrientation, but it uses break instead of return; for [A,
     * B] where A reports UNKNOWN and B reports PNG, PNG is returned and later parsers are not
     * asked.
     */
    override val imageType: ImageType
        get(){
            val h = tertiaryPayload as ParcelFileDescriptorRewinder
            val byteArrayPool = primaryPayload as ArrayPoolBuffer
            val parsers = secondaryPayload as ArrayList<ImageHeaderParserEntry>
            var type = ImageType.UNKNOWN
            for (parser in parsers) {
                var `is`: PooledInputStream? = null
                try {
                    `is` = PooledInputStream(FileInputStream(h.rewindAndGet().fileDescriptor), byteArrayPool)
                    // getType takes only the stream, so the pool reaches the parser only through
                    // the PooledInputStream.
                    type = parser.getType(`is`)
                } finally {
                    try {
                        `is`?.close()
                    } catch (e: IOException) {
                        // Ignored
                    }
                    h.rewindAndGet()
                }
                // Stops at the first parser that identifies a type; an empty list yields UNKNOWN.
                if (type != ImageType.UNKNOWN) {
                    break
                }
            }
            return type
        }





    /**
     * Returns the serialised JWE text carrying paReq, encrypted to acsPublicKey. An RSA key
     * encrypts directly, and an EC key encrypts with a secret derived from a new ephemeral pair.
     * Any other key type raises AppException after it has been reported.
     */
    @Throws(JweException::class, ParseException::class)
    fun encryptAuthRequest(
        paReq: String?,
        acsPublicKey: PublicKey,
        directoryServerId: String,
        acsTransactionId: String?
    ): String {
        val noneAlgorithm = JweAlgorithm.NONE
        val encryptionMethod = JweEncryptionMethod.DEFAULT
        // RSA keys encrypt the payload directly with the public key; EC keys go through a key
        // agreement that needs a fresh ephemeral key pair.
        val result: Result<String> = if (acsPublicKey is RSAPublicKey) {
            val algorithm = JweAlgorithms.RSA
            if (algorithm.name == noneAlgorithm.name) {
                throw IllegalArgumentException("The JWE algorithm \"alg\" cannot be \"none\"")
            }
            if (encryptionMethod == null) {
                throw IllegalArgumentException("The encryption method \"enc\" parameter must not be null")
            }
            // The transaction id goes into the header so the receiving side can match the message
            // without decrypting it.
            val header = JweHeader(
                algorithm, encryptionMethod, null, null, null, null, null, null, null, null, null,
                acsTransactionId, null, null, null, null, null, 0, null, null, null, null, null
            )
            val jwe = JweObject(header, JwePayload(paReq))
            jwe.encrypt(RsaEncrypter(acsPublicKey))
            Result.success(jwe.serialize())
        } else if (acsPublicKey is ECPublicKey) {
            val dispatcher = secondaryPayload as TaskDispatcher
            // The claim parsing below only validates the types of the standard claims; a claim of
            // the wrong type throws here before any encryption happens.
            val claims = JwtUtils.parseJson(-1, paReq)
            val claimMap = LinkedHashMap<String, Any?>()
            for (name in claims.keys as Set<String>) {
                // exp, iat and nbf hold seconds and become Date milliseconds, so exp 60 gives
                // Date(60000). iss, jti and sub must be strings, and any other claim is copied as
                // parsed.
                when (name) {
                    "aud" -> {
                        val audience = claims.get("aud")
                        // A single-string audience is normalised to a one-element list so both
                        // JSON forms give the same claim shape.
                        if (audience is String) {
                            val list = ArrayList<String>()
                            list.add(JwtUtils.getTyped(claims, "aud", String::class.java) as String)
                            claimMap["aud"] = list
                        } else if (audience is List<*>) {
                            // A list audience is read through getStringList; an audience of any
                            // other type, such as a number, adds no aud entry at all.
                            claimMap["aud"] = JwtUtils.getStringList("aud", claims)
                        } else if (audience == null) {
                            claimMap["aud"] = null
                        }
                    }
                    "exp" -> claimMap["exp"] = Date(JwtUtils.getLong("exp", claims) * 1000L)
                    "iat" -> claimMap["iat"] = Date(JwtUtils.getLong("iat", claims) * 1000L)
                    "iss" -> claimMap["iss"] = JwtUtils.getTyped(claims, "iss", String::class.java) as String
                    "jti" -> claimMap["jti"] = JwtUtils.getTyped(claims, "jti", String::class.java) as String
                    "nbf" -> claimMap["nbf"] = Date(JwtUtils.getLong("nbf", claims) * 1000L)
                    "sub" -> claimMap["sub"] = JwtUtils.getTyped(claims, "sub", String::class.java) as String
                    else -> claimMap[name] = claims.get(name)
                }
            }
            // The claims object is built but not kept.
            JwtClaims(claimMap)
            // A new key pair per call, so each message gets its own derived secret.
            val keyPair: KeyPair = dispatcher.keyPairHolder.generateKeyPair()
            val privateKey = keyPair.private as ECPrivateKey
            // The derived key is bound to the directory server id, so the recipient must use the
            // same id to derive the matching key.
            val secretKey: SecretKey = dispatcher.keyAgreement.deriveKey(acsPublicKey, privateKey, directoryServerId)
            val curve = EcCurve.DEFAULT
            val publicKey = keyPair.public as ECPublicKey
            // Coordinates are padded to the field size so both have fixed width regardless of
            // leading zeros in the value.
            val xFieldSize = publicKey.params.curve.field.fieldSize
            // fieldSize is in bits, so a 256-bit curve gives 256. x and y come from the same
            // curve, so they always share this width.
            val x: Base64UrlValue = EcPublicJwk.encodeCoordinate(publicKey.w.affineX, xFieldSize)
            val yFieldSize = publicKey.params.curve.field.fieldSize
            val y: Base64UrlValue = EcPublicJwk.encodeCoordinate(publicKey.w.affineY, yFieldSize)
            if (curve == null) {
                throw IllegalArgumentException("The curve must not be null")
            }
            val jwk = try {
                EcPublicJwk(curve, x, y, null, null, null, null, null, null, null, null)
            } catch (e: IllegalArgumentException) {
                // A bad coordinate here comes from the generated key rather than from caller
                // input, so it is rethrown as a state error.
                throw IllegalStateException(e.message, e)
            }
            val algorithm = JweAlgorithms.ECDH
            if (algorithm.name == noneAlgorithm.name) {
                throw IllegalArgumentException("The JWE algorithm \"alg\" cannot be \"none\"")
            }
            if (encryptionMethod == null) {
                throw IllegalArgumentException("The encryption method \"enc\" parameter must not be null")
            }
            val jwkJson = jwk.toJsonMap()
            // Round-trips the key through JSON so the header carries only public parameters in the
            // serialised JWK form.
            val headerKey = EcPublicJwk.fromJson(JwtUtils.parseJson(-1, JsonMap.toJsonString(jwkJson, JsonStyle.DEFAULT)))
            // The ephemeral public key travels in the header so the recipient can repeat the key
            // agreement.
            val header = JweHeader(
                algorithm, encryptionMethod, null, null, null, null, null, null, null, null, null, null,
                headerKey, null, null, null, null, 0, null, null, null, null, null
            )
            val jweObject = JweObject(header, JwePayload(paReq))
            jweObject.encrypt(EcEncrypter(secretKey))
            Result.success(jweObject.serialize())
        } else {
            // Other key types are reported as a failure rather than thrown straight away, so they
            // reach the error reporter below.
            Result.failure(AppException("Unsupported public key algorithm: ${acsPublicKey.algorithm}", 0))
        }
        // Only the unsupported-key failure reaches the reporter; exceptions thrown inside the
        // branches propagate without being reported.
        val error = result.exceptionOrNull()
        if (error != null) {
            (tertiaryPayload as ErrorReporter).report(error)
        }
        // Rethrows the reported failure so callers still see it.
        return result.getOrThrow()
    }

    /**
     * The success value is ignored; propagate always receives true together with the surface
     * holder state and callback from slots one and two.
     */
    override fun onSuccess(o: Any?) {
        ImageCodecUtils.propagate(true, primaryPayload as SurfaceHolderState, secondaryPayload as ResultCallback,
            ExecutorSupplier.directExecutor());
    }



    override fun onFailure(t: Throwable) {
        // Cancellation is passed on as an exception whose message is built from the string in slot
        // three; any other failure completes the callback with null instead of an error.
        if (t is CancellationException) {
            // With slot three holding "upload", the message is "upload cancelled.", and the
            // original CancellationException is kept as the cause.
            SafetyCallback.ensure(null, (secondaryPayload as ResultCallback)
                .setException(WrappedException(tertiaryPayload as String +" cancelled.", t)))
        } else {
            (secondaryPayload as ResultCallback).set(null)
        }
    }
}
