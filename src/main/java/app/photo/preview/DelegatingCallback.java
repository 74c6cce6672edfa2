/*
 * One object serving three callback roles, each of which casts the shared target to a different
 * type. As an activity-result callback it forwards a post held by a ChannelFeedFragment to the
 * first picked contact or group. As a node visitor it appends the leaf text of an HTML node tree
 * to a StringBuilder. As a tab strategy it labels GalleryPickerActivity tabs. Only the method
 * matching the target's type may be invoked; the others would throw ClassCastException.
 */
package app.photo.preview;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.ArrayList;

import app.contacts.ChannelFeedFragment;
import app.core.RcsAppContext;
import org.jsoup.select.NodeVisitor;
import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public final class DelegatingCallback implements
		TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback,
		NodeVisitor {
    /**
     * Holds a ChannelFeedFragment, a StringBuilder or a GalleryPickerActivity, depending on which
     * interface this instance is registered for.
     */
    public final Object target;

    public DelegatingCallback(final Object target) {
        this.target = target;
    }


    @Override
    public void onActivityResult(final Object result) {
        final ChannelFeedFragment fragment = (ChannelFeedFragment) this.target;
        final Intent data = ((ActivityResult) result).getData();
        if (data != null) {
            // The picker returns its choices as a serializable list under "data". Only the first
            // entry is used, and an absent or empty list leaves the stored post untouched.
            final ArrayList selected = (ArrayList) data.getSerializableExtra("data");
            if (selected != null && selected.size() > 0) {
                final ContactItemViewModel model = (ContactItemViewModel) selected.get(0);
                final long targetId;
                final boolean isGroup;
                // Item type 1 carries its id directly; other items are resolved through the contact list.
                if (model.modelType == 1L) {
                    targetId = model.id;
                    isGroup = true;
                } else {
                    final TContact contact = RcsAppContext.instance.getSessionManager().findContact(model.contactId);
                    // A contact id the session manager cannot find yields target id 0 instead of
                    // stopping the forward.
                    targetId = contact != null ? contact.getUserId() : 0L;
                    isGroup = false;
                }
                // The post picked for forwarding (message and its story item) is passed once, then
                // cleared so a later result cannot send it again.
                NavigationUtils.forwardMessage(fragment.getActivity(), isGroup, targetId, null,
                        fragment.selectedMessage, null, fragment.selectedImageText, true);
                fragment.selectedMessage = null;
                fragment.selectedImageText = null;
            }
        }
    }

    // Collects the text of the leaf nodes into the target builder.
    @Override
    public void head(final Node node, final int depth) {
        final StringBuilder builder = (StringBuilder) this.target;
        // Text, data and CDATA nodes are appended in document order, because head runs before a
        // node's children; element nodes add nothing themselves.
        if (node instanceof TextNode) {
            builder.append(((TextNode) node).getWholeText());
        } else if (node instanceof DataNode) {
            builder.append(((DataNode) node).getWholeData());
        } else if (node instanceof CDataNode) {
            builder.append(((CDataNode) node).text());
        }
    }

    /**
     * Leaving a node adds nothing, so no separators appear between blocks; for example
     * "<p>a</p><p>b</p>" yields "ab".
     */
    @Override
    public void tail(final Node node, final int depth) {
    }

    @Override
    public void onConfigureTab(@NonNull final TabLayout.Tab tab, final int position) {
        // Titles come from the list filled by TabFragmentAdapter.addFragment, so position must lie
        // within that list's size.
        tab.setText((CharSequence) ((GalleryPickerActivity) this.target).tabTitles.get(position));
    }
}
