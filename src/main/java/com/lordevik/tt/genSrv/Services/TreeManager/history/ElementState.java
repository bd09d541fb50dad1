package com.lordevik.tt.genSrv.Services.TreeManager.history;

/**
 * Holds one tree element's current code, description and deleted flag next to the values recorded
 * in history (the histo* fields), with its parent and top parent ids, so the two can be compared.
 */
public class ElementState
{

	private String m_elementId;
	private String m_parentId;
	private String m_topParentId;

	private String m_elementCode;
	private String m_elementDesc;
	private boolean m_deleted;

	/**
	 * The histo* fields mirror m_elementCode, m_elementDesc and m_deleted as stored in history.
	 */
	private String m_histoCode;
	private String m_histoDesc;
	private boolean m_histoDeleted;

	/**
	 * @return the elementCode
	 */
	public String getElementCode()
	{
		return m_elementCode;
	}

	/**
	 * @param elementCode the elementCode to set
	 */
	public void setElementCode(String elementCode)
	{
		this.m_elementCode = elementCode;
	}

	/**
	 * @return the elementDesc
	 */
	public String getElementDesc()
	{
		return m_elementDesc;
	}

	/**
	 * @param elementDesc the elementDesc to set
	 */
	public void setElementDesc(String elementDesc)
	{
		this.m_elementDesc = elementDesc;
	}

	/**
	 * @return the elementId
	 */
	public String getElementId()
	{
		return m_elementId;
	}

	/**
	 * @param elementId the elementId to set
	 */
	public void setElementId(String elementId)
	{
		this.m_elementId = elementId;
	}

	/**
	 * @return the parentId
	 */
	public String getParentId()
	{
		return m_parentId;
	}

	/**
	 * @param parentId the parentId to set
	 */
	public void setParentId(String parentId)
	{
		this.m_parentId = parentId;
	}

	/**
	 * @return this element is deleted
	 */
	public boolean isDeleted()
	{
		return m_deleted;
	}

	/**
	 * @param deleted true if element is deleted
	 */
	public void setDeleted(boolean deleted)
	{
		this.m_deleted = deleted;
	}

	/**
	 * @return the histoCode
	 */
	public String getHistoCode()
	{
		return m_histoCode;
	}

	/**
	 * @param histoCode the histoCode to set
	 */
	public void setHistoCode(String histoCode)
	{
		this.m_histoCode = histoCode;
	}

	/**
	 * @return the element is deleted in history
	 */
	public boolean isHistoDeleted()
	{
		return m_histoDeleted;
	}

	/**
	 * @param histoDeleted true if the element is deleted in history
	 */
	public void setHistoDeleted(boolean histoDeleted)
	{
		this.m_histoDeleted = histoDeleted;
	}

	/**
	 * @return the histoDesc
	 */
	public String getHistoDesc()
	{
		return m_histoDesc;
	}

	/**
	 * @param histoDesc the histoDesc to set
	 */
	public void setHistoDesc(String histoDesc)
	{
		this.m_histoDesc = histoDesc;
	}

	/**
	 * @return the topParentId
	 */
	public String getTopParentId()
	{
		return m_topParentId;
	}

	/**
	 * @param topParentId the topParentId to set
	 */
	public void setTopParentId(String topParentId)
	{
		this.m_topParentId = topParentId;
	}


}
