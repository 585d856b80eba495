/*
 * A WorkManager worker whose doWork first calls LoggerFactory.create with its own name and
 * discards the result. It then calls ErrorLogger.releaseAll and writes an error-level log line. It
 * returns Result.success() whenever those calls do not throw.
 */
package com.talrador.baseapp.Utils.WorkManager;

import androidx.work.ListenableWorker.Result;

import logging.ErrorLogger;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import logging.LoggerFactory;

public class MyPeriodicWork extends Worker {

    public MyPeriodicWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }


    @Override
    public Result doWork() {


        LoggerFactory.create("MyPeriodicWork");
        ErrorLogger.releaseAll();

        Log.e(MyPeriodicWork.class.getSimpleName(), "PeriodicWork in BackGround");

        // Indicate whether the task finished successfully with the Result
        return Result.success();
    }
}
