/*
 * Value object holding collect figures for one card type: a debit count, a reload amount and
 * count, and lists of recover amounts and counts, all tied to a CollectCore. Every field is set
 * through a plain setter, with no checks and no copying. getStorableObject returns null, so no
 * DBStorable is supplied for it. Equality and hashing cover every field, so two groups match only
 * when their core, counts, amounts, lists and card type all match.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Contains information about amount and numbers of
 * recover,debit and reload by cardType
 */
public class PCardGroupCollect extends BusinessObject {
    private static final long serialVersionUID = -2725359908918118698L;
    private CollectCore m_collectCore;
    private int m_debitNumber;
    private BigInteger m_reloadAmount;
    private int m_reloadNumber;
    /**
     * Recover figures are kept as lists; equals compares them element by element in order, so the
     * same values in another order make two groups unequal.
     */
    private ArrayList<BigInteger> m_recoverAmount;
    private ArrayList<Integer> m_recoverNumber;

    private CardTypeParams m_cardType;

    public CollectCore getCollectCore() {
        return m_collectCore;
    }

    public void setCollectCore(CollectCore core) {
        m_collectCore = core;
    }

    public ArrayList<BigInteger> getRecoverAmount() {
        return m_recoverAmount;
    }

    public void setRecoverAmount(ArrayList<BigInteger> amount) {
        this.m_recoverAmount = amount;
    }

    public ArrayList<Integer> getRecoverNumber() {
        return m_recoverNumber;
    }

    public void setRecoverNumber(ArrayList<Integer> number) {
        this.m_recoverNumber = number;
    }

    public int getDebitNumber() {
        return this.m_debitNumber;
    }

    public void setDebitNumber(int debitNumber) {
        this.m_debitNumber = debitNumber;
    }

    public BigInteger getReloadAmount() {
        return this.m_reloadAmount;
    }

    public void setReloadAmount(BigInteger reloadAmount) {
        this.m_reloadAmount = reloadAmount;
    }

    public int getReloadNumber() {
        return this.m_reloadNumber;
    }

    public void setReloadNumber(int reloadNumber) {
        this.m_reloadNumber = reloadNumber;
    }

    public CardTypeParams getCardType() {
        return m_cardType;
    }

    public void setCardType(CardTypeParams _cardType) {
        m_cardType = _cardType;
    }

    @Override
    public DBStorable getStorableObject() {

        return null;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;

        if (!(that instanceof PCardGroupCollect))
            return false;

        PCardGroupCollect thatGroup = (PCardGroupCollect) that;

        // Each getter result here is dereferenced, so the core, both recover lists, the reload
        // amount and the card type must be non-null on this object before equals is called. Only
        // the two int counts are compared with ==.
        return (this.getCollectCore().equals(thatGroup.getCollectCore()) && this.getDebitNumber() == thatGroup.getDebitNumber() && this.getReloadNumber() == thatGroup.getReloadNumber()
                && this.getRecoverAmount().equals(thatGroup.getRecoverAmount()) && this.getRecoverNumber().equals(thatGroup.getRecoverNumber()) && this.getReloadAmount().equals(thatGroup.getReloadAmount()) && this
                .getCardType().equals(thatGroup.getCardType()));
    }

    @Override
    public int hashCode() {
        // Sums the field hashes, which keeps equal objects hashing alike; for example a debit
        // count of 3 and a reload count of 2 add 5 to the total. The same fields must be non-null
        // here as in equals.
        return getCollectCore().hashCode() + this.getDebitNumber() + this.getReloadNumber() + this.getRecoverAmount().hashCode() + this.getRecoverNumber().hashCode() + this.getReloadAmount().hashCode()
                + this.getCardType().hashCode();
    }

    @Override
    public String toString() {
        // Prints each field except the card type, in declaration order.
        StringBuffer buffer = new StringBuffer();
        buffer.append("PCardGroupCollect[");
        buffer.append("m_collectCore = ").append(m_collectCore);
        buffer.append(", m_debitNumber = ").append(m_debitNumber);
        buffer.append(", m_reloadAmount = ").append(m_reloadAmount);
        buffer.append(", m_reloadNumber = ").append(m_reloadNumber);
        buffer.append(", m_recoverAmount = ").append(m_recoverAmount);
        buffer.append(", m_recoverNumber = ").append(m_recoverNumber);
        buffer.append("]");
        return buffer.toString();
    }

}
