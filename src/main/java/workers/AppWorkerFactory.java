package workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.work.WorkerProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * WorkManager's factory for the app's workers: looks the worker class name up among the app's
 * worker providers. For any other class it returns null, so WorkManager falls back to its default
 * reflective construction.
 */
public final class AppWorkerFactory extends WorkerFactory {
    public final Map<String, ? extends Provider<?>> workerProviders;

    public AppWorkerFactory(Map<String, ? extends Provider<?>> workerProviders) {
        this.workerProviders = workerProviders;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Provider<?> provider = workerProviders.get(workerClassName);
        if (provider == null) {
            return null;
        }
        return ((WorkerProvider) provider.get()).createWorker(appContext, workerParameters);
    }
}
