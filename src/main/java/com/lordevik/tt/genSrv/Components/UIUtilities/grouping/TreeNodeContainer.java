package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import java.util.ArrayList;
import java.util.Date;

/**
 * A list of tree nodes carrying a description, a group type, auxiliary data and a date range.
 * Equality and hashing come from ArrayList, so these fields take no part in them.
 */
public class TreeNodeContainer extends ArrayList<GroupTreeNode>
{
	//-- Class attributes.
	private static final long serialVersionUID = 1L;
	
	//-- Attributes.
	private String m_description = null;
	/**
	 * -1 and -99 are the values kept when the constructors that set auxiliary data and group type
	 * are not used.
	 */
	private int m_auxInfo = -1;
	private int m_groupType = -99;
	private Date m_minDate = null;
	private Date m_maxDate = null;
	
	/**
	 * Empty constructor.
	 */
	public TreeNodeContainer()
	{
		// Only this constructor guarantees a non-null description; the others store whatever they
		// are given, null included.
		m_description = "";
	}
	
	/**
	 * Creates a TreeNodeContainer with the given String description.
	 */
	public TreeNodeContainer(String desc)
	{
		m_description = desc;
	}
	
	/**
	 * Creates a TreeNodeContainer with the given String description and int group type.
	 */
	public TreeNodeContainer(String desc, int type)
	{
		// Chaining sets the description first, so a type or info passed here is never overwritten.
		this(desc);
		m_groupType = type;
	}
	
	/**
	 * Creates a TreeNodeContainer with the given String description, int group type and int auxiliary data.
	 */
	public TreeNodeContainer(String desc, int type, int info)
	{
		this(desc, type);
		m_auxInfo = info;
	}
	
	/**
	 * Creates a TreeNodeContainer with the same dates as the given TreeNodeContainer.
	 */
	public TreeNodeContainer(TreeNodeContainer container, String desc, int type)
	{
		// Copies only the date references from the other container, not its nodes or auxiliary
		// data; the Date objects end up shared between both.
		this(desc, type);
		m_minDate = container.getMinDate();
		m_maxDate = container.getMaxDate();
	}
	
	/**
	 * Creates a TreeNodeContainer with the same dates as the given TreeNodeContainer.
	 */
	public TreeNodeContainer(TreeNodeContainer container, String desc, int type, int info)
	{
		// Same as the constructor above, but also takes auxiliary data instead of keeping -1.
		this(desc, type, info);
		m_minDate = container.getMinDate();
		m_maxDate = container.getMaxDate();
	}
	
	//-- Methods setter/getter.
	/** String description */
	public String getDescription() {
		return m_description;
	}
	
	/** Sets the String description */	
	public void setDescription(String desc) {
		this.m_description = desc;
	}
	
	/** int auxiliary data */
	public int getAuxInfo() {
		return m_auxInfo;
	}
	
	/** Sets the auxiliary data */
	public void setAuxInfo(int info) {
		m_auxInfo = info;
	}
	
	/** Int group type */	
	public int getGroupType() {
		return m_groupType;
	}
	
	/** Sets the group type */
	public void setGroupType(int type) {
		m_groupType = type;
	}
	
	/** Maximum date */	
	public Date getMaxDate() {
		return m_maxDate;
	}

	/** Sets the maximum date */
	public void setMaxDate(Date maxDate) {
		m_maxDate = maxDate;
	}
	
	/** Minimum date */
	public Date getMinDate() {
		return m_minDate;
	}
	
	/** Sets the minimum date */
	public void setMinDate(Date minDate) {
		m_minDate = minDate;
	}
}
