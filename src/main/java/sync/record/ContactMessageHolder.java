/*
 * Mutable holder that links a contact and its list view model with a content string and an image
 * URL; status and retryCount start at 0.
 */
package sync.record;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;

public final class ContactMessageHolder {

	public ContactItemViewModel viewModel;
	public TContact contact;
	public long contactId;
	public String imageUrl;
	public String content;
	public int status = 0;
	public int retryCount = 0;
}
