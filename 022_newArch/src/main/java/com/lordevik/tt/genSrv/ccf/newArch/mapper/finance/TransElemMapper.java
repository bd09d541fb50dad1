package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TransactionParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransElem_tHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class TransElemMapper extends AbstractFinanceMapper {

    /**
     * Return the type of the class TransactionParams
     */
    public Class getPkgObjectClass() {
        return TransactionParams.class;
    }

    /**
     * Return the name of the helper class of TransElem_t
     */
    public String getHelperName() {
        return TransElem_tHelper.class.getName();
    }

    /**
     * Convert one idl transaction element to one transaction
     * 
     * @param _idlEntities idl entities.
     * @param _deviceId deviceId
     * @return the transaction, or an empty collection if the element is empty
     */
    public Collection toObjects(final Object _idlEntities, final IDeviceId _deviceId) throws Exception {

        TransElem_t transElem = (TransElem_t) _idlEntities;
        // attribute of a transaction
        int amount = transElem.amtTrans & 0xFFFF;
        Integer idTrans = new Integer(transElem.idTrans);
        int type = transElem.typeTrans;
        int payTrans = transElem.payTrans;
        int timeTrans = transElem.timeTrans;
        Duration timeTransD = timeDecode(timeTrans);
        int timeTransPay = transElem.timeTransPay;
        Duration timeTransPayD = timeDecode(timeTransPay);

        // get the lower bits (0-6) of payTrans
        byte payTransS = (byte) ((byte) payTrans & (byte) 0x7F);

        // the high bit of payTrans indicates that
        // the amount is in 10 centimes of currency.
        if (((byte) 0x80 == ((byte) payTrans & (byte) 0x80))) {
            // With the high bit of payTrans set, the amount was sent in units of 10, so it is
            // scaled back. For example, 12345 becomes 123450.
            amount = amount * 10;
        }
        // get the lower bits (0-6) of typeTrans
        byte typeS = (byte) ((byte) type & (byte) 0x7F);

        // The high bit of typeTrans
        // indicates that a previous transaction
        // exist.
        boolean isPreviousTransaction = 0x80 == ((byte) type & 0x80);

        // The transaction counts as an empty slot only when amount, type, payTrans and both times
        // are all zero. idTrans, dateTrans and capCode are not checked. The caller gets an empty
        // list in that case, not a transaction.
        if ((amount == 0) && (type == 0) && (payTrans == 0) && (timeTrans == 0) && (timeTransPay == 0))
            return new ArrayList ();

        // set the transaction

        TransactionParams transactionParams = new TransactionParams ((PkgDeviceId) _deviceId);
        // dateTrans holds seconds and Timestamp takes milliseconds. The 1000L forces long
        // arithmetic so the product does not overflow an int.
        transactionParams.setDate(new Timestamp(transElem.dateTrans * 1000L));
        transactionParams.setAmtTrans(amount);
        transactionParams.setTransactionIdentifer(idTrans);
        transactionParams.setPayTrans(payTransS);
        transactionParams.setTypeTrans((short) typeS);
        transactionParams.setPreviousTransactionExist(isPreviousTransaction);
        transactionParams.setTimeTrans(timeTransD);
        transactionParams.setTimeTransPay(timeTransPayD);
        transactionParams.setCapCode(transElem.capCode);

        return Collections.singleton(transactionParams);
    }

    /**
     * This is the reverse of toObjects. Values are narrowed to the IDL field widths, and amounts
     * above 65535 lose their last digit.
     */
    public Object toIdlEntities(final ITDObject _obj, final IDeviceId _deviceId) throws Exception {

        TransactionParams transactionParams = (TransactionParams) _obj;
        TransElem_t transElem = new TransElem_t();
        int amountTrs = 0;
        int idTrans = 0;
        int type = 0;
        int payTrans = 0;
        int timeTrans = 0;
        int timeTransPay = 0;

        // if it's higher transaction amount.
        // Save transaction amount in 10 centimes of currency.
        if (transactionParams.getAmtTrans() > 65535)
            amountTrs = transactionParams.getAmtTrans() / 10;
        else amountTrs = transactionParams.getAmtTrans();

        // check if it exist previous transaction and flip the high bit of type
        if (transactionParams.isPreviousTransactionExist()) {
            // XOR toggles bit 7 rather than forcing it on. This relies on getTypeTrans holding
            // only bits 0-6, which toObjects always produces.
            type = (transactionParams.getTypeTrans() ^ 0x80);
        } else type = transactionParams.getTypeTrans();

        // check if amount is in 10 centimes and flip the high bit of payTrans
        if (transactionParams.getAmtTrans() > 65535) {
            payTrans = (transactionParams.getPayTrans() ^ 0x80);
        } else payTrans = transactionParams.getPayTrans();
        timeTrans = timeEncode(transactionParams.getTimeTrans());
        timeTransPay = timeEncode(transactionParams.getTimeTransPay());
        // Milliseconds are truncated to whole seconds, which is the unit toObjects multiplies back
        // by 1000.
        transElem.dateTrans = TypeConversion.longToInt(transactionParams.getDate().getTime() / 1000);
        transElem.amtTrans = TypeConversion.intToShort(amountTrs);
        transElem.idTrans = TypeConversion.integerToShort(transactionParams.getTransactionIdentifer());
        transElem.typeTrans = TypeConversion.intToByte(type);
        transElem.payTrans = TypeConversion.intToByte(payTrans);
        transElem.timeTrans = TypeConversion.intToByte(timeTrans);
        transElem.timeTransPay = TypeConversion.intToByte(timeTransPay);
        transElem.capCode = TypeConversion.shortToByte(transactionParams.getCapCode());

        return transElem;
    }

    /**
     * Get the time in seconds of the parking.
     * 
     * @param _time the encoded time
     * @return the time in seconds
     */
    private Duration timeDecode(int _time) {
        int numberOfSecond = 0;
        // The value arrives as a signed byte, so negatives are shifted into the range 0..255.
        if (_time < 0) _time = _time + 256;
        // Codes 0..48 are 5-minute steps, up to 48*300 = 14400 s (4 h).
        if (_time <= 0x30) {
            numberOfSecond = _time * 300;
        } else if (_time <= 0xD4) {
            // Codes 49..212 are hours offset by 44. 49 gives 5 h and 212 gives 168 h (7 days).
            _time -= 0x2C;
            numberOfSecond += _time * 3600;
        } else {
            // Codes 213..255 are days offset by 205. 213 gives 8 days.
            _time -= 0xCD;
            numberOfSecond += _time * 86400;
        }
        return new Duration(numberOfSecond);
    }

    /**
     * Encode the time: steps of 5 minutes up to 4 hours, then steps of one hour
     * up to 7 days, then steps of one day.
     * 
     * @param _time : the time to format in seconds.
     * @return the encoded time
     */
    private int timeEncode(Duration _time) {
        int nbSeconds = _time.getSeconds();
        int timeEncoded = 0;
        // Values up to 4 h encode as seconds/300, truncated. For example, 299 s encodes as 0.
        if (nbSeconds <= 14400) {
            timeEncoded = timeEncoded + (nbSeconds / 300);
        } else if (nbSeconds <= 604800) {
            // Hours past 4 h are counted from code 48. 604800 s gives 48 + 590400/3600 = 212,
            // matching timeDecode.
            timeEncoded = 48;
            nbSeconds = nbSeconds + (-14400);
            timeEncoded = timeEncoded + (nbSeconds / 3600);
        } else {
            // Days past 7 days are counted from code 212. 691200 s (8 days) gives 213. There is no
            // upper clamp here, and intToByte receives the raw code.
            timeEncoded = timeEncoded + 212;
            nbSeconds = nbSeconds + (-604800);
            timeEncoded = timeEncoded + (nbSeconds / 86400);
        }

        return timeEncoded;
    }
}
