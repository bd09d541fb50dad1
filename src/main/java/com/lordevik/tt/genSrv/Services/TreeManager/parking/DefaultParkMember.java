/*
 * Base for park tree members, holding code, label, id and a drag flag and supplying their shared
 * ordering, display and copy rules. Subclasses compare members of the same kind by label or code,
 * while different kinds fall back to a fixed class ranking. Subclasses implement placement,
 * migration and attribute hooks and may supply a specialised tree node.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.AbstractMember;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DefaultParkMember extends AbstractMember implements IParkMember, DeviceRetrievable, Cloneable, Comparable
{
	private static final long serialVersionUID = 4170713428892804492L;
	/**
	 * Ranking used when comparing different member kinds; a class not listed gets index -1 and
	 * sorts before Root.
	 */
	private static final List<Class> MEMBER_ORDER = new ArrayList<Class>(Arrays.asList(new Class[]
	                                                                    {Root.class,
	                                                                     Park.class,
	                                                                     Zone.class, 
	                                                                     Circuit.class,
	                                                                     F7Device.class,
	                                                                     F6Device.class,
	                                                                     F5Device.class,
	                                                                     NSquareDevice.class,
	                                                                     EVIStation.class,
	                                                                     EVITerminal.class,
	                                                                     WhooshDevice.class,
	                                                                     OtherExternalDevice.class})); 
	private String m_descr;
	private String m_code;
	private boolean m_isDragable=true;
	public String getLabel()
	{
		return m_descr;
	}

	/**
	 * Takes the class name after its last dot, so a Circuit instance yields "Circuit".
	 */
	public String getIconName()
	{
		String name = getClass().getName();
		int lastDot = name.lastIndexOf(".");
		return name.substring(lastDot+1);
	}

	public void setId(String id)
	{
		super.m_id = id;
	}

	public String getId()
	{
		return super.getId();
	}
	/**
	 * Parses the id as an int; a null or non-numeric id throws NumberFormatException.
	 */
	public Integer getUniqueDeviceId()
	{
		return  Integer.parseInt(super.m_id);		
	}
	public void setLabel(String descr)
	{
		m_descr = descr;
	}

	/**
	 * A null code reads as the empty string, which the creation checks treat as missing.
	 */
	public String getCode()
	{
		String code = m_code;
		if(code == null)
			code = "";
		return code;
	}

	public void setCode(String code)
	{
		m_code = code;
	}
	public boolean isDragable()
	{
		return m_isDragable;
	}
	/**
	 * A Circuit with code C1, label North and id 42 prints "Circuit: C1-North (42)".
	 */
	public String toString()
	{
		return getIconName()+": "+getCode()+"-"+getLabel()+" ("+getId()+")";
	}
	/**
	 * Returns the difference of ranks, e.g. Park (1) against Circuit (3) gives -2, so Park sorts
	 * first; a non-member argument throws ClassCastException.
	 */
	protected int compareToOtherMember(Object o)
	{
		if(!(o instanceof DefaultParkMember))
			throw new ClassCastException("try to compare with a non Member object");
		int thisOrder=MEMBER_ORDER.indexOf(this.getClass());
		int objOrder=MEMBER_ORDER.indexOf(o.getClass());
		return thisOrder-objOrder;
	}
	/**
	 * Both labels must be non-null, and the argument must be a DefaultParkMember or the cast
	 * fails.
	 */
	protected int compareLabelTo(Object o)
	{
		return getLabel().compareTo(((DefaultParkMember)o).getLabel());
	}
	protected int compareCodeTo(Object o)
	{
		return getCode().compareTo(((DefaultParkMember)o).getCode());
	}
	/**
	 * Default loader finds nothing and returns null.
	 */
	public DefaultParkMember loadMember(HostContext hc, IExternalReference ref, String treeDesc) throws ClassCastException,Exception
	{
	    return null;
	}
	
	abstract public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception;

	abstract public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception;

	abstract public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception;

	abstract public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception;
	abstract public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception;

    public DefaultTreeNode getNodeForMember()
    {
        return new DefaultTreeNode(this);
    }
    /**
     * Copies code, label, id and drag flag from the given member, overwriting this one's identity.
     */
    public void copy(DefaultParkMember member)
    {
    	this.m_code = member.m_code;
    	this.m_descr = member.m_descr;
    	this.m_id=member.m_id;
    	this.m_isDragable = member.m_isDragable;
    }
    public Object clone()throws CloneNotSupportedException
    {
    	return super.clone();
    }
	/**
	 * Accepts any reference unless a subclass narrows this.
	 */
	public boolean isCompatibleExternalRef(IExternalReference ref)
	{
		return true;
	}
}
