/*
 * Checks, for each of seven language ids, that every character in the event type descriptions
 * stored in an HSQLDB database belongs to the matching reference set defined in
 * EventToSmsStreamCodecTest. The constructor opens the connection and one Statement, so each test
 * instance holds its own connection, which tearDown closes. generateStringRef gathers one
 * language's distinct characters and caratereIn checks them against the reference set.
 */
package com.lordevik.tt.genSrv.Services.messageService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

import junit.framework.TestCase;

public class DBEventToSmsStreamCodecTest extends TestCase {
	
	private HSqlDBConnectionProvider m_hSqlProvider;
	private Transaction m_dbTransaction;
	private Statement m_statement;
	
	public DBEventToSmsStreamCodecTest(java.lang.String testName) throws Exception {
		super(testName);
		m_hSqlProvider = new HSqlDBConnectionProvider( testName , new String[]{"source/com/lordevik/tt/genSrv/Services/AlarmServer/database"});
		m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
		m_statement = m_dbTransaction.getConnection().createStatement();
   }

	public void setUp() throws Exception {
		super.setUp();
	}

	public void tearDown() throws Exception {
		// The statement is closed before the connection it was created from.
		m_statement.close();
		m_hSqlProvider.closeConnection();
		super.tearDown();
	}

	/**
	 * test des strings de languages utilisees dans la fabrication d'un SMS d'event
	 * @throws Exception
	 */
	public void testReferenceStringByLanguage() throws Exception {
		// Ids 1 to 7 pair with EN, FR, IT, ES, AL, PO and HO in that order; the first failing
		// language stops the test and is named in the message.
		assertTrue( "bad string ref for EN : " , caratereIn( EventToSmsStreamCodecTest.EN,  generateStringRef( 1 ) ));
		assertTrue( "bad string ref for FR : " , caratereIn( EventToSmsStreamCodecTest.FR, generateStringRef( 2 )  ));
		assertTrue( "bad string ref for IT : " , caratereIn( EventToSmsStreamCodecTest.IT,  generateStringRef( 3 ) ));
		assertTrue( "bad string ref for ES : " , caratereIn( EventToSmsStreamCodecTest.ES,  generateStringRef( 4 ) ));
		assertTrue( "bad string ref for AL : " , caratereIn( EventToSmsStreamCodecTest.AL,  generateStringRef( 5 ) ));
		assertTrue( "bad string ref for PO : " , caratereIn( EventToSmsStreamCodecTest.PO, generateStringRef( 6 )  ));
		assertTrue( "bad string ref for HO : " , caratereIn( EventToSmsStreamCodecTest.HO,  generateStringRef( 7 ) ));
	}
	
	/**
	 * checks if all characters of "generateStringRef" are present into "enref"
	 * @param enref
	 * @param generateStringRef
	 * @return true if every character is present
	 */
	private boolean caratereIn(String enref, String generateStringRef) {
		// Returns false at the first character of generateStringRef missing from enref; an empty
		// generateStringRef yields true.
		for(int i = 0; i<generateStringRef.length(); i++){
			char c = generateStringRef.charAt(i);
			if(!enref.contains( String.valueOf( c ))) return false;
		}
		return true;
   }

	private String generateStringRef(int international_id) throws Exception{
		StringBuffer distinctchars = new StringBuffer();
		try {
			ResultSet rs = m_statement.executeQuery("select EVENT_TYPE_DESC,EVENT_TYPE_ID from PKF_AS_I18N_EVENTS_TYPES where international_id="+international_id+" order by EVENT_TYPE_ID");
			while(rs.next()) {
				String s = new String( rs.getString( 1 ) );
				for(int i = 0; i<s.length(); i++){
					char c = s.charAt(i);
					// The indexOf check keeps only first occurrences, dropping repeats both within
					// one description and across rows.
					if(distinctchars.indexOf( String.valueOf( c )) < 0) distinctchars.append( c );
				}
			}
		} catch (SQLException e) {
			// The exception is printed and not rethrown, so the characters collected up to that
			// point are still returned.
			e.printStackTrace();
		}
		char[] sortedChars = new char[distinctchars.length()];
		distinctchars.toString().getChars( 0, distinctchars.length(), sortedChars, 0 );
		// Sorting by char value puts uppercase before lowercase: rows "Porte" and "Panne" give
		// "Paenort".
		Arrays.sort( sortedChars );
	    return new String(sortedChars);
   }
}
