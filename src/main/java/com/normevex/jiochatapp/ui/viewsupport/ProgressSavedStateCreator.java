/*
 * Rebuilds a FloatingActionButton.ProgressSavedState from a Parcel by reading its fields in a
 * fixed order: two floats, an int flag, a float, four ints, then six int flags. Whatever writes
 * the parcel must use exactly this sequence, because a reordered or extra field shifts every later
 * read. Booleans travel as ints, and newArray gives the typed array the Parcelable contract asks
 * for.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProgressSavedStateCreator
  implements Parcelable.Creator<FloatingActionButton.ProgressSavedState>
{
  @Override
  public final FloatingActionButton.ProgressSavedState createFromParcel(Parcel paramParcel)
  {
    // The parcel goes to the constructor before any of the fields below are read, so whatever that
    // constructor consumes must come first in the parcel.
    FloatingActionButton.ProgressSavedState localProgressSavedState = new FloatingActionButton.ProgressSavedState(paramParcel);
    localProgressSavedState.currentProgress = paramParcel.readFloat();
    localProgressSavedState.targetProgress = paramParcel.readFloat();
    boolean bool1;
    // Any nonzero int counts as true, not only 1.
    if (paramParcel.readInt() != 0) {
        bool1 = true;
    }
    else {
        bool1 = false;
    }
    localProgressSavedState.progressBarEnabled = bool1;
    localProgressSavedState.progressSpeed = paramParcel.readFloat();
    // Width and the two colours are read as plain ints, followed by the int progress value.
    localProgressSavedState.progressWidth = paramParcel.readInt();
    localProgressSavedState.progressColor = paramParcel.readInt();
    localProgressSavedState.progressBackgroundColor = paramParcel.readInt();
    localProgressSavedState.progress = paramParcel.readInt();
    localProgressSavedState.progressBarVisibilityChanged = (paramParcel.readInt() != 0);
    localProgressSavedState.progressIndeterminate = (paramParcel.readInt() != 0);
    localProgressSavedState.shouldProgressIndeterminate = (paramParcel.readInt() != 0);
    localProgressSavedState.shouldSetProgress = (paramParcel.readInt() != 0);
    localProgressSavedState.animateProgress = (paramParcel.readInt() != 0);
    localProgressSavedState.showProgressBackground = (paramParcel.readInt() != 0);
    return localProgressSavedState;
  }
  
  @Override
  public final FloatingActionButton.ProgressSavedState[] newArray(int paramInt)
  {
    // The array's elements all start as null.
    return new FloatingActionButton.ProgressSavedState[paramInt];
  }
}
