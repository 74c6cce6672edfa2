package ui.gesture;

/**
 * Callbacks from PermissionHelper; onSwipe directions use the 1/2 codes documented below.
 */
public interface PermissionResultListener {
	//Called after a confirmed single tap
		void onTapConfirmed();
		
		//Vertical fling detected: 1 = upward, 2 = downward
		void onSwipe(int direction);

}
