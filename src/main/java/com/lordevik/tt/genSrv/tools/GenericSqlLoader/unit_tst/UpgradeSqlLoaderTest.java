/*
 * Runs GenericSqlLoader with a VersionedSqlLoaderConfig. The config reads its connection settings
 * from data/config.ini and takes its path from the location of data/root/update.ini. The two
 * version labels, V100a and V700b, are fixed in setUp. Any exception while building the config or
 * the loader fails the test before testRun starts.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader.unit_tst;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.GenericSqlLoader;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlLoaderConfig;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.VersionedSqlLoaderConfig;

import java.io.File;

public class UpgradeSqlLoaderTest extends PkfTestCase
{
   private GenericSqlLoader  m_loader;
   private SqlLoaderConfig   m_config;

   public UpgradeSqlLoaderTest(String string)
   {
      super(string);
   }

   @Override
protected void setUp() throws Exception
   {
      super.setUp();
      try
      {
         PropertyReader prop = new PropertyReader(getResourceAsFile("data/config.ini"));
         String database = prop.getAsString("database");
         String url = prop.getAsString(database + ".url");
         String driver = prop.getAsString(database + ".driver");
         String username = prop.getAsString("username");
         String password = prop.getAsString("password");

         File fUpdate = getResourceAsFile("data/root/update.ini");
         
         // getParent strips the file name, so a resource at /res/data/root/update.ini yields the
         // path /res/data/root as a String. It returns null if the File has no parent.
         m_config = new VersionedSqlLoaderConfig(url, driver, username, password, "V100a", "V700b", fUpdate.getParent(), database);
         System.out.println("setUp: config: " + m_config);
         m_loader = new GenericSqlLoader(m_config);
         System.out.println("setUp: m_loader: " + m_loader);
      }
      catch (Exception e)
      {
         // fail throws, so setUp ends here and the test method does not run.
         fail("Exception thrown : " + e.getMessage());
      }
   }

   @Override
protected void tearDown() throws Exception
   {
      super.tearDown();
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
