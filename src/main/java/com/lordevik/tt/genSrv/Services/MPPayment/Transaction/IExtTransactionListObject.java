/*
 * Describes a received batch of external transactions, together with its collect id, collect date,
 * currency and first transaction number.
 */
package com.lordevik.tt.genSrv.Services.MPPayment.Transaction;

import com.lordevik.tt.genSrv.pkf.IReceivedObject;

import java.sql.Timestamp;
import java.util.Collection;

public interface IExtTransactionListObject extends IReceivedObject {

    public Collection getTransactionList();

    public int getCollectId();

    public Timestamp getCollectDate();

    public int getCurrency();

    public int getFirstTransaction();
}
