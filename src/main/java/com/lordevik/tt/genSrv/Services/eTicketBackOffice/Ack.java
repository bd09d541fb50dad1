/*
 * Holds one acknowledgment from the eTicket web service: a status code paired with the eTicket it
 * refers to, either of which may be null. Getters and setters make it a bean, and equals and
 * hashCode compare both fields while instance flags stop re-entrant calls on the same object. A
 * static Axis TypeDesc, filled once in the static block, maps the two fields to XML elements. The
 * serializer and deserializer factories pass that one descriptor to the Axis bean serializer and
 * deserializer.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

/**
 * Ack.java
 * 
 */
public class Ack implements Serializable
{
    private static final long serialVersionUID = -8204415079440950496L;

    /** Acknowledgment status code */
    private AckEnumeration ack;

    /** The eTicket that this Ack is acknowledging */
    private ETicket eticket;

    /**
     * Leaves both fields null; bean-style deserialization creates the object this way and then
     * calls the setters.
     */
    public Ack()
    {
    }

    public Ack(AckEnumeration ack, ETicket eticket)
    {
        this.ack = ack;
        this.eticket = eticket;
    }

    /**
     * Gets the ack value for this Ack.
     * 
     * @return ack   Acknowledgment status code
     */
    public AckEnumeration getAck()
    {
        return ack;
    }

    /**
     * Sets the ack value for this Ack.
     * 
     * @param ack   Acknowledgment status code
     */
    public void setAck(AckEnumeration ack)
    {
        this.ack = ack;
    }

    /**
     * Gets the eticket value for this Ack.
     * 
     * @return eticket   The eTicket that this Ack is acknowledging
     */
    public ETicket getEticket()
    {
        return eticket;
    }

    /**
     * Sets the eticket value for this Ack.
     * 
     * @param eticket   The eTicket that this Ack is acknowledging
     */
    public void setEticket(ETicket eticket)
    {
        this.eticket = eticket;
    }

    /**
     * Holds the object being compared while equals runs, so a nested call on this instance can
     * detect re-entry.
     */
    private Object __equalsCalc = null;

    @Override
    public synchronized boolean equals(Object obj)
    {
        if (!(obj instanceof Ack))
            return false;
        Ack other = (Ack) obj;
        if (this == obj)
            return true;
        // A comparison is already running on this instance, so it answers by identity instead of
        // recursing again.
        if ((__equalsCalc != null))
        {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches when both sides are null or this side's equals accepts the other; for
        // example, two null acks with equal etickets give true.
        _equals = ((this.ack == null && other.getAck() == null) || 
        (this.ack != null &&  this.ack.equals(other.getAck())))
        && 
        ((this.eticket == null && other.getEticket() == null) || 
        (this.eticket != null && this.eticket.equals(other.getEticket())));
        // Cleared so that a later, separate call compares the fields again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;

    @Override
    public synchronized int hashCode()
    {
        if (__hashCodeCalc)
        {
            // A nested call made while the hash is being computed contributes 0 instead of
            // recursing.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field, so an Ack with both fields null
        // hashes to 1.
        int _hashCode = 1;
        if (getAck() != null)
        {
            _hashCode += getAck().hashCode();
        }
        if (getEticket() != null)
        {
            _hashCode += getEticket().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    private static TypeDesc typeDesc = new TypeDesc(Ack.class, true);

    static
    {
        // Declares the XML type and two nillable elements whose field names, ack and eticket,
        // match the bean properties.
        typeDesc.setXmlType(new QName("http://eTicket.eTicketBackOffice.vendor.example", "Ack"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("ack");
        elemField.setXmlName(new QName("http://eTicket.eTicketBackOffice.vendor.example", "ack"));
        elemField.setXmlType(new QName("http://eTicket.eTicketBackOffice.vendor.example", "AckEnumeration"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("eticket");
        elemField.setXmlName(new QName("http://eTicket.eTicketBackOffice.vendor.example", "eticket"));
        elemField.setXmlType(new QName("http://eTicket.eTicketBackOffice.vendor.example", "ETicket"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static TypeDesc getTypeDesc()
    {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType)
    {
        // mechType is not used; the bean serializer reads the fields through the shared typeDesc.
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType)
    {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
