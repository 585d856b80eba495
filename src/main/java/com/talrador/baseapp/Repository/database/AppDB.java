package com.talrador.baseapp.Repository.database;

import androidx.room.RoomDatabase;

/**
 * The app's Room database ("Taxibooking_Driver.db", built in AppProvider); AppDB_Impl is its
 * generated implementation.
 */
public abstract class AppDB extends RoomDatabase {
}
