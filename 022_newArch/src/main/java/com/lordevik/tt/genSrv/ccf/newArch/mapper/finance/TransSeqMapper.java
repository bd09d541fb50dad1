/*
 * Converts between the IDL transaction sequence TransSeq_t and an F6TransactionsObject, handing
 * each card type to CardTypeMapper and each transaction element to TransElemMapper. When decoding,
 * card types are read first into a capCode-to-wording map, which the transaction loop then uses to
 * label each transaction. The single currency byte of the sequence is applied to every
 * transaction. When encoding, transactions are walked from last to first, wordings are gathered
 * into the card type array, and the currency is taken from the first transaction processed.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TransactionParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransSeq_tHelper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TransSeqMapper extends AbstractFinanceMapper {

    public Boolean isRegistrable() {
        return Boolean.TRUE;
    }

    /**
     * Return the type of the class F6TransactionsObject
     */
    public Class getPkgObjectClass() {

        return F6TransactionsObject.class;
    }

    /**
     * Return the name of the helper class of TransSeq_t
     */
    public String getHelperName() {
        return TransSeq_tHelper.class.getName();
    }

    /**
     * Convert an idl sequence of transactions to a transactions object
     * 
     * @param _idlEntities idl entities.
     * @param _deviceId deviceId
     * @return the transactions object
     */
    public Collection toObjects(final Object _idlEntities, final IDeviceId _deviceId) throws Exception {

        TransSeq_t transSeq = (TransSeq_t) _idlEntities;
        F6TransactionsObject f6TransactionsObject = new F6TransactionsObject ((PkgDeviceId) _deviceId);
        // Keyed by capCode as an Integer; a later card type with the same capCode overwrites the
        // earlier wording.
        HashMap hashMapCardType = new HashMap ();

        // Mapping CardType
        for (int i = 0; i < transSeq.cardType.length; i++) {
            if (transSeq.cardType[i] != null) {
                Collection cardTypeParamsSet = new CardTypeMapper().toObjects(transSeq.cardType[i], _deviceId);
                // Only the first object in the card type mapper's result is used.
                CardTypeParams cardType = (CardTypeParams) cardTypeParamsSet.iterator().next();
                hashMapCardType.put(new Integer(cardType.getCapCode()), cardType.getWording());
            }
        }

        // set the transactions
        for (int i = 0; i < transSeq.transElemSeq.length; i++) {
            Collection transactionParamsSet = new TransElemMapper().toObjects(transSeq.transElemSeq[i], _deviceId);
            // TransElemMapper returns an empty collection for an element whose amount, type,
            // payment and both time fields are all zero, so such slots are skipped and add no
            // transaction.
            if ((transactionParamsSet != null) && (transactionParamsSet.size() > 0)) {
                TransactionParams transElem = (TransactionParams) transactionParamsSet.iterator().next();
                // set the card Wording
                if (hashMapCardType.containsKey(new Integer(transElem.getCapCode()))) {
                    // A capCode with no matching card type leaves the wording null, which
                    // toIdlEntities reads as no card type to emit.
                    transElem.setCard_Wording((String) hashMapCardType.get(new Integer(transElem.getCapCode())));
                } else transElem.setCard_Wording(null);
                // set the currency
                transElem.setCurrency(CurrencyMapper.getCurrency(TypeConversion.byteToInt(transSeq.currency)));
                f6TransactionsObject.addTransaction(transElem, transElem.isPreviousTransactionExist());
            }
        }
        // The result always holds exactly one transactions object, even when every element was
        // skipped.
        return Collections.singleton(f6TransactionsObject);

    }

    public Object toIdlEntities(final ITDObject _obj, final IDeviceId _deviceId) throws Exception {

        F6TransactionsObject f6TransactionsObject = (F6TransactionsObject) _obj;
        List listTransElem = new ArrayList ();
        TransSeq_t transSeq = new TransSeq_t();

        // list of card type Mapping
        List listCardType = new ArrayList ();
        // Set the currency
        boolean currency = true;
        // fill all the sequence with all the transaction
        Object[] trs_array = f6TransactionsObject.getAllTransaction().toArray();
        // Walks the transactions from last to first, so the IDL sequence holds them in reverse
        // order of getAllTransaction; for transactions A, B, C the encoded sequence is C, B, A.
        for (int i = f6TransactionsObject.getAllTransaction().size() - 1; i >= 0; i--) {
            try {
                TransactionParams transactionParams = (TransactionParams) trs_array[i];
                TransElem_t transElem = (TransElem_t) new TransElemMapper().toIdlEntities(transactionParams, _deviceId);
                // A transaction with a null wording adds no card type, matching the null set on
                // decoding for an unknown capCode.
                if (transactionParams.getCard_Wording() != null) {
                    CardType_t cardType = new CardType_t();
                    cardType.capCode = TypeConversion.shortToByte(transactionParams.getCapCode());
                    cardType.wording = transactionParams.getCard_Wording();
                    // Skips a card type equal to one already listed, so repeated card types are
                    // sent only once.
                    if (!listCardType.contains(cardType)) listCardType.add(cardType);
                }
                // set the currency (convert the currency to decimal code)
                if (currency) {
                    // Only the first transaction processed, which is the last one in the
                    // collection, sets the sequence currency; after that the flag is false, so the
                    // currencies of the other transactions are not encoded.
                    transSeq.currency = TypeConversion.intToByte(CurrencyMapper.getDecimalCode((transactionParams.getCurrency().getIsoCode())));
                    currency = false;
                }
                listTransElem.add(transElem);
            } catch (Exception e) {
                // A failure on any single transaction discards the whole sequence and is passed on
                // to the caller.
                throw e;
            }
        }
        // cast List To array and set transElemSeq and cardType array
        transSeq.transElemSeq = (TransElem_t[]) listTransElem.toArray(new TransElem_t[0]);
        // With no transactions both arrays are empty and the currency is never set here.
        transSeq.cardType = (CardType_t[]) listCardType.toArray(new CardType_t[0]);
        return transSeq;
    }
}
