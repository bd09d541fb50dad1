package com.lordevik.tt.genSrv.Services.Purge;

/**
 * Purge rule on a partitioned table: number of partitions to keep.
 */
public class PartitionNumDescr implements IPurgeDescriptor
{
    /**
     * Descriptors are sent to the Purge service by serialization. Keep this id stable so that both
     * sides can read the same object.
     */
    static final long serialVersionUID = 1L;

    /**
     * Number of partitions the purge keeps. It is stored as given, and nothing in this class
     * checks its range.
     */
    private int m_number;

    public PartitionNumDescr(int number)
    {
        m_number = number;
    }

    public int getNumber()
    {
        return m_number;
    }

    public String toString()
    {
        return "PartitionNumDescr " + m_number;
    }
}
