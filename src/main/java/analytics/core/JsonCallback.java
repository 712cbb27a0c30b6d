/*
 * Callback that receives one parsed JSONObject on each onParsed call.
 */
package analytics.core;

import org.json.JSONObject;

public interface JsonCallback {
    void onParsed(JSONObject json);
}
