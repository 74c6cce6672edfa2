/*
 * Turns a map snapshot into a 640x420 JPEG with the location marker drawn at its centre and saves
 * it. It then either fetches a static map image over the network or returns the result to the
 * caller at once. The Static Maps URL is built from three parts: the shared location, the zoom
 * recorded by CameraIdleListener and the API key in the app's manifest meta-data. The saved path
 * goes into activity.addressText and, in the offline branch, is sent back as the path extra.
 */
package app.maps;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;

import java.io.File;
import java.io.IOException;

import app.io.FileUtils;
import app.chat.message.BackgroundTask;
import com.normevex.jiochatapp.R;

public final class MapSnapshotCallback implements GoogleMap.SnapshotReadyCallback
{
    public final GoogleMapActivity activity;
    public MapSnapshotCallback(final GoogleMapActivity activity)
    {
        this.activity=activity;
    }
    @Override 
    public final void onSnapshotReady(final Bitmap snapshot)
    {
        String key;
         // Reads the key from the application's manifest meta-data; a missing package or a missing
         // meta-data bundle leaves key empty, which drops the key parameter from the URL.
         try {
            key=this.activity.getPackageManager().getApplicationInfo(this.activity.getPackageName(),
            PackageManager.GET_META_DATA).metaData.getString("com.google.android.geo.API_KEY");
        }catch ( final PackageManager.NameNotFoundException exc) {
            exc.getMessage();
            key="";
        }catch ( final NullPointerException exp) {
            exp.getMessage();
            key="";
        }
        final StringBuilder stringBuilder=new StringBuilder("https://maps.googleapis.com/maps/api/staticmap?center=");
         stringBuilder.append(this.activity.sharedLocation.latitude);
         stringBuilder.append(",");
         stringBuilder.append(this.activity.sharedLocation.longitude);
         // %7C is the URL-encoded pipe that separates the marker style from its coordinates in the
         // markers parameter.
         stringBuilder.append("&markers=color:green%7C");
         stringBuilder.append(this.activity.sharedLocation.latitude);
         stringBuilder.append(",");
         stringBuilder.append(this.activity.sharedLocation.longitude);
         stringBuilder.append("&zoom=");
         stringBuilder.append(this.activity.zoomLevel);
         stringBuilder.append("&size=");
         stringBuilder.append(640);
         stringBuilder.append('x');
         stringBuilder.append(420);
         stringBuilder.append("&maptype=normal");
         // url is rebuilt only when a key exists, so without one the request carries no key
         // parameter.
         String url=stringBuilder.toString();
         if(!TextUtils.isEmpty((CharSequence)key)) {
            stringBuilder.append("&key=");
             stringBuilder.append(key);
             url = stringBuilder.toString();
         }
        Bitmap icon= BitmapFactory.decodeResource(this.activity.getResources(),R.drawable.map_location_marker);
        final int width=snapshot.getWidth();
        final int height=snapshot.getHeight();
        final int width2=icon.getWidth();
        final int height2=icon.getHeight();
        final Bitmap createBitmap=Bitmap.createBitmap(width, height, snapshot.getConfig());
        final Canvas canvas=new Canvas(createBitmap);
        final Matrix matrix=new Matrix();
        canvas.drawBitmap(snapshot, matrix, null);
        // Centres the icon horizontally and places it 20 pixels above the vertical centre; for
        // example, a 1080x1920 snapshot with a 100x100 icon puts the icon's top-left corner at
        // (490, 890).
        canvas.drawBitmap(icon,(float) (width * 0.5 - width2 * 0.5),(float) (height * 0.5 - height2 * 0.5) - 20.0f,null);
        Bitmap snapShot= createBitmap;
        final int combinedWidth=snapShot.getWidth();
        final int combinedHeight=snapShot.getHeight();
        final float width3=640;
        final float height3=420;
        final float sourceWidth=(float)combinedWidth;
        final float sourceHeight=(float)combinedHeight;
        // scale to cover the 640x420 target and center the result
        float max=Math.max(width3 / sourceWidth,height3/sourceHeight);
        // Example: for a 1080x1920 image the ratios are 0.593 and 0.219, so max is 0.593. The
        // image becomes 640x1138 and top is about -359, which crops equal bands from the top and
        // bottom. Taking the larger ratio means the target is always fully covered.
        final float width4=max*sourceWidth;
        final float height4=max*sourceHeight;
        float left=(width3 - width4) / 2.0f;
        final float top=(height3 - height4) / 2.0f;
        RectF dstRect = new RectF(left,top,width4 + left,height4 + top);
        Bitmap scaledBitmap=Bitmap.createBitmap(640,420,snapShot.getConfig());
        // A null source rect draws the whole image into dstRect, and anything outside the 640x420
        // bitmap is clipped.
        new Canvas((Bitmap)scaledBitmap).drawBitmap(snapShot,(Rect)null,dstRect,(android.graphics.Paint)null);

        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(PathUtils.getDirectoryPath(this.activity.getBaseContext(), Directory.DIR_MAP_SNAPSHOT));
        // The file name is the current time in milliseconds plus .jpg, placed in the map snapshot
        // directory.
        pathBuilder.append(String.valueOf(System.currentTimeMillis()));
        pathBuilder.append(".jpg");
        final String str = pathBuilder.toString();
        String savedPath = null;
        try {
            FileUtils.saveBitmapJpeg(scaledBitmap,str);
            new File(str).length();
            // savedPath is set only after saveBitmapJpeg returns without an IOException, so a
            // failed save leaves it null, and that null reaches addressText and the path extra.
            savedPath = str;
        }
        catch (IOException io) {
        }
        String filePath =this.activity.addressText = savedPath;

        final ConnectivityManager connectivityManager=(ConnectivityManager)this.activity.getSystemService("connectivity");
        final Network activeNetwork=connectivityManager.getActiveNetwork();
        if(activeNetwork!=null) {
            final NetworkCapabilities networkCapabilities=connectivityManager.getNetworkCapabilities(activeNetwork);
            // The static map is fetched only when the active network reports this transport; any
            // other network, or none, falls through to returning the local snapshot at once.
            if(networkCapabilities!=null && networkCapabilities.hasTransport(1)) {
                final BackgroundTask backgroundTask = new BackgroundTask(this.activity,url);
                final AsyncTask backgroundTask2= backgroundTask;
                final app.notify.BackgroundTask timeoutRunnable=new app.notify.BackgroundTask(26, this.activity, backgroundTask2);
                // The timeout runnable is stored on the activity as mapLoader before being posted
                // to mainHandler with a 3000 ms delay, so the queued instance can be reached
                // through that field.
                this.activity.mapLoader= timeoutRunnable;
                this.activity.mainHandler.postDelayed(this.activity.mapLoader, 3000L);

                try{
                    backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }catch (Exception ignore) {}
                // Returning here skips the setResult and finish calls below, so this branch does
                // not close the activity itself.
                return;
            }
        }
        final Intent intent=new Intent();
        // The offline path returns the shared location under KEY and the local snapshot path,
        // possibly null, under path, then closes the activity.
        intent.putExtra("KEY", this.activity.sharedLocation);
        intent.putExtra("path", filePath);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
