/*
 * Console check of CodecProvider. main initializes a provider from a property file, calls its
 * debug method, and then asks the static getCodec for codecs in six cases, printing each result.
 * Four cases wrap one shared data buffer in a PkgAPDU under different id and encoding-version
 * pairs, rewinding the buffer each time. The other two pass a newly built PkgObject with an
 * encoding version instead of an APDU. Only an IOException is caught.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F5DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.F5SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6aConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.CodecProvider;

import java.io.File;
import java.io.IOException;

/**
 * Class to test the {@link com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.CodecProvider}.
 */
public class CodecProviderTest
{
    public static void main( String[] args )
    {
        // Installation du gestionnaire d'exception
        ApplicationContext.setExceptionHandler( new ExceptionHandler() );
        System.out.println( "CodecProviderTest running...\n" );
        // The instance is initialized before any of the static getCodec lookups below.
        CodecProvider cp = new CodecProvider();
        File f;
        //default : slb default test file
        if ( args.length > 0 )
            f = new File( args[0] );
        else
            f = new File( "C:\\testuser\\handler.ini" );
        try
        {
            PropertyReader pr = new PropertyReader( f );
            cp.init( pr );
            PkgAPDU apdu = new PkgAPDU();
            // logDebug
            System.out.println( "\n****************************************************" );
            // Sends a message at the DEBUG mask through the provider's debug method, and the
            // banners around it mark that output on the console.
            cp.debug( Log.DEBUG.getMask(), "test debug method : debug" );
            System.out.println( "****************************************************" );
            // Installation d'un codec connu
            PkgAPDUId id = PkgAPDUId.getInstance( 1 );
            PkgEncodingVersion encVers = PkgEncodingVersion.getInstance( 0, 0 );
            // Every APDU case below shares this one buffer, so each later case rewinds it with
            // setPos(0) before calling init.
            ProtocolBuffer data = new ProtocolBuffer( "data" );
            apdu.init( id, encVers, data );
            System.out.print( "\nAPDU generated : \n" + apdu.toString() );
            // The cases vary the id and the encoding version to see which pairs yield a codec, and
            // the cast assumes the result is a PkgCodec.
            PkgCodec codec = ( PkgCodec )CodecProvider.getCodec( apdu );
            // Calling toString() here needs a non-null codec.
            System.out.println( "codec given by CodecProvider :\n  "
                    + codec.toString() );
            System.out
                    .println( "****************************************************" );
            // installation d'un codec valable pour plusieurs versions du protocole (id 15)
            // unknown codec
            id = PkgAPDUId.getInstance( 15 );
            encVers = PkgEncodingVersion.getInstance( 1, 0 );
            data.setPos( 0 ); // on se repositionne au debut des datas
            apdu.init( id, encVers, data );
            System.out.print( "\nAPDU generated : \n" + apdu.toString() );
            codec = ( PkgCodec )CodecProvider.getCodec( apdu );
            System.out.println( "codec given by CodecProvider :\n  "
                    + codec.toString() );
            System.out
                    .println( "****************************************************" );
            // another APDUId from known codec
            id = PkgAPDUId.getInstance( 6 );
            encVers = PkgEncodingVersion.getInstance( 2, 0 );
            data.setPos( 0 ); // on se repositionne au debut des datas
            apdu.init( id, encVers, data );
            System.out.print( "\nAPDU generated : \n" + apdu.toString() );
            codec = ( PkgCodec )CodecProvider.getCodec( apdu );
            System.out.println( "codec given by CodecProvider :\n  "
                    + codec.toString() );
            System.out
            .println( "****************************************************" );
            // correct APDUId but incorrect version
            id = PkgAPDUId.getInstance( 1 );
            // Uses the same id as the first case, but with version 2,0 instead of 0,0, so any
            // change in the printed codec comes from the version alone.
            encVers = PkgEncodingVersion.getInstance( 2, 0 );
            data.setPos( 0 ); // on se repositionne au debut des datas
            apdu.init( id, encVers, data );
            System.out.print( "\nAPDU generated : \n" + apdu.toString() );
            codec = ( PkgCodec )CodecProvider.getCodec( apdu );
            // Here the codec is concatenated directly, so a null result prints as null instead of
            // throwing.
            System.out.println( "codec given by CodecProvider :\n  "
                    + codec );
            System.out
                .println( "==========test objects====================================" );
            // From here on, the lookup uses getCodec(object, version) rather than an APDU: first
            // an F6a config object with version 1,1, then an F5 SAO object with version 0,0.
            PkgObject obj = new F6aConfigObject( new F6DeviceId( 1, 2, 1) );
            encVers = PkgEncodingVersion.getInstance( 1, 1 );
            codec = ( PkgCodec )CodecProvider.getCodec( obj, encVers );
            System.out.println( "\nobject created : " + obj.getDescription() );
            // Printing by concatenation again tolerates a null codec.
            System.out.println( "codec Provided : " + codec);
            System.out
            .println( "\n****************************************************\n" );
            
            obj = new F5SaoObject( new F5DeviceId( 1 ) );
            encVers = PkgEncodingVersion.getInstance( 0, 0 );
            codec = ( PkgCodec )CodecProvider.getCodec( obj, encVers );
            System.out.println( "\nobject created : " + obj.getDescription() );
            System.out.println( "codec Provided : " + codec);
            System.out
                .println( "\n****************************************************\n" );
        }
        catch ( IOException e )
        {
            // Only the IOException's message is printed, and the end-of-test line then follows as
            // it would after a normal run.
            System.out.println( e.getMessage() );
        }
        System.out.println( "\nCodecProviderTest end of test..." );
    }
}
