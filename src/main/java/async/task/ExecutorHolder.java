/*
 * Base type that fixes, at construction, the Executor a subclass's work is meant to run on.
 */
package async.task;

import java.util.concurrent.Executor;

public abstract class ExecutorHolder {
   public final Executor executor;

   public ExecutorHolder(Executor executor) {
      this.executor = executor;
   }
}
