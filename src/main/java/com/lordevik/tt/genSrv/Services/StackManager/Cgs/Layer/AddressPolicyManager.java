/*
 * Decides which address a connection's info keeps when a new one is offered, separately for local
 * and remote addresses and for the upward and downward directions. Each of the four slots holds a
 * policy, given directly or parsed from its name by getAddressPolicy; each do...Policy method
 * reads the current address from the connection map, combines it with the new one through its
 * slot's policy, and writes the result back. Substitution prefers the new address, courtesy keeps
 * the current one, and deletion replaces both with an empty CgsAddress.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;

/**
 * Defines all Address manipulation policies.
 * 
 */
public class AddressPolicyManager
{

    public final static String UP_LOCAL_ADDRESS_POLICY_KEY      = "upLocalAddressPolicy";
    public final static String UP_REMOTE_ADDRESS_POLICY_KEY     = "upRemoteAddressPolicy";

    public final static String DOWN_LOCAL_ADDRESS_POLICY_KEY    = "downLocalAddressPolicy";
    public final static String DOWN_REMOTE_ADDRESS_POLICY_KEY   = "downRemoteAddressPolicy";

    /**
     * By default addresses going down are wiped and addresses going up keep what is already set;
     * the forward references are qualified and all these strings are compile-time constants, so
     * they never read as null.
     */
    public final static String DEFAULT_DOWN_LOCAL_ADDRESS_POLICY  = AddressPolicyManager.DELETION_POLICY;
    public final static String DEFAULT_DOWN_REMOTE_ADDRESS_POLICY = AddressPolicyManager.DELETION_POLICY;

    public final static String DEFAULT_UP_LOCAL_ADDRESS_POLICY  = AddressPolicyManager.COURTESY_POLICY;
    public final static String DEFAULT_UP_REMOTE_ADDRESS_POLICY = AddressPolicyManager.COURTESY_POLICY;

    public final static String DELETION_POLICY                  = DeletionAddressPolicy.POLICY_NAME;
    public final static String SUBSTITUTION_POLICY              = SubstitutionAddressPolicy.POLICY_NAME;
    public final static String COURTESY_POLICY                  = CourtesyAddressPolicy.POLICY_NAME;

    private final AddressPolicy mUpLocalAddressPolicy;
    private final AddressPolicy mUpRemoteAddressPolicy;
    private final AddressPolicy mDownLocalAddressPolicy;
    private final AddressPolicy mDownRemoteAddressPolicy;

    /**
     * Policies are stored as given without checks; a null slot throws NullPointerException only
     * when its do...Policy method runs.
     */
    public AddressPolicyManager(final AddressPolicy upLocalAddressPolicy, final AddressPolicy upRemoteAddressPolicy, final AddressPolicy downLocalAddressPolicy, final AddressPolicy downRemoteAddressPolicy)
    {
        mUpLocalAddressPolicy = upLocalAddressPolicy;
        mUpRemoteAddressPolicy = upRemoteAddressPolicy;
        mDownLocalAddressPolicy = downLocalAddressPolicy;
        mDownRemoteAddressPolicy = downRemoteAddressPolicy;
    }

    /**
     * A name matching no policy makes construction fail with IllegalArgumentException, and a null
     * name throws NullPointerException from equals.
     */
    public AddressPolicyManager(final String upLocalAddressPolicyStr, final String upRemoteAddressPolicyStr, String downLocalAddressPolicyStr, String downRemoteAddressPolicyStr) throws IllegalArgumentException
    {
        this(getAddressPolicy(upLocalAddressPolicyStr), getAddressPolicy(upRemoteAddressPolicyStr), getAddressPolicy(downLocalAddressPolicyStr), getAddressPolicy(downRemoteAddressPolicyStr));
    }

    private interface AddressPolicy
    {
        /**
         * oldAddress is the one currently in the connection map, newAddress the one offered; the
         * return value is written back to the map.
         */
        public CgsAddress doAddressPolicy(CgsAddress oldAddress, CgsAddress newAddress);
    }

    static class SubstitutionAddressPolicy implements AddressPolicy
    {
        public static final String POLICY_NAME = "substitution";

        public CgsAddress doAddressPolicy(CgsAddress oldAddress, CgsAddress newAddress)
        {
            // e.g. current A and new B give B; a null new address keeps A.
            return (null == newAddress ? oldAddress : newAddress);
        }

        public String toString()
        {
            return POLICY_NAME;
        }
    }

    static class DeletionAddressPolicy implements AddressPolicy
    {
        public static final String POLICY_NAME = "deletion";

        public CgsAddress doAddressPolicy(CgsAddress oldAddress, CgsAddress newAddress)
        {
            // Both inputs are ignored and a fresh empty address is returned each time.
            return new CgsAddress();
        }

        public String toString()
        {
            return POLICY_NAME;
        }
    }

    static class CourtesyAddressPolicy implements AddressPolicy
    {
        public static final String POLICY_NAME = "courtesy";

        public CgsAddress doAddressPolicy(CgsAddress oldAddress, CgsAddress newAddress)
        {
            // e.g. current A and new B keep A; a null current address takes B.
            return (null == oldAddress ? newAddress : oldAddress);
        }

        public String toString()
        {
            return POLICY_NAME;
        }
    }

    /**
     * Matching is exact and case-sensitive, and each call returns a new instance.
     */
    public static AddressPolicy getAddressPolicy(final String policyStr) throws IllegalArgumentException
    {
        if      (policyStr.equals(SubstitutionAddressPolicy.POLICY_NAME)) return new SubstitutionAddressPolicy();
        else if (policyStr.equals(DeletionAddressPolicy.POLICY_NAME))     return new DeletionAddressPolicy();
        else if (policyStr.equals(CourtesyAddressPolicy.POLICY_NAME))     return new CourtesyAddressPolicy();
        else throw new IllegalArgumentException("unrecognised policy: " + policyStr);
    }

    public void doUpLocalAddressPolicy(final CgsAddress newAddress, ProtocolConnectionInfo connectionInfo)
    {
        // The result is written back even when the policy returns the current address unchanged.
        final CgsAddress currentLocalAddress = CgsUtilities.getLocalAddressFromMap(connectionInfo.getMap());
        final CgsAddress localAddress = mUpLocalAddressPolicy.doAddressPolicy(currentLocalAddress, newAddress);
        CgsUtilities.putLocalAddressToConnectionInfo(localAddress, connectionInfo);
    }

    public void doUpRemoteAddressPolicy(final CgsAddress newAddress, ProtocolConnectionInfo connectionInfo)
    {
        // Same read-apply-write steps, on the remote address with the upward remote policy.
        final CgsAddress currentRemoteAddress = CgsUtilities.getRemoteAddressFromMap(connectionInfo.getMap());
        final CgsAddress remoteAddress = mUpRemoteAddressPolicy.doAddressPolicy(currentRemoteAddress, newAddress);
        CgsUtilities.putRemoteAddressToConnectionInfo(remoteAddress, connectionInfo);
    }

    public void doDownLocalAddressPolicy(final CgsAddress newAddress, ProtocolConnectionInfo connectionInfo)
    {
        // Downward local policy, which by default wipes the address.
        final CgsAddress currentLocalAddress = CgsUtilities.getLocalAddressFromMap(connectionInfo.getMap());
        final CgsAddress localAddress = mDownLocalAddressPolicy.doAddressPolicy(currentLocalAddress, newAddress);
        CgsUtilities.putLocalAddressToConnectionInfo(localAddress, connectionInfo);
    }

    public void doDownRemoteAddressPolicy(final CgsAddress newAddress, ProtocolConnectionInfo connectionInfo)
    {
        // Downward remote policy, which by default wipes the address.
        final CgsAddress currentRemoteAddress = CgsUtilities.getRemoteAddressFromMap(connectionInfo.getMap());
        final CgsAddress remoteAddress = mDownRemoteAddressPolicy.doAddressPolicy(currentRemoteAddress, newAddress);
        CgsUtilities.putRemoteAddressToConnectionInfo(remoteAddress, connectionInfo);
    }
}
