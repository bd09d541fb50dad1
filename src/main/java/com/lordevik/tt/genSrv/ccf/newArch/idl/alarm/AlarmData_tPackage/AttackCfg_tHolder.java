/*
 * CORBA holder wrapping one AttackCfg_t as an out or inout value; reads, writes and the TypeCode
 * all delegate to AttackCfg_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage;

final public class AttackCfg_tHolder implements org.omg.CORBA.portable.Streamable
{
	public AttackCfg_t value;

	public AttackCfg_tHolder ()
	{
		value = null;
	}

	public AttackCfg_tHolder (AttackCfg_t initialValue)
	{
		value = initialValue;
	}

	public void _read( final org.omg.CORBA.portable.InputStream input )
	{
		value = AttackCfg_tHelper.read(input);
	}

	public void _write( final org.omg.CORBA.portable.OutputStream output )
	{
		AttackCfg_tHelper.write(output, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return AttackCfg_tHelper.type();
	}
}
