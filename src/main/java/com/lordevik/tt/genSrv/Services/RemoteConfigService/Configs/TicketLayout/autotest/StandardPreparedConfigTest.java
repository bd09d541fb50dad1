/*
 * Tests StandardPreparedConfig through its TicketParkingPreparedConfig type. setUp puts a new
 * instance into m_config, and it must run before either test because the field starts null.
 * testConfig checks that fillConfig adds one entry per semicolon-separated pair and that
 * clearConfig empties the table. It also checks that the type and ID strings come back after a
 * refill.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.StandardPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.TicketParkingPreparedConfig;

import java.util.Hashtable;

public class StandardPreparedConfigTest extends PkfTestCase {
   
   public TicketParkingPreparedConfig m_config = null;
   
   public StandardPreparedConfigTest(String name)
   {
      super(name);
   }

   protected void setUp() throws Exception {
      m_config = new StandardPreparedConfig();
   }

   protected void tearDown() throws Exception {
      super.tearDown();
   }

   public void testInstantiation()
   {
      assertNotNull("No instantiation of config", m_config);
   }

   public void testConfig()
   {
      // conf is fetched once, before filling, so the later size checks only pass if getConfig
      // hands back the live table that fillConfig and clearConfig change.
      Hashtable<Integer, Integer> conf = m_config.getConfig();
      assertEquals("Wrong config size", conf.size(), 0);
      m_config.fillConfig("111;222;333", "1;2;3");
      assertEquals("Wrong config size", conf.size(), 3);
      m_config.clearConfig();
      assertEquals("Wrong config size", conf.size(), 0);
      m_config.fillConfig("111;222;333", "100;200;300");
      String types=m_config.getTicketTypes();
      String IDs=m_config.getTicketIDs();
      // contains only looks for substrings, so neither the order nor the separator of the returned
      // strings is checked.
      assertTrue("Wrong ticket typs", types.contains("111"));
      assertTrue("Wrong ticket typs", types.contains("222"));
      assertTrue("Wrong ticket typs", types.contains("333"));
      assertTrue("Wrong ticket IDs", IDs.contains("100"));
      assertTrue("Wrong ticket IDs", IDs.contains("200"));
      assertTrue("Wrong ticket IDs", IDs.contains("300"));
   }
}
