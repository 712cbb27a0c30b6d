/*
 * Builds the path only, with one subfolder per package name. It neither creates the folder nor
 * checks storage access.
 */
package app.devicecode;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folder on shared storage where the SDK keeps the device ids that outlive a reinstall.
 */
public class StoragePaths {

    public static File getBaseDir(Context context) {
        return new File(Environment.getExternalStorageDirectory(), "Btsdkgame/" + context.getPackageName());
    }
}
