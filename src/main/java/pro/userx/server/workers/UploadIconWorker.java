/*
 * Background job that sends the host app's application icon to the console server. uploadIcon
 * loads the icon through the PackageManager, turns the drawable into a Bitmap with BitmapUtils,
 * encodes it as PNG and then Base64, and wraps the text in an UploadAppIconRequest. The request is
 * POSTed as UTF-8 JSON to api/uploadAppIcon over the console SSL context inherited from
 * BaseService. Any exception or OutOfMemoryError, including one from loading or compressing the
 * icon, is caught and logged inside uploadIcon rather than reaching doWork.
 */
package pro.userx.server.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import f1.ApiConfig;
import f1.BitmapUtils;
import f1.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import pro.userx.ServerEndpoints;
import pro.userx.server.BaseService;
import pro.userx.server.model.request.UploadAppIconRequest;
import pro.userx.server.model.response.BaseApiResponse;

public class UploadIconWorker extends BaseService {
    public UploadIconWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        if (uploadIcon()) {
            return Result.success();
        } else {
            return Result.failure();
        }
    }

    private boolean uploadIcon() {
        Log.i("UserX", "Upload icon");

        try {

            // The icon is looked up for this app's own package name, taken from the application
            // context.
            Bitmap bitmap = BitmapUtils.drawableToBitmap(getApplicationContext().getPackageManager().getApplicationIcon(getApplicationContext().getPackageName()));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output; the full
            // encoded image is held in memory, and an OutOfMemoryError from this is caught below.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            // Base64.DEFAULT wraps the encoded text into lines; the whole string becomes one field
            // of the JSON body.
            String base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            UploadAppIconRequest uploadAppIconRequest = new UploadAppIconRequest(getApplicationContext(), base64Image);

            URL url = new URL(ServerEndpoints.getConsoleUrl(ApiConfig.getApiKey()) + "api/uploadAppIcon");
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
            wr.write(jsonConverter.toJson(uploadAppIconRequest).getBytes("UTF-8"));
            wr.flush();
            wr.close();
            // The response body is read and parsed only for HTTP 200, and the connection is closed
            // afterwards either way.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                BaseApiResponse response = jsonConverter.fromJson(reader, BaseApiResponse.class);
                reader.close();
            }
            urlConnection.disconnect();

            // This info log is written whenever no exception occurred, whatever the status code
            // was.
            Log.i("UserX", "Upload icon success");
        } catch (Exception | OutOfMemoryError e) {
            Logger.logException("uploadData", e);
        }

        return true;
    }
}
