/*
 * Home-screen widget showing a numeric badge over a shortcut that opens LauncherActivity. The
 * count arrives two ways: onUpdate reads the last stored count from shared preferences, and
 * onReceive takes a count string from a broadcast extra; both end in updateBadgeWidgets, which
 * redraws every given widget id. onEnabled sends a broadcast inside the app when the first widget
 * is placed, so the app can push a fresh count.
 */
package com.normevex.jiochatapp.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.LauncherActivity;

public class ShortcutBadgeCountWidgetProvider extends AppWidgetProvider {
    public final void updateBadgeWidgets(Context context,int count, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        try {
            for (int i=0;i<appWidgetIds.length;i++){
                try {
                    Intent показыватьеще = new Intent(context,LauncherActivity.class);
                    показыватьеще.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Request code 0 is shared by every widget, so with FLAG_UPDATE_CURRENT they
                    // all reuse one PendingIntent; the clear-top and single-top flags bring an
                    // existing LauncherActivity forward instead of stacking a new one.
                    PendingIntent pending = PendingIntent.getActivity(context,0,показыватьеще,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.appwidget_shortcut_normevex_layout);

                    if(count > 0){
                        remoteViews.setViewVisibility(R.id.text_badge,View.VISIBLE);

                        // The display is capped: 1500 shows "999+" and 42 shows "42"; zero or a
                        // negative count hides the badge.
                        remoteViews.setTextViewText(R.id.text_badge, count > 999 ? "999+" : String.valueOf(count));
                    }else{
                        remoteViews.setViewVisibility(R.id.text_badge,View.GONE);
                    }
                    remoteViews.setOnClickPendingIntent(R.id.layoutShortCutContent,pending);

                    appWidgetManager.updateAppWidget(appWidgetIds[i],remoteViews);
                    super.onUpdate(context,appWidgetManager,appWidgetIds);
                }catch (ActivityNotFoundException ex){

                }
            }
        }catch (Exception ex){

        }

    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        Intent go = new Intent();
        go.setAction("NOTIFY_SHORTCUT_BADGE_CREATED");
        go.setPackage(context.getPackageName());
        context.sendBroadcast(go);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super.onReceive first dispatches the standard widget actions, which can call onUpdate;
        // the badge extra is then handled on top of that for any intent carrying it.
        if (intent != null && intent.getExtras() != null){
            final String NORMEVEX_BADGE_COUNT = "normevex_badge_count";
            String badge_count = (String) intent.getExtras().get(NORMEVEX_BADGE_COUNT);
            if (!TextUtils.isEmpty(badge_count)){
                try {
                    AppWidgetManager gm = AppWidgetManager.getInstance(context);
                    ComponentName componentName = new ComponentName(context,ShortcutBadgeCountWidgetProvider.class);
                    int[] appWidgetIds = gm.getAppWidgetIds(componentName);
                    // A non-numeric string such as "12a" throws NumberFormatException, caught
                    // below, leaving the widgets unchanged.
                    int cc = Integer.parseInt(badge_count);
                    updateBadgeWidgets(context,cc,gm,appWidgetIds);
                }catch (Exception ignored){

                }
            }
        }
    }

    @Override
    public final void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final String NORMEVEX_DATA_STORE = "normevex_sharedpreferences";
        SharedPreferences sharedPreferences = context.getSharedPreferences(NORMEVEX_DATA_STORE,0);
        int badge_count = 0;
        if (sharedPreferences != null){
            final String NORMEVEX_BADGE_COUNT= "normevex_badge_count";
            // Defaults to 0 when nothing is stored, which hides the badge.
            badge_count = sharedPreferences.getInt(NORMEVEX_BADGE_COUNT,0);
        }

        updateBadgeWidgets(context,badge_count,appWidgetManager,appWidgetIds);
    }
}
