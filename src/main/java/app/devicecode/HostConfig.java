/*
 * Loads server base URLs for a build mode from string-array resources into maps held by one shared
 * instance, which request code asks for a host's base URL. The constructor reads the mode and app
 * code from preferences, picks the array names, fills the primary and backup maps through
 * loadHostMap, and makes the primary map active only when it got entries; otherwise getBaseUrl
 * answers null for every host.
 */
package app.devicecode;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class HostConfig {
    public int mode;
    public Map<String, String> hostMap = new HashMap<>();
    public Map<String, String> backupHostMap = new HashMap<>();
    public Map<String, String> activeHostMap;
    public String appCode;
    public static HostConfig instance;
    /**
     * Key of the SDK server (tracking and server time) in the host maps; the other keys are the
     * hosts that the code's URLs name.
     */
    public static final String SDK_HOST = "sdk.example";

    public static synchronized HostConfig getInstance() {
        if (instance == null) {
            instance = new HostConfig();
        }
        return instance;
    }

    /**
     * Base URL that requests for the host go to, or null when the active map has none.
     */
    public String getBaseUrl(String host) {
        return activeHostMap == null ? null : activeHostMap.get(host);
    }

    public HostConfig() {
        Context context = ContextHolder.getInstance().getContext();
        // With no stored debugconfig the mode is 3, so releaseHostMap loads, or the _appcode
        // arrays when btAppCode is set.
        this.mode = PrefsUtil.getInt(context, "debugconfig", 3);
        // array resource names of the host maps for the configured mode
        String resourcesName = null;
        String backupResourcesName = null;

        this.appCode = PrefsUtil.getString(context, "btAppCode");
        // Only modes 2 and 3 name a backup array; a mode outside 1 to 6 leaves both names null, so
        // both maps stay empty.
        switch (this.mode) {
            case 1:
                resourcesName = "localHostMap";
                break;
            case 2:
                if (TextUtils.isEmpty(this.appCode)) {
                    resourcesName = "debugHostMap";
                    backupResourcesName = "debugHostMap_backup";
                    break;
                } else {
                    resourcesName = "debugHostMap_appcode";
                    backupResourcesName = "debugHostMap_appcode_backup";
                    break;
                }
            case 3:
                if (TextUtils.isEmpty(this.appCode)) {
                    resourcesName = "releaseHostMap";
                    backupResourcesName = "releaseHostMap_backup";
                    break;
                } else {
                    resourcesName = "releaseHostMap_appcode";
                    backupResourcesName = "releaseHostMap_appcode_backup";
                    break;
                }
            case 4:
                resourcesName = "sandboxMap";
                break;
            case 5:
                resourcesName = "personalMap";
                break;
            case 6:
                resourcesName = "zcTestMap";
                break;
        }

        loadHostMap(context, this.hostMap, resourcesName);
        loadHostMap(context, this.backupHostMap, backupResourcesName);

        // An empty primary map leaves activeHostMap null; the backup map is not made active here.
        if (this.hostMap.size() > 0) {
            this.activeHostMap = this.hostMap;
        }
    }

    public final void loadHostMap(Context context, Map resourcesMap, String resourcesName) {
        if (!TextUtils.isEmpty(resourcesName)) {
            String[] data = null;
            try {
                Resources resource = context.getResources();
                int id = context.getResources().getIdentifier(resourcesName, "array", context.getPackageName());
                // For a missing array the id is 0, and getStringArray(0) then throws
                // NotFoundException, which the catch swallows, leaving the map unchanged.
                if (id == 0) {
                    Log.e("BtOneSDK", "\u8d44\u6e90\u6587\u4ef6\u8bfb\u53d6\u4e0d\u5230 resourcesName:" + resourcesName);
                }
                data = resource.getStringArray(id);
            } catch (Resources.NotFoundException e) {
            }

            // the array holds keys and values in turn
            if (data != null && data.length != 0) {
                for (int i = 0; i < data.length; i += 2) {
                    resourcesMap.put(data[i], data[i + 1]);
                }
            }
        }
    }
}
