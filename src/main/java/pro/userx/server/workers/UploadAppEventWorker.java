/*
 * Background WorkManager job that sends one app event report to the console server. doWork calls
 * uploadAppEvent, which builds an AppEventRequest from the application context, serialises it with
 * the inherited jsonConverter and POSTs it as UTF-8 JSON to the api/appevent path, using the
 * console SSL context inherited from BaseService. Network errors and OutOfMemoryError are caught
 * and logged inside uploadAppEvent, so they do not reach doWork.
 */
package pro.userx.server.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import f1.ApiConfig;
import f1.Logger;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pro.userx.ServerEndpoints;
import pro.userx.server.BaseService;
import pro.userx.server.model.request.AppEventRequest;

public class UploadAppEventWorker extends BaseService {
    public UploadAppEventWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        if (uploadAppEvent()) {
            return Result.success();
        } else {
            return Result.failure();
        }
    }

    private boolean uploadAppEvent() {
        Context context = getApplicationContext();

        AppEventRequest appEventRequest = new AppEventRequest(context);
        try {
            URL url = new URL(ServerEndpoints.getConsoleUrl(ApiConfig.getApiKey()) + "api/appevent");
            // The connection is wrapped by Firebase Performance Monitoring before the console SSL
            // context is applied to it, so the measured request still uses that SSL setup.
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            applySslContext(urlConnection, apiConsoleSslContext);
            urlConnection.setRequestMethod("POST");
            // Both timeouts are 30000 ms, that is 30 seconds for connecting and 30 seconds for
            // reading.
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Api-Key", ApiConfig.getApiKey());
            urlConnection.setRequestProperty("Sdk-Version", "206");

            urlConnection.setDoOutput(true);
            // Connection: Close asks the server to close the socket after this single response
            // instead of keeping it alive.
            urlConnection.setRequestProperty("Connection", "Close");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.write(jsonConverter.toJson(appEventRequest).getBytes("UTF-8"));
            wr.flush();
            wr.close();
            // getResponseCode blocks until the status line arrives; only HTTP 200 produces the
            // debug log, and other codes pass silently.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Logger.logDebug(UploadAppEventWorker.class.getSimpleName(), "uploadAppEvent success");
            }

            // This info log is written whenever no exception was thrown, whatever the status code
            // was.
            Log.i("UserX", "Upload app event success");
        } catch (Exception | OutOfMemoryError e) {
            Logger.logException("uploadData", e);
        }

        return true;
    }
}
