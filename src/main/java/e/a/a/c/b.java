/*
 * Carries a result-receiver binder across processes. On first write it lazily creates a local stub
 * whose send calls a() and writes that binder. On read it turns the binder back into an
 * IResultReceiver, so send on the reading side reaches a() in the process that wrote the object.
 * The base a() ignores every result.
 */
package e.a.a.c;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

@SuppressLint({"BanParcelableUsage"})
public class b implements Parcelable {
    // Null until the object is read from a parcel or first written; afterwards every write sends
    // this same binder.
    public IResultReceiver e_4;
    public static final Creator<b> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new b(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new b[size];
        }
    };

    public b(Parcel source) {
        IBinder binder = source.readStrongBinder();
        IResultReceiver receiver;
        if (binder == null) {
            receiver = null;
        } else {
            // Use the in-process implementation when there is one, otherwise wrap the remote binder.
            IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            // queryLocalInterface gives the in-process object when the writer is in the same
            // process, which avoids a proxy round trip.
            receiver = local != null && local instanceof IResultReceiver ? (IResultReceiver) local : IResultReceiver.Stub.asInterface(binder);
        }
        this.e_4 = receiver;
    }

    public class b_2 extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            a(resultCode, resultData);
        }
    }

    public void a(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Synchronized so that two threads writing at once cannot create two different stubs.
        synchronized (this) {
            if (this.e_4 == null) {
                this.e_4 = new b_2();
            }

            out.writeStrongBinder(this.e_4.asBinder());
        }
    }
}
