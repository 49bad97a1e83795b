/*
 * Base for background workers that call the server. The constructor creates a JSON converter and
 * tries to build two TLS contexts, each trusting the certificates in its own bundled raw resource,
 * then initialises ApiConfig and ServerEndpoints with the application context. Subclasses pass one
 * of the contexts to applySslContext before connecting. If a context could not be built, or the
 * clock is past the cutoff, it stays null and the connection falls back to the platform's default
 * socket factory.
 */
package pro.userx.server;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import core.ApiConfig;
import core.Logger;
import f1.m0;
import helpers.system.SystemInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import pro.userx.R;
import pro.userx.ServerEndpoints;

public abstract class BaseService extends Worker {

    /**
     * Both contexts stay null when loading fails or the cutoff has passed, and callers must allow
     * for that.
     */
    public SSLContext apiConsoleSslContext;
    public SSLContext apiCloudSslContext;
    public m0 jsonConverter;

    private void initApiCloudSsl() {
        if (SystemInfo.currentTimeMillis() > 1639180800000L) { // pinned certificate is not loaded after this date
            return;
        }
        InputStream caInput = null;
        try {
            // The raw resource is read into a keystore of the platform default type with no
            // password.
            caInput = getApplicationContext().getResources().openRawResource(R.raw.api_cloud);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(caInput, null);

            // A trust manager factory built from that keystore makes the context accept server
            // chains that lead to the certificates in it.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            apiCloudSslContext = SSLContext.getInstance("TLS");
            // No key managers and default randomness are passed, so the context only affects how
            // the server is trusted.
            apiCloudSslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Exception e) {
            boolean loggingEnabled = Logger.enabled;
            Log.e("BaseService", "Unable to init api_cloud ssl", e);
        } finally {
            if (caInput != null) {
                try {
                    caInput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same steps as initApiCloudSsl, using the api_console resource and filling
     * apiConsoleSslContext.
     */
    private void initApiConsoleSsl() {
        if (SystemInfo.currentTimeMillis() > 1639180800000L) { // pinned certificate is not loaded after this date
            return;
        }
        InputStream caInput = null;
        try {
            caInput = getApplicationContext().getResources().openRawResource(R.raw.api_console);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(caInput, null);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            apiConsoleSslContext = SSLContext.getInstance("TLS");
            apiConsoleSslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Exception e) {
            boolean loggingEnabled = Logger.enabled;
            Log.e("BaseService", "Unable to init api_console ssl", e);
        } finally {
            if (caInput != null) {
                try {
                    caInput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public BaseService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        jsonConverter = new m0();

        // Each context is attempted independently, so a failure in one does not stop the other or
        // the config setup; every worker instance rereads both resources.
        initApiConsoleSsl();
        initApiCloudSsl();

        ApiConfig.init(getApplicationContext());
        ServerEndpoints.init(getApplicationContext());
    }

    /**
     * Non-HTTPS connections are left untouched; for HTTPS the given context's socket factory is
     * set, or the JVM default when the context is null, so this has to run before the connection
     * is opened.
     */
    public void applySslContext(HttpURLConnection connection, SSLContext sslContext) {
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection supportConnection = (HttpsURLConnection) connection;
            SSLSocketFactory sslSocketFactory;
            if (sslContext == null) {
                Logger.debug("BaseService", "SSLContext is null! Using default SSL socket factory");
                sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            } else {
                Logger.debug("BaseService", "Initialized secured SSL socket factory");
                sslSocketFactory = sslContext.getSocketFactory();
            }
            supportConnection.setSSLSocketFactory(sslSocketFactory);
        } else {
            Logger.debug("BaseService", "Using http connection!");
        }
    }
}
