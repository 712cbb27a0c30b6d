/*
 * Carries one event for upload and local storage, with defaults for name, type and both versions.
 * time is set when the object is built and serves as the database key used for deletes. The
 * SerializedName annotations rename four fields in Gson JSON.
 */
package ralsabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * 装载发送的包
 */
public class QiniuEventData {

    public String name="monitor";

    public String type="auto_captured";

    public long time = System.currentTimeMillis();

    @SerializedName("app_version")
    public String appVersion = "1.1.4";
    @SerializedName("sdk_version")
    public String sdkVersion = "1.1.4";
    @SerializedName("sdk_id")
    public String sdkImei;

    @SerializedName("content")
    public String qiNiuData;


    public String tag;

    @Override
    public String toString() {
        return "QiniuEventData{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", time=" + time +
                ", app_version='" + appVersion + '\'' +
                ", sdk_version='" + sdkVersion + '\'' +
                ", sdk_imei='" + sdkImei + '\'' +
                ", tag='" + tag + '\'' +
                ", qiNiuData='" + qiNiuData + '\'' +
                '}';
    }
}
