/*
 * Plain stand-in for WorkManager's ParcelableWorkRequests (androidx.work:work-multiprocess, a list of work requests handed to the remote WorkManager).
 * work-multiprocess is not served by the registry at any 2.x version. The app only names this
 * class in its merged Parcelable creator (app.parcel.SessionInfoCreator kind 0); nothing in the app
 * writes one to a parcel, so it carries no data.
 */
package androidx.work.multiprocess.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableWorkRequests implements Parcelable {

    public ParcelableWorkRequests(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
