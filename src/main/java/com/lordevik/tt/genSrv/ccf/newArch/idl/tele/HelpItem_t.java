/*
 * Holds one help entry as a plain data struct: a HelpType_e, an int tied by its name to a text
 * message or file name, and two short ids for the previous and next help entries. The fields are
 * public and are set either by the no-argument constructor, which leaves type null and the numbers
 * at zero, or all at once by the four-argument constructor.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class HelpItem_t implements org.omg.CORBA.portable.IDLEntity
{		public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpType_e type;

		public int textMsgOrFileName;

		public short prevHelpId;

		public short nextHelpId;

	public HelpItem_t ()
	{
		type = null;
		textMsgOrFileName = 0;
		prevHelpId = (short)0;
		nextHelpId = (short)0;
	} // ctor

	public HelpItem_t (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpType_e _type, int _textMsgOrFileName, short _prevHelpId, short _nextHelpId)
	{
		type = _type;
		textMsgOrFileName = _textMsgOrFileName;
		prevHelpId = _prevHelpId;
		nextHelpId = _nextHelpId;
	} // ctor

	public String toString()
	{
		StringBuffer _ret = new StringBuffer("struct HelpItem_t {");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.HelpType_e type=");
		_ret.append(type);
		_ret.append(",");
		_ret.append("\nint textMsgOrFileName=");
		_ret.append(textMsgOrFileName);
		_ret.append(",");
		_ret.append("\nshort prevHelpId=");
		_ret.append(prevHelpId);
		_ret.append(",");
		_ret.append("\nshort nextHelpId=");
		_ret.append(nextHelpId);
		_ret.append("\n}");
		return _ret.toString();
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof HelpItem_t))
			return false;
		HelpItem_t obj = (HelpItem_t)o;
		boolean res;
		// The enum field is compared by reference, so two items match only when they hold the same
		// HelpType_e instance; the shared constants such as HELPTYPE_Text meet this.
		res = (type == obj.type);
		if (!res) return false;
		res = (textMsgOrFileName == obj.textMsgOrFileName);
		if (!res) return false;
		res = (prevHelpId == obj.prevHelpId);
		if (!res) return false;
		res = (nextHelpId == obj.nextHelpId);
		if (!res) return false;
		return true;
	}
	public int hashCode()
	{
	// A constant hash stays consistent with equals for any field values.
	return 0; }

	private static final long serialVersionUID = 8901960947043094062L;

} // struct HelpItem_t
