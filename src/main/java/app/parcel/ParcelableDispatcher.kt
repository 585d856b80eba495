/*
 * Rebuilds many record types from a Parcel, with the integer kind given at construction choosing
 * which type an instance produces. createFromParcel reads fields in the exact order their writer
 * used. Some kinds read plain sequential values. Others use a tagged layout in which RangeUtils
 * supplies an end position, and a loop reads each field's posSpec, dispatches on its id and skips
 * unknown ids. Optional nested objects are preceded by an int presence flag and read through
 * another type's CREATOR, while others use readParcelable with a class loader. newArray repeats
 * the same kind table so that arrays match the built types.
 */
package app.parcel

import android.app.PendingIntent
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import connection.ConfigState
import connection.ResolutionResult
import connection.ServiceConnectionState
import connection.SessionState
import connection.TimedEvent
import outcome.ErrorResult
import outcome.NoneValue
import outcome.ThreeStringRecord
import outcome.WrappedResult
import records.ExtendedPairedRecord
import records.PairedRecord
import records.SingleValue
import records.TextIdentifier
import records.TextLabel
import records.TextPayload
import details.DetailedRecord
import names.NamePair
import flags.IntFlagPair
import flags.IntFlagValue
import flags.IntentHolder
import reader.RangeUtils
import stream.ParcelReader
import holders.ListHolder
import holders.NamedValue
import holders.NestedHolder
import app.contract.ExtendedRecord
import response.ResponseData
import coroutine.TimestampedRecord
import java.util.Date
import values.SerializableValue

/**
 * Each instance serves a single kind for its whole life. Any value outside 0 to 28, negative ones
 * included, falls to the else branches and yields ExtendedRecord.
 */
class ParcelableDispatcher(
    @JvmField val kind: Int
) : Parcelable.Creator<Any> {
    /**
     * Reads start at the parcel's current data position and advance it, so every branch must
     * consume exactly the fields its writer wrote, in the same order. A branch that reads one
     * field too few or too many shifts every later read.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (kind) {
        // Reads a long id, then a nullable display name, then a required type name such as
        // "AMOUNTS", which becomes 1. A null or unlisted name throws, so the whole read fails
        // instead of producing an entry.
        0 -> with(parcel) {
            val id = readLong()
            val displayName = readString()
            val typeName = readString() ?: throw NullPointerException("Name is null")
            // Enum names are stored as 1-based ordinals
            val type = when (typeName) {
                "AMOUNTS" -> 1
                "DESCRIPTOR_CODE" -> 2
                "UNKNOWN" -> 3
                else -> throw IllegalArgumentException(
                    "No enum constant com.stripe.android.model.MicrodepositType.$typeName"
                )
            }
            MicrodepositEntry(
                id = id,
                displayName = displayName,
                type = type
            )
        }
        // The nested details are read with readParcelable and this class's class loader, so the
        // class name stored in the stream decides which creator runs.
        1 -> with(parcel) {
            ContactDetailsHolder(
                details = readParcelable(ContactDetailsHolder::class.java.classLoader)
            )
        }
        // Reads the id, then a type name mapped to 1 to 6 (for example "CvcUpdate" becomes 5),
        // then the remaining fields in argument order, which Kotlin evaluates left to right.
        2 -> with(parcel) {
            val id = readString()
            val typeName = readString() ?: throw NullPointerException("Name is null")
            val category = when (typeName) {
                "Card" -> 1
                "BankAccount" -> 2
                "Pii" -> 3
                "Account" -> 4
                "CvcUpdate" -> 5
                "Person" -> 6
                else -> throw IllegalArgumentException(
                    "No enum constant com.stripe.android.model.Token.Type.$typeName"
                )
            }
            // isRemovable and requiresCvc treat any nonzero int as true. Each nested object is
            // preceded by an int flag: when the flag is 0, takeIf yields null and nothing more is
            // read for that field, while a nonzero flag makes the nested CREATOR consume its
            // fields next. Example: flags 0 then 1 give a null customInfo and read one TokenOwner.
            TokenRecord(
                id = id,
                category = category,
                expiry = readSerializable() as Date?,
                isRemovable = parcel.readInt() != 0,
                requiresCvc = parcel.readInt() != 0,
                customInfo = parcel.readInt().let { present ->
                    takeIf { present != 0 }?.let {
                        TokenExtra.CREATOR.createFromParcel(parcel)
                    }
                },
                info = parcel.readInt().let { present ->
                    takeIf { present != 0 }?.let {
                        TokenOwner.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }
        // Nine nullable strings are read in constructor-argument order. Swapping two arguments
        // here would silently swap their values rather than fail.
        3 -> with(parcel) {
            ContactDetails(
                firstName = readString(),
                lastName = readString(),
                address1 = readString(),
                address2 = readString(),
                city = readString(),
                country = readString(),
                stateRegion = readString(),
                postalCode = readString(),
                phone = readString()
            )
        }
        // Tagged layout: the value from readHeader serves as the end position of this object's
        // data, and the loop reads one posSpec per field until the position reaches it. Fields may
        // come in any order, and ids not listed are skipped. Fields that never appear keep their
        // defaults of 0 or null. Example: a posSpec of 0x00080003 gives id 3, so the PendingIntent
        // is read through PendingIntent.CREATOR.
        4 -> with(parcel) {
            val header = RangeUtils.readHeader(parcel)
            var reason = 0
            var stateCode = 0
            var intent: PendingIntent? = null
            var message: String? = null
            while (parcel.dataPosition() < header) {
                val posSpec = parcel.readInt()
                // The field id is the low 16 bits of each field header
                when (posSpec.toChar()) {
                    '\u0001' -> reason = RangeUtils.readInt(posSpec, parcel)
                    '\u0002' -> stateCode = RangeUtils.readInt(posSpec, parcel)
                    '\u0003' -> intent = RangeUtils.readParcelable(
                        parcel,
                        posSpec,
                        PendingIntent.CREATOR
                    ) as PendingIntent?
                    '\u0004' -> message = RangeUtils.readString(posSpec, parcel)
                    else -> RangeUtils.skipField(posSpec, parcel)
                }
            }
            RangeUtils.ensureAtEnd(header, parcel)
            ResolutionResult(
                kind = reason,
                errorCode = stateCode,
                pendingIntent = intent,
                message = message
            )
        }
        // ts starts at -1, so an event with no id 3 field gets -1 as its timestamp. A missing
        // label stays null and a missing payload stays 0.
        5 -> with(parcel) {
            val header = RangeUtils.readHeader(parcel)
            var label: String? = null
            var ts = -1L
            var payload = 0
            while (parcel.dataPosition() < header) {
                val posSpec = parcel.readInt()
                when (posSpec.toChar()) {
                    '\u0001' -> label = RangeUtils.readString(posSpec, parcel)
                    '\u0002' -> payload = RangeUtils.readInt(posSpec, parcel)
                    '\u0003' -> ts = RangeUtils.readLong(posSpec, parcel)
                    else -> RangeUtils.skipField(posSpec, parcel)
                }
            }
            RangeUtils.ensureAtEnd(header, parcel)
            TimedEvent(
                timestamp = ts,
                label = label,
                payload = payload
            )
        }
        // Ids 1 to 6 map in order to sessionId, active, locked, credentials, flag1 and flag2. The
        // id 4 binder is read with readBinder, and booleans left unset stay false.
        6 -> with(parcel) {
            val header = RangeUtils.readHeader(parcel)
            var first: String? = null
            var second = false
            var third = false
            var binder: IBinder? = null
            var flag1 = false
            var flag2 = false
            while (parcel.dataPosition() < header) {
                val posSpec = parcel.readInt()
                when (posSpec.toChar()) {
                    '\u0001' -> first = RangeUtils.readString(posSpec, parcel)
                    '\u0002' -> second = RangeUtils.readBoolean(posSpec, parcel)
                    '\u0003' -> third = RangeUtils.readBoolean(posSpec, parcel)
                    '\u0004' -> binder = RangeUtils.readBinder(posSpec, parcel)
                    '\u0005' -> flag1 = RangeUtils.readBoolean(posSpec, parcel)
                    '\u0006' -> flag2 = RangeUtils.readBoolean(posSpec, parcel)
                    else -> RangeUtils.skipField(posSpec, parcel)
                }
            }
            RangeUtils.ensureAtEnd(header, parcel)
            SessionState(
                sessionId = first,
                active = second,
                locked = third,
                credentials = binder,
                flag1 = flag1,
                flag2 = flag2
            )
        }
        // The local names do not follow the ids: id 1 fills third (enabled), id 2 second (label),
        // id 3 first (kind) and id 4 final (priority). Change this mapping only together with the
        // writer.
        7 -> with(parcel) {
            val header = RangeUtils.readHeader(parcel)
            var third = false
            var second: String? = null
            var first = 0
            var final = 0
            while (parcel.dataPosition() < header) {
                val posSpec = parcel.readInt()
                when (posSpec.toChar()) {
                    '\u0001' -> third = RangeUtils.readBoolean(posSpec, parcel)
                    '\u0002' -> second = RangeUtils.readString(posSpec, parcel)
                    '\u0003' -> first = RangeUtils.readInt(posSpec, parcel)
                    '\u0004' -> final = RangeUtils.readInt(posSpec, parcel)
                    else -> RangeUtils.skipField(posSpec, parcel)
                }
            }
            RangeUtils.ensureAtEnd(header, parcel)
            ConfigState(
                enabled = third,
                label = second,
                kind = first,
                priority = final
            )
        }
        // Id 1 gives the component name string, id 2 the binder, id 3 connected and id 4 dead.
        // Absent booleans stay false and absent references stay null.
        8 -> with(parcel) {
            val header = RangeUtils.readHeader(parcel)
            var first: String? = null
            var second: IBinder? = null
            var third = false
            var final = false
            while (parcel.dataPosition() < header) {
                val posSpec = parcel.readInt()
                when (posSpec.toChar()) {
                    '\u0001' -> first = RangeUtils.readString(posSpec, parcel)
                    '\u0002' -> second = RangeUtils.readBinder(posSpec, parcel)
                    '\u0003' -> third = RangeUtils.readBoolean(posSpec, parcel)
                    '\u0004' -> final = RangeUtils.readBoolean(posSpec, parcel)
                    else -> RangeUtils.skipField(posSpec, parcel)
                }
            }
            RangeUtils.ensureAtEnd(header, parcel)
            ServiceConnectionState(
                componentName = first,
                binder = second,
                connected = third,
                dead = final
            )
        }
        // Three nullable strings are read in sequence, with no tags and no count before them.
        9 -> with(parcel) {
            ThreeStringRecord(
                brand = readString(),
                mode = readString(),
                status = readString()
            )
        }
        // One int is read and discarded so that the position moves past it. The result is the
        // NoneValue object whatever that int holds.
        10 -> with(parcel) {
            readInt()
            NoneValue
        }
        // The response is read directly by ResponseData.CREATOR, with no presence flag read first,
        // unlike the optional nested objects elsewhere in this class.
        11 -> with(parcel) {
            WrappedResult(ResponseData.CREATOR.createFromParcel(parcel))
        }
        // The cast uses as, so null passes through, but a serialized object that is not a
        // Throwable throws ClassCastException.
        12 -> with(parcel) {
            ErrorResult(error = readSerializable() as Throwable?)
        }
        // Kinds 13, 14, 15 and 17 each wrap one nullable string read from the current position.
        13 -> with(parcel) { TextPayload(readString()) }
        14 -> with(parcel) { TextIdentifier(readString()) }
        15 -> with(parcel) { TextLabel(readString()) }
        // The left and right children each carry their own int presence flag, and a zero flag
        // yields null with no ChildRecord fields read. Example: a stream of 1, a child, "a", "b",
        // 0 gives a left child, two strings and a null right child.
        16 -> with(parcel) {
            PairedRecord(
                left = parcel.readInt().let { present ->
                    takeIf { present != 0 }?.let {
                        ChildRecord.CREATOR.createFromParcel(parcel)
                    }
                },
                label = readString(),
                middle = readString(),
                right = parcel.readInt().let { present ->
                    takeIf { present != 0 }?.let {
                        ChildRecord.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }
        17 -> with(parcel) { SingleValue(readString()) }
        // Same layout as kind 16, with one more string read after the right child.
        18 -> with(parcel) {
            ExtendedPairedRecord(
                left = parcel.readInt().let { present ->
                    takeIf { present != 0 }?.let {
                        ChildRecord.CREATOR.createFromParcel(parcel)
                    }
                },
                label = readString(),
                middle = readString(),
                right = parcel.readInt().let { present ->
                    takeIf { present != 0 }?.let {
                        ChildRecord.CREATOR.createFromParcel(parcel)
                    }
                },
                extra = readString()
            )
        }
        // Three strings come first and the long timestamp last, so the timestamp is read only
        // after all three strings.
        19 -> with(parcel) {
            TimestampedRecord(
                first = readString(),
                second = readString(),
                third = readString(),
                timestamp = readLong()
            )
        }
        // charged is true only when the int equals 1, so 2 reads as false, unlike the nonzero
        // checks in kind 2. amount uses as?, so a serialized value of another type becomes null
        // instead of throwing. source is read with the PaymentParams class loader.
        20 -> with(parcel) {
            DetailedRecord(
                label = readString(),
                priority = readInt(),
                amount = parcel.readSerializable() as? SerializableValue,
                charged = parcel.readInt() == 1,
                status = readString(),
                source = readParcelable(PaymentParams::class.java.classLoader),
                idempotencyKey = readString()
            )
        }
        // Kotlin evaluates the arguments left to right, so the first string read becomes the first
        // constructor argument.
        21 -> with(parcel) { NamePair(readString(), readString()) }
        // Same shape as kind 24 but with the ids swapped: here id 1 is the boolean and id 2 the
        // int, so one writer cannot serve both kinds.
        22 -> with(parcel) {
            val header = RangeUtils.readHeader(parcel)
            var first = 0
            var second = false
            while (parcel.dataPosition() < header) {
                val posSpec = parcel.readInt()
                when (posSpec.toChar()) {
                    '\u0001' -> second = RangeUtils.readBoolean(posSpec, parcel)
                    '\u0002' -> first = RangeUtils.readInt(posSpec, parcel)
                    else -> RangeUtils.skipField(posSpec, parcel)
                }
            }
            RangeUtils.ensureAtEnd(header, parcel)
            IntFlagPair(
                code = first,
                flag = second
            )
        }
        // Only id 1 is recognised. Every other field is skipped, and payload stays null if id 1
        // never appears.
        23 -> with(parcel) {
            val header = RangeUtils.readHeader(parcel)
            var payload: PendingIntent? = null
            while (parcel.dataPosition() < header) {
                val posSpec = parcel.readInt()
                when (posSpec.toChar()) {
                    '\u0001' -> payload = RangeUtils.readParcelable(
                        parcel,
                        posSpec,
                        PendingIntent.CREATOR
                    ) as PendingIntent?
                    else -> RangeUtils.skipField(posSpec, parcel)
                }
            }
            RangeUtils.ensureAtEnd(header, parcel)
            IntentHolder(payload = payload)
        }
        // Id 1 is the int code and id 2 the boolean flag. They default to 0 and false when absent.
        24 -> with(parcel) {
            val header = RangeUtils.readHeader(parcel)
            var first = 0
            var second = false
            while (parcel.dataPosition() < header) {
                val posSpec = parcel.readInt()
                when (posSpec.toChar()) {
                    '\u0001' -> first = RangeUtils.readInt(posSpec, parcel)
                    '\u0002' -> second = RangeUtils.readBoolean(posSpec, parcel)
                    else -> RangeUtils.skipField(posSpec, parcel)
                }
            }
            RangeUtils.ensureAtEnd(header, parcel)
            IntFlagValue(
                code = first,
                flag = second
            )
        }
        // The parcel is handed to ParcelReader's constructor as it is, with no header or field
        // reads here.
        25 -> ParcelReader(parcel)
        // Id 1 is an int amount and id 2 a nested ListHolder read through ListHolder.CREATOR. A
        // missing id 2 leaves child null.
        26 -> with(parcel) {
            val header = RangeUtils.readHeader(parcel)
            var first = 0
            var second: ListHolder? = null
            while (parcel.dataPosition() < header) {
                val posSpec = parcel.readInt()
                when (posSpec.toChar()) {
                    '\u0001' -> first = RangeUtils.readInt(posSpec, parcel)
                    '\u0002' -> second = RangeUtils.readParcelable(
                        parcel,
                        posSpec,
                        ListHolder.CREATOR
                    ) as ListHolder?
                    else -> RangeUtils.skipField(posSpec, parcel)
                }
            }
            RangeUtils.ensureAtEnd(header, parcel)
            NestedHolder(
                amount = first,
                child = second
            )
        }
        // Id 2 reads a typed list of NamedValue through NamedValue.CREATOR. Without that field,
        // items stays null rather than becoming an empty list.
        27 -> with(parcel) {
            val header = RangeUtils.readHeader(parcel)
            var second = 0
            var third: ArrayList<NamedValue>? = null
            while (parcel.dataPosition() < header) {
                val posSpec = parcel.readInt()
                when (posSpec.toChar()) {
                    '\u0001' -> second = RangeUtils.readInt(posSpec, parcel)
                    '\u0002' -> third = RangeUtils.readTypedList(
                        parcel,
                        posSpec,
                        NamedValue.CREATOR
                    )
                    else -> RangeUtils.skipField(posSpec, parcel)
                }
            }
            RangeUtils.ensureAtEnd(header, parcel)
            ListHolder(keep = second, items = third)
        }
        // Ids 1 and 3 are both ints and id 2 is the name string. Only the id each field carries
        // matters, not the order in the stream.
        28 -> with(parcel) {
            val header = RangeUtils.readHeader(parcel)
            var first = 0
            var second: String? = null
            var third = 0
            while (parcel.dataPosition() < header) {
                val posSpec = parcel.readInt()
                when (posSpec.toChar()) {
                    '\u0001' -> first = RangeUtils.readInt(posSpec, parcel)
                    '\u0002' -> second = RangeUtils.readString(posSpec, parcel)
                    '\u0003' -> third = RangeUtils.readInt(posSpec, parcel)
                    else -> RangeUtils.skipField(posSpec, parcel)
                }
            }
            RangeUtils.ensureAtEnd(header, parcel)
            NamedValue(
                id = first,
                name = second,
                age = third
            )
        }
        else -> with(parcel) {
            // Every kind not matched above ends here. stripeStatusCode is optional: a flag int is
            // read first, and the code int only when that flag is nonzero. Example: 1 then 7 give
            // 7, while 0 gives null and the next read is merchantDisplayName.
            ExtendedRecord(
                auth = readString(),
                token = readString(),
                stripePaymentMethod = parcel.readParcelable(
                    ExtendedRecord::class.java.classLoader
                ),
                stripeSetupIntent = readString(),
                stripeCode = readString(),
                stripeError = readString(),
                stripeStatusCode = parcel.readInt().let { present ->
                    takeIf { present != 0 }?.let { parcel.readInt() }
                },
                merchantDisplayName = readString()
            )
        }
    }

    /**
     * Each kind creates an array whose element type is the class createFromParcel builds for the
     * same kind, and the unchecked cast then exposes it as Array<Any?>. JVM arrays keep their
     * element type, so storing an object of another class into the result throws
     * ArrayStoreException. The two when blocks must therefore stay in step, including the else
     * case.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<MicrodepositEntry>(size)
        1 -> arrayOfNulls<ContactDetailsHolder>(size)
        2 -> arrayOfNulls<TokenRecord>(size)
        3 -> arrayOfNulls<ContactDetails>(size)
        4 -> arrayOfNulls<ResolutionResult>(size)
        5 -> arrayOfNulls<TimedEvent>(size)
        6 -> arrayOfNulls<SessionState>(size)
        7 -> arrayOfNulls<ConfigState>(size)
        8 -> arrayOfNulls<ServiceConnectionState>(size)
        9 -> arrayOfNulls<ThreeStringRecord>(size)
        10 -> arrayOfNulls<NoneValue>(size)
        11 -> arrayOfNulls<WrappedResult>(size)
        12 -> arrayOfNulls<ErrorResult>(size)
        13 -> arrayOfNulls<TextPayload>(size)
        14 -> arrayOfNulls<TextIdentifier>(size)
        15 -> arrayOfNulls<TextLabel>(size)
        16 -> arrayOfNulls<PairedRecord>(size)
        17 -> arrayOfNulls<SingleValue>(size)
        18 -> arrayOfNulls<ExtendedPairedRecord>(size)
        19 -> arrayOfNulls<TimestampedRecord>(size)
        20 -> arrayOfNulls<DetailedRecord>(size)
        21 -> arrayOfNulls<NamePair>(size)
        22 -> arrayOfNulls<IntFlagPair>(size)
        23 -> arrayOfNulls<IntentHolder>(size)
        24 -> arrayOfNulls<IntFlagValue>(size)
        25 -> arrayOfNulls<ParcelReader>(size)
        26 -> arrayOfNulls<NestedHolder>(size)
        27 -> arrayOfNulls<ListHolder>(size)
        28 -> arrayOfNulls<NamedValue>(size)
        else -> arrayOfNulls<ExtendedRecord>(size)
    } as Array<Any?>
}
