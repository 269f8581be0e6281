package app.database;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.coloring.viewmodel.StartViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import testing.Await;

/** Starts the app's data side as StartFragment does, and reads the database off the main thread. */
public final class DataStart {
    private DataStart() {
    }

    /** One app start: the start view model connects billing, whose answer runs prepareForStart. */
    static void run(Application app) {
        StartViewModel start = new StartViewModel(app);
        Await.until(() -> Boolean.FALSE.equals(start.getLoading().getValue()));
    }

    /**
     * Runs a worker to its end, built as WorkManager builds it. Under Robolectric the app's WorkManager leaves the
     * start's network-bound work enqueued, and work-testing is not served here, so the test runs it.
     */
    public static ListenableWorker.Result work(Application app, Class<? extends ListenableWorker> type) throws Exception {
        Executor executor = Executors.newSingleThreadExecutor();
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, executor, new WorkManagerTaskExecutor(executor),
                WorkerFactory.getDefaultWorkerFactory(), (context, id, data) -> null, (context, id, info) -> null);
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, type.getName(), parameters);
        return worker.startWork().get(20, TimeUnit.SECONDS);
    }

    /** Runs a blocking database call on a worker thread, as Room wants. */
    public static <T> T off(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        thread.start();
        thread.join();
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Runs a suspend function to its end. */
    @SuppressWarnings("unchecked")
    public static <T> T suspend(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    /** The first value a LiveData gives. */
    public static <T> T value(LiveData<T> data) {
        AtomicReference<T> seen = new AtomicReference<>();
        data.observeForever(seen::set);
        Await.until(() -> seen.get() != null);
        return seen.get();
    }
}
