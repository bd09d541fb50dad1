/*
 * Converts a Sale into an array of Recording_Fields_Seq_t groups and reads such an array back into
 * one Sale. toIdlEntities writes the management group first, then one group per product, then the
 * payment groups. toObjects depends on that order: each payment group reads the validity from the
 * management group already decoded. Optional values travel as tagged lValue, szValue or date
 * fields that are written only when non-null, so on the way back any absent field stays null. The
 * four constructor numbers are not carried in the records and are only given to each Sale built on
 * the way back.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedManagementFields;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Channels_Details;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Payment_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Payment_Fields_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_type_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.AbstractFinanceMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Maps a Sale to the field groups of a transaction Record_t and back: one management group, one
 * product group per product, then the payment groups (the first holds the first card with the
 * coin and note channels and the PND currency total, each further card gets a group of its own).
 */
public class TBasedTransactionMapper extends AbstractFinanceMapper {

	/** Product_type_te ordinals, in order, and the product type each one stands for. */
	private static final Product.ProductType[] PRODUCT_TYPES = { Product.ProductType.PARKING_TICKET,
			Product.ProductType.FINE, Product.ProductType.RELOADING, Product.ProductType.REFUND,
			Product.ProductType.STR_GUARANTEE, Product.ProductType.STR_RECOVERY, Product.ProductType.TEST,
			Product.ProductType.EXTERN_SERVICE, Product.ProductType.CONSIGNE, Product.ProductType.RECHARGE,
			Product.ProductType.DETENDEUR, Product.ProductType.SURCHARGE_CARTE,
			Product.ProductType.POLLUTION_SURCHARGE };

	/** TotalGaz distribution status of a delivered product */
	private static final int TOTALGAZ_DELIVERED = 1;

	/**
	 * The chrono id, batch id, city number and PND number are used only by toObjects, which passes
	 * them to the Sale it builds; toIdlEntities does not write them.
	 */
	private int m_chronoId;
	private int m_batchId;
	private int m_cityNumb;
	private int m_pndNumb;

	public TBasedTransactionMapper(int chronoId, int batchId, int cityNumb, int pndNumb) {
		m_chronoId = chronoId;
		m_batchId = batchId;
		m_cityNumb = cityNumb;
		m_pndNumb = pndNumb;
	}

	/**
	 * Names the generated helper class of Recording_Fields_Seq_t, which handles the array this
	 * mapper produces and accepts.
	 */
	@Override
	public String getHelperName() {
		return Recording_Fields_Seq_tHelper.class.getName();
	}

	/**
	 * Sale is the only object type this mapper handles in either direction.
	 */
	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return Sale.class;
	}

	@Override
	public Object toIdlEntities(final ITDObject obj, final IDeviceId deviceId) throws Exception {
		// obj must be a Sale; any other ITDObject throws ClassCastException here.
		Sale sale = (Sale) obj;
		List<Recording_Fields_Seq_t> fieldsSeqs = new ArrayList<Recording_Fields_Seq_t>();

		// The management fields are built straight from the Sale, and the error context string is
		// converted to its coded form; the last argument is always passed as null.
		TBasedManagementFields mngFields = new TBasedManagementFields(sale.getPndSaleId(), sale.getDate(),
				sale.getDuration(), TBasedManagementFields.getErrorContextForString(sale.getErrorContext()),
				sale.getErrorStatus(), sale.getValid(), sale.getIdRec(), null);
		Recording_Fields_Seq_t fieldMgt = new Recording_Fields_Seq_t();
		// The management mapper returns an array of Management_Fields_t, which becomes the first
		// group of the result.
		fieldMgt.Management_Fields_Seq((Management_Fields_t[]) new TBasedManagementFieldsMapper().toIdlEntities(
				mngFields, deviceId));
		fieldsSeqs.add(fieldMgt);

		// Each product except the over payment product gets one group, in list order; toObjects
		// reads the groups back in the same order.
		for (Product product : sale.getProductsList()) {
			// the Sale adds its over payment product itself when it is built
			if (product.getProductType() == Product.ProductType.OVER_PAYMENT) {
				continue;
			}
			Recording_Fields_Seq_t fieldProduct = new Recording_Fields_Seq_t();
			fieldProduct.Product_Fields_Seq(toIdlProduct(product));
			fieldsSeqs.add(fieldProduct);
		}

		// When the Sale has no Payment, no payment group is written, and the result holds only the
		// management and product groups.
		Payment payment = sale.getPayments();
		if (payment != null) {
			List<CardPayment> cards = payment.getCardPayments();
			// One group per card, but at least one, so the channel details always have a group to
			// go in: 3 cards give 3 groups and no card (or a null list) gives 1 group with no card
			// fields.
			int groups = Math.max(1, cards == null ? 0 : cards.size());
			for (int i = 0; i < groups; i++) {
				List<Payment_Fields_t> fields = new ArrayList<Payment_Fields_t>();
				if (cards != null && i < cards.size()) {
					// Index i always stays below cards.size() when cards is non-empty, so this
					// guard only matters for the single group written when there are no cards.
					addIdlCard(fields, cards.get(i));
				}
				// Only the first group gets the coin and note channels and the PND currency
				// amount, so each of them is written at most once per sale.
				if (i == 0) {
					// Boolean.TRUE.equals treats a null validity as false here; on the way back,
					// toObjects treats a missing or null validity as true.
					TBasedChannelsDetailsMapper channelsMapper = new TBasedChannelsDetailsMapper(Boolean.TRUE.equals(sale.getValid()));
					// An empty channel collection writes no channel field at all, the same as a
					// null one.
					if (payment.getCoinsChannels() != null && !payment.getCoinsChannels().isEmpty()) {
						Payment_Fields_t field = new Payment_Fields_t();
						field.Channels_Details_Seq(Payment_Fields_te.Trans_Payment_Coin_Details, (Channels_Details[]) channelsMapper
								.toIdlEntities(new ChannelPayment(payment.getCoinsChannels()), deviceId));
						fields.add(field);
					}
					if (payment.getNotesChannels() != null && !payment.getNotesChannels().isEmpty()) {
						Payment_Fields_t field = new Payment_Fields_t();
						field.Channels_Details_Seq(Payment_Fields_te.Trans_Payment_Note_Details, (Channels_Details[]) channelsMapper
								.toIdlEntities(new ChannelPayment(payment.getNotesChannels()), deviceId));
						fields.add(field);
					}
					// The PND currency amount is written only when it is non-null, through
					// addLValue.
					addLValue(fields, Payment_Fields_te.Trans_Payment_Pnd_Currency_Amount, payment.getPndCurrencyTotalPaidAmount());
				}
				Recording_Fields_Seq_t fieldPayment = new Recording_Fields_Seq_t();
				// The group is added even when it holds no field, for example with no card, no
				// channels and no PND amount.
				fieldPayment.Payment_Fields_Seq(fields.toArray(new Payment_Fields_t[fields.size()]));
				fieldsSeqs.add(fieldPayment);
			}
		}
		return fieldsSeqs.toArray(new Recording_Fields_Seq_t[fieldsSeqs.size()]);
	}

	/**
	 * Writes one card's non-null values as tagged Payment_Fields_t entries. Card type and currency
	 * are stored by their numeric code, the CAD bank id as an Integer and the serial number and
	 * plate as strings.
	 */
	private void addIdlCard(List<Payment_Fields_t> fields, CardPayment card) {
		if (card.getCadBankId() != null) {
			// The bank id is parsed with Integer.valueOf, so a non-numeric id throws
			// NumberFormatException; toObjects turns it back into a string with String.valueOf.
			addLValue(fields, Payment_Fields_te.Trans_Payment_Cad_Bank_ID, Integer.valueOf(card.getCadBankId()));
		}
		if (card.getCardType() != null) {
			addLValue(fields, Payment_Fields_te.Trans_Payment_Card_Type, card.getCardType().getCardtype());
		}
		addLValue(fields, Payment_Fields_te.Trans_Payment_Card_Amount, card.getCardAmountBefore());
		addLValue(fields, Payment_Fields_te.Trans_Payment_Card_Amount_Paid, card.getCardAmountPaid());
		addLValue(fields, Payment_Fields_te.Trans_Payment_Card_Town_Code, card.getCardCityCode());
		addLValue(fields, Payment_Fields_te.Trans_Payment_Card_Multizonal_Code, card.getCardMutizonalCode());
		if (card.getCardCurrency() != null) {
			addLValue(fields, Payment_Fields_te.Trans_Payment_Card_Currency, card.getCardCurrency().getIsoNumber());
		}
		addSzValue(fields, Payment_Fields_te.Trans_Payment_Card_Serial, card.getCardSerialNumber());
		addSzValue(fields, Payment_Fields_te.Trans_Payment_Card_License_Plate, card.getCardPlateNumber());
	}

	/**
	 * A null value writes nothing. A field that is left out makes the reader leave the matching
	 * variable null instead of giving it a default.
	 */
	private static void addLValue(List<Payment_Fields_t> fields, Payment_Fields_te discriminator, Integer value) {
		if (value != null) {
			Payment_Fields_t field = new Payment_Fields_t();
			field.lValue(discriminator, value.intValue());
			fields.add(field);
		}
	}

	private static void addSzValue(List<Payment_Fields_t> fields, Payment_Fields_te discriminator, String value) {
		if (value != null) {
			Payment_Fields_t field = new Payment_Fields_t();
			field.szValue(discriminator, value);
			fields.add(field);
		}
	}

	/**
	 * Builds the tagged fields of one product: first the type, then the numeric fields, the dates
	 * and the strings, each only when it is set.
	 */
	private Product_Fields_t[] toIdlProduct(Product product) {
		List<Product_Fields_t> fields = new ArrayList<Product_Fields_t>();
		// The position of the product type in PRODUCT_TYPES is its Product_type_te value. A type
		// that is not in the array, such as OVER_PAYMENT, writes no type field.
		for (int i = 0; i < PRODUCT_TYPES.length; i++) {
			if (PRODUCT_TYPES[i] == product.getProductType()) {
				Product_Fields_t field = new Product_Fields_t();
				field.Product_Type(Product_type_te.from_int(i));
				fields.add(field);
			}
		}
		addProductLValue(fields, Product_Fields_te.Trans_Product_ID, product.getProductIndex());
		addProductLValue(fields, Product_Fields_te.Trans_Product_Identifier, product.getProductId());
		addProductLValue(fields, Product_Fields_te.Trans_Product_Amount, product.getAmount());
		addProductLValue(fields, Product_Fields_te.Trans_Product_Paid_Duration, product.getPaidDuration());
		addProductLValue(fields, Product_Fields_te.Trans_Product_Free_Duration, product.getFreeDuration());
		addProductLValue(fields, Product_Fields_te.Trans_Product_User_Nb, product.getUser());
		// The extension code goes through Integer.valueOf, so it is written as a number.
		if (product.getPbsExtensionCode() != null) {
			addProductLValue(fields, Product_Fields_te.Trans_Product_Code, Integer.valueOf(product.getPbsExtensionCode()));
		}
		addProductDate(fields, Product_Fields_te.Trans_Product_Start_Date, product.getStartDate());
		addProductDate(fields, Product_Fields_te.Trans_Product_End_Date, product.getEndDate());
		addProductDate(fields, Product_Fields_te.Trans_Product_Initial_Trans_Start_Date, product.getPbsInitialStartingDate());
		addProductSzValue(fields, Product_Fields_te.Trans_Product_Tarif_ID, product.getTarif());
		addProductSzValue(fields, Product_Fields_te.Trans_Product_License_Plate, product.getPlate());
		addProductSzValue(fields, Product_Fields_te.Trans_Product_Origin, product.getOrigin());
		addProductSzValue(fields, Product_Fields_te.Trans_Product_Ref, product.getAlphanumId());
		return fields.toArray(new Product_Fields_t[fields.size()]);
	}

	private static void addProductLValue(List<Product_Fields_t> fields, Product_Fields_te discriminator, Integer value) {
		if (value != null) {
			Product_Fields_t field = new Product_Fields_t();
			field.lValue(discriminator, value.intValue());
			fields.add(field);
		}
	}

	private static void addProductSzValue(List<Product_Fields_t> fields, Product_Fields_te discriminator, String value) {
		if (value != null) {
			Product_Fields_t field = new Product_Fields_t();
			field.szValue(discriminator, value);
			fields.add(field);
		}
	}

	/**
	 * Dates are stored as whole seconds since the epoch in an int. The milliseconds are dropped,
	 * so 1,500,000,000,999 ms is written as 1,500,000,000.
	 */
	private static void addProductDate(List<Product_Fields_t> fields, Product_Fields_te discriminator, Date value) {
		if (value != null) {
			Product_Fields_t field = new Product_Fields_t();
			field.date(discriminator, (int) (value.getTime() / 1000));
			fields.add(field);
		}
	}

	@Override
	public Collection<TBasedRecord> toObjects(final Object idlEntities, final IDeviceId deviceId) {
		// idlEntities must be the Recording_Fields_Seq_t array produced by the helper. The union
		// discriminator picks the group kind: 0 is management, 1 is product and 2 is payment; any
		// other value is skipped.
		Recording_Fields_Seq_t[] fieldsSeqs = (Recording_Fields_Seq_t[]) idlEntities;
		TBasedManagementFieldsMapper mngMapper = new TBasedManagementFieldsMapper();
		TBasedManagementFields mngFields = null;
		List<Product> products = new ArrayList<Product>();
		List<CardPayment> cards = new ArrayList<CardPayment>();
		ChannelPayment coins = null;
		ChannelPayment notes = null;
		Integer pndAmount = null;

		for (Recording_Fields_Seq_t fieldsSeq : fieldsSeqs) {
			switch (fieldsSeq.discriminator().value()) {
			case 0:
				// Keeps the first record the management mapper returns. A second management group
				// would replace the first.
				mngFields = mngMapper.toObjects(
						fieldsSeq.Management_Fields_Seq(), deviceId).iterator().next();
				break;
			case 1:
				// Products are added in group order, so they come back in the order toIdlEntities
				// wrote them.
				products.add(toProductObj(fieldsSeq.Product_Fields_Seq()));
				break;
			case 2:
				// Validity counts as true unless a management group was already read and its
				// validity is exactly FALSE. If a payment group comes before the management group,
				// it is always treated as valid.
				boolean valid = mngFields == null || !Boolean.FALSE.equals(mngFields.getValid());
				TBasedChannelsDetailsMapper channelsMapper = new TBasedChannelsDetailsMapper(valid);
				boolean card = false;
				String cadBankId = null;
				CardTypeParams cardType = null;
				PKFCurrency cardCurrency = null;
				Integer amountBefore = null, amountPaid = null, cityCode = null, mzCode = null;
				String serial = null, plate = null;
				// Each payment field sets one variable. coins, notes and pndAmount are shared
				// across all payment groups, so when a later group repeats one of them, the later
				// value wins.
				for (Payment_Fields_t field : fieldsSeq.Payment_Fields_Seq()) {
					switch (field.discriminator().value()) {
					// Every card field sets the card flag. Channel fields (1 and 2) and the PND
					// amount (10) do not, so a group holding only those adds no CardPayment.
					case 0: cadBankId = String.valueOf(field.lValue()); card = true; break;
					case 1: coins = (ChannelPayment) channelsMapper.toObjects(field.Channels_Details_Seq(), deviceId).iterator().next(); break;
					case 2: notes = (ChannelPayment) channelsMapper.toObjects(field.Channels_Details_Seq(), deviceId).iterator().next(); break;
					// Only the card type code is known here; the other CardTypeParams arguments
					// are fixed at 0 and null.
					case 3: cardType = new CardTypeParams(0, field.lValue(), null); card = true; break;
					case 4: amountPaid = field.lValue(); card = true; break;
					case 5: cityCode = field.lValue(); card = true; break;
					case 6: serial = field.szValue(); card = true; break;
					case 7: plate = field.szValue(); card = true; break;
					case 8: mzCode = field.lValue(); card = true; break;
					case 9: cardCurrency = PKFCurrency.getPKFCurrency(Integer.valueOf(field.lValue())); card = true; break;
					case 10: pndAmount = field.lValue(); break;
					case 11: amountBefore = field.lValue(); card = true; break;
					default: break;
					}
				}
				// One CardPayment is built per group that held at least one card field. The same
				// currency is passed for both currency arguments.
				if (card) {
					cards.add(new CardPayment(cadBankId, cardType, cardCurrency, cardCurrency, amountBefore, amountPaid,
							cityCode, serial, plate, mzCode, null));
				}
				break;
			default:
				break;
			}
		}

		// A Payment is always built, even when there was no payment group; it then has an empty
		// card list and null channels and amount.
		Payment payment = new Payment(cards, coins, notes, pndAmount);
		// taken before the Sale adds an over payment product to the list
		String totalgazColour = mngMapper.isTotalgaz() ? getTotalgazColour(products) : null;
		// The Sale gets no device and no currency, and takes the chrono and batch ids and the city
		// and PND numbers from the constructor. Every value from the management group is null when
		// no management group was present.
		Sale sale = new Sale((Device) null, Integer.valueOf(m_chronoId), mngFields == null ? null : mngFields.getSaleId(),
				mngFields == null ? null : mngFields.getDate(), products, payment, Integer.valueOf(m_batchId),
				(PKFCurrency) null, mngFields == null ? null : mngFields.getErrorContext(),
				mngFields == null ? null : mngFields.getErrorStatus(), mngFields == null ? null : mngFields.getDuration(),
				mngFields == null ? null : mngFields.getValid(), mngFields == null ? null : mngFields.getNumUnique(),
				m_cityNumb, m_pndNumb, deviceId);
		if (totalgazColour != null) {
			// The TotalGaz colour is stored through setPhone, and only for TotalGaz records.
			sale.setPhone(totalgazColour);
		}
		// Each array of groups gives exactly one Sale.
		return Collections.<TBasedRecord> singleton(sale);
	}

	/**
	 * Builds a Product from its tagged fields. The user, paid duration and free duration each have
	 * two discriminator values, and the one that comes later in the sequence wins.
	 */
	private Product toProductObj(Product_Fields_t[] fields) {
		Product.ProductType type = null;
		Integer index = null, productId = null, amount = null, paidDuration = null, freeDuration = null, user = null, code = null;
		Date startDate = null, endDate = null, pbsStartDate = null;
		// The three case parts start empty rather than null, so the concatenation below skips
		// whichever parts are missing.
		String tarif = null, plate = null, origin = null, ref = null, caseEmpty = "", caseFull = "", caseRegulator = "";
		for (Product_Fields_t field : fields) {
			switch (field.discriminator().value()) {
			case 0: index = field.lValue(); break;
			// The Product_type_te value indexes PRODUCT_TYPES directly; a value of 13 or more
			// throws ArrayIndexOutOfBoundsException.
			case 1: type = PRODUCT_TYPES[field.Product_Type().value()]; break;
			case 2: startDate = toDate(field.date()); break;
			case 3: endDate = toDate(field.date()); break;
			case 4: tarif = field.szValue(); break;
			case 5: pbsStartDate = toDate(field.date()); break;
			case 6: amount = field.lValue(); break;
			case 7: paidDuration = field.lValue(); break;
			case 8: freeDuration = field.lValue(); break;
			case 9: user = field.lValue(); break;
			case 10: plate = field.szValue(); break;
			case 13: code = field.lValue(); break;
			case 16: origin = field.szValue(); break;
			case 18: productId = field.lValue(); break;
			case 19: ref = field.szValue(); break;
			case 20: user = field.lValue(); break;
			case 21: paidDuration = field.lValue(); break;
			case 22: caseEmpty = "V" + field.lValue(); break;
			case 23: caseFull = "P" + field.lValue(); break;
			case 24: caseRegulator = "D" + field.szValue(); break;
			case 25: freeDuration = field.lValue(); break;
			default: break;
			}
		}
		// TotalGaz: the bottle cases make the id, empty case then full case, or the regulator case
		String cases = caseEmpty + caseFull + caseRegulator;
		// For example, an empty case of 3 and a full case of 5 give ref "V3P5", which replaces any
		// reference read from field 19.
		if (!cases.isEmpty()) {
			ref = cases;
		}
		// The currency is always the default instance, because the record carries no product
		// currency.
		return new Product(type, index, startDate, endDate, tarif, pbsStartDate, amount, paidDuration, freeDuration,
				user, plate, null, code, PKFCurrency.getDefaultInstance(), ref, null, null, (Device) null, origin, null,
				productId, null);
	}

	/**
	 * @return the TotalGaz colour of the sale: green when every product was delivered (distribution
	 *         status 1, read into the free duration), red when none was, orange otherwise
	 */
	private static String getTotalgazColour(List<Product> products) {
		// An empty product list leaves delivered equal to the size, 0, so the colour is green.
		// With 3 products of which 2 have free duration 1, the colour is orange.
		int delivered = 0;
		for (Product product : products) {
			if (product.getFreeDuration() != null && product.getFreeDuration().intValue() == TOTALGAZ_DELIVERED) {
				delivered++;
			}
		}
		return delivered == products.size() ? Sale.TOTALGAZ_VERT : delivered == 0 ? Sale.TOTALGAZ_ROUGE
				: Sale.TOTALGAZ_ORANGE;
	}

	/**
	 * Converts the stored int through TypeConversion.uintToLong before multiplying by 1000, the
	 * reverse of the seconds written by addProductDate.
	 */
	private static Date toDate(int seconds) {
		return new Timestamp(TypeConversion.uintToLong(seconds) * 1000);
	}
}
