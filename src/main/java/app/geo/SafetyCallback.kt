/*
 * Rebuilds parcelled objects for 30 record types, with the type chosen by an integer `kind` that
 * is fixed per creator instance. Kinds 0 to 8 read a tagged layout: a header from
 * `RangeUtils.readHeader` gives an end position, and each field carries a tag word, so fields may
 * come in any order or be missing. Every other kind reads fields in a fixed order, and each
 * nullable value is preceded by an int flag. For any kind, `newArray` must pick the same element
 * type that `createFromParcel` builds for that kind.
 */
package app.geo

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.adapters.BitmapDescriptor
import app.financial.AccountDetails
import app.financial.AccountHolder
import app.financial.AccountList
import app.financial.AccountListing
import app.financial.AccountPage
import app.financial.AccountRecord
import app.financial.AccountUpdate
import app.financial.AccountWrapper
import app.financial.Address
import app.financial.Amount
import app.financial.BalanceRecord
import app.financial.BalanceRefreshInfo
import app.financial.BankDetails
import app.financial.CancelledDetails
import app.financial.ContactInfo
import app.financial.CountMap
import app.financial.CountryMap
import app.financial.ExtraData
import app.financial.Identifier
import app.financial.ItemSummary
import app.financial.ParcelList
import app.financial.ResponseData
import app.financial.ResultFields
import app.financial.SessionDetails
import app.financial.SessionLink
import app.financial.TokenHolder
import app.financial.TokenPayload
import app.financial.TokenResult
import app.parceling.RangeUtils
import app.parceling.RangeUtils.finishHeader
import app.parceling.RangeUtils.readBoolean
import app.parceling.RangeUtils.readDouble
import app.parceling.RangeUtils.readFloat
import app.parceling.RangeUtils.readIBinder
import app.parceling.RangeUtils.readInt
import app.parceling.RangeUtils.readNullableFloat
import app.parceling.RangeUtils.readParcelable
import app.parceling.RangeUtils.readString
import app.parceling.RangeUtils.readTypedList
import app.parceling.RangeUtils.skipUnknownField
import app.wrappers.ObjectWrapperUtil
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.stripe.android.financialconnections.model.Balance
import com.stripe.android.financialconnections.model.BalanceRefresh
import com.stripe.android.financialconnections.model.FinancialConnectionsAccount
import com.stripe.android.financialconnections.model.FinancialConnectionsSession

/**
 * One instance serves one kind. A `kind` outside 0..28 falls to the final branch of both methods,
 * so that creator reads and allocates `CancelledDetails`.
 */
class SafetyCallback(
    @JvmField val kind: Int
) : Parcelable.Creator<Any> {
    /**
     * Reads the parcel from its current position and leaves it just past this record, so nested
     * records can be read in sequence. Bytes must be consumed in exactly the order the writer
     * wrote them; reading one field too few or too many shifts every later field.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Tagged layout for `StyleOptions`. A field that is absent keeps the initial value of its
        // local variable.
        0 -> {
            // `len` is compared against `dataPosition()`, so it acts as an absolute end offset in
            // the parcel, not as a byte count relative to the start.
            val len = RangeUtils.readHeader(parcel)
            var fillColor = 0
            var handlerBinder: android.os.IBinder? = null
            var label: String? = null
            var strokeColor = 0
            // Runs until the read position reaches the record end. Each branch's reader must
            // advance past its field for the loop to progress.
            while (parcel.dataPosition() < len) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0002' -> label = readString(raw, parcel)
                    '\u0003' -> handlerBinder = readIBinder(raw, parcel)
                    '\u0004' -> fillColor = readInt(raw, parcel)
                    '\u0005' -> strokeColor = readInt(raw, parcel)
                    else -> skipUnknownField(raw, parcel)
                }
            }
            // Called after the loop, with the same `len` that `readHeader` returned.
            finishHeader(len, parcel)
            // Each colour is assigned twice, and the parsed value is written last. The result
            // therefore always holds the parcelled colour, or 0 when that tag was missing.
            StyleOptions().apply {
                this.fillColor = 0xFFB31412.toInt()
                this.strokeColor = 0xFF000000.toInt()
                this.label = label
                // A missing binder leaves `handler` null. Otherwise the binder is converted by
                // `ObjectWrapperUtil.toClient` and wrapped in a `BitmapDescriptor`.
                this.handler = handlerBinder?.let { BitmapDescriptor(ObjectWrapperUtil.toClient(it)) }
                this.fillColor = fillColor
                this.strokeColor = strokeColor
            }
        }
        // Tagged layout for `LatLngBounds`: tag 2 is the south-west corner and tag 3 is the
        // north-east corner.
        1 -> {
            val len = RangeUtils.readHeader(parcel)
            var ne: LatLng? = null
            var sw: LatLng? = null
            while (parcel.dataPosition() < len) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0002' -> sw = readParcelable(parcel, raw, LatLng.CREATOR)
                    '\u0003' -> ne = readParcelable(parcel, raw, LatLng.CREATOR)
                    else -> skipUnknownField(raw, parcel)
                }
            }
            finishHeader(len, parcel)
            // If either corner tag is absent, `!!` throws a `NullPointerException`, so both
            // corners are required.
            LatLngBounds(sw!!, ne!!)
        }
        // Tagged layout for `LatLng`. A missing tag leaves its coordinate at 0.0.
        2 -> {
            val len = RangeUtils.readHeader(parcel)
            var lat = 0.0
            var lng = 0.0
            while (parcel.dataPosition() < len) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0002' -> lat = readDouble(raw, parcel)
                    '\u0003' -> lng = readDouble(raw, parcel)
                    else -> skipUnknownField(raw, parcel)
                }
            }
            finishHeader(len, parcel)
            LatLng(lat, lng)
        }
        // Tagged layout with a single optional string, which stays null when tag 2 is absent.
        3 -> {
            val len = RangeUtils.readHeader(parcel)
            var description: String? = null
            while (parcel.dataPosition() < len) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0002' -> description = readString(raw, parcel)
                    else -> skipUnknownField(raw, parcel)
                }
            }
            finishHeader(len, parcel)
            ImageMetadata(description)
        }
        4 -> {
            val len = RangeUtils.readHeader(parcel)
            var position: LatLng? = null
            var title: String? = null
            var snippet: String? = null
            var iconBinder: android.os.IBinder? = null
            var anchorU = 0f
            var anchorV = 0f
            var draggable = false
            var visible = false
            var flat = false
            var rotation = 0f
            var infoWindowAnchorU = 0.5f
            var infoWindowAnchorV = 0f
            var alpha = 1f
            var elevation = 0f
            var zIndex = 0
            var infoBinder: android.os.IBinder? = null
            var priority = 0
            var tag: String? = null
            var weight = 0f
            while (parcel.dataPosition() < len) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0002' -> position = readParcelable(parcel, raw, LatLng.CREATOR)
                    '\u0003' -> title = readString(raw, parcel)
                    '\u0004' -> snippet = readString(raw, parcel)
                    '\u0005' -> iconBinder = readIBinder(raw, parcel)
                    '\u0006' -> anchorU = readFloat(raw, parcel)
                    '\u0007' -> anchorV = readFloat(raw, parcel)
                    '\b' -> draggable = readBoolean(raw, parcel)
                    '\t' -> visible = readBoolean(raw, parcel)
                    '\n' -> flat = readBoolean(raw, parcel)
                    '\u000B' -> rotation = readFloat(raw, parcel)
                    '\u000C' -> infoWindowAnchorU = readFloat(raw, parcel)
                    '\r' -> infoWindowAnchorV = readFloat(raw, parcel)
                    '\u000E' -> alpha = readFloat(raw, parcel)
                    '\u000F' -> elevation = readFloat(raw, parcel)
                    '\u0011' -> zIndex = readInt(raw, parcel)
                    '\u0012' -> infoBinder = readIBinder(raw, parcel)
                    '\u0013' -> priority = readInt(raw, parcel)
                    '\u0014' -> tag = readString(raw, parcel)
                    '\u0015' -> weight = readFloat(raw, parcel)
                    else -> skipUnknownField(raw, parcel)
                }
            }
            finishHeader(len, parcel)
            // The default block runs first and the parsed locals run last, so every listed
            // property ends up with the parsed or local-default value.
            MarkerOptions(0).apply {
                this.anchorU = 0.5f
                this.anchorV = 1f
                this.visible = true
                this.flat = false
                this.rotation = 0f
                this.infoWindowAnchorU = 0.5f
                this.infoWindowAnchorV = 0f
                this.alpha = 1f
                this.zIndex = 0
                this.position = position
                this.title = title
                this.snippet = snippet
                this.icon = iconBinder?.let { BitmapDescriptor(ObjectWrapperUtil.toClient(it)) }
                this.anchorU = anchorU
                this.anchorV = anchorV
                this.draggable = draggable
                this.visible = visible
                this.flat = flat
                this.rotation = rotation
                this.infoWindowAnchorU = infoWindowAnchorU
                this.infoWindowAnchorV = infoWindowAnchorV
                this.alpha = alpha
                this.elevation = elevation
                this.zIndex = zIndex
                this.priority = priority
                // The info binder is converted by `toClient`, then unwrapped and cast to `View?`.
                // When `toClient` yields null, `infoWindow` is null.
                this.infoWindow = ObjectWrapperUtil.toClient(infoBinder)
                    ?.let { ObjectWrapperUtil.unwrapView(it) as View? }
                this.tag = tag
                this.weight = weight
            }
        }
        // Tagged layout pairing an int index with an optional float. `readNullableFloat` lets
        // `level` remain null.
        5 -> {
            val len = RangeUtils.readHeader(parcel)
            var index = 0
            var level: Float? = null
            while (parcel.dataPosition() < len) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0002' -> index = readInt(raw, parcel)
                    '\u0003' -> level = readNullableFloat(raw, parcel)
                    else -> skipUnknownField(raw, parcel)
                }
            }
            finishHeader(len, parcel)
            ZoomLevel(index, level)
        }
        // Tagged layout. The third field is a nested `StyleOptions` record, read through that
        // type's `CREATOR`.
        6 -> {
            val len = RangeUtils.readHeader(parcel)
            var radius = 0
            var color = 0
            var label: StyleOptions? = null
            while (parcel.dataPosition() < len) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0002' -> radius = readInt(raw, parcel)
                    '\u0003' -> color = readInt(raw, parcel)
                    '\u0004' -> label = readParcelable(parcel, raw, StyleOptions.CREATOR)
                    else -> skipUnknownField(raw, parcel)
                }
            }
            finishHeader(len, parcel)
            ColorBundle(radius, color, label)
        }
        // Tagged polygon layout with three typed lists and two nested `ShapeConfig` records. Any
        // list or record whose tag is missing is passed to `PolygonOptions` as null rather than
        // empty.
        7 -> {
            val len = RangeUtils.readHeader(parcel)
            var vertices: ArrayList<LatLng>? = null
            var borderWidth = 0f
            var borderColor = 0
            var depth = 0f
            var isTappable = false
            var isVisible = false
            var isGeodesic = false
            var outlineStyle: ShapeConfig? = null
            var selectionStyle: ShapeConfig? = null
            var tintColor = 0
            var focusLevels: ArrayList<ZoomLevel>? = null
            var structure: ArrayList<SpanInfo>? = null
            while (parcel.dataPosition() < len) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0002' -> vertices = readTypedList(parcel, raw, LatLng.CREATOR)
                    '\u0003' -> borderWidth = readFloat(raw, parcel)
                    '\u0004' -> borderColor = readInt(raw, parcel)
                    '\u0005' -> depth = readFloat(raw, parcel)
                    '\u0006' -> isTappable = readBoolean(raw, parcel)
                    '\u0007' -> isVisible = readBoolean(raw, parcel)
                    '\b' -> isGeodesic = readBoolean(raw, parcel)
                    '\t' -> outlineStyle = readParcelable(parcel, raw, ShapeConfig.CREATOR)
                    '\n' -> selectionStyle = readParcelable(parcel, raw, ShapeConfig.CREATOR)
                    '\u000B' -> tintColor = readInt(raw, parcel)
                    '\u000C' -> focusLevels = readTypedList(parcel, raw, ZoomLevel.CREATOR)
                    '\r' -> structure = readTypedList(parcel, raw, SpanInfo.CREATOR)
                    else -> skipUnknownField(raw, parcel)
                }
            }
            finishHeader(len, parcel)
            PolygonOptions(
                vertices, borderWidth, borderColor, depth, isTappable, isVisible, isGeodesic,
                outlineStyle, selectionStyle, tintColor, focusLevels, structure
            )
        }
        // Tagged layout holding one binder, which stays null when tag 2 is absent.
        8 -> {
            val len = RangeUtils.readHeader(parcel)
            var impl: android.os.IBinder? = null
            while (parcel.dataPosition() < len) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0002' -> impl = readIBinder(raw, parcel)
                    else -> skipUnknownField(raw, parcel)
                }
            }
            finishHeader(len, parcel)
            TileProviderHolder(impl)
        }
        // Kinds from here onward have no header or tags. Fields are read positionally, and no end
        // check exists, so the writer's order is the only contract.
        9 -> {
            val description = parcel.readString()
            val balance = parcel.readInt()
            // The int flag decides whether an `Amount` follows. With flag 0 no `Amount` bytes are
            // consumed, and `breakdown` is null.
            val breakdown = if (balance == 0) null else Amount.CREATOR.createFromParcel(parcel)
            TokenPayload(breakdown, description)
        }
        // The map is written as a count followed by that many string key and int value pairs. Then
        // come an enum name and two flagged optional records.
        10 -> {
            val accountId = parcel.readInt()
            val entryCount = parcel.readInt()
            // A negative `entryCount` makes the `LinkedHashMap` constructor throw
            // `IllegalArgumentException`. Duplicate keys overwrite earlier ones, so the map can
            // hold fewer entries than the count, while insertion order is kept.
            val map = LinkedHashMap<String?, Int>(entryCount)
            for (i in 0 until entryCount) {
                map[parcel.readString()] = parcel.readInt()
            }
            // A null name throws at `!!`, and a name that is not a constant of `Balance.Type`
            // makes `valueOf` throw `IllegalArgumentException`.
            val state = Balance.Type.valueOf(parcel.readString()!!)
            val nullBalance = parcel.readInt()
            val balanceStatus = if (nullBalance == 0) null else CountryMap.CREATOR.createFromParcel(parcel)
            val centralBalance = parcel.readInt()
            val countryMap = if (centralBalance == 0) null else CountMap.CREATOR.createFromParcel(parcel)
            BalanceRecord(accountId, map, state, balanceStatus, countryMap)
        }
        // The status string is read only when its flag is nonzero. The trailing int is always
        // present.
        11 -> {
            val nullStatus = parcel.readInt()
            val status = if (nullStatus == 0) null else BalanceRefresh.BalanceRefreshStatus.valueOf(parcel.readString()!!)
            val lastChecked = parcel.readInt()
            BalanceRefreshInfo(status, lastChecked)
        }
        // Four strings in fixed order, any of which may be null.
        12 -> {
            val login = parcel.readString()
            val password = parcel.readString()
            val secureToken = parcel.readString()
            val responseBody = parcel.readString()
            ResultFields(login, password, secureToken, responseBody)
        }
        // A count followed by that many parcelables, loaded with `ParcelList`'s class loader.
        // Elements may be null. A negative count throws in the `ArrayList` constructor.
        13 -> {
            val size = parcel.readInt()
            val aggregate = ArrayList<Parcelable?>(size)
            for (i in 0 until size) {
                aggregate += parcel.readParcelable<Parcelable>(ParcelList::class.java.classLoader)
            }
            ParcelList(aggregate)
        }
        // The `Amount` sits between the two strings and is present only when the middle int is
        // nonzero.
        14 -> {
            val description = parcel.readString()
            val optionIndex = parcel.readInt()
            val token = if (optionIndex == 0) null else Amount.CREATOR.createFromParcel(parcel)
            val formToken = parcel.readString()
            ItemSummary(description, token, formToken)
        }
        // The flag tells whether the map exists at all. A flag of 0 gives a null map, which is
        // distinct from an empty map written as flag 1 and count 0.
        15 -> {
            val hasCountryMap = parcel.readInt()
            val countryMap = if (hasCountryMap == 0) {
                null
            } else {
                val entryCount = parcel.readInt()
                val map = LinkedHashMap<String?, Int>(entryCount)
                var i = 0
                while (i != entryCount) {
                    map[parcel.readString()] = parcel.readInt()
                    i++
                }
                map
            }
            CountryMap(countryMap)
        }
        // The three nested records are read without presence flags, so the writer must always emit
        // them in this exact position.
        16 -> {
            val id = parcel.readString()
            val disclosureCode = parcel.readString()
            val mailingAddress = AccountList.CREATOR.createFromParcel(parcel)
            val urlPath = parcel.readString()
            val cancelledDetails = AccountUpdate.CREATOR.createFromParcel(parcel)
            val contactInfo = ContactInfo.CREATOR.createFromParcel(parcel)
            val zipCode = parcel.readString()
            SessionDetails(id, disclosureCode, mailingAddress, urlPath, cancelledDetails, contactInfo, zipCode)
        }
        // A count followed by that many `ItemSummary` records, with no per-element null flags.
        17 -> {
            val size = parcel.readInt()
            val idToken = ArrayList<ItemSummary>(size)
            for (i in 0 until size) {
                idToken += ItemSummary.CREATOR.createFromParcel(parcel)
            }
            AccountList(idToken)
        }
        // Same flagged-map layout as kind 15. A null map and an empty map are encoded differently.
        18 -> {
            val hasMap = parcel.readInt()
            val map = if (hasMap == 0) {
                null
            } else {
                val entryCount = parcel.readInt()
                val localMap = LinkedHashMap<String?, Int>(entryCount)
                for (i in 0 until entryCount) {
                    localMap[parcel.readString()] = parcel.readInt()
                }
                localMap
            }
            CountMap(map)
        }
        // Optional `Amount` behind a flag, followed by an always-present string.
        19 -> {
            val tokenPayload = parcel.readInt()
            val breakdown = if (tokenPayload == 0) null else Amount.CREATOR.createFromParcel(parcel)
            val token = parcel.readString()
            TokenResult(breakdown, token)
        }
        // Starts with a nested `AccountPage` record, which has no flag, then five strings.
        20 -> {
            val paymentRequest = AccountPage.CREATOR.createFromParcel(parcel)
            val method = parcel.readString()
            val targetUrl = parcel.readString()
            val cartToken = parcel.readString()
            val optionId = parcel.readString()
            val status = parcel.readString()
            AccountUpdate(paymentRequest, method, targetUrl, cartToken, optionId, status)
        }
        // Count-prefixed `ItemSummary` list. The `!=` loop with a negative size is never reached,
        // because the `ArrayList` constructor throws first.
        21 -> {
            val size = parcel.readInt()
            val selection = ArrayList<ItemSummary>(size)
            var i = 0
            while (i != size) {
                selection += ItemSummary.CREATOR.createFromParcel(parcel)
                i += 1
            }
            AccountPage(selection)
        }
        // Wraps one optional `ExtraData` record, read only when its flag is nonzero.
        22 -> {
            val nullData = parcel.readInt()
            val data = if (nullData == 0) null else ExtraData.CREATOR.createFromParcel(parcel)
            AccountWrapper(data)
        }
        // A mandatory `Amount`, read with no presence flag.
        23 -> {
            val amount = Amount.CREATOR.createFromParcel(parcel)
            TokenHolder(amount)
        }
        // A single string that may be null.
        24 -> {
            val methodId = parcel.readString()
            Identifier(methodId)
        }
        // The longest positional record. Its enum fields are stored as constant names and parsed
        // with `valueOf`, so a renamed constant on the writer side makes reading throw.
        25 -> {
            val category = FinancialConnectionsAccount.Category.valueOf(parcel.readString()!!)
            val amount = parcel.readInt()
            val formToken = parcel.readString()
            val cartId = parcel.readString()
            // Booleans are written as ints. Any nonzero value reads as true, so 2 counts as true
            // as well.
            val requestId = parcel.readInt() != 0
            val quickCheck = FinancialConnectionsAccount.Status.valueOf(parcel.readString()!!)
            val qualifier = FinancialConnectionsAccount.Subcategory.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            val methods = ArrayList<FinancialConnectionsAccount.SupportedPaymentMethodTypes>(size)
            for (i in 0 until size) {
                methods += FinancialConnectionsAccount.SupportedPaymentMethodTypes.valueOf(parcel.readString()!!)
            }
            // Each optional record is guarded by its own int flag, read immediately before it.
            val hasBalance = parcel.readInt()
            val balance = if (hasBalance == 0) null else BalanceRecord.CREATOR.createFromParcel(parcel)
            val hasBalanceRefresh = parcel.readInt()
            val balanceRefresh = if (hasBalanceRefresh == 0) null else BalanceRefreshInfo.CREATOR.createFromParcel(parcel)
            val label = parcel.readString()
            val lastFour = parcel.readString()
            val displayName = parcel.readString()
            val nullDetails = parcel.readInt()
            val details = if (nullDetails == 0) null else AccountDetails.CREATOR.createFromParcel(parcel)
            val nullPermissions = parcel.readInt()
            // The flag separates a null permissions list from an empty one. When set, a count and
            // that many enum names follow.
            val permissions = if (nullPermissions == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<FinancialConnectionsAccount.Permissions>(size)
                for (i in 0 until size) {
                    list += FinancialConnectionsAccount.Permissions.valueOf(parcel.readString()!!)
                }
                list
            }
            AccountRecord(
                category, amount, formToken, cartId, requestId, quickCheck,
                qualifier, methods, balance, balanceRefresh, label, lastFour,
                displayName, details, permissions
            )
        }
        // Count-prefixed `AccountRecord` list, each element read by that type's `CREATOR`,
        // followed by a boolean, a string and two optional ints.
        26 -> {
            val size = parcel.readInt()
            val res = ArrayList<AccountRecord>(size)
            for (i in 0 until size) {
                res += AccountRecord.CREATOR.createFromParcel(parcel)
            }
            val payload = parcel.readInt() != 0
            val fields = parcel.readString()
            val nullLimit = parcel.readInt()
            // An optional int uses two ints on the wire, a flag and then the value, so a null
            // limit consumes one int and a present limit consumes two.
            val quantityLimit = if (nullLimit == 0) null else parcel.readInt()
            val nullOffset = parcel.readInt()
            // The condition is written the other way round from the line above, but it means the
            // same thing: nonzero reads the value, zero gives null.
            val offset = if (nullOffset != 0) parcel.readInt() else null
            AccountListing(res, payload, fields, quantityLimit, offset)
        }
        // Two booleans decoded from ints, with each optional `Amount` and the optional count read
        // behind their own flags.
        27 -> {
            val verified = parcel.readInt()
            val accepted = verified != 0
            val cashBack = parcel.readString()
            val points = parcel.readInt()
            val status = points != 0
            val holder = parcel.readString()
            val nullBalance = parcel.readInt()
            val balance = if (nullBalance == 0) null else Amount.CREATOR.createFromParcel(parcel)
            val reward1 = parcel.readInt()
            val reward = if (reward1 == 0) null else Amount.CREATOR.createFromParcel(parcel)
            val reward2 = parcel.readInt()
            val rewardCount = if (reward2 == 0) null else parcel.readInt()
            val note = parcel.readString()
            BankDetails(accepted, cashBack, status, holder, balance, reward, rewardCount, note)
        }
        // Two optional `AccountListing` records come first, each behind a flag. Local names such
        // as `remainingAttempts` and `secretKey` hold only those flags and the boolean.
        28 -> {
            val sessionId = parcel.readString()
            val formToken = parcel.readString()
            val sessionDetails = parcel.readInt()
            val firstListing = if (sessionDetails == 0) null else AccountListing.CREATOR.createFromParcel(parcel)
            val remainingAttempts = parcel.readInt()
            val secondListing = if (remainingAttempts == 0) null else AccountListing.CREATOR.createFromParcel(parcel)
            val secretKey = parcel.readInt()
            val readyToRetry = secretKey != 0
            // Loaded with `ResponseData`'s class loader. The value may be null, and its concrete
            // class is recorded in the parcel itself.
            val readiness = parcel.readParcelable<SessionLink>(ResponseData::class.java.classLoader)
            val crId = parcel.readString()
            val description = parcel.readString()
            val optionId = parcel.readInt()
            val address = if (optionId == 0) null else Address.CREATOR.createFromParcel(parcel)
            val clientAddress2 = parcel.readInt()
            val sessionStatus = if (clientAddress2 == 0) null else FinancialConnectionsSession.Status.valueOf(parcel.readString()!!)
            // The flag is read and tested inline: nonzero reads an `AccountHolder`, zero leaves
            // null.
            val accountHolder = if (parcel.readInt() != 0) AccountHolder.CREATOR.createFromParcel(parcel) else null
            ResponseData(sessionId, formToken, firstListing, secondListing, readyToRetry, readiness, crId, description, address, sessionStatus, accountHolder)
        }
        else -> {
            // Every kind not matched above lands here and reads one enum name. A null or unknown
            // name throws.
            CancelledDetails(FinancialConnectionsSession.StatusDetails.Cancelled.Reason.valueOf(parcel.readString()!!))
        }
    }

    /**
     * Allocates an array of the same element type that `createFromParcel` returns for this `kind`,
     * with every slot null.
     */
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        // The cast to `Array<Any?>` is unchecked. It succeeds at run time because JVM arrays are
        // covariant, and the array keeps its real element type.
        0 -> arrayOfNulls<StyleOptions>(size) as Array<Any?>
        1 -> arrayOfNulls<LatLngBounds>(size) as Array<Any?>
        2 -> arrayOfNulls<LatLng>(size) as Array<Any?>
        3 -> arrayOfNulls<ImageMetadata>(size) as Array<Any?>
        4 -> arrayOfNulls<MarkerOptions>(size) as Array<Any?>
        5 -> arrayOfNulls<ZoomLevel>(size) as Array<Any?>
        6 -> arrayOfNulls<ColorBundle>(size) as Array<Any?>
        7 -> arrayOfNulls<PolygonOptions>(size) as Array<Any?>
        8 -> arrayOfNulls<TileProviderHolder>(size) as Array<Any?>
        9 -> arrayOfNulls<TokenPayload>(size) as Array<Any?>
        10 -> arrayOfNulls<BalanceRecord>(size) as Array<Any?>
        11 -> arrayOfNulls<BalanceRefreshInfo>(size) as Array<Any?>
        12 -> arrayOfNulls<ResultFields>(size) as Array<Any?>
        13 -> arrayOfNulls<ParcelList>(size) as Array<Any?>
        14 -> arrayOfNulls<ItemSummary>(size) as Array<Any?>
        15 -> arrayOfNulls<CountryMap>(size) as Array<Any?>
        16 -> arrayOfNulls<SessionDetails>(size) as Array<Any?>
        17 -> arrayOfNulls<AccountList>(size) as Array<Any?>
        18 -> arrayOfNulls<CountMap>(size) as Array<Any?>
        19 -> arrayOfNulls<TokenResult>(size) as Array<Any?>
        20 -> arrayOfNulls<AccountUpdate>(size) as Array<Any?>
        21 -> arrayOfNulls<AccountPage>(size) as Array<Any?>
        22 -> arrayOfNulls<AccountWrapper>(size) as Array<Any?>
        23 -> arrayOfNulls<TokenHolder>(size) as Array<Any?>
        24 -> arrayOfNulls<Identifier>(size) as Array<Any?>
        25 -> arrayOfNulls<AccountRecord>(size) as Array<Any?>
        26 -> arrayOfNulls<AccountListing>(size) as Array<Any?>
        27 -> arrayOfNulls<BankDetails>(size) as Array<Any?>
        28 -> arrayOfNulls<ResponseData>(size) as Array<Any?>
        else -> arrayOfNulls<CancelledDetails>(size) as Array<Any?>
    }
}
