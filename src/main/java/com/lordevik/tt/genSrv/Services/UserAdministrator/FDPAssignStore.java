package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.util.List;

/**
 * {@link PropertyStorageManager} plugin allowing to
 * store relation between a user and a set of filter data provider. As such it extends the attribute
 * management allowed on a user by the
 * {@link PropertyStorageManager}. It in effect allows
 * to link a feature name and a set of filter data provider to a user. The relation is stored in the
 * DB and reloaded when needed on a user.
 * <p>
 * The storage table if named ADM_FDPUSER_ASSIGN and has the following fields :
 * </p>
 * Field name
 * <ul>
 * <li>USERID</li>
 * <li>FDP_NAME</li>
 * <li>PROP_KEY</li>
 * </ul>
 * <p>
 * USERID is a foreign key to the ADM_USERS table, PROP_KEY is an arbitrary key representing a
 * feature managed on the user. Existing relations are stored for all the feature keys.
 * </p>
 * Relations assigned to a group can be merged with relations assigned to its users. However all
 * type of data is retrieved using the same mechanism. It is the responsibility instead of the
 * administrator application to know which types of filter to apply to which feature.
 * 
 */
public class FDPAssignStore extends FDPAssignStoreBase implements AdminRepository
{
    /**
     * create a new FDP assignation plugin.
     */
    public FDPAssignStore()
    {
        // nothing to do here
    }

    /**
     * These accessors bind the shared base logic to ADM_FDPUSER_ASSIGN, with USERID as the id
     * column.
     */
    @Override
    protected DbField getDbFieldFdpName()
    {
        return AdminRepository.FDPUSER_ASSIGN.FDP_NAME;
    }

    @Override
    protected DbField getDbFieldId()
    {
        return AdminRepository.FDPUSER_ASSIGN.USERID;
    }

    @Override
    protected DbField getDbFieldPropKey()
    {
        return AdminRepository.FDPUSER_ASSIGN.PROP_KEY;
    }

    @Override
    protected String getDbTableName()
    {
        return AdminRepository.FDPUSER_ASSIGN.NAME;
    }

    @Override
    protected void cleanCacheForIds(List<Integer> ids)
            throws Exception
    {
        // Each affected user is reloaded in the user cache so it sees the changed assignments. An
        // exception from one reload stops the loop and leaves later users as they were.
        for (Integer id : ids)
        {
            UserCache.getInstance(this.getUserAdministrator()).reloadUser(id.intValue());
        }
    }

}
