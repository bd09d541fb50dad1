package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Java Struct Wrapper class for C-Type IPAdress
 */
public final class IPAdress implements IDLEntity {

    private static final long serialVersionUID = 4325973006069973806L;

    /**
     * The helper marshals this as exactly 16 characters; any other length makes write fail.
     */
    public char[] ipAddress;

    /**
     * Marshalled as a signed 32-bit CORBA long.
     */
    public int udpPort;

    /**
     * Default constructor, initialising all values with defaults.
     */
    public IPAdress() {
        ipAddress = null;
        udpPort = 0;
    }

    /**
     * Constructor, initialising all values in {@link com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.IPAdress}.
     * @param ipAddress value initialising attribute ipAddress
     * @param udpPort value initialising attribute udpPort
     */
    public IPAdress(final char[] ipAddress, final int udpPort) {
        this.ipAddress = ipAddress;
        this.udpPort = udpPort;
    }

    /**
     * Implementation for standard Java toString-method.
     * @return Representation in C-Like struct notation.
     */
    @Override public String toString() {
        StringBuffer _ret = new StringBuffer("struct IPAdress {");
        _ret.append("\nchar[] ipAddress=");
        _ret.append("{");
        // A null array prints as "{null" without an inner closing brace.
        if (ipAddress == null) {
            _ret.append((Object) ipAddress);
        } else {
            for (int _i0=0; _i0 < ipAddress.length; _i0++) {
                _ret.append(ipAddress[_i0]);
                if (_i0<ipAddress.length-1) {
                    _ret.append(",");
                }
            }
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\nint udpPort=");
        _ret.append(udpPort);
        _ret.append("\n}");
        return _ret.toString();
    }

    /**
     * Implementation for standard Java equals-method.
     * @return true, iff all attributes all equal.
     */
    @Override public boolean equals(final Object o) {
        if (this == o) { // True if Self
            return true; // True if Self
        }
        else if (o == null) {
            return false;
        }
        else if (o instanceof IPAdress) {
            final IPAdress obj = (IPAdress) o;
            boolean res;
            // Arrays are compared by content, not by reference.
            res= (this.ipAddress == null || obj.ipAddress == null) ? (this.ipAddress == obj.ipAddress) : (this.ipAddress.length==obj.ipAddress.length);
            for (int _i0=0; res && this.ipAddress != null && _i0<this.ipAddress.length; _i0++) {
                res= (this.ipAddress[_i0]== obj.ipAddress[_i0]);
            }
            // The port is compared only after the address arrays match.
            if (!res) return false;
            res= (this.udpPort==obj.udpPort);
            if (!res) return false;
            return res;
        }
        return false;
    }

    /**
     * Implementation for standard Java hashCode-method.
     * @return 0, that is: equality "with any other" implies hashCode equality.
     */
    @Override public int hashCode() {
        // A constant hash code keeps equal objects hashing alike, since equality depends on array
        // contents.
        return 0;
    }
}
