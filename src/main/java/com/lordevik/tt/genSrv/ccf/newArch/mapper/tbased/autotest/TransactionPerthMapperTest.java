/*
 * Tests the T-based file mapper by building, in each test method, a TBasedFile with one batch that
 * holds one Sale, that sale having one Product and one CardPayment. Each test hands the built
 * file, a .cdr resource file and the device id to runTestIdlEntitiesToObjToIdlEntities, inherited
 * from MapperTestAbstract. The overridden compareObjects receives an ITDObject and a PkgObject,
 * casts both to TBasedFile and asserts field by field on the first batch and its first record. The
 * two tests differ only in the product extra data and in how filled the card payment and payment
 * are.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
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
 * The constructor passes the mapper class and IDL type id to the base class, and each test builds
 * its expected objects locally, so no state is shared between test methods apart from the
 * FIXED_DATE constant.
 */
public class TransactionPerthMapperTest extends MapperTestAbstract {

	/**
	 * GregorianCalendar reads the month as zero-based and builds the value in the JVM default time
	 * zone. The millisecond value therefore depends on where the test runs, while every date built
	 * from this constant stays equal to the others. It is a Timestamp, and
	 * Timestamp.equals(Object) is true only for another Timestamp, so the date assertions depend
	 * on the runtime type on both sides.
	 */
	private static final Timestamp FIXED_DATE = new Timestamp(
			new GregorianCalendar(2012, 11, 5, 8, 25, 12).getTimeInMillis());

	/**
	 * The single String argument is the test name, as in JUnit 3 style tests, which run each
	 * public void method whose name starts with "test".
	 */
	public TransactionPerthMapperTest(String arg0) throws Exception {
		// The IDL type id given here is the same string later passed to each TBasedFile, keeping
		// the expected file and the mapper configuration on the same type.
		super(arg0, "IDL:TB/FileTB_t:1.12", TBasedFileMapper.class);
	}

	public void testObjectsPerthNormal() throws Exception {
		// The same device id goes both into the Sale and into the round-trip call, so the sale's
		// device id and the one the run uses agree.
		final F7DeviceId deviceId = new F7DeviceId("h1", 1111, "11");
		// Batch attributes
		final Date openDate = FIXED_DATE, closeDate = FIXED_DATE;
		final Date date = FIXED_DATE;
		final TBasedBatch.TBasedClosingReason closingReason = TBasedBatch.TBasedClosingReason.Duration;
		// batchId, cityNumber and pndCode are each passed both to the Sale and to the TBasedBatch,
		// so batch and record carry matching values.
		final int batchId = 1, cityNumber = 1111, pndCode = 11, status = 1;
		final Integer transcounter = 2;

		// Parti transaction
		final Integer chronoId = new Integer(1), productIndex = new Integer(123), pbsExtensionCode = new Integer(432),
				placeNum = new Integer(12);
		final Integer user = 1, depositNumber = new Integer(234), productId = new Integer(12345);
		final int parkcode = 1111, depositeNumDevice = 345;
		// extra_data is a JSON text kept as a plain String; compareProductObjects checks it with
		// assertEquals, so it must match exactly, including key order and spacing.
		final String alphanumId = "alphanumId", origin = new String("origin"), pstatus = new String("OK"),
				extra_data = "{\"txRefNo\":209,\"fieldId\":1,\"autoloadFlag\":0}";
		// Relative to FIXED_DATE, startDate is one hour later (8:25:12 to 9:25:12), endDate ten
		// minutes after that (9:35:12), and pbsInitialStartingDate one hour after endDate
		// (10:35:12).
		final Date startDate = new Timestamp(
				new GregorianCalendar(2012, 11, 5, 9, 25, 12).getTimeInMillis()), endDate = new Timestamp(
						new GregorianCalendar(2012, 11, 5, 9, 35, 12).getTimeInMillis()), pbsInitialStartingDate = new Timestamp(
								new GregorianCalendar(2012, 11, 5, 10, 35, 12).getTimeInMillis());
		final String tarif = new String("Ppml");
		final Integer amount = 1000, paidDuration = 10, suplDuration = 20;
		final Product.ProductType productType = Product.ProductType.PARKING_TICKET;
		final String plate = new String("plate"), place = new String("12"), custom = null;
		final String placeStr = null;
		final PKFCurrency serverCurrency = null;
		final List<Product> products = new ArrayList<Product>();
		// The Product constructor takes 25 positional arguments, several of the same type
		// (Integer, String, Date), so swapping two of them would still compile and only fail in
		// the comparisons.
		final Product product = new Product(productType, productIndex, startDate, endDate, tarif, pbsInitialStartingDate,
				amount, paidDuration, suplDuration, user, plate, place, pbsExtensionCode, serverCurrency, alphanumId,
				custom, depositNumber, origin, pstatus, productId, parkcode, depositeNumDevice, placeStr, placeNum,
				extra_data);
		products.add(product);

		final List<CardPayment> cardPayments = new ArrayList<CardPayment>();
		final Long cadBankId = 26008L;
		// paidCurrency is left null while cardCurrency is looked up by numeric id through
		// PKFCurrency.getInstance.
		final PKFCurrency paidCurrency = null, cardCurrency = PKFCurrency.getInstance(24);
		final Integer cardAmountBefore = null, cardAmountPaid = 1000, cardCityCode = null, cardMutizonalCode = null;
		final String cardSerialNumber = null, cardPlateNumber = null;
		final CardTypeParams cardType = new CardTypeParams(0, 114/*0x72*/, null);
		// Most card fields are null in this first test, so the card payment comparisons here
		// compare nulls on both sides for those getters.
		final CardPayment cardPayment = new CardPayment(cadBankId, cardType, paidCurrency, cardCurrency,
				cardAmountBefore, cardAmountPaid, cardCityCode, cardSerialNumber, cardPlateNumber, cardMutizonalCode);
		cardPayments.add(cardPayment);

		// Only the card payment list is given; the six other Payment arguments are null, including
		// the last one that the second test fills with a total paid amount.
		final Payment payment = new Payment(cardPayments, null, null, null, null, null, null);

		// Sale attribute
		final Integer duration = new Integer(25);
		final Boolean valid = new Boolean(true);
		final String numUnique = "11111100005";
		final Device device = null;
		final PKFCurrency currencyServer = null;

		final TBasedManagementFields.TBasedErrorContext errorContext = TBasedManagementFields.TBasedErrorContext.initTransaction;

		// Sale takes its 16 arguments positionally; device and currencyServer are null, and the
		// product list and payment built above are attached here.
		final Sale sale = new Sale(device, chronoId, transcounter, date, products, payment, batchId,
				currencyServer, errorContext, status, duration, valid, numUnique, cityNumber, pndCode, deviceId);

		final List<TBasedRecord> records = new ArrayList<TBasedRecord>();
		records.add(sale);
		// The batch is built with the same FIXED_DATE for its open and close dates and holds the
		// single Sale as its only record.
		final TBasedBatch batch = new TBasedBatch(openDate, closeDate, closingReason, batchId, cityNumber, pndCode, records);
		final List<TBasedBatch> batchs = new ArrayList<TBasedBatch>();
		batchs.add(batch);
		// The file holds one batch; its third constructor argument is null.
		final TBasedFile file = new TBasedFile("IDL:TB/FileTB_t:1.12", batchs, null);
		// The .cdr path is resolved by the inherited getResourceAsFile relative to this test, and
		// each test points at its own resource.
		runTestIdlEntitiesToObjToIdlEntities(file, getResourceAsFile("../../cdr/transactionPerthNormal.cdr"), deviceId);

	}

	/**
	 * Builds the same structure as testObjectsPerthNormal; the differences are the nested user_ids
	 * object in extra_data, a card payment with every field set, and a payment carrying a total
	 * paid amount.
	 */
	public void testObjectsPerth1Normal() throws Exception {
		final F7DeviceId deviceId = new F7DeviceId("h1", 1111, "11");
		// Batch attributes
		final Date openDate = FIXED_DATE, closeDate = FIXED_DATE;
		final Date date = FIXED_DATE;
		final TBasedBatch.TBasedClosingReason closingReason = TBasedBatch.TBasedClosingReason.Duration;
		final int batchId = 1, cityNumber = 1111, pndCode = 11, status = 1;
		final Integer transcounter = 2;

		// Parti transaction
		final Integer chronoId = new Integer(1), productIndex = new Integer(123), pbsExtensionCode = new Integer(432),
				placeNum = new Integer(12);
		final Integer user = 1, depositNumber = new Integer(234), productId = new Integer(12345);
		final int parkcode = 1111, depositeNumDevice = 345;
		final String alphanumId = "alphanumId", origin = new String("origin"), pstatus = new String("OK"),
				extra_data = "{\"user_ids\":{\"plate\":\"1234-AB-56\"},\"txRefNo\":209,\"fieldId\":1,\"autoloadFlag\":0}";
		final Date startDate = new Timestamp(
				new GregorianCalendar(2012, 11, 5, 9, 25, 12).getTimeInMillis()), endDate = new Timestamp(
						new GregorianCalendar(2012, 11, 5, 9, 35, 12).getTimeInMillis()), pbsInitialStartingDate = new Timestamp(
								new GregorianCalendar(2012, 11, 5, 10, 35, 12).getTimeInMillis());
		final String tarif = new String("Ppml");
		final Integer amount = 1000, paidDuration = 10, suplDuration = 20;
		final Product.ProductType productType = Product.ProductType.PARKING_TICKET;
		final String plate = new String("plate"), place = new String("12"), custom = null;
		final String placeStr = null;
		final PKFCurrency serverCurrency = null;
		final List<Product> products = new ArrayList<Product>();
		final Product product = new Product(productType, productIndex, startDate, endDate, tarif, pbsInitialStartingDate,
				amount, paidDuration, suplDuration, user, plate, place, pbsExtensionCode, serverCurrency, alphanumId,
				custom, depositNumber, origin, pstatus, productId, parkcode, depositeNumDevice, placeStr, placeNum,
				extra_data);
		products.add(product);

		final List<CardPayment> cardPayments = new ArrayList<CardPayment>();
		// 4294967295 is 2^32 - 1, the largest unsigned 32-bit value, which is above
		// Integer.MAX_VALUE, so it needs a Long.
		final Long cadBankId = new Long(4294967295L);
		final PKFCurrency paidCurrency = null, cardCurrency = PKFCurrency.getInstance(24);
		// Unlike the first test, amount before, city code and multizonal code are all non-null
		// here, so those card fields are compared with real values.
		final Integer cardMutizonalCode = new Integer(228), cardAmountBefore = new Integer(1111),
				cardAmountPaid = 1000, cardCityCode = new Integer(226);
		final String cardSerialNumber = new String("rtyu"), cardPlateNumber = new String("abcd");
		CardTypeParams cardType = new CardTypeParams(0, 114/*0x72*/, null);
		final CardPayment cardPayment = new CardPayment(cadBankId, cardType, paidCurrency, cardCurrency,
				cardAmountBefore, cardAmountPaid, cardCityCode, cardSerialNumber, cardPlateNumber, cardMutizonalCode);
		cardPayments.add(cardPayment);

		final Integer pndCurrencyTotalPaidAmount = new Integer(2222);
		// The seventh Payment argument is set to 2222 here, while the other five extra arguments
		// stay null.
		final Payment payment = new Payment(cardPayments, null, null, null, null, null, pndCurrencyTotalPaidAmount);

		// Sale attribute
		final Integer duration = new Integer(25);
		final Boolean valid = new Boolean(true);
		final String numUnique = "11111100005";
		final Device device = null;
		final PKFCurrency currencyServer = null;

		final TBasedManagementFields.TBasedErrorContext errorContext = TBasedManagementFields.TBasedErrorContext.initTransaction;

		final Sale sale = new Sale(device, chronoId, transcounter, date, products, payment, batchId,
				currencyServer, errorContext, status, duration, valid, numUnique, cityNumber, pndCode, deviceId);

		final List<TBasedRecord> records = new ArrayList<TBasedRecord>();
		records.add(sale);
		final TBasedBatch batch = new TBasedBatch(openDate, closeDate, closingReason, batchId, cityNumber, pndCode, records);
		final List<TBasedBatch> batchs = new ArrayList<TBasedBatch>();
		batchs.add(batch);
		final TBasedFile file = new TBasedFile("IDL:TB/FileTB_t:1.12", batchs, null);
		runTestIdlEntitiesToObjToIdlEntities(file, getResourceAsFile("../../cdr/transactionPerth1Normal.cdr"), deviceId);

	}

	/**
	 * Only index 0 is read at every level (batch, record, product, card payment, collection
	 * channel), so later elements are never compared, and an empty list on either side throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	protected void compareObjects(ITDObject obj1, PkgObject obj2) {
		TBasedBatch batchobj1 = ((TBasedFile) obj1).getBatches().get(0);
		TBasedBatch batchobj2 = ((TBasedFile) obj2).getBatches().get(0);
		compareTBasedBatchObjects(batchobj1, batchobj2);

		// The branch is chosen from obj1's first record only; obj2's record is cast to the same
		// type, so a type mismatch between the two sides ends in a ClassCastException.
		if (batchobj1.getRecords().get(0) instanceof Sale) {
			Sale saleobj1 = (Sale) batchobj1.getRecords().get(0);
			Sale saleobj2 = (Sale) batchobj2.getRecords().get(0);
			if (saleobj1 != null && saleobj2 != null) {
				compareSaleObjects(saleobj1, saleobj2);
			}
			// Products and card payments are compared only when both first elements are non-null;
			// when either is null that comparison is skipped without failing.
			Product productobj1 = saleobj1.getProductsList().get(0);
			Product productobj2 = saleobj2.getProductsList().get(0);
			if (productobj1 != null && productobj2 != null) {
				compareProductObjects(productobj1, productobj2);
			}
			CardPayment paiemobj1 = saleobj1.getPayments().getCardPayments().get(0);
			CardPayment paiemobj2 = saleobj2.getPayments().getCardPayments().get(0);
			if (paiemobj1 != null && paiemobj2 != null) {
				compareCardPaiementsObjects(paiemobj1, paiemobj2);
			}
		} else {
			// Any first record that is not a Sale is treated as a TBasedCollectionRecord, and only
			// its first collection channel is compared.
			TBasedCollectionRecord collobj1 = (TBasedCollectionRecord) batchobj1.getRecords().get(0);
			TBasedCollectionRecord collobj2 = (TBasedCollectionRecord) batchobj2.getRecords().get(0);
			compareCollectObjects(collobj1, collobj2);
			TBasedCollectionChannel colchan1 = collobj1.getCollectChannels().get(0);
			TBasedCollectionChannel colchan2 = collobj2.getCollectChannels().get(0);
			compareCollectChanObjects(colchan1, colchan2);
		}

	}

	/**
	 * Record lists are not compared here; the records are checked separately in compareObjects.
	 */
	private void compareTBasedBatchObjects(final TBasedBatch obj1, final TBasedBatch obj2) {
		assertEquals(obj1.getOpenDate(), obj2.getOpenDate());
		assertEquals(obj1.getCloseDate(), obj2.getCloseDate());
		assertEquals(obj1.getBatchId(), obj2.getBatchId());
		assertEquals(obj1.getCityNumber(), obj2.getCityNumber());
		assertEquals(obj1.getPndCode(), obj2.getPndCode());
		assertEquals(obj1.getClosingReason(), obj2.getClosingReason());
	}

	private void compareCollectObjects(final TBasedCollectionRecord obj1, final TBasedCollectionRecord obj2) {
		assertEquals(obj1.getBatchId(), obj2.getBatchId());
		assertEquals(obj1.getDescription(), obj2.getDescription());
		assertEquals(obj1.getChronoId(), obj2.getChronoId());
	}

	private void compareCollectChanObjects(final TBasedCollectionChannel obj1, final TBasedCollectionChannel obj2) {
		assertEquals(obj1.getBatchId(), obj2.getBatchId());
		assertEquals(obj1.getDescription(), obj2.getDescription());
		assertEquals(obj1.getChronoId(), obj2.getChronoId());
		// Collect atribute:
		assertEquals(obj1.getCollectorId(), obj2.getCollectorId());
		assertEquals(obj1.getStatus(), obj2.getStatus());
		// Only the first element of each card type array is compared, so arrays of different
		// length with the same first entry pass.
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
	 * Error context and status come from the values given to the Sale constructor (initTransaction
	 * and 1 in both tests).
	 */
	private void compareSaleObjects(final Sale obj1, final Sale obj2) {
		assertEquals(obj1.getBatchId(), obj2.getBatchId());
		assertEquals(obj1.getErrorContext(), obj2.getErrorContext());
		assertEquals(obj1.getErrorStatus(), obj2.getErrorStatus());
		// Sale attribute
		assertEquals(obj1.getDuration(), obj2.getDuration());
		assertEquals(obj1.getValid(), obj2.getValid());
		assertEquals(obj1.getDate(), obj2.getDate());

		assertEquals(obj1.getAlreadyInserted(), obj2.getAlreadyInserted());
		assertEquals(obj1.getCurrency(), obj2.getCurrency());
		// In the second test the payment carries 2222 as its last argument, so this total and the
		// currency must come through the mapping on both sides.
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
	 * Every product getter is compared, including location, latitude and longitude, which the
	 * tests do not pass to the Product constructor, so both sides must agree on whatever those
	 * getters return.
	 */
	private void compareProductObjects(final Product obj1, final Product obj2) {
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
		// The extra data is compared as a whole string, so the nested JSON of the second test has
		// to match character for character.
		assertEquals(obj1.getExtraData(), obj2.getExtraData());
	}

	/**
	 * Card type is compared through CardTypeParams equality, and getPsp is also checked although
	 * the tests never set it, so both sides must agree on its value.
	 */
	private void compareCardPaiementsObjects(final CardPayment obj1, final CardPayment obj2) {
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
