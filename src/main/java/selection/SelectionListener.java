package selection;

import android.view.View;

/**
 * Told of a tap on a shown picture (the photo view's tap; the image previews show or hide their
 * bars on it).
 */
public interface SelectionListener {
	void onClick(View view);
}
