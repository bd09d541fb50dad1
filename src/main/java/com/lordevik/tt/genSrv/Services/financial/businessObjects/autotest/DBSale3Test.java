/*
 * Checks that a sale whose string fields are filled to their limit lengths survives a round trip
 * through DBSale, and expects a value one character over the limit to come back cut to that limit.
 * The constructor builds each field twice: a good string of the limit length, and a bad string
 * that is the same text plus one extra character. An index from 0 to 24 tells the builders which
 * single field gets its bad string: 1 to 5 the card payment, 6 the coin channel, 7 to 19 the
 * product, 20 to 24 the sale itself, and 0 none. The test method builds one sale per index,
 * inserts them all, reads them back by device id and expects every field to equal its good string.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.autotest.TaskTestAbstract;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Various operations on database over the Sale Table.
 */
public class DBSale3Test extends TaskTestAbstract {

	/**
	 * Card type code passed to every CardTypeParams built here; it is static, so all instances of
	 * this test share it.
	 */
	private static int CARD_TYPE = 0;

	/** The m_sales. */
	private List<Sale> m_sales;

	/** The card_serial_number. */
	private String card_serial_number;
	/** The bad_card_serial_number. */
	private String bad_card_serial_number;

	/** The plate_number. */
	private String plate_number;
	/** The bad_plate_number. */
	private String bad_plate_number;

	/** The cad_bank_id. */
	private String cad_bank_id;
	/** The bad_cad_bank_id. */
	private String bad_cad_bank_id;

	/** The psp. */
	private String psp;
	/** The bad_psp. */
	private String bad_psp;

	/** The card_wording. */
	private String card_wording;
	/** The bad_card_wording. */
	private String bad_card_wording;

	/** The channel_desc. */
	private String channel_desc;
	/** The bad_channel_desc. */
	private String bad_channel_desc;

	/** The error_context. */
	private String error_context;
	/** The bad_error_context. */
	private String bad_error_context;

	/** The customer. */
	private String customer;
	/** The bad customer. */
	private String bad_customer;

	/** The phone. */
	private String phone;
	/** The badphone. */
	private String bad_phone;

	/** The media. */
	private String media;
	/** The bad_media. */
	private String bad_media;

	/** The id_rec. */
	private String id_rec;
	/** The bad_id_rec. */
	private String bad_id_rec;

	/** The M_DEVICE. */
	private Device m_device;


	/** The tariff. */
	private String tariff;
	/** The custom. */
	private String custom;

	/** The pbs_ext. */
	private String pbs_ext;

	/** The alpha id. */
	private String alpId;

	/** The place. */
	private String place;

	/** The sub id. */
	private String subId;

	/** The origin. */
	private String origin;

	/** The status. */
	private String status;

	/** The location. */
	private String location;

	/** The extra data. */
	private String extra_data;

	/** The operator. */
	private String operator;

	/** The product_name. */
	private String product_name;

	/** The bad_tariff. */
	private String bad_tariff;
	/** The bad_custom. */
	private String bad_custom;

	/** The bad_pbs_ext. */
	private String bad_pbs_ext;

	/** The bad_alpha id. */
	private String bad_alpId;

	/** The bad_place. */
	private String bad_place;

	/** The bad_sub id. */
	private String bad_subId;

	/** The bad_origin. */
	private String bad_origin;

	/** The bad_status. */
	private String bad_status;

	/** The bad_location. */
	private String bad_location;

	/** The bad_extra data. */
	private String bad_extra_data;

	/** The bad_operator. */
	private String bad_operator;

	/** The bad_product_name. */
	private String bad_product_name;


	/**
	 * Instantiates a new DB sale test.
	 * 
	 * @param name the name
	 * 
	 * @throws Exception the exception
	 */
	public DBSale3Test(final String name) throws Exception {
		super(name);
		// Every sale built here is attached to this one device, and its id "1" is the only filter
		// the test later passes to getSales to find the sales again.
		m_device = new F7Device();
		m_device.setCode("1");
		m_device.setId("1");

		// build test elements
		StringBuffer buff = new StringBuffer();
		// Twelve copies of a 10-character block give the 120-character card serial number.
		for (int i = 0; i < 12; i++) {
			buff.append("1234567890");
		}
		card_serial_number = buff.toString();
		// Each good value is checked against its expected length right away, so a miscounted loop
		// fails in the constructor before any sale is built.
		assertEquals(card_serial_number.length(), 120);
		// and slightly over
		buff.append("1");
		// The buffer still holds the good text, so the bad value is the good value plus "1";
		// dropping its last character gives the good value back, which is what the read-back
		// assertions in the test expect for every sale.
		bad_card_serial_number = buff.toString();
		assertEquals(bad_card_serial_number.length(), 121);

		// build test elements
		buff = new StringBuffer();
		// This 16-character plate is used twice: by the card payment, where index 2 spoils it, and
		// by the product, where index 8 spoils it.
		buff.append("1234567890123456");
		plate_number = buff.toString();
		assertEquals(plate_number.length(), 16);
		// and slightly over
		buff.append("1");
		bad_plate_number = buff.toString();
		assertEquals(bad_plate_number.length(), 17);

		// build test elements
		buff = new StringBuffer();
		buff.append("1234567890");
		cad_bank_id = buff.toString();
		assertEquals(cad_bank_id.length(), 10);
		// and slightly over
		buff.append("1");
		bad_cad_bank_id = buff.toString();
		assertEquals(bad_cad_bank_id.length(), 11);

		// build test elements
		buff = new StringBuffer();
		buff.append("12345678901234567890");
		card_wording = buff.toString();
		assertEquals(card_wording.length(), 20);
		// and slightly over
		buff.append("1");
		bad_card_wording = buff.toString();
		assertEquals(bad_card_wording.length(), 21);

		// build test elements
		buff = new StringBuffer();
		buff.append("12345678901234567890");
		psp = buff.toString();
		assertEquals(psp.length(), 20);
		// and slightly over
		buff.append("1");
		bad_psp = buff.toString();
		assertEquals(bad_psp.length(), 21);

		// build test elements
		buff = new StringBuffer();
		// Twenty-five blocks of 10 plus "12345" give 255 characters.
		for (int i = 0; i < 25; i++) {
			buff.append("1234567890");
		}
		buff.append("12345");
		channel_desc = buff.toString();
		assertEquals(channel_desc.length(), 255);
		// and slightly over
		buff.append("1");
		bad_channel_desc = buff.toString();
		assertEquals(bad_channel_desc.length(), 256);

		// build test elements
		buff = new StringBuffer();
		// Two hundred four blocks of 10 plus 8 characters give 2048; the same recipe builds
		// custom, alpId and error_context.
		for (int i = 0; i < 204; i++) {
			buff.append("1234567890");
		}
		buff.append("12345678");
		tariff = buff.toString();
		assertEquals(tariff.length(), 2048);
		// and slightly over
		buff.append("1");
		bad_tariff = buff.toString();
		assertEquals(bad_tariff.length(), 2049);

		// build test elements
		buff = new StringBuffer();
		for (int i = 0; i < 204; i++) {
			buff.append("1234567890");
		}
		buff.append("12345678");
		custom = buff.toString();
		assertEquals(custom.length(), 2048);
		// and slightly over
		buff.append("1");
		bad_custom = buff.toString();
		assertEquals(bad_custom.length(), 2049);

		// build test elements
		buff = new StringBuffer();
		buff.append("12345678901234567890");
		pbs_ext = buff.toString();
		assertEquals(pbs_ext.length(), 20);
		// and slightly over
		buff.append("1");
		bad_pbs_ext = buff.toString();
		assertEquals(bad_pbs_ext.length(), 21);

		// build test elements
		buff = new StringBuffer();
		for (int i = 0; i < 204; i++) {
			buff.append("1234567890");
		}
		buff.append("12345678");
		alpId = buff.toString();
		assertEquals(alpId.length(), 2048);
		// and slightly over
		buff.append("1");
		bad_alpId = buff.toString();
		assertEquals(bad_alpId.length(), 2049);

		// build test elements
		buff = new StringBuffer();
		buff.append("123456789012345");
		place = buff.toString();
		assertEquals(place.length(), 15);
		// and slightly over
		buff.append("1");
		bad_place = buff.toString();
		assertEquals(bad_place.length(), 16);

		// build test elements
		buff = new StringBuffer();
		buff.append("123456789012345");
		subId = buff.toString();
		assertEquals(subId.length(), 15);
		// and slightly over
		buff.append("1");
		bad_subId = buff.toString();
		assertEquals(bad_subId.length(), 16);

		// build test elements
		buff = new StringBuffer();
		buff.append("1234567890");
		origin = buff.toString();
		assertEquals(origin.length(), 10);
		// and slightly over
		buff.append("1");
		bad_origin = buff.toString();
		assertEquals(bad_origin.length(), 11);

		// build test elements
		buff = new StringBuffer();
		buff.append("123456789012345");
		status = buff.toString();
		assertEquals(status.length(), 15);
		// and slightly over
		buff.append("1");
		bad_status = buff.toString();
		assertEquals(bad_status.length(), 16);

		// build test elements
		buff = new StringBuffer();
		buff.append("1234567890");
		location = buff.toString();
		assertEquals(location.length(), 10);
		// and slightly over
		buff.append("1");
		bad_location = buff.toString();
		assertEquals(bad_location.length(), 11);

		// build test elements
		buff = new StringBuffer();
		// Four hundred blocks give 4000 with no remainder, the longest value in the test.
		for (int i = 0; i < 400; i++) {
			buff.append("1234567890");
		}
		extra_data = buff.toString();
		assertEquals(extra_data.length(), 4000);
		// and slightly over
		buff.append("1");
		bad_extra_data = buff.toString();
		assertEquals(bad_extra_data.length(), 4001);

		// build test elements
		buff = new StringBuffer();
		// Six blocks of 10 plus 4 characters give 64; product_name is built the same way.
		for (int i = 0; i < 6; i++) {
			buff.append("1234567890");
		}
		buff.append("1234");
		operator = buff.toString();
		assertEquals(operator.length(), 64);
		// and slightly over
		buff.append("1");
		bad_operator = buff.toString();
		assertEquals(bad_operator.length(), 65);

		// build test elements
		buff = new StringBuffer();
		for (int i = 0; i < 6; i++) {
			buff.append("1234567890");
		}
		buff.append("1234");
		product_name = buff.toString();
		assertEquals(product_name.length(), 64);
		// and slightly over
		buff.append("1");
		bad_product_name = buff.toString();
		assertEquals(bad_product_name.length(), 65);

		// build test elements
		buff = new StringBuffer();
		for (int i = 0; i < 204; i++) {
			buff.append("1234567890");
		}
		buff.append("12345678");
		error_context = buff.toString();
		assertEquals(error_context.length(), 2048);
		// and slightly over
		buff.append("1");
		bad_error_context = buff.toString();
		assertEquals(bad_error_context.length(), 2049);

		// build test elements
		buff = new StringBuffer();
		// Five blocks give 50 characters with no remainder.
		for (int i = 0; i < 5; i++) {
			buff.append("1234567890");
		}
		customer = buff.toString();
		assertEquals(customer.length(), 50);
		// and slightly over
		buff.append("1");
		bad_customer = buff.toString();
		assertEquals(bad_customer.length(), 51);

		// build test elements
		buff = new StringBuffer();
		buff.append("1234567890123456");
		phone = buff.toString();
		assertEquals(phone.length(), 16);
		// and slightly over
		buff.append("1");
		bad_phone = buff.toString();
		assertEquals(bad_phone.length(), 17);

		// build test elements
		buff = new StringBuffer();
		buff.append("12345678901234567890");
		media = buff.toString();
		assertEquals(media.length(), 20);
		// and slightly over
		buff.append("1");
		bad_media = buff.toString();
		assertEquals(bad_media.length(), 21);

		// build test elements
		buff = new StringBuffer();
		// A single 12-character block, so the bad id is 13 characters.
		buff.append("123456789012");
		id_rec = buff.toString();
		assertEquals(id_rec.length(), 12);
		// and slightly over
		buff.append("1");
		bad_id_rec = buff.toString();
		assertEquals(bad_id_rec.length(), 13);
	}

	/**
	 * Creates the test will truncated parameters.
	 * 
	 * @return the card payment
	 */
	private CardPayment __createTestCardPayment(final int numtruncated) {
		// Starts from all good values and swaps at most one for its bad value; any index outside 1
		// to 5, including 0 and the product and sale indexes, leaves every card field at its good
		// length.
		String cardSerialNumber = card_serial_number;
		String cardPlateNumber = plate_number;
		String cadBankId = cad_bank_id;
		String ipsp = psp;
		String card_name = card_wording;
		switch (numtruncated) {
		case 1:
			cardSerialNumber = bad_card_serial_number;
			break;
		case 2:
			cardPlateNumber = bad_plate_number;
			break;
		case 3:
			cadBankId = bad_cad_bank_id;
			break;
		case 4:
			ipsp = bad_psp;
			break;
		case 5:
			card_name = bad_card_wording;
			break;
		}
		// The card wording goes inside CardTypeParams with CARD_TYPE, which is why the test reads
		// it back through getCardType().getWording(). One integer argument is the index times 100,
		// so index 3 gives 300; the other numbers are constants.
		CardPayment cardPayment = new CardPayment(cadBankId, new CardTypeParams(0, CARD_TYPE, card_name),
				PKFCurrency.getDefaultInstance(), PKFCurrency.getDefaultInstance(), Integer.valueOf(5000), Integer.valueOf(
						numtruncated * 100), Integer.valueOf(1), cardSerialNumber, cardPlateNumber, Integer.valueOf(1), ipsp);
		return cardPayment;
	}

	/**
	 * Creates the test coin or note payment will truncated parameter.
	 * @return the channel payment
	 */
	private ChannelPayment __createTestCoinOrNotePayment(final int numtruncated) {
		// Only index 6 selects the 256-character description; every other index keeps the
		// 255-character one.
		String ichannel_desc = channel_desc;
		// list of channel to be inserted
		List<Channel> coinsChannels = new ArrayList<Channel>();
		if (numtruncated == 6) {// truncated parameter is channelDesc
			ichannel_desc = bad_channel_desc;
		}
		// All other channel arguments are constants, so channels of different sales differ only in
		// their description, and the list always holds exactly one channel, read back later as
		// element 0.
		coinsChannels.add(new Channel(5, 1, 1, 1, Integer.valueOf(10), PKFCurrency.getDefaultInstance(), Integer
				.valueOf(500), ichannel_desc));
		return new ChannelPayment(coinsChannels);
	}

	/**
	 * Creates the test.product will truncated parameters.
	 * 
	 * @return the product
	 */
	private Product __createTestProduct(final int numtruncated) {
		// Start and end dates are both taken at build time, and the start date is passed a second
		// time further down the constructor call.
		Date productStartDate = new Date();
		Date productEndDate = new Date();
		// Indexes 7 to 19 each swap one of these thirteen product strings for its bad value; any
		// other index leaves all thirteen at their good lengths.
		String itariff = tariff;
		String iplate_number = plate_number;
		String icustom = custom;
		String ipbs_ext = pbs_ext;
		String ialpId = alpId;
		String iplace = place;
		String isubId = subId;
		String iorigin = origin;
		String istatus = status;
		String ilocation = location;
		String iextra_data = extra_data;
		String ioperator = operator;
		String iproduct_name = product_name;
		switch (numtruncated) {
		case 7:
			itariff = bad_tariff;
			break;
		case 8:
			// Same field pair as the card payment's plate, so index 2 and index 8 place the same
			// 17-character text in two different objects.
			iplate_number = bad_plate_number;
			break;
		case 9:
			icustom = bad_custom;
			break;
		case 10:
			ipbs_ext = bad_pbs_ext;
			break;
		case 11:
			ialpId = bad_alpId;
			break;
		case 12:
			iplace = bad_place;
			break;
		case 13:
			isubId = bad_subId;
			break;
		case 14:
			iorigin = bad_origin;
			break;
		case 15:
			istatus = bad_status;
			break;
		case 16:
			ilocation = bad_location;
			break;
		case 17:
			iextra_data = bad_extra_data;
			break;
		case 18:
			ioperator = bad_operator;
			break;
		case 19:
			iproduct_name = bad_product_name;
			break;
		}
		// One integer argument is the index times 100, so index 12 gives 1200; the nulls and zeros
		// are the same for every sale. getTarif, getPlate, getCustom and the other product getters
		// the test calls read these strings back.
		Product product = new Product(Product.ProductType.PARKING_TICKET, Integer.valueOf(0), iproduct_name, productStartDate,
				productEndDate, itariff, productStartDate, Integer.valueOf(numtruncated * 100), Integer.valueOf(0), Integer
						.valueOf(0), Integer.valueOf(1), iplate_number, iplace, isubId, ipbs_ext, PKFCurrency
						.getDefaultInstance(), ialpId, icustom, null, null, Integer.valueOf(0), iorigin, istatus, ilocation,
				null, null, iextra_data, ioperator, Integer.valueOf(0));
		return product;
	}

	/**
	 * Creates the test sale will parameter truncated.
	 * 
	 * @return the sale
	 */
	public Sale __createTestSale(final int truncated) {
		// Product, coin channel and card payment are all built from the same index, so one index
		// spoils at most one field across the whole sale; the switch further down covers the last
		// five indexes.
		PKFCurrency pkfCurrency = PKFCurrency.getDefaultInstance();
		List<Product> products = new ArrayList<Product>();
		// Exactly one product per sale, matching the element 0 the test reads back.
		products.add(__createTestProduct(truncated));

		// list of card to be inserted
		List<CardPayment> cardPayments = new ArrayList<CardPayment>();
		ChannelPayment coinsChannels = null;

		coinsChannels = __createTestCoinOrNotePayment(truncated);

		cardPayments.add(__createTestCardPayment(truncated));

		// payment
		Payment payment = new Payment(cardPayments, coinsChannels, null, null, null, null, Integer.valueOf(truncated * 300));
		String ierror_context = error_context;
		String icustomer = customer;
		String iphone = phone;
		String imedia = media;
		String iidRec = id_rec;
		// Indexes 20 to 24 each spoil one sale-level string. The sale is then built with the index
		// itself in three integer arguments and the index times 300 in another, and is attached to
		// m_device, which is how the test finds it again.
		switch (truncated) {
		case 20:
			ierror_context = bad_error_context;
			break;
		case 21:
			icustomer = bad_customer;
			break;
		case 22:
			iphone = bad_phone;
			break;
		case 23:
			imedia = bad_media;
			break;
		case 24:
			iidRec = bad_id_rec;
			break;
		}
		// sale
		Sale sale = new Sale(m_device, new Date(), new Date(), Integer.valueOf(truncated), Integer.valueOf(truncated), products,
				payment, Integer.valueOf(truncated), pkfCurrency, ierror_context, Integer.valueOf(0), Integer.valueOf(
						truncated * 300), Integer.valueOf(0),
				Boolean.valueOf(true), icustomer, iphone, imedia, iidRec);
		return sale;
	}

	/**
	 * Inserts each sale of m_sales in list order through the DBSale singleton, using the
	 * transaction of the inherited HSQL connection, so m_sales must be filled first. The first
	 * exception stops the loop and fails the test, and the sales after it are not inserted.
	 */
	private void insertTestSales() {
		try {
			// insert all test sales
			Iterator<Sale> itrSales = m_sales.iterator();
			while (itrSales.hasNext()) {
				Sale sale = itrSales.next();
				DBSale.getInstance().insert(sale, m_hSqlProvider.getHSqlDbConnection().getTransaction(),
						m_financialServerTest);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fail("can not insert test sales");
		}
	}

	/**
	 * 
	 * Create and insert a sale with full string parameters
	 */
	public void testSalesAllStringLimit() {
		// The outer try turns a StorableException from the read-back into a test failure that
		// carries its message.
		try {
			int nbsales = 0;
			try {
				// insert a bunch of sales
				m_sales = new ArrayList<Sale>();
				for (int i = 0; i < 25; i++) {
					m_sales.add(__createTestSale(i));
					// After the loop nbsales holds the last index, 24, so the count check below
					// adds 1 to expect 25.
					nbsales = i;
				}
				// Inserting starts only after all 25 sales are built, so a build error fails the
				// test before anything reaches the database.
				insertTestSales();

			} catch (Exception e) {
				e.printStackTrace();
				fail("can not create test sales");
			}

			// Only the device id filter is set, and the count check expects exactly the 25 sales
			// just inserted, so any other sale this query returns for device id 1 fails it.
			List<Sale> sales = DBSale.getInstance().getSales(null, new String[]{m_device.getId()}, null, null, null, null,
					null, m_financialServerTest, false);
			assertEquals(nbsales + 1, sales.size());

			// Every sale must return the good value for every field, including the one built with
			// an over-long string; for that field the trailing "1" must be gone. The length checks
			// repeat the limits the constructor built each value to.
			Iterator<Sale> itrSale = sales.iterator();
			while (itrSale.hasNext()) {
				Sale sale = itrSale.next();
				//sale
				assertEquals(error_context, sale.getErrorContext());
				assertEquals(customer, sale.getCustomer());
				assertEquals(phone, sale.getPhone());
				assertEquals(media, sale.getMedia());
				assertEquals(id_rec, sale.getIdRec());
				assertEquals(2048, sale.getErrorContext().length());
				assertEquals(50, sale.getCustomer().length());
				assertEquals(16, sale.getPhone().length());
				assertEquals(20, sale.getMedia().length());
				assertEquals(12, sale.getIdRec().length());

				//cardPayment
				assertEquals(card_serial_number, sale.getPayment().getCardPayments().get(0).getCardSerialNumber());
				assertEquals(120, sale.getPayment().getCardPayments().get(0).getCardSerialNumber().length());
				// The card plate is compared with the same plate_number the product's plate is
				// compared with below.
				assertEquals(plate_number, sale.getPayment().getCardPayments().get(0).getCardPlateNumber());
				assertEquals(16, sale.getPayment().getCardPayments().get(0).getCardPlateNumber().length());
				assertEquals(cad_bank_id, sale.getPayment().getCardPayments().get(0).getCadBankId());
				assertEquals(10, sale.getPayment().getCardPayments().get(0).getCadBankId().length());
				assertEquals(card_wording, sale.getPayment().getCardPayments().get(0).getCardType().getWording());
				assertEquals(20, sale.getPayment().getCardPayments().get(0).getCardType().getWording().length());
				assertEquals(psp, sale.getPayment().getCardPayments().get(0).getPsp());
				assertEquals(20, sale.getPayment().getCardPayments().get(0).getPsp().length());

				//channelPayment
				assertEquals(channel_desc, sale.getPayment().getCoinsChannels().get(0).getChannelDesc());
				assertEquals(255, sale.getPayment().getCoinsChannels().get(0).getChannelDesc().length());

				//product
				assertEquals(tariff, sale.getProductsList().get(0).getTarif());
				assertEquals(2048, sale.getProductsList().get(0).getTarif().length());
				assertEquals(plate_number, sale.getProductsList().get(0).getPlate());
				assertEquals(16, sale.getProductsList().get(0).getPlate().length());
				assertEquals(custom, sale.getProductsList().get(0).getCustom());
				assertEquals(2048, sale.getProductsList().get(0).getCustom().length());
				assertEquals(pbs_ext, sale.getProductsList().get(0).getPbsExtensionCode());
				assertEquals(20, sale.getProductsList().get(0).getPbsExtensionCode().length());
				assertEquals(alpId, sale.getProductsList().get(0).getAlphanumId());
				assertEquals(2048, sale.getProductsList().get(0).getAlphanumId().length());
				assertEquals(place, sale.getProductsList().get(0).getPlace());
				assertEquals(15, sale.getProductsList().get(0).getPlace().length());
				assertEquals(subId, sale.getProductsList().get(0).getSubscriberId());
				assertEquals(15, sale.getProductsList().get(0).getSubscriberId().length());
				assertEquals(origin, sale.getProductsList().get(0).getOrigin());
				assertEquals(10, sale.getProductsList().get(0).getOrigin().length());
				assertEquals(status, sale.getProductsList().get(0).getStatus());
				assertEquals(15, sale.getProductsList().get(0).getStatus().length());
				assertEquals(location, sale.getProductsList().get(0).getLocation());
				assertEquals(10, sale.getProductsList().get(0).getLocation().length());
				assertEquals(extra_data, sale.getProductsList().get(0).getExtraData());
				// The 4000-character extra data is the longest round trip in the test, and index
				// 17 supplies its 4001-character version.
				assertEquals(4000, sale.getProductsList().get(0).getExtraData().length());
				assertEquals(operator, sale.getProductsList().get(0).getMobilePhoneOperator());
				assertEquals(64, sale.getProductsList().get(0).getMobilePhoneOperator().length());
				assertEquals(product_name, sale.getProductsList().get(0).getProductName());
				assertEquals(64, sale.getProductsList().get(0).getProductName().length());

			}
		} catch (StorableException e) {
			// The stack trace is printed before failing, so the output shows where the
			// StorableException came from as well as its message.
			e.printStackTrace();
			fail(e.getMessage());
		}
	}

}
