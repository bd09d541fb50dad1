/*
 * Type-safe enumeration of three value kinds, String, Date and Integer, whose instances register
 * themselves by value in a shared table. fromValue and fromString look constants up in that table,
 * and readResolve returns the registered constant after deserialization, so identity-based equals
 * still holds. The static factories and TypeDesc let Apache Axis map the class to its XML
 * enumeration type.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

public class GenericTypeEnumeration implements Serializable {
    private static final long serialVersionUID = -7893820737496628432L;
    private String _value_;
    /**
     * Declared before the constants so that it exists when their constructors run; moving it below
     * them would make each put fail with NullPointerException.
     */
    private static HashMap _table_ = new HashMap();

    // Constructor
    protected GenericTypeEnumeration(String value) {
        _value_ = value;
        // A later instance with the same value replaces the earlier one in the table.
        _table_.put(_value_,this);
    }

    public static final String _String = "String";
    public static final String _Date = "Date";
    public static final String _Integer = "Integer";
    public static final GenericTypeEnumeration String = new GenericTypeEnumeration(_String);
    public static final GenericTypeEnumeration Date = new GenericTypeEnumeration(_Date);
    public static final GenericTypeEnumeration Integer = new GenericTypeEnumeration(_Integer);
    public String getValue() { return _value_;}
    public static GenericTypeEnumeration fromValue(String value)
          throws IllegalArgumentException {
        GenericTypeEnumeration enumeration = (GenericTypeEnumeration)
            _table_.get(value);
        // Any value that was not registered, for example "Float", raises IllegalArgumentException
        // without a message.
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static GenericTypeEnumeration fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity comparison is enough because readResolve maps each deserialized copy back to its
     * registered constant.
     */
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Deserializing a value that is no longer registered fails here with IllegalArgumentException.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
    public static Serializer getSerializer(
           String mechType,
           Class _javaType,  
           QName _xmlType) {
        return 
          new EnumSerializer(
            _javaType, _xmlType);
        }
    public static Deserializer getDeserializer(
           String mechType,
           Class _javaType,  
           QName _xmlType) {
        return 
          new EnumDeserializer(
            _javaType, _xmlType);
        }
    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(GenericTypeEnumeration.class);

    static {
        typeDesc.setXmlType(new QName("http://eTicket.eTicketBackOffice.selriria.com", "GenericTypeEnumeration"));
    }
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
