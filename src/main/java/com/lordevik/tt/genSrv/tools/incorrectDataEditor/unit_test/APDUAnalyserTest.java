/*
 * Console harness for the APDU analyser. main loads a property file, builds the help and analyser
 * providers from it, wraps bytes read from a data file in a PkgAPDU, and prints the analysis. The
 * analyser is chosen once, for APDU id 1. It is then reused on the same data buffer, re-wrapped
 * under each id from 2 to NB_CODECS - 1, and the buffer is rewound before each pass.
 * printAnalyseResult reports only the whole-result fields and the entries at index 1.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyserProvider;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalysisException;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectAnalyser;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.APDUAnalysisException;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramAnalyseResult;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramContextHelpProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Class to test the APDU analyser.
 */
public class APDUAnalyserTest
{
    /**
     * Number of codecs implemented.
     */
    private static final int NB_CODECS = 21;
    /**
     * Print the given analyse result
     * 
     * @slbparam res an AnalyseResult
     */
    public static void printAnalyseResult( DatagramAnalyseResult res )
    {
        System.out.println( "global validity : " + res.getValidity() );
        System.out.println( "validityAt(1) : " + res.getValidityAt( 1 ) );
        AnalysisException e;
        // The assignment inside the condition keeps the exception for the message print. A null
        // result means no global exception was recorded.
        if ( (e = res.getGlobalException()) != null )
            System.out.println( "global exception : " + e.getMessage() );
        else
            System.out.println( "no global exception" );
        APDUAnalysisException e2;
        // The entry at index 1 is cast to APDUAnalysisException so that its short message can be
        // printed alongside getMessage.
        if ( (e2 = ( APDUAnalysisException )res.getExceptionAt( 1 )) != null )
            System.out.println( "exceptionAt(1) : " + "\n  - shortMsg : "
                    + e2.getShortMessage() + "\n  - Msg : " + e2.getMessage() );
        else
            System.out.println( "no exception at index 1" );
        Collection objs = res.getObjectsAt( 1 );
        // A null collection and an empty one both produce the same "Empty collection of objects"
        // line.
        if (( objs != null) && (objs.size()>0) )
        {
            Iterator it = objs.iterator();
            while ( it.hasNext() )
            {
                System.out.println( "***object***" );
                Object obj = it.next();
                System.out.println( obj.getClass().getName() );
                System.out.println( obj.toString() );
            }
        }
        else
            System.out.println( "Empty collection of objects");
        System.out.println( "typeAt(1) : " + res.getTypeAt( 1 ) );
    }
    /**
     * Loads a data file into a new ProtocolBuffer, dropping a 12-byte header and some trailing
     * bytes.
     */
    public static ProtocolBuffer getF6DataFromFile( File fData )
    {
        ProtocolBuffer data = new ProtocolBuffer();
        try
        {
            FileInputStream streamData = new FileInputStream( fData );
            // The array holds length - 15 bytes, so after skipping 12 the last 3 bytes of the file
            // stay unread. For example, a 100-byte file yields bytes 12 to 96.
            byte[] bData = new byte[( int )fData.length() - 15];
            streamData.skip( 12 );
            streamData.read( bData, 0, ( int )fData.length() - 15 );
            data.initUp( bData );
            System.out.println( "\nprotocol buffer read from : "
                    + fData.getAbsolutePath() + "\n" );
            streamData.close();
        }
        catch ( IOException e )
        {
        }
        // After an IOException, the buffer is returned in whatever state it had reached when the
        // exception was thrown.
        return data;
    }
    /**
     * Works like getF6DataFromFile, but skips a 7-byte header and removes 10 bytes in all, so
     * again the last 3 bytes stay unread.
     */
    public static ProtocolBuffer getF5DataFromFile( File fData )
    {
        ProtocolBuffer data = new ProtocolBuffer();
        try
        {
            FileInputStream streamData = new FileInputStream( fData );
            byte[] bData = new byte[( int )fData.length() - 10];
            streamData.skip( 7 );
            streamData.read( bData, 0, ( int )fData.length() - 10 );
            data.initUp( bData );
            System.out.println( "\nprotocol buffer read from : "
                    + fData.getAbsolutePath() + "\n" );
            streamData.close();
        }
        catch ( IOException e )
        {
        }
        return data;
    }
    /**
     * @param args command line
     */
    public static void main( String[] args )
    {
        // Installation du gestionnaire d'exception
        ApplicationContext.setExceptionHandler( new ExceptionHandler() );
        System.out.println( "APDUAnalyserTest running...\n" );
        File f;
        // The property file comes from the first argument, or from a fixed default path when no
        // argument is given.
        if ( args.length > 0 )
            f = new File( args[0] );
        else
            f = new File( "C:\\testuser\\prTest.ini" );
        try
        {
            PropertyReader pr = new PropertyReader( f );
            // The DatagramContextHelpProvider is built from the same properties, but no reference
            // to it is kept.
            new DatagramContextHelpProvider(pr);  
            AnalyserProvider provider = new AnalyserProvider( pr );
            // get F5 Data from file (slb-F5-config.tmp)
            String fName = "C:\\testuser\\DataGrams\\Frames\\Config\\slb-F5-config.tmp";
            File fData = new File( fName );
            PkgAPDU apdu = new PkgAPDU();
            PkgAPDUId id = PkgAPDUId.getInstance( 1 );
            PkgEncodingVersion encVers = PkgEncodingVersion.getInstance( 0, 0 );
            ProtocolBuffer data = getF5DataFromFile( fData );
            apdu.init( id, encVers, data );
            System.out.print( "\nAPDU generated : \n" + apdu.toString() + "\n" );
            // The provider picks the analyser from this first APDU (id 1, version 0,0), and the
            // loop below keeps using it for every other id.
            IObjectAnalyser analyser = provider.getAnalyser( apdu );
            DatagramAnalyseResult resAnalyse = ( DatagramAnalyseResult )analyser
                    .analyse( apdu );
            // test de l'analyseur
            printAnalyseResult( resAnalyse );
            // on remet le pointeur de donnees au debut de la donnee (Apres le
            // codage de l'id
            for ( int k = 2; k < NB_CODECS; k++ )
            {
                // The loop runs ids 2 to 20 because NB_CODECS is 21, so together with id 1 above,
                // 20 ids are analysed. All of them share one data buffer, which is rewound each
                // time.
                System.out.println( "*******************************************\n" );
                data.setPos( 0 );
                id = PkgAPDUId.getInstance( k );
                System.out.println( "PkgId : " + id.toString() );
                apdu.init( id, encVers, data );
                printAnalyseResult( ( DatagramAnalyseResult )analyser.analyse( apdu ) );
            }
            System.out.println( "\nAPDUAnalyserTest ended without exception" );
        }
        catch ( IOException e )
        {
            // Only an IOException is caught here. The final "test ended" line prints after either
            // a caught IOException or a normal run.
            System.out.println( e.getMessage() );
        }
        System.out.println( "test ended" );
    }
}
