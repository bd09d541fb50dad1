/*
 * Builds parking sales from fixed test data and checks that each Sale keeps its product and that
 * the paid total it calculates in the sale currency matches a total computed separately. Each test
 * calls createTestSale with flags for coins, notes and a single currency, and a card count of zero
 * to two. That method builds one product, a Payment from coin, note and card channels, and a test
 * device, then passes them to the Sale constructor. getTotalAmount does the shared arithmetic: its
 * result is the product's paid amount, the Payment's total and the value the assertions expect.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Modules.CachesModule.autotest.TreeManagerCacheTest;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

/**
 * Extends JUnit 3 TestCase, so every public void method whose name starts with test runs as a test
 * case; the helpers are static and keep no state between tests.
 */
public class SaleTest extends TestCase {

    // Products data
    // **************************
    private static final Integer REFERENCE = 37;
    /**
     * The alphanumeric id and the reference, turned into the string "37", are given to the
     * product, and the first test reads both back.
     */
    private static final String ALPHANUM = "alphanum";
    private static final Integer PARK_CODE = 1;
    private static final String PND_CODE = "12";
    private static final String PND_LABEL = "PnD_12";
    private static final String PND_ID = "78915";
    private static final Integer PRODUCT_ID = 935168;
    private static final Integer PRODUCT_PAID_DURATION = 530;

    private static final Integer PRODUCT_FREE_DURATION = 20;
    private static final String PRODUCT_TARIF = "Tarif1";
    private static final Integer PRODUCT_USER = 1;
    private static final String PRODUCT_PLATE = "1239WN25";
    private static final String PRODUCT_PLACE = "38B";
    private static final Integer PRODUCT_PBS_CODE = 665;
    /**
     * Two sets of card data follow; card 1 is used whenever at least one card is requested, card 2
     * only when exactly two are.
     */
    private static final Long PAYMENT_ID_BANK_1 = 37988L;
    private static final Integer PAYMENT_CARD_TYPE_1 = 1;
    private static final PKFCurrency PAYMENT_CARD_CURRENCY_1 = PKFCurrency.getInstance("EUR");
    private static final Integer PAYMENT_CARD_AMOUNT_1 = 200;
    /**
     * Only the paid amounts of the cards, 320 and 103, enter the expected total; the amounts 200
     * and 600 do not.
     */
    private static final Integer PAYMENT_CARD_AMOUNT_PAID_1 = 320;
    private static final Integer PAYMENT_CARD_CITY_CODE_1 = 998;
    private static final String PAYMENT_CARD_SERIAL_NUMBER_1 = "123456";
    private static final String PAYMENT_CARD_PLATE_NUMBER_1 = "5222YV25";
    private static final Integer PAYMENT_CARD_MUTIZONAL_CODE_1 = 3;
    private static final Long PAYMENT_ID_BANK_2 = 4644L;
    private static final Integer PAYMENT_CARD_TYPE_2 = 3;
    private static final PKFCurrency PAYMENT_CARD_CURRENCY_2 = PKFCurrency.getInstance("EUR");
    private static final Integer PAYMENT_CARD_AMOUNT_2 = 600;
    private static final Integer PAYMENT_CARD_AMOUNT_PAID_2 = 103;
    private static final Integer PAYMENT_CARD_CITY_CODE_2 = 62;
    private static final String PAYMENT_CARD_SERIAL_NUMBER_2 = "64318";
    private static final String PAYMENT_CARD_PLATE_NUMBER_2 = "9995YV25";
    private static final Integer PAYMENT_CARD_MUTIZONAL_CODE_2 = 2;

    // **************************
    // Payment data
    // **************************
    private static final Integer COINS_1E_VALUE = 100; // in cents
    /**
     * Values are in cents, so a channel adds its count times its value; for example four coins of
     * 100 give 400.
     */
    private static final Integer COINS_1E_NUMBER = 4;

    private static final Integer COINS_2E_VALUE = 200; // in cents
    private static final Integer COINS_2E_NUMBER = 2;
    private static final Integer COINS_1D_VALUE = 100; // in cents
    private static final Integer COINS_1D_NUMBER = 48;

    private static final Integer NOTE_5E_VALUE = 5000; // in cents
    private static final Integer NOTE_5E_NUMBER = 3;
    private static final Integer NOTE_50E_VALUE = 5000; // in cents
    private static final Integer NOTE_50E_NUMBER = 6;
    private static final Integer NOTE_5D_VALUE = 500; // in cents
    private static final Integer NOTE_5D_NUMBER = 7;

    // **************************
    // Other data
    // **************************
    private static final PKFCurrency EURO_CURRENCY = PKFCurrency.getInstance("EUR");
    /**
     * Used only when sameCurrency is false, for the second coin and note channels, which
     * getTotalAmount then leaves out of the total.
     */
    private static final PKFCurrency DOLLARD_CURRENCY = PKFCurrency.getInstance("USD");
    private static final Integer CHRONO_ID = 48;
    private static final Integer SALE_ID = 13;
    private static final int DURATION = 123;
    private static final int STATUS = 6;
    private static final Boolean VALID = true;
    private static final String EXTRA_DATA = "{user_ids:{\"plate\":\"1234 AB 56\"}}";

    /** Case sale no card + 1 PF product + coins and notes of the same currency dispo */
    public void testConstructorSameCurrencyCoinsNotes() throws Exception {
        // == Init control ==
        // no control

        // == Test init ==
        Sale sale = createTestSale(true, true, true, 0);

        // == Test control ==
        assertNotNull(sale);
        // sale contains product
        assertEquals(sale.getPayments().getCalculatedTotalPaidAmount(sale.getCurrency()), getTotalAmount(true, true, true, 0));
        // With coins, notes and no card the total checked above is 800 cents of coins plus 45000
        // of notes, 45800; the product list holds only the product from createTestProduct.
        assertEquals(1, sale.getProductsList().size());
        assertEquals(ALPHANUM, sale.getProductsList().get(0).getAlphanumId());
        assertEquals("" + REFERENCE, sale.getProductsList().get(0).getCustom());
    }

    /** Case sale 2 cards + 1 PF product + coins and notes of the same currency dispo */
    public void testConstructorSameCurrencyCoinsNotes2Cards() throws Exception {
        // == Init control ==
        // no control

        // == Test init ==
        Sale sale = createTestSale(true, true, true, 2);

        // == Test control ==
        assertNotNull(sale);
        // sale contains product
        assertEquals(sale.getPayments().getCalculatedTotalPaidAmount(sale.getCurrency()), getTotalAmount(true, true, true, 2));
        // Two cards add 320 and 103 to the 45800 from coins and notes, so the expected total is
        // 46223, and the sale still has one product.
        assertEquals(1, sale.getProductsList().size());
    }

    /** Case sale 1 card + 1 PF product + coins of the same currency dispo */
    public void testConstructorSameCurrencyCoins1Card() throws Exception {
        // == Init control ==
        // no control

        // == Test init ==
        Sale sale = createTestSale(true, true, false, 1);

        // == Test control ==
        assertNotNull(sale);
        // sale contains product
        assertEquals(sale.getPayments().getCalculatedTotalPaidAmount(sale.getCurrency()), getTotalAmount(true, true, false, 1));
        // Coins and one card give 400 + 400 + 320 = 1120 cents; with notes off, no note channel is
        // built.
        assertEquals(1, sale.getProductsList().size());
    }

    /**
     * Works out the expected paid amount from the constants, not from the built objects. The
     * second coin channel and the second note channel count only when sameCurrency is true,
     * because otherwise they hold dollars. Example with one currency, coins and notes and no card:
     * coins 2*200 + 4*100 = 800, notes 6*5000 + 3*5000 = 45000, total 45800.
     */
    private static Integer getTotalAmount(boolean sameCurrency, boolean coins, boolean notes, int cards) {
        Integer total = 0;

        // coins total
        if (coins) {
            total += COINS_2E_NUMBER * COINS_2E_VALUE;
            if (sameCurrency) {
                total += COINS_1E_NUMBER * COINS_1E_VALUE;
            }
        }
        // notes total
        if (notes) {
            total += NOTE_50E_NUMBER * NOTE_50E_VALUE;
            if (sameCurrency) {
                total += NOTE_5E_NUMBER * NOTE_5E_VALUE;
            }
        }
        // cards total
        if (cards != 0) {
            // Only card counts of 1 and 2 add anything; any other nonzero count leaves the total
            // as it is.
            if (cards == 1) {
                total += PAYMENT_CARD_AMOUNT_PAID_1;
            } else if (cards == 2) {
                total += PAYMENT_CARD_AMOUNT_PAID_1 + PAYMENT_CARD_AMOUNT_PAID_2;
            }
        }
        return total;
    }

    /**
     * Overload that uses the fixed device id and the current time as the sale date.
     */
    public static Sale createTestSale(final boolean sameCurrency, final boolean coins, final boolean notes, final int cards)
            throws Exception {
        return createTestSale(PND_ID, new Date(), sameCurrency, coins, notes, cards);
    }

    public static Sale createTestSale(final String deviceID, final Date date, final boolean sameCurrency, final boolean coins,
            final boolean notes, final int cards) throws Exception {
        // create products
        List<Product> products = new ArrayList<Product>();
        // The product's paid amount is the same total the payment carries, so product and payment
        // amounts agree.
        products.add(createTestProduct(getTotalAmount(sameCurrency, coins, notes, cards)));
        // create payment
        Payment payment = createTestPayments(sameCurrency, coins, notes, cards, VALID);

        // gen PND
        Device device = new TreeManagerCacheTest.TestDevice(deviceID);
        // The test device is built with the given id, then gets the fixed code and label before it
        // goes into the sale.
        device.setCode(PND_CODE);
        device.setLabel(PND_LABEL);
        device.getPkgDeviceId(PARK_CODE.toString());

        // The sale currency is the ISO code of the first card currency, EUR, the currency the
        // tests use for the paid total. The two duration arguments are DURATION + 10 = 133 and
        // DURATION = 123.
        return new Sale(device, CHRONO_ID, SALE_ID, date, products, payment, PAYMENT_CARD_CURRENCY_1.getIsoCode(), "cancelCtxt",
                Integer.valueOf(STATUS), Integer.valueOf(DURATION + 10), Integer.valueOf(DURATION), VALID.booleanValue(), "Customer",
                "021332549", "iphone3");
    }

    /** Create payment. */
    private static Payment createTestPayments(boolean sameCurrency, boolean coins, boolean notes, int cards, final Boolean valid) {
        // notes and coins infos if available
        ChannelPayment coinsDetail = null;
        ChannelPayment notesDetail = null;
        // Each of the three parts stays null when its flag is off or the card count is 0, and
        // Payment is built with those nulls.
        ArrayList<CardPayment> cardPayments = null;

        if (coins) {
            coinsDetail = createTestCoinsPayment(sameCurrency, valid);
        }

        if (notes) {
            notesDetail = createTestNotesPaymentChannel(sameCurrency, valid);
        }

        // card payment if necessary
        if (cards != 0) {
            // The card list is created only for a nonzero count; card 1 goes in for any count of
            // at least one, card 2 only for exactly two.
            cardPayments = new ArrayList<CardPayment>();
            CardPayment cardPayment1;
            CardPayment cardPayment2;

            // card 1
            if (cards >= 1) {
                // The card type code is the second argument of CardTypeParams, and the same
                // currency is passed twice, followed by the amount and the paid amount.
                cardPayment1 = new CardPayment(PAYMENT_ID_BANK_1, new CardTypeParams(0, PAYMENT_CARD_TYPE_1, null),
                        PAYMENT_CARD_CURRENCY_1, PAYMENT_CARD_CURRENCY_1, PAYMENT_CARD_AMOUNT_1, PAYMENT_CARD_AMOUNT_PAID_1,
                        PAYMENT_CARD_CITY_CODE_1, PAYMENT_CARD_SERIAL_NUMBER_1, PAYMENT_CARD_PLATE_NUMBER_1, PAYMENT_CARD_MUTIZONAL_CODE_1);
                cardPayments.add(cardPayment1);
            }

            // card 2
            if (cards == 2) {
                cardPayment2 = new CardPayment(PAYMENT_ID_BANK_2, new CardTypeParams(0, PAYMENT_CARD_TYPE_2, null),
                        PAYMENT_CARD_CURRENCY_2, PAYMENT_CARD_CURRENCY_2, PAYMENT_CARD_AMOUNT_2, PAYMENT_CARD_AMOUNT_PAID_2,
                        PAYMENT_CARD_CITY_CODE_2, PAYMENT_CARD_SERIAL_NUMBER_2, PAYMENT_CARD_PLATE_NUMBER_2, PAYMENT_CARD_MUTIZONAL_CODE_2);
                cardPayments.add(cardPayment2);
            }
        }
        // The total given to Payment is worked out again with the same arguments, so it equals the
        // product's paid amount set in createTestSale.
        return new Payment(cardPayments, coinsDetail, notesDetail, getTotalAmount(sameCurrency, coins, notes, cards));
    }

    /**
     * Builds note channels with ids 1 and 2. It always adds six notes of 5000 cents in euros, then
     * either three euro notes of 5000 cents or, when sameCurrency is false, seven dollar notes of
     * 500 cents; each channel carries the valid flag passed in.
     */
    private static ChannelPayment createTestNotesPaymentChannel(boolean sameCurrency, final Boolean valid) {
        ChannelPayment notesDetail;
        List<Channel> notesChannels = new ArrayList<Channel>();
        // 50E*6 = 300
        notesChannels.add(new Channel(1, NOTE_50E_NUMBER, NOTE_50E_VALUE, EURO_CURRENCY, valid));
        if (sameCurrency) {
            notesChannels.add(new Channel(Integer.valueOf(2), NOTE_5E_NUMBER, NOTE_5E_VALUE, EURO_CURRENCY, valid));
        } else {
            notesChannels.add(new Channel(Integer.valueOf(2), NOTE_5D_NUMBER, NOTE_5D_VALUE, DOLLARD_CURRENCY, valid));
        }
        notesDetail = new ChannelPayment(notesChannels);
        return notesDetail;
    }

    /**
     * Builds coin channels with ids 3 and 4, after the note ids 1 and 2. It always adds two euro
     * coins of 200 cents, then either four euro coins of 100 cents or, when sameCurrency is false,
     * forty-eight dollar coins of 100 cents.
     */
    private static ChannelPayment createTestCoinsPayment(boolean sameCurrency, final Boolean valid) {
        ChannelPayment coinsDetail;
        List<Channel> coinsChannels = new ArrayList<Channel>();
        coinsChannels.add(new Channel(Integer.valueOf(3), COINS_2E_NUMBER, COINS_2E_VALUE, EURO_CURRENCY, valid));
        if (sameCurrency) {
            coinsChannels.add(new Channel(Integer.valueOf(4), COINS_1E_NUMBER, COINS_1E_VALUE, EURO_CURRENCY, valid));
        } else {
            coinsChannels.add(new Channel(Integer.valueOf(4), COINS_1D_NUMBER, COINS_1D_VALUE, DOLLARD_CURRENCY, valid));
        }
        coinsDetail = new ChannelPayment(coinsChannels);
        return coinsDetail;
    }

    // ************************************************
    // Product creation * 1 PF product
    // ************************************************

    private static Product createTestProduct(Integer paidAmount) {
        Date productEndDate = new Date();
        // The start date is three days before the end date: 3 * 24 * 60 * 60 * 1000 = 259,200,000
        // ms, which fits in an int before it is taken from the long time.
        Date productStartDate = new Date(productEndDate.getTime() - (3 * 24 * 60 * 60 * 1000));
        Date pbsInitialStartingDate = productStartDate;
        // Builds a parking ticket product that ends now, with the pbs starting date equal to the
        // start date; the alphanum id and the reference string "37" are what the first test reads
        // back.
        Product product = new Product(Product.ProductType.PARKING_TICKET, null, productStartDate, productEndDate, PRODUCT_TARIF,
                pbsInitialStartingDate, paidAmount, PRODUCT_PAID_DURATION, PRODUCT_FREE_DURATION, PRODUCT_USER, PRODUCT_PLATE,
                PRODUCT_PLACE, PRODUCT_PBS_CODE, PAYMENT_CARD_CURRENCY_1, ALPHANUM, "" + REFERENCE, null, null, "PND", null, PRODUCT_ID,
                EXTRA_DATA);
        return product;
    }
}
