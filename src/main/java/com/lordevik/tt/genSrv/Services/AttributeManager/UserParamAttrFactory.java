/*
 * Maps UserParamAttr to the PKF_AM_USER_PARAM table. It supplies the column lists, builds select,
 * update and insert SQL through a QueryBuilder, and turns a result-set row back into a
 * UserParamAttr. Updates pair getUpdateFields with getUpdateValues, and both drop the
 * start-service date when it is null, so the two arrays stay aligned index by index. Coordinates
 * are written as text and parsed back with Double.valueOf, where a null column reads as 0. The
 * class also creates blank attributes, the change event, and a migration-only update.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.UserParamAttrEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

import java.sql.ResultSet;
import java.sql.SQLException;

public class UserParamAttrFactory extends AbstractAttrFactory
{
	/**
	 * Column list for selects. It starts with DeviceId, which createAttr reads back; the update
	 * lists leave the id out and use getIdField only to pick the row.
	 */
	public DbField[]getAllFields()
	{
		DbField[] fields = {ParkingDeviceRepository.AM_USER_PARAM.DeviceId,
							ParkingDeviceRepository.AM_USER_PARAM.Address,
							ParkingDeviceRepository.AM_USER_PARAM.SpaceNumber,
							ParkingDeviceRepository.AM_USER_PARAM.StartServiceDate,
							ParkingDeviceRepository.AM_USER_PARAM.Comments1,
							ParkingDeviceRepository.AM_USER_PARAM.Comments2,
							ParkingDeviceRepository.AM_USER_PARAM.Comments3,
							ParkingDeviceRepository.AM_USER_PARAM.Comments4,
							ParkingDeviceRepository.AM_USER_PARAM.Longitute,
							ParkingDeviceRepository.AM_USER_PARAM.Latitude,
							ParkingDeviceRepository.AM_USER_PARAM.Migration};
		return fields;
	}


	/**
	 * When the date is null, its column is left out of the statement. The order here must match
	 * getUpdateValues entry for entry: 10 columns with the date, 9 without.
	 */
	public DbField[] getUpdateFields(boolean startServiceDateIsNull)
	{
		if(!startServiceDateIsNull)
		{
			DbField[] fields = {ParkingDeviceRepository.AM_USER_PARAM.Address,
								ParkingDeviceRepository.AM_USER_PARAM.SpaceNumber,
								ParkingDeviceRepository.AM_USER_PARAM.StartServiceDate,
								ParkingDeviceRepository.AM_USER_PARAM.Comments1,
								ParkingDeviceRepository.AM_USER_PARAM.Comments2,
								ParkingDeviceRepository.AM_USER_PARAM.Comments3,
								ParkingDeviceRepository.AM_USER_PARAM.Comments4,
								ParkingDeviceRepository.AM_USER_PARAM.Longitute,
								ParkingDeviceRepository.AM_USER_PARAM.Latitude,
								ParkingDeviceRepository.AM_USER_PARAM.Migration};
			return fields;
		}
		else
		{
			DbField[] fields = {ParkingDeviceRepository.AM_USER_PARAM.Address,
								ParkingDeviceRepository.AM_USER_PARAM.SpaceNumber,
								ParkingDeviceRepository.AM_USER_PARAM.Comments1,
								ParkingDeviceRepository.AM_USER_PARAM.Comments2,
								ParkingDeviceRepository.AM_USER_PARAM.Comments3,
								ParkingDeviceRepository.AM_USER_PARAM.Comments4,
								ParkingDeviceRepository.AM_USER_PARAM.Longitute,
								ParkingDeviceRepository.AM_USER_PARAM.Latitude,
								ParkingDeviceRepository.AM_USER_PARAM.Migration};

			return fields;
		}
	}


	public DbField getIdField(){
		return ParkingDeviceRepository.AM_USER_PARAM.DeviceId;
	}


	public String getTableName()
	{
		return "PKF_AM_USER_PARAM";
	}


	/**
	 * Selects the columns of the row whose DeviceId equals uniqueDeviceID; the overload without an
	 * id selects from the whole table.
	 */
	public String buildQuery(QueryBuilder qb, Integer uniqueDeviceID) throws ClassCastException
	{
		return qb.createEquals(getAllFields(), getTableName(), getIdField(), uniqueDeviceID, 0);
	}


	public String buildQuery(QueryBuilder qb) throws ClassCastException
	{
		return qb.createEquals(getAllFields(), getTableName());
	}


	/**
	 * The cast limits this method to UserParamAttr; any other IAttributes throws
	 * ClassCastException. The null test on the date chooses matching column and value arrays, so
	 * both lists either include or omit StartServiceDate.
	 */
	public String buildUpdateQueryImpl(QueryBuilder qb, Integer uniqueDeviceID, IAttributes attr)
	{
		UserParamAttr userParam = (UserParamAttr) attr;
		boolean startServiceDateIsNull = userParam.getStartServiceDate() == null;

		return qb.createUpdate(getTableName(),
							   getUpdateFields(startServiceDateIsNull),
							   getUpdateValues(userParam,startServiceDateIsNull),
							   getIdField(),
							   uniqueDeviceID,
							   8);
	}


	/**
	 * Inserts a row that sets only DeviceId, taking the value from the member's id.
	 */
	public String buildInsertMemberQuery(QueryBuilder qb, Member device)
	{
		return qb.createInsert(getTableName(), getIdField(), device.getId());
	}


	/**
	 * Longitude and latitude go out as strings through String.valueOf, so 2.35 becomes "2.35".
	 * createAttr parses that text back with Double.valueOf.
	 */
	public Object[] getUpdateValues(UserParamAttr gen, boolean startServiceDateIsNull)
	{
		if(!startServiceDateIsNull)
		{
			return new Object[]{gen.getAddress(),
								gen.getSpaceNumber(),
								gen.getStartServiceDate(),
								gen.getComments1(),
								gen.getComments2(),
								gen.getComments3(),
								gen.getComments4(),
								String.valueOf(gen.getLongitude()),
								String.valueOf(gen.getLatitude()),
								gen.getMigration()};
		}
		else
			return new Object[]{gen.getAddress(), gen.getSpaceNumber(),
								gen.getComments1(), gen.getComments2(),
								gen.getComments3(), gen.getComments4(),
								String.valueOf(gen.getLongitude()),
								String.valueOf(gen.getLatitude()),
								gen.getMigration()};
	}


	/**
	 * Builds an attribute with default field values for the given device id. It hands the
	 * attribute to updateCache before returning it.
	 */
	protected IAttributes buildAttribute(Integer uniqueDeviceID)
	{
		UserParamAttr attr = new UserParamAttr();
		attr.setId(uniqueDeviceID.intValue());

		updateCache(uniqueDeviceID, attr);

		return attr;
	}


	public IAttributes createAttr(ResultSet res) throws SQLException
	{
		// attention L'ordre des colonnes dns la resultset est celui d√©fini dans
		// la factory et non pas celui d'oracle !
		UserParamAttr attr = new UserParamAttr();
		attr.setId(ParkingDeviceRepository.AM_USER_PARAM.DeviceId.getAsInt(res));
		attr.setAddress(ParkingDeviceRepository.AM_USER_PARAM.Address.getAsString(res));
		attr.setSpaceNumber(ParkingDeviceRepository.AM_USER_PARAM.SpaceNumber.getAsInt(res));
		attr.setStartServiceDate(ParkingDeviceRepository.AM_USER_PARAM.StartServiceDate.getAsTimestamp(res));
		attr.setComments1(ParkingDeviceRepository.AM_USER_PARAM.Comments1.getAsString(res));
		attr.setComments2(ParkingDeviceRepository.AM_USER_PARAM.Comments2.getAsString(res));
		attr.setComments3(ParkingDeviceRepository.AM_USER_PARAM.Comments3.getAsString(res));
		attr.setComments4(ParkingDeviceRepository.AM_USER_PARAM.Comments4.getAsString(res));
		attr.setMigration(ParkingDeviceRepository.AM_USER_PARAM.Migration.getAsString(res));
		// A null coordinate column reads as 0; with both at 0, getPositioned on the result returns
		// false. Text that is not a number makes Double.valueOf throw NumberFormatException.
		String longitute = ParkingDeviceRepository.AM_USER_PARAM.Longitute.getAsString(res);
        attr.setLongitude(longitute == null ? 0 : Double.valueOf(longitute));
        String latitude = ParkingDeviceRepository.AM_USER_PARAM.Latitude.getAsString(res);
        attr.setLatitude(latitude == null ? 0 : Double.valueOf(latitude));
		return attr;
	}


	/**
	 * Class.toString yields "class " followed by the fully qualified name, not the bare class
	 * name.
	 */
	public String getAttributesClassName()
	{
		return UserParamAttr.class.toString();
	}


	/**
	 * The cast requires attr to be a UserParamAttr; the event carries both the member and that
	 * attribute.
	 */
	public DeviceAttributeEvent getDeviceAttributeEvent(DefaultParkMember m, IAttributes attr)
	{
		return new UserParamAttrEvent(m, (UserParamAttr)attr);
	}


    /**
     * Updates only the Migration column of the device's row; the other user parameters are not
     * part of this statement.
     */
    public String buildUpdateQueryForMigrationImpl(QueryBuilder qb, Integer uniqueDeviceID, String migration)
    {
        return qb.createUpdate(getTableName(), ParkingDeviceRepository.AM_USER_PARAM.Migration, migration, getIdField(), uniqueDeviceID);
    }
}
