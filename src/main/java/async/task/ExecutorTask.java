/*
 * Pairs an executor with a payload object and an integer priority, all fixed at construction;
 * nothing here runs the payload.
 */
package async.task;

import java.util.concurrent.Executor;

public final class ExecutorTask extends ExecutorHolder {
   public final int priority;
   public final Object payload;

   public ExecutorTask(Executor executor, Object payload, int priority) {
      super(executor);
      this.priority = priority;
      this.payload = payload;
   }
}
