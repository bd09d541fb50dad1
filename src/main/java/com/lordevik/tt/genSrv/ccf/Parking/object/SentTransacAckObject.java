/*
 * Acknowledgement object that carries a list of transaction batch statuses for one device. Callers
 * fill it with addTransacBatchStatus and read it back through getTransacBatchStatuses.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Class SentTransacAckObject
 */
public class SentTransacAckObject extends PkgExchangedObject
{
	private static final long serialVersionUID = 3690198762949851445L;

	/**
	 * Starts empty and keeps insertion order; duplicate statuses are kept because ArrayList does
	 * not check for them.
	 */
	private Collection<TransacBatchStatusObject> m_transacBatchStatuses = new ArrayList<TransacBatchStatusObject>();	

	// Constructors
    public SentTransacAckObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public Collection<TransacBatchStatusObject> getTransacBatchStatuses()
    {
    	return m_transacBatchStatuses;
    }

    public void addTransacBatchStatus(TransacBatchStatusObject transacBatchStatus)
    {
        m_transacBatchStatuses.add(transacBatchStatus);
    }

	@Override
    public String getDescription()
    {
        StringBuffer str = new StringBuffer();

        str.append("Sent Transac Ack Objet="); //$NON-NLS-1$
        // Relies on ArrayList.toString, which puts each status's multi-line text inside brackets,
        // separated by commas.
        str.append(m_transacBatchStatuses);
        str.append("\n"); //$NON-NLS-1$

        return str.toString();
    }
}
