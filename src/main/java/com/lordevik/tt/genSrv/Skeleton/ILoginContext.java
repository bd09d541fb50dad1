package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministratorConnection;

import java.awt.Frame;
import java.sql.SQLException;

/**
 * This interface provide methods manages the login process of the application.
 * 
 */
public interface ILoginContext {

	/**
	 * Define properties for this context.
	 * 
	 * @param props
	 *            PropertyReader
	 */
	void setProperties(PropertyReader props);

	/**
	 * Provide the component to write debugging information in, if needed.
	 * 
	 * @param debugEngine
	 *            DebugDispatcher
	 */
	void bindDebug(DebugDispatcher debugEngine);

	/**
	 * Display a login dialog with the Main Frame as parent.
	 * 
	 * @param mainFrame
	 *            Frame
	 * @param translatableBundle
	 *            TranslatableBundle
	 * @exception Exception
	 * @return boolean
	 */
	boolean identify(Frame mainFrame, TranslatableBundle translatableBundle) throws Exception;

	/**
	 * Perform identification without GUI prompts.
	 * 
	 * @return connection success
	 * @param username
	 *            username
	 * @param mainFrame
	 *            main frame
	 * @param translatableBundle
	 *            translation bundle
	 * @throws Exception
	 *             on errors
	 */
	boolean identify(String username, Frame mainFrame, TranslatableBundle translatableBundle) throws Exception;

	/**
	 * Name of the user who is logged in.
	 * 
	 * @return String
	 */
	String getUserName();

	/**
	 * Information on the user who is logged in.
	 * 
	 * @return IUserSessionInfo
	 */
	IUserSessionInfo getUserSessionInfo();

	/**
	 * Provide the user identifier for the logged in user.
	 * 
	 * @return Integer
	 */
	Integer getUserId();
	
	/**
	 * Provide a connection using the parameters from the login. Observers will be notified if someone close the
	 * connection.
	 * 
	 * @exception Exception
	 * @return ObservableConnection
	 */
	ObservableConnection getObservableConnection() throws Exception;

	/**
	 * UI for administrative purposes.
	 * 
	 * @return ITabAdmin
	 */
	ITabAdmin getAdminUI();

	/**
	 * Check if we have a connection.
	 * 
	 * @return boolean
	 */
	boolean isConnected();

	/**
	 * Release resources.
	 * 
	 * @throws SQLException
	 * 
	 */
	void disconnect() throws SQLException;

	/**
	 * 
	 * @return UserAdministratorConnection
	 * @deprecated use {@link #getUserAdministrator()} instead
	 * @throws Exception
	 */
	@Deprecated
	UserAdministratorConnection getAdminConnection() throws Exception;
	

	/**
	 * @return A user administration service
	 * 
	 */
	IUserAdministrator getUserAdministrator() throws Exception;

	/**
	 * Prompt to change the connection password.
	 * 
	 * @param mainFrame
	 *            mainFrame
	 */
	void changePassword(Frame mainFrame, TranslatableBundle translatableBundle);

}
