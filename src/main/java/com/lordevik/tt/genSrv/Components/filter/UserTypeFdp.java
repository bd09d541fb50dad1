package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.HashSet;
import java.util.Set;

/**
 * FDP filtering on a set of user types.
 * 
 */
public class UserTypeFdp extends AbstractFdp {
    
    private static final long serialVersionUID = 9211697073096186344L;

    private Set<Integer> m_userSet = new HashSet<Integer>();

    /**
     * Filters on a specific set of user types, numbered from 0 to 5
     * (the user type value minus one).
     * <br> 
     * Example: 
     * <pre>
     * [ 0, 3 ] 
     * -> 0 + 1 = user type 1
     * -> 3 + 1 = user type 4
     * </pre>  
     * 
     * 
     * @param userSet   
     *      List of user types to filter on.
     */
    public UserTypeFdp(Set<Integer> userSet) {
        // The set is copied, so later changes to the argument have no effect here.
        this.m_userSet.clear();
        this.m_userSet.addAll(userSet);
    }

    public UserTypeFdp(boolean user1, boolean user2, boolean user3, boolean user4, boolean user5, boolean user6) {
        m_userSet.clear();
        // Flag n sets index n - 1, so user5 adds index 4, which stands for user type 5.
        boolean[] userSet = new boolean[] { user1, user2, user3, user4, user5, user6 };
        for (int i = 0; i < 6; i++) {
            if (userSet[i]) {
                m_userSet.add(i);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        return UserTypeFilter.class;
    }

    /** Returns <code>true</code> if the user type index is selected. */
    public boolean isUser(int i) {
        return m_userSet.contains(i);
    }

    /** Returns the selected user type indexes. */
    public Set<Integer> getUserSet() {
        return m_userSet;
    }

}
