/*
 * Groups ApplyORFObject requests for one device into a single exchanged object, together with a
 * repeat count, a repetition time and a PKF batch chrono id. Callers construct it with a device
 * id, append requests through addApplyORFObject and set the scalar values through the setters. The
 * list keeps insertion order. Equality and hash code are computed from the request list, the
 * repeat count and the repetition time.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.remote;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.ArrayList;
import java.util.List;

public class AppORFObject extends PkgExchangedObject
{

    private static final long serialVersionUID = 1816946846295622071L;
    /**
     * Created empty in the constructor, so it is non-null for objects built here; entries keep
     * insertion order and may include null.
     */
    private List<ApplyORFObject> m_applyORFObjectsList;
    private int m_repetitionTime;
    private int m_nbRepeat;
    private int m_pkfBatchChronoId;

    public AppORFObject(PkgDeviceId deviceId)
    {
        super(deviceId);
        m_applyORFObjectsList = new ArrayList< ApplyORFObject >();
    }

    /**
     * add an applyORF Object to list
     * @param orfObj
     *            the applyORF object
     */
    public void addApplyORFObject(ApplyORFObject orfObj)
    {
        m_applyORFObjectsList.add(orfObj);
    }

    /**
     * return apply ORF object list
     * @return
     *          list of apply ORF Object
     */
    public List< ApplyORFObject > getApplyORFObjectsList()
    {
        // Returns the internal list itself rather than a copy, so a caller that adds or removes
        // entries changes this object, its equality and its hash code.
        return m_applyORFObjectsList;
    }

    /**
     * This method returns the Integer representing the configuration code of this class
     * @return Integer representing the configuration code
     */
    public static Integer getConfigCode()
    {
        return 0x4a;
    }

    @Override
    public String getDescription()
    {
        StringBuffer str = new StringBuffer();
        str.append("ORF objects");
        return str.toString();
    }

    @Override
    public String toString()
    {
        // Null entries are skipped, so a list of [a, null, b] prints two "[orfObj=...]" sections
        // after the superclass text.
        StringBuffer str = new StringBuffer(super.toString());
        // Loop on the apply objects
        for (ApplyORFObject orfObj : m_applyORFObjectsList)
        {
            if (orfObj != null)
            {
                str.append(" [orfObj=" + orfObj + "]");
            }
        }
        return str.toString();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The list hash depends on element order, so the same requests appended in a different
        // order give a different hash.
        result = prime * result + ((m_applyORFObjectsList == null) ? 0 : m_applyORFObjectsList.hashCode());
        result = prime * result + m_nbRepeat;
        result = prime * result + m_repetitionTime;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AppORFObject other = (AppORFObject) obj;
        // List equality compares sizes and then each pair of elements in order through
        // ApplyORFObject.equals, so order matters here too.
        if (m_applyORFObjectsList == null)
        {
            if (other.m_applyORFObjectsList != null)
                return false;
        }
        else if (!m_applyORFObjectsList.equals(other.m_applyORFObjectsList))
            return false;
        if (m_nbRepeat != other.m_nbRepeat)
            return false;
        if (m_repetitionTime != other.m_repetitionTime)
            return false;
        return true;
    }

    /**
     * set the nbRepeat value
     * @param m_nbRepeat
     */
    public void setNbRepeat(int m_nbRepeat)
    {
        this.m_nbRepeat = m_nbRepeat;
    }

    /**
     * set the repetitionTime value
     * @param m_repetitionTime
     */
    public void setRepetitionTime(int m_repetitionTime)
    {
        this.m_repetitionTime = m_repetitionTime;
    }

    /**
     * get the nbRepeat value
     * @return
     */
    public int getNbRepeat()
    {
        return m_nbRepeat;
    }

    /**
     * get the repetition time
     * @return
     */
    public int getRepetitionTime()
    {
        return m_repetitionTime;
    }

    /**
     * The chrono id is kept here alone; equals and hashCode compare only the list, repeat count
     * and repetition time, so two objects differing just in this value compare equal.
     */
    public void setPkfBatchChronoId(int pkfBatchChronoId)
    {
        m_pkfBatchChronoId = pkfBatchChronoId;
    }

    public int getPkfBatchChronoId()
    {
        return m_pkfBatchChronoId;
    }

}
