/*
 * Builds the JSON body of a sale event inside a RabbitMessage. getSaleJson first copies the sale
 * header fields. It then adds a "products" array with one object per Product. Last comes a
 * "payments" object that groups card payments and coin, note, check and free-time channels under
 * CARDS, COINS, NOTES, CHECK and FREETIME. Optional values such as dates and currencies are added
 * only when non-null, and empty lists add no key at all, so consumers must treat each such key as
 * optional. The class holds no state: each call writes into the object from rabbit.getData() and
 * returns it.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class JsonFrameSale  {

    
    public JSONObject getSaleJson(RabbitMessage rabbit,final Sale sale, final Park p,
            final Device d) {
        
        // Fields are written straight into the message's data object, and this same object is the
        // method's result.
        JSONObject m = rabbit.getData();
        m.put("chrono_id",sale.getChronoId());
        // sale.getDevice() must be non-null here; a sale without a device throws
        // NullPointerException.
        m.put("device_id", sale.getDevice().getUniqueDeviceId());
        m.put("batch_id", sale.getBatchId());
        m.put("pnd_sale_id",sale.getPndSaleId());
        // sale_date and server_date are left out when null rather than sent as empty values.
        if (null!=sale.getDate()) m.put("sale_date",rabbit.iso8601(sale.getDate()));
        m.put("total_paid_amount",sale.getTotalPaidAmount());
        // The "status" key carries getErrorStatus, while "valid" carries its own flag separately.
        m.put("status",sale.getErrorStatus());
        m.put("valid", sale.getValid());
        m.put("error_context",sale.getErrorContext());
        m.put("spend_duration", sale.getDuration());
        // Only the ISO code of the currency is sent, and only when a currency is set.
        if (sale.getCurrency() !=null)m.put("currency", sale.getCurrency().getIsoCode());
        if (null!=sale.getServerDate()) m.put("server_date", rabbit.iso8601(sale.getServerDate()));
        m.put("customer", sale.getCustomer());
        m.put("phone", sale.getPhone());
        m.put("media", sale.getMedia());
        m.put("idrec", sale.getIdRec());
        
        List<Product> products= sale.getProductsList();
       
        // A null or empty product list adds no "products" key.
        if (products!=null && !products.isEmpty()){
            JSONArray jsproducts = new JSONArray();
            for (Product pr:products){
                JSONObject jsch = new JSONObject();
                jsch.put("productindex",pr.getProductIndex());
                // The product type is sent through val() and is skipped when null.
                if (null!=pr.getProductType()) jsch.put("producttype",pr.getProductType().val());
                jsch.put("productid",pr.getProductId());
                // Start date, end date and initial starting date are each optional and checked
                // separately.
                if (pr.getStartDate() !=null)jsch.put("startdate", rabbit.iso8601(pr.getStartDate()));
                if (pr.getEndDate()!=null) jsch.put("enddate", rabbit.iso8601(pr.getEndDate()));
                jsch.put("tarif",pr.getTarif());
                jsch.put("amount",pr.getAmount());
                jsch.put("paidduration",pr.getPaidDuration());
                jsch.put("freeduration",pr.getFreeDuration());
                jsch.put("user",pr.getUser());
                jsch.put("plate",pr.getPlate());
                jsch.put("place",pr.getPlace());
                if (pr.getPbsInitialStartingDate()!=null) jsch.put("pbsinitialstartingdate",rabbit.iso8601( pr.getPbsInitialStartingDate()));
                jsch.put("subscriberid",pr.getSubscriberId());
                jsch.put("pbsextensioncode",pr.getPbsExtensionCode());
                if (pr.getCurrency() !=null)jsch.put("currency", pr.getCurrency().getIsoCode());
                jsch.put("alphanumid",pr.getAlphanumId());
                jsch.put("custom",pr.getCustom());
                jsch.put("origin",pr.getOrigin());
                jsch.put("status",pr.getStatus());
                jsch.put("location",pr.getLocation());
                jsch.put("latitude",pr.getLatitude());
                jsch.put("longitude",pr.getLongitude());
                jsch.put("extradata",pr.getExtraData());
                // Both extradata and extradataAll are sent, each under its own key.
                jsch.put("extradataAll",pr.getExtraDataAll());
                jsch.put("mobilephoneoperator",pr.getMobilePhoneOperator());
                jsch.put("userdurationrequest",pr.getUserDurationRequest());
                jsch.put("product_name",pr.getProductName());
                // deposit_device uses the object's toString form, while deposit_number is taken
                // from getDepositeNumdevice as it is.
                if (null!=pr.getDepositDevice())jsch.put("deposit_device",pr.getDepositDevice().toString());
                jsch.put("deposit_number",pr.getDepositeNumdevice());
             
              
                jsproducts.add(jsch);
            }
            // The loop adds one entry per product, so for three products the array holds three
            // objects.
            if (!jsproducts.isEmpty())m.put("products", jsproducts);
        }
        
        // Collects one array per payment kind; it is attached only if at least one kind had
        // entries.
        JSONObject pays = new JSONObject();
        
        // With no payments object, no kind is read and "payments" is left out.
        if (sale.getPayments() !=null){
            List<CardPayment> cardpayments = sale.getPayments().getCardPayments();
            JSONArray jspayments = new JSONArray();
            if (cardpayments!=null && !cardpayments.isEmpty()){
                for (CardPayment pa:cardpayments){
                    JSONObject jsch = new JSONObject();
                    // Card type, CAP code and wording all come from the card type, and all three
                    // are skipped when it is null.
                    if (pa.getCardType() !=null){
                        jsch.put("cardtype",pa.getCardType().getCardtype());
                        jsch.put("capcode",pa.getCardType().getCapCode());
                        jsch.put("card_wording",pa.getCardType().getWording());
                    }
                  
                    if (pa.getPaidCurrency() !=null)jsch.put("paidcurrency", pa.getPaidCurrency().getIsoCode());
                    if (pa.getCardCurrency() !=null)jsch.put("cardcurrency", pa.getCardCurrency().getIsoCode());
                    // Amount before and amount paid are sent as the getters return them, with no
                    // currency conversion.
                    jsch.put("cardamountbefore",pa.getCardAmountBefore());
                    jsch.put("cardamountpaid",pa.getCardAmountPaid());
                    jsch.put("city_code",pa.getCardCityCode());
                    jsch.put("serialnumber",pa.getCardSerialNumber());
                    jsch.put("platenumber",pa.getCardPlateNumber());
                    jsch.put("multizonalcode",pa.getCardMutizonalCode());
                    jsch.put("cadbankid",pa.getCadBankId());
                    jsch.put("psp",pa.getPsp());
                    jspayments.add(jsch);
                }
                // CARDS is set only when the card list was non-empty.
                if (!jspayments.isEmpty())pays.put("CARDS",jspayments);
            }
            
            // Coin, note, check and free-time channels share one layout and differ only in their
            // paymenttype value and the key they are stored under.
            List<Channel> payments = sale.getPayments().getCoinsChannels();
            if (payments!=null && !payments.isEmpty()){
                // A new array for each kind keeps that kind's entries apart from the array already
                // stored for the kind before it.
                jspayments = new JSONArray();
                for (Channel pa:payments){
                    JSONObject jsch = new JSONObject();
                    jsch.put("paymenttype","COINS");
                    // Quantities are sent as strings with any plus sign removed, so a toString of
                    // "+3" becomes "3". Each quantity getter must return non-null, or toString
                    // throws.
                    jsch.put("qty_inserted",pa.getQtyInserted().toString().replace("+",""));
                    jsch.put("qty_rendered",pa.getQtyRendered().toString().replace("+",""));
                    jsch.put("qty_recycled",pa.getQtyRecycled().toString().replace("+",""));
                    jsch.put("qty_encashed",pa.getQtyEncashed().toString().replace("+",""));
                    jsch.put("channeldesc",pa.getChannelDesc());
                    if (pa.getCurrency()!=null)jsch.put("currency", pa.getCurrency().getIsoCode());
                    // channelvalue is the channel's unit value and paidamount is the amount paid
                    // through that channel.
                    jsch.put("channelvalue",pa.getChannelUnitValue());
                    jsch.put("paidamount",pa.getAmountPaid());
                    jspayments.add(jsch);
                }
                if (!jspayments.isEmpty())pays.put("COINS",jspayments);
            }
            
            payments = sale.getPayments().getNotesChannels();
            if (payments!=null && !payments.isEmpty()){
                jspayments = new JSONArray();
                for (Channel pa:payments){
                    JSONObject jsch = new JSONObject();
                    // Notes are tagged "NOTE" in paymenttype but stored under the plural key
                    // NOTES.
                    jsch.put("paymenttype","NOTE");
                    jsch.put("qty_inserted",pa.getQtyInserted().toString().replace("+",""));
                    jsch.put("qty_rendered",pa.getQtyRendered().toString().replace("+",""));
                    jsch.put("qty_recycled",pa.getQtyRecycled().toString().replace("+",""));
                    jsch.put("qty_encashed",pa.getQtyEncashed().toString().replace("+",""));
                    jsch.put("channeldesc",pa.getChannelDesc());
                    if (pa.getCurrency()!=null)jsch.put("currency", pa.getCurrency().getIsoCode());
                    jsch.put("channelvalue",pa.getChannelUnitValue());
                    jsch.put("paidamount",pa.getAmountPaid());
                    jspayments.add(jsch);
                }
                if (!jspayments.isEmpty())pays.put("NOTES",jspayments);
            }
            payments = sale.getPayments().getCheckChannels();
            if (payments!=null && !payments.isEmpty()){
                jspayments = new JSONArray();
                for (Channel pa:payments){
                    JSONObject jsch = new JSONObject();
                    // Checks use "CHECK" both as the paymenttype tag and as the key.
                    jsch.put("paymenttype","CHECK");
                    jsch.put("qty_inserted",pa.getQtyInserted().toString().replace("+",""));
                    jsch.put("qty_rendered",pa.getQtyRendered().toString().replace("+",""));
                    jsch.put("qty_recycled",pa.getQtyRecycled().toString().replace("+",""));
                    jsch.put("qty_encashed",pa.getQtyEncashed().toString().replace("+",""));
                    jsch.put("channeldesc",pa.getChannelDesc());
                    if (pa.getCurrency()!=null)jsch.put("currency", pa.getCurrency().getIsoCode());
                    jsch.put("channelvalue",pa.getChannelUnitValue());
                    jsch.put("paidamount",pa.getAmountPaid());
                    jspayments.add(jsch);
                }
                if (!jspayments.isEmpty())pays.put("CHECK",jspayments);
            }
            payments = sale.getPayments().getFreeTimeChannels();
            if (payments!=null && !payments.isEmpty()){
                jspayments = new JSONArray();
                for (Channel pa:payments){
                    JSONObject jsch = new JSONObject();
                    // Free time is recorded as a payment channel like cash, tagged "FREETIME".
                    jsch.put("paymenttype","FREETIME");
                    jsch.put("qty_inserted",pa.getQtyInserted().toString().replace("+",""));
                    jsch.put("qty_rendered",pa.getQtyRendered().toString().replace("+",""));
                    jsch.put("qty_recycled",pa.getQtyRecycled().toString().replace("+",""));
                    jsch.put("qty_encashed",pa.getQtyEncashed().toString().replace("+",""));
                    jsch.put("channeldesc",pa.getChannelDesc());
                    if (pa.getCurrency()!=null)jsch.put("currency", pa.getCurrency().getIsoCode());
                    jsch.put("channelvalue",pa.getChannelUnitValue());
                    jsch.put("paidamount",pa.getAmountPaid());
                    jspayments.add(jsch);
                }
                if (!jspayments.isEmpty())pays.put("FREETIME",jspayments);
            }
    
        
            
        }
        // An empty pays object means no kind had entries, so no "payments" key is sent.
        if (!pays.isEmpty()) m.put("payments",pays);
        
       
      
        // Returns the object taken from rabbit.getData() at the start, now filled.
        return m;
    }
}
