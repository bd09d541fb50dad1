/*
 * Checks that an ORFApplyElement built for alarm "1056" returns exactly what was put into it. Ids
 * are kept per kind, long or string, and their descriptions are looked up by id. The four counters
 * are set on their own, apart from the id lists: 3 long ids go with long number 3, and 1 string id
 * goes with string number 1. So the test shows only that the counters are stored and read back,
 * not that they are derived from the ids.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.autotest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFApplyElement;

import java.util.List;

import junit.framework.TestCase;

/**
 * A test case for the object <code>ORFApplyElement</code>.
 */
public  class ORFApplyElementTest
extends  TestCase
{
   public  void  testApplyElement() {
      ORFApplyElement applyElement =  new  ORFApplyElement("1056");

      applyElement.addLongDescription("1", "desc1");
      applyElement.addLongDescription("2", "desc2");
      applyElement.addLongDescription("3", "desc3");
      applyElement.addStringDescription("4", "desc4");

      applyElement.setLongNumber(3);
      applyElement.setStringNumber(1);

      applyElement.setReturnLongNumber((short)1);
      applyElement.setReturnStringNumber((short)0);

      //check if we get back the same values.
      List<String> idsList1 =  applyElement.getLongIds();
      // Indexes 0, 1 and 2 follow the order of the addLongDescription calls, so getLongIds must
      // keep insertion order.
      assertEquals("1",  idsList1.get(0));
      assertEquals("2",  idsList1.get(1));
      assertEquals("3",  idsList1.get(2));

      assertEquals("4",  applyElement.getStringIds().get(0));

      assertEquals("1056",  applyElement.getAlarm());

      assertEquals("desc2", applyElement.getLongDescription("2"));
      assertEquals("desc4", applyElement.getStringDescription("4"));

      assertEquals(3,  applyElement.getLongNumber());
      assertEquals(1,  applyElement.getStringNumber());

      assertEquals(1,  applyElement.getReturnLongNumber());
      assertEquals(0,  applyElement.getReturnStringNumber());
   }

}
