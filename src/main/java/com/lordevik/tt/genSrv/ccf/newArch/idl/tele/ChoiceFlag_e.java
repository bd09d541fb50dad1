/*
 * Represents a three-valued enum as shared singleton instances keyed by an int from 0 to 2, with
 * from_int mapping ints back to those instances.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL enum <code>ChoiceFlag_e</code>
 */
public class ChoiceFlag_e
    implements org.omg.CORBA.portable.IDLEntity
{
    private        int __value;
    private static final long serialVersionUID = 1409044692315622528L;
    public static final int _CHOICE_No = 0;
    public static final ChoiceFlag_e CHOICE_No = new ChoiceFlag_e(_CHOICE_No);
    public static final int _CHOICE_Yes = 1;
    public static final ChoiceFlag_e CHOICE_Yes = new ChoiceFlag_e(_CHOICE_Yes);
    public static final int _CHOICE_Opt = 2;
    public static final ChoiceFlag_e CHOICE_Opt = new ChoiceFlag_e(_CHOICE_Opt);

    public int value ()
    {
        return __value;
    }

    /**
     * Returns one of the three constants, so results can be compared by reference; any int outside
     * 0 to 2, such as 3, raises BAD_PARAM.
     */
    public static ChoiceFlag_e from_int (int value)
    {
        switch (value)
        {
            case _CHOICE_No:
                return CHOICE_No;
            case _CHOICE_Yes:
                return CHOICE_Yes;
            case _CHOICE_Opt:
                return CHOICE_Opt;
            default:
                throw new org.omg.CORBA.BAD_PARAM ();
        }
    }

    protected ChoiceFlag_e (int value)
    {
        __value = value;
    }

	/**
	 * After Java deserialization the new copy is swapped for the matching constant, keeping each
	 * value a single instance.
	 */
	public java.lang.Object readResolve() throws java.io.ObjectStreamException
	{
		return from_int(value());
	}
	
	public String toString()
	{
		switch(__value)
		{
			case _CHOICE_No:
				return "CHOICE_No";
			case _CHOICE_Yes:
				return "CHOICE_Yes";
			case _CHOICE_Opt:
				return "CHOICE_Opt";
		}
		throw new org.omg.CORBA.BAD_PARAM();
	}

	public boolean equals(Object o)
	{
		if(this == o)
			return true;
		if(o == null)
			return false;
		if(o instanceof ChoiceFlag_e)
			return (__value == ((ChoiceFlag_e)o).__value);
		return false;
	}

	/**
	 * Every instance hashes to 0, which keeps equal values on equal hash codes, since equals
	 * compares only the int.
	 */
	public int hashCode()
	{
		return 0;
	}

}
