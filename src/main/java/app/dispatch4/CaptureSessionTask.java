/*
 * Packs four untyped values into one object that serves as a session factory mapper, a success
 * callback, a capture session opener, a component factory and a supplier that records a local
 * write batch. Each entry point casts the four fields to the types it expects, so a caller must
 * construct the instance with the values in the order that entry point reads them. The supplier
 * path is the longest. It loads the local entries for a set of keys and applies field transforms
 * to build base writes. It then takes the next batch id from the client state, serializes the
 * batch and inserts rows into the mutations and document_mutations tables. Finally it saves
 * per-document overlays and returns the batch id with the loaded entries.
 */
package app.dispatch4;

import app.proto.Checks;
import app.proto.FieldValue;
import app.proto.ProtoTarget;

import app.checks.Preconditions;

import app.core3.MultiplexedHandler;

import app.mutation.BatchDocument;
import app.mutation.MutationBatch;
import app.mutation.MutationRef;
import app.mutation.Patch;
import app.mutation.Precondition;
import app.mutation.WriteMutation;

import app.core2.ProtoSerializer;
import app.core.tasks.SimpleSpring;
import app.dispatch2.CaptureException;
import app.dispatch2.SessionStep;
import app.db.query.DocumentSetup;
import app.dispatch5.LocalEntry;
import app.dispatch5.LocalResult;
import app.dispatch5.LocalStoreState;
import app.dispatch5.ReferenceSet;
import app.dispatch5.SqlDatabase;
import app.dispatch2.DispatchRunnable;
import app.callbacks.CameraAccessWrapperException;
import app.callbacks.CaptureCallback;

import app.batch.WriteBatchProto;

import app.concurrent.Callback;
import app.concurrent.ResultMapper;
import app.concurrent.TaskExecutor;

import app.surface.SurfaceHolderState;
import app.deferred.DeferredProvider;

import firestore.model.DocumentChangeBuilder;
import firestore.model.DocumentKey;
import firestore.model.FieldPath;
import firestore.model.ResourcePath;
import firestore.model.SnapshotVersion;
import firestore.model.TargetEntry;

import app.platform.HostApp;
import app.platform.User;

import app.completer.ResultCallback;
import app.completer.SupplierCompleter;

import app.handles.ComponentHandle;

import app.prefs.PreferenceUtil;

import app.components.ChannelListener;
import app.components.QualifiedType;

import app.session.BitUtils;
import app.session.CaptureSessionState;
import app.session.SessionFactory;

import app.camera.SessionFactoryHolder;

import app.config.CameraDeviceConfig;

import app.transform.ComponentProvider;

import app.loader.ComponentContainer;

import app.state.ClientState;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.protobuf.B_2;
import com.google.protobuf.a_2;
import com.google.protobuf.z0_2;

import android.database.sqlite.SQLiteStatement;
import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds four captured values and serves as several callbacks; each callback reads the values
 * as the types it needs.
 */
public final class CaptureSessionTask implements ResultMapper, Callback, ChannelListener, SupplierCompleter, ComponentProvider {

   /**
    * Read as a session factory holder, a fare calculator, a capture session state, a qualified
    * executor type or a local store state, depending on the entry point.
    */
   public final Object context;
   /**
    * Read as a camera device, a shared AtomicBoolean, a list of session steps, a qualified
    * executor type or a set of document keys.
    */
   public final Object pending;
   /**
    * Read as a device config, a task completion source, a multiplexed handler, a qualified
    * executor type or the list of batch documents.
    */
   public final Object completer;
   /**
    * Read as a surface list, a task executor, a device config, a qualified scheduled executor type
    * or the user who owns the batch.
    */
   public final Object dispatcher;

  /**
   * Stores the arguments in order without checking them; casts happen only when an entry point
   * runs, so a value of the wrong type fails there with a ClassCastException.
   */
  public CaptureSessionTask(Object thread,Object idleThread, Object future, Object uiHandler){
     this.context = thread;
     this.pending = idleThread;
     this.completer = future;
     this.dispatcher = uiHandler;

  }

  @Override
  public SurfaceHolderState apply(Object surfaces) {
      // Ignores its argument and builds the session from the holder's factory, the camera device,
      // the device config and the list held in dispatcher.
      return SessionFactory.create((SessionFactory) ((SessionFactoryHolder) this.context).factory, (CameraDevice) this.pending, (CameraDeviceConfig) this.completer, (List) this.dispatcher);
  }

  @Override
  public void onSuccess(Object aVoid) {
     FareCalculator calculator = (FareCalculator)this.context;
     AtomicBoolean value = (AtomicBoolean)this.pending;
     boolean newValue = true;
     boolean expect = false;
     // compareAndSet from false to true succeeds for one caller only, so the first success
     // completes the user task and every later success is handed to the executor.
     if (value.compareAndSet(expect, newValue)) {
        // The first result completes the pending user task.
        TaskCompletionSource taskSource = (TaskCompletionSource)this.completer;
        // The task must still be incomplete here before its result is set.
        Preconditions.checkState(!taskSource.getTask().isComplete(), "Already fulfilled first user task");
        taskSource.setResult(aVoid);
     } else {

        TaskExecutor taskExecutor = (TaskExecutor)this.dispatcher;
        // Later results go to the executor as a DispatchRunnable built from the code 6, the
        // calculator and the value, instead of running on the calling thread.
        DispatchRunnable task = new DispatchRunnable(6, calculator, aVoid);
        taskExecutor.execute(task);
     }

  }

  @Override
  public Object openCaptureSession(ResultCallback cameraCaptureSessionStateCompleter) throws CaptureException, CameraAccessWrapperException {
    CaptureSessionState session = (CaptureSessionState) context;
    List steps = (List) pending;
    MultiplexedHandler handler = (MultiplexedHandler) completer;
    CameraDeviceConfig config = (CameraDeviceConfig) dispatcher;
    String description;
    // The whole open runs under the session lock, so preparing, acquiring steps, publishing
    // surfaces and setting the completer form one unit for any other holder of that lock.
    synchronized (session.lock) {
      synchronized (session.lock) {
        session.prepareOpen();
        if (!steps.isEmpty()) {
          // acquired counts the steps that succeeded; if the third step throws, acquired is 2, so
          // the steps at index 1 and then 0 are released in reverse before the exception is
          // rethrown.
          int acquired = 0;
          try {
            for (; acquired < steps.size(); acquired++) {
              ((SessionStep) steps.get(acquired)).acquire();
            }
          } catch (CaptureException e) {
            // Release the steps acquired before the failure.
            for (int index = acquired - 1; index >= 0; index--) {
              ((SessionStep) steps.get(index)).release();
            }
            throw e;
          }
        }
        // Surfaces are published only after every step was acquired; an empty list skips
        // acquisition and is stored as it is.
        session.surfaces = steps;
      }
      // The completer may be set once per session; the check requires it to still be null before
      // it is assigned.
      Checks.checkState("The openCaptureSessionCompleter can only set once!", session.openCompleter == null);
      session.openCompleter = cameraCaptureSessionStateCompleter;
      ((CaptureCallback) handler.callback).configure(config);
      // The value returned is a text label naming the session, not the session itself.
      description = "openCaptureSession[session=" + session + "]";
    }
    return description;
  }


  @Override
  public Object createService(ComponentContainer inAppMessagingComponent) {

    // Builds the handle from the host app, a deferred provider and four executors looked up by the
    // qualified types held in the fields; the last lookup is cast to a scheduled executor.
    HostApp app = (HostApp) inAppMessagingComponent.get(HostApp.class);

    return new ComponentHandle(app, inAppMessagingComponent.getProvider(DeferredProvider.class),
            (Executor)inAppMessagingComponent.get((QualifiedType) this.context),
            (Executor)inAppMessagingComponent.get((QualifiedType) this.pending),
            (Executor)inAppMessagingComponent.get((QualifiedType) this.completer),
            (ScheduledExecutorService)inAppMessagingComponent.get((QualifiedType) this.dispatcher));

  }


 @Override
 public Object get() {
    LocalStoreState store = (LocalStoreState)this.context;
    HashSet propertyScopeUpdates = (HashSet)this.pending;

   // Loads the stored entries for the requested keys; keys whose entry has flag bit 1 set are
   // collected so that their overlay patch is dropped later.
   HashMap localEntries = store.documents.getEntries(propertyScopeUpdates);
   HashSet rideUpdates = new HashSet();
   Iterator properties = localEntries.entrySet().iterator();

   while (properties.hasNext()) {
      Map.Entry questionUpdate = (Map.Entry)properties.next();
      if (BitUtils.hasFlag(((TargetEntry) questionUpdate.getValue()).flags, 1)) {
         rideUpdates.add(questionUpdate.getKey());
      }
   }

   HashMap questions = new HashMap();
   // populate fills questions for the loaded keys, then processBatch combines them with the
   // entries into the LocalEntry map used below for both base writes and overlays.
   store.rideDao.populate(questions, localEntries.keySet());
   HashMap ride = store.rideDao.processBatch(localEntries, questions, new HashSet());


   ArrayList questionBatchWrites = new ArrayList();
   Iterator batchDocs = ((List)this.completer).iterator();

   TargetEntry mutationRef;
   while (batchDocs.hasNext()) {
      BatchDocument batchTimestamp = (BatchDocument)batchDocs.next();
      // Looks up the current target for the document's key in the combined map.
      mutationRef = ((LocalEntry)ride.get(batchTimestamp.key)).target;
      DocumentChangeBuilder transformResults = null;
      Iterator question = batchTimestamp.mutationRefs.iterator();

      while (question.hasNext()) {

         MutationRef fieldTransform = (MutationRef)question.next();
         FieldPath transformResults2 = fieldTransform.path;
         // Reads the current value at the transform's path and lets the transform compute a base
         // value; a null result adds nothing, so the builder exists only once a transform yields a
         // value.
         FieldValue x = mutationRef.documents.get(transformResults2);

         FieldValue result = fieldTransform.transform.apply(x);
         if (result != null) {
            if (transformResults == null) {
               transformResults = new DocumentChangeBuilder();
            }

            transformResults.put(result, fieldTransform.path);
         }
      }

      // Documents with transformed fields get an extra base write.
      if (transformResults != null) {
         Patch patch = DocumentChangeBuilder.patchFrom(transformResults.build().toProto());
         // The base write is a patch of the transformed fields, guarded by a precondition built
         // with null and true.
         Precondition precondition = new Precondition(null, Boolean.valueOf(true));
         questionBatchWrites.add(new WriteMutation(batchTimestamp.key, transformResults, patch, precondition));
      }
   }

   ClientState endUser = store.clientState;
   User  loggedInUser = (User) this.dispatcher;
   // Reserves the id by reading and then incrementing the counter; with nextBatchId at 7 this
   // batch gets 7 and the next gets 8.
   int batchId = endUser.nextBatchId;
   endUser.nextBatchId = batchId + 1;
   MutationBatch batch = new MutationBatch(batchId, loggedInUser, questionBatchWrites, (List)this.completer);
   SimpleSpring serializerHolder = (SimpleSpring) endUser.serializer;
   B_2 builder = WriteBatchProto.newBuilder();
   builder.e();
   // Fills the proto with the batch id, the encoded local write time, then each write and each
   // base write, encoding every document with the same serializer.
   WriteBatchProto.setBatchId((WriteBatchProto)builder.b, batch.batchId);
   ProtoSerializer  serializer = (ProtoSerializer) serializerHolder.target;
   z0_2 encodedWriteTime = ProtoSerializer.encodeTimestamp(batch.localWriteTime);
   builder.e();
   WriteBatchProto.setLocalWriteTime((WriteBatchProto)builder.b, encodedWriteTime);
   Iterator writes = batch.writes.iterator();

   while(writes.hasNext()) {
      BatchDocument batchDocument = (BatchDocument)writes.next();
      ProtoTarget scopes = serializer.encodeBatchDocument(batchDocument);
      builder.e();
      WriteBatchProto.addWrites((WriteBatchProto)builder.b, scopes);
   }

   // Base writes go into a separate list from the user writes, so the two stay distinct in the
   // stored batch.
   writes = batch.baseWrites.iterator();

   ProtoTarget baseWrite;
   while(writes.hasNext()) {
      BatchDocument batchDocument = (BatchDocument)writes.next();
      baseWrite = serializer.encodeBatchDocument(batchDocument);
      builder.e();
      WriteBatchProto.addBaseWrites((WriteBatchProto)builder.b, baseWrite);
   }
   Integer boxedBatchId = batchId;
   a_2 batchProto = (WriteBatchProto)builder.c();
   // Row values follow the insert's column order: user id, boxed batch id, then the serialized
   // batch proto.
   Object[] mutationArgs = new Object[]{endUser.uid, boxedBatchId, batchProto.d()};

   SqlDatabase database = (SqlDatabase) endUser.database;
   database.execute("INSERT INTO mutations (uid, batch_id, mutations) VALUES (?, ?, ?)", mutationArgs);
   HashSet seen = new HashSet();
   // One compiled statement is reused for every key, and its bindings are cleared before each new
   // set of values.
   SQLiteStatement statement = database.db.compileStatement("INSERT INTO document_mutations (uid, path, batch_id) VALUES (?, ?, ?)");
   Iterator questionRef = ((List)this.completer).iterator();

   // Each document key is recorded only once for the batch.
   while(questionRef.hasNext()) {
      BatchDocument batchDocument = (BatchDocument)questionRef.next();
      DocumentKey key = batchDocument.key;
      if (!seen.add(key)) {
         continue;
      }

      Object[] args = new Object[]{endUser.uid, PreferenceUtil.encodePath(batchDocument.key.path), boxedBatchId};
      statement.clearBindings();


      SqlDatabase.bindArgs(statement, args);
      statement.executeUpdateDelete();
      // Each newly recorded key also adds its collection path to the reference set.
      ResourcePath collectionPath = batchDocument.key.getCollectionPath();
      ((ReferenceSet) endUser.referenceSet).addReference(collectionPath);

   }

      HashMap overlays = new HashMap();
      // For each key in the batch, the patch computed from the entry's target and version becomes
      // the overlay; a key flagged earlier gets a null patch, and only non-null overlays are kept.
      Iterator keys = batch.getKeys().iterator();

      while(keys.hasNext()) {
         DocumentKey key = (DocumentKey)keys.next();
         LocalEntry entry = (LocalEntry)ride.get(key);
         mutationRef = entry.target;
         Patch patch = batch.patchFor(mutationRef, entry.version);
         if (rideUpdates.contains(key)) {
            patch = null;
         }

         BatchDocument overlay = BatchDocument.create(mutationRef, patch);
         if (overlay != null) {
            overlays.put(key, overlay);
         }

         // Entries with flag bit 1 get their last limbo-free version reset to the minimum version.
         if (BitUtils.hasFlag(mutationRef.flags, 1)) {
            mutationRef.setLastLimboFreeVersion(SnapshotVersion.MIN_VERSION);
         }
      }

      DocumentSetup documentSetup =  store.documentSetup;
      int savedBatchId = batch.batchId;
      // Overlays are saved under the batch id, and the result pairs that id with the full entry
      // map.
      documentSetup.saveBatchResults(savedBatchId, overlays);
      return LocalResult.of(savedBatchId, ride);

  }
}
