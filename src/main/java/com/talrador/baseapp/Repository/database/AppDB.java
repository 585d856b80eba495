/*
 * Declares the DAO accessors of the Room database, whose generated subclass supplies each one.
 * Callers pick a DAO by the accessor they call, and the returned type is what they get, whatever
 * the accessor's name suggests. tollDao is the only concrete method, and it reaches the same
 * object as verificationDocDao.
 */
package com.talrador.baseapp.Repository.database;

import autocomplete.AutoCompleteDao;
import airport.AirportLocationDao;
import airport.SettingsDao;
import savedlocation.SavedLocationDao;
import query.CacheDao;
import app.db.query.ComposedWorker;
import app.db.query.DestinationDao;
import app.db.query.DocumentSetup;
import app.db.query.MapSettingsDao;
import app.db.query.RideComponentBuilder;
import app.db.query.RideDao;
import app.db.query.VehicleInfoDao;
import app.ride.RideDataHolder;
import app.support.CancellationDaoFactory;
import app.support.MultiUseNode;
import app.support.PreferenceDao;
import app.support.ViewModelHolder;
import timers.AssistanceCareTimerStore;
import tolls.TollDao;

import androidx.room.RoomDatabase;

import app.data.ProxyHolder;
import app.db.query.DocumentDao;
import app.db.query.DriverLocationDao;
import app.db.query.MediaRoomTransaction;
import app.db.query.MovingLatLngRepository;
import app.recaptcha.RecaptchaTokenCallback;
import app.support.Dispatcher;
import challenge.ChallengeProcessor;
import livemeter.LiveMeterDao;

/**
 * The app's Room database ("Taxibooking_Driver.db", built in AppProvider); AppDB_Impl is its
 * generated implementation. Each accessor hands back the one DAO object of its tables.
 */
public abstract class AppDB extends RoomDatabase {
  /**
   * Room requires every accessor to be abstract and parameterless so that the generated class can
   * implement it.
   */
  public abstract CacheDao cacheDao();

  public abstract RideComponentBuilder rideComponentBuilder();

  public abstract ComposedWorker chatMessageDao();

  public abstract AutoCompleteDao autoCompleteDao();

  public abstract PreferenceDao waitingChargeDao();

  public abstract SettingsDao pendingRideDao();

  public abstract CancellationDaoFactory mapSettingsDao();

  public abstract VehicleInfoDao vehicleInfoHolder();

  public abstract AssistanceCareTimerStore vehicleInfoDao();

  public abstract AirportLocationDao settingsDao();

  public abstract RideDao movingLatLngDao();

  public abstract RideDataHolder rideDataHolder();

  public abstract DestinationDao destinationDao();

  /**
   * This accessor and tollDao below both return the TollDao, so the two names reach one object.
   */
  public abstract TollDao verificationDocDao();

  /** The toll DAO under the name the ride repository's toll save uses (ActionRunnable kind 14). */
  public TollDao tollDao() { return verificationDocDao(); }

  public abstract DocumentSetup chatDao();

  public abstract SavedLocationDao savedLocationListDao();

  public abstract MapSettingsDao mapSettingsTableDao();

  public abstract MultiUseNode multiUseNode();

  public abstract ViewModelHolder viewModelHolder();

  public abstract MovingLatLngRepository movingLatLngRepository();

  public abstract Dispatcher registrationDao();

  public abstract DriverLocationDao packageConfigDao();

  public abstract DocumentDao documentDao();

  public abstract MediaRoomTransaction mediaRoomTransaction();

  public abstract RecaptchaTokenCallback sendImageDao();

  /**
   * This LiveMeterDao comes from package livemeter and is a different type from
   * remote.LiveMeterDao, which SocketService constructs directly.
   */
  public abstract LiveMeterDao liveMeterDao();

  public abstract ProxyHolder proxyHolder();

  public abstract ChallengeProcessor challengeProcessor();
}
