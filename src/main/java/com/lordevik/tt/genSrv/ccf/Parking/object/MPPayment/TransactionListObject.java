package com.lordevik.tt.genSrv.ccf.Parking.object.MPPayment;

import com.lordevik.tt.genSrv.Services.MPPayment.Transaction.IExtTransactionListObject;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * This class describes all the information of the Transaction List Object
 * 
 */
public class TransactionListObject extends PkgExchangedObject implements IExtTransactionListObject {
    
	/**
	 * Changing this value makes previously serialized lists unreadable by the new class.
	 */
	private static final long serialVersionUID = 6070823218493265044L;

	private int m_collectId = 0;
    
    private Timestamp m_collectDate  = null;
    
    private int m_currency = 0;
    
    private int m_firstTransaction = 0;
    
    /**
     * Created once in the constructor and never replaced, so it is never null and keeps insertion
     * order.
     */
    private List <TransactionObject> m_transactionList;
    
    
    /**
     * This is the constructor of the transaction list object
     * 
     * @param deviceId The identifier of connected device or simulated device.
     */
    public TransactionListObject(PkgDeviceId deviceId) {
    	super(deviceId);
        // An empty list is ready at once, so addTransaction and the size reports work before any
        // transaction arrives.
        m_transactionList = new ArrayList <TransactionObject> ();
    }
    
    /**
     * Add a transaction object to a transaction list ;
     * 
     * @param obj transaction object to add to the transaction list
     */
    public void addTransaction (TransactionObject obj) {
        // No null or duplicate check: the same object or null may be added several times, and
        // toString prints null entries as "null".
        m_transactionList.add(obj);
    }
    
    /**
     * Get the transaction list of a transaction list object
     * 
     * @return Collection  a collection of transaction object 
     */
    public Collection <TransactionObject> getTransactionList () {
        // Returns the live list itself, so a caller adding or removing through it changes this
        // object's contents.
        return m_transactionList;
    }
    
    /**
     * @param collectId the m_collectId to set
     */
    public void setCollectId(int collectId) {
        this.m_collectId = collectId;
    }

    /**
     * @return the m_collectId
     */
    public int getCollectId() {
        return m_collectId;
    }

    /**
     * @param collectDate the m_collectDate to set
     */
    public void setCollectDate(Timestamp collectDate) {
        this.m_collectDate = collectDate;
    }

    /**
     * @return the m_collectDate
     */
    public Timestamp getCollectDate() {
        return m_collectDate;
    }

    /**
     * @param currency the m_currency to set
     */
    public void setCurrency(int currency) {
        this.m_currency = currency;
    }

    /**
     * @return the m_currency
     */
    public int getCurrency() {
        return m_currency;
    }

    /**
     * @param firstTransaction the m_firstTransaction to set
     */
    public void setFirstTransaction(int firstTransaction) {
        this.m_firstTransaction = firstTransaction;
    }

    /**
     * @return the m_firstTransaction
     */
    public int getFirstTransaction() {
        return m_firstTransaction;
    }

    /**
     * This method is used to get a description of the TransactionListObject object
     * @return String a description of the TransactionListObject object
     */
    @Override
    public String getDescription() {
        StringBuffer str = new StringBuffer();
        str.append("Transaction List object - Size = ");
        // Reports only the count, e.g. "Transaction List object - Size = 3" after three additions.
        str.append(m_transactionList.size());
        return str.toString();
    }
        
    /** 
	 * This method is used to get a complete description about a transaction list
	 *
	 * @return a string description of the transaction list object and all the transactions in the list
	 */
    @Override
    public String toString() {
        StringBuffer str = new StringBuffer(super.toString());
        str.append(" Size = ");
        str.append(m_transactionList.size());
        str.append(" List = ");
        // Appending the list calls toString on each transaction in order, so the output grows with
        // the list size.
        str.append(m_transactionList);
        return str.toString();
    }
    
    
}
