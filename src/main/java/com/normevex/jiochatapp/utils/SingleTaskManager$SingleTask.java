package com.normevex.jiochatapp.utils;

public interface SingleTaskManager$SingleTask {
		/**
		 * Called on the worker thread, not the main thread.
		 */
		void onExcute();
	}
