package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.filter.MemberFDP;

/**
 * Configuration to manage available and selected MemberFilterDataProviders.<BR/>
 */
public class MemberFDPConfiguration
{
    /**
     * The MemberFilterDataProvider which contains the MDPs which can be used. <BR/> It also contains
     * which MDPs are selected first by default.
     */
    private MemberFDP m_selectableMemberFDP;
    
    /** The MemberFilterDataProvider which contains the selected MDPs by default. */
    private MemberFDP m_selectedMemberFDP;

    /**
     * Constructor passing the two given MDFs.
     * 
     * @param selectableMemberFDP the MemberFilterDataProvider to use for available MDPs.
     * @param selectedMemberFDP the MemberFilterDataProvider containing selected MDPs.
     */
    public MemberFDPConfiguration( MemberFDP selectableMemberFDP, MemberFDP selectedMemberFDP )
    {
        // Both values are stored as given, with null allowed; the same instance may be passed
        // twice.
        setSelectableMemberFDP( selectableMemberFDP );
        setSelectedMemberFDP( selectedMemberFDP );
    }

    /**
     * Set the selectable MemberFDP.
     * 
     * @param selectable the MemberFilterDataProvider to use for available MDPs.
     */
    public void setSelectableMemberFDP( MemberFDP selectable )
    {
        // The stored reference is shared with the caller, so changes to it are seen here.
        m_selectableMemberFDP = selectable;
    }

    /**
     * Set the selected MemberFDP.
     * 
     * @param selected the MemberFilterDataProvider containing selected MDPs.
     */
    public void setSelectedMemberFDP( MemberFDP selected )
    {
        m_selectedMemberFDP = selected;
    }

    /**
     * @return the available MemberFDP.
     */
    public MemberFDP getSelectableMemberFDP()
    {
        return m_selectableMemberFDP;
    }

    /**
     * @return the selected MemberFDP.
     */
    public MemberFDP getSelectedMemberFDP() 
    {
        return m_selectedMemberFDP;
    }
}
