package com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.dbca;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.CARepository;
import com.lordevik.tt.genSrv.Services.messageService.tm.ftp.FtpContactAddress;

import java.sql.ResultSet;

/**
 * The Concrete {@link DataBaseCAStorageDelegate}s for an {@link FtpContactAddress}
 * 
 */
public class FtpDataBaseCAStorageDelegate extends AbstractDataBaseCAStorageDelegate<FtpContactAddress>
{    
    
	/**
	 * @return the DbTable for specific FtpContactAddress data
	 */
	protected String getDbTable()
	{
		return "GEN_MS_FTP_ADDR";
	}

	/**
	 * This functions is called by load():<br>
	 * This function implements the extraction of information from the database
	 * and fill up information in the {@link AbstractContactAddress}
	 * @param rs the ResultSet
	 * @param addr the ContactAddres
     * @throws Exception if an error occurs.
	 */
	protected void loadAddressProcess(ResultSet rs,FtpContactAddress addr) throws Exception
	{
		String host_site = CARepository.FTP_ADDR.HOST_SITE_WM.getAsString(rs);
		// A non-empty HOST_SITE_WM takes precedence: host, port, user and password are then not
		// read at all.
		if(host_site != null && !host_site.equals(""))
			addr.setHostSite(host_site);
		else
		{
			// Reached when HOST_SITE_WM is null or empty; only then are the direct connection
			// columns loaded.
			addr.setHost(CARepository.FTP_ADDR.FTP_HOST.getAsString(rs));
			addr.setPort(CARepository.FTP_ADDR.FTP_PORT.getAsInt(rs));
			addr.setUser(CARepository.FTP_ADDR.FTP_USER.getAsString(rs));
			addr.setPasswd(CARepository.FTP_ADDR.FTP_PWD.getAsString(rs));
		}
	}


	/**
	 * @return the Array of Object where the
	 * fields in the db table corresponding to the specific FtpContactAddress data will
	 * be associated to the Object values of the AbstractContactAddress for
	 * this data
	 */
	protected Object[] storeGetFields()
	{
		// Column order must match storeGetValues position by position; all seven columns are
		// written whichever mode the address uses.
		return new DbField[]{CARepository.FTP_ADDR.USER_ID,CARepository.FTP_ADDR.ADDR_NAME,CARepository.FTP_ADDR.HOST_SITE_WM,CARepository.FTP_ADDR.FTP_HOST,
							 CARepository.FTP_ADDR.FTP_PORT,CARepository.FTP_ADDR.FTP_USER,CARepository.FTP_ADDR.FTP_PWD};
	}
	
	/**
	 * @param addr the ContactAddress
	 * @param userId the userId
	 * @return the Array of Object where the
	 * values for the specific AbstractContactAddress for this data will be
	 * associated to the Fields in the db table corresponding to FtpContactAddress
	 */
	protected Object[] storeGetValues(FtpContactAddress addr,Object userId)
	{
		return new Object[]{userId,addr.getIdent(),addr.getHostSite(),addr.getHost(),
				            addr.getPort(),addr.getUser(),addr.getPasswd()};
	}

	/**
	 * @return the DbField for the AddrName field in the GEN_MS_FTP_ADDR table
	 */
	protected DbField getAddrNameField()
	{
		// Used with getUserIdField by load and delete to find the row for one address of one user.
		return CARepository.FTP_ADDR.ADDR_NAME;
	}

	/**
	 * @return the DbField for the UserId field in the GEN_MS_FTP_ADDR table
	 */	
	protected DbField getUserIdField()
	{
		return CARepository.FTP_ADDR.USER_ID;
	}	
}
