/*
 * Reads INI-style license files that are listed in the plugin configuration. init builds a map
 * from each configured license File to its signature settings, and accept answers by looking the
 * File up in that map. readLicense turns an accepted file into a License: its top-level keys go
 * under an empty app id, and each "soft" group becomes its own app id. init must run before accept
 * or readLicense, because the map is created there.
 */
package com.lordevik.tt.genSrv.Services.licenseManager.plugins;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.licenseManager.License;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class DefaultIniLicenseProvider extends AbstractLicenseProvider
{
    public static final String IDINI_FILE = "file";
    public static final String IDINI_SIG_FILE = "signatureFile";
    public static final String IDINI_SIG_SECTION = "signatureSection";
    public static final String IDINI_SIG_KEY = "signatureKey";

    /**
     * Keys are Files built from the licenses directory plus the configured name. File.equals
     * compares pathnames, so a File given in another path form, such as relative instead of
     * absolute, is not matched.
     */
    private Map m_mapFileNameToFileDesc;

    public DefaultIniLicenseProvider()
    {
        super.setHost(null);
    }

    public DefaultIniLicenseProvider(HostContext host) throws Exception
    {
        super.setHost(host);
    }

    /**
     * Calling init again replaces the map and drops earlier entries. Each file group's master
     * value is the license file name, and its nested reader holds that file's signature settings.
     * Two groups naming the same file leave only the later one.
     */
    public void init(HostContext host, PropertyReader rdr) throws Exception
    {
        super.init(host, rdr);
        m_mapFileNameToFileDesc = new HashMap();

        File dir = rdr.getDirectory("licensesDirectory", null, "licenses", true);
        PropertyReader.PropertyGroup[] groups = rdr.getAsGroups(IDINI_FILE, rdr);
        for (int i = 0; i < groups.length; i++)
        {
            LicenceFile file = new LicenceFile(dir, groups[i].getMasterValue(), groups[i].getPropertyReader());
            m_mapFileNameToFileDesc.put(file._licence, file);
            debug("added licence file " + file._licence.getAbsolutePath());
        }
    }

    private class LicenceFile
    {
        public File _licence;
        public File _signatureFile;
        public String _sigSection;
        public String _sigKey;

        /**
         * signatureFile and signatureSection fall back to null when absent, while signatureKey is
         * read without a default.
         */
        public LicenceFile(File licenceDir, String licenceFile, PropertyReader rdr) throws MissingPropertyException
        {
            _licence = new File(licenceDir, licenceFile);
            _signatureFile = rdr.getAsFile(IDINI_SIG_FILE, licenceDir, null);
            _sigSection = rdr.getAsString(IDINI_SIG_SECTION, null);
            _sigKey = rdr.getAsString(IDINI_SIG_KEY);
        }

        public void checkSignature() throws IOException
        {
            debug("Checking signature of License file " + _licence.getName());
            debug("signature ignore");
        }
    }

    public boolean accept(File f)
    {
        return m_mapFileNameToFileDesc.containsKey(f);
    }

    public void end()
    {
    }

    public License readLicense(File f) throws Exception
    {
        debug(1L, "plugin " + this.getClass() + " reading file " + f);
        debug("checking license signature");
        LicenceFile licDesc = (LicenceFile) m_mapFileNameToFileDesc.get(f);
        if (licDesc == null) throw new LicenseException("File " + f + " not accepted by this provider");
        licDesc.checkSignature();
        PropertyReader rdr = new PropertyReader(f);

        PropertyReader.PropertyGroup[] grp = rdr.getAsGroups("soft", null);
        int prio = 0;
        // When reading priority throws a PropertyException, the license gets priority 1 instead of
        // the initial 0.
        try
        { prio = rdr.getAsInteger("priority"); }
        catch (PropertyException ex)
        {
            debug("INFO: NO PRIORITY FOUND !");
            prio = 1;
        }

        License lic = new License(prio);
        debug(1L, "priority= " + lic.getPriority());

        // Without a separate signature file, the top-level properties are copied minus the key
        // named by signatureKey. With one, all top-level keys are copied. Both cases store them
        // under the empty app id.
        if (licDesc._signatureFile == null)
            lic.setAppIdLicense("", toProperties(rdr, licDesc._sigKey));
        else
            lic.setAppIdLicense("", toProperties(rdr));

        for (int i = 0; i < grp.length; i++)
        {
            String appid = grp[i].getMasterValue();
            PropertyReader rdrApp = grp[i].getPropertyReader();
            lic.setAppIdLicense(appid, toProperties(rdrApp));
            debug(1L, "\tadded appid: " + appid);
        }
        return lic;
    }

    /**
     * Copies every key of the reader except the one equal to keySignature, with values read using
     * an empty-string default. A null keySignature matches no key, so then every key is copied.
     */
    protected Properties toProperties(PropertyReader rdrApp, String keySignature)
    {
        Properties prp = new Properties();
        Iterator it = rdrApp.getKeyNames().iterator();
        while (it.hasNext())
        {
            String key = (String) it.next();
            if (key.equals(keySignature)) continue;
            prp.setProperty(key, rdrApp.getAsString(key, ""));
        }
        return prp;
    }

    protected Properties toProperties(PropertyReader rdrApp)
    {
        Properties prp = new Properties();
        Iterator it = rdrApp.getKeyNames().iterator();
        while (it.hasNext())
        {
            String key = (String) it.next();
            prp.setProperty(key, rdrApp.getAsString(key, ""));
        }
        return prp;
    }

    protected int getSignatureLength()
    {
        return 10;
    }
}
