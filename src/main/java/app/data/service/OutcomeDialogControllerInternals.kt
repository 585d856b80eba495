/*
 * Three untyped fields, imageSource, dialog and content, are reused by separate constructor
 * layouts, and each method casts them to the types its matching constructor stored. The
 * four-argument layout feeds createRepository, which picks an outcome repository version from a
 * stored flag. The stream layout backs an image reader whose orientation, type and decode reads
 * each rewind the same stream, with stopGrowingBuffers called after the header reads. The last two
 * constructors only store fields.
 */
package app.data.service

// Out of the build: OutcomeDialogController's library roles that R8 merged into it - a push SDK's
// outcome-repository factory (OneSignal), an image-header reader over a rewindable stream (Glide's
// ImageReader) and two field-only constructors of location and WorkManager internals. No app code
// builds the controller with these constructors; moved here unchanged with their imports.

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.ImageReader
import com.bumptech.glide.util.Preconditions
import com.onesignal.OneSignalDbHelper
import com.onesignal.OneSignalPrefs
import com.onesignal.OneSignalWrapper
import core.TaskElement
import core.TaskScope
import outcomes.OutcomeRepository
import outcomes.OutcomeService
import repository.OutcomeEventsRepository
import work.StateHolder
import work.TaskSource

    /**
     * Layout read by createRepository: imageSource the logger, dialog the API client, and content
     * a RideDataHolder built from logger, preferences and dbHelper in that order.
     */
    constructor(
        logger: OneSignalWrapper,
        apiClient: OneSignalWrapper,
        dbHelper: OneSignalDbHelper?,
        preferences: OneSignalWrapper?
    ) {
        this.imageSource = logger
        this.dialog = apiClient
        // Throws NullPointerException if dbHelper or preferences is null.
        content = RideDataHolder(logger, preferences!!, dbHelper!!)
    }

    fun createRepository(): OutcomeEventsRepository {
        val cache = content as RideDataHolder
        // The cache's preferences must be set before the flag is read
        cache.secondary as OneSignalWrapper
        val outcomesV2 = OneSignalPrefs.getBool(
            OneSignalPrefs.PREFS_ONESIGNAL, "PREFS_OS_OUTCOMES_V2",
            false
        )
        // Both versions get the same cache object and logger. For example, a stored true yields
        // OutcomeService(client, 1) inside a version-1 repository.
        val client = dialog as OneSignalWrapper
        val logger = imageSource as OneSignalWrapper

        // The stored outcomes-v2 flag selects service and repository version 1; otherwise 0. It
        // defaults to false when unset.
        return if (outcomesV2) OutcomeRepository(
            logger, cache,
            OutcomeService(client, 1), 1
        ) else OutcomeRepository(
            logger, cache,
            OutcomeService(client, 0), 0
        )
    }


    /**
     * Image reader from a stream: null pool or parser list throws at once; the stream is wrapped
     * so each read can rewind to the start.
     */
    constructor(byteArrayPool: ArrayPool?, inputStream: InputStream?, parsers: ArrayList<*>?) {
        dialog = Preconditions.checkNotNull(
            byteArrayPool,
            "Argument must not be null"
        )
        content = Preconditions.checkNotNull(
            parsers,
            "Argument must not be null"
        )
        // The rewinder reads the pool back from dialog, where it is already checked; inputStream
        // is passed on as given.
        this.imageSource = InputStreamRewinder(inputStream, dialog as ArrayPool)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        // Rewinding lets orientation, type and decode each read the same stream from its start.
        val stream = (imageSource as InputStreamRewinder).rewindAndGet()
        // The parsers in content are tried with the pool from dialog for buffers; if none reports
        // an orientation, Glide's unknown-orientation value is returned.
        return ImageHeaderParserUtils.getOrientation(
            content as ArrayList<ImageHeaderParser>,
            stream,
            dialog as ArrayPool
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        val stream = (imageSource as InputStreamRewinder).rewindAndGet()
        // Same rewind as the orientation read; yields ImageType.UNKNOWN when no parser recognizes
        // the header.
        return ImageHeaderParserUtils.getType(
            content as ArrayList<ImageHeaderParser>,
            stream,
            dialog as ArrayPool
        )
    }

    /**
     * After this, rewinding past the marked limit may fail, so call it only once header reads are
     * done.
     */
    override fun stopGrowingBuffers() {
        (imageSource as InputStreamRewinder).fixMarkLimits()
    }

    /**
     * Options pass straight to BitmapFactory, so with inJustDecodeBounds set, only the options'
     * size fields are filled and null comes back.
     */
    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        val stream = (imageSource as InputStreamRewinder).rewindAndGet()

        // Returns null when the stream can't be decoded.
        return BitmapFactory.decodeStream(stream, null, options)
    }



    /**
     * Only fills fields; no method of this class reads this layout.
     */
    constructor(context: Context?, locationManager: LocationManager?) {
        // Each instance gets its own StateHolder(2); imageSource holds the context and dialog the
        // location manager.
        content = StateHolder(2)
        imageSource = context
        dialog = locationManager
    }


    /**
     * Only fills fields; no method of this class reads this layout.
     */
    constructor(scope: TaskScope?, source: TaskSource?, element: TaskElement?) {
        imageSource = scope
        dialog = source
        content = element
    }

