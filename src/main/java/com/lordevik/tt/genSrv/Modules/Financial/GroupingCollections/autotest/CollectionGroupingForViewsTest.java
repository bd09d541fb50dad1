/*
 * Concrete test of CollectionGroupingForViews on top of the abstract grouping test, using a
 * _ForTestMasterPane and null for the other two constructor arguments. Its setUp and tearDown
 * replace the base versions without calling them, so the base's mock exception handler is not
 * installed for these tests. It checks that getAggrContent and implGetAggrContent both return an
 * AggrCollectContent whose average amount carries the given currency, or the default currency when
 * none is passed.
 */
package com.lordevik.tt.genSrv.Modules.Financial.GroupingCollections.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest._ForTestMasterPane;
import com.lordevik.tt.genSrv.Modules.Financial.Grouping.autotest.FinancialGroupingForViewsTestAbstract;
import com.lordevik.tt.genSrv.Modules.Financial.GroupingCollections.AggrCollectContent;
import com.lordevik.tt.genSrv.Modules.Financial.GroupingCollections.CollectionGroupingForViews;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

public class CollectionGroupingForViewsTest
      extends FinancialGroupingForViewsTestAbstract<CollectionGroupingForViews<?>> {

   private static final String LABEL = "Collection";

   /**
    * Created for each test in setUp and released with exit() in tearDown.
    */
   _ForTestMasterPane m_masterPanel;

   /**
    * {@inheritDoc}
    */
   @Override
   public void setUp()
   {
      m_masterPanel = new _ForTestMasterPane();
      m_grouping = new CollectionGroupingForViews(m_masterPanel, null, null);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void tearDown()
   {
      m_masterPanel.exit();
      m_grouping = null;
   }

   /**
    * Test {@link CollectionGroupingForViews#getAggrContent(String, Object)}
    * with Object = null
    */
   public void testGetAggrContentNullPKFCurrency() {
      final AggrDefaultContent content = ((CollectionGroupingForViews) m_grouping).getAggrContent(LABEL, null);
      assertTrue(content instanceof AggrCollectContent);
      assertEquals(LABEL, content.getLabel());
      // With a null object the test expects the average amount to fall back to
      // PKFCurrency.getDefaultInstance().
      assertEquals(PKFCurrency.getDefaultInstance(), ((AggrCollectContent) content).getAmountAverage().getCurrency());
   }

   /**
    * Test {@link CollectionGroupingForViews#implGetAggrContent(String, Object)}
    */
   public void testImplGetAggrContentObjectPKFCurrency() {
      // Passing an explicit currency must carry that same currency into the average amount.
      final AggrDefaultContent content = ((CollectionGroupingForViews) m_grouping).implGetAggrContent(LABEL, PKFCurrency.getInstance(24));
      assertTrue(content instanceof AggrCollectContent);
      assertEquals(LABEL, content.getLabel());
      assertEquals(PKFCurrency.getInstance(24), ((AggrCollectContent) content).getAmountAverage().getCurrency());
   }

}
