/*
 * Stand-in for the e-ticket back office's e-ticket (com.selriria eTicketBackOffice product,
 * outside code), written from its callers: the reference that names it in the back office and
 * its payment currency.
 */
package com.selriria.eTicketBackOffice.eTicket;

import java.io.Serializable;

public class ETicket implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String etReference;
    private String paymentCurrency;

    public String getEtReference()
    {
        return etReference;
    }

    public void setEtReference(String etReference)
    {
        this.etReference = etReference;
    }

    public String getPaymentCurrency()
    {
        return paymentCurrency;
    }

    public void setPaymentCurrency(String paymentCurrency)
    {
        this.paymentCurrency = paymentCurrency;
    }
}
