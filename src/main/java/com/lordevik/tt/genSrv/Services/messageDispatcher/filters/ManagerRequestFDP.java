package com.lordevik.tt.genSrv.Services.messageDispatcher.filters;

/**
 * ManagerId data provider for filtering requests by manager.<br>
 * Its default implementation is {@link ManagerRequestFilter}.
 */
public class ManagerRequestFDP implements IRequestFDP
{
    /**
     * May be null; the filter then throws on intValue when it builds the clause.
     */
    Integer m_nManagerId;
    
    /**
     * Constructor.
     * @param managerId the manager id
     */
    public ManagerRequestFDP(Integer managerId)
    {
        m_nManagerId = managerId;
    }

    /**
     * Return the managerId.
     * @return Integer
     */
    public Integer getManagerId()
    {
        return m_nManagerId;
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.Utilities.MappableImplementationDataProvider#getDefaultImplementation()
     */
    public Class getDefaultImplementation()
    {
        // Links this provider to the filter that consumes it, so a provider class and its filter
        // stay paired.
        return ManagerRequestFilter.class;
    }

    public String toString()
    {
        return "ManagerFDP, id=" + m_nManagerId; 
    }
}
