/*
 * Pairs a key with a typed value for the generic part of an eTicket;
 * ETicketSOAPObject.getGenericField finds fields by matching getKey.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT;

import java.io.Serializable;

/**
 * A generic field of an eTicket: key, type (string, date or integer) and value.
 */
public class FieldSOAPObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_key;

    private GenericTypeSOAPEnumeration m_type;

    /**
     * Any object is accepted; nothing here checks it against m_type.
     */
    private Object m_value;

    public String getKey()
    {
        return m_key;
    }

    public void setKey(String key)
    {
        m_key = key;
    }

    public GenericTypeSOAPEnumeration getType()
    {
        return m_type;
    }

    public void setType(GenericTypeSOAPEnumeration type)
    {
        m_type = type;
    }

    public Object getValue()
    {
        return m_value;
    }

    public void setValue(Object value)
    {
        m_value = value;
    }

    @Override
    public String toString()
    {
        // Key "zone" with value 3 prints as zone=3; the type is not shown.
        return m_key + "=" + m_value;
    }
}
