/*
 * Holds a device's parameter details, namely its receipt date, several version values and a UID,
 * with defaults chosen so the getters rarely return null. Comparison works in two modes. When this
 * object's UID is non-empty, equals, isAttributesEquals and hashCode look at the UID alone,
 * ignoring letter case. Otherwise they compare the version fields: isAttributesEquals compares
 * only the versions, while equals and hashCode also include the id and the received date.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import java.sql.Timestamp;

public class GenericDeviceParamAttr implements IAttributes
{
    private final static long serialVersionUID = -4731795465534509907L;
    /**
     * Default date when device received fribParam
     */
    public static transient Timestamp DEFAULT_RECEIVED_DATE = new Timestamp(0);
    private int m_id;
    private Timestamp m_receivedParamDate = DEFAULT_RECEIVED_DATE;
    /**
     * "---" marks an unknown version. setFribVersion maps null to it, and isAttributesEquals
     * treats a null on the other side as equal to it.
     */
    private String m_fribVersion = "---";
    private int    m_fribProdVersion = 0;
    private int    m_fribApplVersion = 0;
    private String m_uid = "";
    private String m_orfVersion = "";

    /** (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes#getId()
     */
    public int getId()
    {
        return m_id;
    }

    /**
     * @param id id
     */
    public void setId(int id)
    {
        m_id = id;
    }

    /**
     * @return m_receivedParamDate, or DEFAULT_RECEIVED_DATE when not set
     */
    public Timestamp getReceivedParamDate()
    {
        // A null date set through the setter comes back as the shared default, so callers never
        // get null from this getter.
        Timestamp result = DEFAULT_RECEIVED_DATE;
        
        if (m_receivedParamDate != null)
        {
            result = m_receivedParamDate;
        }
        return result;
    }

    /**
     * @param receivedDate receivedDate
     */
    public void setReceivedParamDate(Timestamp receivedDate)
    {
        m_receivedParamDate = receivedDate;
    }

    /**
     * @return m_fribVersion
     */
    public String getFribVersion()
    {
        return m_fribVersion;
    }

    /**
     * @param fribVersion fribVersion
     */
    public void setFribVersion(String fribVersion)
    {
        // Null is replaced here, so m_fribVersion is never null through the setter.
        if (fribVersion == null)
        {
            fribVersion = "---";
        }
        this.m_fribVersion = fribVersion;
    }

    /**
     * @return m_fribApplVersion
     */
    public int getFribApplVersion()
    {
        return m_fribApplVersion;
    }

    /**
     * @param fribApplVersion fribApplVersion
     */
    public void setFribApplVersion(int fribApplVersion)
    {
        m_fribApplVersion = fribApplVersion;
    }

    /**
     * @return m_fribProdVersion
     */
    public int getFribProdVersion()
    {
        return m_fribProdVersion;
    }

    /**
     * @param fribProdVersion fribProdVersion
     */
    public void setFribProdVersion(int fribProdVersion)
    {
        this.m_fribProdVersion = fribProdVersion;
    }

    /**
     * @return m_uid
     */
    public String getUid()
    {
        return m_uid;
    }

    /**
     * @param uid uid
     */
    public void setUid(String uid)
    {
        this.m_uid = uid;
    }

    /**
     * @return m_orfVersion
     */
    public String getOrfVersion()
    {
        return m_orfVersion ;
    }

    /**
     * @param orfVersion orfVersion
     */
    public void setOrfVersion(String orfVersion)
    {
        this.m_orfVersion  = orfVersion;
    }
    
    /** (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes#isAttributesEquals(com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes)
     */
    public boolean isAttributesEquals(IAttributes oldValue)
    {
        
        
        // Null fails this test as well, so a null argument returns false.
        if (! (oldValue instanceof GenericDeviceParamAttr))
        {
            return false;
        }
        GenericDeviceParamAttr oValue = (GenericDeviceParamAttr) oldValue;
        // A set UID that matches is more accurate than the versions
        if (   (m_uid != null)
            && (!"".equals(m_uid))
            && (m_uid.equalsIgnoreCase(oValue.getUid())))
        {
            return true;
        }
        // A null version on the other side matches only the "---" placeholder here; any real
        // version on this side counts as a change.
        if (oValue.m_fribVersion == null)
        {
            
            // We know m_fribVersion is not null
            if (!m_fribVersion.equals("---"))
            {
                return false;
            }
        }
        else
        {
            if (!m_fribVersion.equals(oValue.m_fribVersion))
            {
                return false;
            }
        }
        if (oValue.m_fribProdVersion != m_fribProdVersion)
        {
            return false;
        }
        if (oValue.m_fribApplVersion != m_fribApplVersion)
        {
            return false;
        }
        // This is a null-safe comparison: two null ORF versions are equal, while a null and a
        // non-null one differ.
        if ((m_orfVersion == null) ? (oValue.m_orfVersion != null) : !m_orfVersion.equals(oValue.m_orfVersion))
        {
            return false;
        }

        // The id and the received date are never compared. Two devices with the same versions and
        // no UID therefore count as equal here, even though equals would tell them apart.
        return true;
    }
   
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // With a non-empty UID the hash depends on the UID alone, matching equals, which then
        // compares only the UID; the UID hash ignores letter case, as equals does.
        if ((m_uid != null) && (!"".equals(m_uid)))
        {
            return caseInsensitiveHash(m_uid);
        }
        // This fallback hash covers the same six fields that equals compares when there is no UID.
        final int prime = 31;
        int result = 1;
        result = prime * result + m_fribApplVersion;
        result = prime * result + m_fribProdVersion;
        result = prime * result + ((m_fribVersion == null) ? 0 : m_fribVersion.hashCode());
        result = prime * result + m_id;
        result = prime * result + ((m_orfVersion == null) ? 0 : m_orfVersion.hashCode());
        result = prime * result + ((m_receivedParamDate == null) ? 0 : m_receivedParamDate.hashCode());
        return result;
    }
  
    private static int caseInsensitiveHash(String s)
    {
        // The hash walks the string by code points and folds each one with toUpperCase and then
        // toLowerCase, so strings that equalsIgnoreCase treats as equal hash alike. For example,
        // "Ab" and "aB" both give 31*97+98 = 3105.
        int h = 0;
        for (int i = 0; i < s.length(); )
        {
            int cp = s.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            // The index moves forward by 2 for a surrogate pair and by 1 otherwise, so each
            // supplementary character is hashed once.
            i += Character.charCount(cp);
        }
        return h;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @SuppressWarnings("nls")
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match is required here, while isAttributesEquals accepts subclasses
        // through instanceof.
        if (getClass() != obj.getClass())
            return false;
        GenericDeviceParamAttr other = (GenericDeviceParamAttr) obj;
        if ((m_uid != null) && (!"".equals(m_uid)))
        {
            // When this object has a UID, the result depends only on that UID: other fields are
            // ignored, and a null UID on the other object gives false.
            return this.m_uid.equalsIgnoreCase(other.getUid());
        }
        if (m_fribApplVersion != other.m_fribApplVersion)
            return false;
        if (m_fribProdVersion != other.m_fribProdVersion)
            return false;
        if (m_fribVersion == null) {
            if (other.m_fribVersion != null)
                return false;
        } else if (!m_fribVersion.equals(other.m_fribVersion))
            return false;
        if (m_id != other.m_id)
            return false;
        if (m_orfVersion == null) {
            if (other.m_orfVersion != null)
                return false;
        } else if (!m_orfVersion.equals(other.m_orfVersion))
            return false;
        if (m_receivedParamDate == null) {
            if (other.m_receivedParamDate != null)
                return false;
        } else if (!m_receivedParamDate.equals(other.m_receivedParamDate))
            return false;
        return true;
    }
      
}
