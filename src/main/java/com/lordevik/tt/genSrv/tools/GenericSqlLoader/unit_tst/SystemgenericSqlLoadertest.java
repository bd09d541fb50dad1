/*
 * Runs GenericSqlLoader with a SystemLoaderConfig built from the test resource data/config.ini.
 * Unlike the single-file variant, the file setting is resolved through getResourceAsFile and
 * handed over as a File. setUp and tearDown wrap every test, giving each one a new config and
 * loader and closing the config after it. testConnection checks that the statement's connection is
 * open, and testRun runs the loader, turning any exception into a failure.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader.unit_tst;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.GenericSqlLoader;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SystemLoaderConfig;

import java.io.File;

public class SystemgenericSqlLoadertest extends PkfTestCase
{
   private GenericSqlLoader  m_loader;
   private SystemLoaderConfig   m_config;

   public SystemgenericSqlLoadertest(String string)
   {
      super(string);
   }

   /**
    * @see junit.framework.TestCase#setUp()
    */
   @Override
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
      File Dir;
      
      prop = new PropertyReader(getResourceAsFile("data/config.ini"));
      database = prop.getAsString("database");
      url = prop.getAsString(database + ".url");
      driver = prop.getAsString(database + ".driver");
      username = prop.getAsString("username");
      password = prop.getAsString("password");
      file = prop.getAsString("file");
      // The file entry is resolved by the same getResourceAsFile lookup that found
      // data/config.ini.
      Dir = getResourceAsFile(file);
      m_config = new SystemLoaderConfig(url, driver, username, password, Dir,database);
      m_loader = new GenericSqlLoader(m_config);
   }

   /**
    * @see com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase#tearDown()
    */
   @Override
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
         // assertEquals compares the boxed Boolean values, so a pass means the connection reports
         // itself open.
         assertEquals(false, m_config.getDatabaseConfig().getStatement().getConnection().isClosed());
      }
      catch (Exception e)
      {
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
