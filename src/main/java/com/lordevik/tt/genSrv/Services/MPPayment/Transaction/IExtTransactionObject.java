/*
 * Read-only view of one external payment transaction;
 * IntTransactionObject.setExtMPPaymentTransactionList copies each of these getter values into its
 * own fields.
 */
package com.lordevik.tt.genSrv.Services.MPPayment.Transaction;

import java.sql.Timestamp;

public interface IExtTransactionObject {

    public int getTransactionId();

    public Timestamp getSentSmsDate();

    public String getUserPhoneNumber();

    public int getPaymentMode();

    public int getAllowedAmount();

    public int getUserType();

    public Timestamp getStartTransactionDate();

    public int getParkingDuration();

    public int getTransactionAmount();

    public int getTransactionStatus();

}
