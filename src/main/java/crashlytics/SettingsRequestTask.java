/*
 * One class serves five unrelated callback interfaces, and each method casts the single wrapped
 * field to the type it needs, so only the method matching the constructor argument can run; a
 * mismatched call throws ClassCastException. The largest path requests Crashlytics settings over
 * HTTP, writes them with an expiry to a cache file, stores the instance id in shared preferences
 * and publishes the parsed settings. Other methods build an empty EnumSet from a parameterized
 * type, call a Callable, or send a one-way binder transaction with an optional parcelable payload.
 */
package crashlytics;

import storage.FileStore;

import configstate.ConfigState;
import configstate.ConfigStateParser;

import access.PropertyAccess;

import tasks.EnumSetProvider;
import tasks.SettingsFetcher;
import tasks.ShareAvailabilityChecker;
import tasks.TaskCompletion;
import tasks.Tasks;

import common.CommonUtils;

import names.ClassNames;

import sources.AutoClassificationUiBinder;

import settings.AppComponent;
import settings.SettingsData;
import settings.SettingsHttpSource;
import settings.SettingsRequestData;
import settings.SettingsSource;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import visitors.DeleteTripCoroutine;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import calls.Resettable;

import parcels.BinderHolder;
import parcels.ParcelablePayload;

import remote.BinderConstants;
import remote.BinderHolderImpl;
import remote.BinderProxy;

import descriptors.DescriptorSpec;

import binder.RemoteStub;
import binder.TransactionCodes;

import network.HttpRequest;

import errors.InvalidTypeException;

import qualified.ClassId;

import internal.ViewModelFactoryBase;

public final class SettingsRequestTask implements DeleteTripCoroutine.Handler, PropertyAccess, SettingsFetcher, EnumSetProvider, Resettable {
    /**
     * Depending on the method used, this is a ConfigState, ViewModelFactoryBase, AppComponent,
     * Type, Callable or ParcelablePayload.
     */
    public Object wrapped;

    public SettingsRequestTask(Object wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Only a one-character string is parsed; null, empty or longer input gives UNINITIALIZED, e.g.
     * "ab" has length 2 and skips the parser.
     */
    public static SettingsRequestTask fromString(String str) {
        ConfigState state;
        if (TextUtils.isEmpty(str) || str.length() > 1) {
            state = ConfigState.UNINITIALIZED;
        } else {
            state = ConfigStateParser.parse(str.charAt(0));
        }
        return new SettingsRequestTask(state);
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final DeleteTripCoroutine.Result flagIfMatched(ClassId c, AutoClassificationUiBinder node) {
        if (c.equals(ClassNames.AUTO_CLASSIFICATION_TARGET)) {
            ((ViewModelFactoryBase) this.wrapped).flagged = true;
            return null;
        }
        return null;
    }

    @Override
    public ShareAvailabilityChecker fetchSettings(Object o) {
        // The wrapped value must be an AppComponent whose requestSource is a SettingsHttpSource,
        // or the casts below fail.
        AppComponent appComponent = (AppComponent) this.wrapped;
        SettingsSource dataProvider = appComponent.requestSource;
        SettingsRequestData data = appComponent.requestData;
        SettingsHttpSource settingsHttpSource = (SettingsHttpSource) dataProvider;
        String urlString = settingsHttpSource.url;
        FileWriter fileWriter = null;
        JSONObject jSONObject;
        try {
            HashMap params = SettingsHttpSource.buildQueryParams(data);
            HttpRequest request = new HttpRequest(urlString, params);
            HashMap headers = request.headers;
            headers.put("User-Agent", "Crashlytics Android SDK/19.0.2");
            headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "470fa2b4ae81cd56ecbcda9735803434cec591fa");
            SettingsHttpSource.addRequestInfo(request, data);
            String requestMessage = "Requesting settings from " + urlString;
            // Levels 3 and 2 are DEBUG and VERBOSE in android.util.Log, so these messages appear
            // only when those levels are enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", requestMessage, null);
            }
            String paramsMessage = "Settings query params were: " + params;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null);
            }
            jSONObject = settingsHttpSource.execute(request.build());
        } catch (IOException e) {
            // An IOException from building or executing the request is logged and leaves
            // jSONObject null, so nothing is parsed, cached or published.
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
            jSONObject = null;
        }
        if (jSONObject != null) {
            SettingsData settingsData = appComponent.settingsParser.parse(jSONObject);
            long expiresAt = settingsData.expiresAtMillis;
            FileStore cachedSettingsIo = appComponent.fileStore;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            try {
                // The parsed expiry is added before writing, so the cached copy records when it
                // expires; a failure here or in writing is only logged and the settings are still
                // applied.
                jSONObject.put("expires_at", expiresAt);
                fileWriter = new FileWriter((File) cachedSettingsIo.file);
                fileWriter.write(jSONObject.toString());
                fileWriter.flush();
            } catch (Exception e2) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e2);
            } finally {
                // Runs whether or not writing failed; fileWriter is still null if the FileWriter
                // constructor threw.
                CommonUtils.closeOrLog(fileWriter, "Failed to close settings writer.");
            }
            AppComponent.logSettings("Loaded settings: ", jSONObject);
            String instanceId = data.instanceId;
            // Mode 0 is MODE_PRIVATE, and apply writes the id in the background without blocking
            // this call.
            SharedPreferences.Editor editor = appComponent.context.getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            editor.putString("existing_instance_identifier", instanceId);
            editor.apply();
            // The in-memory settings are set before the pending task receives the same object.
            appComponent.settings.set(settingsData);
            appComponent.settingsTask.get().trySetResult(settingsData);
        }
        // Returns an already completed task with null on both success and failure, so callers
        // cannot tell from it whether the request worked.
        return Tasks.forResult(null);
    }

    @Override
    public Object createEnumSet() {
        // Expects a type such as EnumSet<X> whose first argument is a plain Class; a raw EnumSet
        // or a wildcard argument throws InvalidTypeException.
        Type type = (Type) this.wrapped;
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (rawType instanceof Class) {
                return EnumSet.noneOf((Class) rawType);
            }
            throw new InvalidTypeException("Invalid EnumSet type: " + type.toString());
        }
        throw new InvalidTypeException("Invalid EnumSet type: " + type.toString());
    }

    @Override
    public Object runCallable(ShareAvailabilityChecker task) throws Exception {
        // The task argument is not used; any exception from the Callable propagates to the caller.
        return ((Callable) this.wrapped).call();
    }

    @Override
    public void transactParcel(Object target, Object callback) {
        try {
            BinderHolder binderHolder = (BinderHolderImpl) target;
            TaskCompletion resultCallback = (TaskCompletion) callback;
            RemoteStub binder = (BinderProxy) binderHolder.getRemote();
            DescriptorSpec descriptorSpec = BinderConstants.DESCRIPTOR;
            Parcel parcelObtain = Parcel.obtain();
            // The interface token goes first so the receiving side can check the descriptor before
            // reading the payload.
            parcelObtain.writeInterfaceToken(binder.descriptor);
            int transactionCode = TransactionCodes.TRANSACTION;
            ParcelablePayload parcelablePayload = (ParcelablePayload) this.wrapped;
            // A leading 0 or 1 tells the reader whether a payload follows, so a null payload is
            // sent as the flag alone.
            if (parcelablePayload == null) {
                parcelObtain.writeInt(0);
            } else {
                parcelObtain.writeInt(1);
                parcelablePayload.writeToParcel(parcelObtain, 0);
            }
            try {
                // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and the call does not wait
                // for the remote side to finish.
                binder.binder.transact(1, parcelObtain, null, 1);
            } finally {
                // Recycling in finally returns the parcel to the pool even if transact throws.
                parcelObtain.recycle();
            }
            // The callback is completed with null only after the transaction has been sent.
            resultCallback.setResult(null);
        } catch (RemoteException e) {
            // The RemoteException is rethrown unchanged although this method declares no checked
            // exceptions.
            throw sneakyThrow(e);
        }
    }

    /**
     * Leaves wrapped null; of the methods here, only transactParcel handles that, by sending the 0
     * flag.
     */
    public SettingsRequestTask() {}

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
