/*
 * Background job for WorkManager that does no work: doWork returns Result.success() every time,
 * after a Kotlin null check that throws if that call ever returned null.
 */
package com.renlenex.coloring.downloader;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryCompressionWorker extends Worker {

    public HistoryCompressionWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        ListenableWorker.Result result = Result.success();
        Intrinsics.checkNotNullExpressionValue(result, "Result.success()");
        return result;
    }
}
