/*
 * Carries a manager's user id to the group filter and names ManagerGroupFilter as the class that
 * reads it in init.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

public class ManagerGroupFilterData implements GroupFilterDataProvider
{
    static final long serialVersionUID = 9005577695000909188L;

    private int m_iManagerId;

    /**
     * Constructor.
     * @param managerId Id of the manager user.
     */
    public ManagerGroupFilterData( int managerId)
    {
        m_iManagerId = managerId;
    }


    public int getManagerUserId()
    {
        return m_iManagerId;
    }


    public Class getDefaultImplementation()
    {
        return ManagerGroupFilter.class;
    }
}
