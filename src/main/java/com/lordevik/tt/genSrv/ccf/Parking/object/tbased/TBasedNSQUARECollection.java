/*
 * Wraps a list of NSQUARECollection values as one parking business object, which is stored through
 * the DBTBasedNSQUARECollection instance that getStorableObject returns. The list is kept by
 * reference, so later changes the caller makes to it show through getNsquareCollections.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.IBusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTBasedNSQUARECollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.NSQUARECollection;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.List;

public class TBasedNSQUARECollection extends PkgObject implements  IBusinessObject
{

    private static final long serialVersionUID = 3536277574990550697L;
    /**
     * Public int codes 1, 2 and 3; this class itself never reads them.
     */
    public static final int   INSERTED  = 1;
    public static final int   DUPLICATED  = 2;
    public static final int   PERMANENT_EXCEPTION  = 3;
    private List<NSQUARECollection> m_NsquareCollections;


    public TBasedNSQUARECollection(List<NSQUARECollection> NsquareCollections)
    {
        m_NsquareCollections=NsquareCollections;
    }

    @Override
    public String getDescription() {
    	return "TBasedNSQUARECollection";
    }

    public DBStorable getStorableObject() {
		   return DBTBasedNSQUARECollection.getInstance();
		}

    public List<NSQUARECollection> getNsquareCollections() {
		return m_NsquareCollections;
	}
}
