/*
 * Runs as a single callback object for many unrelated interfaces, where `kind` picks the branch
 * inside the methods that serve more than one purpose and `target` and `argument` are cast to
 * whatever that branch needs. The branches load stored events and attach their metadata rows from
 * SQLite, build a header value from the app context, and delete or mark stored events. Others hand
 * a completer to camera and surface setup work, continue or unwind tasks, and apply an
 * acknowledged write batch to a local store. One runs a size-triggered garbage collection over
 * cached targets and documents, and one checks a list of surfaces before opening a capture
 * session. Nothing is shared between instances: every call reads only the three constructor values
 * and its own parameters.
 */
package app.core.tasks

import C.g0_2
import C.p0_2
import C.x_2
import D.j
import D.k
import E.F_2
import E.G_2
import E.M_2
import E.N_2
import N1.u_2
import Uf.P_2
import W7.v_2
import Y7.B_2
import Y7.t_2
import Z7.n_2
import app.core2.r_2
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Surface
import android.view.View
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.sinch.android.rtc.internal.client.video.ProxyLocalVideoSink
import com.sinch.android.rtc.video.ProcessedVideoFrameListener
import com.stripe.android.view.K0_2
import com.stripe.android.view.L0_2
import d8.o_2
import java.io.File
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicReference
import elementlist.E_2
import elementlist.m_2
import m4.s_2
import o1.i_2
import org.webrtc.VideoFrame
import v.i0_2
import v.q_2

/**
 * `target` and `argument` are untyped and are cast with `as` in every method, so a `kind` paired
 * with the wrong objects fails with ClassCastException at the first cast rather than at
 * construction.
 */
class TaskRunner(val kind: Int, val target: Any?, val argument: Any?) :
    i_2,
    M_2,
    o_2,
    Continuation<Any?, Any?>,
    ProcessedVideoFrameListener,
    u_2,
    n5.b_2,
    m5.f_2,
    t7.c_2,
    g8.a_2,
    H.a_2,
    u4.h_2 {

    /**
     * Kind 9 acts as a document filter; every other kind reads a batch of stored events and
     * returns it with each event's metadata rows attached.
     */
    override fun applyMapping(input: Any?): Any {
        when (kind) {
            9 -> {
                val document = input as Z7.l_2
                val query = target as v_2
                // A document passes if `query.h` accepts it; if not, it still passes when its key
                // `a` is in the argument set. For example, a document rejected by the query but
                // whose key is in the set yields true.
                return if (!query.h(document)) {
                    (argument as Set<*>).contains(document.a)
                } else {
                    true
                }
            }
            else -> {
                val database = input as SQLiteDatabase
                val eventStore = target as m5.h_2
                // `maxBatchResults` caps the total number of events collected across all event
                // types, not each type separately.
                val maxBatchResults = eventStore.d.b
                val transportContext = argument as f5.i_2
                // The list returned for the context's own type is filled further by `addAll` below
                // and rewritten through a list iterator, so it has to be a mutable list.
                val queriedEvents = eventStore.f(database, transportContext, maxBatchResults)

                //获取封装后返回列表，为后续填装event_metadata
                val events = queriedEvents
                //遍历其余事件类型
                for (event in c5.e_2.values()) {
                    //跳过自身事件进行处理
                    if (event == transportContext.c) {
                        // The context's own type was already queried above, so it is skipped here
                        // to avoid loading those events twice.
                        continue
                    }
                    //查缺补漏，获取未包含于此次遍历的事件
                    val remainingEventsToQuery = maxBatchResults - events.size
                    // With a cap of 100 and 60 events already loaded, the next type is queried for
                    // at most 40; once the list reaches the cap, no further types are read.
                    if (remainingEventsToQuery <= 0) {
                        break
                    }
                    val remainEvents =
                        eventStore.f(
                            database,
                            transportContext.b(event),
                            remainingEventsToQuery
                        )
                    //填装事件数据
                    events.addAll(remainEvents)
                }

                //event_metadata封装
                val eventMetadata = HashMap<Long, MutableSet<m5.g>>()
                // Builds the selection from each event's id `a`, comma-separated. For example, ids
                // 3 and 7 give "event_id IN (3,7)".
                val queryBuilder = StringBuilder()
                queryBuilder.append("event_id IN (")
                for (i in 0 until events.size) {
                    queryBuilder.append((events[i] as m5.b_2).a)
                    if (i < events.size - 1) {
                        queryBuilder.append(',')
                    }
                }
                queryBuilder.append(')')

                //按event_id读取元数据
                val cursor = database.query(
                    "event_metadata",
                    arrayOf(
                        "event_id",
                        "name",
                        "value"
                    ),
                    queryBuilder.toString(),
                    null,
                    null,
                    null,
                    null
                )
                // The `finally` block closes the cursor even if reading a row throws.
                try {
                    while (cursor.moveToNext()) {
                        val columnIndex = 0
                        // Columns follow the projection order above: 0 is event_id, 1 is name, 2
                        // is value.
                        val eventId = cursor.getLong(columnIndex)
                        //按event_id分组
                        val eventMetadatum = eventMetadata.getOrPut(eventId) {
                            HashSet()
                        }
                        eventMetadatum.add(
                            m5.g(
                                cursor.getString(1),
                                cursor.getString(2)
                            )
                        )
                    }
                } finally {
                    cursor.close()
                }

                //解析元数据
                val listIterator = events.listIterator()
                // Events with no metadata rows keep their original object; the others are replaced
                // in place through `set`, so list order is preserved.
                while (listIterator.hasNext()) {
                    val storedEvent = listIterator.next() as m5.b_2
                    if (!eventMetadata.containsKey(storedEvent.a)) {
                        continue
                    }
                    // Rebuilds the event from the builder obtained via `c.c()`, adds each
                    // name/value pair, and wraps the result in a new `m5.b_2` that keeps the
                    // stored id `a` and field `b`.
                    val eventBuilder = storedEvent.c.c()
                    val storedEventId = storedEvent.a
                    //填装元数据
                    for (metadata in eventMetadata[storedEventId]!!) {
                        eventBuilder.a(metadata.a, metadata.b)
                    }
                    val updatedEvent = m5.b_2(storedEventId, storedEvent.b, eventBuilder.f())
                    listIterator.set(updatedEvent)
                }
                return events
            }
        }
    }

    /**
     * Kind 20 produces a named header value from the app context; every other kind runs the
     * registrar's factory inside a trace section.
     */
    override fun d(container: j): Any? {
        when (kind) {
            20 -> {
                val context = container.b(Context::class.java) as Context
                val headerValue: String =
                    when ((argument as W7.m_2).a) {
                        9 -> {
                            context.applicationInfo?.targetSdkVersion?.toString() ?: ""
                        }

                        10 -> {
                            if (Build.VERSION.SDK_INT >= 24) (context.applicationInfo?.minSdkVersion?.toString() ?: "") else ""
                        }

                        11 -> {
                            val sdkVersion = Build.VERSION.SDK_INT
                            // The first matching feature wins, so a device reporting both
                            // television and watch is reported as "tv". "embedded" is checked only
                            // on API 26 and above.
                            if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                                "tv"
                            } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                                "watch"
                            } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                                "auto"
                            } else if (sdkVersion >= 26 &&
                                context.packageManager.hasSystemFeature("android.hardware.type.embedded")
                            ) {
                                "embedded"
                            } else {
                                ""
                            }
                        }
                        else -> {
                            val installerPackageName =
                                context.packageManager.getInstallerPackageName(context.packageName)
                            // Apps with no recorded installer get an empty string instead of
                            // calling `FirebaseCommonRegistrar.a`.
                            if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                        }
                    }
                // The `target` string is paired with the computed value.
                return q8.a_2(
                    target as String,
                    headerValue
                )
            }
            else -> {
                val section = target as String
                val registrar = argument as t7.a_2

                // `endSection` sits in `finally` so every `beginSection` is closed even when the
                // factory throws; trace sections must stay balanced on the calling thread.
                try {
                    Trace.beginSection(section)
                    return registrar.f.d(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Kind 15 deletes events by id; the other kind records each map entry against the event store
     * with the `INVALID_PAYLOD` reason.
     */
    override fun execute(): Any? {
        when (kind) {
            15 -> {
                val eventStore = (target as l5.i_2).c as m5.h_2
                val eventIds = argument as Iterable<*>
                // An empty id collection returns at once, so no DELETE is compiled for an empty
                // list.
                if (!eventIds.iterator().hasNext()) {
                    return null
                }
                val sql = "DELETE FROM events WHERE _id in " + m5.h_2.i(eventIds)
                eventStore.a().compileStatement(sql).execute()
            }
            else -> {
                target as l5.i_2
                // Each entry's String key and Int value are passed to `g`, with the value widened
                // to Long.
                val iter = (argument as HashMap<*, *>).entries.iterator()
                while (iter.hasNext()) {
                    val entry = iter.next() as Map.Entry<*, *>
                    (target.i as m5.h_2).g(
                        (entry.value as Int).toLong(), i5.c_2.INVALID_PAYLOD,
                        entry.key as String
                    )
                }
            }
        }
        // Both branches return null; the result carries no data.
        return null
    }

    /**
     * Looks up the item at the view holder's position `c()` through `adapter.p` and shows what
     * `callback.h` builds for it. Returns true whether or not a listener is set.
     */
    override fun f(view: View): Boolean {
        val adapter = target as L0_2
        val viewHolder = argument as K0_2
        val listener = adapter.Y
        if (listener != null) {
            val paymentMethod = adapter.p(viewHolder.c())
            val callback = listener.b
            callback.h(paymentMethod).show()
        }
        return true
    }

    /**
     * Each branch passes `completer` into asynchronous work, which completes it later, and returns
     * a descriptive string at once.
     */
    override fun c(completer: o1.h_2): Any? {
        when (kind) {
            5 -> {
                target as M.g

                target.b(
                    G_2(
                        target,
                        argument as x_2,
                        completer,
                        4
                    ),
                    A4.v_2(14)
                )

                // The returned string only labels the pending operation; the completer is finished
                // by `G_2`.
                return "Init GlRenderer"
            }

            6 -> {
                target as Q.s_2

                // The surface, the main-thread executor from `ba.a_2.k()` and a listener that
                // completes `completer` are handed to the request together.
                m4.i_2.t("TextureViewImpl", "Surface set on Preview.")
                val request = target.h
                val executor = ba.a_2.k()
                val listener = k(completer, 2)
                val surface = argument as Surface
                request.a(surface, executor, listener)

                return "provideSurface[request=" + target.h + " surface=" + surface + "]"
            }

            1 -> {
                target as C.u_2
                val executor = target.d
                // The start time is taken before the work is queued, so time spent waiting in the
                // executor counts toward what `C.s_2` measures.
                val startTimeElapsedMs = SystemClock.elapsedRealtime()
                executor.execute(
                    C.s_2(
                        target,
                        argument as Context,
                        executor,
                        completer,
                        startTimeElapsedMs,
                        0
                    )
                )
                return "CameraX initInternal"
            }
            3 -> {
                target as p0_2
                (argument as AtomicReference<Any?>).set(completer)
                return "SurfaceRequest-surface-recreation(" + target.hashCode() + ")"
            }
            else -> {
                target as androidx.camera.lifecycle.c_2
                val cameraX = argument as C.u_2

                // Building the init chain under `target.a` keeps it consistent with other code
                // that locks the same object.
                synchronized(target.a) {
                    val initialFuture = H.d_2.a(H.h_2.c)
                    val initFunction = A7.c_2(cameraX, 23)
                    val executor = ba.a_2.k()

                    // Starts from an already completed future, so `A7.c_2` runs on the executor as
                    // the first step; its outcome reaches `completer` through `r_2` via the
                    // callback registered next.
                    val initFuture = H.f_2.f(initialFuture, initFunction, executor)
                    val completion = r_2(8, completer, cameraX)
                    val callbackExecutor = ba.a_2.k()
                    initFuture.d(
                        H.e_2(
                            0,
                            initFuture,
                            completion
                        ), callbackExecutor
                    )
                }
                return "ProcessCameraProvider-initializeCameraX"
            }
        }
    }

    /**
     * Returns silently if `F4.a_2.b` flags `p4.d_2`. Scheduling happens only when `settings` is
     * non-null with `f` set and `E_2.g.a()` returns true.
     */
    fun scheduleInit() {
        val appId = argument as String
        if (F4.a_2.b(p4.d_2::class.java)) return

        val settings = target as A4.o_2?
        try {
            var featureEnabled = false
            val sdkInitialized = settings != null && settings.f
            // If the `E_2` check throws, `featureEnabled` stays false and the error goes to
            // `F4.a_2.a`, so the init is skipped rather than propagated.
            if (!F4.a_2.b(E_2::class.java)) {
                try {
                    E_2.a.e()
                    featureEnabled = E_2.g.a()
                } catch (e: Throwable) {
                    F4.a_2.a(e, E_2::class.java)
                }
            }
            if (sdkInitialized && featureEnabled) {

                val monitor = p4.d_2.a
                if (!F4.a_2.b(monitor)) {
                    try {
                        // only schedule once
                        if (!p4.d_2.h) {
                            // The flag is set before the task is queued, so later calls return
                            // early even while the first task is still pending.
                            p4.d_2.h = true
                            val executor = m_2.c()
                            executor.execute(s_2(appId, 1))
                        }
                    } catch (e: Throwable) {
                        F4.a_2.a(e, monitor)
                    }
                }
            }
        } catch (e: Throwable) {
            F4.a_2.a(e, p4.d_2::class.java)
        }
    }

    /**
     * `g` and `f` are assigned before `h` runs, so the runnable sees the new values.
     */
    override fun a(file: File) {
        target as v4.d_2
        target.g = argument as v4.b_2
        target.f = file
        if (target.h != null) {
            target.h.run()
        }
    }

    /**
     * Forwards the same event to `target` first, then to `argument`.
     */
    override fun h(event: g8.b_2) {
        target as g8.a_2
        target.h(event)
        argument as g8.a_2
        argument.h(event)
    }

    /**
     * Hands the processed frame to the sink's static helper together with the sink instance.
     */
    override fun onFrameProcessed() {
        target as ProxyLocalVideoSink
        val frame = argument as VideoFrame
        ProxyLocalVideoSink.a(target, frame)
    }

    /**
     * Kind 11 turns the `P_2` result into a new value via `o` and wraps it in an already completed
     * task. Reading `task.result` throws if the task failed.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            11 -> {
                target as j
                val result = task.result as P_2
                val callback = target.c as Uf.c_2
                return Tasks.forResult(
                    result.o(
                        argument as Q.d_2,
                        callback
                    )
                )
            }
            else -> {
                // The other kind removes the `argument` key from `target.b` under `target`'s lock
                // and returns the original task, so the next step sees the same outcome.
                target as o8.j
                synchronized(target) {
                    (target.b as V.b_2).remove(argument as String)
                    return task
                }
            }
        }

    }

    /**
     * Both kinds call `argument.g(target)`; they differ only in the type `target` is cast to.
     */
    override fun g(source: N_2) {
        when (kind) {
            2 -> {
                target as g0_2
                (argument as M_2).g(target)
            }
            else -> {
                target as Za.d_2
                (argument as M_2).g(target)
            }
        }
    }

    /**
     * Kind 7 applies an acknowledged write batch to the local store; the other kind runs cache
     * garbage collection and returns `Y7.i_2()`.
     */
    override fun get(): Any? {
        when (kind) {
            7 -> {
                val localStore = target as Y7.f_2
                val batchResult = argument as W9.a_2
                val batch = batchResult.b as a8.i_2
                val mutationQueue = localStore.c
                val streamToken = batchResult.e as com.google.protobuf.l_2
                // The stream token is stored and `D()` is called before any document is updated.
                mutationQueue.f = streamToken
                mutationQueue.D()

                val mutationResults = batchResult.d as ArrayList<*>
                val mutations = batch.d
                for (key in batch.b()) {
                    val documentCache = localStore.e
                    // Every key written by the batch must have an entry in the version map `f`;
                    // the assertion below stops the call if one is missing.
                    val document = documentCache.e(key as Z7.h_2)
                    val docVersion = (batchResult.f as K7.c_2).c(key) as Z7.o_2?

                    a6.c_2.t(
                        docVersion != null,
                        "docVersions should contain every doc in the write."
                    )
                    //本地版本低于确认版本时应用变更结果
                    if (document.c.a(docVersion) < 0) {
                        // Mutations and results are matched by index, so their counts must agree.
                        // With mutations [A, B] and results [rA, rB], a document with key B
                        // receives rB.
                        val mutatedKeysSize: Int = mutations.size
                        a6.c_2.t(
                            mutationResults.size == mutatedKeysSize,
                            "Mismatch between mutations length (%d) and results length (%d)",
                            mutatedKeysSize,
                            mutationResults.size
                        )
                        for (i in 0 until mutatedKeysSize) {
                            val mutation = mutations[i] as a8.h_2
                            if (mutation.a == document.a) {
                                mutation.b(document, mutationResults[i] as a8.j)
                            }
                        }

                        // Unless `q_2.b(document.b, 1)` holds, the updated document is saved with
                        // the batch's commit version `c`.
                        if (!q_2.b(document.b, 1)) {
                            documentCache.d(
                                document,
                                batchResult.c as Z7.o_2
                            )
                        }
                    }
                }

                // After the documents are updated, the batch is removed from the mutation queue,
                // `s()` is called, and `d.k` is passed the batch id `a`.
                localStore.c.x(batch)
                localStore.c.s()
                localStore.d.k(batch.a)

                val localDocuments = localStore.f
                val changedKeys = HashSet<Any?>()
                //收集有变换结果的文档
                for (i in 0 until mutationResults.size) {
                    if (!(mutationResults[i] as a8.j).b.isEmpty()) {
                        changedKeys.add((mutations[i] as a8.h_2).a)
                    }
                }
                // Only keys whose result has a non-empty `b` are passed on for recomputation.
                localDocuments.k((localDocuments.a as S9.j).f(changedKeys))
                // Returns the documents for every key in the batch, as recomputed by
                // `localStore.f`.
                return localStore.f.c(batch.b())
            }
            else -> {
                val activeTargetIds = (target as Y7.f_2).j
                val garbageCollector = argument as Y7.k
                val delegate = garbageCollector.a as L3.c_2
                val persistence = delegate.b as Y7.x_2

                val pageCount = persistence.g("PRAGMA page_count").g().use { cursor ->
                    if (cursor.moveToFirst()) cursor.getLong(0) else null
                }
                val pageCountValue: Long = pageCount!!
                val pageSize = persistence.g("PRAGMA page_size").g().use { cursor ->
                    if (cursor.moveToFirst()) cursor.getLong(0) else null
                }
                val cacheSize = pageSize!! * pageCountValue

                // The threshold is 100 × 1024 × 1024 bytes. For example, 4096-byte pages × 30,000
                // pages = 122,880,000 bytes, which is over the threshold, so collection runs.
                if (cacheSize >= 104857600L) {
                    val startTime = System.currentTimeMillis()
                    val countPersistence = delegate.b as Y7.x_2
                    val targetCount = countPersistence.c.f
                    // Counts paths that appear exactly once in `target_documents`, with target id
                    // 0. Added to the target count, this gives the base for the fraction below.
                    val orphanCount = countPersistence
                        .g("SELECT COUNT(*) FROM (SELECT sequence_number FROM target_documents GROUP BY path HAVING COUNT(*) = 1 AND target_id = 0)")
                        .g()
                        .use { cursor ->
                            if (cursor.moveToFirst()) cursor.getLong(0) else null
                        }

                    // 10 percent of all sequence numbers
                    var sequenceCount = (10 / 100.0f * (orphanCount!! + targetCount)).toInt()
                    // With 15,000 sequence numbers, a tenth is 1,500; that is logged and cut to
                    // 1,000.
                    if (sequenceCount > 1000) {
                        a9.b_2.x(
                            1, "LruGarbageCollector",
                            m0.e_2.g(
                                sequenceCount,
                                "Capping sequence numbers to collect down to the maximum of 1000 from "
                            )
                        )
                        sequenceCount = 1000
                    }
                    val countEndTime = System.currentTimeMillis()

                    val upperBound: Long
                    if (sequenceCount == 0) {
                        // When nothing is to be collected, −1 is used as the bound for the
                        // deletion queries below.
                        upperBound = -1L
                    } else {
                        // The buffer is sized to `sequenceCount` and uses comparator `Y7.j.c`. It
                        // is fed target sequence numbers and orphan sequence numbers, and its head
                        // is then taken as the inclusive upper bound.
                        val sequenceBuffer = Y7.j()
                        sequenceBuffer.a = sequenceCount
                        sequenceBuffer.b = PriorityQueue<Any?>(sequenceCount, Y7.j.c)
                        val targetConsumer = Y7.h_2(sequenceBuffer, 0)
                        val targetCache: B_2 = (delegate.b as Y7.x_2).c
                        targetCache.a.g("SELECT target_proto FROM targets").g().use { cursor ->
                            while (cursor.moveToNext()) {
                                targetConsumer.a(targetCache.a(cursor.getBlob(0)))
                            }
                        }
                        val sequenceConsumer = Y7.h_2(sequenceBuffer, 1)
                        (delegate.b as Y7.x_2)
                            .g("select sequence_number from target_documents group by path having COUNT(*) = 1 AND target_id = 0")
                            .g()
                            .use { cursor ->
                                while (cursor.moveToNext()) {
                                    sequenceConsumer.a(cursor.getLong(0))
                                }
                            }
                        upperBound = (sequenceBuffer.b as PriorityQueue<*>).peek() as Long
                    }
                    val sequenceEndTime = System.currentTimeMillis()

                    val targetCache: B_2 = (delegate.b as Y7.x_2).c
                    // One-element arrays let the row callbacks increment a counter that this
                    // method reads afterwards.
                    val removedTargets = IntArray(1)
                    val removeQuery: S9.h_2 =
                        targetCache.a.g("SELECT target_id FROM targets WHERE last_listen_sequence_number <= ?")
                    removeQuery.d(upperBound)
                    // Targets whose last listen sequence number is at or below the bound are
                    // handed to `Y7.u_2` with the active target ids, which counts removals into
                    // `removedTargets`.
                    removeQuery.f(Y7.u_2(targetCache, activeTargetIds, removedTargets, 1))
                    targetCache.f()
                    val targetsRemoved = removedTargets[0]
                    val targetsEndTime = System.currentTimeMillis()

                    val removedDocuments = IntArray(1)
                    val documentKeys = ArrayList<Any?>()
                    val startPath = arrayOf(n_2.b)
                    var documentPersistence: Y7.x_2
                    var pathQuery: S9.h_2
                    // remove orphaned documents in pages of 100
                    do {
                        documentPersistence = delegate.b as Y7.x_2
                        pathQuery =
                            documentPersistence.g("select path from target_documents group by path having COUNT(*) = 1 AND target_id = 0 AND sequence_number <= ? AND path > ? LIMIT ?")
                        // Binds the bound, the encoded last path seen and a page size of 100.
                        // `t_2` advances `startPath`, and the loop repeats while a page is full;
                        // 250 orphans are read as pages of 100, 100 and 50.
                        pathQuery.d(upperBound, Ng.o_2.o(startPath[0]), 100)
                    } while (pathQuery.f(t_2(delegate, removedDocuments, documentKeys, startPath)) == 100)
                    // The document keys collected over all pages are passed to `d.k` once, after
                    // the loop ends.
                    documentPersistence.d.k(documentKeys)
                    val documentsRemoved = removedDocuments[0]
                    val documentsEndTime = System.currentTimeMillis()

                    // The log lists the time for each phase, measured as differences between
                    // consecutive timestamps.
                    val builder = com.sinch.android.rtc.a_2.k(
                        Z7.k.p(
                            StringBuilder("LRU Garbage Collection:\n\tCounted targets in "),
                            countEndTime - startTime, "ms\n"
                        )
                    )
                    a9.b_2.x(
                        1, "LruGarbageCollector",
                        com.sinch.android.rtc.a_2.k(
                            com.sinch.android.rtc.a_2.k(
                                com.sinch.android.rtc.a_2.k(
                                    builder.append(
                                        "\tDetermined least recently used " + sequenceCount +
                                            " sequence numbers in " + (sequenceEndTime - countEndTime) + "ms\n"
                                    ).toString()
                                ).append(
                                    "\tRemoved " + targetsRemoved + " targets in " +
                                        (targetsEndTime - sequenceEndTime) + "ms\n"
                                ).toString()
                            ).append(
                                "\tRemoved " + documentsRemoved + " documents in " +
                                    (documentsEndTime - targetsEndTime) + "ms\n"
                            ).toString()
                        ).append("Total Duration: " + (documentsEndTime - startTime) + "ms").toString()
                    )
                    return Y7.i_2()
                }
                a9.b_2.x(
                    1, "LruGarbageCollector",
                    "Garbage collection skipped; Cache size " + cacheSize + " is lower than threshold 104857600"
                )
                // Skipped and completed runs return the same `Y7.i_2()` value.
                return Y7.i_2()
            }
        }
    }

    /**
     * A null entry means the surface at the same index in `argument` was closed, which gives a
     * failed result. An empty list also fails; otherwise the surfaces are passed to `H.f_2.c`.
     */
    override fun apply(input: Any?): e7.b_2 {
        input as List<*>
        target as i0_2

        m4.i_2.t(
            "SyncCaptureSessionBase",
            "[" + target + "] getSurface...done"
        )
        if (input.contains(null)) {
            // Only the first null entry is reported. For input [s0, null, null], `argument[1]` is
            // named.
            val indexOf = input.indexOf(null)
            val closedSurface = (argument as ArrayList<*>)[indexOf] as F_2
            val result = E.E_2(
                "Surface closed",
                closedSurface
            )
            return H.h_2(
                result,
                1
            )
        }
        return if (input.isEmpty()) {
            H.h_2(
                IllegalArgumentException("Unable to open capture session without surfaces"),
                1
            )
        } else {
            H.f_2.c(input)
        }
    }
}
