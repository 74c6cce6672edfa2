/*
 * Runnable run later for SocialProfileFragment, with its type choosing the job. Type 0 adds the
 * owner's footer view to its list. Any other type refreshes the feed adapter.
 */
package app.social.friends;

public final class DeferredUpdate implements Runnable {
    public final int type;
    public final SocialProfileFragment owner;

    public DeferredUpdate(SocialProfileFragment socialProfileFragment, int i10) {
        this.type = i10;
        this.owner = socialProfileFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i10 = this.type;
        SocialProfileFragment socialProfileFragment = this.owner;
        switch (i10) {
            case 0:
                // Adds the footer only when the list has exactly one footer. At any other count
                // the run does nothing.
                if (socialProfileFragment.listView.getFooterViewsCount() == 1) {
                    socialProfileFragment.listView.addFooterView(socialProfileFragment.footerView);
                    return;
                }
                return;
            default:
                socialProfileFragment.feedAdapter.notifyDataSetChanged();
                return;
        }
    }
}
