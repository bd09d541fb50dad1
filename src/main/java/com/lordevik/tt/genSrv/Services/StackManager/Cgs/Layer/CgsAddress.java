package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Simple structure that describes a CGS address. This class is immutable.
 *
 * May be serialised.
 */
public class CgsAddress
    implements
        Serializable
{
    private static final long serialVersionUID = -4219571415669244202L;

    /** The type of address */
    private final CgsAddressType mAddressType;
    /**
     * The address, a URI or a PND string depending on
     * {@link #mAddressType}. Stored as a string. May be empty but is
     * never {@code null}.
     */
    private final String mAddress;
    /**
     * The subaddress, a string containing anything. May be empty but is
     * never {@code null}.
     */
    private final String mSubaddress;
    /**
     * The next address in the chain. May be {@code null}.
     */
    private final CgsAddress mNextAddress;

    /**
     * Default constructor, sets the address type to {@link CgsAddressType#UNKNOWN}
     * and the address and subaddress to empty strings.
     */
    public CgsAddress() {
        // Passing nulls through the complete constructor is what turns the address and subaddress
        // into empty strings.
        this(CgsAddressType.UNKNOWN, null, null, null);
    }

    /**
     * Constructor with address type and address. The subaddress and next
     * destination address are not specified.
     *
     * @param addressType the CGS address type. Must not be {@code null}
     * @param address the CGS address. May be {@code null}
     */
    public CgsAddress(final CgsAddressType addressType,
                      final String address) {
        // Delegation
        this(addressType, address, null, null);
    }

    /**
     * Constructor with address type, address and subaddress. The next
     * destination address is not specified.
     *
     * @param addressType the CGS address type. Must not be {@code null}
     * @param address the CGS address. May be {@code null}
     * @param subaddress the CGS subaddress. May be {@code null}
     */
    public CgsAddress(final CgsAddressType addressType,
                      final String address,
                      final String subaddress) {
        // Delegation
        this(addressType, address, subaddress, null);
    }

    /**
     * Complete constructor.
     *
     * @param addressType the CGS address type. Must not be {@code null}
     * @param address the CGS address. May be {@code null}
     * @param subaddress the CGS subaddress. May be {@code null}
     * @param nextAddress the CGS next address. May be {@code null}
     */
    public CgsAddress(final CgsAddressType addressType,
                      final String address,
                      final String subaddress,
                      final CgsAddress nextAddress) {
        if (null == addressType) {
            throw new IllegalArgumentException("address type must be specified");
        }

        // An address of null forces the subaddress to be null too, so a subaddress never exists
        // without an address; both still end up as empty strings, never null.
        if ((null == address) && (null != subaddress)) {
            throw new IllegalArgumentException("subaddress must be null when address is null");
        }

        // Address types are immutable, the reference is kept
        mAddressType = addressType;

        if (null != address) {
            // Copies a reference to address
            mAddress = address;
        } else {
            mAddress = "";
        }

        if (null != subaddress) {
            // Copies a reference to subaddress
            mSubaddress = subaddress;
        } else {
            mSubaddress = "";
        }

        // Copies a reference to nextAddress, may be null if no
        // recursion defined
        mNextAddress = nextAddress;
    }

    /**
     * Copy constructor.
     *
     * @param address the existing object to be copied
     */
    public CgsAddress(final CgsAddress address) {
        // Recursive deep copy of the chain of next addresses
        this(address.mAddressType, address.mAddress, address.mSubaddress,
             (address.mNextAddress == null) ? null : new CgsAddress(address.mNextAddress));
    }

    /**
     * Read access to the address type.
     *
     * @param encoding charset of output bytes
     *
     * @return CGS address type
     *
     * @throws UnsupportedEncodingException if the character encoding is not supported
     */
    public byte[] getAddressTypeAsBytes(final String encoding) throws UnsupportedEncodingException {
        return mAddressType.getAsBytes(encoding);
    }

    /**
     * Read access to the address type.
     *
     * @return CGS address type
     */
    public CgsAddressType getAddressType() {
        // Getter on a immutable object that has only private final
        // mbrs, must not be null
        return mAddressType;
    }

    /**
     * Read access to the address. May be empty but is never {@code null}.
     *
     * @param encoding charset of output bytes
     *
     * @return CGS address contents
     *
     * @throws UnsupportedEncodingException if the character encoding is not supported
     */
    public byte[] getAddressAsBytes(final String encoding) throws UnsupportedEncodingException {
        return mAddress.getBytes(encoding);
    }

    /**
     * Read access to the address. May be blank but is never {@code null}.
     *
     * @return CGS address contents
     */
    public String getAddressAsString() {
        // Getter on a immutable object that has only private final
        // mbrs, must not be null
        return mAddress;
    }

    /**
     * Read access to the subaddress. May be empty but is never {@code null}.
     *
     * @param encoding charset of output bytes
     *
     * @return CGS subaddress contents
     *
     * @throws UnsupportedEncodingException if the character encoding is not supported
     */
    public byte[] getSubaddressAsBytes(final String encoding) throws UnsupportedEncodingException {
        return mSubaddress.getBytes(encoding);
    }

    /**
     * Read access to the subaddress. May be empty but is never {@code null}.
     *
     * @return CGS subaddress contents
     */
    public String getSubaddressAsString() {
        // Getter on a immutable object that has only private final
        // mbrs, must not be null
        return mSubaddress;
    }

    /**
     * Read access to the next address. May be {@code null}.
     *
     * @return CGS next address contents
     */
    public CgsAddress getNextAddress() {
        return mNextAddress;
    }

    /**
     * Test object identity.
     *
     * @param obj the object to test
     * @return true if CGS structures are equal, false otherwise
     */
    @Override
    public boolean equals(final Object obj) {
        if ((null == obj) || !(obj instanceof CgsAddress)) {
            return false;
        }

        final CgsAddress addr = (CgsAddress)obj;

        // Address types are compared by reference, which holds for the shared constants but not
        // for equal types from other instances. The next address is not compared, so two chains
        // that differ only after the first link are equal.
        if ((mAddressType == addr.mAddressType)
            && mAddress.equals(addr.mAddress)
            && mSubaddress.equals(addr.mSubaddress)) {
            return true;
        }

        // Safe fallback
        return false;
    }

    /**
     * Retrieves the object's hash code, for use when the object is a key within a collection.
     * The hash codes of the members are summed as a long and folded back to an int.
     *
     * @return the object's hash code
     */
    @Override
    public int hashCode() {
        // The sum is kept in a long so it cannot overflow; Long.hashCode then folds the high and
        // low halves together with XOR. For example, 5 + 7 gives 12, and 12 folds to 12.
        long value = mAddressType.hashCode();

        // These checks always pass, because the constructor never leaves the address or subaddress
        // null. The next address is left out of the hash, which matches equals.
        if (null != mAddress) {
            value += mAddress.hashCode();
        }

        if (null != mSubaddress) {
            value += mSubaddress.hashCode();
        }

        return Long.valueOf(value).hashCode();
    }
}
