/*
 * Background job that uploads stored crash reports to the console server and deletes each report
 * the server accepts. doWork reads an optional EXCLUDED_SESSION_ID from the input data and passes
 * it to uploadCrashFiles, which lists the unmanaged_crash files in the session directory through
 * FileStore and gives each one up to five attempts. uploadCrash turns every line of a file into a
 * SingleCrashRequest, collects them all in one UploadCrashRequest and POSTs it as JSON to
 * api/uploadCrash. The worker reports success whatever happens to individual files.
 */
package pro.userx.server.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import f1.ApiConfig;
import f1.FileStore;
import f1.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import pro.userx.ServerEndpoints;
import pro.userx.server.BaseService;
import pro.userx.server.model.request.SingleCrashRequest;
import pro.userx.server.model.request.UploadCrashRequest;
import pro.userx.server.model.response.BaseApiResponse;
import pro.userx.server.model.response.Status;

public class UploadCrashWorker extends BaseService {
    public UploadCrashWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        // getString returns null when the key was not supplied, and that null is passed on to
        // FileStore.listFiles unchanged.
        String excludedSessionId = getInputData().getString("EXCLUDED_SESSION_ID");
        uploadCrashFiles(excludedSessionId);
        return Result.success();
    }

    private void uploadCrashFiles(String excludedSessionId) {
        try {
            File[] files = FileStore.listFiles(new File(ServerEndpoints.getSessionDir()), false, "unmanaged_crash", excludedSessionId);
            for (File crashFile : files) {
                boolean wasSuccessful = false;
                // Attempts stop as soon as uploadCrash returns true or after five tries; an
                // exception from uploadCrash, such as one from a malformed line, is logged and
                // counts as one try.
                for (int i = 0; !wasSuccessful && i < 5; i++) {
                    try {
                        wasSuccessful = uploadCrash(crashFile);
                    } catch (Exception e) {
                        Logger.logException("UploadCrashWorker", e);
                    }
                }
            }
        } catch (Exception e) {
            // An exception while listing files ends the whole pass and is logged only as a warning
            // with its message.
            Logger.logWarning("UploadCrashWorker", "crash " + e.getMessage());
        }
    }

    private boolean uploadCrash(File crashFile) {
        Log.i("UserX", "Upload crash");
        UploadCrashRequest uploadCrashRequest = new UploadCrashRequest(getApplicationContext());

        // Each line of the file must hold one SingleCrashRequest in JSON; parsing happens outside
        // the try below, so a bad line throws back to the retry loop in uploadCrashFiles.
        List<String> lines = FileStore.readLines(crashFile);
        for (String line : lines) {
            SingleCrashRequest singleCrashRequest = jsonConverter.fromJson(line, SingleCrashRequest.class);
            uploadCrashRequest.crashes.add(singleCrashRequest);
        }

        try {
            URL url = new URL(ServerEndpoints.getConsoleUrl(ApiConfig.getApiKey()) + "api/uploadCrash");
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            applySslContext(urlConnection, apiConsoleSslContext);
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Api-Key", ApiConfig.getApiKey());
            urlConnection.setRequestProperty("Sdk-Version", "206");

            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Connection", "Close");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.write(jsonConverter.toJson(uploadCrashRequest).getBytes("UTF-8"));
            wr.flush();
            wr.close();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                BaseApiResponse response = jsonConverter.fromJson(reader, BaseApiResponse.class);
                reader.close();
                // The file is deleted only when the HTTP status is 200 and the body's status value
                // equals Status.OK, so a rejected batch stays on disk for a later run.
                if (response.status.getValue() == Status.OK.getValue()) {
                    crashFile.delete();
                }
            }
            // The connection is closed here only on the normal path; an exception thrown above
            // skips this line and goes straight to the catch.
            urlConnection.disconnect();

            Log.i("UserX", "Upload crash success");
        } catch (Exception | OutOfMemoryError e) {
            Logger.logException("UploadCrashWorker", e);
        }

        return true;
    }
}
