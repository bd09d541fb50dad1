package com.lordevik.tt.genSrv.management;

/**
 * Common flush of the notification dispatchers: waits on the subclass's lock object until the
 * subclass reports that no notification is left to deliver, or until the flush delay is over.
 */
public abstract class AbstractNotificationDispatcher implements NotificationDispatcher
{
   /** Longest wait of a flush, in milliseconds. */
   private static final long FLUSH_TIMEOUT_MS = 1000;

   /**
    * @return the object that the dispatcher synchronizes on, and notifies when deliveries end
    */
   protected abstract Object getLockObject();

   /**
    * @return {@code true} when no notification is left to deliver (called holding the lock)
    */
   protected abstract boolean isFlushDone();

   public boolean flush()
   {
      Object lock = getLockObject();
      // The deadline is fixed before the lock is taken, so any time spent waiting for the lock
      // counts toward the 1000 ms.
      long end = System.currentTimeMillis() + FLUSH_TIMEOUT_MS;
      synchronized (lock)
      {
         while (!isFlushDone())
         {
            // Recomputed on every pass, because wait can return early on a notify or spuriously. A
            // remaining time of 0 or less ends with false.
            long wait = end - System.currentTimeMillis();
            if (wait <= 0)
               return false;
            try
            {
               lock.wait(wait);
            }
            catch (InterruptedException ex)
            {
               // Restores the interrupt flag so the caller can still see it.
               Thread.currentThread().interrupt();
               return false;
            }
         }
      }
      return true;
   }
}
