package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * This class specifies the type of address that should be used while creating
 * a call.
 *
 */
public class CgsAddressType implements Serializable {
    private static final long serialVersionUID = 9150526342176395305L;

    /** String that holds the address type */
    private final String m_addressType;

    /** UNKNOWN Address Type */
    public static final CgsAddressType UNKNOWN = new CgsAddressType("UNKNOWN");
    /** Phone Number Address Type */
    public static final CgsAddressType PHONE_NUMBER = new CgsAddressType("PHONE NUMBER");
    /** PND Address Type */
    public static final CgsAddressType PND = new CgsAddressType("PND");
    /** IP Address Address Type */
    public static final CgsAddressType IP = new CgsAddressType("IP");
    /** MAN Address Type */
    public static final CgsAddressType MAN = new CgsAddressType("MAN");
    /** CMP Address Type */
    public static final CgsAddressType CMP = new CgsAddressType("CMP");
    /** PDA Address Type */
    public static final CgsAddressType PDA = new CgsAddressType("PDA");

    /**
     * Constructor of the CgsAddressType class.
     *
     * @param addressType the string that holds the address type
     */
    protected CgsAddressType(String addressType) {
        m_addressType = addressType;
    }

    /**
     * Converts this address type to a string.
     *
     * @return the address type represented as a string.
     */
    @Override
    public String toString() {
        return m_addressType;
    }

    /**
     * Byte performance access.
     *
     * @param encoding charset of output bytes
     * @return Address type contents
     * @exception UnsupportedEncodingException if the character encoding is not supported
     */
    public byte[] getAsBytes(final String encoding) throws UnsupportedEncodingException {
        return m_addressType.getBytes(encoding);
    }

    /**
     * Retrieves the instance of this address type that has a value corresponding
     * to the given string. If the string is unknown this method throws an
     * illegal argument exception
     *
     * @param addressType the string containing the type of the retrieved address type
     * @return the retrieved address type
     */
    public static CgsAddressType retrieve(final String addressType) {
        // The match is exact and case-sensitive, so "PHONE NUMBER" matches but "PHONE_NUMBER" and
        // "phone number" do not. A null argument never matches and reaches the exception.
        if (PHONE_NUMBER.m_addressType.equals(addressType)) {
            return PHONE_NUMBER;
        }

        if (PND.m_addressType.equals(addressType)) {
            return PND;
        }

        if (IP.m_addressType.equals(addressType)) {
            return IP;
        }

        if (MAN.m_addressType.equals(addressType)) {
            return MAN;
        }

        if (PDA.m_addressType.equals(addressType)) {
            return PDA;
        }

        if (CMP.m_addressType.equals(addressType)) {
            return CMP;
        }

        if (UNKNOWN.m_addressType.equals(addressType)) {
            return UNKNOWN;
        }

        // Any unrecognised string, including an empty one, is rejected here rather than mapped to
        // UNKNOWN.
        throw new IllegalArgumentException("Invalid value for address type: " + addressType);
    }

    /**
     * Redefines equality.
     *
     * @param obj candidate
     * @return the address type identity
     */
    @Override
    public boolean equals(final Object obj) {
        boolean isReturned = true;

        // Any subclass instance can match here, because the constructor is protected and the class
        // is not final.
        if ((null == obj) || !(obj instanceof CgsAddressType)) {
            isReturned = false;
        } else {
            final CgsAddressType addrType = (CgsAddressType) obj;

            // Address types are compared through their hash codes
            if (addrType.hashCode() != hashCode()) {
                isReturned = false;
            }
        }

        // Safe fallback
        return isReturned;
    }

    /**
     * Retrieves the object's hash code, for use when the object is a key within a collection.
     *
     * @return the object's hash code
     */
    @Override
    public int hashCode() {
        // Widening to long and folding it back returns the string's own hash code unchanged.
        long value = m_addressType.hashCode();

        return Long.valueOf(value).hashCode();
    }
}
