/*
 * When executed, runs one of two JioAdsModule calls with a stored string. Kind 0 calls loadAd and
 * any other value calls showAd.
 */
package app.click;

import com.galsavik.jiogamessdk.JioAdsModule;

public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final JioAdsModule task;
    /**
     * Passed unchanged to whichever JioAdsModule call kind selects.
     */
    public final String text;

    public DelayedActionRunnable(JioAdsModule task, String text, int kind) {
        this.kind = kind;
        this.task = task;
        this.text = text;
    }

    @Override
    public final void run() {
        int variant = this.kind;
        String value = text;
        JioAdsModule context = task;

        switch (variant) {
            case 0:
                JioAdsModule.loadAd(context, value);
                return;
            default:
                JioAdsModule.showAd(context, value);
                return;
        }
    }
}
