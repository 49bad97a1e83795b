/*
 * Background job that uploads recorded user sessions to the cloud server, one session per stored
 * activity file. doWork checks the shared shouldContinue flag from UploadState, decodes the input
 * data, then for each activity file calls uploadActivityFile, which recovers the session id and
 * hands it to uploadSession. uploadSession gathers that session's clicks, swipes, client params,
 * screen names, managed crashes, activity and screenshots from FileStore into one
 * UploadSessionRequest, cleans up the screen name list, caps the screenshot payload and POSTs it.
 * It returns 0 when the session is finished, 1 when screenshots were held back and another pass is
 * needed, and -1 on failure, and doWork loops on that code.
 */
package pro.userx.server.workers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import f1.ApiConfig;
import f1.FileStore;
import f1.Logger;
import f1.ScreenNameComparator;
import f1.TypeReference;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import pro.userx.ServerEndpoints;
import pro.userx.server.BaseService;
import pro.userx.server.UploadState;
import pro.userx.server.model.request.ActivityRequest;
import pro.userx.server.model.request.ActivityStats;
import pro.userx.server.model.request.ClientParamsRequest;
import pro.userx.server.model.request.ScreenNameRequest;
import pro.userx.server.model.request.SingleClickRequest;
import pro.userx.server.model.request.SingleCrashRequest;
import pro.userx.server.model.request.SingleImageRequest;
import pro.userx.server.model.request.SwipeRequest;
import pro.userx.server.model.request.ThirdPartyId;
import pro.userx.server.model.request.UploadSessionRequest;
import pro.userx.server.model.response.BaseApiResponse;
import pro.userx.server.model.response.Status;

public class UploadDataWorker extends BaseService {
    /**
     * The anonymous TypeReference subclass keeps the generic Map<ThirdPartyId, String> type at
     * runtime, which Map.class cannot carry past erasure, so jsonConverter can build the typed map
     * from THIRD_PARTY_IDS.
     */
    private static final Type thirdPartyIdsType = new TypeReference<Map<ThirdPartyId, String>>(){}.getType();

    public UploadDataWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        AtomicBoolean shouldContinue = UploadState.getShouldContinue();
        // A null flag is treated like false, so nothing is uploaded until UploadState holds a flag
        // set to true.
        if (shouldContinue == null || !shouldContinue.get()) {
            Logger.logInfo("UploadDataWorker", "stop data uploading (immediately after doWork), reason: shouldContinue = false");
            return Result.success();
        }

        String excludedSessionId = getInputData().getString("EXCLUDED_SESSION_ID");

        String googleAid = getInputData().getString("GOOGLE_AID");

        String thirdPartyIdsString = getInputData().getString("THIRD_PARTY_IDS");
        // The decoded map is shared by every UploadSessionRequest built during this run.
        Map<ThirdPartyId, String> thirdPartyIds = jsonConverter.fromJson(thirdPartyIdsString, thirdPartyIdsType);

        String packageName = ApiConfig.getAppId();

        File[] files = FileStore.listFiles(new File(ServerEndpoints.getSessionDir()), false, "activity", excludedSessionId);
        for (File file : files) {
            // state starts at 1 so each file gets at least one attempt; the loop repeats while
            // uploadActivityFile returns 1 or -1 and ends on 0, after five -1 results, on a
            // cleared flag or on an exception.
            int state = 1;
            int errorCount = 0;
            while (state != 0 && errorCount < 5) {
                // The flag is re-read before every attempt; break only leaves this file's loop,
                // but each following file hits the same check at once, so clearing the flag stops
                // the rest of the run.
                if (!shouldContinue.get()) {
                    Logger.logInfo("UploadDataWorker", "stop data uploading, reason: shouldContinue = false");
                    break;
                }

                try {
                    state = uploadActivityFile(file, googleAid, packageName, thirdPartyIds);

                    // If state == -1 -> error occurred, error count +1
                    if (state == -1) {
                        errorCount++;
                    }
                } catch (Exception e) {
                    // An unexpected exception gives up on this file only, and the for loop moves
                    // on to the next one.
                    Logger.logError("UploadDataWorker", "Unable to upload data!", e);
                    break;
                }
            }
        }

        return Result.success();
    }

    private int uploadActivityFile(File activityFile, String googleAid, String packageName, Map<ThirdPartyId, String> thirdPartyIds) {
        String activityFilePostfix;
        String json = "";
        // Only the first line of the activity file is used, as one ActivityRequest in JSON.
        List<String> activityLines = FileStore.readLines(activityFile);
        if (activityLines.size() > 0) {
            json = activityLines.get(0).toString();
        }

        ActivityRequest activityRequest = null;
        try {
            activityRequest = jsonConverter.fromJson(json.toString(), ActivityRequest.class);
        } catch (Exception e) {
            Logger.logError("UploadDataWorker", "Unable to parse ActivityRequest", e);
        }

        // If the activity file can't be parsed, the uniqueId is taken from the activity file name.
        if (activityRequest == null) {
            // Example: a file named activityabc123.txt yields abc123.
            activityFilePostfix = activityFile.getName().replaceAll("^activity|.txt$", "");
        } else {
            activityFilePostfix = activityRequest.getUniqueId();
        }

        // The chosen id is the suffix for every FileStore key of that session, such as click or
        // image followed by the id.
        return uploadSession(activityFilePostfix, googleAid, packageName, thirdPartyIds);
    }

    private int uploadSession(String sessionId, String GoogleAid, String PackageName, Map<ThirdPartyId, String> thirdPartyIds) {
        Log.i("UserX", "Upload session");
        // An empty id returns 0, which doWork treats as finished, so the file is not retried.
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        UploadSessionRequest uploadSessionRequest = new UploadSessionRequest(
                getApplicationContext(), GoogleAid, "3.2.0", PackageName, thirdPartyIds);

        // Each list is read by key prefix plus session id; an entry that fails to parse is logged
        // and skipped, so one bad line does not block the rest of the session.
        List<String> clicksJson = FileStore.readList("click" + sessionId);
        for (String clickJson : clicksJson) {
            try {
                SingleClickRequest singleClickRequest = this.jsonConverter.fromJson(clickJson, SingleClickRequest.class);
                uploadSessionRequest.clicks.add(singleClickRequest);
            } catch (Exception e) {
                Logger.logWarning("UploadDataWorker", "Unable to parse SingleClickRequest from json: " + clickJson);
            }
        }

        List<String> swipesJson = FileStore.readList("swipe" + sessionId);
        for (String swipeJson : swipesJson) {
            try {
                SwipeRequest swipeRequest = this.jsonConverter.fromJson(swipeJson, SwipeRequest.class);
                uploadSessionRequest.swipes.add(swipeRequest);
            } catch (Exception e) {
                Logger.logWarning("UploadDataWorker", "Unable to parse SwipeRequest from json: " + swipeJson);
            }
        }

        List<String> clientParamsJson = FileStore.readList("client_params" + sessionId);
        for (String clientParamJson : clientParamsJson) {
            try {
                ClientParamsRequest clientParamsRequest = jsonConverter.fromJson(clientParamJson, ClientParamsRequest.class);
                uploadSessionRequest.clientParams.add(clientParamsRequest);
            } catch (Exception e) {
                Logger.logWarning("UploadDataWorker", "Unable to parse ClientParamsRequest from json: " + clientParamJson);
            }
        }

        List<String> screenNamesJson = FileStore.readList("screen_name" + sessionId);
        for (String screenNameJson : screenNamesJson) {
            try {
                ScreenNameRequest screenNameRequest = this.jsonConverter.fromJson(screenNameJson, ScreenNameRequest.class);
                uploadSessionRequest.screenNames.add(screenNameRequest);
            } catch (Exception e) {
                Logger.logWarning("UploadDataWorker", "Unable to parse ScreenNameRequest from json: " + screenNameJson);
            }
        }

        List<String> managedCrashesJson = FileStore.readList("managed_crash" + sessionId);
        for (String managedCrashJson : managedCrashesJson) {
            try {
                SingleCrashRequest singleCrashRequest = this.jsonConverter.fromJson(managedCrashJson, SingleCrashRequest.class);
                uploadSessionRequest.crashes.add(singleCrashRequest);
            } catch (Exception e) {
                Logger.logWarning("UploadDataWorker", "Unable to parse SingleCrashRequest from json: " + managedCrashJson);
            }
        }

        //fix screens
        List<ScreenNameRequest> screenNames = uploadSessionRequest.screenNames;
        // The clean-up runs only for two or more screen names, since a single entry has nothing to
        // merge with.
        if (screenNames != null && !screenNames.isEmpty() && screenNames.size() != 1) {
            Collections.sort(screenNames, new ScreenNameComparator());

            List<ScreenNameRequest> toRemove = new ArrayList<>();

            // For each manual screen, every other entry whose tick is at or after it and less than
            // 300 later is treated as a duplicate. Example: a manual screen at 1000 and an
            // automatic one at 1150 leave only the manual one, renamed to UserXCustomScreen- plus
            // its title's hash code, while an entry at 1300 would be kept.
            for (ScreenNameRequest r1 : screenNames) {
                if (!r1.isManual()) {
                    continue;
                }

                long r1Tick = r1.getTick();
                boolean changedClass = false;
                for (ScreenNameRequest r2 : screenNames) {
                    long r2Tick = r2.getTick();
                    if (!r1.equals(r2) && r2Tick >= r1Tick && r2Tick - r1Tick < 300L) {
                        // Change class name for manual screen names
                        if (!changedClass) {
                            // The class name is set at most once per manual screen, on the first
                            // duplicate found, and only when a duplicate exists; getTitle must
                            // return non-null here.
                            r1.setClassName("UserXCustomScreen-" + r1.getTitle().hashCode());
                            changedClass = true;
                        }

                        // Remove duplicate screen names
                        toRemove.add(r2);
                    }
                }
            }

            // Removal waits until both loops finish, since removing from the list while iterating
            // over it would throw ConcurrentModificationException.
            screenNames.removeAll(toRemove);

            // Clearing the flag on the first entry guarantees the backward search below meets an
            // unmarked entry at index 0 at the latest, so it never reads before the start of the
            // list.
            screenNames.get(0).setReplaceWithPrevious(false);

            // A screen marked to replace the previous one takes the tick of the nearest
            // earlier screen that is not marked, and that earlier screen is dropped
            List<ScreenNameRequest> filteredScreenNames = new ArrayList<>();
            // Walking from the end and inserting at index 0 keeps the original order in
            // filteredScreenNames. Example: A at 100, B at 200 marked and C at 300 marked give
            // only C, now at tick 100: from C the search passes B, stops at A, and both A and B
            // are skipped.
            for (int i = screenNames.size() - 1; i >= 0; i--) {
                ScreenNameRequest screen = screenNames.get(i);
                if (screen.isReplaceWithPrevious()) {
                    boolean stop = false;
                    int j = i - 1;
                    long prevTick = -1;
                    while (!stop) {
                        ScreenNameRequest prevScreen = screenNames.get(j);
                        prevTick = prevScreen.getTick();
                        if (prevScreen.isReplaceWithPrevious()) {
                            j--;
                            if (j < 0) {
                                stop = true;
                            }
                        } else {
                            stop = true;
                        }
                    }

                    // prevTick stays -1 only if no tick above -1 was found; then the marked screen
                    // is left out and i is not moved.
                    if (prevTick > -1) {
                        screen.setTick(prevTick);
                        filteredScreenNames.add(0, screen);
                        // Setting i to j makes the next i-- step past the unmarked screen and
                        // every marked one in between, which drops them from the result.
                        i = j;
                    }
                } else {
                    filteredScreenNames.add(0, screen);
                }
            }

            screenNames.clear();
            screenNames.addAll(filteredScreenNames);
        }

        String activityJson = "";
        // The activity is read again by key, which after a partial upload holds the minimal
        // ActivityRequest written further down rather than the full activity.
        List<String> activitiesJson = FileStore.readList("activity" + sessionId);
        if (activitiesJson.size() > 0) {
            activityJson = activitiesJson.get(0).toString();
        }

        ActivityRequest activityRequest = null;
        try {
            activityRequest = jsonConverter.fromJson(activityJson.toString(), ActivityRequest.class);
        } catch (Exception e) {}

        // An activity is attached only when it has start times. The stats counts come from the raw
        // list sizes, so entries that failed to parse are still counted.
        if (activityRequest != null && activityRequest.getStartTimes() != null) {
            ActivityStats stats = new ActivityStats(0, clicksJson.size(), swipesJson.size(), clientParamsJson.size());
            activityRequest.setStats(stats);
            uploadSessionRequest.activities.add(activityRequest);
        }

        List<String> imagesJson = FileStore.readList("image" + sessionId);
        int dataSize = 0;

        // Images beyond the size limit are kept for a later upload
        List<String> skippedImages = new LinkedList<>();

        // activityEndTick stays -1 when the activity or its end times are missing.
        long activityEndTick = -1;
        if (activityRequest != null && activityRequest.getEndTimes() != null) {
            activityEndTick = activityRequest.getEndTimes().getTick();
        }

        for (int i = 0; i < imagesJson.size(); i++) {
            String imageJson = imagesJson.get(i);
            try {
                SingleImageRequest singleImageRequest = jsonConverter.fromJson(imageJson, SingleImageRequest.class);
                long tick = singleImageRequest.getTick();
                // The limit 3145728 equals 3 × 1024 × 1024 and is checked before each image is
                // added, so the last image may push the total past it. Example: at 3,000,000 an
                // image of approximate size 400,000 is still added, giving 3,400,000, and every
                // later image falls into the else branch.
                if (dataSize < 3145728) {
                    // The first image is always taken; later images whose tick is within 500 of
                    // the activity end tick are dropped, not held back. Example: with an end tick
                    // of 10000, an image at 9600 is dropped and one at 9400 is kept.
                    if (uploadSessionRequest.images.size() <= 0 || Math.abs(activityEndTick - tick) >= 500L) {
                        String base64 = "";
                        // The JPEG is found by the image's uniqueId in the screenshot directory.
                        String filePath = ServerEndpoints.getScreenshotDir() + "/" + singleImageRequest.uniqueId + ".jpg";
                        try {
                            FileInputStream jpegInputStream = new FileInputStream(filePath);

                            byte[] buffer = new byte[8192];
                            ByteArrayOutputStream jpegOutputStream = new ByteArrayOutputStream();

                            for (int cnt; (cnt = jpegInputStream.read(buffer)) != -1; ) {
                                jpegOutputStream.write(buffer, 0, cnt);
                            }

                            byte[] bytes = jpegOutputStream.toByteArray();
                            // Base64.DEFAULT breaks the output into lines; a read failure leaves
                            // base64 empty and the image is still added with that empty value.
                            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                            jpegInputStream.close();
                        } catch (Exception e) {
                        }

                        singleImageRequest.base64 = base64;
                        uploadSessionRequest.images.add(singleImageRequest);
                        dataSize += singleImageRequest.getApproximateSize();
                    } else {
                        Logger.logInfo("UploadDataWorker", "ignore screenshot, activityEndTick: " + activityEndTick  + ", imageTick: " + tick);
                    }
                } else {
                    if (Math.abs(activityEndTick - tick) >= 500L) {
                        // Images over the limit are saved for the next pass unless they fall
                        // within 500 of the end tick, in which case they are dropped for good.
                        skippedImages.add(imageJson);
                    } else {
                        Logger.logInfo("UploadDataWorker", "ignore screenshot, activityEndTick: " + activityEndTick  + ", imageTick: " + tick);
                    }
                }
            } catch (Exception e) {
                Logger.logWarning("UploadDataWorker", "Unable to parse ScreenNameRequest from json: " + imageJson);
            }
        }
        Logger.logWarning("UploadDataWorker", "uploadData size: " + dataSize);

        // The screens count becomes the number of images actually included in this request, not
        // the number stored on disk.
        if (uploadSessionRequest.images.size() > 0 && uploadSessionRequest.activities != null
                && !uploadSessionRequest.activities.isEmpty()) {
            if (uploadSessionRequest.activities.get(0).getStats() != null) {
                uploadSessionRequest.activities.get(0).getStats().setScreensCount(uploadSessionRequest.images.size());
            }
        }

        // Crashes and activities are not part of this test, so a session holding only those counts
        // as empty.
        boolean zeroData = (uploadSessionRequest.images == null || uploadSessionRequest.images.isEmpty()) &&
                (uploadSessionRequest.clicks == null || uploadSessionRequest.clicks.isEmpty()) &&
                (uploadSessionRequest.swipes == null || uploadSessionRequest.swipes.isEmpty()) &&
                (uploadSessionRequest.clientParams == null || uploadSessionRequest.clientParams.isEmpty()) &&
                (uploadSessionRequest.screenNames == null || uploadSessionRequest.screenNames.isEmpty());

        if (zeroData) {
            boolean shortSession;
            List<ActivityRequest> activities = uploadSessionRequest.activities;
            // Every activity in the list has non-null start times because of the check above, so
            // only the end times need a null test. Example: start 5000 and end 5080 differ by 80,
            // below 100, so the session is short.
            if (activities != null && !activities.isEmpty()) {
                ActivityRequest firstActivity = activities.get(0);
                shortSession = firstActivity.getEndTimes() != null
                        && Math.abs(firstActivity.getStartTimes().getTick() - firstActivity.getEndTimes().getTick()) < 100L;
            } else {
                shortSession = true;
            }
            // A short, empty session is discarded without any request: its image and activity keys
            // are removed and 0 ends the loop for this file.
            if (shortSession) {
                FileStore.removeKey("image" + sessionId);
                FileStore.removeKey("activity" + sessionId);
                Log.i("UserX", "Upload session success (zero data)");
                return 0;
            }
        }

        // uploadResult stays -1 unless the whole request block finishes, so an exception makes
        // doWork count an error.
        int uploadResult = -1;
        int state = 0;
        try {
            // Sessions go to the cloud endpoint with apiCloudSslContext, while the other workers
            // here use the console endpoint and its SSL context.
            URL url = new URL(ServerEndpoints.getCloudUrl(ApiConfig.getApiKey()) + "api/uploadSession");
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            applySslContext(urlConnection, apiCloudSslContext);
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
            wr.write(this.jsonConverter.toJson(uploadSessionRequest).getBytes("UTF-8"));
            wr.flush();
            wr.close();
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                BaseApiResponse response = this.jsonConverter.fromJson(reader, BaseApiResponse.class);
                reader.close();
                // Stored data is removed only after HTTP 200 and an OK status in the body; any
                // other outcome keeps every key for a retry and yields -1.
                if (response.status.getValue() == Status.OK.getValue()) {
                    for (SingleImageRequest imageRequest : uploadSessionRequest.images) {
                        FileStore.removeImage(imageRequest.uniqueId);
                    }
                    FileStore.removeKey("click" + sessionId);
                    FileStore.removeKey("swipe" + sessionId);
                    FileStore.removeKey("client_params" + sessionId);
                    FileStore.removeKey("screen_name" + sessionId);
                    FileStore.removeKey("managed_crash" + sessionId);

                    // With no held-back images the session is finished and its remaining keys are
                    // removed, leaving state at 0.
                    if (skippedImages.size() == 0) {
                        FileStore.removeKey("image" + sessionId);
                        FileStore.removeKey("activity" + sessionId);
                    } else {
                        // Otherwise the image list is replaced by the held-back entries and a
                        // minimal ActivityRequest built from the session id and nulls is stored,
                        // so the next uploadActivityFile call finds the same id; state 1 makes
                        // doWork run another pass.
                        FileStore.writeList("image" + sessionId, skippedImages);
                        ActivityRequest temp = new ActivityRequest(sessionId, null, null, null);
                        FileStore.writeValue("activity" + sessionId, temp);
                        state = 1;
                    }
                } else {
                    String json = this.jsonConverter.toJson(response);
                    Log.e("UserX", json.toString());
                    state = -1;
                }
            } else {
                Log.e("UserX", "Upload error " + responseCode);
                state = -1;
            }

            urlConnection.disconnect();
            Log.i("UserX", "Upload session success");
            uploadResult = state;
        } catch (Exception | OutOfMemoryError e) {
            Logger.logException("UploadDataWorker", e);
        }

        // The storage folder size is measured only for this warning log; a failure leaves -1.
        long dem = -1;
        try {
            File file = new File(ServerEndpoints.getStorageDir());
            dem = FileStore.folderSize(file);

        } catch (Exception e) {}
        Logger.logWarning("UploadDataWorker", "folder size: " + dem);

        return uploadResult;
    }
}
