/*
 * Generates pseudo-random test rows for a HOROS table, either as SQL INSERT statements run over a
 * JDBC-ODBC connection or as a tab-aligned text file. Both paths draw every field from one seeded
 * Random, so a new instance produces the same sequence on each run, and the order in which fields
 * are drawn decides which values appear. The rounding value is drawn before the software code
 * because getLogiCp narrows its choices by that value. main runs only the database fill.
 */
package com.lordevik.tt.cmmtool.test;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Random;

public class DBFiller
{
	/**
	 * The fixed seed makes the data repeatable; writeFile and fillDB share this generator, so
	 * calling one before the other shifts the values the second produces.
	 */
	private Random _rand = new Random( 1066720954068L );

	public static void main( String[] args )
	{
		new DBFiller().fillDB();
	}

	// REGIME
	private static final String[] REGIME = { "MIX", "ROT" };

	private String getRegime()
	{
		return REGIME[_rand.nextInt( REGIME.length )];
	}

	// TARIF
	private static final String[] TARIF = { "01 EUR", "02 EUR" };

	private String getTarif()
	{
		return TARIF[_rand.nextInt( TARIF.length )];
	}

	// LOGICIEL_CP
	private static final String[] LOG_CP = { "007V101B", "007V102A", "007V102D", "007V102E", "007V102F", "007V200A" };
	private static final String[] LOG_CP_5and20 = { "007V101B", "007V102A", "007V102D", "007V102E", "007V102F" };
	private static final String LOG_CP_10 = "007V200A";

	/**
	 * 5 and 20 pick from the first five codes and 10 always gives the last one. Any other value,
	 * in practice 15, picks from all six.
	 */
	private String getLogiCp( String arrond )
	{
		String res;
		if( arrond.equals( AR_5 ) || arrond.equals( AR_20 ) )
			res = LOG_CP_5and20[_rand.nextInt( LOG_CP_5and20.length )];
		else if( arrond.equals( AR_10 ) )
			res = LOG_CP_10;
		else
			res = LOG_CP[_rand.nextInt( LOG_CP.length )];

		return res;
	}

	// ARROND
	private static final String AR_5 = "5";
	private static final String AR_10 = "10";
	private static final String AR_20 = "20";

	private String getArrond()
	{
		// nextInt(4) gives 0 to 3, so the result is 5, 10, 15 or 20; a draw of 2 gives (2+1)*5 =
		// 15.
		return String.valueOf( ( _rand.nextInt( 4 ) + 1 ) * 5 );
	}

	// ZONERESID
	private static final String[] ZONER = { "A", "B" };

	private String getZoneResid()
	{
		return ZONER[_rand.nextInt( ZONER.length )];
	}

	// ZONEMAINT
	private static final String[] ZONEM = { "DADA", "BABA" };

	private String getZoneMaint()
	{
		return ZONEM[_rand.nextInt( ZONEM.length )];
	}

	private static final String[] ALIM = { "Secteur", "Solaire", "Pile"};
	
	private String getAlim()
	{
		return ALIM[_rand.nextInt( ALIM.length )];
	}

	// FINATO
	private static final String ZEROS = "00000000";
	/**
	 * getFinato reuses this shared buffer and empties it before each use.
	 */
	private static StringBuffer _sbf = new StringBuffer( 10 );

	// random number left-padded with zeros to eight digits
	private String getFinato()
	{
		// The bound is exclusive, so the number has at most eight digits and the padding length
		// never goes negative; 4321 becomes 00004321.
		String res = String.valueOf( _rand.nextInt( 99999999 ) );
		_sbf.delete( 0, _sbf.length() );
		return _sbf.append( ZEROS.substring( 0, ZEROS.length() - res.length() ) ).append( res ).toString();
	}
	
	// comma
	private static final char C = ',';
	// tabulation
	private static final char TAB = '\t';
	// new line
	private static final char NL = '\n';
	// INSERT clause
	private static final String INSERT = "INSERT INTO HOROS ( FINATO, REGIME, TARIF, ARROND, LOGICIEL_CP, ZONERESID, ZONEMAINT, MODELE, ALIM ) VALUES ( ";
	
	// apostrophe
	private static final char APO = '\'';
	// parenthesis
	private static final char PE = ')';
	private static final String STRADA = "STRADA";
		

	public void writeFile() throws IOException
	{
		StringBuffer sbf = new StringBuffer();
		FileWriter fw = new FileWriter( new File( "data\\Horos.txt" ) );

		// The header names seven columns; file rows carry no MODELE or ALIM.
		fw.write( "FINATO,\t\tREGIME,\tTARIF,\tARROND,\tLOGICIEL_CP,\tZONERESID,\tZONEMAINT\n" );

		// i runs from 1 to 99, so 99 data rows are written.
		for( int i = 1; i < 100; i++ )
		{
			sbf.delete( 0, sbf.length() ).append( getFinato() ).append( C ).append( TAB );
			sbf.append( getRegime() ).append( C ).append( TAB );
			sbf.append( getTarif() ).append( C ).append( TAB );
			// Held in a variable so the same rounding is both written and passed to getLogiCp.
			String arrond = getArrond();
			sbf.append( arrond ).append( C ).append( TAB ).append( getLogiCp( arrond ) ).append( C ).append( TAB );
			sbf.append( getZoneResid() ).append( C ).append( TAB ).append( TAB );
			sbf.append( getZoneMaint() ).append( NL );

			fw.write( sbf.toString() );
		}
		fw.close();
	}

	public void fillDB()
	{
		try
		{
			StringBuffer sbf = new StringBuffer();
			Class.forName( "sun.jdbc.odbc.JdbcOdbcDriver" );
			Connection con = DriverManager.getConnection( "jdbc:odbc:SIGHOR_TEST", "cmmtool", "<password>" );
			Statement st = con.createStatement();

			System.out.println( "Inserting 100 records" );
			for( int i = 0; i < 100; i++ )
			{
				// Each value is wrapped in apostrophes and separated by commas, in the same order
				// as the column list in INSERT.
				sbf.delete( 0, sbf.length() ).append( INSERT ).append( APO );
				sbf.append( getFinato() ).append( APO ).append( C ).append( APO );
				sbf.append( getRegime() ).append( APO ).append( C ).append( APO );
				sbf.append( getTarif() ).append( APO ).append( C ).append( APO );
				String arrond = getArrond();
				sbf.append( arrond ).append( APO ).append( C ).append( APO );
				sbf.append( getLogiCp( arrond ) ).append( APO ).append( C ).append( APO );
				sbf.append( getZoneResid() ).append( APO ).append( C ).append( APO );
				sbf.append( getZoneMaint() ).append( APO ).append( C ).append( APO );
				// MODELE is always this constant.
				sbf.append( STRADA ).append( APO ).append( C ).append( APO );
				sbf.append( getAlim() ).append( APO ).append( PE );
				
				// Each statement runs at once, inserting one row per iteration.
				st.executeUpdate( sbf.toString() );
			}

			con.close();
			System.out.println( "Inserted 100 records" );
		} catch( ClassNotFoundException e )
		{
			// Errors are only printed; the first failing insert ends the loop and the method
			// returns normally.
			e.printStackTrace();
		}
		catch( SQLException e )
		{
			e.printStackTrace();
		}
	}
}
