package com.lordevik.tt.genSrv.Services.Purge;

/**
 * Purge rule on a table without partitions: number of entries to keep.
 */
public class NonPartitionNumDescr implements IPurgeDescriptor
{
    static final long serialVersionUID = 1L;

    private int m_number;

    /**
     * The number is stored unchecked, so zero or negative counts reach the purger as given.
     */
    public NonPartitionNumDescr(int number)
    {
        m_number = number;
    }

    public int getNumber()
    {
        return m_number;
    }

    public String toString()
    {
        return "NonPartitionNumDescr " + m_number;
    }
}
