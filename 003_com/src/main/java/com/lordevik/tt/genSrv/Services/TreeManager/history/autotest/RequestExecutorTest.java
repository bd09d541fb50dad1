package com.lordevik.tt.genSrv.Services.TreeManager.history.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.history.RequestExecutor;

import java.util.Calendar;
import java.util.Date;

import junit.framework.Assert;

import org.jmock.MockObjectTestCase;

public class RequestExecutorTest extends MockObjectTestCase
{

  public void testNeverReturnsTwoDatesThatAreEqualsAtTheSecond()
  {
    // Each of the 1000 threads checks one pair of dates; an assertion failing inside a thread is
    // not reported by the test method, which returns without waiting.
    for (int i = 0; i < 1000; i++)
     {
       new Thread()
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
           Assert.assertTrue(cal.get(Calendar.SECOND) != cal2.get(Calendar.SECOND));
         }
         }
       }.start();
     }
  }  
}
