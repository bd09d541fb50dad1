package com.lordevik.tt.genSrv.Services.TreeManager.history.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.history.RequestExecutor;

import java.util.Calendar;
import java.util.Date;

import junit.framework.Assert;
import junit.framework.AssertionFailedError;

import org.jmock.MockObjectTestCase;

public class RequestExecutorTest extends MockObjectTestCase
{

  public void testNeverReturnsTwoDatesThatAreEqualsAtTheSecond()
  {
    // Each of the 1000 threads checks one pair of dates; an assertion failing inside a thread is
    // recorded and reported by the test method once all threads have finished.
    final AssertionFailedError[] failure = new AssertionFailedError[1];
    Thread[] threads = new Thread[1000];
    for (int i = 0; i < 1000; i++)
     {
       threads[i] = new Thread()
       {
         public void run()
         {
         //Create a request executor and called twice the getDate method. Check the time of the 2
         //dates are different at the second                     
         RequestExecutor re = new RequestExecutor(null);
         Date d = re.getDate();
         Date d2 = re.getDate();
         long difference = d2.getTime() - d.getTime();
         // Only pairs less than about a second apart are checked; there, differing SECOND fields
         // prove the two dates fall in different seconds.
         if (difference <= 1000) //if the execution took more than 1 second, no test (rare case)
         {
           Calendar cal = Calendar.getInstance();
           cal.setTime(d);
           Calendar cal2 = Calendar.getInstance();
           cal2.setTime(d2);
           try
           {
             Assert.assertTrue(cal.get(Calendar.SECOND) != cal2.get(Calendar.SECOND));
           }
           catch (AssertionFailedError e)
           {
             synchronized (failure)
             {
               failure[0] = e;
             }
           }
         }
         }
       };
       threads[i].start();
     }
    for (int i = 0; i < threads.length; i++)
     {
       try
       {
         threads[i].join();
       }
       catch (InterruptedException e)
       {
         Thread.currentThread().interrupt();
         Assert.fail("Interrupted while waiting for the checking threads");
       }
     }
    synchronized (failure)
    {
      if (failure[0] != null)
      {
        throw failure[0];
      }
    }
  }  
}
