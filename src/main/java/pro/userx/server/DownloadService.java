/*
 * Runs as a WorkManager worker that fetches client configuration from the server and stores it in
 * ApiConfig's shared preferences. doWork calls downloadConfigs, which POSTs a JSON
 * ClientConfigsRequest over a connection set up with apiConsoleSslContext and parses the reply
 * into ClientConfigApiResponse. On status OK the returned settings are written and the account is
 * marked active; on ACCOUNT_INACTIVE or OTHER_ERROR it is marked inactive. Any HTTP 200 reply
 * counts as success, while other codes and thrown errors report failure.
 */
package pro.userx.server;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import core.ApiConfig;
import core.Logger;
import helpers.system.SystemInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import pro.userx.ServerEndpoints;
import pro.userx.server.model.request.ClientConfigsRequest;
import pro.userx.server.model.response.ClientConfigApiResponse;
import pro.userx.server.model.response.ErrorCode;
import pro.userx.server.model.response.Status;

public class DownloadService extends BaseService {

    public DownloadService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns true whenever the server answers 200, whatever status the body carries; false for
     * any other code, any exception or running out of memory.
     */
    private boolean downloadConfigs() {
        boolean loggingEnabled = Logger.enabled;
        Log.i("UserX", "Download configs");
        try {
            // The endpoint is appended directly to the base URL for the current API key, so the
            // base must end with a slash for the path to join correctly.
            URL url = new URL(ServerEndpoints.getBaseUrl(ApiConfig.getApiKey()) + "api/getConfigs");
            // The connection is wrapped for network performance monitoring before the SSL context
            // is applied.
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            applySslContext(connection, apiConsoleSslContext);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Api-Key", ApiConfig.getApiKey());
            connection.setRequestProperty("Sdk-Version", "206");
            // Output has to be enabled before connect and getOutputStream, or the request body
            // cannot be written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Connection", "Close");
            connection.setDoInput(true);
            connection.connect();
            DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
            ClientConfigsRequest request = new ClientConfigsRequest(getApplicationContext());
            // The request, built from the application context, is serialised to JSON and sent as
            // UTF-8 bytes.
            writer.write(jsonConverter.e(request).getBytes("UTF-8"));
            writer.flush();
            writer.close();
            // Reading the response code completes the exchange; only 200 leads on to parsing the
            // body.
            int code = connection.getResponseCode();
            if (code == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                ClientConfigApiResponse response = jsonConverter.a(reader, ClientConfigApiResponse.class);
                reader.close();
                connection.disconnect();
                // Statuses are compared by their numeric value rather than by enum identity.
                if (response.status.getValue() == Status.OK.getValue()) {
                    ApiConfig.setAllowSaveVideo(response.data.allowSaveVideo);
                    // Each server setting is committed synchronously under its own key; the
                    // sending method is stored by its enum name.
                    ApiConfig.instance.preferences.edit().putInt("FPS", response.data.fps).commit();
                    ApiConfig.instance.preferences.edit().putString("SENDING_METHOD", response.data.sendingMethod.name()).commit();
                    ApiConfig.instance.preferences.edit().putBoolean("CRASHLYTICS_ENABLED", response.data.crashlyticsEnabled).commit();
                    ApiConfig.instance.preferences.edit().putBoolean("GA_ENABLED", response.data.googleAnalyticsEnabled).commit();
                    ApiConfig.instance.preferences.edit().putBoolean("NEED_TO_UPLOAD_APP_ICON", response.data.needToUploadAppIcon).commit();
                    ApiConfig.instance.preferences.edit().putBoolean("ALLOW_RECORD_SESSION", response.data.allowRecordSession).commit();
                    ApiConfig.instance.preferences.edit().putBoolean("MANUAL_VIDEO_RECORD_ENABLED", response.data.manualVideoRecordEnabled).commit();
                    ApiConfig.instance.preferences.edit().putBoolean("DEBUG", response.data.debug).commit();
                    ApiConfig.instance.preferences.edit().putBoolean("SCREENS_COMPARE_DISABLED", response.data.screensCompareDisabled).commit();
                    // A successful fetch resets the inactive period to 0 before marking the
                    // account active.
                    ApiConfig.instance.preferences.edit().putLong("ACCOUNT_INACTIVE_TIME", 0L).commit();
                    ApiConfig.setActive(true);
                    Logger.info("DownloadService", "Download configs success, status: OK");
                } else {
                    // Only ACCOUNT_INACTIVE and OTHER_ERROR are handled; any other error code
                    // changes nothing but the timestamp written below.
                    if (response.errorCode == ErrorCode.ACCOUNT_INACTIVE) {
                        Log.e("UserX", jsonConverter.e(response));
                        // For an inactive account the server's millis value, the local start time
                        // and the app's version code are stored together, recording how long and
                        // since when the account is inactive.
                        long millis = response.data.millis;
                        ApiConfig.instance.preferences.edit().putLong("ACCOUNT_INACTIVE_TIME", millis).commit();
                        ApiConfig.instance.preferences.edit().putLong("ACCOUNT_INACTIVE_START_TIME", System.currentTimeMillis()).commit();
                        ApiConfig.instance.preferences.edit().putLong("VERSION_CODE", SystemInfo.getVersionCode(getApplicationContext())).commit();
                        ApiConfig.setActive(false);
                        Logger.info("DownloadService", "Download configs err, code: ACCOUNT_INACTIVE");
                    } else if (response.errorCode == ErrorCode.OTHER_ERROR) {
                        Log.e("UserX", jsonConverter.e(response));
                        ApiConfig.setActive(false);
                        Logger.info("DownloadService", "Download configs err, code: OTHER_ERROR");
                    }
                }

                // Reached for every 200 reply, error statuses included, so LAST_CONFIG_TIMESTAMP
                // marks the last answered request, not the last good configuration.
                Log.i("UserX", "Download configs success");
                ApiConfig.instance.preferences.edit().putLong("LAST_CONFIG_TIMESTAMP", System.currentTimeMillis()).commit();
                return true;
            } else {
                Logger.info("DownloadService", "Download configs err, code: " + code);
                return false;
            }
        } catch (Exception e) {
            Logger.error("DownloadService", "Failed to parse response!", e);
            return false;
        } catch (OutOfMemoryError e) {
            Logger.error("DownloadService", "OutOfMemoryError!", e);
            return false;
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        boolean success = downloadConfigs();
        ListenableWorker.Result result;
        if (success) {
            result = new ListenableWorker.Result.Success();
        } else {
            result = new ListenableWorker.Result.Failure();
        }
        return result;
    }
}
