/*
 * Integration tests that insert parking sales through m_financialServerTest.insertSales, which
 * comes from TaskTestAbstract, and read them back with DBSale.load to check how each field is
 * stored and mapped. Each public test calls a private init method that builds a Device, optional
 * Product objects and a Sale, then inserts a list of sales. The test then loads a record by the id
 * from getIncrement and asserts on the sale, its payment channels and its products. The static
 * counter is shared by every test in the JVM, so the loaded ids depend on how many times
 * getIncrement has run.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.File;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class test of DBFinancialSever class.
 */
public class DBFinancialServer2Test extends TaskTestAbstract {

   private static final int PND_SALE_ID_MAX = 46511;
   private static final int PND_SALE_ID_1 = 45827;
   private static final int PND_SALE_ID_3 = 46510;
   private static final int PND_SALE_ID_4 = 45963;

   private static final int CHRONO_ID_MAX = 98156;
   private static final int CHRONO_ID_3 = 97611;
   private static final int CHRONO_ID_2 = 98155;
   private static final int CHRONO_ID_4 = 97500;

   private static final int BATCH_ID_MAX = 99859;
   private static final int BATCH_ID_1 = 99311;
   private static final int BATCH_ID_2 = 14294;
   private static final int BATCH_ID_4 = 99858;

   /**
    * Passed to the Sale constructor; the loaded sale returns them as getChronoId and getPndSaleId.
    */
   private static final Integer MASTER_ID = Integer.valueOf(22);
   private static final Integer TRANSACTION_ID = Integer.valueOf(25);
   private static final String DEVICE_NSQUARE_CODE = "9001";
   private static final String DEVICE_NSQUARE_ID = "9000";
   private static final String DEVICE_NSQUARE_LABEL = "NSQUARE 9000-9001";
   private static final String CURRENCY_TRANSACTION = "EUR";
   /**
    * END_CODE_VALID goes with valid sales and END_CODE_NON_VALID with the minimal invalid sale;
    * both come back unchanged as getErrorStatus.
    */
   private static final Integer END_CODE_VALID = Integer.valueOf(1);
   private static final Integer END_CODE_NON_VALID = Integer.valueOf(18);
   /**
    * Together with AMOUNT_PRODUCT this sets the expected over-payment product: 12345678 - 12345 =
    * 12333333.
    */
   private static final Integer TOTAL_PAID_AMOUNT = Integer.valueOf(12345678);
   private static final Integer PRODUCT_ID = Integer.valueOf(12);
   private static final String TARIF_NAME = "TARIF NAME";
   private static final Integer AMOUNT_PRODUCT = Integer.valueOf(12345);
   private static final Integer USER_TYPE = Integer.valueOf(1);
   /**
    * Both constants take the ISO code of the default PKFCurrency instance, so they always hold the
    * same value.
    */
   private static final String CURRENCY_PRODUCT = PKFCurrency.getDefaultInstance().getIsoCode();
   private static final String CURRENCY_UNKNOW = PKFCurrency.getDefaultInstance().getIsoCode();

   private static final String DEVICE_CODE = "5";

   private static final int PARK = 98;

   private static final int PND_COL_ID_MAX = 84194;
   private static final int PND_COL_ID_1 = 84140;
   private static final int PND_COL_ID_2 = 83971;

   private static final String SELECT_FOR_COLLECT = "SELECT  DISTINCT PKF_FS_COLLECT_COINS.COLLECT_ID FROM PKF_FS_COLLECT_COINS,PKF_FS_COLLECT WHERE (PKF_FS_COLLECT_COINS.COLLECT_ID=PKF_FS_COLLECT.COLLECT_ID) AND (PKF_FS_COLLECT.COLLECT_NUMBER=1)";

   private static final int COLLECT_ID = 3;

   private static final int KEY_ID = 9;

   /**
    * Set by setUp from the default query executor, so restoreOriginalDbConnection can put it back
    * later.
    */
   private Connection          m_originaldbConnection= null;
   private Device              m_device;
   /**
    * Directory named toto under java.io.tmpdir, emptied and removed before and after each test.
    */
   private String              m_tempPath = System.getProperty( "java.io.tmpdir" ) + File.separator + "toto";

   private Sale                m_sale;

   /**
    * Static, so the value survives across test instances in one JVM, and each call changes it for
    * later loads.
    */
   private static int m_increment = 0;
   public Integer getIncrement()
   {
      // Pre-increment, so the first call returns 1, the next 2, and so on.
      m_increment++;
      return m_increment;
   }

/**
 * Tests the insertion methods of class DBFinancialServer.
 *
 * @param p_name
 *           The name of the test
 * @throws Exception
 *            When an exception occured.
 */
   public DBFinancialServer2Test( final String p_name) throws Exception
   {
      // The name is only passed on to TaskTestAbstract.
      super( p_name);
   }

   /**
    * Perform pre-test initialization. The reference to the data base connection
    * is saved and the temporary directory is cleaned.
    *
    * @throws Exception
    *            if the initialization fails for some unexpected reason.
    */
   @Override
   protected void setUp() throws Exception {
      // Runs before the connection is read, because m_financialServerTest is provided by the
      // parent class.
      super.setUp();
      saveOriginalDbConnection();
      // Sets up an F7 device with an empty code and id and label "111"; the tests below build
      // their own devices instead.
      m_device= new F7Device();
      m_device.setCode("");
      m_device.setId("111");
      m_device.setLabel("111");

      cleanTempDirectory();
      }

   private void saveOriginalDbConnection() {
         // Keeps a reference to the live Connection held by the default query executor.
         m_originaldbConnection= m_financialServerTest.getDb().getDefaultQueryExecutor().getConnection();
   }

   private void restoreOriginalDbConnection() throws Exception {

      // Uses reflection to write the saved connection back into the executor's field named
      // m_connection.
      AccessUtility.setField(m_financialServerTest.getDb().getDefaultQueryExecutor(),
         m_originaldbConnection,
         new String[] {"m_connection"} );
   }

   /**
    * Removes only the entries directly inside the directory and then the directory itself; the
    * boolean results of delete are not checked.
    */
   private void cleanTempDirectory(){
      final File f = new File(m_tempPath);
      if(f.exists()){
         // listFiles is only reached when the path exists; if it exists as a plain file, listFiles
         // returns null and this loop throws.
         for(File spool: f.listFiles()){
            spool.delete();
         }
         f.delete();
      }
   }

   /**
    * Perform post-test clean up. It is the responsibility of the test implementor
    * to ensure that any test does not result in a failed check on a data base
    * state if a previous test has occured.
    *
    * @throws Exception
    *            if the clean up fails.
    * @see TestCase#tearDown()
    */
   @Override
   protected void tearDown() throws Exception
   {
      // The parent tearDown runs first and the temporary directory is cleaned afterwards.
      super.tearDown();
      cleanTempDirectory();
   }

   /**************************************************************************/
   /** DB floting methods *******************************/
   /**************************************************************************/

 

   private String simpleUpdate()
   {
      // Sets collect_id to 0 only on rows where it is already 0, so no stored value changes.
      return "update pkf_fs_collect set collect_id=0 where collect_id=0";
   }


   /**************************************************************************/
   /** test insert sales *******************************/
   /**************************************************************************/


   /**
    * Initialize and insert a sale without payment.
    * @throws StorableException
    */
   private void initSaleNoPaiement() throws StorableException{
      
      // Uses an F7 device with code "5" and id "1".
      final Device device = new F7Device();
      device.setCode("5");
      device.setId("1");
      device.setLabel(DEVICE_NSQUARE_LABEL);
      
      // The product starts 10 ms before the sale date and ends on it; the test checks this 10 ms
      // gap after reloading.
      final Timestamp date = new Timestamp(new Date().getTime());
      // In this overload the second argument, PRODUCT_ID, comes back as getProductIndex, while
      // getProductId stays null.
      Product product= new Product(Product.ProductType.PARKING_TICKET,
         PRODUCT_ID,
         new Date(date.getTime()-10),
         date,
         TARIF_NAME,
         null,
         AMOUNT_PRODUCT,
         null,
         null,
         USER_TYPE,
         null,
         null,
         null,
         PKFCurrency.getInstance(CURRENCY_PRODUCT),
         null,
         null, null, null, "PND", null,null,null);
      final List<Product> products= new  ArrayList<Product>();
      products.add(product);
      
      // Arguments in order: device, MASTER_ID, TRANSACTION_ID, date, products, null, "EUR", null,
      // END_CODE_VALID, TOTAL_PAID_AMOUNT, then duration 1, which the test reads back with
      // getDuration, and valid set to true.
      m_sale= new Sale(
         device,
         MASTER_ID,
         TRANSACTION_ID,
         date,
         products,
         null,
         "EUR",
         null,
         END_CODE_VALID,
         TOTAL_PAID_AMOUNT,
         Integer.valueOf(1),
         true,
         "toto", "0600000000", "iphone");
         List<Sale> listsale = new ArrayList<>();
         listsale.add(m_sale);

      // Inserts a one-element list; any StorableException goes straight to the calling test.
      m_financialServerTest.insertSales(listsale);
   }
   
   /**
    * Test insertion of nsquare sale on no paiement.
    * @throws Exception
    */
   public void testInsertTransactionsNSQUARE() throws Exception {
      // Loads the record whose id is the next counter value; this works only if it matches the id
      // the insert just produced.
      initSaleNoPaiement();

      //check if mapper is ok.
      final Sale sale = (Sale)DBSale.getInstance().load( getIncrement(), m_financialServerTest);
      assertNull(sale.getBatchId());
      assertEquals(Integer.valueOf(1), sale.getDuration());
      assertEquals(MASTER_ID, sale.getChronoId());
      assertEquals(TRANSACTION_ID, sale.getPndSaleId());
      assertTrue(sale.getPayments().getCardPayments().isEmpty());
      assertTrue(sale.getPayments().getCoinsChannels().isEmpty());
      assertTrue(sale.getPayments().getCheckChannels().isEmpty());
      assertTrue(sale.getPayments().getFreeTimeChannels().isEmpty());
      assertTrue(sale.getPayments().getNotesChannels().isEmpty());
      // Only one product was inserted, yet two come back; the extra one has type OVER_PAYMENT.
      assertEquals(2, sale.getProductsList().size());
      boolean hasOverpayment = false;
      for (final Product product : sale.getProductsList()) {
         if (product.getProductType().equals(Product.ProductType.OVER_PAYMENT)){
            hasOverpayment = true;
            // The over-payment amount is the paid total minus the ticket price: 12345678 - 12345 =
            // 12333333.
            assertEquals(TOTAL_PAID_AMOUNT.intValue()-AMOUNT_PRODUCT.intValue(),product.getAmount().intValue());
         }
      }
      assertTrue("Miss overpayment",hasOverpayment);
      assertEquals("EUR", sale.getCurrency().getIsoCode());
      assertNull(sale.getErrorContext());
      assertEquals(END_CODE_VALID,sale.getErrorStatus());
      assertTrue(sale.getValid());
      assertEquals(TOTAL_PAID_AMOUNT,sale.getTotal_paid_amount());
      
      // If several PARKING_TICKET products exist, the last one wins; if none exists, product stays
      // null and the next assertion throws a NullPointerException.
      Product product = null;
      for (final Product productTmp : sale.getProductsList()) {
         if (productTmp.getProductType().equals(Product.ProductType.PARKING_TICKET)){
            product=productTmp;
         }
      }
      assertNull(product.getAlphanumId());
      // The constructor placed PRODUCT_ID in the product index, so the product id reads back as
      // null.
      assertEquals(null, product.getProductId());
      assertEquals(PRODUCT_ID,product.getProductIndex());
      assertEquals(TARIF_NAME, product.getTarif());
      // Checks that the 10 ms gap between start and end set in initSaleNoPaiement survives
      // storage.
      assertEquals(product.getStartDate().getTime(), product.getEndDate().getTime()-10);
      assertNull(product.getPbsInitialStartingDate());
      assertEquals(AMOUNT_PRODUCT, product.getAmount());
      assertNull(product.getFreeDuration());
      assertNull(product.getPaidDuration());
      assertEquals(USER_TYPE, product.getUser());
      assertNull(product.getCustom());
      assertNull(product.getPbsExtensionCode());
      assertNull(product.getPlate());
      assertNull(product.getSubscriberId());
      assertEquals(CURRENCY_PRODUCT, product.getCurrency().getIsoCode());
   }
   
   /**
    * Insert the same sale twice in one call.
    * @throws StorableException
    */
   private void initTwoIdentical() throws StorableException{
      
      // Builds the same sale as initSaleNoPaiement, except that it uses a plain Date and a
      // duration of 456.
      final Device device = new F7Device();
      device.setCode("5");
      device.setId("1");
      device.setLabel(DEVICE_NSQUARE_LABEL);
      
      final Date date = new Date();
      Product product= new Product(Product.ProductType.PARKING_TICKET,
         PRODUCT_ID,
         new Date(date.getTime()-10),
         date,
         TARIF_NAME,
         null,
         AMOUNT_PRODUCT,
         null,
         null,
         USER_TYPE,
         null,
         null,
         null,
         PKFCurrency.getInstance(CURRENCY_PRODUCT),
         null,
         null, null, null, "PND", null,null,null);
      final List<Product> products= new  ArrayList<Product>();
      products.add(product);
      
      // Duration 456 sets this sale apart, so the reload can confirm which insert it reads.
      m_sale= new Sale(
         device,
         MASTER_ID,
         TRANSACTION_ID,
         date,
         products,
         null,
         "EUR",
         null,
         END_CODE_VALID,
         TOTAL_PAID_AMOUNT,
         Integer.valueOf(456),
         true,
         "toto", "0600000000", "iphone");
         // The same Sale object is added twice, so one insertSales call receives two identical
         // entries.
         List<Sale> listsale = new ArrayList<>();
         listsale.add(m_sale);
         listsale.add(m_sale);
      m_financialServerTest.insertSales(listsale);

   }
   
   
   /**
    * Test insertion of two identical sales: an exception is expected and the
    * first sale is stored.
    * @throws Exception
    */
   public void testInserttwoidenticalTransaction() throws Exception {
	  // Only StorableException is caught; any other exception from initTwoIdentical fails the
	  // test.
	  Exception exception = null;
	  try{
		  this.initTwoIdentical();
	  }catch(StorableException e){
		  exception = e;
	  }
      // The exception must be thrown; because only StorableException is caught, the instanceof
      // check holds whenever it is non-null.
      assertNotNull(exception);
      assertTrue(exception instanceof StorableException);
      // One getIncrement call gives the id of the first stored copy, which is then loaded.
      final Integer id = getIncrement();
      
      final Sale sale = (Sale)DBSale.getInstance().load( id, m_financialServerTest);
      assertNull(sale.getBatchId());
      // Duration 456 shows that the loaded record comes from initTwoIdentical and not from another
      // test.
      assertEquals(Integer.valueOf(456), sale.getDuration());
      assertEquals(MASTER_ID, sale.getChronoId());
      assertEquals(TRANSACTION_ID, sale.getPndSaleId());
      assertTrue(sale.getPayments().getCardPayments().isEmpty());
      assertTrue(sale.getPayments().getCoinsChannels().isEmpty());
      assertTrue(sale.getPayments().getCheckChannels().isEmpty());
      assertTrue(sale.getPayments().getFreeTimeChannels().isEmpty());
      assertTrue(sale.getPayments().getNotesChannels().isEmpty());
      assertEquals(2, sale.getProductsList().size());
      boolean hasOverpayment = false;
      for (final Product product : sale.getProductsList()) {
         if (product.getProductType().equals(Product.ProductType.OVER_PAYMENT)){
            hasOverpayment = true;
            assertEquals(TOTAL_PAID_AMOUNT.intValue()-AMOUNT_PRODUCT.intValue(),product.getAmount().intValue());
         }
      }
      assertTrue("Miss overpayment",hasOverpayment);
      assertEquals("EUR", sale.getCurrency().getIsoCode());
      assertNull(sale.getErrorContext());
      assertEquals(END_CODE_VALID,sale.getErrorStatus());
      assertTrue(sale.getValid());
      assertEquals(TOTAL_PAID_AMOUNT,sale.getTotal_paid_amount());
      
      Product product = null;
      for (final Product productTmp : sale.getProductsList()) {
         if (productTmp.getProductType().equals(Product.ProductType.PARKING_TICKET)){
            product=productTmp;
         }
      }
      assertNull(product.getAlphanumId());
      assertEquals(null, product.getProductId());
      assertEquals(PRODUCT_ID,product.getProductIndex());
      assertEquals(TARIF_NAME, product.getTarif());
      assertEquals(product.getStartDate().getTime(), product.getEndDate().getTime()-10);
      assertNull(product.getPbsInitialStartingDate());
      assertEquals(AMOUNT_PRODUCT, product.getAmount());
      assertNull(product.getFreeDuration());
      assertNull(product.getPaidDuration());
      assertEquals(USER_TYPE, product.getUser());
      assertNull(product.getCustom());
      assertNull(product.getPbsExtensionCode());
      assertNull(product.getPlate());
      assertNull(product.getSubscriberId());
      assertEquals(CURRENCY_PRODUCT, product.getCurrency().getIsoCode());
      // Advances the shared counter once more, so the next load in this JVM uses an id two above
      // the one loaded here.
      getIncrement();

   }

   /**
    * Initialize a minimal sale with minimum values.
    * @throws Exception
    */
   private void initSaleMinimal() throws Exception{
      // Uses NSquareDevice with its code "9001", id "9000" and label from the constants.
      final Device device = new NSquareDevice();
      device.setCode(DEVICE_NSQUARE_CODE);
      device.setId(DEVICE_NSQUARE_ID);
      device.setLabel(DEVICE_NSQUARE_LABEL);
      
      final Timestamp date = new Timestamp(new Date().getTime());
      // Products, currency, total paid and duration are all null, the end code is
      // END_CODE_NON_VALID and valid is false.
      m_sale= new Sale(
         device,
         MASTER_ID,
         TRANSACTION_ID,
         date,
         null,
         null,
         null,
         null,
         END_CODE_NON_VALID,
         null,
         null,
         false,
         null, null, null);
         // Inserted alone in a one-element list, like the other init methods.
         List<Sale> listsale = new ArrayList<>();
         listsale.add(m_sale);
      m_financialServerTest.insertSales(listsale);

   }
   /**
    * Test insertion of a minimal nsquare sale.
    * @throws Exception
    */
   public void testInsertMinimalTransactionsNSQUARE() throws Exception {
      // The loaded id comes from getIncrement, as in the other tests.
      initSaleMinimal();

      //check if mapper is ok.
      final Sale sale = (Sale)DBSale.getInstance().load( getIncrement(), m_financialServerTest);
      assertNull(sale.getBatchId());
      assertNull(sale.getDuration());
      assertEquals(sale.getChronoId(), MASTER_ID);
      assertEquals(sale.getPndSaleId(), TRANSACTION_ID);
      assertTrue(sale.getPayments().getCardPayments().isEmpty());
      assertTrue(sale.getPayments().getCoinsChannels().isEmpty());
      assertTrue(sale.getPayments().getCheckChannels().isEmpty());
      assertTrue(sale.getPayments().getFreeTimeChannels().isEmpty());
      assertTrue(sale.getPayments().getNotesChannels().isEmpty());
      // A null product list is read back as an empty list, not null.
      assertTrue(sale.getProductsList().isEmpty());
      // No currency was given, yet the loaded sale reports the default PKFCurrency ISO code.
      assertEquals(sale.getCurrency().getIsoCode(), CURRENCY_UNKNOW);
      assertNull(sale.getErrorContext());
      assertEquals(sale.getErrorStatus(), END_CODE_NON_VALID);
      assertFalse(sale.getValid());
      // A null total paid amount is stored and read back as null.
      assertNull(sale.getTotal_paid_amount());
      
      
   }

   
   /**
    * Initialize a minimal sale with a product with minimum values.
    * @throws Exception
    */
   private void initSaleWithProductMinimal() throws Exception{
      // Same NSquare device as initSaleMinimal.
      final Device device = new NSquareDevice();
      device.setCode(DEVICE_NSQUARE_CODE);
      device.setId(DEVICE_NSQUARE_ID);
      device.setLabel(DEVICE_NSQUARE_LABEL);
      
      final Timestamp date = new Timestamp(new Date().getTime());
      // This overload takes 25 arguments: PRODUCT_ID is third and comes back as getProductId, and
      // the currency is passed as the ISO code string CURRENCY_PRODUCT.
      Product product= new Product(Product.ProductType.PARKING_TICKET,
         null,
         PRODUCT_ID,
         null,
         null,
         null,
         null,
         null,
         AMOUNT_PRODUCT,
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         null, CURRENCY_PRODUCT, null,null, null,null,null,null,null);
      final List<Product> products= new  ArrayList<Product>();
      products.add(product);
      
      // Duration is null here, and the test checks that it reloads as null.
      m_sale= new Sale(
         device,
         MASTER_ID,
         TRANSACTION_ID,
         date,
         products,
         null,
         "EUR",
         null,
         END_CODE_VALID,
         TOTAL_PAID_AMOUNT,
         null,
         true,
         "toto", "0600000000", "iphone");
         List<Sale> listsale = new ArrayList<>();
         listsale.add(m_sale);
         m_financialServerTest.insertSales(listsale);
        

   }

   /**
    * Test insertion of minimal sale with a minimal product for nsquare.
    * @throws Exception
    */
   public void testInsertSaleWithProductMinimalNSQUARE() throws Exception {
      // Inserts the sale whose only product has minimal fields, then loads it by the next counter
      // id.
      initSaleWithProductMinimal();

      //check if mapper is ok.
      final Sale sale = (Sale)DBSale.getInstance().load( getIncrement(), m_financialServerTest);
      assertNull(sale.getBatchId());
      assertNull(sale.getDuration());
      assertEquals(sale.getChronoId(), MASTER_ID);
      assertEquals(sale.getPndSaleId(), TRANSACTION_ID);
      assertTrue(sale.getPayments().getCardPayments().isEmpty());
      assertTrue(sale.getPayments().getCoinsChannels().isEmpty());
      assertTrue(sale.getPayments().getCheckChannels().isEmpty());
      assertTrue(sale.getPayments().getFreeTimeChannels().isEmpty());
      assertTrue(sale.getPayments().getNotesChannels().isEmpty());
      // Only non-emptiness is asserted; the product count is not checked.
      assertFalse(sale.getProductsList().isEmpty());
      assertEquals(sale.getCurrency().getIsoCode(), "EUR");
      assertNull(sale.getErrorContext());
      assertEquals(sale.getErrorStatus(), END_CODE_VALID);
      assertTrue(sale.getValid());
      assertEquals(sale.getTotal_paid_amount(),TOTAL_PAID_AMOUNT);
      // The first loaded product is taken as the ticket, and the next assertions check its type.
      final Product product = sale.getProductsList().get(0);
      assertNull(product.getAlphanumId());
      // PARKING_TICKET maps to the stored value 0.
      assertEquals(product.getProductType().val(), Integer.valueOf(0));
      assertEquals(product.getProductType().name(), "PARKING_TICKET");
      // Unlike testInsertTransactionsNSQUARE, PRODUCT_ID comes back here as the product id,
      // because it was passed to the other constructor.
      assertEquals(product.getProductId(), PRODUCT_ID);
      assertNull(product.getTarif());
      assertNull(product.getStartDate());
      assertNull(product.getEndDate());
      assertNull(product.getPbsInitialStartingDate());
      assertEquals(product.getAmount(), AMOUNT_PRODUCT);
      assertNull(product.getFreeDuration());
      assertNull(product.getPaidDuration());
      // No user type was given, and it reads back as -1, not null.
      assertEquals(-1,product.getUser().intValue());
      assertNull(product.getCustom());
      assertNull(product.getPbsExtensionCode());
      assertNull(product.getPlate());
      assertNull(product.getSubscriberId());
      assertEquals(product.getCurrency().getIsoCode(), CURRENCY_PRODUCT);
      
      
   }

}
