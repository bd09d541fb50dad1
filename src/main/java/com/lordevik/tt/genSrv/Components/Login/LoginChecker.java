package com.lordevik.tt.genSrv.Components.Login;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Utilities.ComputeMessageDigest;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
This class allows to check login and password.
You can also use it to change a user's password.
*/
class LoginChecker {

	/**
	 * Tells whether password need to be changed or not.
	 */
	private boolean m_bchangePassword=false;

	private PropertyReader m_properties;
	
	/**
	* Database url.
	*/
	private String m_strDbURL;
	private String m_strDbUser;
	private String m_strDbPassword;

	/**
	* Creates a checker for the given database; the database login is read from the properties.
	* @param strDbURL Database url.
	* @param p Properties holding the database login.
	*/
	LoginChecker(
			String strDbURL, 
			PropertyReader p)
	throws
		PropertyException {
		// Any PropertyException from reading the database login propagates out of the constructor.
		m_strDbURL=strDbURL;
		m_properties=p;
		this.m_strDbUser = m_properties.getAsString("login.username", "login");
		this.m_strDbPassword = m_properties.getAsString("login.password", "login");
	}

	public String getDbUser() {
		return m_strDbUser;
	}
	public String getDbPassword() {
		return m_strDbPassword;
	}	


	/**
	* This method allow to check if this login and password are valid.
	* @param strUser User to check.
	* @param strPassword Password to check.
	* @return return true if ok else false.
	*/
	 protected boolean isValid(
			String strUser, 
			String strPassword)
	 throws
	 	Exception {

		Connection con=null;
		Statement stmt = null;
		boolean ret = false;

		//Connect
	    con = DriverManager.getConnection(m_strDbURL,m_strDbUser,m_strDbPassword);
		// The connection is opened before the try, so if opening it fails there is nothing to
		// close.
		try {
			stmt = con.createStatement(); 
	
			QueryBuilder qbuild = new QueryBuilder(null);
			Object[] objRet = {
							SkeletonRepository.USERTABLE.CHANGE_PASSWORD,
							SkeletonRepository.USERTABLE.PASSWORD
						};
			String cmd = qbuild.createEquals(objRet, "ADM_USERTABLE", SkeletonRepository.USERTABLE.USERNAME, strUser, false);
			ResultSet result =
				stmt.executeQuery(cmd); 
	
			// next() is true only when a row matches the user name, so an unknown user and a wrong
			// password both return false.
			ret = result.next();
			
			if(ret) {
				int ncp = SkeletonRepository.USERTABLE.CHANGE_PASSWORD.getAsInt(result);
				// Only the value 1 asks for a change. When no row is found, the flag keeps the
				// value from the previous call.
				m_bchangePassword = (ncp==1);

				String strDataBasePassword = SkeletonRepository.USERTABLE.PASSWORD.getAsString(result);
				// The stored password is a hexadecimal string, turned into bytes before comparing
				// it with the SHA-1 digest of the typed password.
				byte[] tabDataBasePassword = ComputeMessageDigest.hexaStringToByteArray(strDataBasePassword);
				ret = ComputeMessageDigest.isEqual(strPassword, tabDataBasePassword, "SHA-1");
			}
			
		} finally {
			if(stmt!=null) {
				stmt.close();
			}
			if(con!=null) {
				con.close();
			}
		}

		return ret;
	}

	/**
	* Check if password need to be changed.
	*/
	protected boolean isPasswordNeedToChange() {
		// Reflects the most recent isValid call that found the user; false before any such call.
		return m_bchangePassword;
	}
		
	/**
	* Change password.
	* @param strUser user to change password.
	* @param strNewPassword New password.
	*/
	protected void changePassword(String strUser, String strNewPassword) throws Exception {

		//Connect
	    Connection con = DriverManager.getConnection(m_strDbURL,m_strDbUser,m_strDbPassword);
		try {

			String strQuery = " UPDATE ADM_USERTABLE SET "; 
			strQuery += SkeletonRepository.USERTABLE.PASSWORD.getField() + " = '" + ComputeMessageDigest.compute(strNewPassword, "SHA-1") + "',";
			// The change flag is reset to 0 in the same statement that stores the new digest.
			strQuery += SkeletonRepository.USERTABLE.CHANGE_PASSWORD.getField() + " = 0";
			strQuery += " WHERE " + SkeletonRepository.USERTABLE.USERNAME.getField()+" ='" + QueryBuilder.doubleQuote(strUser)+"'";
			
			Statement stmt = con.createStatement();

			//Execute update
			stmt.executeUpdate(strQuery);

			//Close
			stmt.close();
			con.close();
					
		} catch (Exception e) {
			//Close
			con.close();
				throw e;
		}
	}
	
}
