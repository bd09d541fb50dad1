/*
 * Stand-in for the ticket transaction exchanged with the pay-by-space server (com.selriria
 * pay-by-space product, outside code): a parking right bought or quoted at a meter. Two
 * transactions are equal when all their values are.
 */
package com.selriria.paybyspace.core.connectors.eTF;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

public class EtfPkfTicketTransaction implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Date issueDate;
    private Date expiryDate;
    private Integer place;
    private Integer amount;
    private Integer pnd;
    private Integer transacAmount;
    private Integer ticketCode;
    private Date saleDate;
    private Integer userType;
    private String etfSessionId;
    private Integer debitAmount;
    private Integer minAmountBank;
    private Integer maxAmount;
    private String tariffId;
    private Integer overPayment;

    public EtfPkfTicketTransaction()
    {
    }

    public EtfPkfTicketTransaction(Date issueDate, Date expiryDate, Integer place, Integer amount, Integer pnd, Integer transacAmount, Integer ticketCode, Date saleDate, Integer userType)
    {
        this.issueDate = issueDate;
        this.expiryDate = expiryDate;
        this.place = place;
        this.amount = amount;
        this.pnd = pnd;
        this.transacAmount = transacAmount;
        this.ticketCode = ticketCode;
        this.saleDate = saleDate;
        this.userType = userType;
    }

    public Date getIssueDate()
    {
        return issueDate;
    }

    public void setIssueDate(Date issueDate)
    {
        this.issueDate = issueDate;
    }

    public Date getExpiryDate()
    {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate)
    {
        this.expiryDate = expiryDate;
    }

    public Integer getPlace()
    {
        return place;
    }

    public void setPlace(Integer place)
    {
        this.place = place;
    }

    public Integer getAmount()
    {
        return amount;
    }

    public void setAmount(Integer amount)
    {
        this.amount = amount;
    }

    public Integer getPnd()
    {
        return pnd;
    }

    public void setPnd(Integer pnd)
    {
        this.pnd = pnd;
    }

    public Integer getTransacAmount()
    {
        return transacAmount;
    }

    public void setTransacAmount(Integer transacAmount)
    {
        this.transacAmount = transacAmount;
    }

    public Integer getTicketCode()
    {
        return ticketCode;
    }

    public void setTicketCode(Integer ticketCode)
    {
        this.ticketCode = ticketCode;
    }

    public Date getSaleDate()
    {
        return saleDate;
    }

    public void setSaleDate(Date saleDate)
    {
        this.saleDate = saleDate;
    }

    public Integer getUserType()
    {
        return userType;
    }

    public void setUserType(Integer userType)
    {
        this.userType = userType;
    }

    public String getEtfSessionId()
    {
        return etfSessionId;
    }

    public void setEtfSessionId(String etfSessionId)
    {
        this.etfSessionId = etfSessionId;
    }

    public Integer getDebitAmount()
    {
        return debitAmount;
    }

    public void setDebitAmount(Integer debitAmount)
    {
        this.debitAmount = debitAmount;
    }

    public Integer getMinAmountBank()
    {
        return minAmountBank;
    }

    public void setMinAmountBank(Integer minAmountBank)
    {
        this.minAmountBank = minAmountBank;
    }

    public Integer getMaxAmount()
    {
        return maxAmount;
    }

    public void setMaxAmount(Integer maxAmount)
    {
        this.maxAmount = maxAmount;
    }

    public String getTariffId()
    {
        return tariffId;
    }

    public void setTariffId(String tariffId)
    {
        this.tariffId = tariffId;
    }

    public Integer getOverPayment()
    {
        return overPayment;
    }

    public void setOverPayment(Integer overPayment)
    {
        this.overPayment = overPayment;
    }

    private Object[] values()
    {
        return new Object[] { issueDate, expiryDate, place, amount, pnd, transacAmount, ticketCode, saleDate, userType, etfSessionId, debitAmount, minAmountBank, maxAmount, tariffId, overPayment };
    }

    public boolean equals(Object obj)
    {
        return obj instanceof EtfPkfTicketTransaction && Arrays.equals(values(), ((EtfPkfTicketTransaction) obj).values());
    }

    public int hashCode()
    {
        return Arrays.hashCode(values());
    }
}
