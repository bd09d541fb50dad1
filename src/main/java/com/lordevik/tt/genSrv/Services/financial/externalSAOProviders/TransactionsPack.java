package com.lordevik.tt.genSrv.Services.financial.externalSAOProviders;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;

import java.util.Collection;

/**
 * 
 *  The TransactionsPack class stands for a list of some transactions, to be inserted into database.
 * 
 * <p>Title: TransactionsPack class </p>
 * <p>Description: this class is used to group some Transaction objects together</p>
 */
public class TransactionsPack
{
	 /**
	  * Held as given; a null collection makes the manager throw when it checks isEmpty.
	  */
	 private Collection<Transaction> m_transactions;
	 
     public TransactionsPack(Collection<Transaction> transactions)
     {
         m_transactions = transactions;
     }
	 
     public Collection<Transaction> getTransactions()
     {
         return m_transactions;
     }
}
