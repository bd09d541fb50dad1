/*
 * Data carrier with three public fields: an int date, a short code_event and an int code_agent.
 * All are 0 by default, and the constructor sets them as given.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class Evenement_t implements org.omg.CORBA.portable.IDLEntity
{        
    public int date = 0;
    public short code_event = 0;
    public int code_agent = 0;

    public Evenement_t ()
    {
    }

    public Evenement_t (
    	  int _date,
    	  short _code_event,
    	  int _code_agent
    )
    {
        date = _date;
        code_event = _code_event;
        code_agent = _code_agent;
    }

}
