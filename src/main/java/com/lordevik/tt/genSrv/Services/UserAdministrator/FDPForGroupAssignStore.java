package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.util.List;

/**
 * {@link PropertyStorageManager} plugin allowing to
 * store relation between a group and a set of filter data provider. As such it extends the attribute
 * management allowed on a group by the
 * {@link PropertyStorageManager}.
 * 
 * The relation table is named ADM_FDPUSERGROUP_ASSIGN. The relation is stored in the DB
 * and reloaded when needed on a group. The ADM_FDPUSERGROUP_ASSIGN table has the following fields :
 * <ul>
 * <li>GROUPID</li>
 * <li>FDP_NAME</li>
 * <li>PROP_KEY</li>
 * </ul>
 * <p>
 * <code>GROUPID</code> identifies the group, <code>PROP_KEY</code> is an arbitrary key 
 * representing a feature managed on the group.
 * </p>
 * Relations assigned to a group can be merged with relations assigned to its users. However all
 * type of data is retrieved using the same mechanism. It is the responsibility instead of the
 * administrator application to know which types of filter to apply to which feature.
 * 
 */
public class FDPForGroupAssignStore extends FDPAssignStoreBase implements AdminRepository
{
    /**
     * Create this plugin.
     */
    public FDPForGroupAssignStore()
    {
        // nothing to do here
    }

    @Override
    protected DbField getDbFieldFdpName()
    {
        return AdminRepository.FDPGROUP_ASSIGN.FDP_NAME;
    }

    @Override
    protected DbField getDbFieldId()
    {
        return AdminRepository.FDPGROUP_ASSIGN.GROUPID;
    }

    @Override
    protected DbField getDbFieldPropKey()
    {
        return AdminRepository.FDPGROUP_ASSIGN.PROP_KEY;
    }

    @Override
    protected String getDbTableName()
    {
        return AdminRepository.FDPGROUP_ASSIGN.NAME;
    }

    @Override
    protected void cleanCacheForIds(List<Integer> ids)
    {
        for (Integer groupId : ids)
        {
            // Affected groups are removed from the group cache, while the user store reloads its
            // users instead.
            UserGroupCache.getInstance(this.getUserAdministrator()).removeGroup(groupId.intValue());
        }
    }
}
