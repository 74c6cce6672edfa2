package async.task;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.task.CTExecutorFactory;
import com.clevertap.android.sdk.task.CTExecutors;

/**
 * Process-wide cache of the analytics SDK's executors, one per account, created on demand: the
 * SDK's own CTExecutorFactory, which keeps that cache (this class was a copy of it).
 */
public abstract class TaskRegistry {

   public static CTExecutors getResourceDownloader() {
      return CTExecutorFactory.executorResourceDownloader();
   }

   /**
    * Returns the executors cached under the config's account id, creating them on first request.
    * A null config throws instead of creating or caching anything.
    */
   public static CTExecutors getTaskForConfig(CleverTapInstanceConfig config) {
      if (config == null) {
         throw new IllegalArgumentException("Can't create task for null config");
      }
      return CTExecutorFactory.executors(config);
   }
}
