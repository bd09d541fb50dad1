package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

public class UserFilter implements IFilter {
    
    protected UserFdp m_fdp;

    /** {@inheritDoc} */
    @Override
    public void init(IFdp fdp, IFdpResolver resolver) throws Exception {
        this.m_fdp = (UserFdp) fdp;
    }

    /** {@inheritDoc} */
    @Override
    public boolean accept(Object obj) {
        Collection<IUser> filteredUsers = m_fdp.getUserList();

        if (obj instanceof UserRetrievable) {
            UserRetrievable userRetrievable = (UserRetrievable) obj;

            if (m_fdp.isAcceptAll()) {
                return true;
            }

            for (IUser filteredUser: filteredUsers) {
                // The id is boxed so it can be compared with equals, which is false when getUserId
                // returns null.
                if ((Integer.valueOf(filteredUser.getId())).equals(userRetrievable.getUserId())) {
                    return true;
                }
            }
            return false;
        }
        else {
            // Objects that cannot supply a user id are always rejected, even in accept-all mode.
            return false;
        }
    }

    @Override
    public String getWhereClause() {
        if (this.m_fdp.isAcceptAll()) {
            return null;
        }
        Collection<IUser> users = this.m_fdp.getUserList();
        TreeSet<Integer> tree = new TreeSet<Integer>();

        for (IUser user: users) {
            tree.add(user.getId());
        }

        Iterator<Integer> userIds = tree.iterator();
        // An empty user list gives no where clause, while accept rejects every object in that
        // case.
        if (!userIds.hasNext()) {
            return null;
        }

        StringBuffer clause = new StringBuffer("");
        Integer userId = userIds.next();
        int startRange = userId.intValue();
        int endRange = startRange;

        // for all the user defined as being valid.
        while (userIds.hasNext()) {
            int curValue = userIds.next().intValue();
            // if we're still under the same range
            if (curValue == endRange + 1) {
                endRange = curValue;
                continue;
            }
            // new range
            this.appendClause(clause, startRange, endRange);
            startRange = curValue;
            endRange = curValue;
        }

        // take care of the range not yet recorded into the current clause
        this.appendClause(clause, startRange, endRange);

        return "( " + clause.toString() + " ) ";
    }

    /**
     * Appends a range of user ids to the where clause, the ranges being
     * separated by "or".
     * 
     * @param clause
     *            : Where clause composed of a list of range of value
     * @param startRange
     *            : start of the user id range
     * @param endRange
     *            : end of the user id range
     */
    private void appendClause(StringBuffer clause, int startRange, int endRange) {
        // we need to "or" the previous filter as soon as the clause is not empty
        if (clause.length() > 0) {
            clause.append(" or ");
        }
        clause.append(SkeletonRepository.USERTABLE.USERID.getField());
        // A single id gives an equality test, since startRange is never greater than endRange
        // here.
        if (startRange < endRange) {
            clause.append(" between ").append(startRange).append(" and ").append(endRange).append(
                    " ");
        }
        else {
            clause.append(" = ").append(startRange);
        }
    }
}
