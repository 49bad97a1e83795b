package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Builds one kind of worker with its dependencies from the app's component.
 */
public interface WorkerProvider {
    ListenableWorker createWorker(Context context, WorkerParameters workerParameters);
}
