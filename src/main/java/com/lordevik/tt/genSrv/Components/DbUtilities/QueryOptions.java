package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.io.Serializable;

/**
 * 
 * Query options: order-by column and maximum result count.
 * 
 */
public class QueryOptions implements Serializable
{
    /**
     * Keep this value fixed so previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = 2161623864525418060L;

    /**
     * Stored on the first read of the maximum when none was set.
     */
    final static Integer DEFAULT_MAX_COUNT_RESULT = -1;
   
    String m_strColumnName;
    boolean m_bDecrease = false;
    Integer m_nMaxCount;
    
    /**
     * Set the order-by column, ascending.
     * 
     * @param strColumnName - column name
     */
    public void setOrderBy(String strColumnName)
    {
        setOrderBy(strColumnName, false);
    }

    /**
     * Set the order-by column and decrease information.
     * 
     * @param orderByColumnName - column name
     * @param isDecrease - true for decrease data
     */
    public void setOrderBy(String orderByColumnName, boolean isDecrease)
    {
        m_strColumnName = orderByColumnName;
       setDecrease(isDecrease);
    }

    public String getOrderByCoulumnName() {
    	
    	return m_strColumnName;
    	
    }
    
    public void setDecrease(boolean isDecrease)
    {
        m_bDecrease = isDecrease;
    }

    /**
     * Return order-by clause
     * 
     * @return the string of order clause
     */
    public String getOrderClause()
    {
        // With no column there is no clause, and the descending flag is ignored.
        if(m_strColumnName == null)
        {
            return null;
        }

        // The leading space lets the clause be appended directly to a query. The column name is
        // inserted verbatim.
        StringBuffer sbClause = new StringBuffer(" ORDER BY ");
        sbClause.append(m_strColumnName);

        if(!m_bDecrease)
            return sbClause.toString();

        sbClause.append(" DESC ");

        return sbClause.toString();
    }

    /**
     * Set the maximum count result of selecting query.
     * 
     * @param nMaxCount int that represent the max data to retrieve.
     */
    public void setResultCountMax(Integer nMaxCount)
    {
        m_nMaxCount = nMaxCount;
    }

    /**
     * Return the maximum count of data
     * 
     * @return the value of maximum count
     */
    public Integer getResultCountMax()
    {
        // The default is stored lazily, so setting null reverts to it on the next read.
        if(m_nMaxCount == null)
        {
            m_nMaxCount = DEFAULT_MAX_COUNT_RESULT;
        }
        return m_nMaxCount;
    }
    
    

}
