/*
 * Bundles a list of Sale records as one business object, stored by the DBNSQUARESales instance
 * that getStorableObject returns.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.IBusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBNSQUARESales;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.List;

/**
 * Sales received from NSQUARE, stored together by the financial server.
 */
public class NSQUARESales extends PkgObject implements IBusinessObject
{
    private static final long serialVersionUID = 1L;

    private final List<Sale> m_list;

    public NSQUARESales(List<Sale> list)
    {
        // Stored without copying: getSale hands back the same list, and an empty list is kept as
        // is.
        m_list = list;
    }

    public List<Sale> getSale()
    {
        return m_list;
    }

    public DBStorable getStorableObject()
    {
        return DBNSQUARESales.getInstance();
    }

    @Override
    public String getDescription()
    {
        // Fixed text, the same as the simple class name.
        return "NSQUARESales";
    }
}
