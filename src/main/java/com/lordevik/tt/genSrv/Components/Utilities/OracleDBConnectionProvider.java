package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;

import java.util.Properties;

/**
 * Fournit une connection JDBC vers une base Oracle locale, configuree avec des
 * proprietes fixes.
 */
public class OracleDBConnectionProvider{
	
	/**
	 * Stays null if construction fails, since the exception is only printed.
	 */
	private ObservableConnection m_hSqlDBConnection;

	Properties p = new Properties();

	/**
	 * DatabaseName and sqlScriptsPath are not used; the connection properties are fixed.
	 */
	public OracleDBConnectionProvider(String DatabaseName, String... sqlScriptsPath) {
		try {
			p = new Properties();
			p.put("datasource.url", "jdbc:oracle:thin:@localhost:1521:PKFNEO");
			p.put("datasource.driver", "oracle.jdbc.OracleDriver");
			p.put("datasource.username", "testu");
			p.put("datasource.password", "<password>");

			m_hSqlDBConnection = new ObservableConnection(new PropertyReader(p));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Obtient la connection à la base.
	 * 
	 * @return Une connection vers la base, ou null si elle n'a pas pu etre creee.
	 */
	public ObservableConnection getHSqlDbConnection() {
		return m_hSqlDBConnection;
	}

	public void closeConnection() {
		// Throws if the connection was never created, but that exception is caught and printed as
		// well.
		try {m_hSqlDBConnection.dispose();} catch (Exception e) {e.printStackTrace();}
	}

}
