/*
 * Exercises GenericSqlLoader against a database described in the test resource data/config.ini.
 * setUp builds a SingleSqlLoaderConfig and a loader before each test, and tearDown closes the
 * config afterwards, so each test works on its own config. One test checks that the config's
 * statement sits on an open connection; the other runs the loader and treats any exception as a
 * failure.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader.unit_tst;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.GenericSqlLoader;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SingleSqlLoaderConfig;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlLoaderConfig;

public class GenericSqlLoaderTest extends PkfTestCase
{
   private GenericSqlLoader  m_loader;
   private SqlLoaderConfig   m_config;

   public GenericSqlLoaderTest(String string)
   {
      super(string);
   }

   /**
    * @see junit.framework.TestCase#setUp()
    */
   protected void setUp() throws Exception
   {
      super.setUp();
      PropertyReader prop;
      String database;
      String url;
      String driver;
      String username;
      String password;
      String file;
      
      prop = new PropertyReader(getResourceAsFile("data/config.ini"));
      database = prop.getAsString("database");
      // The database entry picks the key prefix: if it reads mydb, the URL comes from mydb.url and
      // the driver from mydb.driver.
      url = prop.getAsString(database + ".url");
      driver = prop.getAsString(database + ".driver");
      username = prop.getAsString("username");
      password = prop.getAsString("password");
      file = prop.getAsString("file");
      m_config = new SingleSqlLoaderConfig(url, driver, username, password, file,database);
      m_loader = new GenericSqlLoader(m_config);
   }

   /**
    * @see com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase#tearDown()
    */
   protected void tearDown() throws Exception
   {
      super.tearDown();
      m_config.close();
      m_loader = null;
   }

   public void testConnection()
   {
      try
      {
         assertEquals(false, m_config.getDatabaseConfig().getStatement().getConnection().isClosed());
      }
      catch (Exception e)
      {
         // getMessage may return null, which gives the message "Exception thrown : null".
         fail("Exception thrown : " + e.getMessage());
      }
   }

   public void testRun()
   {
      try
      {
         m_loader.run();
      }
      catch (Exception e)
      {
         fail("Exception thrown : " + e.getMessage());
      }
   }
}
