/*
 * Checks how AgentCollectsColumnFactory turns one CollectTableLine into table cell values and
 * footer totals. setUp first passes a one-device park tree to createDefaultPark and switches to
 * the test cache. It then fills a collect line with fixed values that the getter tests compare
 * against. The getters tested before setIngredient return null, and changes made to the line
 * afterwards are seen by getIdNumber and getPaymentType. The footer calculations take a
 * GenericTableModel, which buildModel builds over the single line only in the tests that need it.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.AgentCollectsColumnFactory;
import com.lordevik.tt.genSrv.Modules.Financial.CollectIdentifier;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CollectViewerPanel;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectStatusConstants;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Test the given AgentCollectsColumnFactory's behaviors
 */
public class AgentCollectsColumnFactoryTest extends ModuleAppletTestCase {

  private CollectTableLine m_collect;
  /**
   * Stays null except in tests that call buildModel, so calcCount and the null-collect amount test
   * run against a null model.
   */
  private GenericTableModel m_model;

  private AgentCollectsColumnFactory m_factory = null;    
  
  /**
   * Constructor.
   * @param f_test The name of the test.
   * @throws Exception 
   */
  public AgentCollectsColumnFactoryTest(String f_test) throws Exception {
    super(f_test);
  }

  /*
   * @see TestCase#setUp()
   */
  public void setUp() throws Exception{
    createDefaultPark(initDefaultTreeNode());
    useGlobalcache4Test();
    
    m_collect = new CollectTableLine();
    // 3 matches the m_id given to the F6 device in the tree built by initDefaultTreeNode.
    m_collect.setDeviceId(3);
    m_collect.setDevice(new F6Device());
    m_collect.setIdNumber(55);
    m_collect.setNumber(2L);
    // Stored as a BigInteger of 100; testGetAmount and testCalcTotalAmount expect the same 100
    // back through a CurrencyAmount in the default currency.
    m_collect.setAmount(new BigInteger("100"));
    m_collect.setCurrency(PKFCurrency.getDefaultInstance());
    // Being reconstituted with start number 1 makes getIdNumber return the four-argument
    // CollectIdentifier; testGetIdNumber later clears this flag to get the two-argument form.
    m_collect.setReconstituted(true);
    m_collect.setStateColor(Color.BLUE);
    m_collect.setReconstitutedStartCollectNumber(1);
    m_collect.setStatus(CollectStatusConstants.OK);
    // GregorianCalendar months are zero-based, so 6 is July; testGetCollectDate expects a PnDDate
    // built from the same calendar's milliseconds.
    m_collect.setCollectDate(new GregorianCalendar(2007, 6, 26));
    // testGetTypeOperation expects type 0 to display as the bundle text for optype.all.
    m_collect.setTypeOperation(0);
    m_collect.setPaymentMean(new PaymentMean(1));
    
    m_factory = new AgentCollectsColumnFactory();
  }

  /*
   * @see TestCase#tearDown()
   */
  public void tearDown(){
    resetAllMocks();
    m_model = null;
    m_factory = null;
  }

  /*
   * Test Methods
   */
  public void testAgentCollectsColumnFactory() throws Exception {
    assertEquals(Long.valueOf(0), m_factory.getNumberOfDisplayedCollect());
  }

  /**
   * Test method.
   */
  public void testGetColumnMethods(){
    // Sixteen column methods; only eight names are checked, for presence and not for position.
    assertEquals(16, m_factory.getColumnMethods().length);
    
    Set<String> columnMethods = 
      new HashSet<String>(Arrays.asList(m_factory.getColumnMethods()));
    assertTrue(columnMethods.contains("getStatus"));
    assertTrue(columnMethods.contains("getCollectDate"));
    assertTrue(columnMethods.contains("getIdNumber"));
    assertTrue(columnMethods.contains("getTypeOperation"));
    assertTrue(columnMethods.contains("getPaymentType"));
    assertTrue(columnMethods.contains("getNumber"));
    assertTrue(columnMethods.contains("getAmount"));
    assertTrue(columnMethods.contains("getTransactionNumberRange"));
  }
  
  /**
   * Test method.
   */
  public void testGetPreferredColumnMethods(){
    // The preferred columns are picked by position from getColumnMethods in the order 1, 4, 9, 10,
    // 11, 12, 14, 8, so index 8 comes last rather than in ascending place.
    assertEquals(8, m_factory.getPreferredColumnMethods().length);
    assertEquals(m_factory.getColumnMethods()[1], m_factory.getPreferredColumnMethods()[0]);
    assertEquals(m_factory.getColumnMethods()[4], m_factory.getPreferredColumnMethods()[1]);
    assertEquals(m_factory.getColumnMethods()[9], m_factory.getPreferredColumnMethods()[2]);
    assertEquals(m_factory.getColumnMethods()[10], m_factory.getPreferredColumnMethods()[3]);
    assertEquals(m_factory.getColumnMethods()[11], m_factory.getPreferredColumnMethods()[4]);
    assertEquals(m_factory.getColumnMethods()[12], m_factory.getPreferredColumnMethods()[5]);
    assertEquals(m_factory.getColumnMethods()[14], m_factory.getPreferredColumnMethods()[6]);
    assertEquals(m_factory.getColumnMethods()[8], m_factory.getPreferredColumnMethods()[7]);
  }
  
  /**
   * Test method.
   */
  public void testSetIngredient() throws Exception {
    m_factory.setIngredient(m_collect);
    assertEquals(m_collect, m_factory.getCollect());
    // The same line must also come back from getCollectTableLine, which is called reflectively
    // through AccessUtility.
    assertEquals(m_collect, AccessUtility.call(m_factory, "getCollectTableLine"));
  }
  
  /**
   * Test method.
   */
  public void testGetColumnFooterMethods(){
    // Every one of the sixteen columns has a null footer method.
    assertEquals(16, m_factory.getColumnFooterMethods().length);
    assertNull(m_factory.getColumnFooterMethods()[0]);
    assertNull(m_factory.getColumnFooterMethods()[1]);
    assertNull(m_factory.getColumnFooterMethods()[2]);
    assertNull(m_factory.getColumnFooterMethods()[3]);
    assertNull(m_factory.getColumnFooterMethods()[4]);
    assertNull(m_factory.getColumnFooterMethods()[5]);
    assertNull(m_factory.getColumnFooterMethods()[6]);
    assertNull(m_factory.getColumnFooterMethods()[7]);
    assertNull(m_factory.getColumnFooterMethods()[8]);
    assertNull(m_factory.getColumnFooterMethods()[9]);
    assertNull(m_factory.getColumnFooterMethods()[10]);
    assertNull(m_factory.getColumnFooterMethods()[11]);
    assertNull(m_factory.getColumnFooterMethods()[12]);
    assertNull(m_factory.getColumnFooterMethods()[13]);
    assertNull(m_factory.getColumnFooterMethods()[14]);
    assertNull(m_factory.getColumnFooterMethods()[15]);
  }
  
  /**
   * Test method.
   */
  public void testGetDevice() {
    assertNull(m_factory.getDevice());
    m_factory.setIngredient(m_collect);
    // The nulls in the expected text correspond to the bare F6Device set on the line, which has no
    // code or label, not to the labelled device in the tree.
    assertEquals("F6Device: -null (null)", m_factory.getDevice());  
  }
  
  /**
   * Test method.
   */
  public void testGetIdNumber(){
    assertNull(m_factory.getIdNumber());
    m_factory.setIngredient(m_collect);
    assertEquals(new CollectIdentifier(true, 55, 1, Color.BLUE), m_factory.getIdNumber());
    // The change is made on the same line object after setIngredient, and the next call already
    // returns the two-argument identifier without setting the ingredient again.
    m_collect.setReconstituted(false);
    assertEquals(new CollectIdentifier(55, Color.BLUE), m_factory.getIdNumber());
  }

  /**
   * Test method.
   */
  public void testGetNumber(){
    assertNull(m_factory.getNumber());
    m_factory.setIngredient(m_collect);
    assertEquals(Long.valueOf(2), m_factory.getNumber());
  }
  
  /**
   * Test method.
   */
  public void testGetAmount(){
    assertNull(m_factory.getAmount());
    m_factory.setIngredient(m_collect);
    // Only the amounts are compared: BigInteger 100 on the line against 100L in the expected
    // CurrencyAmount.
    assertEquals(new CurrencyAmount(PKFCurrency.getDefaultInstance(), 100L).getAmount(), m_factory.getAmount().getAmount());
  }

  /**
   * Test method.
   */
  public void testGetStatus(){
    m_factory.setIngredient(m_collect);
    // The expected icon comes from the status table entry for OK, rendered with the
    // CollectViewerPanel bundle for the COLLECTION type.
    assertEquals(
        Collect.STATUS_CTS.getStatus(CollectStatusConstants.OK).getIcon(
            new TranslatableBundle(CollectViewerPanel.class), 
            StatusObject.CollectType.COLLECTION),
        m_factory.getStatus());
  }

  /**
   * Test method.
   */
  public void testGetCollectDate(){
    assertNull(m_factory.getCollectDate());
    m_factory.setIngredient(m_collect);
    assertEquals(new PnDDate(new GregorianCalendar(2007, 6, 26).getTimeInMillis()), m_factory.getCollectDate());
  }
  
  /**
   * Test method.
   */
  public void testGetTypeOperation(){
    assertNull(m_factory.getTypeOperation());
    m_factory.setIngredient(m_collect);
    assertEquals(new TranslatableBundle(FinancialModuleApplet.class).getMessage("optype.all"), m_factory.getTypeOperation());
  }
  
  /**
   * Test method.
   */
  public void testGetPaymentType(){
    m_factory.setIngredient(m_collect);
    assertEquals(new PaymentMean(1), m_factory.getPaymentType());
    PaymentMean paymentMean = new PaymentMean(4);
    m_collect.setPaymentMean(paymentMean);
    assertEquals(paymentMean, m_factory.getPaymentType());
  }
  
  /**
   * Test method.
   */
  public void testCalcCount(){
    m_factory.setNumberOfDisplayedCollect(2L);
    // The model is null here; the result is the displayed count 2 wrapped in brackets.
    assertEquals("[2]", m_factory.calcCount(m_model, Integer.valueOf(10)));
  }

  /**
   * Test method.
   */
  public void testCalcTotalNumber(){
    buildModel();
    // The user profile shows only column 13, and over the single line, whose number is 2, the
    // total number comes out as 2.
    m_model.setColumnViewUserProfile(new ColumnViewUserProfile(new String[] {m_factory.getColumnMethods()[13]}));
    assertEquals(Long.valueOf(2), m_factory.calcTotalNumber(m_model, Integer.valueOf(0)));
  }

  /**
   * Test method.
   */
  public void testCalcTotalAmountNullCollect(){
    // Without buildModel the model is null, and the expected total is a zero amount in the default
    // currency, compared through toString.
    assertEquals(
        new CurrencyAmount(PKFCurrency.getDefaultInstance(), 0L).toString(), 
        m_factory.calcTotalAmount(m_model, Integer.valueOf(0)).toString());
  }

  /**
   * Test method.
   */
  public void testCalcTotalAmount(){
    buildModel();
    // With only column 14 shown, the total over the one line equals its amount of 100.
    m_model.setColumnViewUserProfile(new ColumnViewUserProfile(new String[] {m_factory.getColumnMethods()[14]}));
    assertEquals(new CurrencyAmount(PKFCurrency.getDefaultInstance(), 100L).getAmount(), 
        m_factory.calcTotalAmount(m_model, Integer.valueOf(0)).getAmount());
  }

  /**
   * Test method.
   */
  public void testDisplayedCollectNumber(){
    m_factory.setNumberOfDisplayedCollect(1L);
    assertEquals(Long.valueOf(1), m_factory.getNumberOfDisplayedCollect());
  }
  
  /**
   * Init the device hierarchy
   *  Root ->Park -> F6-1 
   *
   * @return The default tree
   * @throws Exception
   */
  private DefaultTreeNode initDefaultTreeNode() throws Exception {
    // Ids are written straight into each node's m_id field through AccessUtility: 1, 2 and 3 for
    // root, park and device.
    final Root root = new Root();
    root.setCode("1");
    root.setLabel("ROOT");
    AccessUtility.setField(root, "1", "m_id");
    final DefaultTreeNode r = new DefaultTreeNode(root);
    r.setNodeGroupDesc("PARK");
    
    final Park park = new Park();
    park.setCode("1");
    park.setLabel("Park-1");
    AccessUtility.setField(park, "2", "m_id");
    final DefaultTreeNode p = new DefaultTreeNode(park);
    
    final Device f6 = new F6Device();
    f6.setCode("1");
    f6.setLabel("F6-1");
    AccessUtility.setField(f6, "3", "m_id");
    // Links the root to the park and the park to the device, giving a three-level tree with one
    // node per level.
    r.add(p);
    p.add(new DefaultTreeNode(f6));
    
    return r;
  }
  
  private void buildModel() {
    // The factory supplies the model's columns; tests must call buildModel before
    // setColumnViewUserProfile, because that method is called on m_model.
    m_model = new GenericTableModel(m_factory, null);
    m_model.setTranslatableBundle(
        new TranslatableBundle(FinancialModuleApplet.class), null);
    Collection<CollectTableLine> collects = new ArrayList<CollectTableLine>();
    collects.add(m_collect);
    // Loads the one collect line, so each footer total is computed over a single row.
    m_model.updateElements(collects);
  }
}
