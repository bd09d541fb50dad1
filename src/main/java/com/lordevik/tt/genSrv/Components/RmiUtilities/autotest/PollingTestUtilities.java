package com.lordevik.tt.genSrv.Components.RmiUtilities.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Properties;

public class PollingTestUtilities
{
  /**
   * Installs a default property reader with polling on, a 100000 ms period (1000 * 100) and at
   * most 3 elements per poll.
   */
  public static void setDefaultPropertyReader()
  {
    Properties p = new Properties();
    // activate polling
    p.setProperty("polling.activated", "true");
    // set the polling period to 100 sec
    p.setProperty("polling.regularLoopPeriod", "" + 1000 * 100);
    // set the max element to get from a polling call from a client
    p.setProperty("polling.nbMaxElements", "3");
    // dead listener delay
    p.setProperty("eventModelNotification.deadCallbackId.delay", "1");
    ApplicationContext.setDefaultPropertyReader(new PropertyReader(p));
  }

  /**
   * Counts live threads whose name contains "Polling", starting from the topmost thread group so
   * every group is searched.
   */
  public static int getNumberOfThreadPollingRunning()
  {
    // Get the parent of the current thread's group
    ThreadGroup root = Thread.currentThread().getThreadGroup().getParent();

    // Loop to obtain the topmost threadgroup
    while (root.getParent() != null)
    {
      root = root.getParent();
    }
    return visitPollingThreads(root, 0);
  }

 static int visitThreads(ThreadGroup group, int level,String threadName)
  {
    // Count matching threads in this group and its subgroups
    int counter = 0;
    return countThreads(group, level,
        counter, threadName);

  }

/**
 * Returns counter plus the matching threads found in group and, recursively, in its subgroups.
 */
private static int countThreads(ThreadGroup group, int level,int counter,String threadName)
{
  int numThreads = group.activeCount();
  // The array is doubled because activeCount is only an estimate; enumerate drops threads that do
  // not fit in the array.
  Thread[] threads = new Thread[numThreads * 2];
  // Only this group is enumerated here; subgroups are handled by the recursion below.
  numThreads = group.enumerate(threads, false);

  // Enumerate each thread in *this group
  for (int i = 0; i < numThreads; i++)
  {
    // Get thread
    Thread thread = threads[i];
    if(thread.getName().contains(threadName))
    {
      counter++;
    }
  }

  // Get thread subgroups of threadgroup
  int numGroups = group.activeGroupCount();
  // Doubled for the same reason; activeGroupCount is an estimate and may grow before enumerate
  // runs.
  ThreadGroup[] groups = new ThreadGroup[numGroups * 2];
  numGroups = group.enumerate(groups, false);

  // Recursively visit each subgroup
  for (int i = 0; i < numGroups; i++)
  {
    counter = countThreads(groups[i], level + 1, counter,threadName);
  }
  return counter;
}

  private static int visitPollingThreads(ThreadGroup group, int level)
  {
    // Count polling threads in this group and its subgroups
    int counter = 0;
    return countThreads(group, level,counter, "Polling");
  }

}
