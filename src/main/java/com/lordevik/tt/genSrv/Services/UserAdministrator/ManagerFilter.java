/*
 * Filters users down to those a given manager oversees. The set of acceptable ids is computed once
 * in init, then each accept call is a membership test against it, so init must run before accept.
 * A user id enters the set when the manager user manages it directly, or when a group the manager
 * belongs to manages it.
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
 * User filter which selects all users working for a manager.
 */
public class ManagerFilter implements UserFilter, AdminRepository, SkeletonRepository {

  private Set m_acceptable = new HashSet<>();
  
  @Override
  public void init(UserFilterDataProvider i_fdp, final UserAdministrator i_host) throws Exception {
    if (!(i_fdp instanceof ManagerUserFilterData)) throw new IllegalArgumentException("incorrect fdp "+ i_fdp.getClass());
    // Reusing the filter with new data must not keep ids from the previous manager.
    m_acceptable.clear();
    Integer userId = ((ManagerUserFilterData) i_fdp).getManagerUserId();
    if (((ManagerUserFilterData) i_fdp).isSelfIncluded()) m_acceptable.add(userId);
    // get user id for all users managed by the manager or by one of its groups
    QueryBuilder qb = new QueryBuilder(i_host);
    String[] tables = { "ADM_MANAGERS", "ADM_USERGROUP", "ADM_USERGROUPLST" };
    StringBuffer sb = new StringBuffer(
        qb.createEquals(MANAGER.USERID, tables,
            new DbField[] { USERGROUP.USERID, USERGROUPLST.USERGROUPLSTID, MANAGER.MANAGER_GID },
            new Object[] { userId, USERGROUP.USERGROUPLSTID, USERGROUP.USERGROUPLSTID },
            true));
    // The OR adds users whose manager user id is the manager itself, beside the group-based
    // matches from the equality clause.
    sb.append(" OR (");
    qb.appendTestClause(sb, MANAGER.MANAGER_UID, userId, false);
    sb.append(")");
    i_host.debug(sb.toString());
    i_host.getDb().executeQuery(sb.toString(), null, new ResultIterator() {
      @Override
      public boolean process(int iIndex, ResultSet rs, Object obj) throws SQLException {
        // A user reached by several paths appears once, since the set drops duplicates.
        m_acceptable.add(MANAGER.USERID.getAsInteger(rs));
        return true;
      }
    });
  }
  
  @Override
  public boolean accept(IUser i_user) {
    // The int id is boxed to Integer, which matches the Integer ids stored in the set.
    return m_acceptable.contains(i_user.getId());
  }
}
