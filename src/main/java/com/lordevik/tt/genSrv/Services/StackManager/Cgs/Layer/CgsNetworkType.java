package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Class used to store / give access to supported network types.
 *
 */
public final class CgsNetworkType
    implements
        Serializable
{
    private static final long serialVersionUID = -1858282632270529836L;

    /** String representing the network type */
    private final String m_networkType;

    /** Undefined (unknow) network type */
    public static final CgsNetworkType UNKNOWN = new CgsNetworkType("UNKNOWN");
    /** GSM network type */
    public static final CgsNetworkType GSM = new CgsNetworkType("GSM");
    /** SMS network type */
    public static final CgsNetworkType SMS = new CgsNetworkType("SMS");
    /** PSTN network type */
    public static final CgsNetworkType PSTN = new CgsNetworkType("PSTN");
    /** Mobitex network type */
    public static final CgsNetworkType MOBITEX = new CgsNetworkType("MOBITEX");
    /** TCP network type */
    public static final CgsNetworkType TCP = new CgsNetworkType("TCP");
    /** UDP network type */
    public static final CgsNetworkType UDP = new CgsNetworkType("UDP");

    /**
     * Constructor.
     *
     * @param networkType the string representing the network type
     */
    private CgsNetworkType(final String networkType) {
        m_networkType = networkType;
    }

    /**
     * Retrieves the network type as an array of bytes.
     *
     * @return The network type as an array of bytes
     */
    public byte[] getAsBytes() {
        try {
            // ISO-8859-1 maps every character to exactly one byte, so "GSM" encodes to 3 bytes.
            return m_networkType.getBytes("ISO-8859-1");
        } catch (final UnsupportedEncodingException except) {
            // Should never happen, ISO-8859-1 is always supported
            throw new UnknownError("ISO-8859-1 not supported");
        }
    }

    /**
     * Converts the network type to a human readable format.
     *
     * @return The readable format of the network type
     */
    @Override
    public String toString() {
        return m_networkType;
    }

    /**
     * Retrieves a network type object that matches the given array of bytes.
     *
     * @param data The array of bytes containing the network type
     * @return The state matching the given array of bytes, or null if an
     * exception occurred during the conversion into string.
     */
    public static CgsNetworkType retrieve(final byte[] data) {
        try {
            // Decoding with ISO-8859-1 mirrors getAsBytes, so any array produced there maps back
            // to its constant. Unknown content still throws IllegalArgumentException from the
            // string overload; it is not turned into null.
            return retrieve(new String(data, "ISO-8859-1"));
        } catch (final UnsupportedEncodingException except) {
            return null;
        }
    }

    /**
     * Retrieves a network type object that matches the given network type as
     * a string.
     *
     * @param networkType The network type represented as a string
     * @return The network type matching the given string
     */
    public static CgsNetworkType retrieve(final String networkType) {
        // Calling equals on the argument means a null network type throws NullPointerException,
        // unlike CgsAddressType.retrieve.
        if (networkType.equals(UNKNOWN.m_networkType)) {
            return UNKNOWN;
        }

        if (networkType.equals(GSM.m_networkType)) {
            return GSM;
        }

        if (networkType.equals(SMS.m_networkType)) {
            return SMS;
        }

        if (networkType.equals(PSTN.m_networkType)) {
            return PSTN;
        }

        if (networkType.equals(MOBITEX.m_networkType)) {
            return MOBITEX;
        }

        if (networkType.equals(TCP.m_networkType)) {
            return TCP;
        }

        if (networkType.equals(UDP.m_networkType)) {
            return UDP;
        }

        throw new IllegalArgumentException("Unknown network type " + networkType);
    }

    /**
     * Redefines equality.
     *
     * @param obj candidate
     * @return the identity
     */
    @Override
    public boolean equals(final Object obj) {
        boolean isReturned = true;

        if ((null == obj) || !(obj instanceof CgsNetworkType)) {
            isReturned = false;
        } else {
            final CgsNetworkType otherNetworkType = (CgsNetworkType)obj;

            // Equality depends on the string, not the reference, so instances created by
            // deserialisation still equal the constants.
            if (!m_networkType.equals(otherNetworkType.m_networkType)) {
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
        long value = m_networkType.hashCode();

        return Long.valueOf(value).hashCode();
    }
}
