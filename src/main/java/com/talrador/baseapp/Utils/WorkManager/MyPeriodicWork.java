package com.talrador.baseapp.Utils.WorkManager;

import work.FareCalculator;

import handler.BackgroundCleanup;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import logging.LoggerFactory;

/**
 * Background job that releases all background resources on each run and always reports success,
 * whatever the cleanup did.
 */
public class MyPeriodicWork extends Worker {

    public MyPeriodicWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }


    @Override
    public final FareCalculator f() {


        LoggerFactory.create("MyPeriodicWork");
        BackgroundCleanup.releaseAll();

        Log.e(MyPeriodicWork.class.getSimpleName(), "PeriodicWork in BackGround");

        // Indicate whether the task finished successfully with the Result
        return FareCalculator.success();
    }
}
