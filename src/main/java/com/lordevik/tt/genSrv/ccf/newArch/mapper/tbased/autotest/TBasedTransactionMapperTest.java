/*
 * Builds IDL recording blocks by hand, runs them through TBasedTransactionMapper.toObjects and
 * asserts on the Sale that comes back. The cases are a parking sale paid by coins, notes and two
 * cards, and three TotalGaz sales whose products carry stock, distribution status and case
 * identifiers. Each test takes the same path: build a device and a mapper, assemble a
 * Recording_Fields_Seq_t array from a management block, product blocks and payment blocks, map it,
 * cast the first record to Sale and hand it to a matching check method. Builders, expected objects
 * and checks all read the shared static constants, so they agree only while they use the same
 * ones.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedManagementFields;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Channels_Details;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Payment_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Payment_Fields_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_type_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedManagementFieldsMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedTransactionMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test methods here are public void, take no arguments and start with "test". Every assertEquals
 * and assertNotNull call below is inherited, since the class has no static imports.
 */
public class TBasedTransactionMapperTest extends PkfTestCase {

    /**
     * Receives the test name and passes it unchanged to PkfTestCase.
     */
    public TBasedTransactionMapperTest(String name) {
        super(name);
    }

    /**
     * Every mapper gets this batch id, and every check expects it back from getBatchId().
     * PARK_CODE is the key used to look up the device id passed to toObjects.
     */
    private static final int BATCH_ID = 9564;
    private static final String PARK_CODE = "8";

    /**
     * Card 1 goes only into the coins-notes-card payment block, and buildObjCardPayment mirrors it
     * field for field. Its paid amount, 4278, is part of the expected grand total.
     */
    private static final int PAYMENT_CAD_BANK_ID_1 = 161;
    private static final int PAYMENT_CARD_CURRENCY_1 = 0;
    private static final int PAYMENT_CARD_AMOUNT_1 = 4596;
    private static final int PAYMENT_CARD_AMOUNT_PAID_1 = 4278;
    private static final String PAYMENT_CARD_PLATE_1 = "1930WN25";
    private static final int PAYMENT_CARD_MZ_CODE_1 = 8;
    private static final String PAYMENT_CARD_SERIAL_NUMBER_1 = "CardNum56";
    private static final int PAYMENT_CITY_CODE_1 = 89;
    private static final int PAYMENT_CARD_TYPE_1 = 6;

    /**
     * Expected grand total for the coins-notes-card sale: the card payments 4278 + 51, plus notes
     * 2*1000 + 3*2000 + 3*1 = 8003, plus coins 46*100 + 23*275 + 47*25 = 12100, which gives 24432.
     * The initializer reads constants declared further down and still gets their values, because
     * each is a compile-time constant inlined by the compiler. If one of them became a computed
     * value, it would read as zero at this point.
     */
    private static final int PAYMENT_PND_CURRENCY_TOTAL_PAID_AMOUNT = getTotalPaidAmountCoinsNotes2Cards();
    /**
     * Card 2 is sent by buildIdlFieldPaymentCard2 with only amount, amount paid, currency, serial
     * and type. The expected CardPayment therefore leaves bank id, town code, plate and multizonal
     * code null.
     */
    private static final int PAYMENT_CARD_CURRENCY_2 = 8;
    private static final int PAYMENT_CARD_AMOUNT_2 = 9616;
    private static final int PAYMENT_CARD_AMOUNT_PAID_2 = 51;
    private static final String PAYMENT_CARD_SERIAL_NUMBER_2 = "CardNum44";
    private static final int PAYMENT_CARD_TYPE_2 = 7;

    /**
     * Each coin channel is a face value and a count. The count is a byte, so it must stay within
     * -128..127, and it is widened to int before the multiplication in getCoinsAmount.
     */
    private static final int COINS_CH1_VALUE = 100;
    private static final byte COINS_CH1_NUMBER = 46;
    private static final int COINS_CH2_VALUE = 275;
    private static final byte COINS_CH2_NUMBER = 23;
    private static final int COINS_CH3_VALUE = 25;
    private static final byte COINS_CH3_NUMBER = 47;

    /**
     * Note channels use the same layout as the coins. When the details builders get sameCurrency
     * false, the third channel is the one moved to CURRENCY_PND_OTHER.
     */
    private static final int NOTES_CH1_VALUE = 1000;
    private static final byte NOTES_CH1_NUMBER = 2;
    private static final int NOTES_CH2_VALUE = 2000;
    private static final byte NOTES_CH2_NUMBER = 3;
    private static final int NOTES_CH3_VALUE = 1;
    private static final byte NOTES_CH3_NUMBER = 3;

    /**
     * SERVER_CURRENCY is given to the expected Sale and Product objects. CURRENCY_PND is the
     * channel currency code both in the IDL details and in the expected Channel objects.
     */
    private static final PKFCurrency SERVER_CURRENCY = PKFCurrency.getDefaultInstance();
    private static final short CURRENCY_PND = 665;
    private static final short CURRENCY_PND_OTHER = 42;

    /**
     * Each Product.ProductType is paired with the Product_type_te sent in the IDL block, so a
     * check on getProductType() compares against the object-side member of the pair. The two
     * origins go into Trans_Product_Origin of the two ticket products.
     */
    private static final Product.ProductType PRODUCT_TYPE_1 = Product.ProductType.PARKING_TICKET;
    private static final Product_type_te PRODUCT_TYPE_TE_1 = Product_type_te.Product_Parking;
    private static final Product.ProductType PRODUCT_TYPE_2 = Product.ProductType.FINE;
    private static final Product_type_te PRODUCT_TYPE_TE_2 = Product_type_te.Product_Fine;
    private static final String PRODUCT_ORIGIN_1 = "PND";
    private static final String PRODUCT_ORIGIN_2 = "VOLO";
    
    /**
     * Dates here are in seconds: the builders send them through date(), and the expected objects
     * multiply them by 1000L to get milliseconds. PRODUCT_PAID_DURATION is counted once per
     * ticket, so the two-product sale expects a total paid duration of 100008 seconds.
     */
    private static final int PRODUCT_AMOUNT_1 = 123;
    private static final int PRODUCT_AMOUNT_2 = 456;
    private static final int PRODUCT_ID_1 = 4656;
    private static final int PRODUCT_ID_2 = 512;
    private static final int PRODUCT_PBS_CODE = 6;
    private static final int PRODUCT_START_DATE_S = 84446156;
    private static final int PRODUCT_END_DATE_S = 85088471;
    private static final int PRODUCT_FREE_DURATION = 12300;
    private static final int PRODUCT_INDEX_1 = 8946455;
    private static final int PRODUCT_INDEX_2 = 98659;
    private static final int PRODUCT_PBS_START_DATE_S = 9856516;
    private static final String PRODUCT_PLATE = "8455GG25";
    private static final int PRODUCT_PAID_DURATION = 50004;
    private static final String PRODUCT_TARIFF_ID = "TarifSchmilblik45";
    private static final int PRODUCT_USER_NUMBER = 9;

    /**
     * Values for the management block. SALE_DATE_ANSI_S * 1000 is 97997895000, beyond int range,
     * which is why a long literal is used wherever it becomes a Date.
     */
    private static final int SALE_CHRONO_ID = 9862;
    private static final int SALE_DATE_ANSI_S = 97997895;
    private static final int SALE_DURATION_S = 4562;
    private static final int SALE_ID = 9815;
    private static final int SALE_STATUS = 32;
    private static final boolean SALE_VALID = true;
    private static final Management_Error_Context_te SALE_ERROR = Management_Error_Context_te.Management_Error_Context_Branch_Bank_Pay;

    /**
     * TotalGaz product values. Stock goes into Trans_Product_Stock, the delivery flags into
     * Trans_Product_StatusDistrib and the second-product value into Trans_Product_SubType. The
     * checks read them back through getPaidDuration or getTotalPaidDuration, through
     * getFreeDuration, and through getUser respectively.
     */
    private static final int TOTALGAZ_STOCK = 25;
    private static final int TOTALGAZ_DELIVRE = 1;
    private static final int TOTALGAZ_SECOND_PRODUCT = 1;


    /**
     * Case numbers feed Trans_Product_IdCaseFull, IdCaseEmpty and IdCaseRegulator. The checks
     * expect them rebuilt into alphanumeric ids: "P3" for a full case alone, "V12P3" with an empty
     * case added, and "DD" for the regulator string "D". SALE_NUMERO_UNIQUE travels in the
     * management block and is expected back from getIdRec().
     */
    private static final Product.ProductType PRODUCT_TYPE_CHARGE = Product.ProductType.RECHARGE;
    private static final Product_type_te PRODUCT_TYPE_CHARGE_TE = Product_type_te.Product_Recharge;
    private static final int PRODUCT_CASE_FULL = 3;
	private static final String SALE_NUMERO_UNIQUE = "000010100001";
	private static final Product_type_te PRODUCT_TYPE_CONSIGNE_TE = Product_type_te.Product_Consigne;
	private static final Product.ProductType PRODUCT_TYPE_CONSIGNE = Product.ProductType.CONSIGNE;
	private static final Product_type_te PRODUCT_TYPE_DETENDEUR_TE = Product_type_te.Product_Detendeur;
	private static final Product.ProductType PRODUCT_TYPE_DETENDEUR = Product.ProductType.DETENDEUR;
	private static final int PRODUCT_CASE_VIDE = 12;
	private static final String PRODUCT_CASE_DETENDEUR = "D";
	private static final int TOTALGAZ_NOT_DELIVRE = 2;

    /**
     * Passed unchanged as the last argument of every expected Product built by buildObjProduct.
     */
    private static final String EXTRA_DATA = "{user_ids:{\"plate\":\"1234 AB 56\"},{\"RFID coins\":{\"1\"}";

    /**
     * Exercises regex shapes like the alphanumeric ids checked later. matches() must cover the
     * whole input, which is why the trailing .* is needed. The greedy \d* stops at the first
     * non-digit, so "V12P15" yields "12" for the V part and "15" for the P part.
     */
    public void testAlphanumTest() {
    	
    	String alpha="V12P15";
    	String pattern="^V(\\d*).*";
    	String vide=null;
    	Pattern p=Pattern.compile(pattern);
    	Matcher m=p.matcher(alpha);
    	if(m.matches()) {
    		vide=m.group(1);
    	}
    	// vide is reused across the three matches. If a match failed, the previous group would
    	// stay in place and the next assertion would compare against it.
    	assertEquals("12", vide);
    	pattern=".*P(\\d*).*";
    	p=Pattern.compile(pattern);
    	m=p.matcher(alpha);
    	if(m.matches()) {
    		vide=m.group(1);
    	}
    	assertEquals("15", vide);
    	// This pattern anchors on D and captures everything after it, letters included, so "DA"
    	// yields "A".
    	alpha="DA";
    	pattern="^D(.*)";
    	p=Pattern.compile(pattern);
    	m=p.matcher(alpha);
    	if(m.matches()) {
    		vide=m.group(1);
    	}
    	assertEquals("A", vide);

    	
    }
    /**
     * Maps the parking sale with two ticket products, the coins-notes-card payment and card 2. The
     * chrono id and batch id that the check expects reach the Sale through the mapper's
     * constructor, because the management block carries neither. The last two Integer arguments
     * are parsed from string literals.
     */
    public void testToObject() throws Exception {
        Device device = TBasedFileMapperTest.buildDevice();
        TBasedTransactionMapper mapper = new TBasedTransactionMapper(SALE_CHRONO_ID, BATCH_ID, Integer
                .valueOf("65"), Integer
                .valueOf("123"));
        Recording_Fields_Seq_t[] idlRecords = buildIdlTransactionFieldsCoinsNotes2Card(SALE_CHRONO_ID, SALE_ID,
                SALE_DATE_ANSI_S, SALE_DURATION_S, SALE_ERROR, SALE_STATUS, SALE_VALID);

        // The device id for PARK_CODE comes from the device built by TBasedFileMapperTest. If the
        // result were empty, next() would throw NoSuchElementException. If the first record were
        // not a Sale, the cast would throw ClassCastException before any check runs.
        Collection<TBasedRecord> records = mapper.toObjects(idlRecords, device.getPkgDeviceId(PARK_CODE));
        Sale sale = (Sale) records.iterator().next();
        checkSale2ProductsCoinsNotes2Cards(sale, device, BATCH_ID, SALE_CHRONO_ID, SALE_ID, SALE_DATE_ANSI_S,
                SALE_DURATION_S, SALE_ERROR, SALE_STATUS, SALE_VALID);
    }
    
    /**
     * Takes the same path with one RECHARGE product carrying full case 3 and delivered status,
     * plus card 2. The management block carries the unique number instead of a duration.
     */
    public void testToObjectTotalgaz() throws Exception {
        Device device = TBasedFileMapperTest.buildDevice();
        TBasedTransactionMapper mapper = new TBasedTransactionMapper(SALE_CHRONO_ID, BATCH_ID, Integer
                .valueOf("65"), Integer
                .valueOf("123"));
        // The TotalGaz builders take no duration argument, and the unique number is their last
        // parameter.
        Recording_Fields_Seq_t[] idlRecords = buildIdlTransactionFieldsCardTotalGaz(SALE_CHRONO_ID, 
        		SALE_ID, SALE_DATE_ANSI_S, SALE_ERROR, 
        		SALE_STATUS, SALE_VALID,SALE_NUMERO_UNIQUE);

        Collection<TBasedRecord> records = mapper.toObjects(idlRecords, device.getPkgDeviceId(PARK_CODE));
        Sale sale = (Sale) records.iterator().next();
        checkSaleProductsCardsTotalGaz(sale, device, BATCH_ID, SALE_CHRONO_ID, SALE_ID, SALE_DATE_ANSI_S,                
                SALE_ERROR, SALE_STATUS, SALE_VALID);
    }
    
    /**
     * Differs from testToObjectTotalgaz only in the product builder, which sends
     * TOTALGAZ_NOT_DELIVRE as distribution status. The check expects that 2 back from
     * getFreeDuration() and "3" from getPhone().
     */
    public void testToObjectTotalgazNotDeliver() throws Exception {
        Device device = TBasedFileMapperTest.buildDevice();
        TBasedTransactionMapper mapper = new TBasedTransactionMapper(SALE_CHRONO_ID, BATCH_ID, Integer
                .valueOf("65"), Integer
                .valueOf("123"));
        Recording_Fields_Seq_t[] idlRecords = buildIdlTransactionFieldsCardNotDeliverTotalGaz(SALE_CHRONO_ID, 
        		SALE_ID, SALE_DATE_ANSI_S, SALE_ERROR, 
        		SALE_STATUS, SALE_VALID,SALE_NUMERO_UNIQUE);

        Collection<TBasedRecord> records = mapper.toObjects(idlRecords, device.getPkgDeviceId(PARK_CODE));
        Sale sale = (Sale) records.iterator().next();
        checkSaleProductsCardsNotDeliverTotalGaz(sale, device, BATCH_ID, SALE_CHRONO_ID, SALE_ID, SALE_DATE_ANSI_S,                
                SALE_ERROR, SALE_STATUS, SALE_VALID);
    }
    
    /**
     * Sends three products in the order CONSIGNE, RECHARGE with full and empty cases, and
     * DETENDEUR with a regulator case, then card 2. The check reads getProductsList() by position,
     * so it relies on the mapper keeping this order.
     */
    public void testToObjectTotalgaz3Products() throws Exception {
        Device device = TBasedFileMapperTest.buildDevice();
        TBasedTransactionMapper mapper = new TBasedTransactionMapper(SALE_CHRONO_ID, BATCH_ID, Integer
                .valueOf("65"), Integer
                .valueOf("123"));
        Recording_Fields_Seq_t[] idlRecords = buildIdlTransactionFields3ProductsCardTotalGaz(SALE_CHRONO_ID, 
        		SALE_ID, SALE_DATE_ANSI_S, SALE_ERROR, 
        		SALE_STATUS, SALE_VALID,SALE_NUMERO_UNIQUE);

        Collection<TBasedRecord> records = mapper.toObjects(idlRecords, device.getPkgDeviceId(PARK_CODE));
        Sale sale = (Sale) records.iterator().next();
        checkSaleProducts3ProductsCardsTotalGaz(sale, device, BATCH_ID, SALE_CHRONO_ID, SALE_ID, SALE_DATE_ANSI_S,                
                SALE_ERROR, SALE_STATUS, SALE_VALID);
    }
    


    /**
     * Sums the expected total paid amount for the coins-notes-card sale. It is evaluated both for
     * the static constant and again inside the check, and both give 24432.
     */
    private static int getTotalPaidAmountCoinsNotes2Cards() {
        return PAYMENT_CARD_AMOUNT_PAID_1 + PAYMENT_CARD_AMOUNT_PAID_2 + getNotesAmount() + getCoinsAmount();
    }

    /**
     * Sums count times face value over the three coin channels: 4600 + 6325 + 1175 = 12100.
     */
    private static int getCoinsAmount() {
        return COINS_CH1_NUMBER * COINS_CH1_VALUE + COINS_CH2_NUMBER * COINS_CH2_VALUE + COINS_CH3_NUMBER
                * COINS_CH3_VALUE;
    }

    /**
     * Sums count times face value over the three note channels: 2000 + 6000 + 3 = 8003.
     */
    private static int getNotesAmount() {
        return NOTES_CH1_NUMBER * NOTES_CH1_VALUE + NOTES_CH2_NUMBER * NOTES_CH2_VALUE + NOTES_CH3_NUMBER
                * NOTES_CH3_VALUE;
    }

    /**
     * Builds the card 2 payment block. Each Payment_Fields_t carries one Payment_Fields_te tag
     * with a value: lValue sets integers and szValue sets strings. No bank id, plate, town code or
     * multizonal code is sent, which matches the nulls in the second expected CardPayment.
     */
    private static Recording_Fields_Seq_t buildIdlFieldPaymentCard2() {
        Recording_Fields_Seq_t fieldPayment = new Recording_Fields_Seq_t();
        List<Payment_Fields_t> paymentFields = new ArrayList<Payment_Fields_t>();

        Payment_Fields_t fieldCardAmount = new Payment_Fields_t();
        fieldCardAmount.lValue(Payment_Fields_te.Trans_Payment_Card_Amount, PAYMENT_CARD_AMOUNT_2);
        paymentFields.add(fieldCardAmount);

        Payment_Fields_t fieldCardAmountPaid = new Payment_Fields_t();
        fieldCardAmountPaid.lValue(Payment_Fields_te.Trans_Payment_Card_Amount_Paid, PAYMENT_CARD_AMOUNT_PAID_2);
        paymentFields.add(fieldCardAmountPaid);

        Payment_Fields_t fieldCardCurrency = new Payment_Fields_t();
        fieldCardCurrency.lValue(Payment_Fields_te.Trans_Payment_Card_Currency, PAYMENT_CARD_CURRENCY_2);
        paymentFields.add(fieldCardCurrency);

        Payment_Fields_t fieldCardSerial = new Payment_Fields_t();
        fieldCardSerial.szValue(Payment_Fields_te.Trans_Payment_Card_Serial, PAYMENT_CARD_SERIAL_NUMBER_2);
        paymentFields.add(fieldCardSerial);

        Payment_Fields_t fieldCardType = new Payment_Fields_t();
        fieldCardType.lValue(Payment_Fields_te.Trans_Payment_Card_Type, PAYMENT_CARD_TYPE_2);
        paymentFields.add(fieldCardType);

        // The list becomes a sized array and is set as the payment sequence of a fresh
        // Recording_Fields_Seq_t, so the returned block holds payment fields only.
        fieldPayment.Payment_Fields_Seq(paymentFields.toArray(new Payment_Fields_t[paymentFields.size()]));
        return fieldPayment;
    }
    
    /**
     * Returns three blocks in order: TotalGaz management, one RECHARGE product with full case 3
     * and delivered status, and the card 2 payment.
     */
    static Recording_Fields_Seq_t[] buildIdlTransactionFieldsCardTotalGaz(int chronoId, int saleId, 
    		int saleDateAnsi, Management_Error_Context_te errorContext, int status, boolean valid,String numeroUnique) {
        List<Recording_Fields_Seq_t> fieldsList = new ArrayList<Recording_Fields_Seq_t>();
        fieldsList.add(buildIdlFieldMgtTotalGaz(saleId, saleDateAnsi, errorContext, status, valid,numeroUnique));
        fieldsList.add(buildIdlFieldProductTotalGaz(PRODUCT_TYPE_CHARGE_TE,PRODUCT_INDEX_1, PRODUCT_AMOUNT_1, PRODUCT_ID_1, PRODUCT_CASE_FULL));
        fieldsList.add(buildIdlFieldPaymentCard2());
        return fieldsList.toArray(new Recording_Fields_Seq_t[fieldsList.size()]);
    }
    
    /**
     * Returns the same three blocks as buildIdlTransactionFieldsCardTotalGaz, except that the
     * product reports TOTALGAZ_NOT_DELIVRE as distribution status.
     */
    static Recording_Fields_Seq_t[] buildIdlTransactionFieldsCardNotDeliverTotalGaz(int chronoId, int saleId, 
    		int saleDateAnsi, Management_Error_Context_te errorContext,	int status, boolean valid,String numeroUnique) {
        List<Recording_Fields_Seq_t> fieldsList = new ArrayList<Recording_Fields_Seq_t>();
        fieldsList.add(buildIdlFieldMgtTotalGaz(saleId, saleDateAnsi, errorContext, status, valid,numeroUnique));
        fieldsList.add(buildIdlFieldProductNotDeliverTotalGaz(PRODUCT_TYPE_CHARGE_TE,PRODUCT_INDEX_1, PRODUCT_AMOUNT_1, PRODUCT_ID_1, PRODUCT_CASE_FULL));
        fieldsList.add(buildIdlFieldPaymentCard2());
        return fieldsList.toArray(new Recording_Fields_Seq_t[fieldsList.size()]);
    }
    
    /**
     * Returns five blocks: management, CONSIGNE with cash-box RFID tags, RECHARGE with cases 3 and
     * 12, DETENDEUR with regulator "D", then card 2. All three products reuse PRODUCT_INDEX_1,
     * PRODUCT_AMOUNT_1 and PRODUCT_ID_1. Java picks the buildIdlFieldProductTotalGaz overload from
     * the trailing arguments: none, one int, two ints, or a String.
     */
    static Recording_Fields_Seq_t[] buildIdlTransactionFields3ProductsCardTotalGaz(int chronoId, int saleId, 
    		int saleDateAnsi, Management_Error_Context_te errorContext,	int status, boolean valid,String numeroUnique) {
        List<Recording_Fields_Seq_t> fieldsList = new ArrayList<Recording_Fields_Seq_t>();
        fieldsList.add(buildIdlFieldMgtTotalGaz(saleId, saleDateAnsi, errorContext, status, valid,numeroUnique));
        fieldsList.add(buildIdlFieldProductTotalGaz(PRODUCT_TYPE_CONSIGNE_TE,PRODUCT_INDEX_1, PRODUCT_AMOUNT_1, PRODUCT_ID_1));
        fieldsList.add(buildIdlFieldProductTotalGaz(PRODUCT_TYPE_CHARGE_TE,PRODUCT_INDEX_1, PRODUCT_AMOUNT_1, PRODUCT_ID_1, PRODUCT_CASE_FULL,PRODUCT_CASE_VIDE));
        fieldsList.add(buildIdlFieldProductTotalGaz(PRODUCT_TYPE_DETENDEUR_TE,PRODUCT_INDEX_1, PRODUCT_AMOUNT_1, PRODUCT_ID_1, PRODUCT_CASE_DETENDEUR));
        fieldsList.add(buildIdlFieldPaymentCard2());
        return fieldsList.toArray(new Recording_Fields_Seq_t[fieldsList.size()]);
    }

    /**
     * Returns five blocks: management with duration, PARKING_TICKET (index 8946455, origin PND),
     * FINE (index 98659, origin VOLO), the coins-notes-card payment, then card 2.
     */
    static Recording_Fields_Seq_t[] buildIdlTransactionFieldsCoinsNotes2Card(int chronoId, int saleId,
            int saleDateAnsi, int saleDurationInSec, Management_Error_Context_te errorContext, int status, boolean valid) {
        List<Recording_Fields_Seq_t> fieldsList = new ArrayList<Recording_Fields_Seq_t>();
        fieldsList.add(buildIdlFieldMgt(saleId, saleDateAnsi, saleDurationInSec, errorContext, status, valid));
        fieldsList.add(buildIdlFieldProductTicket(PRODUCT_TYPE_TE_1, PRODUCT_INDEX_1, PRODUCT_AMOUNT_1, PRODUCT_ID_1,
                PRODUCT_ORIGIN_1));
        fieldsList.add(buildIdlFieldProductTicket(PRODUCT_TYPE_TE_2, PRODUCT_INDEX_2, PRODUCT_AMOUNT_2, PRODUCT_ID_2,
                PRODUCT_ORIGIN_2));
        // Passing true keeps all six coin and note channels in CURRENCY_PND, which is the only
        // currency the expected Channel objects are built with.
        fieldsList.add(buildIdlFieldPaymentCoinsNotesCard(true));
        fieldsList.add(buildIdlFieldPaymentCard2());
        return fieldsList.toArray(new Recording_Fields_Seq_t[fieldsList.size()]);
    }

    /**
     * Appends a second management block, built with valid forced to true, after the five blocks of
     * the coins-notes-card transaction, giving six blocks in all.
     */
    public static Recording_Fields_Seq_t[] buildIdlWarningTransactionFields(int chronoId, int saleId, int saleDateAnsi,
            int saleDurationS, Management_Error_Context_te saleError, int saleStatus, boolean saleValid) {
        Recording_Fields_Seq_t[] fieldsArray = buildIdlTransactionFieldsCoinsNotes2Card(chronoId, saleId, saleDateAnsi,
                saleDurationS, saleError, saleStatus, saleValid);
        // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList first.
        // Calling add on the view directly would throw UnsupportedOperationException.
        List<Recording_Fields_Seq_t> fieldsList = new ArrayList<Recording_Fields_Seq_t>(Arrays.asList(fieldsArray));
        fieldsList.add(buildIdlFieldMgt(saleId, saleDateAnsi, saleDurationS, saleError, saleStatus, true));
        return fieldsList.toArray(new Recording_Fields_Seq_t[fieldsList.size()]);
    }
    
    /**
     * TotalGaz counterpart of the method above: the three blocks of
     * buildIdlTransactionFieldsCardTotalGaz followed by a second management block with valid true,
     * four blocks in all.
     */
    public static Recording_Fields_Seq_t[] buildIdlWarningTransactionFieldsTotalGaz(int chronoId, int saleId, int saleDateAnsi,
            Management_Error_Context_te saleError, int saleStatus, boolean saleValid, String numeroUnique) {
        Recording_Fields_Seq_t[] fieldsArray = buildIdlTransactionFieldsCardTotalGaz(chronoId, saleId, saleDateAnsi,
                saleError, saleStatus, saleValid,numeroUnique);
        List<Recording_Fields_Seq_t> fieldsList = new ArrayList<Recording_Fields_Seq_t>(Arrays.asList(fieldsArray));
        fieldsList.add(buildIdlFieldMgtTotalGaz(saleId, saleDateAnsi,saleError, saleStatus, true,numeroUnique));
        return fieldsList.toArray(new Recording_Fields_Seq_t[fieldsList.size()]);
    }

    /**
     * Builds the first payment block. It holds card 1 with every card field, the coin and note
     * channel details, and the grand total under Trans_Payment_Pnd_Currency_Amount. sameCurrency
     * is passed down to both channel builders.
     */
    private static Recording_Fields_Seq_t buildIdlFieldPaymentCoinsNotesCard(boolean sameCurrency) {
        Recording_Fields_Seq_t fieldPayment = new Recording_Fields_Seq_t();
        List<Payment_Fields_t> paymentFields = new ArrayList<Payment_Fields_t>();

        Payment_Fields_t fieldCadBankId = new Payment_Fields_t();
        fieldCadBankId.lValue(Payment_Fields_te.Trans_Payment_Cad_Bank_ID, PAYMENT_CAD_BANK_ID_1);
        paymentFields.add(fieldCadBankId);

        Payment_Fields_t fieldCardAmount = new Payment_Fields_t();
        fieldCardAmount.lValue(Payment_Fields_te.Trans_Payment_Card_Amount, PAYMENT_CARD_AMOUNT_1);
        paymentFields.add(fieldCardAmount);

        Payment_Fields_t fieldCardAmountPaid = new Payment_Fields_t();
        fieldCardAmountPaid.lValue(Payment_Fields_te.Trans_Payment_Card_Amount_Paid, PAYMENT_CARD_AMOUNT_PAID_1);
        paymentFields.add(fieldCardAmountPaid);

        Payment_Fields_t fieldCardCurrency = new Payment_Fields_t();
        fieldCardCurrency.lValue(Payment_Fields_te.Trans_Payment_Card_Currency, PAYMENT_CARD_CURRENCY_1);
        paymentFields.add(fieldCardCurrency);

        // Plate, multizonal code and town code are sent only for card 1. The expected first
        // CardPayment carries the same three values.
        Payment_Fields_t fieldPlate = new Payment_Fields_t();
        fieldPlate.szValue(Payment_Fields_te.Trans_Payment_Card_License_Plate, PAYMENT_CARD_PLATE_1);
        paymentFields.add(fieldPlate);

        Payment_Fields_t fieldMzCode = new Payment_Fields_t();
        fieldMzCode.lValue(Payment_Fields_te.Trans_Payment_Card_Multizonal_Code, PAYMENT_CARD_MZ_CODE_1);
        paymentFields.add(fieldMzCode);

        Payment_Fields_t fieldCardSerial = new Payment_Fields_t();
        fieldCardSerial.szValue(Payment_Fields_te.Trans_Payment_Card_Serial, PAYMENT_CARD_SERIAL_NUMBER_1);
        paymentFields.add(fieldCardSerial);

        Payment_Fields_t fieldCitycode = new Payment_Fields_t();
        fieldCitycode.lValue(Payment_Fields_te.Trans_Payment_Card_Town_Code, PAYMENT_CITY_CODE_1);
        paymentFields.add(fieldCitycode);

        Payment_Fields_t fieldCardType = new Payment_Fields_t();
        fieldCardType.lValue(Payment_Fields_te.Trans_Payment_Card_Type, PAYMENT_CARD_TYPE_1);
        paymentFields.add(fieldCardType);

        // Each channel details array is set through Channels_Details_Seq under its own tag, one
        // for coins and one for notes.
        Payment_Fields_t fieldCoinsDetails = new Payment_Fields_t();
        fieldCoinsDetails.Channels_Details_Seq(Payment_Fields_te.Trans_Payment_Coin_Details,
                buildIdlCoinsDetails(sameCurrency));
        paymentFields.add(fieldCoinsDetails);

        Payment_Fields_t fieldNotesDetails = new Payment_Fields_t();
        fieldNotesDetails.Channels_Details_Seq(Payment_Fields_te.Trans_Payment_Note_Details,
                buildIdlNotesDetails(sameCurrency));
        paymentFields.add(fieldNotesDetails);

        // The 24432 sent here covers both cards, the coins and the notes, even though this block
        // holds only card 1. checkSale2ProductsCoinsNotes2Cards expects getTotalPaidAmount() to
        // equal the same sum.
        Payment_Fields_t fieldPndCurrencyAmount = new Payment_Fields_t();
        fieldPndCurrencyAmount.lValue(Payment_Fields_te.Trans_Payment_Pnd_Currency_Amount,
                PAYMENT_PND_CURRENCY_TOTAL_PAID_AMOUNT);
        paymentFields.add(fieldPndCurrencyAmount);

        fieldPayment.Payment_Fields_Seq(paymentFields.toArray(new Payment_Fields_t[paymentFields.size()]));
        return fieldPayment;
    }

    /**
     * Builds three note channels, each from face value, currency code, a constant byte 1 and the
     * count. With sameCurrency false only the third channel takes CURRENCY_PND_OTHER, giving a
     * mixed-currency set.
     */
    private static Channels_Details[] buildIdlNotesDetails(boolean sameCurrency) {
        List<Channels_Details> channels = new ArrayList<Channels_Details>();
        channels.add(new Channels_Details(NOTES_CH1_VALUE, CURRENCY_PND, (byte) 1, NOTES_CH1_NUMBER));
        channels.add(new Channels_Details(NOTES_CH2_VALUE, CURRENCY_PND, (byte) 1, NOTES_CH2_NUMBER));
        if (sameCurrency) {
            channels.add(new Channels_Details(NOTES_CH3_VALUE, CURRENCY_PND, (byte) 1, NOTES_CH3_NUMBER));
        } else {
            channels.add(new Channels_Details(NOTES_CH3_VALUE, CURRENCY_PND_OTHER, (byte) 1, NOTES_CH3_NUMBER));
        }
        return channels.toArray(new Channels_Details[channels.size()]);
    }

    /**
     * Coin counterpart of buildIdlNotesDetails, with the same argument layout and the same
     * third-channel currency switch.
     */
    private static Channels_Details[] buildIdlCoinsDetails(boolean sameCurrency) {
        List<Channels_Details> channels = new ArrayList<Channels_Details>();
        channels.add(new Channels_Details(COINS_CH1_VALUE, CURRENCY_PND, (byte) 1, COINS_CH1_NUMBER));
        channels.add(new Channels_Details(COINS_CH2_VALUE, CURRENCY_PND, (byte) 1, COINS_CH2_NUMBER));
        if (sameCurrency) {
            channels.add(new Channels_Details(COINS_CH3_VALUE, CURRENCY_PND, (byte) 1, COINS_CH3_NUMBER));
        } else {
            channels.add(new Channels_Details(COINS_CH3_VALUE, CURRENCY_PND_OTHER, (byte) 1, COINS_CH3_NUMBER));
        }
        return channels.toArray(new Channels_Details[channels.size()]);
    }

    /**
     * Builds a ticket product block with fifteen fields. Trans_Product_ID gets the index and
     * Trans_Product_Identifier gets the id, which is why the check compares getProductIndex() with
     * PRODUCT_INDEX_1 and getProductId() with PRODUCT_ID_1.
     */
    private static Recording_Fields_Seq_t buildIdlFieldProductTicket(Product_type_te productType, int productIndex, int amount, int productId,
            String productOrigin) {
        Recording_Fields_Seq_t fieldProduct = new Recording_Fields_Seq_t();
        List<Product_Fields_t> productFields = new ArrayList<Product_Fields_t>();

        Product_Fields_t fieldAmount = new Product_Fields_t();
        fieldAmount.lValue(Product_Fields_te.Trans_Product_Amount, amount);
        productFields.add(fieldAmount);

        Product_Fields_t fieldProductIdentifier = new Product_Fields_t();
        fieldProductIdentifier.lValue(Product_Fields_te.Trans_Product_Identifier, productId);
        productFields.add(fieldProductIdentifier);

        Product_Fields_t fieldProductCode = new Product_Fields_t();
        fieldProductCode.lValue(Product_Fields_te.Trans_Product_Code, PRODUCT_PBS_CODE);
        productFields.add(fieldProductCode);

        // End, initial and start dates are sent in seconds. The expected Product multiplies the
        // same constants by 1000L.
        Product_Fields_t fieldEndDate = new Product_Fields_t();
        fieldEndDate.date(Product_Fields_te.Trans_Product_End_Date, PRODUCT_END_DATE_S);
        productFields.add(fieldEndDate);

        Product_Fields_t fieldFreeDuration = new Product_Fields_t();
        fieldFreeDuration.lValue(Product_Fields_te.Trans_Product_Free_Duration, PRODUCT_FREE_DURATION);
        productFields.add(fieldFreeDuration);

        Product_Fields_t fieldProductId = new Product_Fields_t();
        fieldProductId.lValue(Product_Fields_te.Trans_Product_ID, productIndex);
        productFields.add(fieldProductId);

        Product_Fields_t fieldPbsStartDate = new Product_Fields_t();
        fieldPbsStartDate.date(Product_Fields_te.Trans_Product_Initial_Trans_Start_Date, PRODUCT_PBS_START_DATE_S);
        productFields.add(fieldPbsStartDate);

        Product_Fields_t fieldPlate = new Product_Fields_t();
        fieldPlate.szValue(Product_Fields_te.Trans_Product_License_Plate, PRODUCT_PLATE);
        productFields.add(fieldPlate);

        Product_Fields_t fieldPaidDuration = new Product_Fields_t();
        fieldPaidDuration.lValue(Product_Fields_te.Trans_Product_Paid_Duration, PRODUCT_PAID_DURATION);
        productFields.add(fieldPaidDuration);

        Product_Fields_t fieldStartDate = new Product_Fields_t();
        fieldStartDate.date(Product_Fields_te.Trans_Product_Start_Date, PRODUCT_START_DATE_S);
        productFields.add(fieldStartDate);

        Product_Fields_t fieldTariff = new Product_Fields_t();
        fieldTariff.szValue(Product_Fields_te.Trans_Product_Tarif_ID, PRODUCT_TARIFF_ID);
        productFields.add(fieldTariff);

        // The product type is set through its own Product_Type call, not through a tagged lValue.
        Product_Fields_t fieldProductType = new Product_Fields_t();
        fieldProductType.Product_Type(productType);
        productFields.add(fieldProductType);

        Product_Fields_t fieldUserNumber = new Product_Fields_t();
        fieldUserNumber.lValue(Product_Fields_te.Trans_Product_User_Nb, PRODUCT_USER_NUMBER);
        productFields.add(fieldUserNumber);

        Product_Fields_t fieldOrigin = new Product_Fields_t();
        fieldOrigin.szValue(Product_Fields_te.Trans_Product_Origin, productOrigin);
        productFields.add(fieldOrigin);
        
        // The reference is "ref-" plus the id, "ref-4656" for the first product. The check expects
        // exactly that string back from getAlphanumId().
        Product_Fields_t fieldAlphaNumId = new Product_Fields_t();
        fieldAlphaNumId.szValue(Product_Fields_te.Trans_Product_Ref, "ref-" + productId );
        productFields.add(fieldAlphaNumId);
        
        fieldProduct.Product_Fields_Seq(productFields.toArray(new Product_Fields_t[productFields.size()]));
        return fieldProduct;
    }
        
    /**
     * Builds a TotalGaz product with no case identifiers, reporting TOTALGAZ_DELIVRE. This is the
     * only overload that adds the coin and bill cash-box RFID tags, and the three-product sale
     * uses it for CONSIGNE.
     */
    private static Recording_Fields_Seq_t buildIdlFieldProductTotalGaz(Product_type_te productType, int productIndex, int amount, int productId) {
        Recording_Fields_Seq_t fieldProduct = new Recording_Fields_Seq_t();
        List<Product_Fields_t> productFields = new ArrayList<Product_Fields_t>();

        Product_Fields_t fieldAmount = new Product_Fields_t();
        fieldAmount.lValue(Product_Fields_te.Trans_Product_Amount, amount);
        productFields.add(fieldAmount);

        Product_Fields_t fieldProductIdentifier = new Product_Fields_t();
        fieldProductIdentifier.lValue(Product_Fields_te.Trans_Product_Identifier, productId);
        productFields.add(fieldProductIdentifier);

        // This entry carries the distribution status tag. The checks read it back through
        // getFreeDuration().
        Product_Fields_t fieldFreeDuration = new Product_Fields_t();
        fieldFreeDuration.lValue(Product_Fields_te.Trans_Product_StatusDistrib, TOTALGAZ_DELIVRE);
        productFields.add(fieldFreeDuration);

        Product_Fields_t fieldProductId = new Product_Fields_t();
        fieldProductId.lValue(Product_Fields_te.Trans_Product_ID, productIndex);
        productFields.add(fieldProductId);

        // This entry carries the stock tag. The checks read 25 back through getPaidDuration() or
        // getTotalPaidDuration().
        Product_Fields_t fieldPaidDuration = new Product_Fields_t();
        fieldPaidDuration.lValue(Product_Fields_te.Trans_Product_Stock, TOTALGAZ_STOCK);
        productFields.add(fieldPaidDuration);

        Product_Fields_t fieldStartDate = new Product_Fields_t();
        fieldStartDate.date(Product_Fields_te.Trans_Product_Start_Date, PRODUCT_START_DATE_S);
        productFields.add(fieldStartDate);

        Product_Fields_t fieldTariff = new Product_Fields_t();
        fieldTariff.szValue(Product_Fields_te.Trans_Product_Tarif_ID, PRODUCT_TARIFF_ID);
        productFields.add(fieldTariff);

        Product_Fields_t fieldProductType = new Product_Fields_t();
        fieldProductType.Product_Type(productType);
        productFields.add(fieldProductType);

        // The sub-type tag is read back by the checks through getUser(), expecting 1.
        Product_Fields_t fieldUserNumber = new Product_Fields_t();
        fieldUserNumber.lValue(Product_Fields_te.Trans_Product_SubType, TOTALGAZ_SECOND_PRODUCT);
        productFields.add(fieldUserNumber);
        
        // Both RFID tags are plain text set through RfIdTag. No check in this class asserts on
        // them.
        Product_Fields_t fieldCoins = new Product_Fields_t();
        fieldCoins.RfIdTag(Product_Fields_te.Trans_Product_CashBoxCoin_TAG, "rfid coin 123456789");
        productFields.add(fieldCoins);
        
        Product_Fields_t fieldBill = new Product_Fields_t();
        fieldBill.RfIdTag(Product_Fields_te.Trans_Product_CashBoxBill_TAG, "rfid bill 123456789");
        productFields.add(fieldBill);
        
        fieldProduct.Product_Fields_Seq(productFields.toArray(new Product_Fields_t[productFields.size()]));
        return fieldProduct;
    }
        
    /**
     * Java chooses this overload for a trailing String argument. It sends distribution status as
     * the literal 2, the same value as TOTALGAZ_NOT_DELIVRE, which the three-product check expects
     * for its third product.
     */
    private static Recording_Fields_Seq_t buildIdlFieldProductTotalGaz(Product_type_te productType, int productIndex, int amount, int productId,String caseDetendeur) {
        Recording_Fields_Seq_t fieldProduct = new Recording_Fields_Seq_t();
        List<Product_Fields_t> productFields = new ArrayList<Product_Fields_t>();

        Product_Fields_t fieldAmount = new Product_Fields_t();
        fieldAmount.lValue(Product_Fields_te.Trans_Product_Amount, amount);
        productFields.add(fieldAmount);

        Product_Fields_t fieldProductIdentifier = new Product_Fields_t();
        fieldProductIdentifier.lValue(Product_Fields_te.Trans_Product_Identifier, productId);
        productFields.add(fieldProductIdentifier);

        Product_Fields_t fieldFreeDuration = new Product_Fields_t();
        fieldFreeDuration.lValue(Product_Fields_te.Trans_Product_StatusDistrib, 2);
        productFields.add(fieldFreeDuration);

        Product_Fields_t fieldProductId = new Product_Fields_t();
        fieldProductId.lValue(Product_Fields_te.Trans_Product_ID, productIndex);
        productFields.add(fieldProductId);

        Product_Fields_t fieldPaidDuration = new Product_Fields_t();
        fieldPaidDuration.lValue(Product_Fields_te.Trans_Product_Stock, TOTALGAZ_STOCK);
        productFields.add(fieldPaidDuration);

        Product_Fields_t fieldStartDate = new Product_Fields_t();
        fieldStartDate.date(Product_Fields_te.Trans_Product_Start_Date, PRODUCT_START_DATE_S);
        productFields.add(fieldStartDate);

        Product_Fields_t fieldTariff = new Product_Fields_t();
        fieldTariff.szValue(Product_Fields_te.Trans_Product_Tarif_ID, PRODUCT_TARIFF_ID);
        productFields.add(fieldTariff);

        Product_Fields_t fieldProductType = new Product_Fields_t();
        fieldProductType.Product_Type(productType);
        productFields.add(fieldProductType);

        Product_Fields_t fieldUserNumber = new Product_Fields_t();
        fieldUserNumber.lValue(Product_Fields_te.Trans_Product_SubType, TOTALGAZ_SECOND_PRODUCT);
        productFields.add(fieldUserNumber);
        
        // The regulator case goes in as a string under IdCaseRegulator. The check expects "D" plus
        // this value, so "D" becomes "DD".
        Product_Fields_t casedet=new Product_Fields_t();
        casedet.szValue(Product_Fields_te.Trans_Product_IdCaseRegulator, caseDetendeur);
        productFields.add(casedet);
        
        fieldProduct.Product_Fields_Seq(productFields.toArray(new Product_Fields_t[productFields.size()]));
        return fieldProduct;
    }
    /**
     * Overload with full and empty cases. With full 3 and empty 12, the check expects the
     * alphanumeric id "V12P3", empty case first.
     */
    private static Recording_Fields_Seq_t buildIdlFieldProductTotalGaz(Product_type_te productType, int productIndex, int amount, int productId,int caseFull,int caseVide) {
        Recording_Fields_Seq_t fieldProduct = new Recording_Fields_Seq_t();
        List<Product_Fields_t> productFields = new ArrayList<Product_Fields_t>();

        Product_Fields_t fieldAmount = new Product_Fields_t();
        fieldAmount.lValue(Product_Fields_te.Trans_Product_Amount, amount);
        productFields.add(fieldAmount);

        Product_Fields_t fieldProductIdentifier = new Product_Fields_t();
        fieldProductIdentifier.lValue(Product_Fields_te.Trans_Product_Identifier, productId);
        productFields.add(fieldProductIdentifier);

        Product_Fields_t fieldFreeDuration = new Product_Fields_t();
        fieldFreeDuration.lValue(Product_Fields_te.Trans_Product_StatusDistrib, TOTALGAZ_DELIVRE);
        productFields.add(fieldFreeDuration);

        Product_Fields_t fieldProductId = new Product_Fields_t();
        fieldProductId.lValue(Product_Fields_te.Trans_Product_ID, productIndex);
        productFields.add(fieldProductId);

        Product_Fields_t fieldPaidDuration = new Product_Fields_t();
        fieldPaidDuration.lValue(Product_Fields_te.Trans_Product_Stock, TOTALGAZ_STOCK);
        productFields.add(fieldPaidDuration);

        Product_Fields_t fieldStartDate = new Product_Fields_t();
        fieldStartDate.date(Product_Fields_te.Trans_Product_Start_Date, PRODUCT_START_DATE_S);
        productFields.add(fieldStartDate);

        Product_Fields_t fieldTariff = new Product_Fields_t();
        fieldTariff.szValue(Product_Fields_te.Trans_Product_Tarif_ID, PRODUCT_TARIFF_ID);
        productFields.add(fieldTariff);

        Product_Fields_t fieldProductType = new Product_Fields_t();
        fieldProductType.Product_Type(productType);
        productFields.add(fieldProductType);

        Product_Fields_t fieldUserNumber = new Product_Fields_t();
        fieldUserNumber.lValue(Product_Fields_te.Trans_Product_SubType, TOTALGAZ_SECOND_PRODUCT);
        productFields.add(fieldUserNumber);
        
        // The full case must be present for the P part of the id and the empty case for the V
        // part.
        Product_Fields_t casefull=new Product_Fields_t();
        casefull.lValue(Product_Fields_te.Trans_Product_IdCaseFull, caseFull);
        productFields.add(casefull);
        
        Product_Fields_t casevide=new Product_Fields_t();
        casevide.lValue(Product_Fields_te.Trans_Product_IdCaseEmpty, caseVide);
        productFields.add(casevide);
        
        fieldProduct.Product_Fields_Seq(productFields.toArray(new Product_Fields_t[productFields.size()]));
        return fieldProduct;
    }
    
    /**
     * Overload with a full case only, reporting TOTALGAZ_DELIVRE. With case 3, the single-product
     * checks expect the alphanumeric id "P3".
     */
    private static Recording_Fields_Seq_t buildIdlFieldProductTotalGaz(Product_type_te productType, int productIndex, int amount, int productId,int caseFull) {
        Recording_Fields_Seq_t fieldProduct = new Recording_Fields_Seq_t();
        List<Product_Fields_t> productFields = new ArrayList<Product_Fields_t>();

        Product_Fields_t fieldAmount = new Product_Fields_t();
        fieldAmount.lValue(Product_Fields_te.Trans_Product_Amount, amount);
        productFields.add(fieldAmount);

        Product_Fields_t fieldProductIdentifier = new Product_Fields_t();
        fieldProductIdentifier.lValue(Product_Fields_te.Trans_Product_Identifier, productId);
        productFields.add(fieldProductIdentifier);

        Product_Fields_t fieldFreeDuration = new Product_Fields_t();
        fieldFreeDuration.lValue(Product_Fields_te.Trans_Product_StatusDistrib, TOTALGAZ_DELIVRE);
        productFields.add(fieldFreeDuration);

        Product_Fields_t fieldProductId = new Product_Fields_t();
        fieldProductId.lValue(Product_Fields_te.Trans_Product_ID, productIndex);
        productFields.add(fieldProductId);

        Product_Fields_t fieldPaidDuration = new Product_Fields_t();
        fieldPaidDuration.lValue(Product_Fields_te.Trans_Product_Stock, TOTALGAZ_STOCK);
        productFields.add(fieldPaidDuration);

        Product_Fields_t fieldStartDate = new Product_Fields_t();
        fieldStartDate.date(Product_Fields_te.Trans_Product_Start_Date, PRODUCT_START_DATE_S);
        productFields.add(fieldStartDate);

        Product_Fields_t fieldTariff = new Product_Fields_t();
        fieldTariff.szValue(Product_Fields_te.Trans_Product_Tarif_ID, PRODUCT_TARIFF_ID);
        productFields.add(fieldTariff);

        Product_Fields_t fieldProductType = new Product_Fields_t();
        fieldProductType.Product_Type(productType);
        productFields.add(fieldProductType);

        Product_Fields_t fieldUserNumber = new Product_Fields_t();
        fieldUserNumber.lValue(Product_Fields_te.Trans_Product_SubType, TOTALGAZ_SECOND_PRODUCT);
        productFields.add(fieldUserNumber);
        
        Product_Fields_t casefull=new Product_Fields_t();
        casefull.lValue(Product_Fields_te.Trans_Product_IdCaseFull, caseFull);
        productFields.add(casefull);
        
        fieldProduct.Product_Fields_Seq(productFields.toArray(new Product_Fields_t[productFields.size()]));
        return fieldProduct;
    }
    /**
     * Sends the same fields as the single-full-case overload, except that the distribution status
     * is TOTALGAZ_NOT_DELIVRE.
     */
    private static Recording_Fields_Seq_t buildIdlFieldProductNotDeliverTotalGaz(Product_type_te productType, int productIndex, int amount, int productId,int caseFull) {
        Recording_Fields_Seq_t fieldProduct = new Recording_Fields_Seq_t();
        List<Product_Fields_t> productFields = new ArrayList<Product_Fields_t>();

        Product_Fields_t fieldAmount = new Product_Fields_t();
        fieldAmount.lValue(Product_Fields_te.Trans_Product_Amount, amount);
        productFields.add(fieldAmount);

        Product_Fields_t fieldProductIdentifier = new Product_Fields_t();
        fieldProductIdentifier.lValue(Product_Fields_te.Trans_Product_Identifier, productId);
        productFields.add(fieldProductIdentifier);

        Product_Fields_t fieldFreeDuration = new Product_Fields_t();
        fieldFreeDuration.lValue(Product_Fields_te.Trans_Product_StatusDistrib, TOTALGAZ_NOT_DELIVRE);
        productFields.add(fieldFreeDuration);

        Product_Fields_t fieldProductId = new Product_Fields_t();
        fieldProductId.lValue(Product_Fields_te.Trans_Product_ID, productIndex);
        productFields.add(fieldProductId);

        Product_Fields_t fieldPaidDuration = new Product_Fields_t();
        fieldPaidDuration.lValue(Product_Fields_te.Trans_Product_Stock, TOTALGAZ_STOCK);
        productFields.add(fieldPaidDuration);

        Product_Fields_t fieldStartDate = new Product_Fields_t();
        fieldStartDate.date(Product_Fields_te.Trans_Product_Start_Date, PRODUCT_START_DATE_S);
        productFields.add(fieldStartDate);

        Product_Fields_t fieldTariff = new Product_Fields_t();
        fieldTariff.szValue(Product_Fields_te.Trans_Product_Tarif_ID, PRODUCT_TARIFF_ID);
        productFields.add(fieldTariff);

        Product_Fields_t fieldProductType = new Product_Fields_t();
        fieldProductType.Product_Type(productType);
        productFields.add(fieldProductType);

        Product_Fields_t fieldUserNumber = new Product_Fields_t();
        fieldUserNumber.lValue(Product_Fields_te.Trans_Product_SubType, TOTALGAZ_SECOND_PRODUCT);
        productFields.add(fieldUserNumber);
        
        Product_Fields_t casefull=new Product_Fields_t();
        casefull.lValue(Product_Fields_te.Trans_Product_IdCaseFull, caseFull);
        productFields.add(casefull);
        
        fieldProduct.Product_Fields_Seq(productFields.toArray(new Product_Fields_t[productFields.size()]));
        return fieldProduct;
    }

    /**
     * Wraps the management fields from TBasedManagementFieldsMapperTest.buildIdlFields in a block
     * of their own, passing null as the final argument.
     */
    private static Recording_Fields_Seq_t buildIdlFieldMgt(int saleId, int saleDateAnsi, int saleDurationInSec,
            Management_Error_Context_te errorContext, int status, boolean valid) {
        Recording_Fields_Seq_t fieldMgt = new Recording_Fields_Seq_t();

        fieldMgt.Management_Fields_Seq(TBasedManagementFieldsMapperTest.buildIdlFields(saleId, saleDateAnsi,
                saleDurationInSec, errorContext, status, valid, null));
        return fieldMgt;
    }
    
    /**
     * Builds the TotalGaz management block. It has no duration argument and passes the unique
     * number, so the check can expect it back from getIdRec(). The expected duration of 1 and the
     * phone values are not arguments here.
     */
    private static Recording_Fields_Seq_t buildIdlFieldMgtTotalGaz(int saleId, int saleDateAnsi,
             Management_Error_Context_te errorContext, int status, boolean valid,String numeroUnique) {
        Recording_Fields_Seq_t fieldMgt = new Recording_Fields_Seq_t();

        fieldMgt.Management_Fields_Seq(TBasedManagementFieldsMapperTest.buildIdlFieldsTotalgaz(saleId, saleDateAnsi,
                errorContext, status, valid,numeroUnique));
        return fieldMgt;
    }

    /**
     * Builds, as objects, the Sale the coins-notes-card transaction should map to. It uses the
     * device from TBasedFileMapperTest, the two ticket products, the coins-notes-cards payment,
     * BATCH_ID and SERVER_CURRENCY.
     */
    public static List<TBasedRecord> buildObjSale2ProductsCoinsNotes2Cards(int chronoId, int saleId, int saleDateAnsi,
            int saleDurationS, TBasedManagementFields.TBasedErrorContext errorContext, int status, boolean valid) {

        Device device = TBasedFileMapperTest.buildDevice();
        // The date goes from seconds to milliseconds through a long multiplication, and chrono id,
        // sale id, status and duration are boxed as Integer. The last argument is null.
        Sale sale = new Sale(device, Integer.valueOf(chronoId), Integer.valueOf(saleId), new Date(
                saleDateAnsi * 1000L), buildObj2Products(), buildObjPaymentCoinsNotes2Cards(valid), Integer
                .valueOf(BATCH_ID), SERVER_CURRENCY, errorContext, Integer.valueOf(status), Integer
                .valueOf(saleDurationS), Boolean.valueOf(valid), null);

        List<TBasedRecord> list = new ArrayList<TBasedRecord>();
        ((List) list).add(sale);
        return list;
    }

    /**
     * Groups the two card payments, the coin channels and the note channels with the grand total
     * 24432, applying the same validity flag to every channel.
     */
    private static Payment buildObjPaymentCoinsNotes2Cards(boolean validity) {
        return new Payment(buildObjCardPayment(), buildObjCoinsChannels(validity), buildObjNotesChannels(validity),
                Integer.valueOf(PAYMENT_PND_CURRENCY_TOTAL_PAID_AMOUNT));
    }

    /**
     * The first constructor argument works out to 3, 4 and 5 (2+1, 3+1, 3+2), the same values the
     * coin channels use as literals. All three channels use CURRENCY_PND, so this matches only the
     * sameCurrency true form of the IDL.
     */
    private static ChannelPayment buildObjNotesChannels(boolean valid) {
        List<Channel> notesChannels = new ArrayList<Channel>();
        notesChannels.add(new Channel(Integer.valueOf(NOTES_CH1_NUMBER + 1), NOTES_CH1_NUMBER, Integer
                .valueOf(NOTES_CH1_VALUE), PKFCurrency.getPKFCurrency(Integer.valueOf(CURRENCY_PND)), valid));
        notesChannels.add(new Channel(Integer.valueOf(NOTES_CH2_NUMBER + 1), NOTES_CH2_NUMBER, Integer
                .valueOf(NOTES_CH2_VALUE), PKFCurrency.getPKFCurrency(Integer.valueOf(CURRENCY_PND)), valid));
        notesChannels.add(new Channel(Integer.valueOf(NOTES_CH3_NUMBER + 2), NOTES_CH3_NUMBER, Integer
                .valueOf(NOTES_CH3_VALUE), PKFCurrency.getPKFCurrency(Integer.valueOf(CURRENCY_PND)), valid));
        return new ChannelPayment(notesChannels);
    }
    /**
     * Builds the coin channels with first arguments 3, 4 and 5, the byte counts, the face values
     * and CURRENCY_PND for every channel.
     */
    private static ChannelPayment buildObjCoinsChannels(boolean valid) {
        List<Channel> coinsChannels = new ArrayList<Channel>();
        coinsChannels.add(new Channel(Integer.valueOf(3), COINS_CH1_NUMBER, Integer
                .valueOf(COINS_CH1_VALUE), PKFCurrency.getPKFCurrency(Integer.valueOf(CURRENCY_PND)), valid));
        coinsChannels.add(new Channel(Integer.valueOf(4), COINS_CH2_NUMBER, Integer
                .valueOf(COINS_CH2_VALUE), PKFCurrency.getPKFCurrency(Integer.valueOf(CURRENCY_PND)), valid));
        coinsChannels.add(new Channel(Integer.valueOf(5), COINS_CH3_NUMBER, Integer
                .valueOf(COINS_CH3_VALUE), PKFCurrency.getPKFCurrency(Integer.valueOf(CURRENCY_PND)), valid));
        return new ChannelPayment(coinsChannels);
    }

    /**
     * Lists the expected cards in IDL order: card 1 with bank id, town code, plate and multizonal
     * code, then card 2 with those left null. CardTypeParams gets 0, the card type and null, and
     * both currency arguments use the card's currency code.
     */
    private static List<CardPayment> buildObjCardPayment() {
        List<CardPayment> cardPayments = new ArrayList<CardPayment>();
        cardPayments.add(new CardPayment(Long.valueOf(PAYMENT_CAD_BANK_ID_1),
                new CardTypeParams(0, PAYMENT_CARD_TYPE_1, null),
                PKFCurrency.getPKFCurrency(PAYMENT_CARD_CURRENCY_1), PKFCurrency
                        .getPKFCurrency(PAYMENT_CARD_CURRENCY_1), Integer.valueOf(PAYMENT_CARD_AMOUNT_1), Integer
                        .valueOf(PAYMENT_CARD_AMOUNT_PAID_1), Integer.valueOf(PAYMENT_CITY_CODE_1),
                PAYMENT_CARD_SERIAL_NUMBER_1, PAYMENT_CARD_PLATE_1, Integer.valueOf(PAYMENT_CARD_MZ_CODE_1)));
        // The casts on null give the literals a static type, so the compiler can resolve which
        // CardPayment constructor is called.
        cardPayments.add(new CardPayment((String) null, new CardTypeParams(0, PAYMENT_CARD_TYPE_2, null),
                PKFCurrency.getPKFCurrency(PAYMENT_CARD_CURRENCY_2), PKFCurrency
                        .getPKFCurrency(PAYMENT_CARD_CURRENCY_2), Integer.valueOf(PAYMENT_CARD_AMOUNT_2), Integer
                        .valueOf(PAYMENT_CARD_AMOUNT_PAID_2), (Integer) null, PAYMENT_CARD_SERIAL_NUMBER_2, null,
                null, null));
        return cardPayments;
    }

    /**
     * Builds two products in IDL order: PARKING_TICKET with index 8946455 and id 4656, then FINE
     * with index 98659 and id 512.
     */
    private static List<Product> buildObj2Products() {
        List<Product> products = new ArrayList<Product>();
        products.add(buildObjProduct(PRODUCT_TYPE_1, PRODUCT_INDEX_1, PRODUCT_AMOUNT_1,PRODUCT_ID_1));
        products.add(buildObjProduct(PRODUCT_TYPE_2, PRODUCT_INDEX_2, PRODUCT_AMOUNT_2,PRODUCT_ID_2));
        return products;
    }
    /**
     * Only type, index, amount and id vary; every other field comes from shared constants. Dates
     * go from seconds to milliseconds, the alphanumeric id is "ref-" plus the id as in the ticket
     * builder, and the origin is PRODUCT_ORIGIN_1 for both products.
     */
    private static Product buildObjProduct(Product.ProductType productType, int index, int amount,int productId) {
        Product product = new Product(productType, Integer.valueOf(index), new Date(PRODUCT_START_DATE_S * 1000L),
                new Date(PRODUCT_END_DATE_S * 1000L), PRODUCT_TARIFF_ID, new Date(PRODUCT_PBS_START_DATE_S * 1000L),
                Integer.valueOf(amount), Integer.valueOf(PRODUCT_PAID_DURATION),
                Integer.valueOf(PRODUCT_FREE_DURATION), Integer.valueOf(PRODUCT_USER_NUMBER), PRODUCT_PLATE,
                null, Integer.valueOf(PRODUCT_PBS_CODE), SERVER_CURRENCY, "ref-" + productId, null, null, null, PRODUCT_ORIGIN_1,null,Integer.valueOf(productId),EXTRA_DATA);
        return product;

    }

    /**
     * Asserts the mapped parking sale field by field. It expects no currency, three entries in
     * getProductsList(), a total paid duration of twice 50004, that is 100008 seconds, and the
     * first product's index, id, type, origin and reference.
     */
    public static void checkSale2ProductsCoinsNotes2Cards(Sale sale, Device device, int batchId, int saleChronoId,
            int saleId, int saleDateAnsi, int saleDurationS, Management_Error_Context_te saleErrorContext,
            int saleErrorStatus, boolean saleValid) throws Exception {

        // The error context is wrapped in TBasedManagementFields and converted back to the IDL
        // enum, so it is compared in the same type it was sent in.
        TBasedManagementFields tbm = new TBasedManagementFields(sale.getErrorContext());
        assertEquals(batchId, sale.getBatchId().intValue());
        assertEquals(saleChronoId, sale.getChronoId().intValue());
        assertEquals(null, sale.getCurrency());
        // getTime() returns milliseconds. Integer division by 1000 drops the sub-second part
        // before the comparison with the seconds sent.
        assertEquals(saleDateAnsi, sale.getDate().getTime() / 1000L);
        assertEquals(saleDurationS, sale.getDuration().intValue());
        assertEquals(saleErrorContext, TBasedManagementFieldsMapper.convertErrorContext(tbm.getErrorContext()));
        assertNotNull(sale.getPayments());
        assertEquals(3, sale.getProductsList().size());
        assertEquals(saleId, sale.getPndSaleId().intValue());
        assertEquals(saleErrorStatus, sale.getErrorStatus().intValue());
        assertEquals(saleValid, sale.getValid().booleanValue());
        // The mapped total must equal the 24432 computed from the card, coin and note constants.
        assertEquals(getTotalPaidAmountCoinsNotes2Cards(), sale.getTotalPaidAmount().intValue());
        assertEquals(2 * PRODUCT_PAID_DURATION, sale.getTotalPaidDuration().getSeconds());
        assertEquals(PRODUCT_INDEX_1, sale.getProductsList().get(0).getProductIndex().intValue());
        assertEquals(PRODUCT_ID_1, sale.getProductsList().get(0).getProductId().intValue());
        assertEquals(PRODUCT_TYPE_1, sale.getProductsList().get(0).getProductType());
        assertEquals(PRODUCT_ORIGIN_1, sale.getProductsList().get(0).getOrigin());
        // Since the paid total is 24432, the total product income must also come to 24432.
        assertEquals("total income different from total payment", sale.getTotalPaidAmount().intValue(), sale
                .getTotalProductIncome().intValue());
        assertEquals("ref-"+PRODUCT_ID_1,sale.getProductsList().get(0).getAlphanumId());

    }
    
    
    /**
     * Asserts the single-product TotalGaz sale. It expects no device, no currency, no total paid
     * amount and a duration of 1. It also expects the stock of 25 as total paid duration, status 1
     * through getFreeDuration(), sub-type 1 through getUser(), id "P3", the unique number from
     * getIdRec() and "1" from getPhone().
     */
    public static void checkSaleProductsCardsTotalGaz(Sale sale, Device device, int batchId, int saleChronoId,
            int saleId, int saleDateAnsi, Management_Error_Context_te saleErrorContext,
            int saleErrorStatus, boolean saleValid) throws Exception {

        TBasedManagementFields tbm = new TBasedManagementFields (sale.getErrorContext());
        assertEquals(batchId, sale.getBatchId().intValue());
        assertEquals(saleChronoId, sale.getChronoId().intValue());
        assertEquals(null, sale.getCurrency());
        assertEquals(saleDateAnsi, sale.getDate().getTime() / 1000L);
        assertEquals(null, sale.getDevice());
        assertEquals(1, sale.getDuration().intValue());
        assertEquals(saleErrorContext, TBasedManagementFieldsMapper.convertErrorContext(tbm.getErrorContext()));
        assertNotNull(sale.getPayments());
        assertEquals(1, sale.getProductsList().size());
        assertEquals(saleId, sale.getPndSaleId().intValue());
        assertEquals(saleErrorStatus, sale.getErrorStatus().intValue());
        assertEquals(saleValid, sale.getValid().booleanValue());
        // Only card 2 is sent for this sale, and the expected total paid amount is null.
        assertEquals(null, sale.getTotalPaidAmount());
        assertEquals(TOTALGAZ_STOCK, sale.getTotalPaidDuration().getSeconds());
        assertEquals(PRODUCT_INDEX_1, sale.getProductsList().get(0).getProductIndex().intValue());
        assertEquals(PRODUCT_ID_1, sale.getProductsList().get(0).getProductId().intValue());
        assertEquals(PRODUCT_TYPE_CHARGE, sale.getProductsList().get(0).getProductType());
        // The id is "P" followed by the full case number, giving "P3".
        assertEquals("P"+PRODUCT_CASE_FULL,sale.getProductsList().get(0).getAlphanumId());
        assertEquals(TOTALGAZ_DELIVRE,sale.getProductsList().get(0).getFreeDuration().intValue());
        assertEquals(TOTALGAZ_SECOND_PRODUCT,sale.getProductsList().get(0).getUser().intValue());
        assertEquals(SALE_NUMERO_UNIQUE,sale.getIdRec());
        assertEquals("1",sale.getPhone());
    }
    
    /**
     * Asserts the three-product TotalGaz sale by position in IDL order. It expects types CONSIGNE,
     * RECHARGE and DETENDEUR, statuses 1, 1 and 2, sub-type 1 for each, stock 25 as the first
     * product's paid duration, and "2" from getPhone().
     */
    public static void checkSaleProducts3ProductsCardsTotalGaz(Sale sale, Device device, int batchId, int saleChronoId,
            int saleId, int saleDateAnsi, Management_Error_Context_te saleErrorContext,
            int saleErrorStatus, boolean saleValid) throws Exception {

        TBasedManagementFields tbm = new TBasedManagementFields (sale.getErrorContext());
        assertEquals(batchId, sale.getBatchId().intValue());
        assertEquals(saleChronoId, sale.getChronoId().intValue());
        assertEquals(null, sale.getCurrency());
        assertEquals(saleDateAnsi, sale.getDate().getTime() / 1000L);
        assertEquals(null, sale.getDevice());
        assertEquals(1, sale.getDuration().intValue());
        assertEquals(saleErrorContext, TBasedManagementFieldsMapper.convertErrorContext(tbm.getErrorContext()));
        assertNotNull(sale.getPayments());
        assertEquals(3, sale.getProductsList().size());
        assertEquals(saleId, sale.getPndSaleId().intValue());
        assertEquals(saleErrorStatus, sale.getErrorStatus().intValue());
        assertEquals(saleValid, sale.getValid().booleanValue());
        assertEquals(null, sale.getTotalPaidAmount());
        assertEquals("2",sale.getPhone());
        assertEquals(SALE_NUMERO_UNIQUE,sale.getIdRec());
        
        assertEquals(TOTALGAZ_STOCK,sale.getProductsList().get(0).getPaidDuration().intValue());
        assertEquals(PRODUCT_INDEX_1, sale.getProductsList().get(0).getProductIndex().intValue());
        assertEquals(PRODUCT_ID_1, sale.getProductsList().get(0).getProductId().intValue());
        assertEquals(PRODUCT_TYPE_CONSIGNE, sale.getProductsList().get(0).getProductType());
        assertEquals(PRODUCT_TYPE_CHARGE, sale.getProductsList().get(1).getProductType());
        assertEquals(PRODUCT_TYPE_DETENDEUR, sale.getProductsList().get(2).getProductType());
        assertEquals(TOTALGAZ_DELIVRE,sale.getProductsList().get(0).getFreeDuration().intValue());
        assertEquals(TOTALGAZ_DELIVRE,sale.getProductsList().get(1).getFreeDuration().intValue());
        assertEquals(TOTALGAZ_NOT_DELIVRE,sale.getProductsList().get(2).getFreeDuration().intValue());
        assertEquals(1,sale.getProductsList().get(0).getUser().intValue());
        assertEquals(1,sale.getProductsList().get(1).getUser().intValue());
        assertEquals(1,sale.getProductsList().get(2).getUser().intValue());
        // The empty case comes before the full case in the id, giving "V12P3". The regulator
        // product's id is "D" followed by its case string, giving "DD".
        assertEquals("V"+PRODUCT_CASE_VIDE+"P"+PRODUCT_CASE_FULL,sale.getProductsList().get(1).getAlphanumId());
        assertEquals("D"+PRODUCT_CASE_DETENDEUR,sale.getProductsList().get(2).getAlphanumId());
    }
    
    /**
     * Asserts the not-delivered single-product sale with the same expectations as
     * checkSaleProductsCardsTotalGaz, except status 2 through getFreeDuration() and "3" from
     * getPhone().
     */
    public static void checkSaleProductsCardsNotDeliverTotalGaz(Sale sale, Device device, int batchId, int saleChronoId,
            int saleId, int saleDateAnsi, Management_Error_Context_te saleErrorContext,
            int saleErrorStatus, boolean saleValid) throws Exception {

        TBasedManagementFields tbm = new TBasedManagementFields (sale.getErrorContext());
        assertEquals(batchId, sale.getBatchId().intValue());
        assertEquals(saleChronoId, sale.getChronoId().intValue());
        assertEquals(null, sale.getCurrency());
        assertEquals(saleDateAnsi, sale.getDate().getTime() / 1000L);
        assertEquals(null, sale.getDevice());
        assertEquals(1, sale.getDuration().intValue());
        assertEquals(saleErrorContext, TBasedManagementFieldsMapper.convertErrorContext(tbm.getErrorContext()));
        assertNotNull(sale.getPayments());
        assertEquals(1, sale.getProductsList().size());
        assertEquals(saleId, sale.getPndSaleId().intValue());
        assertEquals(saleErrorStatus, sale.getErrorStatus().intValue());
        assertEquals(saleValid, sale.getValid().booleanValue());
        assertEquals(null, sale.getTotalPaidAmount());
        assertEquals(TOTALGAZ_STOCK, sale.getTotalPaidDuration().getSeconds());
        assertEquals(PRODUCT_INDEX_1, sale.getProductsList().get(0).getProductIndex().intValue());
        assertEquals(PRODUCT_ID_1, sale.getProductsList().get(0).getProductId().intValue());
        assertEquals(PRODUCT_TYPE_CHARGE, sale.getProductsList().get(0).getProductType());
        assertEquals("P"+PRODUCT_CASE_FULL,sale.getProductsList().get(0).getAlphanumId());
        // TOTALGAZ_NOT_DELIVRE is the status the not-delivered builder sends, so it must come back
        // unchanged through getFreeDuration().
        assertEquals(TOTALGAZ_NOT_DELIVRE,sale.getProductsList().get(0).getFreeDuration().intValue());
        assertEquals(TOTALGAZ_SECOND_PRODUCT,sale.getProductsList().get(0).getUser().intValue());
        assertEquals(SALE_NUMERO_UNIQUE,sale.getIdRec());
        assertEquals("3",sale.getPhone());
    }
  

}
