/*
 * Room database implementation behind AppDB that tracks changes to 33 tables, can empty them all,
 * and hands out one lazily built instance of each of its 28 DAO types. Room's base class calls
 * createOpenHelper and createInvalidationTracker during setup. clearAllTables later uses that open
 * helper together with the base class's transaction methods. Every DAO accessor reads its own
 * volatile field and, on first use, builds the object while holding this database's monitor. The
 * DAO receives this database as its handle, and it is published only once it is fully wired.
 */
package com.talrador.baseapp.Repository.database;

import autocomplete.AutoCompleteDao;
import schema.SchemaCallback;
import airport.AirportLocationDao;
import airport.SettingsDao;
import timers.AssistanceCareTimerStore;
import livemeter.LiveMeterDao;
import savedlocation.SavedLocationDao;
import app.core2.DistanceDao;
import common.TypeConverters;
import app.data.ProxyHolder;
import query.CacheDao;
import app.db.query.ComposedWorker;
import app.db.query.ContactListDao;
import app.db.query.DaoTransactionHelper;
import app.db.query.DestinationDao;
import app.db.query.DestinationMapper;
import app.db.query.DocumentDao;
import app.db.query.DocumentSetup;
import app.db.query.DriverLocationDao;
import app.db.query.MapSettingsDao;
import app.db.query.MediaRoomTransaction;
import app.db.query.MovingLatLngRepository;
import app.db.query.MultiEntityInsertionAdapter;
import app.db.query.PhoneNumberValidator;
import app.db.query.RideComponentBuilder;
import app.db.query.RideDao;
import app.db.query.TrustedContactDao;
import app.db.query.VehicleInfoDao;
import app.recaptcha.RecaptchaTokenCallback;
import app.ride.RideDataHolder;
import app.support.CancellationDaoFactory;
import app.support.Dispatcher;
import app.support.MultiUseNode;
import app.support.PreferenceDao;
import app.support.ViewModelHolder;
import challenge.ChallengeProcessor;
import executor.ExecutorProvider;
import tolls.TollDao;

import android.content.Context;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass of AppDB that overrides each abstract DAO accessor. The caches are one field per
 * DAO type, and all of them lock on the same monitor (this), so two threads building different
 * DAOs for the first time wait for each other briefly.
 */
@SuppressWarnings("all")
public final class AppDB_Impl extends AppDB {
  /**
   * Each of these fields starts null and is set at most once, by its accessor below. Being
   * volatile lets an accessor's unlocked first read see a DAO that another thread fully wired.
   * Field names do not always match the type or accessor; this one backs cacheDao().
   */
  public volatile CacheDao cacheDao;

  /**
   * Backs chatMessageDao() and holds a ComposedWorker.
   */
  public volatile ComposedWorker contactDao;

  /**
   * Backs autoCompleteDao().
   */
  public volatile AutoCompleteDao rideDetailsDao;

  /**
   * Backs waitingChargeDao(); the object is wired by field assignment rather than by a constructor
   * taking the database.
   */
  public volatile PreferenceDao preferenceDao;

  public volatile MediaRoomTransaction mediaRoomTransaction;

  /**
   * Backs rideComponentBuilder().
   */
  public volatile RideComponentBuilder ratingDao;

  /**
   * Backs packageConfigDao().
   */
  public volatile DriverLocationDao callCenterDao;

  /**
   * Backs vehicleInfoDao().
   */
  public volatile AssistanceCareTimerStore cityTollDao;

  public volatile MovingLatLngRepository movingLatLngRepository;

  /**
   * Backs documentDao().
   */
  public volatile DocumentDao lastPriorityDao;

  /**
   * Backs sendImageDao().
   */
  public volatile RecaptchaTokenCallback liveMeterDao;

  /**
   * Backs pendingRideDao().
   */
  public volatile SettingsDao locationDao;

  /**
   * Backs mapSettingsDao().
   */
  public volatile CancellationDaoFactory cancellationDaoFactory;

  /**
   * Backs vehicleInfoHolder().
   */
  public volatile VehicleInfoDao allCityTollDao;

  /**
   * Backs multiUseNode().
   */
  public volatile MultiUseNode airportDao;

  public volatile RideDataHolder rideDataHolder;

  /**
   * Backs settingsDao().
   */
  public volatile AirportLocationDao savedLocationDao;

  /**
   * Backs viewModelHolder().
   */
  public volatile ViewModelHolder heatMapDao;

  /**
   * Backs movingLatLngDao().
   */
  public volatile RideDao rideDao;

  public volatile DestinationDao destinationDao;

  /**
   * Backs verificationDocDao().
   */
  public volatile TollDao tollDao;

  /**
   * Backs chatDao().
   */
  public volatile DocumentSetup documentSetup;

  public volatile ProxyHolder proxyHolder;

  /**
   * Backs registrationDao().
   */
  public volatile Dispatcher dispatcher;

  /**
   * Backs liveMeterDao().
   */
  public volatile LiveMeterDao liveMeterStore;

  /**
   * Backs savedLocationListDao().
   */
  public volatile SavedLocationDao savedLocationHolder;

  public volatile ChallengeProcessor challengeProcessor;

  public volatile MapSettingsDao mapSettingsTableDao;

  /**
   * Builds the tracker that notifies observers after writes to any of the 33 tables named here. A
   * table left out of this list would change silently for observers. The list matches the tables
   * that clearAllTables empties, so a new entity needs adding in both places.
   */
  @Override
  protected final androidx.room.InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty, meaning no FTS shadow tables and no views depend on these tables; the
    // initial capacity of 0 reflects that nothing is added.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "RideDetailsModel", "PendingRideModel", "PendingRatingModel", "ProfileVerificationDocumentModel", "VehicleInfoModel", "ContactModel", "TrustedContactReasonModel", "DriverMovingLatLngModel", "StartTripMovingLatLngModel", "SnapDistanceLatLngModel", "SendImageRoomModel", "LastPriorityDestinationModel", "AllCityTollModel", "CheckedContactModel", "WAITING_CHARGE_TABLE", "LiveMeter", "LOCATION_ON_OFF_TAB", "PACKAGE_CONFIG_TABLE", "SavedLocationListModel", "REGISTRATION_SERVICE_TABLE", "MAP_SETTINGS_TABLE", "CallCenter", "HeatMapModel", "RideRequestRouteModel", "RideNotesTable", "AssistanceCareTimerModel", "RideNewInfoModel", "AirportListItemDBModel", "AirportLocationLocalModel", "TrustedContactDBModel", "TrustedContactSendModel", "CancellationListModel", "chat_translations");
  }

  /** Empties every table in one transaction, then checkpoints and compacts the file. */
  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, because 33 deletes plus a VACUUM can block for a
    // long time.
    super.assertNotMainThread();
    // This same connection is used after the transaction ends, for the checkpoint and VACUUM in
    // the finally block.
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins the transaction through Room rather than on _db directly, so the invalidation
      // tracker is prepared and observers of these tables hear about the deletes once they commit.
      super.beginTransaction();
      // Each DELETE has no WHERE clause and so removes every row; an already empty table is a
      // no-op. If any statement throws, setTransactionSuccessful is skipped and the earlier
      // deletes roll back, so the tables are either all emptied or left as they were.
      _db.execSQL("DELETE FROM `RideDetailsModel`");
      _db.execSQL("DELETE FROM `PendingRideModel`");
      _db.execSQL("DELETE FROM `PendingRatingModel`");
      _db.execSQL("DELETE FROM `ProfileVerificationDocumentModel`");
      _db.execSQL("DELETE FROM `VehicleInfoModel`");
      _db.execSQL("DELETE FROM `ContactModel`");
      _db.execSQL("DELETE FROM `TrustedContactReasonModel`");
      _db.execSQL("DELETE FROM `DriverMovingLatLngModel`");
      _db.execSQL("DELETE FROM `StartTripMovingLatLngModel`");
      _db.execSQL("DELETE FROM `SnapDistanceLatLngModel`");
      _db.execSQL("DELETE FROM `SendImageRoomModel`");
      _db.execSQL("DELETE FROM `LastPriorityDestinationModel`");
      _db.execSQL("DELETE FROM `AllCityTollModel`");
      _db.execSQL("DELETE FROM `CheckedContactModel`");
      _db.execSQL("DELETE FROM `WAITING_CHARGE_TABLE`");
      _db.execSQL("DELETE FROM `LiveMeter`");
      _db.execSQL("DELETE FROM `LOCATION_ON_OFF_TAB`");
      _db.execSQL("DELETE FROM `PACKAGE_CONFIG_TABLE`");
      _db.execSQL("DELETE FROM `SavedLocationListModel`");
      _db.execSQL("DELETE FROM `REGISTRATION_SERVICE_TABLE`");
      _db.execSQL("DELETE FROM `MAP_SETTINGS_TABLE`");
      _db.execSQL("DELETE FROM `CallCenter`");
      _db.execSQL("DELETE FROM `HeatMapModel`");
      _db.execSQL("DELETE FROM `RideRequestRouteModel`");
      _db.execSQL("DELETE FROM `RideNotesTable`");
      _db.execSQL("DELETE FROM `AssistanceCareTimerModel`");
      _db.execSQL("DELETE FROM `RideNewInfoModel`");
      _db.execSQL("DELETE FROM `AirportListItemDBModel`");
      _db.execSQL("DELETE FROM `AirportLocationLocalModel`");
      _db.execSQL("DELETE FROM `TrustedContactDBModel`");
      _db.execSQL("DELETE FROM `TrustedContactSendModel`");
      _db.execSQL("DELETE FROM `CancellationListModel`");
      _db.execSQL("DELETE FROM `chat_translations`");
      // Reached only after all 33 deletes have succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. Because this runs in finally, the checkpoint and VACUUM below also
      // run when a delete failed.
      super.endTransaction();
      // A FULL checkpoint moves write-ahead-log content into the main database file so VACUUM can
      // compact it. Only the side effect is wanted, so the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is called within a
      // caller's outer transaction, inTransaction() is still true here and compaction is skipped
      // rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking, repeated in every accessor below. The fast path returns without
   * locking once the field is set. The slow path rechecks under the lock, because another thread
   * may have built the object while this one waited, so only one CacheDao exists per database
   * instance.
   */
  @Override
  public final CacheDao cacheDao() {
    if (this.cacheDao != null) {
      return this.cacheDao;
    } else {
      synchronized(this) {
        if(this.cacheDao == null) {
          this.cacheDao = new CacheDao(this);
        }
        return this.cacheDao;
      }
    }
  }

  @Override
  public final ComposedWorker chatMessageDao() {
    if (this.contactDao != null) {
      return this.contactDao;
    } else {
      synchronized(this) {
        if(this.contactDao == null) {
          this.contactDao = new ComposedWorker(this);
        }
        return this.contactDao;
      }
    }
  }

  @Override
  public final AutoCompleteDao autoCompleteDao() {
    if (this.rideDetailsDao != null) {
      return this.rideDetailsDao;
    } else {
      synchronized(this) {
        if(this.rideDetailsDao == null) {
          this.rideDetailsDao = new AutoCompleteDao(this);
        }
        return this.rideDetailsDao;
      }
    }
  }

  /**
   * The DAO is assembled in a local variable and assigned to the volatile field last. Publishing
   * it earlier would let an unlocked reader on another thread get a DAO whose converter or
   * adapters are still null.
   */
  @Override
  public final PreferenceDao waitingChargeDao() {
    if (this.preferenceDao != null) {
      return this.preferenceDao;
    } else {
      synchronized(this) {
        if(this.preferenceDao == null) {
          final PreferenceDao dao = new PreferenceDao();
          dao.converter = new TypeConverters();
          dao.database = this;
          // The adapter receives the DAO itself and this database, after converter and database
          // have been set. The integer arguments to this and the other helper classes are passed
          // through unchanged and differ between accessors (11 and 13 here).
          dao.insertionAdapter = new MultiEntityInsertionAdapter(dao, this, 11);
          dao.deleteStatement = new DistanceDao(this, 13);
          this.preferenceDao = dao;
        }
        return this.preferenceDao;
      }
    }
  }

  @Override
  public final MediaRoomTransaction mediaRoomTransaction() {
    if (this.mediaRoomTransaction != null) {
      return this.mediaRoomTransaction;
    } else {
      synchronized(this) {
        if(this.mediaRoomTransaction == null) {
          this.mediaRoomTransaction = new MediaRoomTransaction(this);
        }
        return this.mediaRoomTransaction;
      }
    }
  }

  /**
   * Same local-build-then-publish order as waitingChargeDao. Here owner takes the TypeConverters,
   * component takes the database, module takes the insertion adapter and application takes the
   * transaction helper.
   */
  @Override
  public final RideComponentBuilder rideComponentBuilder() {
    if (this.ratingDao != null) {
      return this.ratingDao;
    } else {
      synchronized(this) {
        if(this.ratingDao == null) {
          final RideComponentBuilder dao = new RideComponentBuilder();
          dao.owner = new TypeConverters();
          dao.component = this;
          dao.module = new MultiEntityInsertionAdapter(dao, this, 3);
          dao.application = new DaoTransactionHelper(this, 7);
          this.ratingDao = dao;
        }
        return this.ratingDao;
      }
    }
  }

  @Override
  public final DriverLocationDao packageConfigDao() {
    if (this.callCenterDao != null) {
      return this.callCenterDao;
    } else {
      synchronized(this) {
        if(this.callCenterDao == null) {
          this.callCenterDao = new DriverLocationDao(this);
        }
        return this.callCenterDao;
      }
    }
  }

  /**
   * Wired through setters and without a TypeConverters instance. The field is assigned only after
   * all three setters have run.
   */
  @Override
  public final AssistanceCareTimerStore vehicleInfoDao() {
    if (this.cityTollDao != null) {
      return this.cityTollDao;
    } else {
      synchronized(this) {
        if(this.cityTollDao == null) {
          final AssistanceCareTimerStore dao = new AssistanceCareTimerStore();
          dao.setHolder(this);
          dao.setValues(new ContactListDao(this, 6));
          dao.setListener(new DaoTransactionHelper(this, 12));
          this.cityTollDao = dao;
        }
        return this.cityTollDao;
      }
    }
  }

  @Override
  public final MovingLatLngRepository movingLatLngRepository() {
    if (this.movingLatLngRepository != null) {
      return this.movingLatLngRepository;
    } else {
      synchronized(this) {
        if(this.movingLatLngRepository == null) {
          this.movingLatLngRepository = new MovingLatLngRepository(this);
        }
        return this.movingLatLngRepository;
      }
    }
  }

  @Override
  public final DocumentDao documentDao() {
    if (this.lastPriorityDao != null) {
      return this.lastPriorityDao;
    } else {
      synchronized(this) {
        if(this.lastPriorityDao == null) {
          this.lastPriorityDao = new DocumentDao(this);
        }
        return this.lastPriorityDao;
      }
    }
  }

  /**
   * Same wiring as rideComponentBuilder, with a converter, this database, an insertion adapter
   * given the DAO itself, and a DaoTransactionHelper, using integers 7 and 13.
   */
  @Override
  public final RecaptchaTokenCallback sendImageDao() {
    if (this.liveMeterDao != null) {
      return this.liveMeterDao;
    } else {
      synchronized(this) {
        if(this.liveMeterDao == null) {
          final RecaptchaTokenCallback dao = new RecaptchaTokenCallback();
          dao.handler = new TypeConverters();
          dao.owner = this;
          dao.store = new MultiEntityInsertionAdapter(dao, this, 7);
          dao.extra = new DaoTransactionHelper(this, 13);
          this.liveMeterDao = dao;
        }
        return this.liveMeterDao;
      }
    }
  }

  /**
   * Same four-part wiring as waitingChargeDao, but the delete member is a DaoTransactionHelper
   * rather than a DistanceDao.
   */
  @Override
  public final SettingsDao pendingRideDao() {
    if (this.locationDao != null) {
      return this.locationDao;
    } else {
      synchronized(this) {
        if(this.locationDao == null) {
          final SettingsDao dao = new SettingsDao();
          dao.converter = new TypeConverters();
          dao.database = this;
          dao.insertionAdapter = new MultiEntityInsertionAdapter(dao, this, 6);
          dao.deleteStatement = new DaoTransactionHelper(this, 10);
          this.locationDao = dao;
        }
        return this.locationDao;
      }
    }
  }

  /**
   * Wired without TypeConverters: ContactListDao fills insertionAdapter and DistanceDao fills
   * deleteStatement, both bound to this database.
   */
  @Override
  public final CancellationDaoFactory mapSettingsDao() {
    if (this.cancellationDaoFactory != null) {
      return this.cancellationDaoFactory;
    } else {
      synchronized(this) {
        if(this.cancellationDaoFactory == null) {
          final CancellationDaoFactory dao = new CancellationDaoFactory();
          dao.database = this;
          dao.insertionAdapter = new ContactListDao(this, 18);
          dao.deleteStatement = new DistanceDao(this, 12);
          this.cancellationDaoFactory = dao;
        }
        return this.cancellationDaoFactory;
      }
    }
  }

  /**
   * Wired through setters with a converter, this database, an insertion adapter given the DAO
   * itself, and a transaction helper. The field is assigned only after all four setters have run.
   */
  @Override
  public final VehicleInfoDao vehicleInfoHolder() {
    if (this.allCityTollDao != null) {
      return this.allCityTollDao;
    } else {
      synchronized(this) {
        if(this.allCityTollDao == null) {
          final VehicleInfoDao dao = new VehicleInfoDao();
          dao.setTertiary(new TypeConverters());
          dao.setPrimary(this);
          dao.setSecondary(new MultiEntityInsertionAdapter(dao, this, 2));
          dao.setQuaternary(new DaoTransactionHelper(this, 6));
          this.allCityTollDao = dao;
        }
        return this.allCityTollDao;
      }
    }
  }

  @Override
  public final MultiUseNode multiUseNode() {
    if (this.airportDao != null) {
      return this.airportDao;
    } else {
      synchronized(this) {
        if(this.airportDao == null) {
          this.airportDao = new MultiUseNode(this);
        }
        return this.airportDao;
      }
    }
  }

  @Override
  public final RideDataHolder rideDataHolder() {
    if (this.rideDataHolder != null) {
      return this.rideDataHolder;
    } else {
      synchronized(this) {
        if(this.rideDataHolder == null) {
          this.rideDataHolder = new RideDataHolder(this);
        }
        return this.rideDataHolder;
      }
    }
  }

  @Override
  public final AirportLocationDao settingsDao() {
    if (this.savedLocationDao != null) {
      return this.savedLocationDao;
    } else {
      synchronized(this) {
        if(this.savedLocationDao == null) {
          this.savedLocationDao = new AirportLocationDao(this);
        }
        return this.savedLocationDao;
      }
    }
  }

  /**
   * Takes this database as canonicalName, a ContactListDao as onInject and a DistanceDao as
   * extras, and is published once all three are set.
   */
  @Override
  public final ViewModelHolder viewModelHolder() {
    if (this.heatMapDao != null) {
      return this.heatMapDao;
    } else {
      synchronized(this) {
        if(this.heatMapDao == null) {
          final ViewModelHolder dao = new ViewModelHolder();
          dao.canonicalName = this;
          dao.onInject = new ContactListDao(this, 19);
          dao.extras = new DistanceDao(this, 14);
          this.heatMapDao = dao;
        }
        return this.heatMapDao;
      }
    }
  }

  @Override
  public final RideDao movingLatLngDao() {
    if (this.rideDao != null) {
      return this.rideDao;
    } else {
      synchronized(this) {
        if(this.rideDao == null) {
          this.rideDao = new RideDao(this);
        }
        return this.rideDao;
      }
    }
  }

  /**
   * Takes this database as input, a ContactListDao as cached and a DaoTransactionHelper as owner,
   * and is assigned to the field only after all three.
   */
  @Override
  public final DestinationDao destinationDao() {
    if (this.destinationDao != null) {
      return this.destinationDao;
    } else {
      synchronized(this) {
        if(this.destinationDao == null) {
          final DestinationDao dao = new DestinationDao();
          dao.input = this;
          dao.cached = new ContactListDao(this, 4);
          dao.owner = new DaoTransactionHelper(this, 4);
          this.destinationDao = dao;
        }
        return this.destinationDao;
      }
    }
  }

  @Override
  public final TollDao verificationDocDao() {
    if (this.tollDao != null) {
      return this.tollDao;
    } else {
      synchronized(this) {
        if(this.tollDao == null) {
          this.tollDao = new TollDao(this);
        }
        return this.tollDao;
      }
    }
  }

  @Override
  public final DocumentSetup chatDao() {
    if (this.documentSetup != null) {
      return this.documentSetup;
    } else {
      synchronized(this) {
        if(this.documentSetup == null) {
          this.documentSetup = new DocumentSetup(this);
        }
        return this.documentSetup;
      }
    }
  }

  @Override
  public final ProxyHolder proxyHolder() {
    if (this.proxyHolder != null) {
      return this.proxyHolder;
    } else {
      synchronized(this) {
        if(this.proxyHolder == null) {
          this.proxyHolder = new ProxyHolder(this);
        }
        return this.proxyHolder;
      }
    }
  }

  @Override
  public final Dispatcher registrationDao() {
    if (this.dispatcher != null) {
      return this.dispatcher;
    } else {
      synchronized(this) {
        if(this.dispatcher == null) {
          this.dispatcher = new Dispatcher(this);
        }
        return this.dispatcher;
      }
    }
  }

  @Override
  public final LiveMeterDao liveMeterDao() {
    if (this.liveMeterStore != null) {
      return this.liveMeterStore;
    } else {
      synchronized(this) {
        if(this.liveMeterStore == null) {
          this.liveMeterStore = new LiveMeterDao(this);
        }
        return this.liveMeterStore;
      }
    }
  }

  /**
   * Same three-part wiring as mapSettingsDao, but with a DaoTransactionHelper in place of a
   * DistanceDao for deleteStatement.
   */
  @Override
  public final SavedLocationDao savedLocationListDao() {
    if (this.savedLocationHolder != null) {
      return this.savedLocationHolder;
    } else {
      synchronized(this) {
        if(this.savedLocationHolder == null) {
          final SavedLocationDao dao = new SavedLocationDao();
          dao.database = this;
          dao.insertionAdapter = new ContactListDao(this, 9);
          dao.deleteStatement = new DaoTransactionHelper(this, 18);
          this.savedLocationHolder = dao;
        }
        return this.savedLocationHolder;
      }
    }
  }

  @Override
  public final ChallengeProcessor challengeProcessor() {
    if (this.challengeProcessor != null) {
      return this.challengeProcessor;
    } else {
      synchronized(this) {
        if(this.challengeProcessor == null) {
          this.challengeProcessor = new ChallengeProcessor(this);
        }
        return this.challengeProcessor;
      }
    }
  }

  @Override
  public final MapSettingsDao mapSettingsTableDao() {
    if (this.mapSettingsTableDao != null) {
      return this.mapSettingsTableDao;
    } else {
      synchronized(this) {
        if(this.mapSettingsTableDao == null) {
          this.mapSettingsTableDao = new MapSettingsDao(this);
        }
        return this.mapSettingsTableDao;
      }
    }
  }

  /**
   * Called by Room's setup with the builder's configuration. SchemaCallback receives the create,
   * open and validation callbacks. The two strings are the schema identity Room compares with the
   * one stored in the file when it opens, and a mismatch with no migration makes opening fail.
   * They must change together with the schema that SchemaCallback builds.
   */
  @Override
  protected final androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(final androidx.room.DatabaseConfiguration config) {
    final androidx.room.RoomOpenHelper callback = new androidx.room.RoomOpenHelper(config, new SchemaCallback(this), "2b9f6e9f761aa855d9aabdba7441445e", "4fec48be4a4d9dbb51b5e5153bfa768c");
    final Context context = config.context;
    // A null config.name gives an in-memory database. The two false flags keep the file out of the
    // no-backup directory and disallow dropping data during corruption recovery.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration configuration = new androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration(context, config.name, callback, false, false);
    // The factory supplied by the builder's configuration decides which SQLite implementation
    // backs the helper.
    return config.sqliteOpenHelperFactory.create(configuration);
  }

  /**
   * No automatic migrations are declared, so the spec map is ignored and each call returns a new
   * empty list.
   */
  @Override
  public final List<androidx.room.migration.Migration> getAutoMigrations(final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<>();
  }

  /**
   * Returns an empty set, so the builder does not need to supply any auto-migration spec
   * instances.
   */
  @Override
  public final Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  /**
   * Room checks this map against the type converters supplied to the builder. Each of the 32
   * classes listed maps to an empty list, so no provided converter instances have to be registered
   * for them.
   */
  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new mutable map is built and returned on each call, and nothing in this class keeps it.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PhoneNumberValidator.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MovingLatLngRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VehicleInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CancellationDaoFactory.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PreferenceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DocumentSetup.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DriverLocationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TrustedContactDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MediaRoomTransaction.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DestinationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TollDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MapSettingsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(Dispatcher.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChallengeProcessor.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LiveMeterDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RideDataHolder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SavedLocationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProxyHolder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AutoCompleteDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DocumentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ComposedWorker.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DestinationMapper.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ExecutorProvider.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AssistanceCareTimerStore.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RideComponentBuilder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SettingsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AirportLocationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ViewModelHolder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MultiUseNode.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecaptchaTokenCallback.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RideDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }
}
