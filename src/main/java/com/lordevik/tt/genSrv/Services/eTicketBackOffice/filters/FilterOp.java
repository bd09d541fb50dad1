/*
 * Wraps one filter node as a serializable bean that Axis maps to an XML element named FilterOp. It
 * has four nullable slots: an AndFdp, a FilterAction, a NotFdp and an OrFdp. Nothing here limits
 * how many slots are filled, and callers set them through the constructors or setters. The equals
 * and hashCode methods compare and combine the four slots with the same null-safe rules and
 * re-entry guards as FilterAction. A static TypeDesc drives the bean serializer and deserializer
 * returned by the factory methods.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

public class FilterOp  implements java.io.Serializable {

    private static final long serialVersionUID = 8125934131798255059L;
    
    /**
     * Each of the four slots may be null and is mapped as a nillable element in the metadata
     * below.
     */
    private AndFdp andFdp;

    private FilterAction filterAction;

    private NotFdp notFdp;

    private OrFdp orFdp;

    /**
     * Needed by Axis's BeanDeserializer, which creates the instance before filling its slots
     * through the setters.
     */
    public FilterOp() {
    }

    /**
     * Assigns the four arguments as given, with no copying and no check on how many are non-null.
     */
    public FilterOp(
           AndFdp andFdp,
           FilterAction filterAction,
           NotFdp notFdp,
           OrFdp orFdp) {
           this.andFdp = andFdp;
           this.filterAction = filterAction;
           this.notFdp = notFdp;
           this.orFdp = orFdp;
    }


    /**
     * Gets the andFdp value for this FilterOp.
     * 
     * @return andFdp
     */
    public AndFdp getAndFdp() {
        return andFdp;
    }


    /**
     * Sets the andFdp value for this FilterOp.
     * 
     * @param andFdp
     */
    public void setAndFdp(AndFdp andFdp) {
        this.andFdp = andFdp;
    }


    /**
     * Gets the filterAction value for this FilterOp.
     * 
     * @return filterAction
     */
    public FilterAction getFilterAction() {
        return filterAction;
    }


    /**
     * Sets the filterAction value for this FilterOp.
     * 
     * @param filterAction
     */
    public void setFilterAction(FilterAction filterAction) {
        this.filterAction = filterAction;
    }


    /**
     * Gets the notFdp value for this FilterOp.
     * 
     * @return notFdp
     */
    public NotFdp getNotFdp() {
        return notFdp;
    }


    /**
     * Sets the notFdp value for this FilterOp.
     * 
     * @param notFdp
     */
    public void setNotFdp(NotFdp notFdp) {
        this.notFdp = notFdp;
    }


    /**
     * Gets the orFdp value for this FilterOp.
     * 
     * @return orFdp
     */
    public OrFdp getOrFdp() {
        return orFdp;
    }


    /**
     * Sets the orFdp value for this FilterOp.
     * 
     * @param orFdp
     */
    public void setOrFdp(OrFdp orFdp) {
        this.orFdp = orFdp;
    }

    /**
     * Marks the object being compared while equals runs on this instance. A nested call that
     * reaches this instance again answers by identity with that object instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof FilterOp)) return false;
        FilterOp other = (FilterOp) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Delegates to each slot's equals, so comparing filterAction runs FilterAction.equals with
        // its own guard. A null on one side and non-null on the other gives false. Example: two
        // FilterOps whose only set slot is filterAction are equal exactly when FilterAction.equals
        // accepts those two values.
        _equals = true && 
            ((this.andFdp==null && other.getAndFdp()==null) || 
             (this.andFdp!=null &&
              this.andFdp.equals(other.getAndFdp()))) &&
            ((this.filterAction==null && other.getFilterAction()==null) || 
             (this.filterAction!=null &&
              this.filterAction.equals(other.getFilterAction()))) &&
            ((this.notFdp==null && other.getNotFdp()==null) || 
             (this.notFdp!=null &&
              this.notFdp.equals(other.getNotFdp()))) &&
            ((this.orFdp==null && other.getOrFdp()==null) || 
             (this.orFdp!=null &&
              this.orFdp.equals(other.getOrFdp())));
        // Clears the marker so the next independent call compares every slot again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds each non-null slot's hash to 1. A FilterOp holding only a FilterAction whose
        // hashCode is 98 yields 99, and a FilterOp with all four slots null yields 1.
        int _hashCode = 1;
        if (getAndFdp() != null) {
            _hashCode += getAndFdp().hashCode();
        }
        if (getFilterAction() != null) {
            _hashCode += getFilterAction().hashCode();
        }
        if (getNotFdp() != null) {
            _hashCode += getNotFdp().hashCode();
        }
        if (getOrFdp() != null) {
            _hashCode += getOrFdp().hashCode();
        }
        // Without this reset, every later hashCode call on this instance would return 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(FilterOp.class, true);

    static {
        // Registers the FilterOp XML type and one nillable element per slot. The field name
        // strings must stay in step with the property names behind getAndFdp, getFilterAction,
        // getNotFdp and getOrFdp.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "FilterOp"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("andFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "andFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "AndFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("filterAction");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "filterAction"));
        // The filterAction element points at the FilterAction XML type, whose own field
        // descriptors live in FilterAction's typeDesc.
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "FilterAction"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("notFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "notFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "NotFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("orFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "orFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "OrFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, the same object both factory methods below
        // pass on.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Creates a new BeanSerializer per call from the caller's class and XML type plus this
        // class's typeDesc; mechType is ignored.
        return 
          new org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Creates the matching deserializer per call. It builds instances through the no-argument
        // constructor and fills the slots named in the shared typeDesc.
        return 
          new org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
