/*
 * Runnable that, when run, sets the pressed state of the dialpad button it was given; the mode
 * fixed at construction picks the state.
 */
package com.normevex.jiochatapp.ui.viewsupport;

public final class DialpadPressRunnable implements Runnable {
	// 0 presses the button, any other mode releases it
	public final int mode;
	public final DialpadImageButton button;

	public DialpadPressRunnable(DialpadImageButton paramDialpadImageButton, int paramInt) {
		this.mode = paramInt;
		this.button = paramDialpadImageButton;

	}

	@Override
	public final void run() {
		switch (this.mode) {
		case 0:
			// Only the press path takes a lock, and it locks this runnable rather than the button.
			synchronized (this) {
				this.button.setPressed(true);
			}
			break;
		default:
			this.button.setPressed(false);
		}
	}
}
