/*
 * Carries a single boolean flag, blockMCB, as a CORBA struct. equals compares only that flag, and
 * hashCode returns a fixed 0, which stays consistent with equals.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class MCB_t implements org.omg.CORBA.portable.IDLEntity
{		public boolean blockMCB;

	public MCB_t ()
	{
		blockMCB = false;
	} // ctor

	public MCB_t (boolean _blockMCB)
	{
		blockMCB = _blockMCB;
	} // ctor

	public String toString()
	{
		StringBuffer _ret = new StringBuffer("struct MCB_t {");
		_ret.append("\nboolean blockMCB=");
		_ret.append(blockMCB);
		_ret.append("\n}");
		return _ret.toString();
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof MCB_t))
			return false;
		MCB_t obj = (MCB_t)o;
		boolean res;
		res = (blockMCB == obj.blockMCB);
		if (!res) return false;
		return true;
	}
	public int hashCode()
	{
	return 0; }

	private static final long serialVersionUID = -1488813780760551681L;

} // struct MCB_t
