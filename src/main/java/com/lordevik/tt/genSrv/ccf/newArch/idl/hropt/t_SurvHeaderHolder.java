/*
 * Wraps one t_SurvHeader as a Streamable, handing reading, writing and type lookup to
 * t_SurvHeaderHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

public final class t_SurvHeaderHolder	implements org.omg.CORBA.portable.Streamable{
	 public t_SurvHeader value;

	public t_SurvHeaderHolder()
	{
	    this.value = null;
	}

	public t_SurvHeaderHolder(t_SurvHeader initial)
	{
	    value = initial;
	}

            @Override
            public void _read(org.omg.CORBA.portable.InputStream i)
            {

		this.value = t_SurvHeaderHelper.read(i);
            }

    /**
     * value must be set first, because the helper's write reads its fields.
     */
    @Override
    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
	t_SurvHeaderHelper.write(o,this.value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type()
    {
	return t_SurvHeaderHelper.type();
    }

}
