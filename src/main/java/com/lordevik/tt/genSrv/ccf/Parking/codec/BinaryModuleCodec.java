/*
 * Child codec base that keeps a list of accepted PkSaoEncodingVersion values and an optional
 * F6IdentityObject for subclasses to read.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.PkSaoEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;

import java.util.ArrayList;
import java.util.List;

public abstract class BinaryModuleCodec extends PkgChildCodec {

    public static final byte SAO_TAIL = 0x20;

    /**
     * Null until implInit runs, so versions can only be added or checked after initialisation.
     */
    private List<PkSaoEncodingVersion> m_pkSaoEncodingVersion;

    /**
     * Stays null until setIdentityObject is called.
     */
    private F6IdentityObject m_identity = null;

    /**
     * Initialize the CODEC with parent CODEC & the properties file
     */
    @Override
    protected void implInit(PkgCodec parentCodec, PropertyReader rdr) throws PropertyException {
        try {
            super.implInit(parentCodec, rdr);
        }
        catch (PropertyException e) {
            throw e;
        }

        // Each init installs a new empty list, so versions added before a repeated init are
        // dropped.
        m_pkSaoEncodingVersion = new ArrayList<PkSaoEncodingVersion>();
    }

    /**
     * Membership uses the version's equals; adding a version twice is allowed and changes nothing
     * here.
     */
    public boolean acceptSaoVersion(PkSaoEncodingVersion version) {
        return m_pkSaoEncodingVersion.contains(version);
    }

    public void addAcceptingVersion(PkSaoEncodingVersion saoVersion) throws Exception {
        m_pkSaoEncodingVersion.add(saoVersion);
    }

    public void setIdentityObject(F6IdentityObject identity) {
        m_identity = identity;
    }

    protected F6IdentityObject getIdentity() {
        return m_identity;
    }
}
