package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

/**
 * This class represent the business object "Transaction"
 * <ul>
 * <li> m_deviceID : pump ID </li>
 * <li> m_transactionIdentifer : transaction identifier </li>
 * <li> m_amtTrans : transaction amount </li>
 * <li> m_date : transaction date </li>
 * <li> m_payTrans : payment means </li>
 * <li> m_timeTrans : total time of the transaction </li>
 * <li> m_timeTransPay : pay time of the transaction </li>
 * <li> m_typeTrans : transaction type </li>
 * </ul>
 */
public class Transaction extends BusinessObject implements ITransaction, Comparable<Transaction>{
    private static final long serialVersionUID = -5274166217907313226L;
    private boolean m_isPreviousTransactionExist = false;
    // pump ID
    private Integer m_deviceID = null;
    // transaction identifier
    private Integer m_transactionIdentifer = 0;
    // group identifier
    private Integer m_groupIdentifier = null;
    // batch identifier
    private Integer m_batchIdentifier = null;
    // transaction date
    private Date m_date;
    // transaction amount
    private int m_amtTrans ;
    // transaction type
    private int m_typeTrans ;
    // user type
    private int m_user_type ;
    // payment means
    private short m_payTrans ;
    // total time of the transaction
    private Duration m_timeTrans ;
    // pay time of the transaction
    private Duration m_timeTransPay ;
    // transaction currency
    private PKFCurrency m_currency ;
    // cap code
    private short m_capCode ;
    // card description wording
    private String m_card_Wording ;
    private String m_alphanumIdentifier ;
    private String m_userTypeTranslation ;
    private boolean m_isAlreadyInserted = false;
    private String m_extraData;

    /**
     * Constructor
     *
     */
    public Transaction() {
        super();
        this.setState(0);
    }

    @Override
    public DBStorable getStorableObject() {
        return null;
    }

    @Override
    public Integer getUniqueDeviceId() {
        return m_deviceID ;
    }

    /**
     * Setter method
     * @param device
     */
    public void setDeviceId(Integer device) {
        this.m_deviceID = device;
    }

    @Override
    public int getAmount() {
        return m_amtTrans ;
    }

    /**
     * Setter method
     * @param amtTrans
     */
    public void setAmount(int amtTrans) {
        this.m_amtTrans = amtTrans;
    }

    @Override
    public Date getDate() {
        return m_date ;
    }

    /**
     * Setter method
     * @param date
     */
    public void setDate(Date date) {
        this.m_date = date;
    }

    @Override
    public short getPaymentMean() {
        return m_payTrans ;
    }

    /**
     * Setter method
     * @param payTrans
     */
    public void setPaymentMean(short payTrans) {
        this.m_payTrans = payTrans;
    }

    @Override
    public Duration getTotalDuration() {
        return m_timeTrans ;
    }

    /**
     * Setter method
     * @param timeTrans
     */
    public void setTotalDuration(Duration timeTrans) {
        this.m_timeTrans = timeTrans ;
    }

    @Override
    public Duration getPaidDuration() {
        return m_timeTransPay ;
    }

    /**
     * Setter method
     * @param timeTransPay
     */
    public void setPaidDuration(Duration timeTransPay) {
        this.m_timeTransPay = timeTransPay ;
    }

    @Override
    public int getType() {
        return m_typeTrans ;
    }

    /**
     * Setter method
     * @param typeTrans
     */
    public void setType(int typeTrans) {
        // Setting the type also overwrites the user type, so a setUserType call made before this
        // one is lost; call setUserType afterwards to override it.
        this.m_typeTrans = typeTrans ;

        // set user type from the last digit of the transaction type
        int remainder = this.m_typeTrans % 10;
        // -1 is kept for the remainders 5, 6, 7 and 8 and for any negative remainder.
        short user_type = -1 ;

        if(remainder == 0){
            user_type = 1 ;
        }
        else if(remainder == 1){
            user_type = 2 ;
        }
        else if(remainder == 2){
            user_type = 3 ;
        }
        else if(remainder == 3){
            user_type = 4 ;
        }
        else if(remainder == 4){
            user_type = 5 ;
        }
        else if(remainder == 9){
            user_type = 6 ;
        }

        setUserType(user_type);
    }

    public Integer getTransactionID() {
        return m_transactionIdentifer ;
    }

    /**
     * Setter method
     * @param transactionIdentifer
     */
    public void setTransactionIdentifier(Integer transactionIdentifer) {
        // A null identifier is ignored, so the field keeps its previous value and starts at 0,
        // never null.
        if(null!=transactionIdentifer){
            this.m_transactionIdentifer = transactionIdentifer;
        }
    }

    /**
     * Get is transaction alone
     * @return isPreviousTransactionExist
     */
    @Override
    public boolean isPartOfCombinedTransaction() {
        return this.m_isPreviousTransactionExist;
    }

    /**
     * Setter method
     * @param isTransactionAlone
     */
    public void setPreviousTransactionExist(boolean isTransactionAlone) {
        // The flag read back by isPartOfCombinedTransaction is stored as given; the parameter name
        // does not change its meaning.
        this.m_isPreviousTransactionExist = isTransactionAlone;
    }

    @Override
    public int getUserType() {
        return m_user_type ;
    }

    /**
     * Setter method
     * @param userType
     */
    public void setUserType(int userType) {
        this.m_user_type = userType;
    }

    @Override
    public PKFCurrency getCurrency () {
        return m_currency ;
    }

    /**
     * Setter method
     * @param _currency
     */
    public void setCurrency (PKFCurrency _currency) {
        this.m_currency = _currency ;
    }

    @Override
    public short getCapCode () {
        return m_capCode ;
    }

    /**
     * Setter method
     * @param _capCode
     */
    public void setCapCode (short _capCode) {
        this.m_capCode = _capCode ;
    }

    @Override
    public String getCard_Wording () {
        return m_card_Wording ;
    }

    /**
     * Setter method
     * @param _card_Wording
     */
    public void setCard_Wording (String _card_Wording) {
        this.m_card_Wording = _card_Wording ;
    }

    @Override
    public Integer getGroupIdentifier() {
        return m_groupIdentifier;
    }

    /**
     * Set the groupIdentifier.
     * @param groupIdentifier the groupIdentifier to set
     */
    public void setGroupIdentifier(Integer groupIdentifier) {
        this.m_groupIdentifier = groupIdentifier;
    }

    @Override
    public Integer getBatchIdentifier() {
        return m_batchIdentifier;
    }

    /**
     * Set the batchIdentifier.
     * @param batchIdentifier the batchIdentifier to set.
     */
    public void setBatchIdentifier(Integer batchIdentifier) {
        this.m_batchIdentifier = batchIdentifier;
    }

    @Override
    public String getUserTypeTranslation() {
    	return m_userTypeTranslation;
    }
    /**
     * Set the user type translation.
     * @param userTypeTranslation the user type translation
     */
    public void setUserTypeTranslation(String userTypeTranslation) {
    	this.m_userTypeTranslation = userTypeTranslation;
    }
    
    @Override
    public String getAlphanumIdentifier() {
        return m_alphanumIdentifier ;
    }

    /**
     * Set the alphanumerical identifier
     * @param alphanumId
     */
    public void setAlphanumIdentifier(String alphanumId) {
        this.m_alphanumIdentifier = alphanumId;
    }

    /**
     * Get the extra data
     * @return the extra data
     */
    public String getExtraData() {
        return m_extraData;
    }

    /**
     * Set the extra data
     * @param extraData
     */
    public void setExtraData(String extraData) {
        this.m_extraData = extraData;
    }

    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer("Financial transaction : ");
        sb.append("Date->").append(this.getDate()).append(',');
        sb.append("Amount->").append(this.getAmount()).append(',');
        sb.append("Type->").append(this.getType()).append(',');
        sb.append("Payment transaction->").append(this.getPaymentMean()).append(',');
        sb.append("Total time->").append(this.getTotalDuration()).append(',');
        sb.append("Pay time->").append(this.getPaidDuration()).append(',');
        sb.append("Alphanum identifier->").append(this.getAlphanumIdentifier()).append(',');
        sb.append("Transaction identifier->").append(this.getTransactionID()).append(',');
        sb.append("Extra Data->").append(this.getExtraData()).append('.');
         return sb.toString();
    }

    @Override
    public String toFormattedString() {
        StringBuffer sb = new StringBuffer("Financial transaction :\n");
        if(this.getDate() != null){
            SimpleDateFormat sdf = new SimpleDateFormat("'(US date format)'yyyy/MM/dd 'at' HH:mm:ss");
            sb.append("Date->").append(sdf.format(this.getDate())).append("\n");
        }else{
            sb.append("Date->").append("null").append("\n");
        }
        sb.append("Amount->").append(this.getAmount()).append("\n");
        sb.append("Type->").append(this.getType()).append("\n");
        sb.append("Payment Transaction->").append(this.getPaymentMean()).append("\n");
        sb.append("Total time->").append(this.getTotalDuration()).append("\n");
        sb.append("Pay time->").append(this.getPaidDuration()).append("\n");
        sb.append("alphanum identifier->").append(this.getAlphanumIdentifier()).append("\n");
        sb.append("Extra Data->").append(this.getExtraData()).append('.');
        return sb.toString();
    }

    @Override
    public boolean equals(Object _obj) {
        if(this == _obj){
            return true;
        }
        if(_obj == null){
            return false;
        }

        if (_obj instanceof Transaction) {
            Transaction obj = (Transaction) _obj;

            // Fields are compared in turn and the first mismatch returns false. Date and both
            // durations are equal when both are null or both are equal.
            boolean res = this.getAmount() == obj.getAmount();
            if (!res) {
                return false;
            }
            // Date
            res = Objects.equals(this.getDate(), obj.getDate());
            if(!res){
                return false;
            }


            res = this.getTransactionID().equals(obj.getTransactionID());
            if(!res){
                return false;
            }


            res = this.getPaymentMean() == obj.getPaymentMean();
            if (!res) {
                return false;
            }

            res = Objects.equals(this.getTotalDuration(), obj.getTotalDuration());
            if (!res) {
                return false;
            }

            res = Objects.equals(this.getPaidDuration(), obj.getPaidDuration());
            if (!res) {
                return false;
            }

            res = this.getType() == obj.getType();
            if (!res) {
                return false;
            }

            // Currency, card wording and extra data are equal when both are null or both are
            // equal; exactly one null means not equal.
            if (this.getCurrency()!= null && obj.getCurrency()!= null) {
                res = this.getCurrency().equals(obj.getCurrency());
                if (!res) {
                    return false;
                }
            }
            else {
                res = this.getCurrency() == null && obj.getCurrency() == null;
                if (!res) {
                    return false;
                }
            }

            res = this.getCapCode() == obj.getCapCode();
            if (!res) {
                return false;
            }
            if (this.getCard_Wording() != null && obj.getCard_Wording() != null) {
                res = this.getCard_Wording().equals(obj.getCard_Wording());
            }
            else {
                res = this.getCard_Wording() == null && obj.getCard_Wording() == null;
            }

            if (!res) {
                return false;
            }
            res = this.isPartOfCombinedTransaction() == obj.isPartOfCombinedTransaction();
            if (!res) {
                return false;
            }

            if (this.getExtraData() != null && obj.getExtraData() != null) {
                res = this.getExtraData().equals(obj.getExtraData());
            }
            else {
                res = this.getExtraData() == null && obj.getExtraData() == null;
            }

            return res;
        }

        return false;
    }

    /*
     * Hash code computed from the device, identifier, date, amount, type and payment means.
     */
    @Override
    public int hashCode() {
        // A null device ID or date hashes to 0. The device ID takes part in the hash but not in
        // equals, so two transactions that are equal yet have different devices can hash
        // differently.
        return Objects.hashCode(m_deviceID)+m_transactionIdentifer.hashCode()+Objects.hashCode(m_date)+
        (Integer.valueOf(m_amtTrans)).hashCode()+(Integer.valueOf(m_typeTrans)).hashCode()+
        (Integer.valueOf(m_payTrans)).hashCode();
    }

    /**
     * Get flag 'IsAlreadyInserted'
     * @return m_isAlreadyInserted
     */
    @Override
    public boolean isAlreadyInserted() {
        return this.m_isAlreadyInserted ;
    }

    public void setAlreadyInserted(boolean isAlreadyInserted) {
        this.m_isAlreadyInserted = isAlreadyInserted;
    }

    @Override
    public String getTranslatedPaymentMeans() {
        // For card payments the stored card wording is shown, which may be null; any other payment
        // mean is rendered through PaymentMean.
        if(PaymentMean.isCard(m_payTrans)){
            return getCard_Wording();
        }
        return new PaymentMean(m_payTrans).toString();
    }
    
    @Override
    public Collection<PaymentMean> getPaymentMeans() {
        // A transaction carries exactly one payment mean, so the collection always holds a single
        // element.
        return Collections.singleton(new PaymentMean(m_payTrans));
    }

    @Override
    /**
     * Compare the type of 2 transactions.
     */
    public int compareTo(Transaction o) {
        Integer type = Integer.valueOf(this.getType());
        Integer transType = Integer.valueOf(o.getType());
        return type.compareTo(transType);
    }
}
