/*
 * Reads a sectioned license file and its companion signature file, both recognised by bare file
 * name. init takes the two file names, the signature section and key, and the license priority
 * from configuration, each with a default. accept matches on name alone, so a file of that name in
 * any directory qualifies. readLicense returns a priority-0 License with no app ids for the
 * signature file. For the license file it builds a License whose app ids are the sections selected
 * by the Softs entries.
 */
package com.lordevik.tt.genSrv.Services.licenseManager.plugins;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.PropertySectionSet;
import com.lordevik.tt.genSrv.Components.licensing.SimpleHash;
import com.lordevik.tt.genSrv.Services.licenseManager.License;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

public class InedLicenseProvider extends AbstractLicenseProvider
{
    private String m_strLicenseFile;
    private String m_strSignatureFile;
    private String m_strSignatureSection;
    private String m_strSignatureKey;
    private int m_nPriority;

    public static final String IDINI_LICENSE_FILE = "licenseFile";
    private static final String LICENSE_FILE_DEFAULT = "VSchlumL.ini";
    public static final String IDINI_SIGN_FILE = "signatureFile";
    private static final String SIGN_FILE_DEFAULT = "VSchlumS.ini";
    public static final String IDINI_SIGN_SECTION = "signSection";
    private static final String SIGN_SECTION_DEFAULT = "License";
    public static final String IDINI_SIGN_NAME = "signName";
    private static final String SIGN_NAME_DEFAULT = "Code";
    public static final String IDINI_LICENSE_PRIORITY = "licensePriority";
    private static final int LICENSE_PRIORITY_DEFAULT = 20;

    public InedLicenseProvider()
    {
    }

    public void init(HostContext host, PropertyReader rdr) throws Exception
    {
        super.init(host, rdr);
        m_nPriority = rdr.getAsInteger(IDINI_LICENSE_PRIORITY, LICENSE_PRIORITY_DEFAULT);
        m_strLicenseFile = rdr.getAsString(IDINI_LICENSE_FILE, LICENSE_FILE_DEFAULT);
        m_strSignatureFile = rdr.getAsString(IDINI_SIGN_FILE, SIGN_FILE_DEFAULT);
        m_strSignatureSection = rdr.getAsString(IDINI_SIGN_SECTION, SIGN_SECTION_DEFAULT);
        m_strSignatureKey = rdr.getAsString(IDINI_SIGN_NAME, SIGN_NAME_DEFAULT);
    }

    public void end()
    {
    }

    public boolean accept(File f)
    {
        return f.getName().equals(m_strLicenseFile) || f.getName().equals(m_strSignatureFile);
    }

    public License readLicense(File f) throws Exception
    {
        if (f.getName().equals(m_strSignatureFile)) return new License(0);

        debug("plugin " + this.getClass() + " reading file " + f);
        PropertySectionSet prp = null;
        {
            debug("checking signature for file " + f);
            // The signature file is looked up beside the license file. If f has no parent path,
            // getParent is null and the name is resolved against the working directory.
            File fileSig = new File(f.getParent(), m_strSignatureFile);
            PropertySectionSet sigPrp = new PropertySectionSet(fileSig);
            String sigRead = sigPrp.getValue(m_strSignatureSection, m_strSignatureKey);
            // keySize is the number of dash-separated pieces of the stored signature, for example
            // 3 for a value with two dashes. It is the size handed to SimpleHash.sign.
            StringTokenizer stk = new StringTokenizer(sigRead, "-");
            int keySize = stk.countTokens();
            prp = new PropertySectionSet(f);
            SimpleHash.sign(f, keySize);
        }

        Collection sections = prp.sectionCollection();
        License license = new License(m_nPriority);
        Properties softs = prp.getSection("Softs");
        if (softs != null)
        {
            // Soft1, Soft2 and so on are read in order, and the loop stops at the first missing
            // index, so with Soft1 and Soft3 set only Soft1 is used. Each value is a prefix: with
            // Soft1=AB, sections AB and ABX both become app ids carrying their whole section. A
            // section matching two prefixes is passed to setAppIdLicense twice.
            for (int i = 1; ; i++)
            {
                String soft = softs.getProperty("Soft" + i);
                if (soft == null) break;
                Iterator iter = sections.iterator();
                while (iter.hasNext())
                {
                    String sectName = (String) iter.next();
                    if (sectName.startsWith(soft))
                        license.setAppIdLicense(sectName, prp.getSection(sectName));
                }
            }
        }
        return license;
    }
}
