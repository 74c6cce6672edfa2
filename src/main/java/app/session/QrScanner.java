/*
 * Launches an external barcode-scanning activity on behalf of an activity or fragment. startScan
 * builds the scan intent, optionally with a comma-joined SCAN_FORMATS extra, and asks the package
 * manager which installed activities handle it. It then pins the intent to the first package in
 * the preference list that appears among them. The intent is started from activity when that is
 * set, otherwise from the holder fragment; with neither attached, nothing is started.
 */
package app.session;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.contacts.BaseFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class QrScanner {
    /**
     * A one-entry format set that callers can pass to startScan for QR-only scans.
     */
    public static final Set QR_FORMATS = Collections.singleton("QR_CODE");

    /**
     * Preference order for the scanner package: when several are installed, the earlier entry
     * wins.
     */
    public static final List SCAN_PACKAGES = Collections.unmodifiableList(Arrays.asList(
            "com.srowen.bs.android",
            "com.srowen.bs.android.simple",
            "com.google.normevex.client.android",
            "com.normevex.jiochatapp"));

    /**
     * Null unless the caller sets it. When set, it is used instead of holder for both the lookup
     * and the launch.
     */
    public Activity activity;
    public BaseFragment holder;
    public List packages;

    public QrScanner(BaseFragment holder) {
        packages = SCAN_PACKAGES;
        this.holder = holder;
    }

    public void startScan(Set set) {
        Intent intent = new Intent("com.google.normevex.client.android.SCAN");
        intent.addCategory("android.intent.category.DEFAULT");
        if (set != null) {
            StringBuilder builder = new StringBuilder();
            // Joins the formats with commas, so {"QR_CODE"} becomes "QR_CODE". An empty set still
            // adds an empty extra.
            for (Object o : set) {
                String scan = (String) o;
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(scan);
            }
            intent.putExtra("SCAN_FORMATS", builder.toString());
        }
        Activity theActivity = activity;
        BaseFragment theHolder = holder;
        PackageManager manager = null;
        if (theActivity != null) {
            manager = theActivity.getPackageManager();
        } else if (theHolder != null && theHolder.getActivity() != null) {
            manager = theHolder.getActivity().getPackageManager();
        }
        String target = null;
        List<ResolveInfo> list = null;
        if (manager != null) {
            list = manager.queryIntentActivities(intent, 65536);
        }
        // If no preferred package handles the intent, target stays null, and setPackage(null)
        // leaves the choice of handler to the system.
        if (list != null) {
            for (Object o : packages) {
                String pkg = (String) o;
                boolean found = false;
                for (ResolveInfo resolveInfo : list) {
                    if (!pkg.equals(resolveInfo.activityInfo.packageName)) {
                        continue;
                    }
                    found = true;
                    break;
                }
                if (!found) {
                    continue;
                }
                target = pkg;
                break;
            }
        }
        intent.setPackage(target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra("FROM_CONTACT", true);
        if (theActivity != null) {
            theActivity.startActivity(intent);
        } else if (theHolder != null && theHolder.getActivity() != null) {
            theHolder.startActivity(intent);
        }
    }

    /**
     * Leaves holder null, so activity must be set before startScan or nothing launches.
     */
    public QrScanner() {
        packages = SCAN_PACKAGES;
    }
}
