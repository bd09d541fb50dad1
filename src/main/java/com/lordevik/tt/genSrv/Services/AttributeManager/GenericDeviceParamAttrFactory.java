package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.GenericDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>Title: GenericDeviceParamAttrFactory</p>
 * <p>Description: Parking Attribute manager - Generic Device parameters factory.</p>
 */

public class GenericDeviceParamAttrFactory extends AbstractAttrFactory
{
    /**
     * Return all fields in the table PKF_AM_GENERIC_PARAM.
     *
     * @return a table of PKF_AM_GENERIC_PARAM fields
     */
    public DbField[] getAllFields()
    {
        // The order must match getUpdateFields and createAttr, since values are paired with fields
        // by position; the id comes first here but is left out of updates.
        DbField[] fields =
        {
            ParkingDeviceRepository.AM_GENERIC_PARAM.DeviceId,
            ParkingDeviceRepository.AM_GENERIC_PARAM.ReceivedParamDate,
            ParkingDeviceRepository.AM_GENERIC_PARAM.FribProdVersion,
            ParkingDeviceRepository.AM_GENERIC_PARAM.FribApplVersion,
            ParkingDeviceRepository.AM_GENERIC_PARAM.FribVersion,
            ParkingDeviceRepository.AM_GENERIC_PARAM.Uid,
            ParkingDeviceRepository.AM_GENERIC_PARAM.ORF_VERSION
        };

        return fields;
    }

    /**
     * Return only the fields that a modifiable from the table PKF_AM_GENERIC_PARAM.
     *
     * @return a table of PKF_AM_GENERIC_PARAM fields
     */
    public DbField[] getUpdateFields()
    {
        // Same order as getUpdateValues, which builds the value array positionally; reordering one
        // without the other writes values into the wrong columns.
        DbField[] fields =
        {
            ParkingDeviceRepository.AM_GENERIC_PARAM.ReceivedParamDate,
            ParkingDeviceRepository.AM_GENERIC_PARAM.FribProdVersion,
            ParkingDeviceRepository.AM_GENERIC_PARAM.FribApplVersion,
            ParkingDeviceRepository.AM_GENERIC_PARAM.FribVersion,
            ParkingDeviceRepository.AM_GENERIC_PARAM.Uid,
            ParkingDeviceRepository.AM_GENERIC_PARAM.ORF_VERSION
        };

        return fields;
    }


    /**
     * Return the PKF_AM_GENERIC_PARAM field of the ID.
     *
     * @return the PKF_AM_GENERIC_PARAM field of the ID
     */
    public DbField getIdField()
    {
        return ParkingDeviceRepository.AM_GENERIC_PARAM.DeviceId;
    }

    /** @return name of the table */
    public String getTableName()
    {
        return "PKF_AM_GENERIC_PARAM";
    }

    /**
     * <p>Build the query.</p>
     *
     * @param qb query builder
     * @param uniqueDeviceID id of the device
     * @throws ClassCastException
     * @return a new query
     */
    @Override
    public String buildQuery(QueryBuilder qb, Integer uniqueDeviceID)
    throws ClassCastException
    {
        // The trailing 0 is passed through to the query builder as given; its meaning is set by
        // QueryBuilder.createEquals.
        return qb.createEquals(getAllFields(), getTableName(), getIdField(), uniqueDeviceID, 0);
    }

    /**
     * <p>Build the query.</p>
     *
     * @param qb query builder
     * @throws ClassCastException
     * @return a new query
     */
    @Override
    public String buildQuery(QueryBuilder qb)
    throws ClassCastException
    {
        return qb.createEquals(getAllFields(), getTableName());
    }

    /**
     * <p>Build the update query.</p>
     * @param qb
     * @param uniqueDeviceID
     * @param attr
     * @return query
     */
    @Override
    public String buildUpdateQueryImpl(QueryBuilder qb, Integer uniqueDeviceID, IAttributes attr)
    {
        // The trailing 8 is passed as given to QueryBuilder.createUpdate; keep it in step with any
        // change to the update field list.
        return qb.createUpdate(getTableName(), getUpdateFields(), getUpdateValues(attr), getIdField(), uniqueDeviceID, 8);
    }
    /**
     * <p>Build the update query only for the uid.</p>
     * @param qb
     * @param uniqueDeviceID
     * @param uid
     * @return query
     */
    public String buildUpdateQueryForuidImpl(QueryBuilder qb, Integer uniqueDeviceID, String uid)
    {
        // Touches only the Uid column, so the other parameters of the row keep their stored
        // values.
        return qb.createUpdate(getTableName(), ParkingDeviceRepository.AM_GENERIC_PARAM.Uid, uid, getIdField(), uniqueDeviceID);
    }

    /**
     * <p>Build the update query only for the Frib6 version.</p>
     *
     * @param qb
     * @param uniqueDeviceID
     * @param version
     * @return query
     */
    public String buildUpdateQueryForFrib6VersionImpl(QueryBuilder qb, Integer uniqueDeviceID, String version)
    {
        return qb.createUpdate(getTableName(), ParkingDeviceRepository.AM_GENERIC_PARAM.FribVersion, version, getIdField(), uniqueDeviceID);
    }

    /**
     * <p>Build the insert query.</p>
     * @param qb
     * @param device
     * @return query
     */
    @Override
    public String buildInsertMemberQuery(QueryBuilder qb, Member device)
    {
        // Inserts a row holding only the device id; every other column starts from the table's
        // defaults until an update fills it.
        return qb.createInsert(getTableName(), getIdField(), device.getId());
    }

    /**
     * <p>Return update values.</p>
     * @param attr
     * @return table of all attribute values
     */
    public Object[] getUpdateValues(IAttributes attr)
    {
        // Throws ClassCastException if attr is not a GenericDeviceParamAttr. The six values line
        // up one to one with getUpdateFields.
        GenericDeviceParamAttr d = (GenericDeviceParamAttr) attr;
        Object[] values =
        {
            d.getReceivedParamDate(), d.getFribProdVersion(), d.getFribApplVersion(), d.getFribVersion(), d.getUid(), d.getOrfVersion()
        };
        return values;
    }

    /**
     * <p>Build a default attribute for the key and store it in the cache.</p>
     * @param key Integer key
     * @return the new attribute
     */
    @Override
    protected IAttributes buildAttribute(Integer key)
    {
        GenericDeviceParamAttr ret = new GenericDeviceParamAttr();
        ret.setId(key);
        // The new default attribute is cached before it is returned, so later lookups for this key
        // see the same object.
        updateCache(key, ret);
        return ret;
    }

    /**
     * <p>Create a new object using the current data from the result set.</p>
     * @param resultSet
     * @throws java.sql.SQLException
     * @return new object
     */
    @Override
    public IAttributes createAttr(ResultSet resultSet)
    throws SQLException
    {
        GenericDeviceParamAttr att = new GenericDeviceParamAttr();

        // Each column is read from the current row of the result set, so the caller must have
        // positioned the cursor first.
        att.setId(ParkingDeviceRepository.AM_GENERIC_PARAM.DeviceId.getAsInt(resultSet));
        att.setReceivedParamDate(ParkingDeviceRepository.AM_GENERIC_PARAM.ReceivedParamDate.getAsTimestamp(resultSet));
        att.setFribProdVersion(ParkingDeviceRepository.AM_GENERIC_PARAM.FribProdVersion.getAsInt(resultSet));
        att.setFribApplVersion(ParkingDeviceRepository.AM_GENERIC_PARAM.FribApplVersion.getAsInt(resultSet));
        att.setFribVersion(ParkingDeviceRepository.AM_GENERIC_PARAM.FribVersion.getAsString(resultSet));
        att.setUid(ParkingDeviceRepository.AM_GENERIC_PARAM.Uid.getAsString(resultSet));
        att.setOrfVersion(ParkingDeviceRepository.AM_GENERIC_PARAM.ORF_VERSION.getAsString(resultSet));

        return att;
    }

    /**
     * <p>Returns the name of the class implementing the attributes.</p>
     * @return a string describing the class
     */
    @Override
    public String getAttributesClassName()
    {
        // Class.toString yields "class " followed by the fully qualified name, not the bare name.
        return GenericDeviceParamAttr.class.toString();
    }

    /**
     * <p>Returns a new event for this factory.</p>
     * @param d
     * @param attr
     * @return the event
     */
    @Override
    public DeviceAttributeEvent getDeviceAttributeEvent(DefaultParkMember d, IAttributes attr)
    {
        // Throws ClassCastException when attr is not a GenericDeviceParamAttr.
        return new GenericDeviceParamAttrEvent(d, (GenericDeviceParamAttr) attr);
    }
}
