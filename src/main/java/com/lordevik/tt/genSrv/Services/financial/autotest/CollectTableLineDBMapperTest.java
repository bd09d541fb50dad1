/*
 * Tests how CollectTableLineDBMapper processes objects, notifies listeners and enforces its read
 * limit. setUp builds a fresh mock listener and an anonymous mapper whose SQL parts and map return
 * null, so only the shared processing logic runs. The limit is read from the private field
 * m_maxCollectReadIs through AccessUtility.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.DBMapperListener;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.financial.CollectTableLineDBMapper;

import java.sql.ResultSet;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class CollectTableLineDBMapperTest extends MockObjectTestCase {
  
  private static boolean isSummarize=true;
  
  private CollectTableLineDBMapper my = null;

  private Mock dbListener =null;
  
  public void testProcess() {
    my.addDBMapperListener((DBMapperListener)dbListener.proxy());
    Object toTreat = new Object();
    // MockObjectTestCase verifies this expectation after the test, so process must call
    // newObjectadded exactly once with this object.
    dbListener.expects(once()).method("newObjectadded").with(eq(toTreat));
    
    assertTrue(my.process(toTreat));
    assertEquals(1, my.getFiltredOperation().size());
  }

  public void testCollectTableLineDBMapperBoolean() {
    assertEquals(isSummarize, my.isSummarised());
    // Without a setter call the limit is expected to be 1000.
    assertNbOfCollectionsReturnedIs(1000L);
  }

  public void testSetMaxCollectToRead() {
    my.setMaxCollectToRead(200L);
    assertNbOfCollectionsReturnedIs(200L);
  }
 
  public void testProcessWhenMaxIsReached(){
    my.setMaxCollectToRead(1L);
    Object toTreat = new Object();
    // With a limit of 1 the first object is accepted; the second is refused, sets the max flag and
    // is not stored.
    assertTrue(my.process(toTreat));
    assertFalse(my.process(toTreat));
    assertTrue(my.isMaxReached());
    assertEquals(1, my.getFiltredOperation().size());
  }
    
  @Override
  protected void setUp(){
    dbListener = mock(DBMapperListener.class);
    my = new CollectTableLineDBMapper(isSummarize){

      @Override
      public String getSQLExtraWhere() {
        return null;
      }

      @Override
      public String getSQLHeader() {
        return null;
      }

      @Override
      public String getSQLTrailer() {
        return null;
      }

      public Object map(ResultSet rs) {
        return null;
      }};
  }
  private void assertNbOfCollectionsReturnedIs(long expected){
    try {
      // Any reflection failure here fails the test instead of throwing.
      long nb = ((Long)AccessUtility.getField(my, new String[]{"m_maxCollectReadIs"})).longValue();
      assertEquals(expected,nb);
    } catch (Exception e) {
      fail();
    }
  }

}
