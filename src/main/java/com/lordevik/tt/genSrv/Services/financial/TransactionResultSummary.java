package com.lordevik.tt.genSrv.Services.financial;

import java.io.Serializable;
import java.util.Date;
import java.util.Random;

public class TransactionResultSummary implements IResultSummary, Serializable
{
    /**
     * Serial version id used for serialization.
     */
    private static final long serialVersionUID = 8306735938150239481L;

    /**
     * Total number of elements that can be retrieved within a resultSetContext
     * of the original query
     */
    private Integer m_numberOfElements = Integer.valueOf("0");

    /** Unique identifier for this result properties. */
    private int m_id = new Random().nextInt();

    /** The date this result has been transfered */
    private Date m_transferDate = new Date();

    @Override
    public Integer getNumberOfElements()
    {
        return m_numberOfElements;
    }

    public void setNumberOfElements(Integer numberOfElements)
    {
        m_numberOfElements = numberOfElements;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof TransactionResultSummary)
        {
            return (m_id == ((TransactionResultSummary)obj).m_id);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return m_id;
    }

    @Override
    public Date getTransferDate()
    {
        return m_transferDate;
    }

}
