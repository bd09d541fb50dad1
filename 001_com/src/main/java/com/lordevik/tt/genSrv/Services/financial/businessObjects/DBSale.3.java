package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerMgt;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;
import java.sql.SQLException;
import java.util.List;

public class DBSale extends SimpleDBStorable {
    private FinancialServerMgt m_MBean;

    private boolean saveSalePayment(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final Payment payments,
                                    final Integer saleIdServer, Device device, boolean isVDP) throws StorableException {

        // Result is ANDed across groups, so one duplicate group makes the whole result false.
        // Later groups are still attempted unless an exception is thrown. A null payments object
        // yields true with nothing written.
        boolean result = true;

        if (payments != null) {
            if (!payments.getCardPayments().isEmpty()) {
                // Cards are written first. An exception there stops the coin, note, check,
                // free-time and unknown groups from being saved.
                result &= this.saveSalePaymentCards(dbTransaction, hc, payments.getCardPayments(), saleIdServer, device, isVDP);
            }

            if (!payments.getCoinsChannels().isEmpty()) {
                result &= this.saveSalePayment(dbTransaction, hc, payments.getCoinsChannels(), saleIdServer, "COINS");
            }

            if (!payments.getNotesChannels().isEmpty()) {
                result &= this.saveSalePayment(dbTransaction, hc, payments.getNotesChannels(), saleIdServer, "NOTES");
            }

            if (!payments.getCheckChannels().isEmpty()) {
                result &= this.saveSalePayment(dbTransaction, hc, payments.getCheckChannels(), saleIdServer, "CHECK");
            }

            if (!payments.getFreeTimeChannels().isEmpty()) {
                result &= this.saveSalePayment(dbTransaction, hc, payments.getFreeTimeChannels(),
                                               saleIdServer, "FREE_TIME");
            }

            if (!payments.getUnknownChannels().isEmpty()) {
                result &= this.saveSalePayment(dbTransaction, hc, payments.getUnknownChannels(),
                                               saleIdServer, "UNKNOWN");
            }
        }

        return result;
    }

    /**
     * Inserts one PKF_FS_TRANS_PAYMENT_MISC row per channel, all tagged with typePaiement.
     * Out-of-range values are clamped or truncated rather than rejected, and st collects a trace
     * used for logging.
     */
    private boolean saveSalePayment(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final List<Channel> channels,
                                    final Integer saleIdServer, final String typePaiement) throws StorableException {
        Boolean erreur = false;
        StringBuffer st = new StringBuffer();
        try {
    
            QueryBuilder qbuilder = new QueryBuilder(hc);
    
            st.append("[saveSalePayment on saleIdServer]" + saleIdServer.toString() + " with type of payment "
                    + typePaiement);
    
            for (Channel channel : channels) {
                st.append("**[ channel ]**" + channel.toString() + "**[ channel ]**");
    
                String channeldesc = channel.getChannelDesc();
                // The description is cut to its first 255 characters. For example, a 300-character
                // value keeps characters 0 to 254.
                if ((channeldesc != null) && (channeldesc.length() > 255)) {
                    st.append("--[BAD channeldesc]" + channeldesc);
                    channeldesc = channeldesc.substring(0, 255);
                    st.append("[REPLACE BY Tarchanneldescif]" + channeldesc + "--");
                    erreur = true;
                }
    
                Integer qty = channel.getQtyInserted().getAsInteger(); 
                // Quantities outside -999..999 are stored as 999, whatever their sign, and the
                // batch is flagged. For example, -1500 becomes 999. A null quantity passes through
                // unchanged.
                if ((qty != null) && ((qty.intValue() > 999) || (qty.intValue() < -999))) {
                    st.append("--[BAD qty]" + qty);
                    qty = Integer.valueOf("999");
                    st.append("[REPLACE BY qty]" + qty + "--");
                    erreur = true;
                }
                
                Integer qtyRendere = channel.getQtyRendered().getAsInteger();
                if ((qtyRendere != null) && ((qtyRendere.intValue() > 999) || (qtyRendere.intValue() < -999))) {
                    st.append("--[BAD qtyRendere]" + qtyRendere);
                    qtyRendere = Integer.valueOf("999");
                    st.append("[REPLACE BY qtyRendere]" + qtyRendere + "--");
                    erreur = true;
                }
                
                Integer qtyRecycle = channel.getQtyRecycled().getAsInteger();
                if ((qtyRecycle != null) && ((qtyRecycle.intValue() > 999) || (qtyRecycle.intValue() < -999))) {
                    st.append("--[BAD qtyRecycle]" + qtyRecycle);
                    qtyRecycle = Integer.valueOf("999");
                    st.append("[REPLACE BY qtyRecycle]" + qtyRecycle + "--");
                    erreur = true;
                }
                
                Integer qtyEncashe = channel.getQtyEncashed().getAsInteger();
                if ((qtyEncashe != null) && ((qtyEncashe.intValue() > 999) || (qtyEncashe.intValue() < -999))) {
                    st.append("--[BAD qtyEncashe]" + qtyEncashe);
                    qtyEncashe = Integer.valueOf("999");
                    st.append("[REPLACE BY qtyEncashe]" + qtyEncashe + "--");
                    erreur = true;
                }
                
                Integer value = channel.getChannelUnitValue();
                // Unit values outside ±999999 are stored as 999999 and flagged.
                if ((value != null) && ((value.intValue() > 999999) || (value.intValue() < -999999))) {
                    st.append("--[BAD value]" + value);
                    value = Integer.valueOf("999999");
                    st.append("[REPLACE BY value]" + value + "--");
                    erreur = true;
                }
                
                Integer totalAmount = channel.getPaymentPaidAmount();
                // Totals outside ±99999999 are stored as 99999999 and flagged.
                if ((totalAmount != null) && ((totalAmount.intValue() > 99999999) || (totalAmount.intValue() < -99999999))) {
                    st.append("--[BAD totalAmount]" + totalAmount);
                    totalAmount = Integer.valueOf("99999999");
                    st.append("[REPLACE BY totalAmount]" + totalAmount + "--");
                    erreur = true;
                }
                
                // A missing currency falls back to the default currency's ISO code.
                String insertRequest = qbuilder.createInsert(
                    "PKF_FS_TRANS_PAYMENT_MISC",
                    new Object[] { FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TOTAL_AMOUNT_PAYMENT_TYPE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE }, new Object[] { saleIdServer, typePaiement,
                                                                                              totalAmount, channeldesc,
                                                                                              qty, qtyRendere,
                                                                                              qtyRecycle, qtyEncashe,
                                                                                              channel.getCurrency() == null
                                                                                                      ? PKFCurrency.getDefaultInstance().getIsoCode()
                                                                                                      : channel.getCurrency().getIsoCode(),
                                                                                              value }, 8);
    
                dbTransaction.doUpdate(insertRequest);
            }

            // The truncation is reported once per call, not once per channel. The MBean counter is
            // raised by 1 for the whole batch and is skipped when no MBean is set.
            if(erreur){
                hc.debug(Log.EXCEPTION.getMask(),
                         "[DBSalePayment-TRUNCATE] Sale have BAD DATA " + st.toString());
                ((FinancialServer) hc).logtruncateData("[DBSalePayment-TRUNCATE] Sale have BAD DATA " + st.toString());
                if (m_MBean != null) {
                    m_MBean.addNbTruncateTransaction(1);
                }
            }else{
                hc.debug(Log.DEBUG_METHOD.getMask(),
                         "[DBSalePayment-INSERT] Sale saved on saveSalePayment " + st.toString());
            }
            
            // Returns true even when values were truncated. Truncation is only logged and counted.
            return true;
        } catch (SQLException ex) {
            boolean spoolable = false;
    
            String msg = ex.getMessage();
            // A duplicate insert returns false without throwing, so the caller can tell an
            // already-stored sale from a real error.
            if ((msg != null) && StorableException.isIntegrityViolationEx(ex)) {
                hc.debug(Log.WARNING.getMask(), "[DBSale-ERROR] Sale is already stored in database");
                return false;
            } else {
                hc.debug(Log.EXCEPTION.getMask(),
                         "[DBSalePayment-EXCEPTION] Sale have exception on insert " + st.toString());
                ((FinancialServer) hc)
                        .logexceptionFinancial("[DBSalePayment-EXCEPTION] Sale have exception on insert "
                                               + st.toString());
            }
    
            String sqlState = ex.getSQLState();
            // Same classification as the card path: constraint, bad-data and value-too-large
            // states are final, and every other state, including null, is marked spoolable for a
            // later retry.
            if ((sqlState != null) && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                || sqlState.startsWith(StorableException.SQL99_BAD_DATA)
                || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                spoolable = false;
            } else {
                spoolable = true;
            }
    
            throw new StorableException(ex, "[DBSale-ERROR] SQLException in saveSalePayment on DBSale : "
                                            + saleIdServer, spoolable);
        } catch (Exception ex) {
            // Any non-SQL failure, for example a null quantity wrapper from a channel, is wrapped
            // as spoolable.
            throw new StorableException(ex, "[DBSale-ERROR] Exception in saveSalePayment on DBSale id : "
                                            + saleIdServer, true);
        }
    }

    /**
     * Inserts one PKF_FS_TRANS_PAYMENT_CARD row per card payment. It may change the card payment's
     * type in place, normalising type 5, before storing it.
     */
    private boolean saveSalePaymentCards(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc,
                                         final List<CardPayment> cardPayments, final Integer saleIdServer, Device device, boolean isVDP) throws StorableException {
        
        QueryBuilder qbuilder = new QueryBuilder(hc);

        StringBuffer st = new StringBuffer();

        st.append("[saveSalePaymentCards on ]" + device.toString());
        Boolean erreur = false;
        try {

            for (CardPayment cardPayment : cardPayments) {

                st.append("**[ cardPayment on saleId ]**" + saleIdServer + "**[ cardPayment ]**");

                // Card type 5 is remapped to 0x75 or 0x76 according to the park of the device
                if (cardPayment.getCardType().getCardtype() == 5) {
                    hc.debug(Log.WARNING.getMask(),
                             "[DBSale-BAD_CARD_TYPE_5] receive bad card type 5 on device " + device);

                    // The remap must happen before the unknown-type check, the card-type
                    // registration and the read of cardType for the insert, so all three see the
                    // remapped value. If the park is in neither list, the type stays 5 and is
                    // stored as is.
                    Park park = ((FinancialServer) hc).getParkFinder().getParkOfDevice(device.getUniqueDeviceId());
                    
                    // The 0x75 list is checked first, so a park listed in both sets gets 0x75.
                    if (((FinancialServer) hc).getParcs_0x75().contains(Integer.valueOf(park.getCode()))) {
                        cardPayment.getCardType().setCardType(0x75);
                        hc.debug(Log.WARNING.getMask(),
                                 "[DBSale-BAD_CARD_TYPE_5] receive bad card type 5 changed on 0x75 on device "
                                         + device);
                    } else if (((FinancialServer) hc).getParcs_0x76().contains(Integer.valueOf(park.getCode()))) {
                        cardPayment.getCardType().setCardType(0x76);
                        hc.debug(Log.WARNING.getMask(),
                                 "[DBSale-BAD_CARD_TYPE_5] receive bad card type 5 changed on 0x76 on device "
                                         + device);
                    } else {
                        hc.debug(Log.EXCEPTION.getMask(),
                                 "[DBSale-BAD_CARD_TYPE_5] NO PARK ON LIST with bad card type 5 on device "
                                         + device);
                    }
                }


                // A card type of -1 aborts the whole card batch with a non-spoolable exception.
                // Rows already sent in this transaction are left to the caller's transaction
                // handling.
                if (cardPayment.getCardType().getCardtype() == -1) {
                    hc.debug(Log.FATAL_ERROR.getMask(),
                            "[DBSale-ERROR] Error while trying to add sale with CARD_TYPE_UNKNOWN");
                    throw new StorableException("[DBSale-ERROR] Error while trying to add sale with CARD_TYPE_UNKNOWN ",
                            false);
                }

                try {
                    // Type 0 is never registered. Any other type is added if necessary inside the
                    // same transaction, so the registration and the payment rows share one commit.
                    if (cardPayment.getCardType().getCardtype() != 0) {
                        ((FinancialServer) hc).addCardTypeIfNecessary(cardPayment.getCardType().getCardtype(), device,dbTransaction);
                    }
                } catch (Exception e) {
                    throw new StorableException(e, "[DBSale-ERROR] Error while trying to add a new Card type", false);
                }

                String cardserialnumber = cardPayment.getCardSerialNumber();

                // For type 13 the serial is replaced by the converted value, even when that value
                // is null. The change is flagged only when it differs from the original or blanks
                // a non-empty serial. Conversion runs before the 120-character truncation, so the
                // converted serial is the one cut.
                if (cardPayment.getCardType().getCardtype() == 13) {
                    String newcardserialnumber = convertSerialNumberMackay(cardPayment, hc);
                    if ((newcardserialnumber != null)
                        && !newcardserialnumber.equals(cardPayment.getCardSerialNumber())) {
                        st.append("--[BAD card MACKAY]" + cardserialnumber);
                        st.append("[REPLACE BY card]" + newcardserialnumber + "--");
                        erreur = true;
                    }
                    else if ((newcardserialnumber == null) && (cardserialnumber != null)
                             && !cardserialnumber.equals("")) {
                        st.append("--[BAD card MACKAY]" + cardserialnumber);
                        st.append("[REPLACE BY NULL]--");
                        erreur = true;
                    }
                    cardserialnumber = newcardserialnumber;
                }

                // Serials are limited to 120 characters, wording to 20, plate to 16, bank id to 10
                // and PSP to 20. Each longer value keeps its leading part and flags the batch.
                if ((cardserialnumber != null) && (cardserialnumber.length() > 120)) {
                    st.append("--[BAD cardserialnumber]" + cardserialnumber);
                    cardserialnumber = cardserialnumber.substring(0, 120);
                    st.append("[REPLACE BY cardserialnumber]" + cardserialnumber + "--");
                    erreur = true;
                }

                String cardwork = cardPayment.getCardType().getWording();
                if ((cardwork != null) && (cardwork).length() > 20) {
                    st.append("--[BAD cardwork]" + cardwork);
                    cardwork = cardwork.substring(0, 20);
                    st.append("[REPLACE BY cardwork]" + cardwork + "--");
                    erreur = true;
                }

                String cardPlate = cardPayment.getCardPlateNumber();
                // On VDP, any non-empty plate is masked before the length check. The mask is 7
                // characters, so it never triggers the 16-character truncation.
                if (isVDP && cardPlate != null && cardPlate.length()> 0){
                    cardPlate = "XXXXXXX";
                }
                
                if ((cardPlate != null) && (cardPlate).length() > 16) {
                    st.append("--[BAD cardPlate]" + cardPlate);
                    cardPlate = cardPlate.substring(0, 16);
                    st.append("[REPLACE BY cardPlate]" + cardPlate + "--");
                    erreur = true;
                }

                String cadBankId = cardPayment.getCadBankId();
                if ((cadBankId != null) && (cadBankId).length() > 10) {
                    st.append("--[BAD cadBankId]" + cadBankId);
                    cadBankId = cadBankId.substring(0, 10);
                    st.append("[REPLACE BY cadBankId]" + cadBankId + "--");
                    erreur = true;
                }

                String psp = cardPayment.getPsp();
                if ((psp != null) && (psp).length() > 20) {
                    st.append("--[BAD psp]" + psp);
                    psp = psp.substring(0, 20);
                    st.append("[REPLACE BY psp]" + psp + "--");
                    erreur = true;
                }

                Integer amountBefore = cardPayment.getCardAmountBefore();
                if ((amountBefore != null) && ((amountBefore.intValue() > 99999999) || (amountBefore.intValue() < -99999999))) {
                    st.append("--[BAD amountBefore]" + amountBefore);
                    amountBefore = Integer.valueOf("99999999");
                    st.append("[REPLACE BY amountBefore]" + amountBefore + "--");
                    erreur = true;
                }

                Integer amountPaid = cardPayment.getCardAmountPaid();
                if ((amountPaid != null) && ((amountPaid.intValue()> 99999999) || (amountPaid.intValue() < -99999999))) {
                    st.append("--[BAD amountPaid]" + amountPaid);
                    amountPaid = Integer.valueOf("99999999");
                    st.append("[REPLACE BY amountPaid]" + amountPaid + "--");
                    erreur = true;
                }

                Integer mzCode = cardPayment.getCardMutizonalCode();
                if ((mzCode != null) && ((mzCode.intValue() > 99999999) || (mzCode.intValue() < -99999999))) {
                    st.append("--[BAD mzCode]" + mzCode);
                    mzCode = Integer.valueOf("99999999");
                    st.append("[REPLACE BY mzCode]" + mzCode + "--");
                    erreur = true;
                }

                Integer cityCode = cardPayment.getCardCityCode();
                // City, cap code and card type are limited to ±99999, while amounts and the
                // multizone code allow ±99999999. Each out-of-range value is replaced by the
                // positive limit.
                if ((cityCode != null) && ((cityCode.intValue() > 99999) || (cityCode.intValue() < -99999))) {
                    st.append("--[BAD cityCode]" + cityCode);
                    cityCode = Integer.valueOf("99999");
                    st.append("[REPLACE BY cityCode]" + cityCode + "--");
                    erreur = true;
                }

                Integer capCode = (int) cardPayment.getCardType().getCapCode();
                if ((capCode != null) && ((capCode.intValue() > 99999) || (capCode.intValue() < -99999))) {
                    st.append("--[BAD capCode]" + capCode);
                    capCode = Integer.valueOf("99999");
                    st.append("[REPLACE BY capCode]" + capCode + "--");
                    erreur = true;
                }

                Integer cardType = cardPayment.getCardType().getCardtype();
                if ((cardType != null) && ((cardType.intValue() > 99999) || (cardType.intValue() < -99999))) {
                    st.append("--[BAD cardType]" + cardType);
                    cardType = Integer.valueOf("99999");
                    st.append("[REPLACE BY cardType]" + cardType + "--");
                    erreur = true;
                }

                String insertRequest = qbuilder.createInsert(
                    "PKF_FS_TRANS_PAYMENT_CARD",
                    new Object[] { FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_WORDING,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY_CARD,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_BEFORE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CITY_CODE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_SERIAL_NUMBER,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.PLATE_NUMBER,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.MZ_CODE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAD_BANK_ID,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.PSP }, new Object[] { saleIdServer,
                                                                                                                            cardType,
                                                                                                                            capCode,
                                                                                                                            cardwork,
                                                                                                                            cardPayment.getPaidCurrency() == null
                                                                                                                                    ? PKFCurrency.getDefaultInstance()
                                                                                                                                        .getIsoCode()
                                                                                                                                    : cardPayment.getPaidCurrency()
                                                                                                                                        .getIsoCode(),
                                                                                                                            cardPayment.getCardCurrency() == null
                                                                                                                                    ? PKFCurrency.getDefaultInstance()
                                                                                                                                        .getIsoCode()
                                                                                                                                    : cardPayment.getCardCurrency()
                                                                                                                                        .getIsoCode(),
                                                                                                                            amountBefore,
                                                                                                                            amountPaid,
                                                                                                                            cityCode,
                                                                                                                            cardserialnumber,
                                                                                                                            cardPlate,
                                                                                                                            mzCode,
                                                                                                                            cadBankId,
                                                                                                                            psp }, 8);

                dbTransaction.doUpdate(insertRequest);
            }

            // As in the channel path, one counter increment and one log entry are made per batch
            // when any value was altered.
            if(erreur){
                hc.debug(Log.EXCEPTION.getMask(),
                         "[DBSalePaymentCard-TRUNCATE] Sale have BAD DATA " + st.toString());
                ((FinancialServer) hc).logtruncateData("[DBSalePaymentCard-TRUNCATE] Sale have BAD DATA " + st.toString());
                if (m_MBean != null) {
                    m_MBean.addNbTruncateTransaction(1);
                }
            }else{
                hc.debug(Log.DEBUG_METHOD.getMask(),
                         "[DBSalePaymentCard-INSERT] Sale saved on saveSaleProducts " + st.toString());
            }

            // True is returned even when values were altered. Truncation is only logged and
            // counted.
            return true;
        } catch (SQLException ex) {
            boolean spoolable = false;

            String msg = ex.getMessage();
            // An integrity violation is taken to mean the rows already exist. It returns false
            // instead of throwing, so the caller sees a duplicate rather than a failure and
            // nothing is spooled.
            if ((msg != null) && StorableException.isIntegrityViolationEx(ex)) {
                hc.debug(Log.WARNING.getMask(), "[DBSale-ERROR] Sale is already stored in database");
                return false;
            } else {
                hc.debug(Log.EXCEPTION.getMask(),
                         "[DBSalePaymentCard-EXCEPTION] Sale have exception on insert " + st.toString());
                ((FinancialServer) hc)
                        .logexceptionFinancial("[DBSalePaymentCard-EXCEPTION] Sale have exception on insert "
                                               + st.toString());
            }

            String sqlState = ex.getSQLState();
            // Constraint, bad-data and value-too-large states are not spoolable because retrying
            // the same statement would fail the same way. Any other SQL state, or a null one, is
            // treated as transient and marked spoolable.
            if ((sqlState != null) && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                || sqlState.startsWith(StorableException.SQL99_BAD_DATA)
                || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                spoolable = false;
            } else {
                spoolable = true;
            }

            throw new StorableException(ex, "[DBSale-ERROR] SQLException in saveSalePaymentCards on DBSale id : "
                                            + saleIdServer, spoolable);
        } catch (StorableException ex) {
            // Rethrown unchanged so a StorableException raised inside the loop keeps its own
            // spoolable flag. Without this catch, the generic handler below would re-wrap it as
            // spoolable, and an unknown card type or a failed card-type registration would be
            // retried instead of rejected.
            throw ex;
        } catch (Exception ex) {
            throw new StorableException(ex, "[DBSale-ERROR] Exception in saveSalePaymentCards on DBSale id : "
                                            + saleIdServer, true);
        }
    }

}
