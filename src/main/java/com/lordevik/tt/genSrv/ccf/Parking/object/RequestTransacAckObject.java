/*
 * Lists, for one device, the ids of the transaction batches being acknowledged, added one at a
 * time through addTransacBatchId.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.Collection;

public class RequestTransacAckObject extends PkgExchangedObject
{
    private static final long serialVersionUID = 3257002146708075058L;
    
    // Liste des blocs de transactions acquittes
    private Collection<Integer> m_transacBatchIds;

    public RequestTransacAckObject(PkgDeviceId deviceId)
    {
        super(deviceId);
        // The ArrayList keeps insertion order and duplicates, so adding 3 twice stores it twice.
        m_transacBatchIds = new ArrayList<Integer>();
    }

    public Collection<Integer> getTransacBatchIds()
    {
        return m_transacBatchIds;
    }
    
    public void addTransacBatchId(int batchId)
    {
        m_transacBatchIds.add(batchId);
    }
    
    public String getDescription()
    {
        StringBuffer str = new StringBuffer();
 
        str.append("Request Transac Ack Objet - batch ids=");
        // Uses the list's own format, so ids 3 and 7 give "batch ids=[3, 7]" followed by a
        // newline.
        str.append(m_transacBatchIds);
        str.append("\n");
        
        return str.toString();
    }
}
