/*
 * Shared jMock base for tests of FinancialGroupingForViews subclasses. Construction captures the
 * exception handler that ApplicationContext currently holds and creates a mock of
 * IExceptionHandler. setUp installs the mock's proxy and tearDown puts the captured handler back,
 * so handler calls made during a test reach the mock. Subclasses must assign m_grouping, which the
 * two inherited tests call once with a null object and once with a non-currency object.
 */
package com.lordevik.tt.genSrv.Modules.Financial.Grouping.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.IExceptionHandler;
import com.lordevik.tt.genSrv.Modules.Financial.Grouping.FinancialGroupingForViews;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public abstract class FinancialGroupingForViewsTestAbstract<T extends FinancialGroupingForViews<?>> extends MockObjectTestCase {

   protected Mock m_exceptionHandlerMock;

   private IExceptionHandler m_exceptionHandlerSaved;

   /**
    * Never assigned here; a subclass must set it before the tests run, otherwise each inherited
    * test fails on a null reference.
    */
   protected T m_grouping;

   public FinancialGroupingForViewsTestAbstract() {
      super();
      try {
         ApplicationContext applicationContext = new ApplicationContext();
         // Reads the field named g_exceptionHandler once per test instance, before setUp replaces
         // the handler, so tearDown has the prior value to restore; any error here fails the test.
         m_exceptionHandlerSaved = (IExceptionHandler) AccessUtility.getField(applicationContext, new String[]{"g_exceptionHandler"});
      } catch (Exception e) {
         fail();
      }
      m_exceptionHandlerMock = mock(IExceptionHandler.class);
   }

   @Override
   protected void setUp() throws Exception {
      super.setUp();
      ApplicationContext.setExceptionHandler((IExceptionHandler) m_exceptionHandlerMock.proxy());
   }

   @Override
   protected void tearDown() throws Exception {
      ApplicationContext.setExceptionHandler(m_exceptionHandlerSaved);
      super.tearDown();
   }

   /**
    * Test {@link FinancialGroupingForViews#getAggrContent(String, Object)}
    * with Object = null
    */
   public void testGetAggrContentObjectNull() {
      final AggrDefaultContent content = m_grouping.getAggrContent("Label", null);
      assertNotNull(content);
      assertEquals("Label", content.getLabel());
   }

   /**
    * Test {@link FinancialGroupingForViews#getAggrContent(String, Object)}
    * with Object not a PKFCurrency
    */
   public void testGetAggrContentObjectNotPKFCurrency() {
      try {
         // An Integer is not a PKFCurrency, so the call must throw; fail() raises an
         // AssertionFailedError, which is an Error and so escapes the catch of Exception below.
         m_grouping.getAggrContent("Label", 1);
         fail();
      } catch (Exception ex) {
         assertEquals("obj must be a PKFCurrency", ex.getMessage());
      }
   }

}
