/*
 * Carries a single transaction batch id for one device, which stays 0 until setTransacBatchId is
 * called.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Class TransacBatchIdObject
 *
 */
 public class TransacBatchIdObject extends PkgExchangedObject
{
	private static final long serialVersionUID = 3833183623074559541L;

	// Attributes (private)
    private int m_transacBatchId = 0;

	// Constructors
    public TransacBatchIdObject(PkgDeviceId deviceId)
    {
        super(deviceId);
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
    public String getDescription()
    {
        StringBuffer str = new StringBuffer();

        // With id 7 the description reads "Sent Transac Ack Objet - batch id=7", followed by a
        // newline.
        str.append("Sent Transac Ack Objet - batch id="); //$NON-NLS-1$
        str.append(m_transacBatchId);
        str.append("\n"); //$NON-NLS-1$

        return str.toString();
    }
}
