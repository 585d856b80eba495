package app.core2

import futures.ImageCodecCallback
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource
import app.dispatch.TaggedDelegate
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.PaymentMethod
import com.google.android.gms.maps.internal.zzk as MapFragmentDelegate
import app.core3.MultiplexedHandler
import app.callbacks.CameraAccessWrapperException
import app.callbacks.CameraAvailabilityListener
import app.callbacks.CameraDeviceStateBridge
import app.cache.Digester
import app.context.LocationState
import pools.DependencyInsertAdapter
import androidx.core.util.Pools.Pool
import app.geometry.Point2
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo
import java.util.concurrent.Executor
import helpers.SharedHelpers
import androidx.room.util.query
import com.google.android.gms.maps.OnMapReadyCallback
import androidx.room.RoomSQLiteQuery
import recycler.BaseViewHolder
import recycler.ViewHolderInfo
import androidx.room.util.getColumnIndexOrThrow
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import cameraconfig.AlertDialogHelper
import location.LocationUtils
import com.google.zxing.NotFoundException
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.BitArray
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import results.CoroutineUtils
import androidx.constraintlayout.core.PriorityGoalRow
import androidx.constraintlayout.core.SolverVariable
import kotlin.Pair
import com.google.android.material.bottomsheet.BottomSheetDialog
import threadmap.ThreadLocalDefaults
import threadmap.ThreadLocalStore
import androidx.constraintlayout.widget.ConstraintSet.Constraint
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintAttribute
import android.hardware.camera2.CameraManager.AvailabilityCallback
import glideutil.HexChars
import com.bumptech.glide.util.LruCache
import com.bumptech.glide.util.pool.FactoryPools
import typetokens.CoordinateListToken
import typetokens.FareListToken
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.EncodeStrategy
import com.google.android.gms.maps.model.RuntimeRemoteException
import mathutil.RangeUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.maps.android.SphericalUtil
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.Repository.database.Model.Ridemodel.ManualRideEndParamsModel
import com.talrador.baseapp.Repository.database.Model.TollModel.AllCityTollModel
import com.talrador.baseapp.Repository.database.Model.TollModel.TollEndInputModel
import com.talrador.baseapp.Repository.database.Model.TollModel.TollListItemModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportFareDBModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportListItemDBModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportLocationLocalModel
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.model.ServerRequestModel.VerifyCardPaymentGateWayRequestModel
import com.talrador.baseapp.View.model.waitingcharge.WaitingChargeModel
import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.drawable.BitmapDrawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import androidx.work.impl.WorkDatabase_Impl
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Implements Glide's ResourceEncoder for BitmapDrawable and Stripe's ApiResultCallback, so the
 * same object can be handed to either library. encode reads owner as a BitmapPool and payload as a
 * BitmapEncoder, while onSuccess acts only when kind is 12.
 */
open class BookingLoader : ResourceEncoder<BitmapDrawable>, ApiResultCallback<Any?> {

    /**
     * Role selector fixed by the constructor. Only onScratchComplete, onSuccess and toString test
     * it. Every other method casts owner and payload straight to the types its role expects, so
     * calling it on an instance built for another role fails at the cast.
     */
    val kind: Int

    /**
     * Main collaborator for the current role, for example the AppDB, the WorkDatabase_Impl, the
     * HybridBinarizer, the LruCache, the view-holder ArrayMap or the activity that receives
     * callbacks. Each method reads it with an unchecked cast.
     */
    var owner: Any? = null

    /**
     * Second value for the role, such as a ride id string, a pool, a cached BitMatrix, a
     * SparseArray of parsed sets, a request model or a dialog. It is a var because getBlackMatrix
     * stores its computed matrix here, so later calls return the same object.
     */
    var payload: Any? = null

    /**
     * Generic constructor for roles whose owner and payload come from the caller. Note the
     * argument order, payload before owner, which is the reverse of the next constructor.
     */
    constructor(kind: Int, payload: Any?, owner: Any?) {
        this.kind = kind
        this.payload = payload
        this.owner = owner
    }

    /**
     * Same as the previous constructor but with owner before payload; flag is accepted but never
     * stored or read.
     */
    constructor(kind: Int, owner: Any?, payload: Any?, flag: Boolean) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
    }

    /**
     * Leaves owner and payload null. Only methods that cope with null fields work until they are
     * set, such as getDialog, which throws its own exception, or the default branch of toString.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Map-fragment role (kind 8) keeps the delegate in payload and the fragment in owner.
     * Preconditions.checkNotNull rejects a null fragment with a NullPointerException, so
     * construction fails instead of storing null.
     */
    constructor(fragment: SupportMapFragment, delegate: MapFragmentDelegate) {
        kind = 8
        payload = delegate
        Preconditions.checkNotNull(fragment)
        owner = fragment
    }


    /**
     * WorkManager dependency role (kind 0): owner is the generated database that
     * getDependentWorkIds queries, and payload is a DependencyInsertAdapter built over that same
     * database.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        owner = database
        payload = DependencyInsertAdapter(database, 10)
    }

    /**
     * Ride role (kind 6): owner is the app database and payload is the ride id that the ride-end
     * methods compare against stored rows.
     */
    constructor(appDB: AppDB, rideId: String) {
        kind = 6
        owner = appDB
        payload = rideId
    }

    /**
     * Binarizer role (kind 11): payload starts null and becomes the cached BitMatrix after the
     * first getBlackMatrix call.
     */
    constructor(binarizer: HybridBinarizer) {
        kind = 11
        owner = binarizer
    }

    /**
     * Goal-row role (kind 14) keeps the row in payload. toString for this kind reads the goal
     * variable from owner, not from payload.
     */
    constructor(row: PriorityGoalRow) {
        kind = 14
        payload = row
    }


    /**
     * Kind 15 (reward sheet's scratch card, owner the sheet binding, payload the sheet): a card
     * scratched for the first time is reported to the backend and counts as scratched from then on;
     * the answer marks it in the redeem list (the sheet's RewardCallback kind 1) and its reward
     * points become the list's total.
     */
    fun onScratchComplete() {
        // Any other kind returns before the payload cast, so calling this on a non-reward instance
        // does nothing.
        if (kind != 15) return
        val sheet = payload as app.data.service.RewardsDetailFragment
        val reward = sheet.rewardItem
        if (reward.isCouponScratched || reward.isExpired) return
        // The card is marked before the request is sent. A second call while the request is
        // running returns at the guard above, so the card is reported once, and the mark stays
        // even if the answer is not a success.
        reward.isCouponScratched = true
        val redeem = sheet.viewModel!!.fragment
        // The observer is bound to the redeem fragment's view lifecycle, so answers that arrive
        // after that view is destroyed are not delivered.
        sheet.commonViewModel!!.scratchReward(reward.id).observe(redeem.viewLifecycleOwner) { answer ->
            if (answer.status != app.chart.ResourceStatus.SUCCESS) return@observe
            sheet.viewModel.invoke(reward.id)
            answer.data?.let { redeem.totalPoints = it.rewardPoints.toInt() }
            // Runs after every successful answer, so when data is null the title still shows the
            // previous total.
            redeem.binding?.titleView?.text = redeem.totalPoints.toString()
        }
    }

    /**
     * Loads every waiting-charge row, then sums the closed intervals of the active ride. Rows are
     * scanned in cursor order. Counting starts at the first row whose rideId equals payload, and
     * every later row counts too, whatever its ride id.
     */
    fun getWaitingChargeMinutes(): Int {
        val dao = (owner as AppDB).waitingChargeDao()
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM WAITING_CHARGE_TABLE", 0)
        val database = dao.database as AppDB_Impl
        // Room forbids this blocking query inside a suspending transaction; the assert throws
        // before the cursor is opened.
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        // The finally block closes the cursor and releases the pooled statement even when a column
        // is missing or a !! fails, so later acquire calls can reuse the statement.
        val token: ArrayList<WaitingChargeModel> = try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val fromIndex = getColumnIndexOrThrow(cursor, "fromTimeStamp")
            val toIndex = getColumnIndexOrThrow(cursor, "toTimeStamp")
            val rideIdIndex = getColumnIndexOrThrow(cursor, "rideId")
            val charges = ArrayList<WaitingChargeModel>(cursor.count)
            while (cursor.moveToNext()) {
                val id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                val fromTimeStamp = cursor.getLong(fromIndex)
                val toTimeStamp = cursor.getLong(toIndex)
                val rideId = if (cursor.isNull(rideIdIndex)) null else cursor.getString(rideIdIndex)
                // A row with a null id or rideId makes the !! throw a NullPointerException, which
                // aborts the whole calculation.
                charges.add(WaitingChargeModel(id!!, fromTimeStamp, toTimeStamp, rideId!!))
            }
            charges
        } finally {
            cursor.close()
            statement.release()
        }
        var totalMillis = 0L
        var hasActiveRide = false
        for ((idx, entry) in token.withIndex()) {
            // Once set, hasActiveRide is never cleared, so it works as a start marker rather than
            // a per-row match.
            if (!hasActiveRide) {
                hasActiveRide = entry.rideId == (payload as String?)
            }

            if (hasActiveRide) {
                // the last open interval is still running
                if (idx == token.size - 1 && entry.fromTimeStamp != 0L && entry.toTimeStamp == 0L) {
                    // Only the loaded model gets the current time, so each call measures the open
                    // interval up to that moment.
                    entry.toTimeStamp = System.currentTimeMillis()
                }
                if (entry.fromTimeStamp != 0L && entry.toTimeStamp != 0L) {
                    // A row with either timestamp at zero adds nothing, except the last row, which
                    // the step above has just closed.
                    totalMillis += (entry.toTimeStamp - entry.fromTimeStamp)
                }
            }
        }
        // toMinutes rounds down to whole minutes. Intervals 1000 to 61000 and 70000 to 130000 give
        // 120000 ms, which becomes 2 before RangeUtils.formatMinutes turns it into the returned
        // Int.
        return RangeUtils.formatMinutes(TimeUnit.MILLISECONDS.toMinutes(totalMillis))
    }

    /**
     * Unwraps the drawable's bitmap and wraps it again as a BitmapResource tied to the pool in
     * owner. It then leaves the file writing and the Boolean result to the BitmapEncoder in
     * payload.
     */
    override fun encode(bitmapRef: Resource<BitmapDrawable>, target: File, options: Options): Boolean {
        val bitmap = bitmapRef.get().bitmap
        val bitmapPool = owner as BitmapPool

        return (payload as BitmapEncoder).encode(BitmapResource(bitmap, bitmapPool), target, options)
    }

    /**
     * Records the post-layout info for a holder. It creates or reuses the holder's ViewHolderInfo
     * in the owner map and sets bit 8, which the operator get below reads back as postInfo.
     */
    open fun get(holder: BaseViewHolder, info: ItemHolderInfo?) {
        val viewMap = owner as ArrayMap<BaseViewHolder, ViewHolderInfo>
        // A holder not yet in the map gives null here, so the first call for a holder takes a
        // record from the ViewHolderInfo pool.
        var viewInfo = viewMap.getOrDefault(holder, null)
        if (viewInfo == null) {
            viewInfo = ViewHolderInfo.obtain()
            viewMap.put(holder, viewInfo)
        }

        viewInfo.postInfo = info
        viewInfo.flags = viewInfo.flags or 8
    }

    // Stripe's answer for the card check (kind 12): an error goes to onResultReceived, a payment
    // method to onCardVerified.
    override fun onError(e: Exception) = onResultReceived(e)

    /**
     * Reached only through onError; the activity in owner shows the exception.
     */
    fun onResultReceived(result: Exception) {
        val activity = owner as DebitCreditCardAddNewActivity

        activity.showError(result)
    }

    /**
     * Tells Glide that the encoded file holds the transformed bitmap rather than the original
     * source data.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.TRANSFORMED
    }

    /**
     * Reads without a lock. It looks up the current thread's id in the store held by owner and
     * returns null when this thread has never stored a value.
     */
    fun getCurrentValue(): Any? {
        val store = (owner as AtomicReference<ThreadLocalStore>).get()
        // indexOf gives a negative number for an unknown id, which the next line turns into null.
        val idx = store.indexOf(Thread.currentThread().getId())
        return if (idx >= 0) store.values[idx] else null
    }

    /**
     * Returns the minutes spent in ARRIVED timers and in STARTED timers for the ride in payload,
     * each floored at 1. Only closed ARRIVED timers count, while the last STARTED timer may still
     * be open and is then measured up to now.
     */
    open fun getAssistanceMinutes(): Pair<Long, Long> {
        val db = owner as AppDB
        val sessionId = payload as String
        val arrivedTimerList = db.vehicleInfoDao().getTimersByStatusAndRide("ARRIVED", sessionId)
        var assistedMinute = 0L
        arrivedTimerList.forEach { timer ->
            if (timer.startTimer != 0L && timer.stopTimer != 0L) {
                assistedMinute += (timer.stopTimer - timer.startTimer)
            }
        }

        val depicketTimerList = db.vehicleInfoDao().getTimersByStatusAndRide("STARTED", sessionId)
        var KM = 0L
        depicketTimerList.forEachIndexed { index, timer ->
            if (timer.startTimer != 0L && timer.stopTimer != 0L) {
                KM += (timer.stopTimer - timer.startTimer)
            }

            // Only the final STARTED timer can count while open; an open timer earlier in the list
            // adds nothing.
            if (index == depicketTimerList.size.minus(1)) {
                if (timer.startTimer != 0L && timer.stopTimer == 0L) {
                    KM += ((System.currentTimeMillis() - timer.startTimer))
                }
            }
        }

        // Both totals round down to whole minutes; KiloMeter holds the STARTED minutes.
        var assistedMinutes = TimeUnit.MILLISECONDS.toMinutes(assistedMinute)
        var KiloMeter = TimeUnit.MILLISECONDS.toMinutes(KM)


        // Floors each value at 1. Both 0 ms and 119999 ms give 1, while 150000 ms gives 2.
        if (assistedMinutes <= 1) {
            assistedMinutes = 1
        }
        if (KiloMeter <= 1) {
            KiloMeter = 1
        }
        return Pair(assistedMinutes, KiloMeter)
    }

    /**
     * Builds the binarized image once and caches it in payload, so later calls return the same
     * BitMatrix. A matrix already cached inside the binarizer is reused as well, so only the first
     * caller for a binarizer does the thresholding.
     */
    @Throws(NotFoundException::class)
    fun getBlackMatrix(): BitMatrix {
        if ((payload as BitMatrix?) == null) {
            val binarizer = owner as HybridBinarizer
            var matrix = binarizer.matrix
            if (matrix == null) {
                val source = binarizer.luminanceSource
                val width = source.width
                val height = source.height
                // A side under 40 pixels picks the histogram path; a 30 by 600 image still takes
                // it.
                if (width < 40 || height < 40) {
                    // small images: one threshold from a histogram of a few sample rows
                    val result = BitMatrix(width, height)
                    // The binarizer's shared row buffer is enlarged only when it is too small; a
                    // larger buffer left from earlier rows is reused.
                    if (binarizer.luminances.size < width) {
                        binarizer.luminances = ByteArray(width)
                    }
                    val buckets = binarizer.buckets
                    // The buckets are shared with getBlackRow through the binarizer, so they are
                    // reset before each histogram.
                    for (i in 0 until 32) {
                        buckets[i] = 0
                    }
                    for (y in 1 until 5) {
                        // Samples the rows at 1/5, 2/5, 3/5 and 4/5 of the height; for height 100
                        // these are rows 20, 40, 60 and 80.
                        val row = height * y / 5
                        val rowLuminances = source.getRow(row, binarizer.luminances)
                        val right = (width shl 2) / 5
                        for (x in width / 5 until right) {
                            // Each luminance is masked to 0..255 and shifted right by 3 into one
                            // of 32 buckets, so 200 lands in bucket 25. Only the middle three
                            // fifths of each row, from width/5 up to 4*width/5, are counted.
                            buckets[(rowLuminances[x].toInt() and 0xff) shr 3]++
                        }
                    }
                    // estimateBlackPoint throws NotFoundException when the histogram gives no
                    // usable threshold, and that exception reaches the caller.
                    val blackPoint = estimateBlackPoint(buckets)
                    val luminances = source.getMatrix()
                    for (y in 0 until height) {
                        val offset = y * width
                        for (x in 0 until width) {
                            // Pixels strictly darker than the black point become set bits.
                            if ((luminances[offset + x].toInt() and 0xff) < blackPoint) {
                                result.set(x, y)
                            }
                        }
                    }
                    binarizer.matrix = result
                } else {
                    // larger images: a threshold per 8x8 block, smoothed over the 5x5 neighbouring blocks
                    val luminances = source.getMatrix()
                    // Counts 8-pixel blocks, rounded up. Width 100 gives 12 full blocks plus a
                    // partial one, so 13.
                    var subWidth = width shr 3
                    if ((width and 7) != 0) {
                        subWidth++
                    }
                    var subHeight = height shr 3
                    if ((height and 7) != 0) {
                        subHeight++
                    }
                    // The last block is moved back so it still covers 8 whole pixels. With width
                    // 100 the thirteenth block starts at 92 instead of 96 and overlaps the block
                    // before it.
                    val maxYOffset = height - 8
                    val maxXOffset = width - 8
                    val blockThresholds = Array(subHeight) { IntArray(subWidth) }
                    for (y in 0 until subHeight) {
                        var yOffset = y shl 3
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset
                        }
                        for (x in 0 until subWidth) {
                            var xOffset = x shl 3
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset
                            }
                            // offset walks the block row by row through the flat luminance array,
                            // moving on by width for each of the 8 rows.
                            var offset = yOffset * width + xOffset
                            var yy = 0
                            var sum = 0
                            var max = 0
                            var min = 255
                            while (yy < 8) {
                                for (xx in 0 until 8) {
                                    val pixel = luminances[offset + xx].toInt() and 0xff
                                    sum += pixel
                                    if (pixel < min) {
                                        min = pixel
                                    }
                                    if (pixel > max) {
                                        max = pixel
                                    }
                                }
                                // Once a row shows a range above 24, the remaining rows are only
                                // added to the sum, without min and max tracking. The inner loop
                                // leaves yy at 8, so the outer loop then ends.
                                if (max - min > 24) {
                                    while (true) {
                                        yy++
                                        offset += width
                                        if (yy >= 8) {
                                            break
                                        }
                                        for (xx in 0 until 8) {
                                            sum += luminances[offset + xx].toInt() and 0xff
                                        }
                                    }
                                }
                                yy++
                                offset += width
                            }
                            // Shifting the sum of 64 pixels right by 6 gives their mean; 64 pixels
                            // of value 100 give 100.
                            var threshold = sum shr 6
                            if (max - min <= 24) {
                                // A flat block, with a range of 24 or less, gets half its minimum
                                // as threshold, so min 180 gives 90.
                                threshold = min / 2
                                if (y > 0 && x > 0) {
                                    val previousRow = blockThresholds[y - 1]
                                    val above = previousRow[x]
                                    val currentRow = blockThresholds[y]
                                    val left = x - 1
                                    // Weighted mean of three finished neighbours, with the left
                                    // block counted twice. Left 80, above 100 and upper-left 60
                                    // give (160+100+60)/4 = 80. If the block's minimum is below
                                    // that, the neighbour value replaces min/2, so a flat dark
                                    // block takes on the threshold of its surroundings.
                                    val neighbourAverage = (currentRow[left] * 2 + above + previousRow[left]) / 4
                                    if (min < neighbourAverage) {
                                        threshold = neighbourAverage
                                    }
                                }
                            }
                            blockThresholds[y][x] = threshold
                        }
                    }
                    val result = BitMatrix(width, height)
                    for (y in 0 until subHeight) {
                        var yOffset = y shl 3
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset
                        }
                        // Centres a 5 by 5 window of blocks, clamped to stay inside the grid. With
                        // 13 block rows, y 0 and 1 use centre 2, y 2 to 10 use y, and y 11 and 12
                        // use 10. This needs at least 5 blocks in each direction, which the
                        // 40-pixel minimum provides.
                        var top = subHeight - 3
                        if (y < 2) {
                            top = 2
                        } else if (y <= top) {
                            top = y
                        }
                        for (x in 0 until subWidth) {
                            var xOffset = x shl 3
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset
                            }
                            var left = subWidth - 3
                            if (x < 2) {
                                left = 2
                            } else if (x <= left) {
                                left = x
                            }
                            var sum = 0
                            for (z in -2..2) {
                                val thresholdRow = blockThresholds[top + z]
                                // Adds five neighbouring block thresholds per window row, 25 in
                                // all.
                                sum = thresholdRow[left - 2] + thresholdRow[left - 1] + thresholdRow[left] +
                                        thresholdRow[left + 1] + thresholdRow[left + 2] + sum
                            }
                            // Integer mean of the 25 thresholds, used for every pixel of this
                            // block.
                            val average = sum / 25
                            var offset = yOffset * width + xOffset
                            var yy = 0
                            while (yy < 8) {
                                for (xx in 0 until 8) {
                                    // Here a pixel equal to the threshold also counts as black,
                                    // unlike the strict comparison of the small-image path.
                                    if ((luminances[offset + xx].toInt() and 0xff) <= average) {
                                        result.set(xOffset + xx, yOffset + yy)
                                    }
                                }
                                yy++
                                offset += width
                            }
                        }
                    }
                    binarizer.matrix = result
                }
                matrix = binarizer.matrix
            }
            // Stored even when the binarizer already held a matrix, so payload and the binarizer
            // share one object.
            payload = matrix
        }
        return payload as BitMatrix
    }

    @Throws(NotFoundException::class)
    fun getBlackRow(row: BitArray, y: Int): BitArray {
        // If the passed row is too short a new BitArray is returned, so callers must use the return
        // value. Otherwise the passed row is cleared and reused.
        var result = row
        val binarizer = owner as HybridBinarizer
        val source = binarizer.luminanceSource
        val width = source.width
        // A shorter array cannot hold the row, so a new one is made. Otherwise every word of the
        // backing int array is zeroed, so no bits from the previous row remain.
        if (result.size < width) {
            result = BitArray(width)
        } else {
            val length = result.bitArray.size
            for (i in 0 until length) {
                result.bitArray[i] = 0
            }
        }
        if (binarizer.luminances.size < width) {
            binarizer.luminances = ByteArray(width)
        }
        val buckets = binarizer.buckets
        for (i in 0 until 32) {
            buckets[i] = 0
        }
        val luminances = source.getRow(y, binarizer.luminances)
        for (x in 0 until width) {
            buckets[(luminances[x].toInt() and 0xff) shr 3]++
        }
        // Every pixel of the row feeds this histogram, unlike getBlackMatrix, which samples the
        // middle three fifths.
        val blackPoint = estimateBlackPoint(buckets)
        // A row under 3 pixels has no pixel with neighbours on both sides, so it is thresholded
        // directly.
        if (width < 3) {
            for (x in 0 until width) {
                if ((luminances[x].toInt() and 0xff) < blackPoint) {
                    result.set(x)
                }
            }
        } else {
            // sharpen with a simple [-1 4 -1] kernel before thresholding
            var left = luminances[0].toInt() and 0xff
            var center = luminances[1].toInt() and 0xff
            var x = 1
            while (x < width - 1) {
                val next = x + 1
                val right = luminances[next].toInt() and 0xff
                // For left 120, centre 100 and right 120 the value is (400-240)/2 = 80, so with a
                // black point of 90 the centre is set. The first and last pixels of the row are
                // never set on this path.
                if (((center shl 2) - left - right) / 2 < blackPoint) {
                    result.set(x)
                }
                left = center
                x = next
                center = right
            }
        }
        return result
    }



    /**
     * Returns the work_spec_id of every dependency row whose prerequisite_id equals id, in cursor
     * order. Null column values stay in the list as null entries.
     */
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val statement = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (id == null) {
            // SQL treats NULL compared with = as unknown, so a null id matches no rows and gives
            // an empty list.
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        val database = owner as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()

        val cursor = query(database, statement, false, null)
        try {
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            // Returning inside try still runs finally, so the cursor and the pooled statement are
            // released before the caller gets the list.
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Behaves like a lateinit getter: if no dialog is stored in payload yet, it throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    fun getDialog(): BottomSheetDialog {
        val dialog = payload as BottomSheetDialog?
        if (dialog == null) {
            throw UninitializedPropertyAccessException("lateinit property dialog has not been initialized")
        }
        return dialog
    }


    /**
     * Returns the hex string of the digest of the key's disk-cache bytes, memoised in the LruCache
     * in owner. Digesters come from the pool in payload and go back to it through the finally
     * block.
     */
    fun computeDigestHex(source: Key): String {
        val lru = owner as LruCache<Any, Any>

        // The cache is locked only around the lookup, so two threads missing the same key can both
        // compute it; both get the same string.
        var result = synchronized(lru) {
            lru.get(source) as String?
        }

        if (result == null) {
            val pool = payload as Pool<Digester>
            // A pool that returns null makes the !! throw before any digest is computed.
            val borrowed = pool.acquire()!!
            val digestHex = try {
                // The key writes its bytes into the borrowed MessageDigest. digest() returns the
                // hash and resets the MessageDigest, so the pooled object is clean for its next
                // borrower.
                source.updateDiskCacheKey(borrowed.digest)
                val bytes = borrowed.digest.digest()
                val hexChars = HexChars.sha256Chars
                // The char buffer is one shared array, so it stays locked while it is filled and
                // copied into a new String.
                synchronized(hexChars) {
                    for (i in bytes.indices) {
                        val value = bytes[i]
                        val index = i * 2
                        val digits = HexChars.hexDigits
                        // Each byte becomes two characters, one indexed by its high nibble and one
                        // by its low nibble in the digits table; the byte 0x3A gives indexes 3 and
                        // 10.
                        hexChars[index] = digits[(value.toInt() and 0xff) ushr 4]
                        hexChars[index + 1] = digits[value.toInt() and 0xf]
                    }
                    String(hexChars)
                }
            } finally {
                pool.release(borrowed)
            }
            result = digestHex
        }

        // The put also runs on cache hits, storing the same string again under the lock.
        synchronized(lru) {
            lru.put(source, result)
            return result
        }
    }

    /**
     * Builds the manual ride-end payload from the stored moving points, starting at the first one
     * whose ride id equals payload. It returns the full route as JSON and as LatLng lists, a
     * thinned route, the summed distance and an end location. When no point matches, the lists are
     * empty, distance is 0 and the location is whatever LocationUtils reports.
     */
    fun getManualRideEndParams(): ManualRideEndParamsModel {
        val routePoints = JsonArray()
        val routeLatLngs = ArrayList<LatLng>()
        val filteredPoints = JsonArray()
        val movingPoints = (owner as AppDB).movingLatLngRepository().getAllPoints()
        val appContext = LocationState.appContext
        var latitude = LocationUtils.getLatitude()
        var longitude = LocationUtils.getLongitude()
        val size = movingPoints.size
        var lastKept: LatLng? = null
        var distance = 0.0F
        var started = false
        for (i in 0 until size) {
            val point = movingPoints[i]
            val rideId = point.ride_id
            // Once started is true it stays true, so points stored after the match are taken even
            // when their ride_id differs.
            if ((payload as String?) == rideId) {
                started = true
            }
            if (started) {
                val pointJson = JsonObject()
                pointJson.addProperty("lat", point.lat_lng.latitude)
                pointJson.addProperty("lng", point.lat_lng.longitude)
                pointJson.addProperty("timeStamp", point.timeStamp)
                pointJson.addProperty("isStop", point.isStop)
                pointJson.addProperty("isInterrupt", point.isInterrupt)
                pointJson.addProperty("horizontalAccuracy", point.horizontalAccuracy)
                routePoints.add(pointJson)
                routeLatLngs.add(point.lat_lng)
                val latLng = point.lat_lng
                // keep only points more than 150 apart in the filtered route
                if (lastKept != null) {
                    // SphericalUtil gives metres, and the distance is measured from the last kept
                    // point, not from the previous point. Along a straight line of 50-metre steps,
                    // every fourth point is kept.
                    if (SphericalUtil.computeDistanceBetween(lastKept, latLng) > 150) {
                        filteredPoints.add(pointJson)
                        lastKept = point.lat_lng
                    }
                } else {
                    filteredPoints.add(pointJson)
                    lastKept = point.lat_lng
                }
                if (i != movingPoints.size - 1) {
                    // The total distance adds each segment from the first matching point to the
                    // very last stored point.
                    distance += SphericalUtil.computeDistanceBetween(latLng, movingPoints[i + 1].lat_lng).toFloat()
                } else {
                    // At the last point, a route with only one point gets a copy of it, so
                    // routePoints has at least two entries whenever any point matched.
                    if (routePoints.size() == 1) {
                        routePoints.add(pointJson)
                        routeLatLngs.add(point.lat_lng)
                    }
                    if (filteredPoints.size() == 1) {
                        // a single kept point: add a slightly shifted copy so the route has two points
                        var shifted = point.lat_lng
                        try {
                            val latRadians = Math.toRadians(shifted.latitude)
                            val lngRadians = Math.toRadians(shifted.longitude)
                            // Shifts latitude and longitude by the same small radian offset,
                            // dividing the longitude offset by cos(latitude) so the east step
                            // matches the north step in distance. Any exception keeps the
                            // unshifted point.
                            val shiftedLngRadians = 8.993216059187306e-06 / Math.cos(latRadians) + lngRadians
                            val shiftedLat = Math.toDegrees(latRadians + 8.993216059187306e-06)
                            val shiftedLng = Math.toDegrees(shiftedLngRadians)
                            shifted = LatLng(shiftedLat, shiftedLng)
                        } catch (e: Exception) {
                        }
                        val shiftedJson = JsonObject()
                        shiftedJson.addProperty("lat", shifted.latitude)
                        shiftedJson.addProperty("lng", shifted.longitude)
                        // Unlike stored points, the added point carries the current time as a
                        // string for timeStamp and 0 for accuracy.
                        shiftedJson.addProperty("timeStamp", System.currentTimeMillis().toString())
                        val notSet = java.lang.Boolean.FALSE
                        shiftedJson.addProperty("isStop", notSet)
                        shiftedJson.addProperty("isInterrupt", notSet)
                        shiftedJson.addProperty("horizontalAccuracy", 0.0F)
                        filteredPoints.add(shiftedJson)
                    }
                    // The last route point replaces the current location only when both current
                    // coordinates are zero, that is when the device has no fix.
                    if (latitude == 0.0 && longitude == 0.0) {
                        latitude = point.lat_lng.latitude
                        longitude = point.lat_lng.longitude
                    }
                }
            }
        }
        // distance is a Float in metres, summed segment by segment.
        return ManualRideEndParamsModel(routePoints, filteredPoints, distance, latitude, longitude, routeLatLngs)
    }

    /**
     * Stripe's success callback; an instance of any kind other than 12 ignores it.
     */
    override fun onSuccess(p0: Any?) {
        if (kind == 12) {
            onCardVerified(p0 as PaymentMethod)
        }
    }



    /**
     * Reads one ConstraintSet from the parser's current element and stores it in the SparseArray
     * in payload, keyed by that element's id attribute. An element without an id attribute stores
     * nothing and leaves the parser where it was.
     */
    fun configure(context: Context, xmlParser: XmlResourceParser) {
        val constraintSet: ConstraintSet = ConstraintSet()

        val attributeCount = xmlParser.attributeCount

        for (attributeIndex in 0..<attributeCount) {
            val propertyName = xmlParser.getAttributeName(attributeIndex)
            val propertyValue = xmlParser.getAttributeValue(attributeIndex)

            if (propertyName == null || propertyValue == null) {
                continue
            }

            if ("id" == propertyName) {
                var resId: Int
                if (propertyValue.contains("/")) {
                    val index = propertyValue.indexOf('/')
                    val name = propertyValue.substring(index + 1)
                    // For a value such as @+id/header, the part after the slash is looked up as an
                    // id resource; getIdentifier returns 0, not -1, when the name is unknown.
                    resId = context.getResources().getIdentifier(name, "id", context.getPackageName())
                } else {
                    resId = -1
                }

                if (resId == -1) {
                    if (propertyValue.length > 1) {
                        // A value without a slash is read as a number after its first character,
                        // so @2131 gives 2131 and a non-number throws NumberFormatException. A
                        // one-character value only logs and leaves resId at -1.
                        resId = propertyValue.substring(1).toInt()
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                try {
                    // Parsing continues from the parser's current event, so the tag that carried
                    // the id is the first event handled.
                    var currentEventType = xmlParser.eventType
                    var cache: Constraint? = null
                    // The label lets the constraintset end tag leave the loop from inside the
                    // nested when.
                    actions@ while (currentEventType != XmlPullParser.END_DOCUMENT) {
                        when (currentEventType) {
                            XmlPullParser.START_DOCUMENT -> {
                                xmlParser.name
                            }

                            XmlPullParser.START_TAG -> {
                                when (xmlParser.name) {
                                    "Constraint" -> {
                                        // Each Constraint, ConstraintOverride, Guideline or
                                        // Barrier start tag opens a new entry in cache. The child
                                        // tags that follow fill that entry.
                                        cache =
                                            constraintSet.createEntry(
                                                context,
                                                Xml.asAttributeSet(xmlParser),
                                                false
                                            )
                                    }

                                    "ConstraintOverride" -> {
                                        cache =
                                            constraintSet.createEntry(
                                                context,
                                                Xml.asAttributeSet(xmlParser),
                                                true
                                            )
                                    }

                                    "Guideline" -> {
                                        cache =
                                            constraintSet.createEntry(
                                                context,
                                                Xml.asAttributeSet(xmlParser),
                                                false
                                            )
                                        // Marks the entry as a guideline after the generic
                                        // attribute fill.
                                        cache.layout.mIsGuideline = true
                                    }

                                    "Barrier" -> {
                                        cache =
                                            constraintSet.createEntry(
                                                context,
                                                Xml.asAttributeSet(xmlParser),
                                                false
                                            )
                                        // A barrier entry gets wrap behaviour 1 after the generic
                                        // fill.
                                        cache.layout.mWrapBehavior = 1
                                    }

                                    "PropertySet" -> {
                                        // A child tag needs an open entry. One found outside a
                                        // Constraint throws RuntimeException with the parser's
                                        // line number, and the catches below do not handle it.
                                        if (cache == null) {
                                            throw RuntimeException(
                                                ("XML parser error must be within a Constraint "
                                                        + xmlParser.getLineNumber())
                                            )
                                        }
                                        cache.propertySet.fillFrom(
                                            context,
                                            Xml.asAttributeSet(xmlParser)
                                        )
                                    }

                                    "Transform" -> {
                                        if (cache == null) {
                                            throw RuntimeException(
                                                ("XML parser error must be within a Constraint "
                                                        + xmlParser.getLineNumber())
                                            )
                                        }
                                        cache.transform.fillFrom(
                                            context,
                                            Xml.asAttributeSet(xmlParser)
                                        )
                                    }

                                    "Layout" -> {
                                        if (cache == null) {
                                            throw RuntimeException(
                                                ("XML parser error must be within a Constraint "
                                                        + xmlParser.getLineNumber())
                                            )
                                        }
                                        cache.layout.fillFrom(
                                            context,
                                            Xml.asAttributeSet(xmlParser)
                                        )
                                    }

                                    "Motion" -> {
                                        if (cache == null) {
                                            throw RuntimeException(
                                                ("XML parser error must be within a Constraint "
                                                        + xmlParser.getLineNumber())
                                            )
                                        }
                                        cache.motion.fillFrom(
                                            context,
                                            Xml.asAttributeSet(xmlParser)
                                        )
                                    }

                                    "CustomAttribute", "CustomMethod" -> {
                                        if (cache == null) {
                                            throw RuntimeException(
                                                ("XML parser error must be within a Constraint "
                                                        + xmlParser.getLineNumber())
                                            )
                                        }
                                        // Custom attributes and methods are read straight from the
                                        // parser into the entry's custom map.
                                        ConstraintAttribute.parse(
                                            context,
                                            xmlParser,
                                            cache.mCustomConstraints
                                        )
                                    }
                                }
                            }

                            XmlPullParser.END_TAG -> {
                                val tagName = xmlParser.name
                                // End tags are compared case-insensitively with Locale.ROOT, so
                                // the lowercasing does not depend on the device language.
                                when (tagName.lowercase(Locale.ROOT)) {
                                    "constraintset" -> break@actions
                                    "constraint", "constraintoverride", "guideline" -> {
                                        // The finished entry is keyed by its view id, and a later
                                        // entry with the same id replaces it. A closing tag with
                                        // no open entry makes the !! throw.
                                        constraintSet.constraintMap.put(cache!!.viewId, cache)
                                        cache = null
                                    }
                                }
                            }
                        }
                        currentEventType = xmlParser.next()
                    }
                } catch (e: XmlPullParserException) {
                    // Parse errors are only printed; the partly filled set is still stored below.
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                (payload as SparseArray<ConstraintSet>).put(resId, constraintSet)
                // Only the first id attribute is handled; later attributes are not read.
                break
            }
        }
    }

    /**
     * Copies the request model in payload with the Stripe payment method id as cardTokenId and
     * passes the copy to verifyCardWithViewModel on the activity in owner. payload keeps the old
     * model.
     */
    fun onCardVerified(result: PaymentMethod) {
        val card = result
        val updatedRequest = (payload as VerifyCardPaymentGateWayRequestModel)
            .copy(cardTokenId = card.id)

        (owner as DebitCreditCardAddNewActivity).verifyCardWithViewModel(updatedRequest)
    }

    /**
     * Hands out the pre info (flag 4) or post info (flag 8) of a holder and clears that bit. A
     * record with neither bit left is removed and returned to the pool.
     */
    operator fun get(key: BaseViewHolder, flag: Int): ItemHolderInfo? {

        val pendingHolders = owner as ArrayMap<BaseViewHolder, ViewHolderInfo>
        val index = pendingHolders.indexOfKey(key)
        if (index >= 0) {
            val info = pendingHolders.valueAt(index)
            // A record whose bit is already cleared gives null, so each stored info is handed out
            // at most once per time it is set.
            if (info != null && (info.flags and flag) != 0) {
                info.flags = (info.flags and flag.inv())
                // Any other flag throws, but only after it matched a set bit and that bit has
                // already been cleared.
                val result: ItemHolderInfo? = when (flag) {
                    4 -> info.preInfo
                    8 -> info.postInfo
                    else -> throw IllegalArgumentException("Must provide flag PRE or POST")
                }
                // 0xc covers bits 4 and 8, and bit 1 does not keep a record alive. Flags 13 read
                // with flag 8 leave 5, which still holds bit 4. Flags 9 read with flag 8 leave 1,
                // so the record is recycled.
                if ((info.flags and 0xc) == 0) {
                    pendingHolders.removeAt(index)
                    info.flags = 0
                    info.preInfo = null
                    info.postInfo = null
                    // The fields are cleared before release so the pooled record keeps no holder
                    // info; result was captured earlier.
                    ViewHolderInfo.pool.release(info)
                }
                return result
            }
        }
        return null
    }


    override fun toString(): String {
        when (kind) {
            11 -> {
                var text = ""
                try {
                    // A NotFoundException from binarization gives an empty string instead of
                    // propagating.
                    text = getBlackMatrix().toString()
                } catch (e: NotFoundException) {
                }
                return text
            }
            14 -> {
                val variable = owner as SolverVariable?
                var text = "[ "
                // Lists nine strengths of the goal variable in owner between brackets, then the
                // variable's own string.
                if (variable != null) {
                    for (i in 0 until 9) {
                        text = text + (owner as SolverVariable).goalStrengthVector[i] + " "
                    }
                }
                return text + "] " + (owner as SolverVariable?)
            }
            else -> return super.toString()
        }
    }


    /**
     * Clears bit 1 of the holder's record and leaves the record in the map; an unknown holder is
     * ignored.
     */
    fun clearFirstFlag(holder: BaseViewHolder) {
        val info = (owner as ArrayMap<BaseViewHolder, ViewHolderInfo>).getOrDefault(holder, null) ?: return
        info.flags = info.flags and 1.inv()
    }

    fun removeCallbacksForViewHolder(holder: BaseViewHolder) {
        val tracker = payload as LongSparseArray<BaseViewHolder>
        // The scan runs from the end and stops at the first match. removeAt only marks the slot
        // deleted; compaction is deferred.
        var idx = tracker.size() - 1
        while (idx >= 0) {
            // Matches by identity (!==), so an equal but different holder object is not removed.
            if (holder !== tracker.valueAt(idx)) {
                idx--
                continue
            }
            tracker.removeAt(idx)
            break
        }
        val viewMap = owner as ArrayMap<BaseViewHolder, ViewHolderInfo>
        // The record is recycled whatever flags it still has, unlike the operator get, which waits
        // for bits 4 and 8 to clear.
        val info = viewMap.remove(holder)
        if (info != null) {
            info.flags = 0
            info.preInfo = null
            info.postInfo = null
            ViewHolderInfo.pool.release(info)
        }
    }

    /**
     * Stores value for the calling thread. Writers lock on payload so that two new threads cannot
     * both copy the old store and lose an entry; readers in getCurrentValue take no lock.
     */
    fun setCurrentValue(value: Any?) {
        val id = Thread.currentThread().getId()
        synchronized(payload as Any) {
            // Read inside the lock, so a copy is built from the latest store.
            val store = (owner as AtomicReference<ThreadLocalStore>).get()
            val idx = store.indexOf(id)
            // A known thread id is updated in place in the current store's values array; a new id
            // gets a copied store that replaces the reference.
            if (idx >= 0) {
                store.values[idx] = value
                return
            }
            (owner as AtomicReference<ThreadLocalStore>).set(store.withValue(value, id))
        }
    }

    /**
     * Computes toll and airport charges for the ride in payload from the stored track. It returns
     * the toll total and count, a JSON list of charged tolls and the airport fare. Three tables
     * are read first, and each cursor and statement is released in a finally block.
     */
    fun getTollEndInput(vehicleCategoryId: String): TollEndInputModel {

        //Toll data
        val db = owner as AppDB
        val curLatLng = db.movingLatLngRepository().getAllPoints()
        val tollDao = db.verificationDocDao()
        // Only the first row of the toll table is used. An empty table gives null, which skips
        // both tolls and airport fares.
        val tollStatement = RoomSQLiteQuery.acquire("Select * from AllCityTollModel", 0)
        val tollDb = tollDao.database as AppDB_Impl
        tollDb.assertNotSuspendingTransaction()
        val tollCursor = query(tollDb, tollStatement, false, null)
        val allToll: AllCityTollModel? = try {
            val timeStampIndex = getColumnIndexOrThrow(tollCursor, "time_stamp")
            val tollListIndex = getColumnIndexOrThrow(tollCursor, "all_toll_list")
            if (tollCursor.moveToFirst()) {
                val timeStamp = if (tollCursor.isNull(timeStampIndex)) null else tollCursor.getString(timeStampIndex)
                val tollListJson = if (tollCursor.isNull(tollListIndex)) null else tollCursor.getString(tollListIndex)
                // The toll list column holds a JSON array that a new Gson parses into
                // TollListItemModel entries.
                val tollList = Gson().fromJson(tollListJson, Array<TollListItemModel>::class.java).toList()
                AllCityTollModel(timeStamp!!, tollList)
            } else {
                null
            }
        } finally {
            tollCursor.close()
            tollStatement.release()
        }

        //Airport data
        val airportDao = db.pendingRideDao()
        // The coordinate and fare columns are decoded with the Gson held by the DAO's type
        // converters, using the type tokens for the generic lists.
        val converters = airportDao.converter as common.TypeConverters
        val airportStatement = RoomSQLiteQuery.acquire("SELECT * FROM AirportListItemDBModel", 0)
        val airportDb = airportDao.database as AppDB_Impl
        airportDb.assertNotSuspendingTransaction()
        val airportCursor = query(airportDb, airportStatement, false, null)
        val airportListItemDBModelList: ArrayList<AirportListItemDBModel> = try {
            val idIndex = getColumnIndexOrThrow(airportCursor, "id")
            val statusIndex = getColumnIndexOrThrow(airportCursor, "status")
            val coordinatesIndex = getColumnIndexOrThrow(airportCursor, "locationCoordinates")
            val fareCategoriesIndex = getColumnIndexOrThrow(airportCursor, "fareCategoryList")
            val timestampIndex = getColumnIndexOrThrow(airportCursor, "timestamp")
            val airports = ArrayList<AirportListItemDBModel>(airportCursor.count)
            while (airportCursor.moveToNext()) {
                val id = if (airportCursor.isNull(idIndex)) null else airportCursor.getString(idIndex)
                val status = if (airportCursor.isNull(statusIndex)) null else airportCursor.getString(statusIndex)
                val coordinatesJson = if (airportCursor.isNull(coordinatesIndex)) null else airportCursor.getString(coordinatesIndex)
                val gson = converters.gson as Gson
                // A null JSON column becomes an empty list rather than null.
                val coordinates: ArrayList<LatLng> = if (coordinatesJson == null) {
                    ArrayList()
                } else {
                    gson.fromJson(coordinatesJson, CoordinateListToken().type)
                }
                val fareCategoriesJson = if (airportCursor.isNull(fareCategoriesIndex)) null else airportCursor.getString(fareCategoriesIndex)
                val fareCategories: ArrayList<AirportFareDBModel> = if (fareCategoriesJson == null) {
                    ArrayList()
                } else {
                    gson.fromJson(fareCategoriesJson, FareListToken().type)
                }
                val timestamp = if (airportCursor.isNull(timestampIndex)) null else airportCursor.getString(timestampIndex)
                // id, status and timestamp must be non-null; a null one makes the !! throw and
                // aborts the whole method.
                airports.add(AirportListItemDBModel(id!!, status!!, coordinates, fareCategories, timestamp!!))
            }
            airports
        } finally {
            airportCursor.close()
            airportStatement.release()
        }
        val rideId = payload as String?
        val rideDetails = db.rideComponentBuilder()
            .getRideNewInfo(rideId)
        val locationDao = db.settingsDao()
        // Returns this ride's airport locations oldest first; a null ride id matches no rows, as
        // in getDependentWorkIds.
        val locationStatement = RoomSQLiteQuery.acquire("SELECT * FROM AirportLocationLocalModel WHERE rideId =? ORDER BY timeStamp ASC", 1)
        if (rideId == null) {
            locationStatement.bindNull(1)
        } else {
            locationStatement.bindString(1, rideId)
        }
        val locationDb = locationDao.database as AppDB_Impl
        locationDb.assertNotSuspendingTransaction()
        val locationCursor = query(locationDb, locationStatement, false, null)
        val airportLatLngList: ArrayList<AirportLocationLocalModel> = try {
            val idIndex = getColumnIndexOrThrow(locationCursor, "id")
            val rideActionIndex = getColumnIndexOrThrow(locationCursor, "rideAction")
            val rideIdIndex = getColumnIndexOrThrow(locationCursor, "rideId")
            val latitudeIndex = getColumnIndexOrThrow(locationCursor, "latitude")
            val longitudeIndex = getColumnIndexOrThrow(locationCursor, "longitude")
            val timeStampIndex = getColumnIndexOrThrow(locationCursor, "timeStamp")
            val locations = ArrayList<AirportLocationLocalModel>(locationCursor.count)
            while (locationCursor.moveToNext()) {
                val id = if (locationCursor.isNull(idIndex)) null else locationCursor.getString(idIndex)
                val rideAction = if (locationCursor.isNull(rideActionIndex)) null else locationCursor.getString(rideActionIndex)
                val locationRideId = if (locationCursor.isNull(rideIdIndex)) null else locationCursor.getString(rideIdIndex)
                val latitude = locationCursor.getDouble(latitudeIndex)
                val longitude = locationCursor.getDouble(longitudeIndex)
                val timeStamp = locationCursor.getLong(timeStampIndex)
                locations.add(AirportLocationLocalModel(id!!, rideAction!!, locationRideId!!, latitude, longitude, timeStamp))
            }
            locations
        } finally {
            locationCursor.close()
            locationStatement.release()
        }

        // The airport fare uses the category of the ride's vehicle when the stored ride has one,
        // otherwise the argument; the toll check below uses the argument.
        val totalVehicleCategoryID =
            if (rideDetails != null && rideDetails.vehicle != null && rideDetails.vehicle?.vehicleCategoryId != null) {
                rideDetails.vehicle?.vehicleCategoryId
            } else {
                vehicleCategoryId
            }
        var isAirportFareApply = false
        var totalAirportFare = 0.0

        //Toll data
        var totalToll = 0.0
        var totalTollApply = 0
        var toolTipList = JsonArray()

        // Tolls and the airport flag both depend on a toll row existing. With no toll row the
        // method returns zeros and an empty list.
        if (allToll != null) {
            val alAllPassesdTolls = allToll.all_toll_list

            val previousTollId = mutableListOf<String>()

            var isStart = false

            // As in getManualRideEndParams, the scan starts at the first track point of this ride
            // and keeps every later point.
            for (i in curLatLng.indices) {

                // this condition for bother Toll (Airport & No Airport )
                if (rideId == curLatLng[i].ride_id) {
                    isStart = true
                }
                if (!isStart) continue


                val j: Int = i + 1
                // Each segment joins a point to the next stored point; the last point starts no
                // segment.
                if (j <= curLatLng.size - 1) {

                    val latLng = curLatLng[i].lat_lng
                    val nextLatLng = curLatLng[j].lat_lng
                    for (tollIndex in alAllPassesdTolls.indices) {
                        val tollId = alAllPassesdTolls[tollIndex].toll_id
                        val toll_name = alAllPassesdTolls[tollIndex].toll_name
                        val polygonList = alAllPassesdTolls[tollIndex].polygon_list
                        val categoryList = alAllPassesdTolls[tollIndex].toll_category_list

                        var isIntesect = false
                        // A toll counts as crossed when the segment meets any edge between
                        // consecutive polygon vertices; the search stops at the first hit.
                        for (k1 in polygonList.indices) {
                            val k2: Int = k1 + 1
                            if (k2 <= polygonList.size - 1) {
                                val polygonLatLng = polygonList[k1]
                                val polygonNextLatLng = polygonList[k2]
                                isIntesect = SharedHelpers.segmentsIntersect(
                                    Point2(latLng.latitude, latLng.longitude),
                                    Point2(nextLatLng.latitude, nextLatLng.longitude),

                                    Point2(polygonLatLng.latitude, polygonLatLng.longitude),
                                    Point2(polygonNextLatLng.latitude, polygonNextLatLng.longitude)
                                )
                                if (isIntesect) {
                                    break
                                }
                            }
                        }
                        if (isIntesect) {

                            // A toll with no entry for the vehicle category is not charged, even
                            // when crossed.
                            val currentInstanceCateList =
                                categoryList.firstOrNull { it.category_id == vehicleCategoryId }

                            if (currentInstanceCateList != null) {
                                var isPreviouslySdkPass = false
                                // previousTollId limits each toll to one charge per call, however
                                // many segments cross it.
                                for (tollid in previousTollId) {
                                    if (tollid == tollId) {
                                        isPreviouslySdkPass = true
                                        break
                                    }
                                }
                                if (!isPreviouslySdkPass) {
                                    val amount = currentInstanceCateList.Amount

                                    totalToll += amount
                                    totalTollApply++
                                    val cajson = JsonObject()
                                    cajson.addProperty("toll_id", tollId)
                                    cajson.addProperty("toll_name", toll_name)
                                    cajson.addProperty("toll_amount", amount)

                                    toolTipList.add(cajson)

                                    previousTollId.add(tollId)
                                    // After a charge the toll loop ends, so one segment adds at
                                    // most one new toll, even if it crosses two.
                                    break
                                }
                            }

                        }

                    }
                }
            }

            // Airport fares apply only when both airport polygons and airport locations for this
            // ride exist.
            if (airportListItemDBModelList.isNotEmpty() && airportLatLngList.isNotEmpty()) {
                isAirportFareApply = true
            }
        }

        if (isAirportFareApply) {
            for (airportItem in airportListItemDBModelList) {
                val currentAirportPolygonList = airportItem.locationCoordinates
                val airportfareList = airportItem.fareCategoryList


                for (u in airportLatLngList.indices) {
                    val currentAirportSdkTrip = airportLatLngList[u]
                    // Every stored airport location inside a polygon adds that airport's fare
                    // again: three locations inside one airport with a fare of 50 add 150.
                    if (CoroutineUtils.isPointInPolygon(
                            LatLng(
                                currentAirportSdkTrip.latitude,
                                currentAirportSdkTrip.longitude
                            ), currentAirportPolygonList
                        )
                    ) {


                        val currentfareinstance =
                            airportfareList.firstOrNull { it.categoryId == totalVehicleCategoryID }
                        if (currentfareinstance != null) {
                            totalAirportFare += currentfareinstance.amount
                        }
                    }
                }
            }
        }

        // The amounts are plain Double sums with no rounding.
        return TollEndInputModel(totalToll, totalTollApply, toolTipList, totalAirportFare)
    }

}

// HybridBinarizer and GlobalHistogramBinarizer keep these members private; the binarizer role
// (kind 11) reaches them by reflection.
private fun binarizerField(name: String) =
    (if (name == "matrix") HybridBinarizer::class.java else GlobalHistogramBinarizer::class.java)
        .getDeclaredField(name).apply { isAccessible = true }

/**
 * Reflective access to the binarizer's cached matrix, read and written by getBlackMatrix; it is
 * null until a matrix is stored.
 */
private var HybridBinarizer.matrix: BitMatrix?
    get() = binarizerField("matrix").get(this) as BitMatrix?
    set(value) = binarizerField("matrix").set(this, value)

/**
 * The row buffer is declared on GlobalHistogramBinarizer, which HybridBinarizer extends, so the
 * lookup uses that class. Every access repeats the reflective lookup.
 */
private var HybridBinarizer.luminances: ByteArray
    get() = binarizerField("luminances").get(this) as ByteArray
    set(value) = binarizerField("luminances").set(this, value)

/**
 * Read-only, because callers change the bucket array in place.
 */
private val HybridBinarizer.buckets: IntArray
    get() = binarizerField("buckets").get(this) as IntArray

/**
 * Calls the library's private black-point estimate as a static method. Unwrapping
 * InvocationTargetException rethrows the original exception, so a NotFoundException reaches the
 * caller unwrapped.
 */
@Throws(NotFoundException::class)
private fun estimateBlackPoint(buckets: IntArray): Int {
    val method = GlobalHistogramBinarizer::class.java.getDeclaredMethod("estimateBlackPoint", IntArray::class.java)
    method.isAccessible = true
    try {
        return method.invoke(null, buckets) as Int
    } catch (e: java.lang.reflect.InvocationTargetException) {
        throw e.targetException
    }
}

// The maps binder proxy keeps its parcel helpers protected; the map-fragment role (kind 8) calls
// them by reflection.
private fun zza.obtainParcel(): Parcel =
    zza::class.java.getDeclaredMethod("zza").apply { isAccessible = true }.invoke(this) as Parcel

/**
 * Looks up a declared method by name, with an Int and a Parcel parameter, and invokes it on this
 * object. Unwrapping InvocationTargetException lets a RemoteException reach the caller directly.
 */
@Throws(RemoteException::class)
private fun zza.transactOneway(code: Int, data: Parcel) {
    val method = zza::class.java.getDeclaredMethod("zzc", Int::class.javaPrimitiveType, Parcel::class.java)
    method.isAccessible = true
    try {
        method.invoke(this, code, data)
    } catch (e: java.lang.reflect.InvocationTargetException) {
        throw e.targetException
    }
}

// SolverVariable keeps its goal strengths package-private; the goal-row role (kind 14) reads them
// by reflection.
private val SolverVariable.goalStrengthVector: FloatArray
    get() = SolverVariable::class.java.getDeclaredField("goalStrengthVector").apply { isAccessible = true }.get(this) as FloatArray

// ConstraintSet keeps its XML readers and its constraint map private or package-private; the
// constraint-set parsing role (configure) calls them by reflection.
private fun ConstraintSet.createEntry(context: Context, attrs: AttributeSet, override: Boolean): Constraint {
    // Invokes the set's attribute reader, which builds a Constraint from the tag's attributes. The
    // Boolean marks override entries and is true only for ConstraintOverride.
    val method = ConstraintSet::class.java.getDeclaredMethod(
        "fillFromAttributeList", Context::class.java, AttributeSet::class.java, Boolean::class.javaPrimitiveType
    )
    method.isAccessible = true
    return method.invoke(this, context, attrs, override) as Constraint
}

/**
 * getDeclaredMethod searches only the receiver's exact runtime class, so the method must be
 * declared there, not inherited; otherwise NoSuchMethodException is thrown.
 */
private fun Any.fillFrom(context: Context, attrs: AttributeSet) {
    val method = javaClass.getDeclaredMethod("fillFromAttributeList", Context::class.java, AttributeSet::class.java)
    method.isAccessible = true
    method.invoke(this, context, attrs)
}

/**
 * Returns the set's internal map itself, so the put in configure changes the set directly.
 */
@Suppress("UNCHECKED_CAST")
private val ConstraintSet.constraintMap: HashMap<Int, Constraint>
    get() = ConstraintSet::class.java.getDeclaredField("mConstraints").apply { isAccessible = true }.get(this) as HashMap<Int, Constraint>

/**
 * Reads the view id that the attribute reader stored in the entry; configure uses it as the map
 * key.
 */
private val Constraint.viewId: Int
    get() = Constraint::class.java.getDeclaredField("mViewId").apply { isAccessible = true }.getInt(this)
