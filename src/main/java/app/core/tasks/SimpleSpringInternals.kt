/*
 * Collects unrelated library routines in one class whose behaviour depends on the pair of target
 * and kind. Each constructor fixes kind and stores or builds the target. Each method casts target
 * to the one type it needs: RemoteSerializer for the Firestore decoders, PreviewView for the
 * camera surface request, CanvasDrawState for drawing, and MaskedInputState for the offset
 * mappings. A method called on an instance built for another kind fails at its first cast. All
 * state lives in target, and the companion functions work only on their arguments.
 */
package app.core.tasks

import android.content.ClipData
import android.content.ContentResolver
import android.content.IntentFilter
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Process
import android.view.ContentInfo
import androidx.camera.view.PreviewView
import androidx.compose.ui.layout.OnGloballyPositionedModifier
import androidx.core.content.ContextCompat
import animation.Animations
import animation.FloatAnimationSpec
import animation.FloatSpringSpec
import appcontext.ApplicationContextModule
import arrays.ByteArrays
import assertions.Assert
import callbacks.PreviewCallback
import camera.SurfaceProvider
import camera.SurfaceRequest
import camera.TargetUseCase
import cameraimpl.ExtendableBuilder
import cameraimpl.MutableConfig
import cameraimpl.MutableOptionsBundle
import cameraimpl.ObserverUpdateTask
import cameraimpl.ObserverWrapper
import collection.MutableVector
import com.bumptech.glide.load.data.AssetPathFetcher
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.LocalUriFetcher
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.Register.HubSelectActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import concurrent.Completer
import contentinfo.ContentInfoCompatImpl
import date.DateUtils
import drawing.CanvasDrawState
import enums.EnumCompat
import executors.CameraExecutors
import financial.AccountList
import financial.AccountListParams
import financial.FinancialConnectionsAccount
import financial.FinancialConnectionsSession
import firebase.Timestamp
import firestoreadmin.Index
import firestoreadmin.IndexField
import firestoreadmin.IndexOrder
import firestorecore.Bound
import firestorecore.CompositeFilter
import firestorecore.LimboResolution
import firestorecore.OrderBy
import firestorecore.Query
import firestorecore.QueryView
import firestorecore.SyncEngineOwner
import firestorecore.Target
import firestorelocal.MaybeDocument
import firestorelocal.StoredTarget
import firestorelocal.WriteBatch
import firestoreproto.StringConcat
import firestoreproto.Write
import futures.FutureCallback
import geometry.SizePacking
import glidemodel.AssetFetcherFactory
import glidemodel.AssetResourceLoader
import glidemodel.LocalUriFetcherFactory
import glidemodel.ModelLoader
import glidemodel.ModelLoaderFactory
import glidemodel.MultiModelLoaderFactory
import glidemodel.UriModelLoader
import glideoption.CacheKeyUpdater
import host.Host
import lifecycle.DeferredLifecycleHelper
import lifecycletasks.DeferredOperation
import listeners.DateSelectionListener
import listeners.HubSelectionListener
import logging.Logger
import mask.MaskedInputState
import firestore.model.DocumentKey
import logging.ErrorLogger
import model.FieldIndexSegment
import firestore.model.FieldPath
import model.MutableDocument
import model.ObjectValue
import firestore.model.ResourcePath
import modifier.ModifierNode
import mutation.MutationBatch
import playcore.InstanceProvider
import preview.PreviewImplementation
import preview.PreviewStreamStateObserver
import preview.SurfaceViewImplementation
import preview.TextureViewImplementation
import provider.DependencyProvider
import registration.RegistrationFragment
import remote.LifecycleDelegate
import remote.RemoteSerializer
import repository.FinancialConnectionsRepository
import app.dispatch2.DispatchRunnable
import selection.GenderSelectionListener
import sizes.OffsetUtils
import sizes.SizeUtils
import sorted.ImmutableSortedSet
import support.Threads
import support.UpdateListenerRegistry
import targetconfig.TargetConfig
import targetdata.QueryPurpose
import targetdata.TargetData
import textinput.OffsetMapping
import uinode.BackwardsCompatNode
import uinode.LayoutNode
import uinode.Nodes
import xmss.WotsPlusParameters
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Collections
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * Library-internal cases R8 merged into SimpleSpring (Firestore, CameraX PreviewView, ContentInfoCompat,
 * Glide loaders/keys, Compose, Play Core, Stripe, XMSS). No app code constructs or calls them; moved here
 * unchanged and kept out of the build (see README "Out of the build").
 */
class SimpleSpringInternals(@JvmField var target: Any?, @JvmField val kind: Int) :
    ExtendableBuilder, FutureCallback, OffsetMapping, ContentInfoCompatImpl, ModelLoaderFactory,
    LocalUriFetcherFactory, AssetFetcherFactory, HubSelectionListener, DateSelectionListener,
    SurfaceProvider, CacheKeyUpdater, InstanceProvider, GenderSelectionListener, Animations {
    /**
     * Validation runs in a fixed order. Null params are rejected first, then any null element,
     * then a count other than params.len, then any element whose length differs from
     * params.digestSize. The null loop comes first so the !! below cannot throw.
     */
    constructor(params: WotsPlusParameters?, publicKey: Array<ByteArray?>) : this(null, 23) {
        if (params == null) {
            throw NullPointerException("params == null")
        }
        for (key in publicKey) {
            if (key == null) {
                throw NullPointerException("publicKey byte array == null")
            }
        }
        // For example, params.len 3 with a 2-entry key fails here, even when each entry has the
        // right length.
        if (publicKey.size != params.len) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        for (key in publicKey) {
            // Each entry must be exactly digestSize bytes. With digestSize 32, a 31-byte entry
            // fails.
            if (key!!.size != params.digestSize) {
                throw IllegalArgumentException("wrong publicKey format")
            }
        }
        // Only a key that passed all four checks reaches target. Any throw above leaves the
        // instance unbuilt.
        this.target = ByteArrays.cloneArray(publicKey)
    }

    /**
     * Kind 8 keeps the repository in target, where loadAllAccounts reads it for every page.
     */
    constructor(dordeVikRepository: FinancialConnectionsRepository) : this(dordeVikRepository, 8)

    constructor(list: ArrayList<*>, host: Host) : this(host, 3)

    /**
     * Kind 20's 8-byte buffer holds exactly one Long for update. Kind 21 starts an empty vector
     * with room for 16 nodes.
     */
    constructor(kind: Int) : this(null, kind) {
        // Kind 12 sets target to null and kind 5 keeps the null from the primary constructor.
        // Every kind not listed, for example 0, gets a fresh options bundle as its config.
        when (kind) {
            5 -> {}
            12 -> target = null
            // One 8-byte buffer per instance, shared by every update call on it.
            20 -> target = ByteBuffer.allocate(8)
            21 -> {
                // content and size are set by hand: 16 null slots of capacity and size 0, so no
                // slot counts as a child yet.
                val children = arrayOfNulls<LayoutNode>(16)
                val vector = MutableVector<LayoutNode>()
                vector.content = children
                vector.size = 0
                target = vector
            }
            else -> {
                // The bundle becomes target first, so getSettings later returns it with the class
                // and name options set below.
                val options = MutableOptionsBundle.create()
                target = options
                var targetName: Any? = null
                var targetClass: Any? = null
                // An IllegalArgumentException from retrieveOption is treated as the option being
                // absent.
                try {
                    targetClass = options.retrieveOption(TargetConfig.OPTION_TARGET_CLASS)
                } catch (e: IllegalArgumentException) {
                }
                // A class other than TargetUseCase is rejected before anything is inserted. An
                // absent one, null here, passes.
                val configuredClass = targetClass as Class<*>?
                if (configuredClass != null && configuredClass != TargetUseCase::class.java) {
                    throw IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass)
                }
                val bundle = target as MutableOptionsBundle
                // The class option is written even when it already held TargetUseCase.
                bundle.insertOption(TargetConfig.OPTION_TARGET_CLASS, TargetUseCase::class.java)
                try {
                    targetName = bundle.retrieveOption(TargetConfig.OPTION_TARGET_NAME)
                } catch (e: IllegalArgumentException) {
                }
                // The name becomes TargetUseCase's canonical name plus "-" and a random UUID, and
                // only when no name is already set.
                if (targetName == null) {
                    // The name takes the form of the canonical name, a dash, and a random UUID, so
                    // two instances built this way get different names.
                    bundle.insertOption(
                        TargetConfig.OPTION_TARGET_NAME,
                        TargetUseCase::class.java.canonicalName + "-" + UUID.randomUUID()
                    )
                }
            }
        }
    }

    /**
     * Kind 11 wraps a platform ContentInfo, which the ContentInfoCompatImpl accessors below read.
     */
    constructor(info: ContentInfo) : this(info, 11)

    /**
     * The third spring argument is fixed at 0.01f. The spec is built once and stored as target for
     * kind 27's get.
     */
    constructor(dampingRatio: Float, stiffness: Float) : this(FloatSpringSpec(dampingRatio, stiffness, 0.01f), 27)

    /**
     * Type case 0 is a missing document, 1 a found one and 2 an unknown one. Committed mutations
     * set documentState 2, and an unknown document always gets state 2, type 4 and an empty value.
     */
    fun convertMaybeDocument(document: MaybeDocument): MutableDocument {
        // The ordinal selects one of the three cases listed in the KDoc; any other ordinal reaches
        // Assert.fail.
        val typeCase = EnumCompat.ordinal(document.documentTypeCase)
        val serializer = target as RemoteSerializer
        when (typeCase) {
            0 -> {
                val noDocument = document.noDocument
                val hasCommittedMutations = document.hasCommittedMutations
                // A missing document keeps its key, and its read time becomes the version. No
                // field values are attached.
                val mutableDocument = MutableDocument.newNoDocument(
                    serializer.decodeKey(noDocument.name),
                    RemoteSerializer.decodeVersion(noDocument.readTime)
                )
                if (hasCommittedMutations) {
                    mutableDocument.documentState = 2
                }
                return mutableDocument
            }
            1 -> {
                val foundDocument = document.document
                val hasCommittedMutations = document.hasCommittedMutations
                val key = serializer.decodeKey(foundDocument.name)
                // Unlike the missing case, the version here comes from updateTime rather than
                // readTime.
                val version = RemoteSerializer.decodeVersion(foundDocument.updateTime)
                val value = ObjectValue.fromMap(foundDocument.fieldsMap)
                val mutableDocument = MutableDocument(key)
                mutableDocument.convertToFoundDocument(version, value)
                if (hasCommittedMutations) {
                    mutableDocument.documentState = 2
                }
                return mutableDocument
            }
            2 -> {
                val unknownDocument = document.unknownDocument
                val key = serializer.decodeKey(unknownDocument.name)
                val version = RemoteSerializer.decodeVersion(unknownDocument.version)
                // No factory is used here: version, type, value and state are each written
                // directly on a bare MutableDocument, and hasCommittedMutations is not read.
                val mutableDocument = MutableDocument(key)
                mutableDocument.version = version
                mutableDocument.documentType = 4
                mutableDocument.value = ObjectValue()
                mutableDocument.documentState = 2
                return mutableDocument
            }
            else -> {
                Assert.fail("Unknown MaybeDocument %s", document)
                // Assert.fail is expected to throw. This throw only gives the branch a result
                // type.
                throw NullPointerException()
            }
        }
    }

    /**
     * Decodes a stored write batch into a MutationBatch with the same id and local write time.
     * Base writes are decoded one to one, while each plain write may absorb the transform write
     * that follows it.
     */
    fun convertWrite(batch: WriteBatch): MutationBatch {
        val batchId = batch.batchId
        val writeTime = batch.localWriteTime
        val serializer = target as RemoteSerializer
        // Seconds and nanos are copied as they are, so a stored time of 12 s and 500 ns becomes
        // Timestamp(12, 500).
        val localWriteTime = Timestamp(writeTime.seconds, writeTime.nanos)
        val baseWritesCount = batch.baseWritesCount
        // Base writes are never merged, so N base writes always give exactly N base mutations.
        val baseMutations = ArrayList<Any>(baseWritesCount)
        for (i in 0 until baseWritesCount) {
            baseMutations.add(serializer.decodeMutation(batch.getBaseWrites(i)))
        }
        val mutations = ArrayList<Any>(batch.writesCount)
        var i = 0
        while (i < batch.writesCount) {
            // The write is taken before the look-ahead, so the builder below starts from this
            // write, not from the transform.
            val write = batch.getWrites(i)
            val next = i + 1
            // A transform write is merged into the write before it, and the transform itself is
            // skipped by setting i to next before the i++. Writes [set A, transform A, delete B]
            // give two mutations: A with update transforms, then delete B.
            if (next < batch.writesCount && batch.getWrites(next).hasTransform()) {
                // Only a write followed by a transform is checked. A transform with nothing before
                // it, or one at the end, is decoded on its own.
                Assert.hardAssert(
                    batch.getWrites(i).hasUpdate(),
                    "TransformMutation should be preceded by a patch or set mutation"
                )
                // Folds the following transform write into this write
                val builder = Write.newBuilder(write)
                for (transform in batch.getWrites(next).transform.fieldTransformsList) {
                    // copyOnWrite runs before each transform is added, so the change lands in the
                    // builder's own message rather than in the write stored in the batch.
                    builder.copyOnWrite()
                    Write.addUpdateTransforms(builder.instance as Write, transform)
                }
                // The merged write is decoded once, so a write and its transform count as a single
                // mutation.
                mutations.add(serializer.decodeMutation(builder.build() as Write))
                i = next
            } else {
                mutations.add(serializer.decodeMutation(write))
            }
            i++
        }
        // Both lists keep the order in which the writes appear in the batch.
        return MutationBatch(batchId, localWriteTime, baseMutations, mutations)
    }

    /**
     * Rebuilds a TargetData from a stored target. Versions, resume token and sequence number are
     * copied, and the Target comes either from the stored structured query or from a single
     * document path.
     */
    fun decodeTargetData(targetProto: StoredTarget): TargetData {
        val targetId = targetProto.targetId
        val version = RemoteSerializer.decodeVersion(targetProto.snapshotVersion)
        val lastLimboFreeSnapshotVersion = RemoteSerializer.decodeVersion(targetProto.lastLimboFreeSnapshotVersion)
        val resumeToken = targetProto.resumeToken
        val sequenceNumber = targetProto.lastListenSequenceNumber
        val target: Target
        // Ordinal 0 is a query target and 1 a documents target. Any other ordinal fails.
        when (targetProto.targetTypeCase.ordinal) {
            0 -> {
                val queryTarget = targetProto.query
                val parent = queryTarget.parent
                val structuredQuery = queryTarget.structuredQuery
                val parentPath = RemoteSerializer.decodeResourceName(parent)
                // A parent name with exactly 4 segments, as in projects/p/databases/d, maps to the
                // empty path. Deeper names have their local path extracted.
                var path: ResourcePath = if (parentPath.segments.size == 4) {
                    ResourcePath.EMPTY
                } else {
                    RemoteSerializer.extractLocalPathFromResourceName(parentPath)
                }
                // With no from clause, the path stays as decoded and there is no collection group.
                val fromCount = structuredQuery.fromCount
                val collectionGroup: String?
                if (fromCount > 0) {
                    // More than one source collection fails the assert; exactly one is then read
                    // through firstFrom.
                    Assert.hardAssert(fromCount == 1, "StructuredQuery.from with more than one collection is not supported.")
                    val from = structuredQuery.firstFrom
                    // An all-descendants source makes a collection-group target with the path
                    // unchanged. Otherwise the collection id is appended to the path.
                    if (from.allDescendants) {
                        collectionGroup = from.collectionId
                    } else {
                        // For example, local path rooms with collection id messages gives
                        // rooms/messages.
                        path = path.append(from.collectionId) as ResourcePath
                        collectionGroup = null
                    }
                } else {
                    collectionGroup = null
                }
                val filters: List<*> = if (structuredQuery.hasWhere()) {
                    val filter = RemoteSerializer.decodeFilter(structuredQuery.where)
                    // A flat conjunction without nested composites is unpacked into its parts
                    if (filter is CompositeFilter &&
                        filter.filters.none { it is CompositeFilter } &&
                        filter.isFlatConjunction()
                    ) {
                        // unmodifiableList gives a read-only view over the composite's own filter
                        // list.
                        Collections.unmodifiableList(filter.filters)
                    } else {
                        // Any other filter is kept whole as a one-element list. That includes a
                        // composite holding composites, or one that is not a flat conjunction.
                        Collections.singletonList(filter)
                    }
                } else {
                    // No where clause gives an empty filter list, not null.
                    Collections.emptyList<Any>()
                }
                val orderByCount = structuredQuery.orderByCount
                val orderBys: List<OrderBy>
                if (orderByCount > 0) {
                    val list = ArrayList<OrderBy>(orderByCount)
                    orderBys = list
                    for (index in 0 until orderByCount) {
                        val order = structuredQuery.getOrderBy(index)
                        val fieldPath = FieldPath.fromServerFormat(order.field.fieldPath)
                        // Only ordinals 1 and 2 are accepted, and they map to the same numbers.
                        // Any other direction, including 0, fails.
                        val direction = when (order.direction.ordinal) {
                            1 -> 1
                            2 -> 2
                            else -> {
                                Assert.fail("Unrecognized direction %d", order.direction)
                                throw NullPointerException()
                            }
                        }
                        // The orderBy entries keep the order in which they appear in the stored
                        // query.
                        list.add(OrderBy(direction, fieldPath))
                    }
                } else {
                    orderBys = Collections.emptyList()
                }
                // -1 stands for no limit.
                val limit = if (structuredQuery.hasLimit()) structuredQuery.limit.value.toLong() else -1L
                val startAt = if (structuredQuery.hasStartAt()) {
                    Bound(structuredQuery.startAt.valuesList, structuredQuery.startAt.before)
                } else {
                    null
                }
                val endAt = if (structuredQuery.hasEndAt()) {
                    // The end bound stores the negation of before, while the start bound stores it
                    // unchanged. Keep this asymmetry when editing either one.
                    Bound(structuredQuery.endAt.valuesList, !structuredQuery.endAt.before)
                } else {
                    null
                }
                // All parts are gathered before the single Target is built. The collection group
                // and both bounds may be null.
                target = Target(path, collectionGroup, filters, orderBys, limit, startAt, endAt)
            }
            1 -> {
                val documents = targetProto.documents
                val documentsCount = documents.documentsCount
                // A documents target must name exactly one document.
                Assert.hardAssert(documentsCount == 1, "DocumentsTarget contained other than 1 document %d", documentsCount)
                // The document name gets the same 4-segment test as a query parent, and the
                // single-document query is then turned into a Target.
                val path = RemoteSerializer.decodeResourceName(documents.firstDocument)
                target = Query.atPath(
                    if (path.segments.size == 4) ResourcePath.EMPTY else RemoteSerializer.extractLocalPathFromResourceName(path)
                ).toTarget()
            }
            else -> {
                Assert.fail("Unknown targetType %d", targetProto.targetTypeCase)
                throw NullPointerException()
            }
        }
        // The purpose is always LISTEN and the last argument always null, whatever the stored
        // target held.
        return TargetData(
            target,
            targetId,
            sequenceNumber,
            QueryPurpose.LISTEN,
            version,
            lastLimboFreeSnapshotVersion,
            resumeToken,
            null
        )
    }

    /**
     * If the limbo resolution for this target has received its document, the result is that key
     * alone. Otherwise it is the union of synced documents across all views of the target's
     * queries. An unknown targetId yields the empty set.
     */
    fun getRemoteKeysForTarget(targetId: Int): ImmutableSortedSet<DocumentKey> {
        // The sync engine's maps are read directly through casts, so the result reflects their
        // contents at the moment of the call.
        val syncEngine = (target as SyncEngineOwner).syncEngine()
        val limboResolution =
            (syncEngine.limboResolutionsByTarget as HashMap<Int, LimboResolution>)[targetId]
        var keys: ImmutableSortedSet<DocumentKey>
        // A limbo resolution that has not yet received its document falls through to the query
        // views, like any other target.
        if (limboResolution != null && limboResolution.receivedDocument) {
            // For example, a resolved limbo target for key k returns just {k}; the views are not
            // consulted at all.
            keys = DocumentKey.EMPTY_KEY_SET.insert(limboResolution.key)
        } else {
            keys = DocumentKey.EMPTY_KEY_SET
            val queriesByTarget = syncEngine.queriesByTarget as HashMap<Int, List<Query>>
            // containsKey guards the !! on the next line. A target id with no queries leaves keys
            // empty.
            if (queriesByTarget.containsKey(targetId)) {
                for (query in queriesByTarget[targetId]!!) {
                    val queryViewsByQuery = syncEngine.queryViewsByQuery as HashMap<Query, QueryView>
                    // Queries without a view are skipped.
                    if (queryViewsByQuery.containsKey(query)) {
                        var larger = queryViewsByQuery[query]!!.view.syncedDocuments as ImmutableSortedSet<DocumentKey>
                        var smaller = keys
                        // Inserts the smaller set into the larger one
                        if (keys.map.size() >= larger.map.size()) {
                            smaller = larger
                            larger = keys
                        }
                        for (key in smaller) {
                            larger = larger.insert(key)
                        }
                        keys = larger
                    }
                }
            }
        }
        return keys
    }

    /**
     * The size shrinks by x + width horizontally and by y + height vertically before the canvas
     * shifts by (x, y). A 100x50 size with x 10, width 20, y 5, height 5 becomes 70x40. Using !(>=
     * 0) rejects NaN as well, and the check runs before setSize, so a failure leaves the state
     * unchanged.
     */
    fun setPositionOffset(x: Float, y: Float, width: Float, height: Float) {
        // target must be a CanvasDrawState, here and in transformAroundPivot.
        val drawState = target as CanvasDrawState
        val canvas = drawState.canvas()
        val newSize = SizePacking.pack(
            SizeUtils.width(drawState.size()) - (width + x),
            SizeUtils.height(drawState.size()) - (height + y)
        )
        if (!(SizeUtils.width(newSize) >= 0.0f) || !(SizeUtils.height(newSize) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        drawState.setSize(newSize)
        // The translate runs only after the new size has been accepted and stored, so a rejected
        // size leaves the canvas unmoved too.
        canvas.translate(x, y)
    }

    // Pages through the accounts until none are left or 100 have been loaded
    suspend fun loadAllAccounts(session: FinancialConnectionsSession): FinancialConnectionsSession {
        // A session with no further pages is returned unchanged.
        if (!session.accounts.hasMore) {
            return session
        }
        val accounts = ArrayList<FinancialConnectionsAccount>()
        // The first page's accounts are copied into a new list, and the session's own list is left
        // as it was.
        accounts.addAll(session.accounts.data as Collection<FinancialConnectionsAccount>)
        // Each page starts after the id of the last account loaded so far. This needs the accounts
        // list to be non-empty: an empty first page that still reports hasMore makes last() throw.
        var page: AccountList = (target as FinancialConnectionsRepository).fetchAccounts(
            AccountListParams(session.clientSecret, accounts.last().id)
        )
        // This first extra page is fetched before the cap is checked. A first page of 100 or more
        // accounts that still reports hasMore loads one more page.
        accounts.addAll(page.data as Collection<FinancialConnectionsAccount>)
        // The cap is checked only between pages, so it can be passed. 90 accounts plus a
        // 20-account page gives 110.
        while (page.hasMore && accounts.size < 100) {
            page = (target as FinancialConnectionsRepository).fetchAccounts(
                AccountListParams(session.clientSecret, accounts.last().id)
            )
            accounts.addAll(page.data as Collection<FinancialConnectionsAccount>)
        }
        // hasMore, url and totalCount come from the last page fetched, while the size comes from
        // the merged list, for example 110.
        val accountList = AccountList(accounts, page.hasMore, page.url, accounts.size, page.totalCount)
        // Only the secret, id, livemode and the merged account list carry over; the other fields
        // are null.
        return FinancialConnectionsSession(
            session.clientSecret,
            session.id,
            null,
            accountList,
            session.livemode,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    /**
     * The delegate is set before the pending operations run, so they see it. If one throws, the
     * list is not cleared.
     */
    fun onDelegateCreated(delegate: LifecycleDelegate) {
        val helper = target as DeferredLifecycleHelper
        helper.delegate = delegate
        // Operations run in list order, on the calling thread, after the delegate is in place.
        val iterator = (helper.pendingOperations as LinkedList<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as DeferredOperation).execute()
        }
        (helper.pendingOperations as LinkedList<*>).clear()
        helper.savedState = null
    }

    /**
     * Translating to the pivot, applying, then translating back makes the transform act about the
     * pivot instead of the origin.
     */
    fun transformAroundPivot(pivot: Long) {
        val canvas = (target as CanvasDrawState).canvas()
        // For example, with a pivot at (50, 20), the canvas moves by (50, 20), the transform is
        // applied, then it moves back by (-50, -20), so the point (50, 20) stays fixed.
        canvas.translate(OffsetUtils.x(pivot), OffsetUtils.y(pivot))
        canvas.applyTransform()
        canvas.translate(-OffsetUtils.x(pivot), -OffsetUtils.y(pivot))
    }

    /**
     * The kind 11 accessors read straight from the wrapped platform ContentInfo.
     */
    override fun getClip2(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * Kind 13 loads from an AssetManager and kind 14 from Resources through a Uri to
     * ParcelFileDescriptor loader. Every other kind uses a UriModelLoader backed by this factory.
     */
    override fun createLoader(multiFactory: MultiModelLoaderFactory): ModelLoader {
        return when (kind) {
            // Kind 13 hands this object to the loader as its third argument; the object implements
            // AssetFetcherFactory below.
            13 -> AssetResourceLoader(0, target as AssetManager, this)
            14 -> {
                val uriLoader = multiFactory.build(Uri::class.java, ParcelFileDescriptor::class.java)
                AssetResourceLoader(target as Resources, uriLoader)
            }
            else -> UriModelLoader(this)
        }
    }

    /**
     * The same spring spec is returned for every index.
     */
    override fun get(index: Int): FloatAnimationSpec {
        return target as FloatSpringSpec
    }

    /**
     * The key bytes go in first, then the 8 bytes of the Long from the shared buffer built by kind
     * 20. ByteBuffer.allocate is big-endian, so 1L adds seven zero bytes and then 0x01. The
     * position reset and the putLong stay under the lock so concurrent calls do not interleave on
     * the one buffer.
     */
    override fun update(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest) {
        // value must be a Long, or the cast throws before any bytes reach the digest.
        val number = value as Long
        messageDigest.update(keyBytes)
        synchronized(target as ByteBuffer) {
            (target as ByteBuffer as Buffer).position(0)
            // array() returns the whole 8-byte backing array, which after putLong holds exactly
            // this number.
            messageDigest.update((target as ByteBuffer).putLong(number).array())
        }
    }

    // '#' marks an input slot in the mask; every other mask character is a literal
    override fun transformedToOriginal(offset: Int): Int {
        // The original offset is the transformed one minus the literals before it. With mask
        // "##-##", offset 3 covers "##-" with one literal and maps to 2. Past the mask end one
        // extra is subtracted: offset 7 covers all five characters, one literal, so 7 - 2 = 5.
        if (offset == 0) {
            // Offset 0 maps to 0 without reading the mask at all.
            return 0
        }
        val mask = (target as MaskedInputState).config.mask
        // min keeps the substring inside the mask when the offset runs past its end.
        val prefix = mask.substring(0, Math.min(offset, mask.length))
        val literals = prefix.filter { it != '#' }
        val literalCount = literals.length
        return offset - (if (offset > mask.length) literalCount + 1 else literalCount)
    }

    /**
     * Returns the options bundle built by the default-kind constructor, with its target class and
     * name already set.
     */
    override fun getSettings(): MutableConfig {
        return target as MutableConfig
    }

    override fun setSharedCloser(sharedCloser: SurfaceRequest) {
        // Off the main thread the request is reposted to the main executor and this call returns.
        // Everything below runs only on the main thread.
        if (!Threads.isMainThread()) {
            ContextCompat.getMainExecutor((target as PreviewView).context)
                .execute(DispatchRunnable(27, this, sharedCloser))
            return
        }
        Logger.d("PreviewView", "Surface requested by Preview.")
        // The camera's info is recorded on the view before the listener and the implementation are
        // set up.
        val camera = sharedCloser.camera
        (target as PreviewView).cameraInfo = camera.cameraInfo
        // Transformation updates are delivered on the main executor through PreviewCallback kind
        // 3.
        sharedCloser.setTransformationInfoListener(
            ContextCompat.getMainExecutor((target as PreviewView).context),
            PreviewCallback(this, camera, sharedCloser, 3)
        )
        val previewView = target as PreviewView
        val currentImplementation = previewView.implementation
        val implementationMode = previewView.implementationMode
        // The current implementation is reused only when it is a SurfaceViewImplementation and a
        // texture view is not required. In every other case a new one is installed.
        if (currentImplementation !is SurfaceViewImplementation ||
            PreviewView.shouldUseTextureView(sharedCloser, implementationMode)
        ) {
            val swapTarget = target as PreviewView
            val implementation: PreviewImplementation
            if (PreviewView.shouldUseTextureView(sharedCloser, swapTarget.implementationMode)) {
                val owner = target as PreviewView
                val textureImplementation = TextureViewImplementation(owner, owner.previewTransform)
                implementation = textureImplementation
                // A new texture implementation starts not detached and with an empty completer
                // reference.
                textureImplementation.surfaceTextureDetached = false
                textureImplementation.nextFrameCompleter = AtomicReference()
            } else {
                val owner = target as PreviewView
                implementation = SurfaceViewImplementation(owner, owner.previewTransform)
            }
            // Assigning implementation replaces whatever the view held before.
            swapTarget.implementation = implementation
        }
        val stateView = target as PreviewView
        // The observer is built after the swap, so it holds the implementation that will receive
        // the surface.
        val observer = PreviewStreamStateObserver(camera.cameraInfo, stateView.previewStreamState, stateView.implementation)
        (target as PreviewView).activeStreamStateObserver.set(observer)
        val cameraState = camera.cameraState
        val mainExecutor = ContextCompat.getMainExecutor((target as PreviewView).context)
        // The camera state's observer map is locked while the entry is replaced, so two
        // registrations cannot both pick up the same previous wrapper.
        val observers = cameraState.observers as HashMap<Any?, Any?>
        // Registering the same observer again deactivates its previous wrapper before replacing
        // it. The update task runs inside the lock on a direct executor.
        synchronized(observers) {
            val previous = observers[observer] as ObserverWrapper?
            if (previous != null) {
                previous.active.set(false)
            }
            val wrapper = ObserverWrapper(mainExecutor, observer)
            observers[observer] = wrapper
            // The update task gets the old wrapper, null on a first registration, together with
            // the new one.
            CameraExecutors.directExecutor().execute(ObserverUpdateTask(cameraState, previous, wrapper, 1))
        }
        (target as PreviewView).implementation.onSurfaceRequested(sharedCloser, PreviewCallback(this, observer, camera, 4))
    }

    override fun onSuccess(result: Any?) {
        val completer = target as Completer
        // An exception from set is routed into setException instead of escaping the callback.
        try {
            completer.set(result)
        } catch (e: Throwable) {
            completer.setException(e)
        }
    }

    override fun onFailure(t: Throwable) {
        (target as Completer).setException(t)
    }

    override fun getFlags2(): Int {
        return (target as ContentInfo).flags
    }

    /**
     * Returns the position just after the offset-th '#' in the mask. With mask "##-##", offset 3
     * reaches the third '#' at position 4, so the result is 4. Past the last slot the overflow is
     * added after the whole mask plus one: offset 5 with 4 slots gives 5 - 4 + 6 = 7. Both values
     * map back through transformedToOriginal, so the two methods must change together.
     */
    override fun originalToTransformed(offset: Int): Int {
        // The mask is read before the zero check here, unlike in transformedToOriginal, so target
        // must be a MaskedInputState even for offset 0.
        val mask = (target as MaskedInputState).config.mask
        if (offset == 0) {
            return 0
        }
        var position = 0
        var slotCount = 0
        // -1 marks that no slot matched, as when the offset exceeds the number of '#' characters.
        var result = -1
        for (character in mask) {
            // position counts the characters seen so far, so it equals the index just after the
            // current character.
            position++
            if (character == '#' && ++slotCount == offset) {
                result = position
            }
        }
        if (result == -1) {
            return offset - slotCount + (mask.length + 1)
        }
        return result
    }

    override fun getContentInfo(): ContentInfo {
        return target as ContentInfo
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 11 wraps the platform ContentInfo's text. Every other kind falls back to
            // Any.toString.
            11 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun getSource2(): Int {
        return (target as ContentInfo).source
    }

    override fun createUriFetcher(uri: Uri): DataFetcher<*> {
        // Each call makes a new fetcher for the given uri, reading through the ContentResolver
        // held in target.
        return LocalUriFetcher(1, uri, target as ContentResolver)
    }

    override fun createAssetFetcher(assetManager: AssetManager, assetPath: String): DataFetcher<*> {
        // Unlike createUriFetcher, this does not read target; the asset manager comes from the
        // argument.
        return AssetPathFetcher(assetManager, assetPath, 1)
    }

    override fun createUpdateRegistry(): Any {
        val context = ((target as DependencyProvider).source as ApplicationContextModule).context
        StringConcat.join(Process.myUid(), "UID: [", Process.myPid(), "]  PID: [", "] ") + "AppUpdateListenerRegistry"
        IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        // Each call returns a new UpdateListenerRegistry.
        val registry = UpdateListenerRegistry()
        HashSet<Any>()
        context.applicationContext
        return registry
    }

    companion object {
        /**
         * Walks a layout subtree depth-first by recursion, one stack frame per level of nesting,
         * firing the positioning callbacks on each node that qualifies.
         */
        @JvmStatic
        fun dispatchOnPositioned(layoutNode: LayoutNode) {
            val layoutDelegate = layoutNode.layoutDelegate
            // Callbacks fire only in layout state 5, with no layout or measure pending and the
            // node placed. Children are visited and the flag is cleared whether or not this node
            // fired.
            if (layoutDelegate.layoutState == 5 &&
                !layoutDelegate.layoutPending &&
                !layoutDelegate.measurePending &&
                layoutNode.isPlaced
            ) {
                // The walk starts at the head of the node chain and follows child links downward.
                var node: ModifierNode? = layoutNode.nodes.head as ModifierNode
                // Only nodes of kind 0x100 receive the positioning callback
                if ((node!!.aggregateChildKindSet and 0x100) != 0) {
                    while (node != null) {
                        // The bit alone is not enough: only BackwardsCompatNode entries are cast
                        // to OnGloballyPositionedModifier and called.
                        if ((node.kindSet and 0x100) != 0 && node is BackwardsCompatNode) {
                            // 256 is the same 0x100 bit tested above.
                            val coordinator = Nodes.requireCoordinator(node, 256)
                            (node.element as OnGloballyPositionedModifier).onGloballyPositioned(coordinator)
                        }
                        // The walk stops once no node further down the chain carries the bit.
                        if ((node.aggregateChildKindSet and 0x100) == 0) {
                            break
                        }
                        node = node.child
                    }
                }
            }
            // The flag is cleared before recursing, so it is already false if a child's callback
            // throws.
            layoutNode.needsOnPositionedDispatch = false
            val children = layoutNode.children
            val size = children.size
            if (size > 0) {
                val content = children.content
                var i = 0
                // The do-while is entered only because size > 0 was checked. It visits content[0]
                // to content[size - 1] and never the spare slots past size.
                do {
                    dispatchOnPositioned(content[i] as LayoutNode)
                } while (++i < size)
            }
        }

        /**
         * Decodes each field of a stored index into a FieldIndexSegment holding its path and a
         * kind, keeping the fields' order.
         */
        @JvmStatic
        fun decodeIndexSegments(index: Index): ArrayList<FieldIndexSegment> {
            val segments = ArrayList<FieldIndexSegment>()
            // An index with no fields gives an empty list.
            for (field in index.fieldsList as Iterable<IndexField>) {
                val fieldPath = FieldPath.fromServerFormat(field.fieldPath)
                val valueMode = field.valueModeCase
                // The kind defaults to 2. Value mode 2 gives 3, and ascending order gives 1. The
                // segment order follows the index's field order.
                var segmentKind = 2
                // Value mode 2 wins over any order. For example, fields a ascending, b descending
                // and c in value mode 2 give kinds 1, 2 and 3.
                if (EnumCompat.isSame(valueMode, 2)) {
                    segmentKind = 3
                } else if (field.order == IndexOrder.ASCENDING) {
                    segmentKind = 1
                }
                segments.add(FieldIndexSegment(segmentKind, fieldPath))
            }
            return segments
        }
    }
}
