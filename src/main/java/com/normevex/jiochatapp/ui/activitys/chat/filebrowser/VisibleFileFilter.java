/*
 * Accepts only readable entries whose names don't start with a dot, hiding markers like .nomedia.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import java.io.File;
import java.io.FileFilter;

public final class VisibleFileFilter implements FileFilter {

	@Override
	public boolean accept(File pathname) {
		return !pathname.getName().startsWith(".") && pathname.canRead();
	}

}
