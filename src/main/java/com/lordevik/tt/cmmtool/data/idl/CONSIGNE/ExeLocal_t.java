/*
 * Pairs an integer command id with a string parameter; by default cmd_id is 0 and param null.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Executer une commande terminal
 *
 */
public final class ExeLocal_t
	implements org.omg.CORBA.portable.IDLEntity
{
	public int cmd_id = 0;
	public String param = null;

	public ExeLocal_t ()
	{
	}

	public ExeLocal_t (
		int _cmd_id,
		String _param)
	{
		cmd_id = _cmd_id;
		param = _param;
	}
}
