package com.lordevik.tt.genSrv.Services.TreeManager;

/**
 * This class represents an empty member, without data, used to group elements
 */
public class VoidMember extends AbstractMember implements IGroup
{

	/**
	 * The id also serves as the label.
	 */
	public VoidMember(String id)
	{
		super();
		m_id = id;
	}

	public String getLabel()
	{
		return m_id;
	}

	public void setLabel(String label)
	{
		// Setting the label replaces the id.
		m_id = label;
	}

}
