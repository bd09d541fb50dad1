/*
 * Builds a LicenseInfoProvider over a stubbed LicenseManagerConnection whose license properties
 * are built in memory, then checks option activation. The static builders are public so other
 * tests can reuse the same provider and the same chosen options. The stub marks one option "yes"
 * and another "no", and leaves some options unset.
 */
package com.lordevik.tt.genSrv.Components.Utilities.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseManagerConnection;

import java.util.Properties;

import junit.framework.TestCase;

/**
 * Unitary test of {@link LicenseInfoProvider} class.
 */
public class LicenseInfoProviderTest extends TestCase {

    /**
     * Rebuilt in setUp and cleared in tearDown, so each test starts from a freshly built provider.
     */
    private LicenseInfoProvider my = null;

    /**
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        this.my = getLicenseInfoProvider4Test();
    }

    /**
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        this.my = null;
    }

    public void testGetInstance() {
        // Each call of getLicenseInfoProvider4Test builds a new anonymous connection, so this
        // passes only if getInstance yields an equal provider for the same arguments despite that
        // distinct connection object.
        assertEquals(this.my, getLicenseInfoProvider4Test());
    }

    /**
     * Covers the three possible states of an option: set to "yes", set to "no", and absent from
     * the properties (ALERT is never set). Only the first should be reported active. CONF is also
     * set to "yes" but is not asserted here.
     */
    public void testIsOptionActived() {

        // option actived in getLicenseInfoProvider4Test
        assertTrue(this.my.isOptionActived(getOneOptionActivated()));

        // option not actived in getLicenseInfoProvider4Test
        assertFalse(this.my.isOptionActived(getOneOptionNotActivated()));

        // option not defined in getLicenseInfoProvider4Test
        assertFalse(this.my.isOptionActived(LicenseInfoProvider.Option.ALERT));
    }

    public static LicenseInfoProvider getLicenseInfoProvider4Test() {
        // An anonymous subclass replaces getLicenseInfoAsPropertyReader, so license data comes
        // from the Properties built below whatever string is passed. The connection is constructed
        // with null and a fresh ServiceConnectionAdapter.
        return getLicenseInfoProvider4Test(new LicenseManagerConnection(
            null, new ServiceConnectionAdapter()) {

            private static final long serialVersionUID = 7596674598294673634L;

            @Override
            public PropertyReader getLicenseInfoAsPropertyReader(String s) {
                Properties p = new Properties();
                p.setProperty("pdNum", "999"); //$NON-NLS-1$ //$NON-NLS-2$
                // Option keys take the form "option." plus the option's getOpt() value, with "yes"
                // or "no" as the value.
                p.setProperty("option." //$NON-NLS-1$
                    + LicenseInfoProvider.Option.CONF.getOpt(), "yes"); //$NON-NLS-1$
                p.setProperty("option." //$NON-NLS-1$
                    + getOneOptionActivated().getOpt(), "yes"); //$NON-NLS-1$
                p.setProperty("option." //$NON-NLS-1$
                    + getOneOptionNotActivated().getOpt(), "no"); //$NON-NLS-1$
                return new PropertyReader(p);
            }
        });
    }

    public static LicenseInfoProvider getLicenseInfoProvider4Test(
                                                                  LicenseManagerConnection connection) {
        // Passes null as the first argument and the one-entry reader from getPropReader4Test as
        // the second.
        return LicenseInfoProvider.getInstance(null, getPropReader4Test(), connection);
    }

    /**
     * method which determines which one option is actived for test in
     * {@link #getLicenseInfoProvider4Test}
     */
    public static LicenseInfoProvider.Option getOneOptionActivated() {
        // Both the stub properties and testIsOptionActived read the option from here, so they stay
        // in step. It must differ from getOneOptionNotActivated, otherwise the later "no" would
        // overwrite "yes" under the same key.
        return LicenseInfoProvider.Option.BROWSER;
    }

    public static LicenseInfoProvider.Option getOneOptionNotActivated() {
        return LicenseInfoProvider.Option.IMAGEVIEWER;
    }

    /**
     * Supplies a reader holding a single property, used as the second argument to
     * LicenseInfoProvider.getInstance.
     */
    private static PropertyReader getPropReader4Test() {
        Properties p = new Properties();
        p.setProperty("pkfsLicense.license.soft.1", "ParkFolio Neo"); //$NON-NLS-1$ //$NON-NLS-2$
        return new PropertyReader(p);
    }
}
