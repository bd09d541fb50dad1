package com.lordevik.tt.cmmtool.data.sao;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

/*
 * This class holds the transactions
 */
public class ModuleTransaction {

    /**
     * Upper bound enforced by every add and set, except the indexed addTransaction.
     */
    public static final int MAX_TRANS = 3000;

    private LinkedList _transactions = new LinkedList();


    /**
     * Creates a new instance of ModuleTransaction
     */
    public ModuleTransaction() {
    }

    /**
     *
     * @return Transaction[] - the actual transactions in the module
     */
    public Transaction[] getTransactions() {
        return (Transaction[])_transactions.toArray(new Transaction[_transactions.size()]);
    }

    /**
     * This method sets this Module's actual transactions to the given ones
     * @param transactions the Transactions
     * @throws IndexOutOfBoundsException if param length is > MAX_TRANS
     */
    public void setTransactions(Transaction[] transactions) {
        // Rejects arrays longer than MAX_TRANS, leaving the current list unchanged.
        if (transactions.length <= MAX_TRANS)
            _transactions = new LinkedList((Collection) Arrays.asList(transactions));
        else
            throw new IndexOutOfBoundsException(transactions+" Array too Big");
    }

    /**
     * this method adds the given transactions to this Module
     * @param transactions the Transactions
     * @return if adding to this Module was successful or not
     * @throws IndexOutOfBoundsException if current transactions size + length of the given is > MAX_TRANS
     */
    public boolean addTransactions(Transaction[] transactions) {
        // The combined size must stay within MAX_TRANS, or nothing is added and an exception is
        // thrown.
        if (transactions.length + _transactions.size() <= MAX_TRANS)
            return _transactions.addAll((Collection) Arrays.asList(transactions));
        else
            throw new IndexOutOfBoundsException(transactions+" Array too Big");
    }

    /**
     * @param transaction Transaction
     * @throws IndexOutOfBoundsException if current transactions size has already reached MAX_TRANS
     */
    public void addTransaction(Transaction transaction) {
        // Throws once the list already holds MAX_TRANS entries.
        if (_transactions.size() + 1 <= MAX_TRANS)
            _transactions.add(transaction);
        else
            throw new IndexOutOfBoundsException("Max of Transactions reached");
    }

    /**
     * Returns the Transaction at the specified position in this list.
     * @param index - index of element to return.
     * @return the element at the specified position in this list
     * @throws IndexOutOfBoundsException if index out of range (index < 0 || index >= size()).
     */
    public Transaction getTransaction(int index) throws IndexOutOfBoundsException {
        // This index is 0-based, unlike the 1-based getters in Maintenance.
        return (Transaction)_transactions.get(index);
    }

    /**
     * This method adds a Transaction at a particular index in the array
     * @param index - index at which the specified element is to be inserted.
     * @param transaction - element to be inserted.
     * @throws IndexOutOfBoundsException if index out of range (index < 0 || index > size()).
     */
    public void addTransaction(int index, Transaction transaction) throws IndexOutOfBoundsException {
        // No MAX_TRANS check here, so this path can grow the list past the limit.
        _transactions.add(index, transaction);
    }


    public String toString() {
        StringBuffer sbf = new StringBuffer(50);
        sbf.append(" --> ModuleTransaction :");
        Transaction[] trans = getTransactions();
        for (int i = 0, len = trans.length; i < len; i++)
            sbf.append("\n -- ").append(trans[i]);
        return sbf.toString();
    }
}
