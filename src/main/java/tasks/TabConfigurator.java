package tasks;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;

/**
 * A picker screen's tab takes the title of its page: 26 the chat picker, 28 the group picker.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final Object target;
    public final int kind;

    public TabConfigurator(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        if (kind == 26) {
            tab.setText((CharSequence) ((ChatSelectorActivity) target).pagerAdapter.titles.get(position));
        } else {
            tab.setText((CharSequence) ((CreateGroupSelectorActivity) target).pagerAdapter.titles.get(position));
        }
    }
}
