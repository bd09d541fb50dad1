/*
 * Pairs a raw value with the SingleValueType that supplies its value id and the class used to
 * format it; OnTheFlyConfig keeps a list of these. Nothing here checks that the value fits the
 * type, and Java serialization needs both fields to be serializable.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.io.Serializable;

public class OnTheFlySingleValue implements Serializable
{
    private static final long serialVersionUID = 642137355996857114L;
    
    private Object m_value;
    private SingleValueType m_type;
    
    public OnTheFlySingleValue() {};
    
    public void setType(SingleValueType type) 
    {
        m_type = type;
    }
    
    public void setValue(Object value)
    {
        m_value = value;
    }

    public SingleValueType getType() 
    {
        return m_type;
    }

    public Object getValue()
    {
        return m_value;
    }

    public String toString()
    {
        return "Type="+m_type+" Value="+m_value;
    }
}
