package com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.dbca;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.CARepository;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailContactAddress;

import java.sql.ResultSet;

/**
 * The concrete {@link DataBaseCAStorageDelegate}s for an {@link EmailContactAddress}
 * 
 */
public class EmailDataBaseCAStorageDelegate extends AbstractDataBaseCAStorageDelegate<EmailContactAddress>
{    

	/**
	 * @return the DbTable for specific EmailContactAddress data
	 */	
	protected String getDbTable()
	{
		return "GEN_MS_EMAIL_ADDR";
	}

	/**
	 * This functions is called by load():<br>
	 * This function implements the extraction of information from
	 * the database and fill up information in the AbstractContactAddress.
	 * @param rs the ResultSet
	 * @param addr the AbstractContactAddres
     * @throws Exception if an error occurs.
	 */  	
	protected void loadAddressProcess(ResultSet rs,EmailContactAddress addr) throws Exception
	{
		// Both boolean flags are read back from the 1 or 0 integers that storeGetValues writes.
		addr.setEmailAddress(CARepository.EMAIL_ADDR.EMAIL_ADDR.getAsString(rs));
		addr.setSubject(CARepository.EMAIL_ADDR.SUBJECT.getAsString(rs));
		addr.setSubjectAPrefix(CARepository.EMAIL_ADDR.SUBJECT_AS_PREFIX.getAsBoolean(rs));
		addr.setRemoteSiteCanReply(CARepository.EMAIL_ADDR.ACK_RCPT.getAsBoolean(rs));
	}

	/**
	 * @return the Array of Object where the
	 * fields in the db table corresponding to the specific EmailContactAddress data will
	 * be associated to the Object values of the AbstractContactAddress for
	 * this data
	 */
	protected Object[] storeGetFields()
	{
		// Column order must match storeGetValues position by position: user id, ident, email,
		// subject, prefix flag, reply flag.
		return new DbField[]{CARepository.EMAIL_ADDR.USER_ID,CARepository.EMAIL_ADDR.ADDR_NAME,CARepository.EMAIL_ADDR.EMAIL_ADDR,
							 CARepository.EMAIL_ADDR.SUBJECT,CARepository.EMAIL_ADDR.SUBJECT_AS_PREFIX,
							 CARepository.EMAIL_ADDR.ACK_RCPT};
	}
	
	/**
	 * @param addr the ContactAddress
	 * @param userId the userId
	 * @return the Array of Object where the
	 * values for the AbstractContactAddress for this specific data will be
	 * associated to the Fields in the db table corresponding to this specific
	 * EmailContactAddress data
	 */
	protected Object[] storeGetValues(EmailContactAddress addr,Object userId)
	{
		return new Object[]{userId,addr.getIdent(),addr.getEmailAddress(),addr.getSubject(),
							addr.isSubjectAPrefix()?1:0,addr.getRemoteSiteCanReply()?1:0};
	}

    /**
	 * @return the DbField for the AddrName field in the GEN_MS_EMAIL_ADDR table
     */
	protected DbField getAddrNameField()
	{
		// Used with getUserIdField by load and delete to find the row for one address of one user.
		return CARepository.EMAIL_ADDR.ADDR_NAME;
	}
	
	/**
	 * @return the DbField for the UserId field in the GEN_MS_EMAIL_ADDR table
     */
	protected DbField getUserIdField()
	{
		return CARepository.EMAIL_ADDR.USER_ID;
	}	
}
