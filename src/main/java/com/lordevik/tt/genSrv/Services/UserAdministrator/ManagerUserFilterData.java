package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * Names ManagerFilter as its default implementation; the one-argument constructor leaves the
 * manager excluded from the accepted users.
 */
public class ManagerUserFilterData implements UserFilterDataProvider
{
    static final long serialVersionUID = -6362883606699443455L;

    private int m_iManagerId;
    private boolean m_includeSelf;

    /**
     * Constructor with default behaviour of not accepting
     * user that has the given Id.
     * @param managerId Id of the manager user.
     */
    public ManagerUserFilterData( int managerId)
    {
        // By default the manager's own user record is not accepted.
        this( managerId, false );
    }

    /**
     * @param managerId Id of the manager user.
     * @param bincludeSelf if set to true then user with userId=managerId will be accepted.
     */
    public ManagerUserFilterData( int managerId, boolean bincludeSelf )
    {
        m_iManagerId = managerId;
        m_includeSelf = bincludeSelf;
    }

    public int getManagerUserId()
    {
        return m_iManagerId;
    }

    public boolean isSelfIncluded()
    {
        return m_includeSelf;
    }

    public Class getDefaultImplementation()
    {
        return ManagerFilter.class;
    }
}
