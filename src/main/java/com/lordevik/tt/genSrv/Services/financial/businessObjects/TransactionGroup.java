package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Ordered list of transactions; insertion order determines which transaction is first and which is
 * last.
 */
public class TransactionGroup extends BusinessObject implements Serializable {
    /**
     * serial version UID
     */
    private static final long serialVersionUID = 5036515510153961789L;
    // transactions
    private ArrayList<Transaction> m_listOfTransaction = new ArrayList<Transaction>();

    /**
     * Add the given transaction
     * @param trs
     */
    public void addTransaction(Transaction trs){
        this.m_listOfTransaction.add(trs);
    }

    /**
     * Get latest transaction
     * @return latest transaction
     */
    public Transaction getLastTransaction(){
        // Throws IndexOutOfBoundsException on an empty group, unlike getFirstTransaction, which
        // returns null.
        return this.m_listOfTransaction.get(this.m_listOfTransaction.size()-1);
    }

    /**
     * Get first transaction
     * @return first transaction or null
     */
    public Transaction getFirstTransaction(){
        return  this.m_listOfTransaction.isEmpty() ? null : this.m_listOfTransaction.get(0);
    }

    /**
     * Get all transactions
     * @return all transactions
     */
    public Collection<Transaction> getTransactions(){
        // The live internal list is returned, so changes made by callers alter the group.
        return this.m_listOfTransaction;
    }

    @Override
    public DBStorable getStorableObject() {
        return DBTransactionGroup.getInstance();
    }
}
