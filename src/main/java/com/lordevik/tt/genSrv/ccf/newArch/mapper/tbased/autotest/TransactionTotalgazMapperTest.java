/*
 * Round-trip tests for TBasedFileMapper, configured through the MapperTestAbstract constructor
 * with the file type string "IDL:TB/FileTB_t:1.12". Each test method builds a TBasedFile by hand,
 * nesting one record in one batch in one file, and passes it to
 * runTestIdlEntitiesToObjToIdlEntities together with a stored .cdr resource and the device id.
 * Three tests use a Sale record (recharge, plain parking ticket, and parking ticket with every
 * card-payment field set) and one uses a TBasedCollectionRecord. The overridden compareObjects
 * hook casts both sides to TBasedFile and asserts field by field through the private compare
 * helpers, looking only at the first batch, first record and first nested element.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TBasedCollection;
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

public class TransactionTotalgazMapperTest extends MapperTestAbstract {

	/**
	 * GregorianCalendar months are zero-based, so 12 - 1 picks the twelfth month. The calendar
	 * uses the JVM default time zone. The value is a java.sql.Timestamp, whose equals(Object)
	 * returns false for anything that is not a Timestamp, so the date assertions in the compare
	 * helpers pass only when both sides carry that type and the same instant.
	 */
	private static final Timestamp FIXED_DATE = new Timestamp(new GregorianCalendar(2012, 12 - 1, 5, 8, 25, 12).getTimeInMillis());


	/**
	 * Forwards the test name together with the file type string and the mapper class to the base
	 * class. Every TBasedFile built below repeats the same type string.
	 */
	public TransactionTotalgazMapperTest(String arg0) throws Exception {
		super(arg0, "IDL:TB/FileTB_t:1.12", TBasedFileMapper.class);
	}


	/**
	 * Covers a RECHARGE product: most optional Product fields are null, the error context is null,
	 * and the phone is set. The expected encoding is in transactionTGNormal.cdr.
	 */
	public void testObjectsTGNormal() throws Exception {

		// The device id repeats the values given to cityNumber (1111) and pndCode ("11" as text),
		// which are also passed separately to the batch and the sale. Change them together so the
		// built objects stay consistent with the stored .cdr.
		F7DeviceId deviceId = new F7DeviceId("h1", 1111, "11");
		// Open and close dates are the same instant, so a batch with zero span is what the round
		// trip must reproduce.
		Date openDate = TransactionTotalgazMapperTest.FIXED_DATE;
		Date closeDate = TransactionTotalgazMapperTest.FIXED_DATE;
		TBasedBatch.TBasedClosingReason closingReason = TBasedBatch.TBasedClosingReason.Duration;
		int batchId = 1;
		int cityNumber = 1111;
		int pndCode = 11;

		// class TBasedRecord
		int status = 1;
		Date transDate = TransactionTotalgazMapperTest.FIXED_DATE;
		Integer transcounter = 2;
		Integer chronoId = 1;
		// class Sale
		// class Product
		Product.ProductType productType = Product.ProductType.RECHARGE;
		// These nulls leave the optional product fields unset. The null-versus-value cases are
		// covered by testObjectsNormal, which fills the same fields.
		Integer productIndex = null;
		Date startDate = null;
		Date endDate = null;
		String tarif = null;
		Date pbsInitialStartingDate = null;
		Integer amount = 1000;
		Integer paidDuration = 10;
		Integer freeDuration = 1;
		Integer user = 2;
		String plate = null;
		String place = null;
		String placeStr = null;
		Integer placeNum = null;
		Integer pbsExtensionCode = null;
		PKFCurrency serverCurrency = null;
		String alphanumId = "V1P23";
		String custom = null;
		Integer depositNumber = null;
		String origin = null;
		String pstatus = null;
		Integer productId = null;
		int parkcode = 1111;
		int depositeNumDevice = 0;
		List<Product> products = new ArrayList<Product>();
		// The Product constructor takes 25 positional arguments, and the last one is passed as
		// null. placeStr and placeNum come after depositeNumDevice rather than next to place, so
		// reordering these locals does not change which slot gets which value.
		Product product = new Product(productType, productIndex, startDate, endDate, tarif, pbsInitialStartingDate, amount, paidDuration, freeDuration, user, plate, place, pbsExtensionCode, serverCurrency, alphanumId, custom,
				depositNumber, origin, pstatus, productId, parkcode, depositeNumDevice, placeStr, placeNum, null);
		products.add(product);

		// Suite class Sale
		List<CardPayment> cardPayments = new ArrayList<CardPayment>();
		// The card-payment values are literal fixtures and must match the bytes in the .cdr
		// resource. Any change here needs a matching resource.
		Long cadBankId = 26008L;
		CardTypeParams cardType = new CardTypeParams(0, 114, null);
		PKFCurrency paidCurrency = null;
		PKFCurrency cardCurrency = PKFCurrency.getInstance(24);
		Integer cardAmountBefore = null;
		Integer cardAmountPaid = 1000;
		Integer cardCityCode = null;
		String cardSerialNumber = null;
		String cardPlateNumber = null;
		Integer cardMutizonalCode = null;
		CardPayment cardPayment = new CardPayment(cadBankId, cardType, paidCurrency, cardCurrency, cardAmountBefore, cardAmountPaid, cardCityCode, cardSerialNumber, cardPlateNumber, cardMutizonalCode);
		cardPayments.add(cardPayment);
		// The card-payment list goes in the first Payment slot and the other six slots are null.
		// testObjects1Normal fills the last slot to cover the total-paid amount.
		Payment payment = new Payment(cardPayments, null, null, null, null, null, null);
		// fournisseur fills the same Sale constructor slot that the other Sale tests fill with
		// duration. compareSaleObjects checks getDuration, so this value is what that assertion
		// sees for this test.
		Integer fournisseur = 1;
		Boolean valid = true;
		String numUnique = "11111100005";

		Device device = null;
		PKFCurrency currencyServer = null;
		TBasedManagementFields.TBasedErrorContext errorContext = null;
		Sale sale = new Sale(device, chronoId, transcounter, transDate, products, payment, batchId, currencyServer, errorContext, status, fournisseur, valid, numUnique, cityNumber, pndCode, deviceId);
		// Only this test sets a phone. compareSaleObjects asserts getPhone, so the value has to
		// survive the round trip.
		sale.setPhone("1");

		// The nesting is Sale, then the record list, then TBasedBatch, then the batch list, then
		// TBasedFile. compareObjects reads only index 0 at each level, so extra records or batches
		// added here would not be compared.
		List<TBasedRecord> records = new ArrayList<TBasedRecord>();
		records.add(sale);
		TBasedBatch batch = new TBasedBatch(openDate, closeDate, closingReason, batchId, cityNumber, pndCode, records);
		List<TBasedBatch> batchs = new ArrayList<TBasedBatch>();
		batchs.add(batch);
		TBasedFile file = new TBasedFile("IDL:TB/FileTB_t:1.12", batchs, null);
		// The resource path is relative to this class. A missing or mismatched .cdr file makes the
		// base test fail rather than this method.
		this.runTestIdlEntitiesToObjToIdlEntities(file, getResourceAsFile("../../cdr/transactionTGNormal.cdr"), deviceId);
	}


	/**
	 * Covers a PARKING_TICKET product with every optional Product field populated and the error
	 * context set to initTransaction.
	 */
	public void testObjectsNormal() throws Exception {

		F7DeviceId deviceId = new F7DeviceId("h1", 1111, "11");
		Date openDate = TransactionTotalgazMapperTest.FIXED_DATE;
		Date closeDate = TransactionTotalgazMapperTest.FIXED_DATE;
		TBasedBatch.TBasedClosingReason closingReason = TBasedBatch.TBasedClosingReason.Duration;

		int batchId = 1;
		int cityNumber = 1111;
		int pndCode = 11;

		// class TBasedRecord
		int status = 1;
		Date transDate = TransactionTotalgazMapperTest.FIXED_DATE;
		Integer transcounter = 2;
		Integer chronoId = 1;

		// class Sale
		// class Product
		Product.ProductType productType = Product.ProductType.PARKING_TICKET;
		Integer productIndex = 123;
		// Start and end are ten minutes apart, and pbsInitialStartingDate is one hour after the
		// end. All three are Timestamps, for the same equality reason as FIXED_DATE.
		Date startDate = new Timestamp(new GregorianCalendar(2012, 12 - 1, 5, 9, 25, 12).getTimeInMillis());
		Date endDate = new Timestamp(new GregorianCalendar(2012, 12 - 1, 5, 9, 35, 12).getTimeInMillis());
		String tarif = new String("Ppml");
		Date pbsInitialStartingDate = new Timestamp(new GregorianCalendar(2012, 12 - 1, 5, 10, 35, 12).getTimeInMillis());
		Integer amount = 1000;
		Integer paidDuration = 10;
		Integer freeDuration = 20;
		Integer user = 1;
		String plate = new String("plate");
		String place = new String("12");
		String placeStr = null;
		Integer placeNum = 12;
		Integer pbsExtensionCode = 432;
		PKFCurrency serverCurrency = null;
		String alphanumId = "alphanumId";
		String custom = null;
		Integer depositNumber = 234;
		String origin = new String("origin");
		String pstatus = new String("OK");
		Integer productId = 12345;
		int parkcode = 1111;
		int depositeNumDevice = 345;
		List<Product> products = new ArrayList<Product>();
		Product product = new Product(productType, productIndex, startDate, endDate, tarif, pbsInitialStartingDate, amount, paidDuration, freeDuration, user, plate, place, pbsExtensionCode, serverCurrency, alphanumId, custom,
				depositNumber, origin, pstatus, productId, parkcode, depositeNumDevice, placeStr, placeNum, null);
		products.add(product);

		// Suite class Sale
		List<CardPayment> cardPayments = new ArrayList<CardPayment>();
		Long cadBankId = 26008L;
		CardTypeParams cardType = new CardTypeParams(0, 114, null);
		PKFCurrency paidCurrency = null;
		PKFCurrency cardCurrency = PKFCurrency.getInstance(24);
		Integer cardAmountBefore = null;
		Integer cardAmountPaid = 1000;
		Integer cardCityCode = null;
		String cardSerialNumber = null;
		String cardPlateNumber = null;
		Integer cardMutizonalCode = null;
		CardPayment cardPayment = new CardPayment(cadBankId, cardType, paidCurrency, cardCurrency, cardAmountBefore, cardAmountPaid, cardCityCode, cardSerialNumber, cardPlateNumber, cardMutizonalCode);
		cardPayments.add(cardPayment);
		Payment payment = new Payment(cardPayments, null, null, null, null, null, null);
		Integer duration = 25;
		Boolean valid = true;
		String numUnique = "11111100005";

		Device device = null;
		PKFCurrency currencyServer = null;
		// Unlike the recharge test, the error context is non-null here, so compareSaleObjects
		// compares a real enum value instead of two nulls.
		TBasedManagementFields.TBasedErrorContext errorContext = TBasedManagementFields.TBasedErrorContext.initTransaction;
		Sale sale = new Sale(device, chronoId, transcounter, transDate, products, payment, batchId, currencyServer, errorContext, status, duration, valid, numUnique, cityNumber, pndCode, deviceId);

		List<TBasedRecord> records = new ArrayList<TBasedRecord>();
		records.add(sale);
		TBasedBatch batch = new TBasedBatch(openDate, closeDate, closingReason, batchId, cityNumber, pndCode, records);
		List<TBasedBatch> batchs = new ArrayList<TBasedBatch>();
		batchs.add(batch);
		TBasedFile file = new TBasedFile("IDL:TB/FileTB_t:1.12", batchs, null);
		this.runTestIdlEntitiesToObjToIdlEntities(file, getResourceAsFile("../../cdr/transactionTBNormal.cdr"), deviceId);
	}


	/**
	 * Same product as testObjectsNormal, but every optional CardPayment field is filled and
	 * Payment carries a total paid amount. This exercises the encoding of those fields.
	 */
	public void testObjects1Normal() throws Exception {

		F7DeviceId deviceId = new F7DeviceId("h1", 1111, "11");
		Date openDate = TransactionTotalgazMapperTest.FIXED_DATE;
		Date closeDate = TransactionTotalgazMapperTest.FIXED_DATE;
		TBasedBatch.TBasedClosingReason closingReason = TBasedBatch.TBasedClosingReason.Duration;
		int batchId = 1;
		int cityNumber = 1111;
		int pndCode = 11;

		// class TBasedRecord
		int status = 1;
		Date transDate = TransactionTotalgazMapperTest.FIXED_DATE;
		Integer transcounter = 2;
		Integer chronoId = 1;
		// class Sale
		// class Product
		Product.ProductType productType = Product.ProductType.PARKING_TICKET;
		Integer productIndex = 123;
		Date startDate = new Timestamp(new GregorianCalendar(2012, 12 - 1, 5, 9, 25, 12).getTimeInMillis());
		Date endDate = new Timestamp(new GregorianCalendar(2012, 12 - 1, 5, 9, 35, 12).getTimeInMillis());
		String tarif = new String("Ppml");
		Date pbsInitialStartingDate = new Timestamp(new GregorianCalendar(2012, 12 - 1, 5, 10, 35, 12).getTimeInMillis());
		Integer amount = 1000;
		Integer paidDuration = 10;
		Integer freeDuration = 20;
		Integer user = 1;
		String plate = new String("plate");
		String place = new String("12");
		String placeStr = null;
		Integer placeNum = 12;
		Integer pbsExtensionCode = 432;
		PKFCurrency serverCurrency = null;
		String alphanumId = "alphanumId";
		String custom = null;
		Integer depositNumber = 234;
		String origin = new String("origin");
		String pstatus = new String("OK");
		Integer productId = 12345;
		int parkcode = 1111;
		int depositeNumDevice = 345;
		List<Product> products = new ArrayList<Product>();
		Product product = new Product(productType, productIndex, startDate, endDate, tarif, pbsInitialStartingDate, amount, paidDuration, freeDuration, user, plate, place, pbsExtensionCode, serverCurrency, alphanumId, custom,
				depositNumber, origin, pstatus, productId, parkcode, depositeNumDevice, placeStr, placeNum, null);
		products.add(product);

		// Suite class Sale
		List<CardPayment> cardPayments = new ArrayList<CardPayment>();
		// 4294967295 is 2^32 − 1, which does not fit in a signed int. It is held in a Long, and
		// the round trip must keep it unchanged.
		Long cadBankId = 4294967295L;
		CardTypeParams cardType = new CardTypeParams(0, 114, null);
		PKFCurrency paidCurrency = null;
		PKFCurrency cardCurrency = PKFCurrency.getInstance(24);
		Integer cardAmountBefore = 1111;
		Integer cardAmountPaid = 1000;
		Integer cardCityCode = 226;
		String cardSerialNumber = "rtyu";
		String cardPlateNumber = "abcd";
		Integer cardMutizonalCode = 228;
		CardPayment cardPayment = new CardPayment(cadBankId, cardType, paidCurrency, cardCurrency, cardAmountBefore, cardAmountPaid, cardCityCode, cardSerialNumber, cardPlateNumber, cardMutizonalCode);
		cardPayments.add(cardPayment);
		Integer pndCurrencyTotalPaidAmount = 2222;
		// The total-paid value goes in the last of the seven Payment slots, and the card list
		// stays in the first.
		Payment payment = new Payment(cardPayments, null, null, null, null, null, pndCurrencyTotalPaidAmount);
		Integer duration = 25;
		Boolean valid = true;
		String numUnique = "11111100005";

		Device device = null;
		PKFCurrency currencyServer = null;
		TBasedManagementFields.TBasedErrorContext errorContext = TBasedManagementFields.TBasedErrorContext.initTransaction;
		Sale sale = new Sale(device, chronoId, transcounter, transDate, products, payment, batchId, currencyServer, errorContext, status, duration, valid, numUnique, cityNumber, pndCode, deviceId);

		List<TBasedRecord> records = new ArrayList<TBasedRecord>();
		records.add(sale);
		TBasedBatch batch = new TBasedBatch(openDate, closeDate, closingReason, batchId, cityNumber, pndCode, records);
		List<TBasedBatch> batchs = new ArrayList<TBasedBatch>();
		batchs.add(batch);
		TBasedFile file = new TBasedFile("IDL:TB/FileTB_t:1.12", batchs, null);
		this.runTestIdlEntitiesToObjToIdlEntities(file, getResourceAsFile("../../cdr/transactionTB1Normal.cdr"), deviceId);
	}


	/**
	 * Builds a collection record instead of a Sale, which sends compareObjects into its else
	 * branch.
	 */
	public void testObjects3Normal() throws Exception {

		F7DeviceId deviceId = new F7DeviceId("h1", 1111, "11");
		Date openDate = TransactionTotalgazMapperTest.FIXED_DATE;
		Date closeDate = TransactionTotalgazMapperTest.FIXED_DATE;
		TBasedBatch.TBasedClosingReason closingReason = TBasedBatch.TBasedClosingReason.Duration;

		int batchId = 1;

		// class TBasedRecord
		Integer chronoId = 26;
		// class Collection
		Integer pndNumber = 11;
		// cityNumber and pndNumber are Integers here and are unboxed when passed to TBasedBatch.
		// Setting either to null would throw a NullPointerException at that call.
		Integer cityNumber = 1111;
		TBasedCollection.CollectType type = TBasedCollection.CollectType.GMX_CARD;
		Integer duration = 22;
		Integer beginTransId = 12;
		Integer endTransId = 25;

		// class CollectionChannel
		Date date = new Timestamp(new GregorianCalendar(2012, 12 - 1, 5, 18, 25, 12).getTimeInMillis());
		// Only one card type is given, and compareCollectChanObjects compares only element 0. An
		// empty array would throw ArrayIndexOutOfBoundsException there.
		Integer[] cardtypes = { 49 };
		TBasedCollectionChannel.CollectorType collectorType = TBasedCollectionChannel.CollectorType.CARD;
		TBasedCollectionChannel.CollectStatus collectStatus = TBasedCollectionChannel.CollectStatus.OK;
		Integer collectId = 1;
		String collectorId = new String("collectorId");
		// The same chronoId (26) goes both into the channel and into the enclosing
		// TBasedCollectionRecord. Both getChronoId assertions compare against it.
		TBasedCollectionChannel ret = new TBasedCollectionChannel(cityNumber, pndNumber, type, collectId, duration, beginTransId, endTransId, chronoId, date, cardtypes, collectorType, collectStatus, false, collectorId, null);
		List<TBasedCollectionChannel> collectChannels = new ArrayList<TBasedCollectionChannel>();
		collectChannels.add(ret);
		// batchId here must match the id given to TBasedBatch, because both the record and the
		// channel comparisons read getBatchId.
		TBasedCollectionRecord rec = new TBasedCollectionRecord(batchId, chronoId, collectChannels);
		List<TBasedRecord> records = new ArrayList<TBasedRecord>();
		records.add(rec);

		TBasedBatch batch = new TBasedBatch(openDate, closeDate, closingReason, batchId, cityNumber, pndNumber, records);
		List<TBasedBatch> batchs = new ArrayList<TBasedBatch>();
		batchs.add(batch);
		TBasedFile file = new TBasedFile("IDL:TB/FileTB_t:1.12", batchs, null);
		this.runTestIdlEntitiesToObjToIdlEntities(file, getResourceAsFile("../../cdr/transactionTB3Normal.cdr"), deviceId);
	}


	/**
	 * Both arguments are cast to TBasedFile, so any other type throws ClassCastException. The
	 * get(0) calls require at least one batch and one record on each side, or they throw
	 * IndexOutOfBoundsException.
	 */
	@Override
	protected void compareObjects(ITDObject obj1, PkgObject obj2) {
		TBasedBatch batchobj1 = ((TBasedFile) obj1).getBatches().get(0);
		TBasedBatch batchobj2 = ((TBasedFile) obj2).getBatches().get(0);
		compareTBasedBatchObjects(batchobj1, batchobj2);

		// The record kind is chosen from the first side only. Anything that is not a Sale is cast
		// to TBasedCollectionRecord, so a third record type would fail with ClassCastException.
		if (batchobj1.getRecords().get(0) instanceof Sale) {
			// Tests des objets Sale
			Sale saleobj1 = (Sale) batchobj1.getRecords().get(0);
			Sale saleobj2 = (Sale) batchobj2.getRecords().get(0);
			// A null record on either side skips the Sale field comparison, but the product and
			// payment lookups below still read from both sales.
			if ((saleobj1 != null) && (saleobj2 != null)) {
				this.compareSaleObjects(saleobj1, saleobj2);
			}

			// Tests des objets Product
			Product productobj1 = saleobj1.getProductsList().get(0);
			Product productobj2 = saleobj2.getProductsList().get(0);
			if ((productobj1 != null) && (productobj2 != null)) {
				this.compareProductObjects(productobj1, productobj2);
			}

			// Tests des objets CardPayment
			CardPayment paiemobj1 = saleobj1.getPayments().getCardPayments().get(0);
			CardPayment paiemobj2 = saleobj2.getPayments().getCardPayments().get(0);
			if ((paiemobj1 != null) && (paiemobj2 != null)) {
				this.compareCardPaiementsObjects(paiemobj1, paiemobj2);
			}

		} else {
			// Only the first collection channel of each record is compared after the record-level
			// fields.
			TBasedCollectionRecord collobj1 = (TBasedCollectionRecord)batchobj1.getRecords().get(0);
	        TBasedCollectionRecord collobj2 = (TBasedCollectionRecord)batchobj2.getRecords().get(0);
	        this.compareCollectObjects(collobj1, collobj2);

	        TBasedCollectionChannel colchan1 = collobj1.getCollectChannels().get(0);
	        TBasedCollectionChannel colchan2 = collobj2.getCollectChannels().get(0);
	        this.compareCollectChanObjects(colchan1,colchan2);

		}
	}


	/**
	 * Compares the batch header: open and close dates, id, city, pnd code and closing reason. The
	 * record list is not compared here; compareObjects handles it.
	 */
	private void compareTBasedBatchObjects(TBasedBatch obj1, TBasedBatch obj2) {

		assertEquals(obj1.getOpenDate(), obj2.getOpenDate());
		assertEquals(obj1.getCloseDate(), obj2.getCloseDate());
		assertEquals(obj1.getBatchId(), obj2.getBatchId());
		assertEquals(obj1.getCityNumber(), obj2.getCityNumber());
		assertEquals(obj1.getPndCode(), obj2.getPndCode());
		assertEquals(obj1.getClosingReason(), obj2.getClosingReason());
	}


	/**
	 * Checks batch id, description and chrono id. The channel list is compared separately by
	 * compareCollectChanObjects.
	 */
	private void compareCollectObjects(TBasedCollectionRecord obj1, TBasedCollectionRecord obj2) {
		assertEquals(obj1.getBatchId(), obj2.getBatchId());
		assertEquals(obj1.getDescription(), obj2.getDescription());
		assertEquals(obj1.getChronoId(), obj2.getChronoId());
	}


	/**
	 * Checks the channel fields shared with records (batch id, description, chrono id) followed by
	 * the channel-specific fields. Each check uses assertEquals, so two nulls count as equal.
	 */
	private void compareCollectChanObjects(TBasedCollectionChannel obj1, TBasedCollectionChannel obj2) {
		assertEquals(obj1.getBatchId(), obj2.getBatchId());
		assertEquals(obj1.getDescription(), obj2.getDescription());
		assertEquals(obj1.getChronoId(), obj2.getChronoId());

		assertEquals(obj1.getCollectorId(), obj2.getCollectorId());
		assertEquals(obj1.getStatus(), obj2.getStatus());

		// Compares only the first card type and ignores the array lengths, so differing arrays
		// with the same first element still pass.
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
	 * Compares Sale header and total fields with equals-based assertions. Derived totals such as
	 * getTotalPaidAmount and getTotalDuration are compared as the objects report them, without
	 * being recomputed here.
	 */
	private void compareSaleObjects(Sale obj1, Sale obj2) {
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
	 * Compares every Product accessor used by these fixtures, plus location, latitude, longitude
	 * and subscriber id, which the tests never set. Those four pass only if both sides agree, for
	 * example both null.
	 */
	private void compareProductObjects(Product obj1, Product obj2) {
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
	 * Compares the CardPayment fields set by the tests, plus getPsp, which no constructor call
	 * above supplies. It must match on both sides after the round trip.
	 */
	private void compareCardPaiementsObjects(CardPayment obj1, CardPayment obj2) {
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
