package app.devicecode;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import f.h.b.f_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

public class DeviceCode {

    public static final byte[] hexDigits = new byte[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String imei;
    public static String androidId;
    public static String oaid;
    public static String wifiMac;
    public static String uuid;
    public static String serialNumber;

    //获取设备号
    public static String getDeviceCode(Context context) {
        String deviceCode = "";
        String typeTemp = "";

        String imeiBt = f_2.getPrefString(context, "GAME_SP", "sp_device_code");
        if (TextUtils.isEmpty(imeiBt)) {
            Logger.debug("DeviceCode deviceCode sp= " + imeiBt);

            int sdkVersion = Build.VERSION.SDK_INT;

            // 优先级IMEI > AndroidId > OAID > MacAddress > UUID
            //1.有读写文件的权限的情况下，先从临时文件读IMEI
            File imeiFile = new File(StoragePaths.getBaseDir(context), "imei");
            imei = readImeiFromFile(context, imeiFile);
            if (TextUtils.isEmpty(imei)) {
                String imeiSp = f_2.getPrefString(context, "GAME_SP", "sp_imei");
                if (!TextUtils.isEmpty(imeiSp)) {
                    imei = imeiSp;
                    writeImeiToFile(context, imeiFile, imeiSp);
                }
            } else {
                //文件缓存到SP中
                f_2.putPrefString(context, "GAME_SP", "sp_imei", imei);
            }

            //没有从文件和SP中获取到IMEI，我们要去尝试从音频文件里面获取了
            if (TextUtils.isEmpty(imei)) {
                //如果是Android10以上，先从公共区域读取音频文件imei.ogg
                if (isScopedStorage(context)) {

                    Cursor cursor;

                    String fileName = "imei.ogg";

                    String filePath = "Btsdkgame/" + context.getPackageName();
                    filePath = Environment.DIRECTORY_NOTIFICATIONS + "/" + filePath;

                    if (!TextUtils.isEmpty(fileName)) {
                        String sellector;
                        String uriPath;
                        if (sdkVersion >= Build.VERSION_CODES.Q) {
                            uriPath = MediaStore.Audio.Media.RELATIVE_PATH;
                        } else {
                            uriPath = MediaStore.Audio.Media.DATA;
                        }
                        sellector = uriPath + "=? and " + MediaStore.Audio.Media.DISPLAY_NAME + "=?";
                        if (!filePath.endsWith("/")) {
                            filePath = filePath + "/";
                        }
                        Logger.debug("filePath = " + filePath);
                        Logger.debug("fileName = " + fileName);
                        cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Audio.Media._ID, uriPath, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.DISPLAY_NAME},
                                sellector,
                                new String[]{filePath, fileName},
                                null);
                    } else {
                        Log.e("TAG", "searchAudioFromPublic: fileName is null");
                        cursor = null;
                    }
                    byte[] bytes = null;
                    if (cursor != null) {
                        Logger.debug("DeviceCode cursor = " + cursor.moveToFirst());
                        try {
                            if (cursor.moveToFirst()) {
                                do {
                                    int columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                                    int id = cursor.getInt(columnIndex);
                                    Uri filterUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id + "");
                                    if (filterUri != null) {
                                        InputStream inputStream = context.getContentResolver().openInputStream(filterUri);
                                        if (inputStream == null || inputStream.available() == 0) {
                                            break;
                                        }
                                        bytes = new byte[inputStream.available()];
                                        int length = inputStream.read(bytes);
                                        inputStream.close();
                                        if (length != -1) {
                                            break;
                                        }
                                        bytes = null;
                                    }
                                } while (cursor.moveToNext());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            bytes = null;
                        } finally {
                            cursor.close();
                        }
                    }
                    String audioImei = "";
                    if (bytes != null && bytes.length > AUDIO_IMEILENGTH) {
                        int imeiLength = bytes[AUDIO_IMEILENGTH];
                        if (imeiLength >= 0 && imeiLength <= bytes.length - AUDIO_IMEISTARTPOS) {
                            byte[] imeitemp = new byte[imeiLength];
                            System.arraycopy(bytes, AUDIO_IMEISTARTPOS, imeitemp, 0, imeiLength);
                            audioImei = new String(imeitemp);
                        }
                    }
                    imei = audioImei;
                    Logger.debug("DeviceCode audio imei = " + imei);

                    if (!TextUtils.isEmpty(imei)) {
                        f_2.putPrefString(context, "GAME_SP", "sp_imei", imei);
                        typeTemp = "IMEI";
                        saveDeviceCodeType(context, typeTemp);
                        deviceCode = imei;
                        f_2.putPrefString(context, "GAME_SP", "sp_device_code", deviceCode);
                        Logger.debug("DeviceCode getDeviceCode = " + deviceCode);
                        return deviceCode;
                    }
                }

                //2.其次才看androidId
                if (!TextUtils.isEmpty(getAndroidId(context))) {
                    typeTemp = "AndroidID";
                    saveDeviceCodeType(context, typeTemp);
                    deviceCode = getAndroidId(context);
                } else {
                    //3.再次看OAID
                    oaid = readCachedValue(context, oaid, "sp_oaid");
                    if (!TextUtils.isEmpty(oaid)) {
                        typeTemp = "OAID";
                        saveDeviceCodeType(context, typeTemp);

                        deviceCode = readCachedValue(context, oaid, "sp_oaid");
                        oaid = deviceCode;
                    } else if (!TextUtils.isEmpty(getWifiMac(context))) {
                        //4.再看MAC地址
                        typeTemp = "MacAddress";
                        saveDeviceCodeType(context, typeTemp);

                        deviceCode = getWifiMac(context);
                    } else {

                        //5.以上条件都无法满足，生成一个Uuid
                        String cachedUuid = f_2.getPrefString(context, "GAME_SP", "sp_uuid");
                        // 从SP中获取
                        if (!TextUtils.isEmpty(cachedUuid)) {
                            deviceCode = cachedUuid;
                        } else {
                            // 生成一个uuid并缓存
                            deviceCode = UUID.randomUUID().toString();
                            f_2.putPrefString(context, "GAME_SP", "sp_uuid", deviceCode);
                        }
                        typeTemp = "UUID";
                        saveDeviceCodeType(context, typeTemp);
                        Logger.debug("DeviceCode uuid  = " + deviceCode);
                    }
                }
            } else {
                //如果是Android10以上，把IMEI生成一个音频文件的形式保存到公共区域
                if (isScopedStorage(context)) {
                    byte[] imeiBuffer = imei.getBytes();
                    byte[] agOggBytes = null;
                    InputStream inputStream;
                    ByteArrayOutputStream bos = null;
                    try {
                        inputStream = context.getResources().getAssets().open("DeviceCode.ogg");
                        bos = new ByteArrayOutputStream();
                        byte[] temp = new byte[1024 * 4];
                        while (true) {
                            int readLength = inputStream.read(temp);
                            if (-1 == readLength) {
                                break;
                            }
                            bos.write(temp, 0, readLength);
                        }
                        agOggBytes = bos.toByteArray();
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (agOggBytes != null) {
                        agOggBytes[AUDIO_IMEILENGTH] = (byte) imeiBuffer.length;
                        System.arraycopy(imeiBuffer, 0, agOggBytes, AUDIO_IMEISTARTPOS, imeiBuffer.length);
                        String filePath = "Btsdkgame/" + context.getPackageName();
                        filePath = Environment.DIRECTORY_NOTIFICATIONS + "/" + filePath;
                        String fileName = "imei.ogg";
                        //创建一个音频文件
                        try {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
                            String uriPath;
                            if (sdkVersion >= Build.VERSION_CODES.Q) {
                                uriPath = MediaStore.Audio.Media.RELATIVE_PATH;
                            } else {
                                filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                                uriPath = MediaStore.Audio.Media.DATA;
                            }

                            values.put(uriPath, filePath);
                            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/ogg");

                            Uri insert = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                            if (null != insert) {
                                //写入音频文件
                                OutputStream outputStream = context.getContentResolver().openOutputStream(insert);
                                if (null != outputStream) {
                                    try {
                                        outputStream.write(agOggBytes);
                                        outputStream.flush();
                                    } finally {
                                        outputStream.close();
                                    }
                                }

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
                typeTemp = "IMEI";
                saveDeviceCodeType(context, typeTemp);
                deviceCode = imei;
            }

            //缓存DeviceCode到SP中
            f_2.putPrefString(context, "GAME_SP", "sp_device_code", deviceCode);
        } else {
            deviceCode = imeiBt;
        }

        Logger.debug("DeviceCode getDeviceCode = " + deviceCode);
        return deviceCode;
    }

    //读已缓存的值
    public static String readCachedValue(Context context, String variable, String spKey) {
        String value = "";
        //1.内存
        if (!TextUtils.isEmpty(variable)) {
            value = variable;
        }
        //2.SP
        else {
            value = f_2.getPrefString(context, "GAME_SP", spKey);
        }
        return value;
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flag = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        else
            flag = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        return flag;
    }

    //Android ID
    public static String getAndroidId(Context context) {
        Logger.debug("DeviceCode AndroidId = " + androidId);
        androidId = readCachedValue(context, androidId, "sp_android_id");
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        if (!TextUtils.isEmpty(androidId)) {
            androidId = Build.MODEL + "_" + Build.BOARD + "_" + androidId;
            f_2.putPrefString(context, "GAME_SP", "sp_android_id", androidId);
        }
        Logger.debug("DeviceCode AndroidId init = " + androidId);

        return androidId;
    }

    //MAC
    public static String getWifiMac(Context context) {
        Logger.debug("DeviceCode WifiMac = " + wifiMac);
        wifiMac = readCachedValue(context, wifiMac, "sp_wifi_mac");
        if (!TextUtils.isEmpty(wifiMac)) {
            return wifiMac;
        }

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            // if no network interfaces exist
            if (interfaces == null) {
                return "";
            }
            String macStr = "";

            while (interfaces.hasMoreElements()) {
                NetworkInterface network = interfaces.nextElement();
                if (network.getName().equals("wlan0")) {
                    byte[] mac = network.getHardwareAddress();
                    int iabyt;
                    int ib;
                    int k = 0;
                    if (mac != null && mac.length == 6) {
                        byte[] macBytes = new byte[17];
                        for (int i = 0; i <= 5; i++) {
                            iabyt = (int) mac[i];
                            ib = ((iabyt & 0xF0) >> 4);
                            macBytes[k] = hexDigits[ib];
                            ib = (iabyt & 0x0F);
                            macBytes[k + 1] = hexDigits[ib];
                            if (i != 5) {
                                macBytes[k + 2] = ':';
                                k += 3;
                            }
                        }
                        macStr = new String(macBytes);
                    }
                    wifiMac = macStr;
                    Logger.debug("DeviceCode WifiMac init = " + wifiMac);

                    // write into the SP
                    f_2.putPrefString(context, "GAME_SP", "sp_wifi_mac", wifiMac);
                    return wifiMac;
                }
            }
        } catch (Exception e) {
            Log.e("tag", e.getMessage(), e);
        }
        return "";
    }

    //IMEI

    /**
     * 存放在外部存储中的DeviceCode.ogg文件的IMEI距离起始位置的偏移量
     */
    private static final int AUDIO_IMEISTARTPOS = 2049;
    /**
     * 存放在外部存储中的DeviceCode.ogg文件的IMEI长度距离起始位置的偏移量
     */
    private static final int AUDIO_IMEILENGTH = 2048;


    public static String readImeiFromFile(Context context, File file) {
        if (hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            if (file.exists() && file.isFile()) {
                InputStreamReader reader = null;
                BufferedReader br = null;
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    reader = new InputStreamReader(inputStream);
                    br = new BufferedReader(reader);
                    String readLine = br.readLine();
                    if (null != readLine) {
                        return readLine;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    try {
                        if (null != br) {
                            br.close();
                        }
                        if (null != reader) {
                            reader.close();
                        }
                        if (null != inputStream) {
                            inputStream.close();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 通过在外部存储根目录创建文件夹判断是否是分区存储
     */
    public static boolean isScopedStorage(Context context) {
        // Android 10 分区存储
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q) {
            Logger.debug("DeviceCode targetSdkVersion < 29");
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            Logger.debug("DeviceCode SDK_INT < 29");
            return false;
        }
        File defaultRootDir = new File(Environment.getExternalStorageDirectory(), "testRequestLegacyExternalStorage");
        boolean makeSuccess = defaultRootDir.mkdir();
        if (makeSuccess) {
            defaultRootDir.delete();
        }
        Logger.debug("DeviceCode mkdir " + makeSuccess);

        return !makeSuccess;
    }

    public static void writeImeiToFile(Context context, File file, String imei) {
        if (hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (TextUtils.isEmpty(imei)) {
                return;
            }
            File pf = null;
            boolean is_cr_file = false;

            pf = file.getParentFile();
            if (pf == null) {
                return;
            }

            // check dir create
            is_cr_file = pf.exists();
            if (!is_cr_file) {
                is_cr_file = pf.mkdirs();
                if (!is_cr_file) {
                    return;
                }
            }

            // create the file
            try {
                is_cr_file = file.createNewFile();
                if (!is_cr_file) {
                    return;
                }
            } catch (IOException iOException) {
                iOException.printStackTrace();
                return;
            }

            // write the imei
            FileOutputStream outputStream = null;
            OutputStreamWriter outputStreamWriter = null;
            BufferedWriter bufferedWriter = null;
            try {
                outputStream = new FileOutputStream(file);
                outputStreamWriter = new OutputStreamWriter(outputStream);
                bufferedWriter = new BufferedWriter(outputStreamWriter);
                bufferedWriter.write(imei);
                bufferedWriter.flush();
            } catch (IOException exception) {
                exception.printStackTrace();
            } finally {
                try {
                    if (null != bufferedWriter) {
                        bufferedWriter.close();
                    }
                    if (null != outputStreamWriter) {
                        outputStreamWriter.close();
                    }
                    if (null != outputStream) {
                        outputStream.close();
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    public static void saveDeviceCodeType(Context context, String type) {
        f_2.putPrefString(context, "GAME_SP", "sp_device_code_type", type);
    }
}
