/*
 * Wraps a list of EVIChargeEndSale records as one business object, so a whole batch is passed on
 * and stored in one go through the storer that getStorableObject returns.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.IBusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.EVIChargeEndDBSaleList;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.EVIChargeEndSale;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.List;

/**
 * Sales of electric vehicle charge ends, stored together by the financial server.
 */
public class EVIChargeEndSaleList extends PkgObject implements IBusinessObject
{
    private static final long serialVersionUID = 1L;

    private final List<EVIChargeEndSale> m_list;

    public EVIChargeEndSaleList(List<EVIChargeEndSale> list)
    {
        // The list is kept as given, not copied, and getSale returns this same list, so changes
        // made through either side show in both.
        m_list = list;
    }

    public List<EVIChargeEndSale> getSale()
    {
        return m_list;
    }

    public DBStorable getStorableObject()
    {
        return EVIChargeEndDBSaleList.getInstance();
    }

    @Override
    public String getDescription()
    {
        return "EVIChargeEndSaleList";
    }
}
