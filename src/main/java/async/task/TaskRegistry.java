package async.task;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of Task objects, one per key, created on demand.
 */
public abstract class TaskRegistry {
   public static final Map tasks;

   static {
      tasks = Collections.synchronizedMap(new HashMap());
   }

   public static Task getResourceDownloader() {
      Map registry = tasks;
      Task task = (Task)registry.get("Resource Downloader");
      // Double-checked lookup: the unlocked read covers the common hit, and the read under the
      // class lock keeps two racing callers from each creating a Task.
      if (task == null) {
         synchronized(TaskRegistry.class) {
            Task existing = (Task)registry.get("Resource Downloader");
            task = existing;
            if (existing == null) {
               task = new Task();
               registry.put("Resource Downloader", task);
            }
         }
      }

      return task;
   }

   /**
    * Returns the Task cached under config.a, creating it on first request. A null config throws
    * instead of creating or caching anything.
    */
   public static Task getTaskForConfig(CleverTapInstanceConfig config) {
      Task task;
      if (config != null) {
         Map registry = tasks;
         Task cached = (Task)registry.get(config.a);
         if (cached == null) {
            synchronized(TaskRegistry.class) {
               Task existing = (Task)registry.get(config.a);
               task = existing;
               if (existing == null) {
                  task = new Task(config);
                  registry.put(config.a, task);
               }

               return task;
            }
         } else {
            task = cached;
            return task;
         }
      } else {
         throw new IllegalArgumentException("Can't create task for null config");
      }
   }
}
