/*
 * Carries a batch of HopperOperation records as one business object, and getStorableObject names
 * the DBHopperOperationList instance that stores the batch.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.IBusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBHopperOperationList;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.HopperOperation;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.List;

/**
 * Hopper operations of devices, stored together by the financial server.
 */
public class HopperOperationsList extends PkgObject implements IBusinessObject
{
    private static final long serialVersionUID = 1L;

    private final List<HopperOperation> m_list;

    public HopperOperationsList(List<HopperOperation> list)
    {
        // Holds the caller's list itself, so getHopperOperations returns that same list and later
        // changes by the caller show through it; a null list is kept as null.
        m_list = list;
    }

    public List<HopperOperation> getHopperOperations()
    {
        return m_list;
    }

    public DBStorable getStorableObject()
    {
        return DBHopperOperationList.getInstance();
    }

    @Override
    public String getDescription()
    {
        return "HopperOperationsList";
    }
}
