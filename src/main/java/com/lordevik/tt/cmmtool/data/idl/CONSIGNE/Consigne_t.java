/*
 * Gathers a header, options, a circuit of machine ids and a list of machines into one record with
 * public fields; both constructors store each field as given, nulls included.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Structure Maîtresse d'une consigne.
 *
 */
public final class Consigne_t
	implements org.omg.CORBA.portable.IDLEntity
{
	public Header_t header = null;
	public Option_t options = null;
	public String[] circuit = null;
	public Machine_t[] machines = null;

	public Consigne_t ()
	{
	}

	public Consigne_t (
		Header_t _header,
		Option_t _options,
		String[] _circuit,
		Machine_t[] _machines)
	{
		header = _header;
		options = _options;
		circuit = _circuit;
		machines = _machines;
	}
}
