package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class describes the income money. It contains money purses
 * corresponding to different tickets.
 */
public class CashCollectParams extends SaoChildObject {
	
	private static final long serialVersionUID = 7164062397555895524L;




	public CashCollectParams(PkgDeviceId saoId) {
        super(saoId,null);
    }

    public CashCollectParams(PkgDeviceId saoId,ISaoHandleChild _parent) {
        super(saoId,_parent);
    }

    /**
     *  Number of user slots converted by toObject
     */
    public static int MAX_USERS = 5;

    /**
     * Amount of the money purses for currently parking tickets.
     */
    private long[] m_amountPark;

    /**
     * Number of the money purses for currently parking tickets (in numbers of
     * tickets).
     */
    private int[] m_ticketNbre;


    /**
     * Amount of the money purses for not used reloading tickets.
     */
    private long[] m_amountReload;

    /**
     * Number of the money purses for not used reloading tickets (in numbers of
     * tickets).
     */
    private int[] m_reloadNbre;


    /**
     * Fines amount.
     */
    private long m_amountFine;

    /**
     * Number of fines.
     */
    private int m_fineNbre;

    /**
     * Refunding amount.
     */
    private long m_amountRefund;

    /**
     * Number of refunds.
     */
    private int m_NumberRefund;    
    
    /**
     * Currency.
     */
    private PKFCurrency	m_currency = PKFCurrency.getDefaultInstance();
    
    
    
    public String getDescription() {
        return null;
    }
    
    
    /**
     * Getter for currency
     * @return PKF currency
     */
    public PKFCurrency getCurrency() {
		return m_currency;
	}

    
	/**
	 * 
	 * Setter for currency
	 */
	public void setCurrency(PKFCurrency currency) {
		m_currency = currency;
	}

	

    public long getAmountFine() {
        return m_amountFine;
    }

    public void setAmountFine(long amountFine) {
        m_amountFine = amountFine;
    }

    /**
     * Get the amount per usr concerning parking tickets
     * @return array of amount concerning parking tickets for each usr
     */
    public long[] getAmountPark() {
        return m_amountPark;
    }    
    
    /**
     * Set the amount concerning parking tickets
     * @param amountPark
     */
    public void setAmountPark(long[] amountPark) {
        // Stores the caller's array itself; later changes to that array are seen here and also
        // change equals and hashCode.
        m_amountPark = amountPark;
    }

    public long getAmountRefund() {
        return m_amountRefund;
    }
    
    /**
     * Set the total amount concerning refund
     * @param amountRefund
     */
    public void setAmountRefund(long amountRefund) {
        m_amountRefund = amountRefund;
    }

    /**
     * Get the amount per usr concerning reload tickets
     * @return array of amount concerning reload tickets for each usr
     */
    public long[] getAmountReload() {
        return m_amountReload;
    }

    /**
     * Set the amount concerning reload tickets
     */
    public void setAmountReload(long[] amountReload) {
        m_amountReload = amountReload;
    }

    public int getFineNbre() {
        return m_fineNbre;
    }

    /**
     * Set the number of fines
     * @param fineNbre
     */
    public void setFineNbre(int fineNbre) {
        m_fineNbre = fineNbre;
    }

    public int getNumberRefund() {
        return m_NumberRefund;
    }

    /**
     * Set the number of refund
     * @param numberRefund
     */
    public void setNumberRefund(int numberRefund) {
        m_NumberRefund = numberRefund;
    }

    /**
     * Get the number of reload tickets per usr
     */
    public int[] getReloadNbre() {
        return m_reloadNbre;
    }

    /**
     * Set the number of reload tickets for each usr
     * @param reloadNbre
     */
    public void setReloadNbre(int[] reloadNbre) {
        m_reloadNbre = reloadNbre;
    }


    /**
     * Get the number of parking tickets per usr
     * @return array of nbr concerning parking tickets for each usr
     */
    public int[] getTicketNbre() {
        return m_ticketNbre;
    }

    /**
     * Set the number of parking tickets for each usr
     * @param ticketNbre
     */
    public void setTicketNbre(int[] ticketNbre) {
        m_ticketNbre = ticketNbre;
    }

    /**
     * Copies field references, not array contents: after this call both objects share the same
     * four arrays, so changing an element through one is seen by the other.
     */
    public void Copy(CashCollectParams params)
    {
        setAmountFine(params.getAmountFine());
        setAmountPark(params.getAmountPark());
        setAmountRefund(params.getAmountRefund());
        setAmountReload(params.getAmountReload());
        
        setFineNbre(params.getFineNbre());
        setNumberRefund(params.getNumberRefund());
        setReloadNbre(params.getReloadNbre());
        setTicketNbre(params.getTicketNbre());

        setCurrency(params.getCurrency());
    }

    public void addtoParent() {
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if(obj == null)
        	return false;

        if(obj instanceof CashCollectParams) {
        	CashCollectParams cash = (CashCollectParams)obj;
        	boolean res = Arrays.equals(cash.getAmountPark(), this.getAmountPark());
        	if(!res)
        		return false;

        	res = Arrays.equals(cash.getAmountReload(), this.getAmountReload());
        	if(!res)
        		return false;

        	res = Arrays.equals(cash.getReloadNbre(), this.getReloadNbre());
           	if(!res)
        		return false;

           	res = Arrays.equals(cash.getTicketNbre(), this.getTicketNbre());
           	if(!res)
           		return false;

           	// Description is compared only when both sides are non-null; here getDescription
           	// always returns null, so this test never decides the result.
           	if(this.getDescription() != null && cash.getDescription() != null) {
           		res = cash.getDescription().equals(this.getDescription());
               	if(!res)
               		return false;
           	}
           	
           	// Currency is not part of equality, so two objects differing only in currency compare
           	// equal.
           	if(cash.getAmountFine() == this.getAmountFine() && 
        			cash.getFineNbre() == this.getFineNbre() && 
        			cash.getNumberRefund() == this.getNumberRefund() && 
        			cash.getAmountRefund() == this.getAmountRefund() ) {
           		return res;
           	}
           	else {
           		return false;
           	}
        }
        else
        	return false;
    }
    
	/**
	 * Each per-user array must be non-null and hold at least MAX_USERS entries, otherwise the
	 * loops below throw NullPointerException or ArrayIndexOutOfBoundsException. Only the first
	 * MAX_USERS slots are converted and any extra entries are dropped.
	 */
	public BusinessObject toObject() {
		CollectCore collectcor = new CollectCore();
		// Going through Long.toString keeps the full signed long value, e.g. -1500 gives
		// BigInteger -1500.
		collectcor.setFineAmount(new BigInteger(Long.toString(this.getAmountFine())));
		collectcor.setFineNumber(this.getFineNbre());
		collectcor.setRembAmount(new BigInteger(Long.toString(this.getAmountRefund())));
		collectcor.setRembNumber(this.getNumberRefund());		
		collectcor.setCurrency(this.getCurrency());		

		ArrayList<BigInteger> amountArrayList = new ArrayList<BigInteger>();
		for(int i=0;i < CashCollectParams.MAX_USERS;i++){
			amountArrayList.add(new BigInteger(Long.toString(this.getAmountPark()[i])));
		}
		collectcor.setAmount(amountArrayList);
		
		ArrayList<BigInteger> amountReloadArrayList = new ArrayList<BigInteger>();
		for(int i=0;i < CashCollectParams.MAX_USERS;i++){
			amountReloadArrayList.add(new BigInteger(Long.toString(this.getAmountReload()[i])));
		}
		collectcor.setReloadingAmount(amountReloadArrayList);

		ArrayList<Integer> ticketNumberArrayList = new ArrayList<Integer>();
		for(int i=0;i < CashCollectParams.MAX_USERS;i++){
			ticketNumberArrayList.add(Integer.valueOf(this.getTicketNbre()[i]));
		}
		collectcor.setTicketNumber(ticketNumberArrayList);
	
		ArrayList<Integer> reloadNumberArrayList = new ArrayList<Integer>();
		for(int i=0;i < CashCollectParams.MAX_USERS;i++){
			reloadNumberArrayList.add(Integer.valueOf(this.getReloadNbre()[i]));
		}
		collectcor.setReloadingNumber(reloadNumberArrayList);

		return collectcor;
	}	
     
    @Override
	public String toString() {
        // Arrays are printed element by element so that a null array shows as "null" rather than
        // throwing.
        StringBuffer buffer = new StringBuffer();
        buffer.append("CashCollectParams[");
		if(m_amountPark == null) {
			buffer.append("\n, m_amountPark = ").append("null");
		}
		else {
			buffer.append("\n, m_amountPark = ").append("[");
			for(int i=0;i< m_amountPark.length; i++) {
				if(i != 0)
					buffer.append(", ");

				buffer.append(m_amountPark[i]);
			}
			buffer.append("]");
		}

		if(m_ticketNbre == null) {
			buffer.append("\n, m_ticketNbre = ").append("null");
		}
		else {
			buffer.append("\n, m_ticketNbre = ").append("[");
			for(int i=0;i< m_ticketNbre.length; i++) {
				if(i != 0)
					buffer.append(", ");

				buffer.append(m_ticketNbre[i]);
			}
			buffer.append("]");
		}
		if(m_amountReload == null) {
			buffer.append("\n, m_amountReload = ").append("null");
		}
		else {
			buffer.append("\n, m_amountReload = ").append("[");
			for(int i=0;i< m_amountReload.length; i++) {
				if(i != 0)
					buffer.append(", ");

				buffer.append(m_amountReload[i]);
			}
			buffer.append("]");
		}

		if(m_reloadNbre == null) {
			buffer.append("\n, m_reloadNbre = ").append("null");
		}
		else {
			buffer.append("\n, m_reloadNbre = ").append("[");
			for(int i=0;i< m_reloadNbre.length; i++) {
				if(i != 0)
					buffer.append(", ");

				buffer.append(m_reloadNbre[i]);
			}
			buffer.append("]");
		}

		buffer.append("\n, m_amountFine = ").append(m_amountFine);
		buffer.append(", m_fineNbre = ").append(m_fineNbre);
		buffer.append(", m_amountRefund = ").append(m_amountRefund);
		buffer.append(", m_NumberRefund = ").append(m_NumberRefund);
		buffer.append("]");
        return buffer.toString();
    }
    
    public int hashCode()
    {
    	// content-based array hashes to stay consistent with Arrays.equals in equals()
    	return (int)this.getAmountFine() + Arrays.hashCode(this.getAmountPark()) + (int)this.getAmountRefund() + Arrays.hashCode(this.getAmountReload()) +
    			this.getFineNbre() + this.getNumberRefund() + Arrays.hashCode(this.getReloadNbre()) + Arrays.hashCode(this.getTicketNbre()) +
    			(this.getDescription() == null ? 0 : this.getDescription().hashCode());
    }
}
