/*
 * Sends analytics events to SensorsDataAPI unless the app's manifest meta-data bt_upload_data is
 * false, attaching the stored user id as accountId. A shared instance is created on first use.
 */
package app.sdk.track;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import f.h.b.f_2;

import analytics.core.EventType;
import analytics.core.SensorsDataAPI;

import app.devicecode.ContextHolder;
import app.devicecode.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 埋点事件
 */
public class EventTracker {
    public static EventTracker instance;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void track(String eventName, Map<String, String> data, boolean immediately) {
        Context context = ContextHolder.getInstance().getContext();
        boolean isUploadData = true;

        if (!TextUtils.isEmpty("bt_upload_data")) {
            try {
                // The meta-data value defaults to true, and any failure, such as an app with no
                // meta-data bundle, keeps isUploadData true, so only an explicit false stops the
                // upload.
                isUploadData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getBoolean("bt_upload_data", true);
                Log.d("BtOneSDK", "Meta-Data：bt_upload_data = " + isUploadData);
            } catch (Exception e) {
                Log.d("BtOneSDK", "getBooleanMetaData exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
        if (!isUploadData) {
            return;
        }
        try {
            String userId = f_2.getPrefString(ContextHolder.getInstance().getContext(), "sp_user_id_file",  "sp_user_id_key");
            // When a user id is stored, a null or empty map is replaced with a new one, while a
            // non-empty caller map gets the accountId entry written into it.
            if (!TextUtils.isEmpty(userId)) {
                if (data == null || data.size() == 0) {
                    data = new HashMap<>();
                }
                data.put("accountId", userId);
            }

            // Properties go as a JSONObject; with no properties the event is sent as
            // EventType.TRACK with null properties. Failures are printed and not rethrown.
            if (data != null && data.size() > 0) {
                Logger.verbose("saEvent Id = " + eventName + ",data=" + data.toString());
                SensorsDataAPI.sharedInstance().track(eventName, new JSONObject(data), immediately);
            } else {
                Logger.verbose("saEvent Id = " + eventName);
                SensorsDataAPI.sharedInstance().trackEvent(EventType.TRACK, eventName, null, null, immediately);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
