/*
 * Checks that sales stored through DBSale keep every length-limited string field at its limit. The
 * constructor builds, for each field, one value exactly at the limit and one "bad" value that is
 * that value plus a trailing "1". __createTestSale(n) then builds a sale in which the n-th field
 * takes its bad value; n runs from 1 to 24, and 0 means no bad field. testSalesAllStringLimit
 * fills m_sales with sales 0 to 24, stores them through insertTestSales, reads back the device's
 * sales and expects each field to equal its at-limit value, which is exactly what a bad value
 * becomes when cut to the limit. Both plate numbers are the exception: they are expected to read
 * back as plate_number_VDP.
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
import java.util.List;

/**
 * m_hSqlProvider, m_financialServerTest and DEVICE_ID_VDP are not declared here, so they come from
 * TaskTestAbstract or one of its supertypes.
 */
public class DBSaleVDPTest extends TaskTestAbstract
{
    /**
     * Passed as the second CardTypeParams argument of every card payment, so all test cards share
     * one card type.
     */
    private static int CARD_TYPE = 0x0;
    /**
     * Filled only by testSalesAllStringLimit and then read by insertTestSales, so the test must
     * build the list before inserting. While it is still null, the loop in insertTestSales throws,
     * and the catch turns that into a test failure.
     */
    private List<Sale> m_sales;
    /**
     * Every name/bad_name pair below is built in the constructor: the first holds a value exactly
     * at the field's limit, the second the same value plus one "1".
     */
    private String card_serial_number;
    private String bad_card_serial_number;
    private String plate_number;
    private String bad_plate_number;
    private String cad_bank_id;
    private String bad_cad_bank_id;
    private String psp;
    private String bad_psp;
    private String card_wording;
    private String bad_card_wording;
    private String channel_desc;
    private String bad_channel_desc;
    private String error_context;
    private String bad_error_context;
    private String customer;
    private String bad_customer;
    private String phone;
    private String bad_phone;
    private String media;
    private String bad_media;
    private String id_rec;
    private String bad_id_rec;

    /**
     * Owner of every test sale; its id is also the only filter used when reading sales back, so
     * the count check sees just the sales made here.
     */
    private Device m_device;

    private String tariff;
    private String custom;
    private String pbs_ext;
    private String alpId;
    private String place;
    private String subId;
    private String origin;
    private String status;
    private String location;
    private String extra_data;
    private String operator;
    private String product_name;
    
    private String bad_tariff;
    private String bad_custom;
    private String bad_alpId;
    private String bad_pbs_ext;
    private String bad_extra_data;
    private String bad_location;
    private String bad_origin;
    private String bad_place;
    private String bad_operator;
    private String bad_product_name;
    private String bad_subId;
    private String bad_status;
    
    /**
     * Expected read-back value for both the card plate and the product plate, whatever 16- or
     * 17-character plate was supplied.
     */
    private String plate_number_VDP = "XXXXXXX";
    

    public DBSaleVDPTest(String name) throws Exception 
    {
        super(name);
        // The id comes from the inherited DEVICE_ID_VDP, turned into a String by concatenation,
        // because the read-back filter is a String array of device ids.
        m_device = new F7Device();
        m_device.setCode("5555");
        m_device.setId(""+DEVICE_ID_VDP);
        
        StringBuffer buff = new StringBuffer();
        // 12 blocks of ten characters give the 120-character limit; the appended "1" makes the
        // 121-character bad value.
        for(int i =0; i < 12; i++)
        {
            buff.append("1234567890");
        }
        card_serial_number = buff.toString();
        // These length checks make sure each fixture is the intended length before any sale is
        // built, so a later mismatch points at storage and not at the test data.
        assertEquals(card_serial_number.length(), 120);
        buff.append("1");
        bad_card_serial_number = buff.toString();
        assertEquals(bad_card_serial_number.length(), 121);
        
        // A fresh buffer for each field keeps the previous field's characters out of the next
        // value.
        buff = new StringBuffer();
        buff.append("1234567890123456");
        plate_number = buff.toString();
        assertEquals(plate_number.length(), 16);
        buff.append("1");
        bad_plate_number = buff.toString();
        assertEquals(bad_plate_number.length(), 17);
        
        buff = new StringBuffer();
        buff.append("1234567890");
        cad_bank_id = buff.toString();
        assertEquals(cad_bank_id.length(), 10);
        buff.append("1");
        bad_cad_bank_id = buff.toString();
        assertEquals(bad_cad_bank_id.length(), 11);
        
        buff = new StringBuffer();
        buff.append("12345678901234567890");
        card_wording = buff.toString();
        assertEquals(card_wording.length(), 20);
        buff.append("1");
        bad_card_wording = buff.toString();
        assertEquals(bad_card_wording.length(), 21);
        
        buff = new StringBuffer();
        buff.append("12345678901234567890");
        psp = buff.toString();
        assertEquals(psp.length(), 20);
        buff.append("1");
        bad_psp = buff.toString();
        assertEquals(bad_psp.length(), 21);
        
        buff = new StringBuffer();
        // 25 blocks of ten plus "12345" give 25 × 10 + 5 = 255 characters; the bad value has 256.
        for(int i =0; i < 25; i++)
        {
            buff.append("1234567890");
        }
        buff.append("12345");
        channel_desc = buff.toString();
        assertEquals(channel_desc.length(), 255);
        buff.append("1");
        bad_channel_desc = buff.toString();
        assertEquals(bad_channel_desc.length(), 256);
        
        
        buff = new StringBuffer();
        // 204 blocks of ten plus "12345678" give 204 × 10 + 8 = 2048 characters; tariff, custom,
        // alpId and error_context all use this 2048 limit.
        for(int i =0; i < 204; i++)
        {
            buff.append("1234567890");
        }
        buff.append("12345678");
        tariff = buff.toString();
        assertEquals(tariff.length(), 2048);
        buff.append("1");
        bad_tariff = buff.toString();
        assertEquals(bad_tariff.length(), 2049);
        
        buff = new StringBuffer();
        for(int i =0; i < 204; i++)
        {
            buff.append("1234567890");
        }
        buff.append("12345678");
        custom = buff.toString();
        assertEquals(custom.length(), 2048);
        buff.append("1");
        bad_custom = buff.toString();
        assertEquals(bad_custom.length(), 2049);
        
        buff = new StringBuffer();
        buff.append("12345678901234567890");
        pbs_ext = buff.toString();
        assertEquals(pbs_ext.length(), 20);
        buff.append("1");
        bad_pbs_ext = buff.toString();
        assertEquals(bad_pbs_ext.length(), 21);
        
        buff = new StringBuffer();
        for(int i =0; i < 204; i++)
        {
            buff.append("1234567890");
        }
        buff.append("12345678");
        alpId = buff.toString();
        assertEquals(alpId.length(), 2048);
        buff.append("1");
        bad_alpId = buff.toString();
        assertEquals(bad_alpId.length(), 2049);
        
        buff = new StringBuffer();
        buff.append("123456789012345");
        place = buff.toString();
        assertEquals(place.length(), 15);
        buff.append("1");
        bad_place = buff.toString();
        assertEquals(bad_place.length(), 16);
        
        buff = new StringBuffer();
        buff.append("123456789012345");
        subId = buff.toString();
        assertEquals(subId.length(), 15);
        buff.append("1");
        bad_subId = buff.toString();
        assertEquals(bad_subId.length(), 16);
        
        buff = new StringBuffer();
        buff.append("1234567890");
        origin = buff.toString();
        assertEquals(origin.length(), 10);
        buff.append("1");
        bad_origin = buff.toString();
        assertEquals(bad_origin.length(), 11);
        
        buff = new StringBuffer();
        buff.append("123456789012345");
        status = buff.toString();
        assertEquals(status.length(), 15);
        buff.append("1");
        bad_status = buff.toString();
        assertEquals(bad_status.length(), 16);
        
        buff = new StringBuffer();
        buff.append("1234567890");
        location = buff.toString();
        assertEquals(location.length(), 10);
        buff.append("1");
        bad_location = buff.toString();
        assertEquals(bad_location.length(), 11);
        
        buff = new StringBuffer();
        // 400 blocks of ten give exactly 4000 characters with no tail; the bad value is 4001.
        for(int i =0; i < 400; i++)
        {
            buff.append("1234567890");
        }
        extra_data = buff.toString();
        assertEquals(extra_data.length(), 4000);
        buff.append("1");
        bad_extra_data = buff.toString();
        assertEquals(bad_extra_data.length(), 4001);
        
        buff = new StringBuffer();
        // 6 blocks of ten plus "1234" give 64 characters; product_name uses the same recipe.
        for(int i =0; i < 6; i++)
        {
            buff.append("1234567890");
        }
        buff.append("1234");
        operator = buff.toString();
        assertEquals(operator.length(), 64);
        buff.append("1");
        bad_operator = buff.toString();
        assertEquals(bad_operator.length(), 65);
        
        buff = new StringBuffer();
        for(int i =0; i < 6; i++)
        {
            buff.append("1234567890");
        }
        buff.append("1234");
        product_name = buff.toString();
        assertEquals(product_name.length(), 64);
        buff.append("1");
        bad_product_name = buff.toString();
        assertEquals(bad_product_name.length(), 65);
        
        buff = new StringBuffer();
        for(int i =0; i < 204; i++)
        {
            buff.append("1234567890");
        }
        buff.append("12345678");
        error_context = buff.toString();
        assertEquals(error_context.length(), 2048);
        buff.append("1");
        bad_error_context = buff.toString();
        assertEquals(bad_error_context.length(), 2049);

        buff = new StringBuffer();
        // 5 blocks of ten give the 50-character customer; the bad one has 51.
        for(int i =0; i < 5; i++)
        {
            buff.append("1234567890");
        }
        customer = buff.toString();
        assertEquals(customer.length(), 50);
        buff.append("1");
        bad_customer = buff.toString();
        assertEquals(bad_customer.length(), 51);
        
        buff = new StringBuffer();
        buff.append("1234567890123456");
        phone = buff.toString();
        assertEquals(phone.length(), 16);
        buff.append("1");
        bad_phone = buff.toString();
        assertEquals(bad_phone.length(), 17);
        
        buff = new StringBuffer();
        buff.append("12345678901234567890");
        media = buff.toString();
        assertEquals(media.length(), 20);
        buff.append("1");
        bad_media = buff.toString();
        assertEquals(bad_media.length(), 21);
        
        buff = new StringBuffer();
        // Twelve characters for the record id; the bad value has 13.
        buff.append("123456789012");
        id_rec = buff.toString();
        assertEquals(id_rec.length(), 12);
        buff.append("1");
        bad_id_rec = buff.toString();
        assertEquals(bad_id_rec.length(), 13);
    }
    
    
    /**
     * Builds one card payment in which numbers 1 to 5 each swap in a single bad field: serial,
     * plate, bank id, psp, then card wording. The amount argument is numtruncated × 100, so card
     * payment 3 carries 300 along with an 11-character bank id.
     */
    private CardPayment __createTestCardPayment(int numtruncated)
    {
        String cardSerialNumber=card_serial_number;
        String cardPlateNumber=plate_number;
        String cadBankId=cad_bank_id;
        String ipsp=psp;
        String card_name = card_wording;
        // There is no default branch, so any number outside 1 to 5 keeps every card field at its
        // limit.
        switch(numtruncated)
        {
            case 1: cardSerialNumber=bad_card_serial_number;
            break;
            case 2: cardPlateNumber=bad_plate_number;
            break;
            case 3: cadBankId=bad_cad_bank_id;
            break;
            case 4: ipsp=bad_psp;
            break;
            case 5: card_name = bad_card_wording;
        }
        CardPayment cardPayment =
            new CardPayment(cadBankId,
                            new CardTypeParams(
                                0, CARD_TYPE, card_name),
                            PKFCurrency.getDefaultInstance(),
                            PKFCurrency.getDefaultInstance(),
                            5000,
                            numtruncated*100,
                            1,
                            cardSerialNumber,
                            cardPlateNumber,
                            1,
                            ipsp);

       return cardPayment;
    }
    
    /**
     * Builds a payment with a single coin or note channel, which the test reads back as get(0).
     * Only number 6 swaps in the 256-character channel description.
     */
    private ChannelPayment __createTestCoinOrNotePayment(int numtruncated)
    {
      String ichannel_desc=channel_desc;
      List<Channel> coinsChannels = new ArrayList<Channel>();
        
      if(numtruncated == 6)
      {
          ichannel_desc = bad_channel_desc;
      }
      coinsChannels.add(
          new Channel(
              5,
              1,
              1, 
              1,
              10,
              PKFCurrency.getDefaultInstance(),
              500,
              ichannel_desc));
      return new ChannelPayment(coinsChannels);
    }
    
    /**
     * Builds one parking-ticket product in which numbers 7 to 19 each swap in a single bad field.
     * The amount argument is numtruncated × 100, so product 17 carries 1700 and 4001 characters of
     * extra data.
     */
    private Product __createTestProduct(int numtruncated)
    {
        // Each date is taken with its own new Date() call. productStartDate is passed twice to the
        // constructor below, once after the name and once after the tariff.
        Date       productStartDate = new Date();
        Date       productEndDate = new Date();
       String itariff=tariff;
       String iplate_number=plate_number;
       String icustom=custom;
       String ipbs_ext=pbs_ext;
       String ialpId=alpId;
       String iplace=place;
       String isubId=subId;
       String iorigin=origin;
       String istatus=status;
       String ilocation=location;
       String iextra_data=extra_data;
       String ioperator=operator;
       String iproduct_name=product_name;
        // Numbers outside 7 to 19, including the card, channel and sale ranges, leave every
        // product field at its limit.
        switch(numtruncated)
        {
        case 7:  itariff=bad_tariff;
            break;
        case 8: iplate_number=bad_plate_number;
            break;
        case 9: icustom=bad_custom;
            break;
        case 10: ipbs_ext=bad_pbs_ext;
        break;
        case 11: ialpId=bad_alpId;
            break;
        case 12: iplace=bad_place;
            break;
        case 13: isubId=bad_subId;
            break;
        case 14: iorigin=bad_origin;
            break;
        case 15: istatus=bad_status;
            break;
        case 16: ilocation=bad_location;
            break;
        case 17: iextra_data=bad_extra_data;
            break;
        case 18: ioperator=bad_operator;
            break;
        case 19: iproduct_name=bad_product_name;
            break;
        }
        // The arguments are positional: the swapped-in locals must stay in their slots, or a bad
        // value would land in a different column than its case number suggests.
        Product product = new Product(
                Product.ProductType.PARKING_TICKET,
                0,
                iproduct_name,
               productStartDate,
               productEndDate,
                itariff,
                productStartDate, 
                numtruncated*100,
                0,
                0,
                1,
                iplate_number,
                iplace,
                isubId,
                ipbs_ext,
                PKFCurrency.getDefaultInstance(),
                ialpId,
                icustom,
                null,
                null,
                0,
                iorigin,
                istatus,
                ilocation,
                null,
                null,
                iextra_data,
                ioperator,
                0);
                return product;
    }
    
     /**
      * Builds a sale that passes the same number to the product, channel and card helpers and then
      * handles 20 to 24 itself. Because the ranges 1–5, 6, 7–19 and 20–24 do not overlap, each
      * sale has at most one bad field. For example, 22 gives a 17-character phone, payment and
      * sale amounts of 22 × 300 = 6600, and 2200 on the product and card.
      */
     public Sale __createTestSale(int truncated) 
     {
        PKFCurrency pkfCurrency = PKFCurrency.getDefaultInstance();
        List<Product> products = new ArrayList<Product>();
        products.add(__createTestProduct(truncated));

        List<CardPayment> cardPayments = new ArrayList<CardPayment>();
        ChannelPayment coinsChannels = null;
        coinsChannels = __createTestCoinOrNotePayment(truncated);
        cardPayments.add(__createTestCardPayment(truncated));
        // Only the card payment list, the coin channels and the amount are filled; the other four
        // payment arguments are null.
        Payment payment = new Payment(cardPayments, coinsChannels, null, null, null, null, truncated*300);
        
        
        String ierror_context=error_context;
        String icustomer=customer;
        String iphone=phone;
        String imedia=media;
        String iidRec=id_rec;
        // The last case needs no break; any number outside 20 to 24 keeps all sale-level strings
        // at their limits.
        switch(truncated)
        {
            case 20:ierror_context=bad_error_context;
             break;
            case 21:icustomer=bad_customer;
             break;
            case 22:iphone=bad_phone;
             break;
            case 23:imedia=bad_media;
             break;
            case 24:iidRec=bad_id_rec;
                     
        }
        // The number itself also fills several numeric arguments, so the 25 sales differ in those
        // values as well as in which field is too long.
        Sale sale = new Sale(m_device, new Date(), new Date(), truncated,
            truncated,
            products,
            payment, truncated, pkfCurrency, ierror_context, 0, truncated*300,
            0, true,icustomer,iphone,imedia,iidRec);

        return sale;
     }
            
     /**
      * Inserts every sale in m_sales through DBSale, using the transaction of the inherited HSQL
      * provider's connection. The first exception of any kind fails the test, so a sale rejected
      * for an over-long string counts as a failure instead of being skipped.
      */
     private void insertTestSales()
     {
         try {
            for(Sale sale : m_sales)
            {
                DBSale.getInstance().insert ( sale, m_hSqlProvider .getHSqlDbConnection() .getTransaction(), m_financialServerTest );
            }
         }
         catch(Exception e)
         {
           e.printStackTrace();
           fail("can not insert test sales");
         }
     }

    public void testSalesAllStringLimit()
    {
    
        try 
        {
            int nbsales = 0;
            try
            {
                m_sales = new ArrayList<Sale>();
                // Sale 0 has no bad field, and sales 1 to 24 each hold one bad field. Together
                // they cover every limit checked below once.
                for(int i=0;i<25;i++)
                {
                    m_sales.add(__createTestSale(i));
                    // After the loop nbsales is 24, the last index, hence the +1 when comparing
                    // with the stored count.
                    nbsales=i;
                }
                
                insertTestSales();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                fail("can not create test sales");
            }
            // read the stored sales back and check every string field is kept at its limit
            List<Sale> sales = DBSale.getInstance().getSales(
                null, new String[]{m_device.getId()}, null, null, null, null, null, m_financialServerTest, false);

            // All 25 sales must come back; a sale that was dropped instead of having its field cut
            // shows up here.
            assertEquals(nbsales+1, sales.size());
            // Every sale gets the same expectations: its one bad field must read back cut to the
            // at-limit value, and all its other fields must come back unchanged.
            for(Sale sale : sales)
            {
               assertEquals(error_context,sale.getErrorContext() );
               assertEquals(customer,sale.getCustomer()) ;
               assertEquals(phone,sale.getPhone()) ;
               assertEquals(media,sale.getMedia());
               assertEquals(id_rec,sale.getIdRec()) ;
               
               // Length checks beside the equality checks make the expected limit explicit: 2048,
               // 50, 16, 20 and 12 characters for the sale-level strings.
               assertEquals(2048,sale.getErrorContext().length());
               assertEquals(50,sale.getCustomer().length()) ;
               assertEquals(16,sale.getPhone().length()) ;
               assertEquals(20,sale.getMedia().length());
               assertEquals(12,sale.getIdRec().length());
               
               assertEquals(card_serial_number,sale.getPayment().getCardPayments().get(0).getCardSerialNumber());
               assertEquals(120,sale.getPayment().getCardPayments().get(0).getCardSerialNumber().length());
               // Both card 2's 17-character plate and every other card's 16-character plate are
               // expected to read back as plate_number_VDP instead of the value given.
               assertEquals(plate_number_VDP,sale.getPayment().getCardPayments().get(0).getCardPlateNumber());
               assertEquals(plate_number_VDP.length(),sale.getPayment().getCardPayments().get(0).getCardPlateNumber().length());
               assertEquals(cad_bank_id,sale.getPayment().getCardPayments().get(0).getCadBankId());
               assertEquals(10,sale.getPayment().getCardPayments().get(0).getCadBankId().length());
               assertEquals(card_wording, sale.getPayment().getCardPayments().get(0).getCardType().getWording());
               assertEquals(20, sale.getPayment().getCardPayments().get(0).getCardType().getWording().length());
               assertEquals(psp, sale.getPayment().getCardPayments().get(0).getPsp());
               assertEquals(20, sale.getPayment().getCardPayments().get(0).getPsp().length());
               
               // Only the first channel is checked, matching the single channel each sale was
               // built with.
               assertEquals(channel_desc, sale.getPayment().getCoinsChannels().get(0).getChannelDesc());
               assertEquals(255, sale.getPayment().getCoinsChannels().get(0).getChannelDesc().length());
               
               assertEquals(tariff, sale.getProductsList().get(0).getTarif());
               assertEquals(2048, sale.getProductsList().get(0).getTarif().length());
               // As with the card plate, the product plate is compared with plate_number_VDP,
               // including sale 8, which carried the 17-character plate.
               assertEquals(plate_number_VDP, sale.getProductsList().get(0).getPlate());
               assertEquals(plate_number_VDP.length(), sale.getProductsList().get(0).getPlate().length());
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
               // The 4000-character extra data is the longest limit checked; sale 17 must come
               // back cut from 4001 characters to this value.
               assertEquals(extra_data, sale.getProductsList().get(0).getExtraData());
               assertEquals(4000, sale.getProductsList().get(0).getExtraData().length());
               assertEquals(operator, sale.getProductsList().get(0).getMobilePhoneOperator());
               assertEquals(64, sale.getProductsList().get(0).getMobilePhoneOperator().length());
               assertEquals(product_name, sale.getProductsList().get(0).getProductName());
               assertEquals(64, sale.getProductsList().get(0).getProductName().length());
               
            }
        }
        catch(StorableException e)
        {
            // A StorableException from reading the sales back ends the test with the exception's
            // own message.
            e.printStackTrace();
            fail(e.getMessage());
        }
    }

}
