/*
 * Round-trip test for TBasedFileMapper. testObjects2Normal builds an in-memory TBasedFile holding
 * one batch with one Sale, which carries one parking product, one card payment and coin and note
 * channel payments. It hands that file, a .cdr resource and the device id to the inherited
 * runTestIdlEntitiesToObjToIdlEntities. compareObjects overrides the base class's comparison hook:
 * it walks the first batch and its first record of each side and asserts equality field by field.
 * It takes one path for a Sale record and another for a collection record.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionChannel;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionRecord;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFile;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedManagementFields;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedFileMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Test TransactionTbasedMapper.
 */
public class TransactionTbasedMapperTest extends MapperTestAbstract {

  /** Fixed date used in this test.*/
  private static final Timestamp FIXED_DATE_4 = new Timestamp(new GregorianCalendar(2012, 11, 5, 10, 35, 12)
      .getTimeInMillis());

  /** Fixed date used in this test.*/
  private static final Timestamp FIXED_DATE_3 = new Timestamp(new GregorianCalendar(2012, 11, 5, 9, 35, 12)
      .getTimeInMillis());

  /** Fixed date used in this test.*/
  private static final Timestamp FIXED_DATE_2 = new Timestamp(new GregorianCalendar(2012, 11, 5, 9, 25, 12)
      .getTimeInMillis());

  /** Fixed date used in this test.*/
  private static final Timestamp FIXED_DATE_1 = new Timestamp(new GregorianCalendar(2012, 11, 5, 8, 25, 12)
      .getTimeInMillis());

  /**
   * Constructor.
   * @param arg0 arg0.
   * @throws Exception Exception.
   */
  public TransactionTbasedMapperTest(final String arg0) throws Exception {
    // The IDL repository id passed to the base class is the same string given to the TBasedFile at
    // the end of testObjects2Normal, so the file built there carries the type this test is
    // registered for.
    super(arg0, "IDL:TB/FileTB_t:1.12", TBasedFileMapper.class);
  }

  /**
   * Test normal files.
   */
  public void testObjects2Normal() throws Exception {

    // The device id repeats cityNumber 1111 and pndCode 11 used below for the batch and the sale,
    // and is passed again to the round-trip call, so every place that names the device agrees.
    final F7DeviceId deviceId = new F7DeviceId("h1", 1111, "11");
    // Batch.
    final Date openDate = FIXED_DATE_1;
    // Open and close dates are both FIXED_DATE_1 (08:25:12), so the batch spans zero time and
    // either date can be compared exactly.
    final Date closeDate = FIXED_DATE_1;
    // Duration is the batch closing reason that compareTBasedBatchObjects checks after the round
    // trip.
    final TBasedBatch.TBasedClosingReason closingReason = TBasedBatch.TBasedClosingReason.Duration;
    final int batchId = 1;
    final int cityNumber = 1111;
    final int pndCode = 11;
    final int status = 1;
    final Date transDate = FIXED_DATE_1;
    // transcounter 2 and chronoId 1 are boxed because the Sale constructor takes them as Integer
    // objects.
    final Integer transcounter = Integer.valueOf(2);
    final Integer chronoId = Integer.valueOf(1);
    // Sale.
    // Products.
    final Product.ProductType productType = Product.ProductType.PARKING_TICKET;
    final Integer productIndex = Integer.valueOf(123);
    // The product runs from FIXED_DATE_2 (09:25:12) to FIXED_DATE_3 (09:35:12), ten minutes apart,
    // while pbsInitialStartingDate uses FIXED_DATE_4 (10:35:12), so each date field carries a
    // distinct value that a mix-up would expose.
    final Date startDate = FIXED_DATE_2;
    final Date endDate = FIXED_DATE_3;
    final String tarif = new String("Ppml");
    final Date pbsInitialStartingDate = FIXED_DATE_4;
    final Integer amount = Integer.valueOf(1000);
    // paidDuration 10 and freeDuration 20 are kept different, so swapping the two fields in the
    // mapping would fail compareProductObjects.
    final Integer paidDuration = Integer.valueOf(10);
    final Integer freeDuration = Integer.valueOf(20);
    final Integer user = Integer.valueOf(1);
    final String plate = new String("plate");
    // The place is given three ways: as the string "12", as a null placeStr and as the number 12.
    // All of them reach the Product constructor in separate argument positions.
    final String place = new String("12");
    final String placeStr = null;
    final Integer placeNum = Integer.valueOf(12);
    final Integer pbsExtensionCode = Integer.valueOf(432);
    final PKFCurrency serverCurrency = null;
    final String alphanumId = "alphanumId";
    final String custom = null;
    final Integer depositNumber = Integer.valueOf(234);
    final String origin = new String("origin");
    final String pstatus = new String("OK");
    final Integer productId = Integer.valueOf(12345);
    final int parkcode = 1111;
    final int depositeNumDevice = 345;
    final List<Product> products = new ArrayList<Product>();
    // Argument order matters here: placeStr and placeNum come after depositeNumDevice rather than
    // next to place, and the last argument is null.
    final Product product = new Product(productType, productIndex, startDate, endDate, tarif, pbsInitialStartingDate, amount,
        paidDuration, freeDuration, user, plate, place, pbsExtensionCode, serverCurrency, alphanumId, custom, depositNumber,
        origin, pstatus, productId, parkcode, depositeNumDevice, placeStr, placeNum, null);
    products.add(product);
    // Payments.
    // Card Payments.
    final List<CardPayment> cardPayments = new ArrayList<CardPayment>();
    // 0xFFFFFFFFL has all 32 low bits set (4294967295). The L suffix keeps it a long; as an int
    // literal it would be -1.
    final Long cadBankId = Long.valueOf(0xFFFFFFFFL);
    final CardTypeParams cardType = new CardTypeParams(0, 114, null);
    final PKFCurrency paidCurrency = null;
    // The card currency comes from PKFCurrency.getInstance, while the channel currencies below
    // come from PKFCurrency.getPKFCurrency with a boxed code. paidCurrency stays null.
    final PKFCurrency cardCurrency = PKFCurrency.getInstance(24);
    final Integer cardAmountBefore = Integer.valueOf(1111);
    final Integer cardAmountPaid = Integer.valueOf(1000);
    final Integer cardCityCode = Integer.valueOf(226);
    final String cardSerialNumber = "rtyu";
    final String cardPlateNumber = "abcd";
    final Integer cardMutizonalCode = Integer.valueOf(228);
    // CardPayment takes the bank id, type and two currencies first, then the balance before (1111)
    // and the amount paid (1000), followed by the city code, serial, plate and multizonal code.
    final CardPayment cardPayment = new CardPayment(cadBankId, cardType, paidCurrency, cardCurrency, cardAmountBefore, cardAmountPaid,
        cardCityCode, cardSerialNumber, cardPlateNumber, cardMutizonalCode);
    cardPayments.add(cardPayment);
    // Channel payments - Achat.
    final Integer pndCurrencyTotalPaidAmount = Integer.valueOf(2222);
    // Coins.
    Integer quantity1 = Integer.valueOf(11);
    // In every channel built here the value equals quantity times 100: 11 gives 1100 and 12 gives
    // 1200 for coins, and 51 gives 5100 and 52 gives 5200 for notes.
    Integer value1 = Integer.valueOf(1100);
    String number1 = "2";
    int devise1 = 756;
    Boolean valid = Boolean.valueOf(true);
    // Each Channel takes an int quantity (unboxed here), a value, a currency looked up from its
    // numeric code, a null fourth argument, a string number and the validity flag.
    Channel chan1 = new Channel(quantity1.intValue(), value1, PKFCurrency.getPKFCurrency(Integer.valueOf(devise1)), null, number1,
        valid.booleanValue());
    Integer quantity2 = Integer.valueOf(12);
    Integer value2 = Integer.valueOf(1200);
    String number2 = "3";
    int devise2 = 233;
    Channel chan2 = new Channel(quantity2.intValue(), value2, PKFCurrency.getPKFCurrency(Integer.valueOf(devise2)), null, number2,
        valid.booleanValue());
    // The two coin channels go into their own list, which is wrapped as the coin ChannelPayment.
    List<Channel> channels = new ArrayList<Channel>();
    channels.add(chan1);
    channels.add(chan2);
    final ChannelPayment coinsChannels = new ChannelPayment(channels);
    // Notes.
    quantity1 = Integer.valueOf(51);
    value1 = Integer.valueOf(5100);
    number1 = "1";
    devise1 = 985;
    chan1 = new Channel(quantity1.intValue(), value1, PKFCurrency.getPKFCurrency(Integer.valueOf(devise1)), null, number1,
        valid.booleanValue());
    quantity2 = Integer.valueOf(52);
    value2 = Integer.valueOf(5200);
    number2 = "4";
    devise2 = 946;
    chan2 = new Channel(quantity2.intValue(), value2, PKFCurrency.getPKFCurrency(Integer.valueOf(devise2)), null, number2,
        valid.booleanValue());
    // A fresh list is created so the note channels are not appended to the list already handed to
    // the coin ChannelPayment.
    channels = new ArrayList<Channel>();
    channels.add(chan1);
    channels.add(chan2);
    final ChannelPayment notesChannels = new ChannelPayment(channels);
    // Payment.
    final Payment payment = new Payment(cardPayments, coinsChannels, notesChannels, null, null, null, pndCurrencyTotalPaidAmount);
    // Sale.
    final Integer duration = Integer.valueOf(25);
    // numUnique is passed to the Sale as given; the device and server currency are null.
    final String numUnique = "11111100005";
    final Device device = null;
    final PKFCurrency currencyServer = null;
    // The initTransaction error context and status 1 reach the Sale, and compareSaleObjects
    // asserts both after the round trip.
    final TBasedManagementFields.TBasedErrorContext errorContext = TBasedManagementFields.TBasedErrorContext.initTransaction;
    // The Sale reuses batchId, cityNumber, pndCode and deviceId from the batch section, so the
    // sale and its enclosing batch describe the same device and batch.
    final Sale sale = new Sale(device, chronoId, transcounter, transDate, products, payment, Integer.valueOf(batchId),
        currencyServer, errorContext, Integer.valueOf(status), duration, valid, numUnique, cityNumber, pndCode, deviceId);
    final List<TBasedRecord> records = new ArrayList<TBasedRecord>();
    ((List) records).add(sale);
    // The batch holds only the sale record, and compareObjects later reads records at index 0.
    final TBasedBatch batch = new TBasedBatch(openDate, closeDate, closingReason, batchId, cityNumber, pndCode, records);
    final List<TBasedBatch> batchs = new ArrayList<TBasedBatch>();
    batchs.add(batch);
    // The file gets one batch and null as its third argument.
    final TBasedFile file = new TBasedFile("IDL:TB/FileTB_t:1.12", batchs, null);
    // The expected encoded form is read from a resource path relative to this class; the built
    // file, the device id and Boolean.FALSE go to the base-class round-trip helper.
    runTestIdlEntitiesToObjToIdlEntities(file, getResourceAsFile("../../cdr/transactionTB2Normal.cdr"),
        deviceId, Boolean.FALSE);
  }

  /**
   * @param iteratedObject1 iteratedObject1.
   * @param iteratedObject2 iteratedObject2.
   */
  @Override
  protected void compareObjects(final ITDObject iteratedObject1,
      final PkgObject iteratedObject2) {
    // Batchs.
    final TBasedBatch batchobj1 = ((TBasedFile) iteratedObject1).getBatches().get(0);
    // The cast goes through Object because the parameter is declared as PkgObject, and that static
    // type cannot be cast straight to TBasedFile. Only batch 0 is read, so an empty batch list
    // throws IndexOutOfBoundsException.
    final TBasedBatch batchobj2 = ((TBasedFile) (Object) iteratedObject2).getBatches().get(0);
    // Batch header fields are checked before any record, so a header mismatch fails first.
    compareTBasedBatchObjects(batchobj1, batchobj2);
    // The branch is picked from the first side's record alone. The second side's record is then
    // cast to the same type, which throws ClassCastException if the two kinds differ.
    if (batchobj1.getRecords().get(0) instanceof Sale) {
      // Sales.
      final Sale saleobj1 = (Sale) batchobj1.getRecords().get(0);
      final Sale saleobj2 = (Sale) batchobj2.getRecords().get(0);
      if (saleobj1 != null && saleobj2 != null) {
        compareSaleObjects(saleobj1, saleobj2);
      }
      // Products.
      final Product productobj1 = saleobj1.getProductsList().get(0);
      final Product productobj2 = saleobj2.getProductsList().get(0);
      if (productobj1 != null && productobj2 != null) {
        compareProductObjects(productobj1, productobj2);
      }
      // Payements.
      final CardPayment paiemobj1 = saleobj1.getPayments().getCardPayments().get(0);
      final CardPayment paiemobj2 = saleobj2.getPayments().getCardPayments().get(0);
      if (paiemobj1 != null && paiemobj2 != null) {
        compareCardPaiementsObjects(paiemobj1, paiemobj2);
      }
    } else {
      // This branch handles a batch whose first record is a TBasedCollectionRecord instead of a
      // Sale.
      final TBasedCollectionRecord collobj1 = (TBasedCollectionRecord) batchobj1.getRecords().get(0);
      final TBasedCollectionRecord collobj2 = (TBasedCollectionRecord) batchobj2.getRecords().get(0);
      compareCollectObjects(collobj1, collobj2);
      // Only the first collection channel of each record is compared.
      final TBasedCollectionChannel colchan1 = collobj1.getCollectChannels().get(0);
      final TBasedCollectionChannel colchan2 = collobj2.getCollectChannels().get(0);
      compareCollectChanObjects(colchan1, colchan2);
    }
  }

  /**
   * @param obj1 obj1.
   * @param obj2 obj2.
   */
  private void compareTBasedBatchObjects(final TBasedBatch obj1, final TBasedBatch obj2) {
    // Six batch header fields are compared: both dates, id, city number, pnd code and closing
    // reason. The records are compared separately in compareObjects.
    assertEquals(obj1.getOpenDate(), obj2.getOpenDate());
    assertEquals(obj1.getCloseDate(), obj2.getCloseDate());
    assertEquals(obj1.getBatchId(), obj2.getBatchId());
    assertEquals(obj1.getCityNumber(), obj2.getCityNumber());
    assertEquals(obj1.getPndCode(), obj2.getPndCode());
    assertEquals(obj1.getClosingReason(), obj2.getClosingReason());
  }

  /**
   * @param obj1 obj1.
   * @param obj2 obj2.
   */
  private void compareCollectObjects(final TBasedCollectionRecord obj1, final TBasedCollectionRecord obj2) {
    // A collection record is matched on batch id, description and chrono id only.
    assertEquals(obj1.getBatchId(), obj2.getBatchId());
    assertEquals(obj1.getDescription(), obj2.getDescription());
    assertEquals(obj1.getChronoId(), obj2.getChronoId());
  }

  /**
   * @param obj1 obj1.
   * @param obj2 obj2.
   */
  private void compareCollectChanObjects(final TBasedCollectionChannel obj1, final TBasedCollectionChannel obj2) {
    assertEquals(obj1.getBatchId(), obj2.getBatchId());
    assertEquals(obj1.getDescription(), obj2.getDescription());
    assertEquals(obj1.getChronoId(), obj2.getChronoId());
    assertEquals(obj1.getCollectorId(), obj2.getCollectorId());
    assertEquals(obj1.getStatus(), obj2.getStatus());
    // Only element 0 of each card-type array is compared, so an empty array on either side throws
    // ArrayIndexOutOfBoundsException.
    assertEquals(obj1.getCardTypes()[0], obj2.getCardTypes()[0]);
    assertEquals(obj1.getCollectionId(), obj2.getCollectionId());
    assertEquals(obj1.getCollectorType(), obj2.getCollectorType());
    assertEquals(obj1.getDate(), obj2.getDate());
    assertEquals(obj1.getDeviceCode(), obj2.getDeviceCode());
    assertEquals(obj1.getDevice(), obj2.getDevice());
    assertEquals(obj1.getDuration(), obj2.getDuration());
    assertEquals(obj1.getFromPndId(), obj2.getFromPndId());
    assertEquals(obj1.getFromSrvId(), obj2.getFromSrvId());
    assertEquals(obj1.getParkCode(), obj2.getParkCode());
    assertEquals(obj1.getToPndId(), obj2.getToPndId());
    assertEquals(obj1.getToSrvId(), obj2.getToSrvId());
  }

  /**
   * @param obj1 obj1.
   * @param obj2 obj2.
   */
  private void compareSaleObjects(final Sale obj1, final Sale obj2) {
    // Sale fields are compared with assertEquals. It uses equals for objects, so Integer and Date
    // values must match by value, and two nulls count as equal.
    assertEquals(obj1.getBatchId(), obj2.getBatchId());
    assertEquals(obj1.getErrorContext(), obj2.getErrorContext());
    assertEquals(obj1.getErrorStatus(), obj2.getErrorStatus());
    assertEquals(obj1.getDuration(), obj2.getDuration());
    assertEquals(obj1.getValid(), obj2.getValid());
    assertEquals(obj1.getDate(), obj2.getDate());
    assertEquals(obj1.getAlreadyInserted(), obj2.getAlreadyInserted());
    assertEquals(obj1.getCurrency(), obj2.getCurrency());
    assertEquals(obj1.getTotalPaidAmount(), obj2.getTotalPaidAmount());
    assertEquals(obj1.getTotalPaidDuration(), obj2.getTotalPaidDuration());
    assertEquals(obj1.getTotalDuration(), obj2.getTotalDuration());
    assertEquals(obj1.getPndSaleId(), obj2.getPndSaleId());
    assertEquals(obj1.getPhone(), obj2.getPhone());
    assertEquals(obj1.getMedia(), obj2.getMedia());
    assertEquals(obj1.getIdRec(), obj2.getIdRec());
    assertEquals(obj1.getCustomer(), obj2.getCustomer());
    assertEquals(obj1.getPndSaleId(), obj2.getPndSaleId());
  }

  /**
   * @param obj1 obj1.
   * @param obj2 obj2.
   */
  private void compareProductObjects(final Product obj1, final Product obj2) {
    // Every product getter is compared one to one, including location, latitude and longitude,
    // which the product built in testObjects2Normal never sets explicitly.
    assertEquals(obj1.getAlphanumId(), obj2.getAlphanumId());
    assertEquals(obj1.getAmount(), obj2.getAmount());
    assertEquals(obj1.getCurrency(), obj2.getCurrency());
    assertEquals(obj1.getCustom(), obj2.getCustom());
    assertEquals(obj1.getDepositNumber(), obj2.getDepositNumber());
    assertEquals(obj1.getDepositDevice(), obj2.getDepositDevice());
    assertEquals(obj1.getEndDate(), obj2.getEndDate());
    assertEquals(obj1.getFreeDuration(), obj2.getFreeDuration());
    assertEquals(obj1.getProductIndex(), obj2.getProductIndex());
    assertEquals(obj1.getOrigin(), obj2.getOrigin());
    assertEquals(obj1.getStatus(), obj2.getStatus());
    assertEquals(obj1.getLocation(), obj2.getLocation());
    assertEquals(obj1.getLatitude(), obj2.getLatitude());
    assertEquals(obj1.getLongitude(), obj2.getLongitude());
    assertEquals(obj1.getPaidDuration(), obj2.getPaidDuration());
    assertEquals(obj1.getPbsExtensionCode(), obj2.getPbsExtensionCode());
    assertEquals(obj1.getPbsInitialStartingDate(), obj2.getPbsInitialStartingDate());
    assertEquals(obj1.getPlace(), obj2.getPlace());
    assertEquals(obj1.getProductId(), obj2.getProductId());
    assertEquals(obj1.getProductType(), obj2.getProductType());
    assertEquals(obj1.getStartDate(), obj2.getStartDate());
    assertEquals(obj1.getSubscriberId(), obj2.getSubscriberId());
    assertEquals(obj1.getTarif(), obj2.getTarif());
    assertEquals(obj1.getTotalDuration(), obj2.getTotalDuration());
    assertEquals(obj1.getUser(), obj2.getUser());
  }

  /**
   * @param obj1 obj1.
   * @param obj2 obj2.
   */
  private void compareCardPaiementsObjects(final CardPayment obj1, final CardPayment obj2) {
    // Card payment fields are compared one by one; getPsp is compared even though the CardPayment
    // constructor used above takes no such argument.
    assertEquals(obj1.getCadBankId(), obj2.getCadBankId());
    assertEquals(obj1.getCardAmountBefore(), obj2.getCardAmountBefore());
    assertEquals(obj1.getCardAmountPaid(), obj2.getCardAmountPaid());
    assertEquals(obj1.getCardCityCode(), obj2.getCardCityCode());
    assertEquals(obj1.getCardCurrency(), obj2.getCardCurrency());
    assertEquals(obj1.getCardMutizonalCode(), obj2.getCardMutizonalCode());
    assertEquals(obj1.getCardPlateNumber(), obj2.getCardPlateNumber());
    assertEquals(obj1.getCardSerialNumber(), obj2.getCardSerialNumber());
    assertEquals(obj1.getCardType(), obj2.getCardType());
    assertEquals(obj1.getPaidCurrency(), obj2.getPaidCurrency());
    assertEquals(obj1.getPsp(), obj2.getPsp());
  }

}
