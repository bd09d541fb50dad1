package com.lordevik.tt.genSrv.Services.eTicketBackOffice;

import java.io.Serializable;

/**
 * Generic field of an e-ticket: a key, a type and a value of that type (String, Integer or Calendar) (SOAP bean).
 */
public class GenericField implements Serializable
{
    /**
     * Serialized by field name under this fixed version. Renaming or retyping a field loses its
     * value when older serialized forms are read.
     */
    private static final long serialVersionUID = 1L;

    private String keyValue;
    private GenericTypeEnumeration type;
    /**
     * Held as Object, so nothing here checks that value matches type. Readers must cast according
     * to type.
     */
    private Object value;

    public GenericField()
    {
    }

    public String getKeyValue()
    {
        return keyValue;
    }

    public void setKeyValue(String keyValue)
    {
        this.keyValue = keyValue;
    }

    public GenericTypeEnumeration getType()
    {
        return type;
    }

    public void setType(GenericTypeEnumeration type)
    {
        this.type = type;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }
}
