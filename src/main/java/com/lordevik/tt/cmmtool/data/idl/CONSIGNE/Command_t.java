/*
 * Represents a tagged union over Command_e, where one discriminator chooses which of five payload
 * fields is meaningful. Each branch has a getter that refuses to read before any setter has run,
 * or when the current discriminator belongs to another branch. Its setters either pick a default
 * discriminator or, for shared branches, accept an explicit one after checking it. Two kinds share
 * each of the file, spe_file and dummy branches, while exe_local and param each belong to a single
 * kind.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public final class Command_t
	implements org.omg.CORBA.portable.IDLEntity
{
	private File_t ___file;
	private SpeFile_t ___spe_file;
	private byte ___dummy;
	private ExeLocal_t ___exe_local;
	private String ___param;

	private Command_e __discriminator;
	/**
	 * Stays true until a setter runs, so a freshly built instance fails every getter with
	 * BAD_OPERATION.
	 */
	private boolean __uninitialized = true;

	public Command_e discriminator ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return __discriminator;
	}

	public File_t file ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		// For example, after spe_file(x), calling file() throws because GET_SPE_FILE is neither
		// GET_FILE nor PUT_FILE.
		verifyfile (__discriminator);
		return ___file;
	}

	public void file (File_t value)
	{
		// The one-argument setter always tags the value as GET_FILE; use the two-argument form for
		// PUT_FILE.
		__discriminator = Command_e.GET_FILE;
		___file = value;
		__uninitialized = false;
	}

	public void file (Command_e discriminator, File_t value)
	{
		// The check runs before any assignment, so a rejected discriminator leaves the union's
		// earlier state unchanged.
		verifyfile (discriminator);
		__discriminator = discriminator;
		___file = value;
		__uninitialized = false;
	}

	private void verifyfile (Command_e discriminator)
	{
		if (!(discriminator  == Command_e.GET_FILE || discriminator  == Command_e.PUT_FILE))
			throw new org.omg.CORBA.BAD_OPERATION ();
	}

	public SpeFile_t spe_file ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		verifyspe_file (__discriminator);
		return ___spe_file;
	}

	public void spe_file (SpeFile_t value)
	{
		__discriminator = Command_e.GET_SPE_FILE;
		___spe_file = value;
		__uninitialized = false;
	}

	public void spe_file (Command_e discriminator, SpeFile_t value)
	{
		verifyspe_file (discriminator);
		__discriminator = discriminator;
		___spe_file = value;
		__uninitialized = false;
	}

	private void verifyspe_file (Command_e discriminator)
	{
		if (!(discriminator  == Command_e.GET_SPE_FILE || discriminator  == Command_e.PUT_SPE_FILE))
			throw new org.omg.CORBA.BAD_OPERATION ();
	}

	public byte dummy ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		verifydummy (__discriminator);
		return ___dummy;
	}

	public void dummy (byte value)
	{
		// Defaults to SET_DATE_TIME; GET_DATE_TIME needs the two-argument form.
		__discriminator = Command_e.SET_DATE_TIME;
		___dummy = value;
		__uninitialized = false;
	}

	public void dummy (Command_e discriminator, byte value)
	{
		verifydummy (discriminator);
		__discriminator = discriminator;
		___dummy = value;
		__uninitialized = false;
	}

	private void verifydummy (Command_e discriminator)
	{
		if (!(discriminator  == Command_e.SET_DATE_TIME || discriminator  == Command_e.GET_DATE_TIME))
			throw new org.omg.CORBA.BAD_OPERATION ();
	}

	public ExeLocal_t exe_local ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		verifyexe_local (__discriminator);
		return ___exe_local;
	}

	public void exe_local (ExeLocal_t value)
	{
		__discriminator = Command_e.EXEC_LOCAL;
		___exe_local = value;
		__uninitialized = false;
	}

	private void verifyexe_local (Command_e discriminator)
	{
		if (!(discriminator  == Command_e.EXEC_LOCAL))
			throw new org.omg.CORBA.BAD_OPERATION ();
	}

	public String param ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		verifyparam (__discriminator);
		return ___param;
	}

	public void param (String value)
	{
		__discriminator = Command_e.EXEC_SERVER;
		___param = value;
		__uninitialized = false;
	}

	private void verifyparam (Command_e discriminator)
	{
		if (!(discriminator  == Command_e.EXEC_SERVER))
			throw new org.omg.CORBA.BAD_OPERATION ();
	}
}
