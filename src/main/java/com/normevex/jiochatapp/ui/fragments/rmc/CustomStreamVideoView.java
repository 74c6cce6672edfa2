/*
 * A BrightcoveVideoView subclass that adds no behaviour. Its annotations declare that it emits no
 * events and listens for the buffering started and buffering completed events. All three
 * constructors pass their arguments straight to the superclass, for creation from code or from
 * XML.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.content.Context;
import android.util.AttributeSet;

import com.brightcove.player.event.Emits;
import com.brightcove.player.event.EventType;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.view.BrightcoveVideoView;

@Emits(events = {

})
@ListensFor(events = {
  EventType.BUFFERING_STARTED,
  EventType.BUFFERING_COMPLETED,
})
public class CustomStreamVideoView extends BrightcoveVideoView
{

  public CustomStreamVideoView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public CustomStreamVideoView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  public CustomStreamVideoView(Context paramContext) {
    super(paramContext);
  }
}
