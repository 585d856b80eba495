/*
 * Implements several callback interfaces in one class: each override casts target to the one
 * object it serves and, where an interface has several uses, branches on type. Image readers go to
 * a pipeline or a callback, rotation values go to every mapped output, completers are wired into
 * their targets, and Task continuations either chain a new Task or run a Runnable. The longest
 * path, get, walks collection groups from an index queue, reads documents and overlays through SQL
 * and writes one index_state row per index. The rest register an auth listener, POST a gzipped
 * JSON batch, build a Firestore client and pass IME content on.
 */
package app.util.callbacks

import R2.A_2
import W7.y_2
import Y7.p_2
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.widget.ImageView
import app.callback.AcceptedRidesFragment
import app.dispatch.PreordersFragment
import app.dispatch.RideTabsFragment
import app.callback.SavedRidesFragment
import app.phone.PhoneNumberFragment
import app.rides.PagedAcceptedRidesFragment
import app.rides.ReloadableListFragment
import app.rides.RideListFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.StorageRegistrar
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity
import countrypicker.CountryEntry
import countrypicker.listener.OnCountrySelectedListener
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Collections
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import app.observers.n_2
import z1.h_2

/**
 * Uncalled CameraX/Firestore/Firebase callbacks R8 merged into [AnalyzerHolder]; no app code calls them (out of the build).
 */
internal class AnalyzerHolderLibraryInternals(val target: Any, val type: Int) :
    Continuation<Any?, Any?>,
    E.M_2,
    o1.i_2<Any?>,
    C.o0_2,
    g8.a_2<Any?>,
    d8.o_2<Any?>,
    H.a_2<Void?, Any?>,
    t7.c_2<Any?> {

    /**
     * Ignores the input and returns the target's j field, so every application yields the same
     * object.
     */
    override fun apply(input: Void?): e7.b_2<Any?> {
        return (target as C.u_2).j
    }

    /**
     * The result is only a label string for the completer. Any type other than 10, 12 and 13 takes
     * the else branch, which stores the completer through the target's k.set.
     */
    override fun c(completer: o1.h_2<Any?>): Any? {
        return when (type) {
            10 -> {
                // Types 10, 12 and 13 each wire the completer into their target and return a label
                // string.
                val executor = ba.a_2.k()
                val future = target as e7.b_2<Any?>
                H.f_2.e(false, future, completer, executor)
                "nonCancellationPropagating[$future]"
            }
            12 -> {
                val future = target as M.l_2
                future.p = completer
                "SettableFuture hashCode: ${future.hashCode()}"
            }
            13 -> { (target as M.n_2).Z = completer; "SurfaceOutputImpl close future complete" }
            else -> { (target as Q.s_2).k.set(completer); "textureViewImpl_waitForNextFrame" }
        }
    }

    /**
     * Passes both the registrar and the container to the static StorageRegistrar.a and returns its
     * result unchanged.
     */
    override fun d(container: D.j): Any? {
        return StorageRegistrar.a(target as StorageRegistrar, container)
    }

    /**
     * Computes one value per map entry from info.b minus the key's f, so every output in the map
     * is updated on each call.
     */
    override fun e(info: C.j) {
        for (entry in (target as Map<M.d_2, M.m_2>).entries) {
            // Mirrored entries (key.g) turn the other way, so the difference is negated.
            var rotation = info.b - entry.key.f
            if (entry.key.g) {
                rotation = -rotation
            }
            // Normalise into the 0..359 range
            val degrees = (rotation % 360 + 360) % 360
            // Adding 360 before the second % matters because Kotlin's % keeps the sign of the
            // dividend. For info.b 30 and key.f 90 the difference is -60, which gives 300, or 60
            // when mirrored; -1 is passed as the second argument every time.
            entry.value.f(degrees, -1)
        }
    }

    override fun g(reader: E.N_2) {
        when (type) {
            4 -> {
                val pipeline = target as C.b0_2
                // The counter is raised under pipeline.a before the reader is handed on.
                synchronized(pipeline.a) {
                    pipeline.c++
                }
                // f runs after the lock is released, so pipeline.a is not held while the reader is
                // handed on.
                pipeline.f(reader)
            }
            else -> {
                // Any exception from reader.a() other than IllegalStateException leaves g without
                // reaching the callback.
                val callback = target as W9.a_2
                try {
                    val image = reader.a()
                    // A null image and an IllegalStateException both go to L with the same
                    // message. The exception is attached only in the second case.
                    if (image != null) {
                        callback.D(image)
                    } else {
                        callback.L(C.U_2("Failed to acquire latest image", null))
                    }
                } catch (e: IllegalStateException) {
                    callback.L(C.U_2("Failed to acquire latest image", e))
                }
            }
        }
    }

    /** Backfills index entries collection group by collection group and returns how many documents were processed. */
    override fun get(): Any? {
        // backfiller.e is read once as the document budget for this call. limit keeps that
        // starting value for the final count while remaining shrinks.
        val backfiller = target as Y7.c_2
        val scheduler = backfiller.c
        val indexManager = scheduler.b.b
        // processed only grows during a call, so each collection group is backfilled at most once
        // per call.
        val processed = HashSet<String>()
        var remaining = backfiller.e
        val limit = remaining
        while (true) {
            // A budget of zero or less skips every group and returns 0. The same check ends the
            // loop once changed documents have used the budget up.
            if (remaining > 0) {
                a6.c_2.t(indexManager.h, "IndexManager not started")
                // peek leaves the head in the queue. An empty queue gives null, and either a null
                // group or a group already processed ends the loop.
                val nextIndex = indexManager.g.peek() as Z7.a_2?
                val collectionGroup = nextIndex?.b
                if (collectionGroup != null && !processed.contains(collectionGroup)) {
                    a9.b_2.x(1, "IndexBackfiller", "Processing collection: %s", collectionGroup)
                    val groupIndexManager = scheduler.b.b
                    val localDocuments = backfiller.d.b.f
                    val indexes = groupIndexManager.d(collectionGroup)
                    // minOffset needs at least one index for the group.
                    a6.c_2.t(!indexes.isEmpty(), "minOffset was called for collection without indexes")
                    // minOffset bounds both reads below: the whole offset goes to the document
                    // query, and its c field becomes the largest_batch_id floor for overlays.
                    val minOffset = Y7.s_2.e(indexes)
                    val remoteDocuments = localDocuments.a as S9.j
                    val parentsManager = remoteDocuments.c as Y7.s_2
                    a6.c_2.t(parentsManager.h, "IndexManager not started")
                    val parents = ArrayList<Any?>()
                    // Reads every recorded parent of this collection id, one per row, so one
                    // collection path can be built per parent.
                    val parentsQuery = parentsManager.a.g("SELECT parent FROM collection_parents WHERE collection_id = ?")
                    parentsQuery.d(collectionGroup)
                    parentsQuery.g().use { cursor ->
                        while (cursor.moveToNext()) {
                            parents.add(Ng.o_2.j(cursor.getString(0)))
                        }
                    }
                    val collectionPaths = ArrayList<Z7.n_2>(parents.size)
                    for (parent in parents) {
                        // Each parent is combined with collectionGroup through b, which gives
                        // exactly one path per parent.
                        collectionPaths.add((parent as Z7.n_2).b(collectionGroup) as Z7.n_2)
                    }
                    var documents: MutableMap<Z7.h_2, Z7.l_2>
                    // With no parents, no document query is run.
                    if (collectionPaths.isEmpty()) {
                        documents = Collections.emptyMap()
                    } else if (collectionPaths.size * 9 < 900) {
                        // This single call is capped by remaining on its own, so it needs none of
                        // the trimming done in the batched branch.
                        documents = remoteDocuments.g(collectionPaths, minOffset, remaining, null, null)
                    } else {
                        // Query the parents in batches of 100
                        var batched = HashMap<Z7.h_2, Z7.l_2>()
                        var end: Int
                        var start = 0
                        while (start < collectionPaths.size) {
                            val size = collectionPaths.size
                            // For 250 paths the batches are 0 to 100, 100 to 200 and 200 to 250;
                            // min caps the last end at the list size.
                            end = start + 100
                            // Each batch is limited to `remaining` on its own, so together they
                            // can return more than `remaining` documents.
                            batched.putAll(remoteDocuments.g(collectionPaths.subList(start, Math.min(size, end)), minOffset, remaining, null, null))
                            start = end
                        }
                        documents = batched
                        val comparator = Z7.b_2.e
                        // Only an over-full union is trimmed. It is sorted with Z7.b_2.e and the
                        // first `remaining` entries are kept.
                        if (batched.size > remaining) {
                            val entries = ArrayList(batched.entries)
                            Collections.sort(entries, K.a_2(comparator, 3))
                            batched = HashMap()
                            documents = batched
                            // The union has more than remaining entries here, so indices 0 to
                            // remaining-1 are always in range.
                            for (i in 0 until remaining) {
                                batched.put(entries[i].key, entries[i].value)
                            }
                        }
                    }
                    val overlays: MutableMap<Z7.h_2, a8.d_2>
                    // Overlays are only read while the documents leave room under `remaining`.
                    // Their LIMIT is that gap, e.g. remaining 50 and 42 documents gives LIMIT 8.
                    if (remaining - documents.size > 0) {
                        // The four args follow the placeholders in order: uid, collection group,
                        // batch id floor and row limit.
                        val args = arrayOfNulls<Any>(4)
                        val largestBatchId = minOffset.c
                        val count = remaining - documents.size
                        val overlayCache = localDocuments.c as S9.g
                        val result = HashMap<Z7.h_2, a8.d_2>()
                        val lastCollectionPath = arrayOfNulls<String>(1)
                        val lastDocumentId = arrayOfNulls<String>(1)
                        val lastBatchId = IntArray(1)
                        val tasks = d8.g()
                        val database = overlayCache.a as Y7.x_2
                        // Ordering by largest_batch_id, collection_path and document_id makes the
                        // last row read the furthest point, and the follow-up query continues from
                        // that point.
                        val overlayQuery = database.g("SELECT overlay_mutation, largest_batch_id, collection_path, document_id  FROM document_overlays WHERE uid = ? AND collection_group = ? AND largest_batch_id > ? ORDER BY largest_batch_id, collection_path, document_id LIMIT ?")
                        args[0] = overlayCache.c as String
                        args[1] = collectionGroup
                        args[2] = largestBatchId
                        args[3] = count
                        overlayQuery.d(*args)
                        // The one-element arrays are passed so the callback can write values that
                        // are read back after f returns.
                        val rowProcessor = p_2(overlayCache, lastBatchId, lastCollectionPath, lastDocumentId, tasks, result)
                        overlays = result
                        overlayQuery.f(rowProcessor)
                        // Fetch the rest of the last batch so a batch is never split
                        if (lastCollectionPath[0] != null) {
                            // The row processor fills lastCollectionPath only when a row was read.
                            // This query then takes every later row with the same
                            // largest_batch_id, so the total can exceed `count`.
                            val pageQuery = database.g("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_group = ? AND (collection_path > ? OR (collection_path = ? AND document_id > ?)) AND largest_batch_id = ?")
                            // The same path is bound at positions 2 and 3 because the WHERE clause
                            // uses it twice. This selects rows in a later path, or rows in the
                            // same path with a later document id.
                            val pageArgs = arrayOfNulls<Any>(6)
                            val collectionPath = lastCollectionPath[0]
                            val documentId = lastDocumentId[0]
                            val batchId = lastBatchId[0]
                            pageArgs[0] = overlayCache.c as String
                            pageArgs[1] = collectionGroup
                            pageArgs[2] = collectionPath
                            pageArgs[3] = collectionPath
                            pageArgs[4] = documentId
                            pageArgs[5] = batchId
                            pageQuery.d(*pageArgs)
                            pageQuery.g().use { cursor ->
                                while (cursor.moveToNext()) {
                                    overlayCache.i(tasks, overlays, cursor)
                                }
                            }
                            // tasks is given to both the row processor and overlayCache.i, and
                            // tasks.a() runs only after both queries.
                            tasks.a()
                        }
                    } else {
                        // With no room left, no overlay is read, so largestBatch stays -1 and the
                        // loop below adds no documents.
                        overlays = HashMap()
                    }
                    // Stays -1 when there are no overlays.
                    var largestBatch = -1
                    for (overlay in overlays.values) {
                        // An overlay whose document was not read gets an entry: a8.l_2 mutations
                        // read it through S9.j.e and all others use Z7.l_2.e.
                        if (!documents.containsKey(overlay.b.a)) {
                            val mutation = overlay.b
                            val isPatch = mutation is a8.l_2
                            val key = mutation.a
                            documents.put(key, if (isPatch) (localDocuments.a as S9.j).e(key) else Z7.l_2.e(key))
                        }
                        // largestBatch ends as the highest overlay.a; e.g. overlays with 3 and 7
                        // give 7.
                        largestBatch = Math.max(largestBatch, overlay.a)
                    }
                    localDocuments.h(overlays, documents.keys)
                    val localResult = Y7.d_2.a(largestBatch, localDocuments.a(documents, overlays, Collections.emptySet()))
                    val changedDocuments = localResult.b
                    groupIndexManager.h(changedDocuments)
                    val iterator = changedDocuments.iterator()
                    // The offset only moves forward. If nothing changed, it keeps minOffset's read
                    // time and key.
                    var maxOffset = minOffset
                    while (iterator.hasNext()) {
                        val offset = Z7.b_2.b((iterator.next() as Map.Entry<*, *>).value as Z7.l_2)
                        if (offset.a(maxOffset) > 0) {
                            maxOffset = offset
                        }
                    }
                    val logArgs = arrayOfNulls<Any>(1)
                    val readTime = maxOffset.a
                    val minBatchId = minOffset.c
                    // The stored batch id never drops below the one the pass started from.
                    val newBatchId = Math.max(localResult.a, minBatchId)
                    val documentKey = maxOffset.b
                    val newOffset = Z7.b_2(readTime, documentKey, newBatchId)
                    logArgs[0] = newOffset
                    a9.b_2.x(1, "IndexBackfiller", "Updating offset: %s", *logArgs)
                    a6.c_2.t(groupIndexManager.h, "IndexManager not started")
                    // The sequence number is bumped once per collection group, and every index of
                    // that group is stored with the same value.
                    groupIndexManager.j += 1L
                    // d(collectionGroup) is read again after the updates above, and every index it
                    // returns gets the new state.
                    val indexIterator = groupIndexManager.d(collectionGroup).iterator()
                    while (indexIterator.hasNext()) {
                        val stateArgs = arrayOfNulls<Any>(7)
                        val fieldIndex = indexIterator.next() as Z7.a_2
                        val indexId = fieldIndex.a
                        val sequenceNumber = groupIndexManager.j
                        val indexState = Z7.c_2(sequenceNumber, newOffset)
                        val segments = fieldIndex.c
                        val group = fieldIndex.b
                        // The new index keeps the old id, group and segments and only swaps in the
                        // state. g stores it after its index_state row has been written.
                        val updatedIndex = Z7.a_2(indexId, group, segments, indexState)
                        stateArgs[0] = fieldIndex.a
                        val currentSequence = groupIndexManager.j
                        val version = newOffset.a
                        // The offset's read time is split into seconds and nanos columns, and its
                        // document key is encoded into one column with Ng.o_2.o.
                        val seconds = version.a.a
                        val nanos = version.a.b
                        val encodedKey = Ng.o_2.o(newOffset.b.a)
                        val stateBatchId = newOffset.c
                        stateArgs[1] = groupIndexManager.c
                        stateArgs[2] = currentSequence
                        stateArgs[3] = seconds
                        stateArgs[4] = nanos
                        stateArgs[5] = encodedKey
                        stateArgs[6] = stateBatchId
                        // REPLACE INTO overwrites any existing state row for the index instead of
                        // adding one.
                        groupIndexManager.a.b("REPLACE INTO index_state (index_id, uid,  sequence_number, read_time_seconds, read_time_nanos, document_key, largest_batch_id) VALUES(?, ?, ?, ?, ?, ?, ?)",
                            *stateArgs)
                        groupIndexManager.g(updatedIndex)
                    }
                    // `remaining` may go negative when overlay batches were completed past the
                    // LIMIT. The loop then stops.
                    remaining -= changedDocuments.size
                    // The loop ends when the queue's head is a group already handled this run.
                    // This stops a group that did not move in the queue from being processed
                    // again.
                    processed.add(collectionGroup)
                    // continue goes back to peek at the queue with the reduced remaining.
                    continue
                }
            }
            // This is the number of documents handled, e.g. a limit of 50 with groups yielding 30
            // and 15 returns 45.
            return limit - remaining
        }
    }

    override fun h(provider: g8.b_2<Any?>) {
        val tokenProvider = target as V7.d_2
        // The provider is set and the listener registered under one lock, so code synchronising on
        // tokenProvider sees both or neither.
        synchronized(tokenProvider) {
            // provider.get() is called inside the lock, so the provider value is fetched and
            // stored in one step.
            tokenProvider.b = provider.get() as s7.a_2
            tokenProvider.C()
            val authProvider = tokenProvider.b
            val listener = tokenProvider.a
            (authProvider as FirebaseAuth).a(listener)
        }
    }

    @Throws(IOException::class)
    fun i(request: S9.f_2): com.google.protobuf.e_2 {
        val backend = target as d5.b_2
        val tag = A_2.a0("CctTransportBackend")
        // Level 4 is Log.INFO, so the request URL is logged only when the tag allows info output.
        val loggable = Log.isLoggable(tag, 4)
        val url = request.a as URL
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        // openConnection does not connect yet. The socket opens when outputStream is first asked
        // for, which is why connect failures are caught around the write.
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 s, while the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        // doOutput has to be set before outputStream can be used to send the body.
        connection.doOutput = true
        // Redirects are not followed here. 301, 302 and 307 come back with the Location URL so the
        // caller can decide what to do.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        // The headers declare a gzip-compressed JSON body and accept a gzip reply, which matches
        // the streams used below.
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries one.
        val apiKey = request.c as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The nested use blocks close the gzip stream first, which writes its trailer, and
            // then close the connection stream.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoderConfig = backend.a
                    val batch = request.b as e5.n_2
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoderConfig.b as R7.d_2
                    val encoder = R7.e_2(writer, config.a, config.b, config.c, config.d)
                    // encoder.c() and the flush push buffered text into the gzip stream before the
                    // use block closes it.
                    encoder.a(batch)
                    encoder.c()
                    encoder.b.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are IOExceptions, so they must be caught
            // before the general IOException branch or they would be reported as 400.
            A_2.S(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            // Each of the four failures returns a synthetic status with no redirect URL and a
            // next-request time of 0.
            return com.google.protobuf.e_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            A_2.S(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return com.google.protobuf.e_2(500, null, 0L)
        } catch (e: P7.b_2) {
            A_2.S(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return com.google.protobuf.e_2(400, null, 0L)
        } catch (e: IOException) {
            A_2.S(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return com.google.protobuf.e_2(400, null, 0L)
        }
        // Reading responseCode waits for the server's reply.
        val responseCode = connection.responseCode
        val statusTag = A_2.a0("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        A_2.P(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        A_2.P(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        // Any code other than 200 or a redirect is returned without reading the body, with a
        // next-request time of 0.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return com.google.protobuf.e_2(responseCode, null, 0L)
            }
            // The body is unzipped only when the Content-Encoding header is exactly gzip.
            return connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // Only the next-request time is kept from the parsed body, and the URL field
                    // stays null.
                    val nextRequestMillis = e5.v_2.a(BufferedReader(InputStreamReader(it))).a
                    com.google.protobuf.e_2(responseCode, null, nextRequestMillis)
                }
            }
        }
        // Only 301, 302 and 307 reach this point, and the Location header becomes the redirect URL
        // in the result.
        val headerField = connection.getHeaderField("Location")
        return com.google.protobuf.e_2(responseCode, URL(headerField), 0L)
    }

    fun j(queue: Any?): Any {
        val firestore = target as FirebaseFirestore
        val asyncQueue = queue as d8.f_2
        // The client is built under firestore.i, so it reads the settings fields as one consistent
        // set.
        synchronized(firestore.i) {
            val databaseId = firestore.c
            val persistenceKey = firestore.d
            val databaseInfo = Za.d_2(7, databaseId, persistenceKey)
            val context = firestore.b
            val authProvider = firestore.e
            val appCheckProvider = firestore.f
            val metadataProvider = firestore.j
            val componentProvider = firestore.a.apply_2(firestore.h) as y_2
            // A new client is built on every call; nothing is cached here.
            return W7.o_2(context, databaseInfo, authProvider, appCheckProvider, asyncQueue, metadataProvider, componentProvider)
        }
    }

    fun k(inputContentInfo: q8.c_2, flags: Int, bundle: Bundle?): Boolean {
        var bundle = bundle
        // sdkInt is read once and used both for the permission check and for the choice of
        // builder.
        val sdkInt = Build.VERSION.SDK_INT
        // On API 25 and above, flag bit 1 asks for read permission first. If that request fails,
        // the content is refused and false is returned.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (inputContentInfo.b as R1.g).c()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // The content info goes into the extras only on this permission path, after the
            // permission request has succeeded.
            val parcelable = (inputContentInfo.b as R1.g).f() as Parcelable
            // The extras are copied so the caller's Bundle is not modified.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val content = inputContentInfo.b as R1.g
        // The clip carries content.e() as its description and content.b() as its only item.
        val data = ClipData(content.e(), ClipData.Item(content.b()))
        val builder: M1.c_2
        // On API 31 and above A4.s_2 builds the payload; below that, the compat builder's fields
        // are set directly. Both builders get the same clip and the value 2.
        if (sdkInt >= 31) {
            builder = A4.s_2(data, 2)
        } else {
            val compatBuilder = M1.d_2()
            builder = compatBuilder
            compatBuilder.b = data
            compatBuilder.c = 2
        }
        builder.p(content.d())
        // bundle is null here when the caller passed none and the permission path was not taken.
        builder.k(bundle)
        val payload = builder.build()
        // Success is reported only when M1.U_2.l gives back null.
        return M1.U_2.l(target as o.s_2, payload) == null
    }

    override fun then(task: Task<Any?>): Any? {
        return when (type) {
            // Type 0 chains the Task returned by call(). Every other type runs the Runnable and
            // finishes with a null result.
            0 -> (target as z7.i_2).call() as Task<*>
            else -> {
                (target as Runnable).run()
                // Tasks.forResult gives a Task that is already complete, so the next step in the
                // chain can run at once.
                Tasks.forResult<Any?>(null)
            }
        }
    }
}
