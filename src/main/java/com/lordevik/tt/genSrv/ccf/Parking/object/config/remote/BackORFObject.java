/*
 * Holds the result reported back for one ORF call: a status, an execution time and two batch
 * chrono ids, alongside the inherited ORF number and argument lists that here carry the returned
 * values. Callers construct it with the number and device id, then set each field through its
 * setter. All four fields take part in toString, equals and hashCode after the inherited values.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.remote;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

public class BackORFObject extends ORFObject
{
    /** serial Version ID. */
    private static final long serialVersionUID = 4576585841645856429L;

    /** ORF status */
    ORFStatusEnum m_status;
    /** ORF execution time */
    int m_executionTime;
    /** PKF batch chronoId */
    int m_pkfBatchChronoId;
    /** NEOPS batch chronoId */
    int m_neopsBatchChronoId;

    /**
     * This constructor initializes attributes of the class
     * @param number
     *            the ORF number
     * @param deviceId
     *            the deviceId
     */
    public BackORFObject(short number, PkgDeviceId deviceId)
    {
        super(number, deviceId);
    }

    @Override
    public String getDescription()
    {
        return "Object back ORF";
    }

    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer(super.toString());
        str.append(" status = " + m_status);
        str.append(";");
        str.append(" execution time = " + m_executionTime);
        str.append(";");
        str.append(" pkf batch chrono id = " + m_pkfBatchChronoId);
        str.append(";");
        str.append(" neops batch chrono id = " + m_neopsBatchChronoId);
        str.append(";");
        // Prints the lists in ArrayList form, such as "[a, b]", not the "{a;b}" form of
        // ORFObject.toStringList. String arguments are labelled as ids and long arguments as
        // values.
        str.append(" return ARG_Ids = " + m_stringArgList.toString());
        str.append(";");
        str.append(" return ARG_Values = " + m_longArgList.toString());
        str.append(";");
        return str.toString();
    }

    public ORFStatusEnum getStatus()
    {
        return m_status;
    }

    public void setStatus(ORFStatusEnum status)
    {
        this.m_status = status;
    }

    public int getExecutionTime()
    {
        return m_executionTime;
    }

    public void setExecutionTime(int executionTime)
    {
        this.m_executionTime = executionTime;
    }

    public int getPkfBatchChronoId()
    {
        return m_pkfBatchChronoId;
    }

    public void setPkfBatchChronoId(int pkfBatchChronoId)
    {
        this.m_pkfBatchChronoId = pkfBatchChronoId;
    }

    public int getNeopsBatchChronoId()
    {
        return m_neopsBatchChronoId;
    }

    public void setNeopsBatchChronoId(int neopsBatchChronoId)
    {
        this.m_neopsBatchChronoId = neopsBatchChronoId;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + m_executionTime;
        result = prime * result + m_neopsBatchChronoId;
        result = prime * result + m_pkfBatchChronoId;
        // An enum hash code is the identity hash of the constant, so this value can differ between
        // runs and should not be stored.
        result = prime * result + ((m_status == null) ? 0 : m_status.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        BackORFObject other = (BackORFObject) obj;
        if (m_executionTime != other.m_executionTime)
            return false;
        if (m_neopsBatchChronoId != other.m_neopsBatchChronoId)
            return false;
        if (m_pkfBatchChronoId != other.m_pkfBatchChronoId)
            return false;
        if (m_status == null)
        {
            if (other.m_status != null)
                return false;
        }
        else if (!m_status.equals(other.m_status))
            return false;
        return true;
    }

}
