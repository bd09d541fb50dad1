/*
 * Holds one set of filter criteria as a serializable bean that Apache Axis maps to and from an XML
 * element named FilterAction. It has fifteen independent, nullable properties: thirteen are
 * objects of the Fdp types and two are plain strings. Callers fill them through the constructors
 * or setters and read them back through getters, and nothing in the class checks how many are set
 * or how they combine. The equals and hashCode methods read these fields live and carry
 * per-instance guards against re-entry. A static TypeDesc, built once when the class loads, drives
 * the bean serializer and deserializer that the two static factory methods return.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

public class FilterAction  implements java.io.Serializable {
    /**
     * Pins the version number that Java serialization checks, so recompiling the class does not by
     * itself make previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -2522689996163302008L;
    /**
     * Every field starts as null and may stay null. The equals and hashCode methods and the XML
     * mapping all accept null as a normal value, and the type metadata below marks each field
     * nillable.
     */
    private DateBetwFdp dateBetwFdp;

    private DateEqualFdp dateEqualFdp;

    private DateInfFdp dateInfFdp;

    private DateSupFdp dateSupFdp;

    /**
     * The two keys are the only plain-string fields. The metadata maps them to XML Schema string,
     * while every other field maps to a type of its own in the filters namespace.
     */
    private String eticketKey;

    private String genericKey;

    private IntegerBetwFdp integerBetwFdp;

    private IntegerEqualFdp integerEqualFdp;

    private IntegerInfFdp integerInfFdp;

    private IntegerSupFdp integerSupFdp;

    private StrBetwFdp strBetwFdp;

    private StrEqualFdp strEqualFdp;

    private StrInfFdp strInfFdp;

    private StrSupFdp strSupFdp;

    private UniqueIdEqualFdp uniqueIdEqualFdp;

    /**
     * Leaves every field null. Axis's BeanDeserializer needs this public no-argument constructor
     * to create the instance before it fills properties through the setters.
     */
    public FilterAction() {
    }

    /**
     * Stores each argument as given, with no copying or validation, so nulls are accepted and the
     * caller keeps sharing any object it passes. Arguments follow the field order, and several
     * neighbours share a type (the two String keys in particular), so swapped arguments compile
     * without complaint.
     */
    public FilterAction(
           DateBetwFdp dateBetwFdp,
           DateEqualFdp dateEqualFdp,
           DateInfFdp dateInfFdp,
           DateSupFdp dateSupFdp,
           java.lang.String eticketKey,
           java.lang.String genericKey,
           IntegerBetwFdp integerBetwFdp,
           IntegerEqualFdp integerEqualFdp,
           IntegerInfFdp integerInfFdp,
           IntegerSupFdp integerSupFdp,
           StrBetwFdp strBetwFdp,
           StrEqualFdp strEqualFdp,
           StrInfFdp strInfFdp,
           StrSupFdp strSupFdp,
           UniqueIdEqualFdp uniqueIdEqualFdp) {
           this.dateBetwFdp = dateBetwFdp;
           this.dateEqualFdp = dateEqualFdp;
           this.dateInfFdp = dateInfFdp;
           this.dateSupFdp = dateSupFdp;
           this.eticketKey = eticketKey;
           this.genericKey = genericKey;
           this.integerBetwFdp = integerBetwFdp;
           this.integerEqualFdp = integerEqualFdp;
           this.integerInfFdp = integerInfFdp;
           this.integerSupFdp = integerSupFdp;
           this.strBetwFdp = strBetwFdp;
           this.strEqualFdp = strEqualFdp;
           this.strInfFdp = strInfFdp;
           this.strSupFdp = strSupFdp;
           this.uniqueIdEqualFdp = uniqueIdEqualFdp;
    }


    /**
     * Gets the dateBetwFdp value for this FilterAction.
     * 
     * @return dateBetwFdp
     */
    public DateBetwFdp getDateBetwFdp() {
        return dateBetwFdp;
    }


    /**
     * Sets the dateBetwFdp value for this FilterAction.
     * 
     * @param dateBetwFdp
     */
    public void setDateBetwFdp(DateBetwFdp dateBetwFdp) {
        // Setters overwrite the reference with no checks. Because equals and hashCode read the
        // current fields, changing a property of an instance already stored in a hash-based
        // collection changes its hash, and the collection may then fail to find it.
        this.dateBetwFdp = dateBetwFdp;
    }


    /**
     * Gets the dateEqualFdp value for this FilterAction.
     * 
     * @return dateEqualFdp
     */
    public DateEqualFdp getDateEqualFdp() {
        return dateEqualFdp;
    }


    /**
     * Sets the dateEqualFdp value for this FilterAction.
     * 
     * @param dateEqualFdp
     */
    public void setDateEqualFdp(DateEqualFdp dateEqualFdp) {
        this.dateEqualFdp = dateEqualFdp;
    }


    /**
     * Gets the dateInfFdp value for this FilterAction.
     * 
     * @return dateInfFdp
     */
    public DateInfFdp getDateInfFdp() {
        return dateInfFdp;
    }


    /**
     * Sets the dateInfFdp value for this FilterAction.
     * 
     * @param dateInfFdp
     */
    public void setDateInfFdp(DateInfFdp dateInfFdp) {
        this.dateInfFdp = dateInfFdp;
    }


    /**
     * Gets the dateSupFdp value for this FilterAction.
     * 
     * @return dateSupFdp
     */
    public DateSupFdp getDateSupFdp() {
        return dateSupFdp;
    }


    /**
     * Sets the dateSupFdp value for this FilterAction.
     * 
     * @param dateSupFdp
     */
    public void setDateSupFdp(DateSupFdp dateSupFdp) {
        this.dateSupFdp = dateSupFdp;
    }


    /**
     * Gets the eticketKey value for this FilterAction.
     * 
     * @return eticketKey
     */
    public java.lang.String getEticketKey() {
        return eticketKey;
    }


    /**
     * Sets the eticketKey value for this FilterAction.
     * 
     * @param eticketKey
     */
    public void setEticketKey(java.lang.String eticketKey) {
        this.eticketKey = eticketKey;
    }


    /**
     * Gets the genericKey value for this FilterAction.
     * 
     * @return genericKey
     */
    public java.lang.String getGenericKey() {
        return genericKey;
    }


    /**
     * Sets the genericKey value for this FilterAction.
     * 
     * @param genericKey
     */
    public void setGenericKey(java.lang.String genericKey) {
        this.genericKey = genericKey;
    }


    /**
     * Gets the integerBetwFdp value for this FilterAction.
     * 
     * @return integerBetwFdp
     */
    public IntegerBetwFdp getIntegerBetwFdp() {
        return integerBetwFdp;
    }


    /**
     * Sets the integerBetwFdp value for this FilterAction.
     * 
     * @param integerBetwFdp
     */
    public void setIntegerBetwFdp(IntegerBetwFdp integerBetwFdp) {
        this.integerBetwFdp = integerBetwFdp;
    }


    /**
     * Gets the integerEqualFdp value for this FilterAction.
     * 
     * @return integerEqualFdp
     */
    public IntegerEqualFdp getIntegerEqualFdp() {
        return integerEqualFdp;
    }


    /**
     * Sets the integerEqualFdp value for this FilterAction.
     * 
     * @param integerEqualFdp
     */
    public void setIntegerEqualFdp(IntegerEqualFdp integerEqualFdp) {
        this.integerEqualFdp = integerEqualFdp;
    }


    /**
     * Gets the integerInfFdp value for this FilterAction.
     * 
     * @return integerInfFdp
     */
    public IntegerInfFdp getIntegerInfFdp() {
        return integerInfFdp;
    }


    /**
     * Sets the integerInfFdp value for this FilterAction.
     * 
     * @param integerInfFdp
     */
    public void setIntegerInfFdp(IntegerInfFdp integerInfFdp) {
        this.integerInfFdp = integerInfFdp;
    }


    /**
     * Gets the integerSupFdp value for this FilterAction.
     * 
     * @return integerSupFdp
     */
    public IntegerSupFdp getIntegerSupFdp() {
        return integerSupFdp;
    }


    /**
     * Sets the integerSupFdp value for this FilterAction.
     * 
     * @param integerSupFdp
     */
    public void setIntegerSupFdp(IntegerSupFdp integerSupFdp) {
        this.integerSupFdp = integerSupFdp;
    }


    /**
     * Gets the strBetwFdp value for this FilterAction.
     * 
     * @return strBetwFdp
     */
    public StrBetwFdp getStrBetwFdp() {
        return strBetwFdp;
    }


    /**
     * Sets the strBetwFdp value for this FilterAction.
     * 
     * @param strBetwFdp
     */
    public void setStrBetwFdp(StrBetwFdp strBetwFdp) {
        this.strBetwFdp = strBetwFdp;
    }


    /**
     * Gets the strEqualFdp value for this FilterAction.
     * 
     * @return strEqualFdp
     */
    public StrEqualFdp getStrEqualFdp() {
        return strEqualFdp;
    }


    /**
     * Sets the strEqualFdp value for this FilterAction.
     * 
     * @param strEqualFdp
     */
    public void setStrEqualFdp(StrEqualFdp strEqualFdp) {
        this.strEqualFdp = strEqualFdp;
    }


    /**
     * Gets the strInfFdp value for this FilterAction.
     * 
     * @return strInfFdp
     */
    public StrInfFdp getStrInfFdp() {
        return strInfFdp;
    }


    /**
     * Sets the strInfFdp value for this FilterAction.
     * 
     * @param strInfFdp
     */
    public void setStrInfFdp(StrInfFdp strInfFdp) {
        this.strInfFdp = strInfFdp;
    }


    /**
     * Gets the strSupFdp value for this FilterAction.
     * 
     * @return strSupFdp
     */
    public StrSupFdp getStrSupFdp() {
        return strSupFdp;
    }


    /**
     * Sets the strSupFdp value for this FilterAction.
     * 
     * @param strSupFdp
     */
    public void setStrSupFdp(StrSupFdp strSupFdp) {
        this.strSupFdp = strSupFdp;
    }


    /**
     * Gets the uniqueIdEqualFdp value for this FilterAction.
     * 
     * @return uniqueIdEqualFdp
     */
    public UniqueIdEqualFdp getUniqueIdEqualFdp() {
        return uniqueIdEqualFdp;
    }


    /**
     * Sets the uniqueIdEqualFdp value for this FilterAction.
     * 
     * @param uniqueIdEqualFdp
     */
    public void setUniqueIdEqualFdp(UniqueIdEqualFdp uniqueIdEqualFdp) {
        this.uniqueIdEqualFdp = uniqueIdEqualFdp;
    }

    /**
     * Holds the object this instance is being compared against while equals runs, and is null at
     * every other time. If equals is re-entered on this instance during a comparison, this marker
     * stops it from recursing without end.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so that two threads calling equals on the same instance cannot overwrite each
     * other's __equalsCalc marker.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // The instanceof test runs first and also rejects null, so equals(null) returns false
        // without reading any field.
        if (!(obj instanceof FilterAction)) return false;
        FilterAction other = (FilterAction) obj;
        if (this == obj) return true;
        // A re-entrant call made while this instance is mid-comparison answers by identity with
        // the object already being compared. It returns true only for that same object, so a cycle
        // counts as equal instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before any field is compared, so that nested equals calls reaching this instance hit
        // the guard above.
        __equalsCalc = obj;
        boolean _equals;
        // Each property matches when both sides are null, or when this side is non-null and its
        // equals accepts the other's value; null here against non-null there fails. The && chain
        // stops at the first mismatch. Example: the four date fields and eticketKey are null on
        // both sides, and genericKey is "a" here and "b" there. The result is false at genericKey,
        // and the nine fields after it are never compared.
        _equals = true && 
            ((this.dateBetwFdp==null && other.getDateBetwFdp()==null) || 
             (this.dateBetwFdp!=null &&
              this.dateBetwFdp.equals(other.getDateBetwFdp()))) &&
            ((this.dateEqualFdp==null && other.getDateEqualFdp()==null) || 
             (this.dateEqualFdp!=null &&
              this.dateEqualFdp.equals(other.getDateEqualFdp()))) &&
            ((this.dateInfFdp==null && other.getDateInfFdp()==null) || 
             (this.dateInfFdp!=null &&
              this.dateInfFdp.equals(other.getDateInfFdp()))) &&
            ((this.dateSupFdp==null && other.getDateSupFdp()==null) || 
             (this.dateSupFdp!=null &&
              this.dateSupFdp.equals(other.getDateSupFdp()))) &&
            ((this.eticketKey==null && other.getEticketKey()==null) || 
             (this.eticketKey!=null &&
              this.eticketKey.equals(other.getEticketKey()))) &&
            ((this.genericKey==null && other.getGenericKey()==null) || 
             (this.genericKey!=null &&
              this.genericKey.equals(other.getGenericKey()))) &&
            ((this.integerBetwFdp==null && other.getIntegerBetwFdp()==null) || 
             (this.integerBetwFdp!=null &&
              this.integerBetwFdp.equals(other.getIntegerBetwFdp()))) &&
            ((this.integerEqualFdp==null && other.getIntegerEqualFdp()==null) || 
             (this.integerEqualFdp!=null &&
              this.integerEqualFdp.equals(other.getIntegerEqualFdp()))) &&
            ((this.integerInfFdp==null && other.getIntegerInfFdp()==null) || 
             (this.integerInfFdp!=null &&
              this.integerInfFdp.equals(other.getIntegerInfFdp()))) &&
            ((this.integerSupFdp==null && other.getIntegerSupFdp()==null) || 
             (this.integerSupFdp!=null &&
              this.integerSupFdp.equals(other.getIntegerSupFdp()))) &&
            ((this.strBetwFdp==null && other.getStrBetwFdp()==null) || 
             (this.strBetwFdp!=null &&
              this.strBetwFdp.equals(other.getStrBetwFdp()))) &&
            ((this.strEqualFdp==null && other.getStrEqualFdp()==null) || 
             (this.strEqualFdp!=null &&
              this.strEqualFdp.equals(other.getStrEqualFdp()))) &&
            ((this.strInfFdp==null && other.getStrInfFdp()==null) || 
             (this.strInfFdp!=null &&
              this.strInfFdp.equals(other.getStrInfFdp()))) &&
            ((this.strSupFdp==null && other.getStrSupFdp()==null) || 
             (this.strSupFdp!=null &&
              this.strSupFdp.equals(other.getStrSupFdp()))) &&
            ((this.uniqueIdEqualFdp==null && other.getUniqueIdEqualFdp()==null) || 
             (this.uniqueIdEqualFdp!=null &&
              this.uniqueIdEqualFdp.equals(other.getUniqueIdEqualFdp())));
        // Clearing the marker lets the next, independent call to equals run a full comparison
        // again instead of falling into the identity shortcut.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance, so a re-entrant call returns 0 instead
     * of recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Synchronized for the same reason as equals, protecting the __hashCodeCalc flag from
     * concurrent callers.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null property, skipping nulls. The sum ignores
        // which field holds a value and wraps on int overflow. Example: with only eticketKey set
        // to "a", whose String hash is 97, the result is 1 + 97 = 98, and the same 98 comes back
        // if "a" sits in genericKey instead.
        int _hashCode = 1;
        if (getDateBetwFdp() != null) {
            _hashCode += getDateBetwFdp().hashCode();
        }
        if (getDateEqualFdp() != null) {
            _hashCode += getDateEqualFdp().hashCode();
        }
        if (getDateInfFdp() != null) {
            _hashCode += getDateInfFdp().hashCode();
        }
        if (getDateSupFdp() != null) {
            _hashCode += getDateSupFdp().hashCode();
        }
        if (getEticketKey() != null) {
            _hashCode += getEticketKey().hashCode();
        }
        if (getGenericKey() != null) {
            _hashCode += getGenericKey().hashCode();
        }
        if (getIntegerBetwFdp() != null) {
            _hashCode += getIntegerBetwFdp().hashCode();
        }
        if (getIntegerEqualFdp() != null) {
            _hashCode += getIntegerEqualFdp().hashCode();
        }
        if (getIntegerInfFdp() != null) {
            _hashCode += getIntegerInfFdp().hashCode();
        }
        if (getIntegerSupFdp() != null) {
            _hashCode += getIntegerSupFdp().hashCode();
        }
        if (getStrBetwFdp() != null) {
            _hashCode += getStrBetwFdp().hashCode();
        }
        if (getStrEqualFdp() != null) {
            _hashCode += getStrEqualFdp().hashCode();
        }
        if (getStrInfFdp() != null) {
            _hashCode += getStrInfFdp().hashCode();
        }
        if (getStrSupFdp() != null) {
            _hashCode += getStrSupFdp().hashCode();
        }
        if (getUniqueIdEqualFdp() != null) {
            _hashCode += getUniqueIdEqualFdp().hashCode();
        }
        // Resetting the flag is required; without it every later call on this instance would
        // return 0. Instances that equals accepts get equal sums as long as each field type's
        // hashCode agrees with its equals.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(FilterAction.class, true);

    static {
        // Runs once at class loading, after the typeDesc initializer above it, and names the
        // complex XML type used for instances of this class. Every field below is registered with
        // the same steps: Java field name, element name in the same namespace, XML type, nillable,
        // then addFieldDesc.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "FilterAction"));
        // Each field gets its own ElementDesc object, and the elemField variable is reassigned to
        // a new one before the next field is configured.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // The field name must equal the bean property name exactly, here matching getDateBetwFdp
        // and setDateBetwFdp, because Axis uses it to tie the element to that property. Renaming a
        // field or its accessors means changing this string too.
        elemField.setFieldName("dateBetwFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "dateBetwFdp"));
        // The element name keeps the property's lower-case spelling, while the XML type carries
        // the capitalized name of the property's class.
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "DateBetwFdp"));
        // Nillable allows a null property to travel as a nil element and come back as null, in
        // line with the null handling in equals and hashCode.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dateEqualFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "dateEqualFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "DateEqualFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dateInfFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "dateInfFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "DateInfFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dateSupFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "dateSupFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "DateSupFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("eticketKey");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "eticketKey"));
        // The eticketKey element uses the XML Schema string type instead of a type from the
        // filters namespace; genericKey below does the same.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("genericKey");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "genericKey"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("integerBetwFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "integerBetwFdp"));
        // The four integer properties follow the same pattern as the date properties above, each
        // pointing at the XML type named after its own class.
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "IntegerBetwFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("integerEqualFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "integerEqualFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "IntegerEqualFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("integerInfFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "integerInfFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "IntegerInfFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("integerSupFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "integerSupFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "IntegerSupFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("strBetwFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "strBetwFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "StrBetwFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("strEqualFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "strEqualFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "StrEqualFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("strInfFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "strInfFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "StrInfFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("strSupFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "strSupFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "StrSupFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // This is the last of the fifteen registrations, one per field declared above.
        // getTypeDesc, getSerializer and getDeserializer all use this single shared descriptor.
        elemField.setFieldName("uniqueIdEqualFdp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "uniqueIdEqualFdp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://filters.eTicket.eTicketBackOffice.selriria.com", "UniqueIdEqualFdp"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, not a copy, so any change made through it
        // is seen by every other caller of getTypeDesc.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer on each call, bound to the caller's Java class and XML type
        // plus this class's field metadata. The mechType argument is never read.
        return new org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // Builds the reading counterpart of getSerializer on each call. It uses the shared
        // typeDesc to match each incoming element to the property of the same field name, and
        // mechType is again unused.
        return new org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
