/*
 * Plain serializable record of one transaction batch: its id and two counts, effective and
 * redundant transactions, all starting at 0. SentTransacAckObject gathers these in its list, and
 * equality compares the values of all three fields.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import java.io.Serializable;

/**
 * Class TransacBatchStatusObject
 *
 */
 public class TransacBatchStatusObject implements Serializable
{
	private static final long serialVersionUID = 3690198762949851445L;

	// Attributes (private)
    private int m_transacBatchId = 0;
    private int m_effectiveTransacNb = 0;
    private int m_redundantTransacNb = 0;

	// Constructors
    public TransacBatchStatusObject()
    {
    }

    public int getEffectiveTransacNb()
    {
        return m_effectiveTransacNb;
    }

    public void setEffectiveTransacNb(int transacNb)
    {
        m_effectiveTransacNb = transacNb;
    }

    public int getRedundantTransacNb()
    {
        return m_redundantTransacNb;
    }

    public void setRedundantTransacNb(int transacNb)
    {
        m_redundantTransacNb = transacNb;
    }

    public int getTransacBatchId()
    {
        return m_transacBatchId;
    }

    public void setTransacBatchId(int batchId)
    {
        m_transacBatchId = batchId;
    }

    @Override
    public int hashCode()
    {
    	// A constant hash stays consistent with equals for any field values, since equal objects
    	// always share it; hashed collections then put every instance in one bucket.
    	return 0;
    }

    @Override
	public boolean equals(Object obj)
    {
    	boolean res = false;
    	// instanceof also rejects null, so equals(null) returns false; otherwise all three fields
    	// must match.
    	if (obj instanceof TransacBatchStatusObject) {
    		TransacBatchStatusObject transacBatchStatus = (TransacBatchStatusObject)obj;
    		if ((m_transacBatchId == transacBatchStatus.getTransacBatchId()) &&
    			(m_effectiveTransacNb == transacBatchStatus.getEffectiveTransacNb()) &&
    			(m_redundantTransacNb == transacBatchStatus.getRedundantTransacNb()))
    			res = true;
    	}
    	return res;
    }

    @Override
	public String toString()
    {
    	StringBuffer str = new StringBuffer();

        // Each value goes on its own line; for example, id 3 with 10 effective and 2 redundant
        // gives three lines ending in =3, =10 and =2.
        str.append("TransacBatchStatus Objet - batch id="); //$NON-NLS-1$
        str.append(m_transacBatchId);
        str.append("\n"); //$NON-NLS-1$
        str.append("Effective transaction Nb="+m_effectiveTransacNb); //$NON-NLS-1$
        str.append("\n"); //$NON-NLS-1$
        str.append("Redundant transaction Nb="+m_redundantTransacNb); //$NON-NLS-1$
        str.append("\n"); //$NON-NLS-1$

        return str.toString();
    }
}
