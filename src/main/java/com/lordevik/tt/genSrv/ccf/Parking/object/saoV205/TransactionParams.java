/*
 * Holds one financial transaction for a parking device and turns it into a Transaction business
 * object. Callers fill it through the setters after building it with the device id, and setDevice
 * must come before toObject, which takes the device id from the attached Device. toObject then
 * copies every field into a new Transaction. equals and hashCode compare transactions field by
 * field, and getUserType derives a user category from the transaction type.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Date;

/*
 * Transaction infos
 */
public class TransactionParams extends SaoChildObject {

	private static final long serialVersionUID = -1212507518371471011L;

	/**
	 * Copied to the Transaction by toObject and compared in equals; setPreviousTransactionExist
	 * stores its argument exactly as given.
	 */
	private boolean m_isPreviousTransactionExist = false;

    /**
     * Must be set before getUniqueDeviceId or toObject, since both dereference it and throw
     * NullPointerException while it is null.
     */
    private Device m_device = null;

    /**
     * Boxed, so it stays null until set; equals and hashCode call methods on it and throw if it is
     * null on this side.
     */
    private Integer m_transactionIdentifer = null;

    private Date m_date;

    private int m_amtTrans;

    /**
     * Its last decimal digit selects the user type in getUserType; it is also compared in equals
     * and summed into hashCode.
     */
    private short m_typeTrans;

    private short m_payTrans;

    /**
     * Total and paid durations; equals and hashCode dereference both, so they must be set before
     * comparing or hashing.
     */
    private Duration m_timeTrans;

    private Duration m_timeTransPay;

    /**
     * Optional in equals: compared only when both sides have one.
     */
    private PKFCurrency m_currency;

    private short m_capCode;
    
    /**
     * Follows the same optional rule as the currency in equals.
     */
    private String m_card_Wording;
    
    private String m_alphanumIdentifier;

    public TransactionParams(PkgDeviceId deviceId) {
        super(deviceId, null);
    }

    public Device getDevice() {
        return m_device;
    }

    public Integer getUniqueDeviceId() {
        return m_device.getUniqueDeviceId();
    }

    public void setDevice(Device device) {
        m_device = device;
    }

    public int getAmtTrans() {
        return m_amtTrans;
    }

    public void setAmtTrans(int amtTrans) {
        m_amtTrans = amtTrans;
    }

    public Date getDate() {
        return m_date;
    }

    public void setDate(Date date) {
        m_date = date;
    }

    public short getPayTrans() {
        return m_payTrans;
    }

    public void setPayTrans(short payTrans) {
        m_payTrans = payTrans;
    }

    public Duration getTimeTrans() {
        return m_timeTrans;
    }

    public void setTimeTrans(Duration timeTrans) {
        m_timeTrans = timeTrans;
    }

    public Duration getTimeTransPay() {
        return m_timeTransPay;
    }

    public void setTimeTransPay(Duration timeTransPay) {
        m_timeTransPay = timeTransPay;
    }

    public short getTypeTrans() {
        return m_typeTrans;
    }

    public void setTypeTrans(short typeTrans) {
        m_typeTrans = typeTrans;
    }

    /**
     * Does nothing, so calling it attaches nothing to a parent object.
     */
    @Override
    public void addtoParent() {
    }

    public Integer getTransactionIdentifer() {
        return m_transactionIdentifer;
    }

    public void setTransactionIdentifer(Integer transactionIdentifer) {
        m_transactionIdentifer = transactionIdentifer;
    }

    public boolean isPreviousTransactionExist() {
        return m_isPreviousTransactionExist;
    }

    public void setPreviousTransactionExist(boolean isTransactionAlone) {
        m_isPreviousTransactionExist = isTransactionAlone;
    }

    /** Maps the last decimal digit of the transaction type to a user type, -1 if unknown */
    public int getUserType() {
        // Java's % keeps the sign. A type of 23 gives 3 and maps to 4, and 19 gives 9 and maps to
        // 6. A negative type such as -21 gives -1 and ends at -1, and digits 5 to 8 also yield -1.
        int remainder = m_typeTrans % 10;
        if (remainder == 0) return 1;
        if (remainder == 1) return 2;
        if (remainder == 2) return 3;
        if (remainder == 3) return 4;
        if (remainder == 4) return 5;
        if (remainder == 9) return 6;
        return -1;
    }

	public PKFCurrency getCurrency() {
		return m_currency;
	}

	public void setCurrency(PKFCurrency _currency) {
		m_currency = _currency;
	}

	public short getCapCode() {
		return m_capCode;
	}

	public void setCapCode(short _capCode) {
		m_capCode = _capCode;
	}
	public String getCard_Wording() {
		return m_card_Wording;
	}

	public void setCard_Wording(String _card_Wording) {
		m_card_Wording = _card_Wording;
	}

	public String getAlphanumIdentifier() {
		return m_alphanumIdentifier;
	}

	public void setAlphanumIdentifier(String alphanumIdentifier) {
		m_alphanumIdentifier = alphanumIdentifier;
	}
    
    @Override
    public String toString() {
        // Leaves out currency, cap code, card wording and the previous-transaction flag; unset
        // object fields print as the text null.
        StringBuffer sb = new StringBuffer("Financial transaction : ");
        sb.append("Date->").append(getDate()).append(',');
        sb.append("Amount->").append(getAmtTrans()).append(',');
        sb.append("Type->").append(getTypeTrans()).append(',');
        sb.append("Payment Transation->").append(getPayTrans()).append(',');
        sb.append("Total time->").append(getTimeTrans()).append(',');
        sb.append("Pay time->").append(getTimeTransPay()).append(',');
        sb.append("Alphanum identifier->").append(getAlphanumIdentifier()).append(',');
        sb.append("Transaction identifier->").append(getTransactionIdentifer()).append('.');
        return sb.toString();

    }

    @Override
    public BusinessObject toObject() {
        Transaction transaction = new Transaction();
        // Throws NullPointerException if no Device was set; the Transaction receives the device's
        // unique id rather than the Device itself.
        transaction.setDeviceId(getDevice().getUniqueDeviceId());
        transaction.setDate(getDate());
        transaction.setAmount(getAmtTrans());
        transaction.setTransactionIdentifier(getTransactionIdentifer());
        transaction.setPaymentMean(getPayTrans());
        transaction.setType(getTypeTrans());
        transaction.setPreviousTransactionExist(isPreviousTransactionExist());
        transaction.setTotalDuration(getTimeTrans());
        transaction.setPaidDuration(getTimeTransPay());
        transaction.setCurrency(getCurrency());
        transaction.setCapCode(getCapCode());
        transaction.setCard_Wording(getCard_Wording());
        transaction.setAlphanumIdentifier(getAlphanumIdentifier());
        return transaction;
    }

	@Override
    public String getDescription() {
		// Always returns null, so this object supplies no description text.
		return null;
	}

    @Override
    public boolean equals(Object _obj) {

        if (this == _obj) return true;
        if (_obj == null) return false;
        if (_obj instanceof TransactionParams) {
            TransactionParams l_obj = (TransactionParams) _obj;
            // Date, identifier and both durations are dereferenced on this side, so they must be
            // non-null here or the comparison throws.
            boolean res = getAmtTrans() == l_obj.getAmtTrans();
            if (!res) return false;
            res = getDate().equals(l_obj.getDate());
            if (!res) return false;
            res = getTransactionIdentifer().equals(l_obj.getTransactionIdentifer());
            if (!res) return false;
            res = getPayTrans() == l_obj.getPayTrans();
            if (!res) return false;
            res = getTimeTrans().equals(l_obj.getTimeTrans());
            if (!res) return false;
            res = getTimeTransPay().equals(l_obj.getTimeTransPay());
            if (!res) return false;
            res = getTypeTrans() == l_obj.getTypeTrans();
            if (!res) return false;
            // When either side lacks a currency the check is skipped, and the pair still counts as
            // equal on this field.
            if(getCurrency() != null && l_obj.getCurrency() != null ){
	            res = getCurrency().equals(l_obj.getCurrency());
	            if (!res) return false;
            }
            res = getCapCode() == l_obj.getCapCode();
            if (!res) return false;
            // Card wording is skipped the same way; res still holds the cap-code result, which was
            // true to get here, so the next test passes when the check is skipped.
            if(getCard_Wording() != null && l_obj.getCard_Wording() != null ){
	            res = getCard_Wording().equals(l_obj.getCard_Wording());
            }
            if (!res) return false;
            res = isPreviousTransactionExist() == l_obj.isPreviousTransactionExist();
            return res;
        }
        return false;
    }

    /**
     * A plain sum, so int overflow wraps silently. Every summed part is also compared in equals,
     * so equal objects give equal sums.
     */
    @Override
    public int hashCode() {
        // Currency and card wording are left out because equals treats a null on either side as a
        // match; the hash throws if date, identifier or durations is null.
        return getAmtTrans() + getDate().hashCode() + getTransactionIdentifer().hashCode() + getPayTrans()
                + getTimeTrans().hashCode() + getTimeTransPay().hashCode() + getTypeTrans()
                + getCapCode();
    }
}
