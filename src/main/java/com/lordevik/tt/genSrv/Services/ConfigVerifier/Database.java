/*
 * Stores jar signatures as rows of a SERVER_CERT table for the security checker. init gets an
 * ObservableConnection from the checker, and connectTo keeps it for queries along with the
 * Transaction it supplies for updates. getSignature reads the stored text through a result
 * iterator. setSignature refuses to overwrite an existing value, takes the next key from the
 * current maximum and inserts a new row. While not connected, queries and updates are skipped
 * without error, so reads come back empty.
 */
package com.lordevik.tt.genSrv.Services.ConfigVerifier;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Storage based on database.
 */

class Database implements SecurityStorage
{
	
	/** Definition of SERVER_CERT table in database.
	 */
	public interface SERVER_CERT
	{
		/**
		 * Column definitions for SERVER_CERT; each DbField pairs the table name with a column name
		 * and type, and is used both to build SQL and to read a value from a ResultSet.
		 */
		public static final String NAME = "SERVER_CERT";

		public static final DbField KEY =
			new DbField (NAME, "KEY", DbField.INTEGER);

		public static final DbField JARFILE =
			new DbField (NAME, "JARFILE", DbField.STRING);

		public static final DbField ALIAS = 
			new DbField (NAME, "ALIAS", DbField.STRING);

		public static final DbField SIGNATURE = 
			new DbField (NAME, "SIGNATURE", DbField.STRING);
	}



	/**
	 * m_query runs the SELECT statements and m_update runs the INSERT; both stay null until
	 * connectTo is called and are cleared again by disconnect.
	 */
	private QueryBuilder		m_qb = new QueryBuilder(null);
	private ObservableConnection m_query;
	private Transaction			m_update;

	/**
	 * Constructor.
	 */
	public Database ()
	{
	}



	public void init (SecurityChecker sc) throws Exception
	{
		// The connection comes from the checker's getDb, so the checker's own service setup must
		// be done before this runs.
		connectTo (sc.getDb ());
	}



	/**
	 * @see com.lordevik.tt.genSrv.Services.ConfigVerifier.SecurityStorage#getSignature(String, String)
	 */
	public String getSignature (String jarfile, String alias) throws Exception
	{
		// Collects the value inside the anonymous iterator, which cannot assign a local variable;
		// it stays empty when no row matches or when not connected.
		final StringBuffer result = new StringBuffer ();
		String query = m_qb.createEquals (SERVER_CERT.SIGNATURE, SERVER_CERT.NAME,
										  SERVER_CERT.ALIAS, alias, 0);

		executeQuery (query, null, new IResultIterator ()
		{
			public void metaData (ResultSetMetaData d) throws Exception
			{
			}

			public boolean process (int iIndex, ResultSet res, Object obj) 
				throws Exception
			{
				result.append (SERVER_CERT.SIGNATURE.getAsString (res));
				return false;
			}
		});
		return result.toString ();
	}



	/**
	 * @see com.lordevik.tt.genSrv.Services.ConfigVerifier.SecurityStorage#setSignature(String, String, String)
	 */
	public void setSignature (String jarfile, String alias, String signature) 
		throws Exception
	{
		// Any non-empty stored signature for the alias blocks the insert with an
		// IllegalAccessException.
		if (getSignature (jarfile, alias).length () > 0)
			throw new IllegalAccessException ("Signature already set for " + alias);
		else
		{	
			String query = m_qb.createEquals ("MAX(" + SERVER_CERT.KEY + ")", 
											  SERVER_CERT.NAME);
			// One-element array so the anonymous iterator can write the key back; if the query
			// yields no row it stays 0.
			final int [] key = new int [] {0};
			executeQuery (query, null, new IResultIterator ()
			{
				public void metaData (ResultSetMetaData d) throws Exception
				{
				}

				public boolean process (int iIndex, ResultSet res, Object obj) 
					throws Exception
				{
					key[0] = res.getInt (1);
					return false;
				}
			});
			// New key is the current maximum plus one: a table whose highest KEY is 41 gives 42,
			// and an empty table gives 1 because a NULL MAX is read by getInt as 0.
			key[0]++;

			// The inserted row holds KEY, ALIAS and SIGNATURE; the jarfile argument is not
			// written.
			query = m_qb.createInsert (SERVER_CERT.NAME, 
									   new Object [] {SERVER_CERT.KEY,
													  SERVER_CERT.ALIAS,
													  SERVER_CERT.SIGNATURE},
									   new Object [] {Integer.valueOf (key[0]),
													  alias,
													  signature},
									   8);	   
			executeUpdate (query);
		}
	}



	/**
	 * connectTo - Connect to the given connection.
	 *
	 * @param query ObservableConnection used for queries and updates
	 */
	void connectTo (ObservableConnection query) throws SQLException
	{
		m_query = query;
		// Both fields must be non-null for isConnected to hold, so queries and updates run only
		// after this call.
		m_update = query.getTransaction ();
	}


	/**
	 * disconnect - Disconnects from the connection.
	 *
	 */
	void disconnect ()
	{
		m_query = null;
		m_update = null;
	}


	/**
	 * isConnected - Indicates if this component is currently connected.
	 *
	 * @return boolean  true if this component is connected.
	 */
	boolean isConnected ()
	{
		return m_query != null && m_update != null;
	}



	void executeQuery (String strQuery, Object obj, IResultIterator iter) 
		throws Exception
	{
		// When disconnected nothing is executed and no exception is thrown, so the iterator is
		// never called.
		if (isConnected ())
		{
			m_query.executeQuery (strQuery, obj, iter);
		}
	}



	void executeUpdate (String strUpdate) throws SQLException
	{
		if (isConnected ())
		{
			m_update.executeUpdate (strUpdate);
		}
	}
}
