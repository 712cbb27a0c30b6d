/*
 * Handles the phone-record result on the wallpaper screen. A Header with data marks the number as
 * recorded, closes the view model's phone dialog, tracks an event and shows a success toast. A
 * Header without data shows its server message, and no Header shows a fixed error string.
 */
package app.wallpaper.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;

import app.network.ResultCallback;
import app.sdk.track.EventTracker;
import app.util.ShareUtils;

public final class PhoneRecordCallback
        implements ResultCallback {
    public final WallpaperViewModel viewModel;
    public final Context context;

    public PhoneRecordCallback(WallpaperViewModel viewModel,
                               Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final void onResult(Object o, Throwable t) {
        WallpaperViewModel model = this.viewModel;
        Context context = this.context;
        // The raw ResultCallback delivers an Object, so this cast expects a Header or null.
        Header header = (Header) o;
        if (header != null) {
            String msg;
            // Only non-null data counts as success, and the record_phone flag is written only on
            // this path.
            if (header.data != null) {
                ShareUtils.putBoolean(context,
                        "record_phone",
                        true);
                Dialog dialog = model.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                EventTracker.getInstance().track("501153", null, true);
                msg = "手机登记成功";
            } else {
                msg = header.message;
            }
            Toast
                    .makeText(context, msg, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast
                    .makeText(context,
                            R.string.send_phone_number_error
                            , Toast.LENGTH_SHORT)
                    .show();
            t.printStackTrace();
        }
    }
}
