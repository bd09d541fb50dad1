package com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.dbca;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Services.messageService.AbstractPhoneContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.CARepository;

import java.sql.ResultSet;

/**
 * The concrete {@link DataBaseCAStorageDelegate}s for an {@link AbstractPhoneContactAddress}
 * 
 */
public class PhoneDataBaseCAStorageDelegate extends AbstractDataBaseCAStorageDelegate<AbstractPhoneContactAddress>
{
	/**
	 * @return the DbTable for specific AbstractPhoneContactAddress data
	 */
	protected String getDbTable()
	{
		// The phone-specific table holds only the phone number beside the user id and ident.
		return "GEN_MS_PHONE_ADDR";
	}

	/**
	 * This function implements the extraction of information from
	 * the database and fill up information in the AbstractContactAddress
	 * @param rs the ResultSet
	 * @param addr the AbstractContactAddress
     * @throws Exception if an error occurs.
	 */
	protected void loadAddressProcess(ResultSet rs,AbstractPhoneContactAddress addr)
		throws Exception
	{
		addr.setPhoneNumber(CARepository.PHONE_ADDR.PHONE_NUMBER.getAsString(rs));
	}

	/**
	 * @return the Array of Object where the
	 * fields in the db table corresponding to the specific AbstractPhoneContactAddress data will
	 * be associated to the Object values of the AbstractContactAddress for
	 * this data
	 */
	protected Object[] storeGetFields()
	{
		// Column order must match storeGetValues: user id, ident, phone number.
		return new DbField[]{CARepository.PHONE_ADDR.USER_ID,CARepository.PHONE_ADDR.ADDR_NAME,CARepository.PHONE_ADDR.PHONE_NUMBER};
	}
	
	/**
	 * @param addr the AbstractPhoneContactAddress
	 * @param userId the userId
	 * @return the Array of Object where the
	 * values for the AbstractPhoneContactAddress for this specific data will be
	 * associated to the Fields in the db table corresponding to this specific
	 * AbstractPhoneContactAddress data
	 */
	protected Object[] storeGetValues(AbstractPhoneContactAddress addr,Object userId)
	{
		return new Object[]{userId,addr.getIdent(),addr.getPhoneNumber()};
	}

	/**
	 * @return the DbField for the AddrName field in the GEN_MS_PHONE_ADDR table
	 */
	protected DbField getAddrNameField()
	{
		// Used with getUserIdField by load and delete to find the row for one address of one user.
		return CARepository.PHONE_ADDR.ADDR_NAME;
	}

	/**
	 * @return the DbField for the UserId field in the GEN_MS_PHONE_ADDR table
	 */	
	protected DbField getUserIdField()
	{
		return CARepository.PHONE_ADDR.USER_ID;
	}		
}
