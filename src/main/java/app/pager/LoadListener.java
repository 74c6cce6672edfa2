/*
 * Callback that receives a single string result from its caller.
 */
package app.pager;

public interface LoadListener {
  void onResult(String result);
}
