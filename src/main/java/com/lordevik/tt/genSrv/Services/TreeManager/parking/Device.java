/*
 * Abstract base for park devices: leaf members that sort by code and display as code-label. It
 * builds a DeviceTreeNode and passes configuration cancellation and ordering checks to a
 * StatusManager. Building the device id is left to subclasses.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbCollection;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.StatusManager;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.IItem;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.io.Serializable;
import java.util.Date;

public abstract class Device extends DefaultParkMember implements IItem, IDbMember, Serializable
{
	protected boolean   	m_tBased = false;
	static final long serialVersionUID = -4910410932105205254L;

	/**
	 * Selects this element's own id from the relations table; tree_desc is not used.
	 */
	@Override
	public DbCollection getDbCollection(String tree_desc)
	{
		return new DbCollection("SELECT " + ParkRepository.PkfTMElementsRelations.ELEMENT_ID   + " FROM PKF_TM_ELEMENTS_RELATIONS" +
				                   " WHERE " + ParkRepository.PkfTMElementsRelations.ELEMENT_ID + " = " + getId() );
	}
	/**
	 * Any two devices, even of different subclasses, compare by code; other members use the class
	 * ranking.
	 */
	@Override
	public int compareTo(Object o)
	{
		if(!(o instanceof Device))
			return compareToOtherMember(o);
		return compareCodeTo(o);
	}
	
	/**
	 * Code A1 and label Gate give "A1-Gate".
	 */
	@Override
    public String getUserFormattedDesc()
    {
      return getCode() + "-" + getLabel();
    }
    abstract public PkgDeviceId getPkgDeviceId(AttributeManagerConnection  attMgr, ParkFinder parkFinder) throws Exception;
    abstract public PkgDeviceId getPkgDeviceId(String codePark)throws Exception;
	@Override
	public DefaultTreeNode getNodeForMember()
	{
		return new DeviceTreeNode(this);
	}
	
	@Override
	public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx,
			IExternalReference memberRef, HostContext hc) throws Exception
	{
		return;
	}

	@Override
	public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception
	{
	}

   /**
    * The manager receives this device together with the subset id and both dates.
    */
   public boolean cancelCrushedConfigs(StatusManager manager, Integer configSubSetId, Date applicationDate, Date downloadDate) throws Exception
   {
      return manager.cancelCrushedConfigs(this, configSubSetId, applicationDate, downloadDate);
   }

   /**
    * Always reports that nothing was cancelled.
    */
   public boolean cancelWAConfig(StatusManager manager, ConfigStatus updatedCfgStatus) throws Exception
   {
      return false;
   }

   /**
    * The answer depends only on the two statuses; this device is not passed on.
    */
   public boolean areConfigsAppliedInTurn(StatusManager manager, ConfigStatus status1, ConfigStatus status2) throws Exception
   {
      return manager.areFribConfigsAppliedInTurn(status1, status2);
   }

	/**
	 * Returns the flag, false unless a subclass sets it; the host context is not consulted.
	 */
	public boolean isTBased(HostContext hc)
	{
		return (m_tBased);
	}

    public boolean isExternalVirtualDevice()
    {
        return false;
    }
}
