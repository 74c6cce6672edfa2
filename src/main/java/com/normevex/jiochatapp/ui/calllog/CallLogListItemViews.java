/*
 * Holds a call-log row's subviews, found once when the row is inflated and kept as the row's tag
 * so binding skips repeated view searches. The single-contact and multi-party layouts each also
 * carry, as their own tag, a two-element View array of their header view and text view.
 */
package com.normevex.jiochatapp.ui.calllog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public final class CallLogListItemViews {
  public final RelativeLayout quickContactViewLayout;//if jiochatuser and sysuser
  public final ContactHeaderView quickContactView;//if jiochatuser and sysuser
  public final TextView quickContactText;
  public final ContactHeaderView multiAVPhoto;//for multi person
  public final TextView multiAVText;
  public final RelativeLayout multiAVPhotoLayout;
  public final PhoneCallDetailsViews phoneCallDetailsViews;
  public final View primaryActionView;

  /**
   * The two layouts come from the row, and their children are then found inside each layout. The
   * details views are found from the whole row.
   */
  public static CallLogListItemViews fromView(View view) {
    return new CallLogListItemViews(
        (RelativeLayout) view.findViewById(R.id.call_log_list_view),
        (RelativeLayout) view.findViewById(R.id.call_log_multi_avatar_name),
        view.findViewById(R.id.primary_action_view),
        PhoneCallDetailsViews.fromView(view));
  }

  private CallLogListItemViews(
      RelativeLayout quickContactViewLayout,
      RelativeLayout multiAVPhotoLayout,
      View primaryActionView,
      PhoneCallDetailsViews phoneCallDetailsViews) {
    this.quickContactViewLayout = quickContactViewLayout;
    this.quickContactView = (ContactHeaderView) this.quickContactViewLayout
    		.findViewById(R.id.contact_portrait);
    this.quickContactText = this.quickContactViewLayout.findViewById(R.id.multi_call_name);
    // Array order is header view first, text view second; the multi-party layout's tag below uses
    // the same order.
    this.quickContactViewLayout.setTag(new View[]{quickContactView,quickContactText});
    this.multiAVPhotoLayout = multiAVPhotoLayout;
    this.multiAVPhoto = (ContactHeaderView)this.multiAVPhotoLayout
    		.findViewById(R.id.multi_face_avatar);
    this.multiAVText = this.multiAVPhotoLayout.findViewById(R.id.multi_person_num);
    this.multiAVPhotoLayout.setTag(new View[]{multiAVPhoto,multiAVText});
    this.primaryActionView = primaryActionView;
    this.phoneCallDetailsViews = phoneCallDetailsViews;
  }
}
