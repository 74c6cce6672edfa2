/*
 * Pairs cached contact info with a shared counter and its value at creation; getView re-queues a
 * lookup when the two differ.
 */
package app.calllog.ui;

import com.normevex.jiochatapp.model.calllog.CallLogBean;

import java.util.concurrent.atomic.AtomicInteger;

public final class ContactInfoCacheEntry {
   public final Object info;
   public final AtomicInteger counter;
   public final int initialCount;

   public ContactInfoCacheEntry(CallLogBean.ContactInfo info, AtomicInteger counter) {
      this.info = info;
      this.counter = counter;
      this.initialCount = counter.get();
   }
}
