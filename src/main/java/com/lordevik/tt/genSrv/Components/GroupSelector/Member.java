package com.lordevik.tt.genSrv.Components.GroupSelector;

/**
 * Node of the tree of a {@link GroupSelector}: a group, a label group or an item, known by its
 * name, shown by its translated label, and carrying the caller's object and the query that
 * lists its children.
 */
public abstract class Member {

	/** Name of the member, as read from the database. */
	protected String m_strName;

	/** Label shown in the tree. */
	protected String m_strLabel;

	/** Object of the selector's user. */
	protected Object m_userObject;

	protected boolean m_flgIsGroup = false;

	protected boolean m_flgIsLblGroup = false;

	private String m_strQuery;

	/**
	 * The label starts as the name, so a member whose label is never changed shows its raw name.
	 */
	protected Member(String strName) {
		m_strName = strName;
		m_strLabel = strName;
	}

	public String getName() {
		return m_strName;
	}

	public Object getUserObject() {
		return m_userObject;
	}

	public void setUserObject(Object userObject) {
		m_userObject = userObject;
	}

	public boolean isGroup() {
		return m_flgIsGroup;
	}

	public boolean isLblGroup() {
		return m_flgIsLblGroup;
	}

	public String getQuery() {
		return m_strQuery;
	}

	public void setQuery(String strQuery) {
		m_strQuery = strQuery;
	}

	/**
	 * The string form is the label, not the name, so anything that displays the member through
	 * toString shows the label.
	 */
	@Override
	public String toString() {
		return m_strLabel;
	}
}
