/*
 * Single-method callback that receives the result object of a task that succeeded.
 */
package async.task;

public interface SuccessCallback {
   void onSuccess(Object result);
}
