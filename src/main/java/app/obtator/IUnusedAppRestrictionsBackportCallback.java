/*
 * Binder interface for the callback; it declares only the descriptor, no methods.
 */
package app.obtator;

import android.os.IInterface;

public interface IUnusedAppRestrictionsBackportCallback extends IInterface {
	public static final String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$', '.');
	
}
