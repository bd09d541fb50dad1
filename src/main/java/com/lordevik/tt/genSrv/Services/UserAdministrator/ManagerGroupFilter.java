/*
 * Builds, when init is called, the set of group ids a manager may work with, and then answers
 * accept by testing membership in that set. The manager's user id comes from a
 * ManagerGroupFilterData. Two SQL queries, built with QueryBuilder and run through the host's
 * database, add ids to one shared set. The first collects the GROUPID values linked to the
 * manager, either directly or through a user group list that holds the manager. The second
 * collects the ids of the group lists the manager belongs to. accept only reflects these results
 * after init has run.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * This GroupFilter implementation filters group of users accessible for a given manager.
 */
public class ManagerGroupFilter implements GroupFilter, AdminRepository, SkeletonRepository
{
    /**
     * Raw set of the Integer ids added by both result iterators in init; duplicates collapse, so a
     * group found by both queries is stored once.
     */
    private Set m_acceptable = new HashSet();

    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.GroupFilter#init(com.lordevik.tt.genSrv.Services.UserAdministrator.GroupFilterDataProvider, com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministrator)
     */
    public void init(GroupFilterDataProvider fdp, final UserAdministrator host) throws Exception
    {
        // Any provider other than ManagerGroupFilterData is rejected before the set is touched, so
        // an earlier result set survives a failed call.
        if ( !(fdp instanceof ManagerGroupFilterData) )
        {
            throw new IllegalArgumentException("incorrect fdp " + fdp.getClass());
        }

        // OK extract the group Ids belonging to the user
        m_acceptable.clear();

        // Boxed so the id can sit in the Object[] value arrays next to column fields, which the
        // query builder takes as the other side of a comparison.
        Integer userId = new Integer( ((ManagerGroupFilterData)fdp).getManagerUserId() );

        // first all the directly affected groups
        QueryBuilder qb = new QueryBuilder(host);

        {
            String[] tables = { "ADM_MANAGERSGROUPS",
                                       "ADM_USERGROUP",
                                       "ADM_USERGROUPLST" };

            // First query: selects GROUPID from the three tables, matching the manager uid against
            // userId and joining the group list id to GROUPID.
            StringBuffer sb = new StringBuffer( qb.createEquals(
                    AdminRepository.MANAGER.GROUPID,
                    tables,
                    new DbField[]{
                        AdminRepository.MANAGER.MANAGERGROUP_UID,
                        SkeletonRepository.USERGROUPLST.USERGROUPLSTID},
                    new Object[]{
                        userId,
                        AdminRepository.MANAGER.GROUPID},
                    true ) ) ;

            // The parentheses keep the appended conditions together as one alternative, so the OR
            // does not bind to only part of the first clause.
            sb.append( " OR (" );
            // Second alternative: the user row matches userId, and its group list id equals both
            // the list id and the manager group gid. This picks up groups managed through a list
            // the manager is in.
            qb.appendTestClause( sb,
                                 new DbField[]{ SkeletonRepository.USERGROUP.USERID,
                                                       SkeletonRepository.USERGROUPLST.USERGROUPLSTID,
                                                       AdminRepository.MANAGER.MANAGERGROUP_GID },
                                 new Object[] { userId,
                                                      SkeletonRepository.USERGROUP.USERGROUPLSTID,
                                                      SkeletonRepository.USERGROUP.USERGROUPLSTID},
                                 false);

            sb.append( ")" );
            // Logs the full SQL text before it runs.
            host.debug( sb.toString() );

            host.getDb().executeQuery( sb.toString(),
                                       null,
                                       new ResultIterator()
                                       {
                                           public boolean process(int iIndex,ResultSet rs,Object param) throws SQLException
                                           {
                                               // Reads GROUPID from the current row and returns
                                               // true for every row.
                                               m_acceptable.add(AdminRepository.MANAGER.GROUPID.getAsInteger(rs));                                               
                                               return true;
                                           }});
        }

        // then the groups the user belongs to
        String strReq = qb.createEquals( SkeletonRepository.USERGROUPLST.USERGROUPLSTID,
                                         new String[]{ "ADM_USERGROUP", "ADM_USERGROUPLST" },
                                         new DbField[]{ SkeletonRepository.USERGROUP.USERID,
                                                        SkeletonRepository.USERGROUP.USERGROUPLSTID },
                                         new Object[]{ userId,
                                                       SkeletonRepository.USERGROUPLST.USERGROUPLSTID },
                                         false);

        // Adds the ids of the manager's own group lists to the same set. They come from
        // USERGROUPLSTID rather than GROUPID.
        host.getDb().executeQuery( strReq,
                                   null,
                                   new ResultIterator()
                                   {
                                       public boolean process(int iIndex,ResultSet rs, Object param) throws SQLException
                                       {
                                            m_acceptable.add( SkeletonRepository.USERGROUPLST.USERGROUPLSTID.getAsInteger(rs));
                                            return true;
                                        }});
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.GroupFilter#accept(com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup)
     */
    public boolean accept(IUserGroup group)
    {
        // group.getId() must give an Integer equal to a stored id for a match. If init found no
        // rows, every group is refused.
        return m_acceptable.contains(group.getId());
    }
}
