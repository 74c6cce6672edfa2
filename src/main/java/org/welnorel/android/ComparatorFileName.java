/*
 * Orders strings lexicographically with compareTo, normalising the result to -1, 0 or 1.
 */
package org.welnorel.android;

import java.util.Comparator;

class ComparatorFileName implements Comparator<String> {
	public int compare(String str, String str1) {
		int result = str.compareTo(str1);
		return result > 0 ? 1 : (result < 0 ? -1 : 0);
	}
}
