/*
 * Serializes a Configuration to XML through the SAX-reader base class and adds a DOCTYPE pointing
 * at configuration.dtd in a configured directory. setData stores the Configuration, and parseData
 * clears its signature and key before feeding it to the content handler. setResult takes the XML
 * file that has already been written and rewrites it on the spot. It copies the file to tmp.cfg in
 * the same directory, with the DOCTYPE spliced in after the <?...?> prolog or at the top if there
 * is none. It then deletes the original and renames the copy onto it.
 */
package com.lordevik.tt.cmmtool.dictionary.cfg;

import com.lordevik.tt.cmmtool.data.cfg.Configuration;
import com.lordevik.tt.cmmtool.dictionary.JavaToXmlDictionary;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.MyContentHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

public class CfgJ2XDictionary extends JavaToXmlDictionary {

  private static Logger _logger = Logger.getLogger( "com.lordevik.tt.cmmtool.dictionary.cfg.CfgJ2XDictionary" );

  private Configuration _conf = null;

  /**
   * Separate from the base class's private result, which this class never sets; getResult here
   * returns this file.
   */
  private File _result = null;




   public static final String DOCTYPE_1=
   "<!DOCTYPE configuration PUBLIC \"-//SLB//DTD Configuration 1.0//EN\"\n";

   public static final String DOCTYPE_2=
    "configuration.dtd\">\n";


  public CfgJ2XDictionary() {
    super();
  }

  /**
   * setData must be called first. The signature and key are blanked on the caller's own
   * Configuration object before any XML is produced.
   */
  protected void parseData() throws SAXException {
    XmlConfiguration xmlConf = new XmlConfiguration( _conf );
    _conf.setSignature( "" );
    _conf.setKey( "" );
    _logger.info( " Signature and Key reseted " );
    MyContentHandler handler = getMyContentHandler();
    xmlConf.toXml( handler );
  }

  public void setData( Object data ) throws InvalidDataException {
    if ( data instanceof Configuration ) {
      _conf = (Configuration) data;
    } else {
      _logger.warning( " Data set is not a Configuration" );
      throw new InvalidDataException( data + " is not a Configuration" );
    }
  }

  public Object getResult() {
    return _result;
  }

  public File getResultFile() {
    return _result;
  }

  /**
   * The file must already hold the XML when this is called, because it is read and rewritten
   * immediately. A missing file, or a failed delete or rename, surfaces as InvalidDataException.
   */
  public void setResult( Object data ) throws InvalidDataException {
    if ( data instanceof File ) {
      _result = addDocTypeDeclaration( (File) data );
    } else {
      throw new InvalidDataException( data + " is Not a File" );
    }
  }

  private File addDocTypeDeclaration( File cfgFile ) throws InvalidDataException {
    _logger.info( "Inserting DOCTYPE Declaration in xml result file" );
    // The temporary name is fixed, so any existing tmp.cfg beside the target is overwritten.
    File tmpFile = new File( cfgFile.getParent(), "tmp.cfg" );
    try {
      BufferedInputStream bis = new BufferedInputStream( new FileInputStream( cfgFile ) );
      BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream( tmpFile ) );
      // Copy up to the end of the "<?...?>" prolog and its line break, then insert the DOCTYPE
      int pos = 0;
      int iread;
      // States 0-3 match "<", "?", "?" and ">" in order, 4 takes a line break (or inserts the
      // DOCTYPE before any other byte), and 5 skips further breaks; the DOCTYPE goes before the
      // first byte after them.
      while ( ( iread = bis.read() ) != -1 && pos != 6 ) {
        switch ( pos ) {
          case 0 :
            pos = ( (char) iread == '<' ? 1 : pos );
            break;
          case 1 :
            pos = ( (char) iread == '?' ? 2 : pos );
            break;
          case 2 :
            pos = ( (char) iread == '?' ? 3 : pos );
            break;
          case 3 :
            pos = ( (char) iread == '>' ? 4 : pos );
            break;
          case 4 :
            pos = ( (char) iread == '\n' ? 5 : ( (char) iread == '\r' ? 5 : 6 ) );
            if ( pos == 6 ) {
              bos.write( getDocType() );
            }
            break;
          case 5 :
            pos = ( (char) iread == '\n' || (char) iread == '\r' ? pos : 6 );
            if ( pos == 6 ) {
              bos.write( getDocType() );
            }
            break;
          default :
        }
        bos.write( iread );
      }
      // Writes the byte read when the loop ended, unless the stream ended first.
      if ( iread != -1 ) {
        bos.write( iread );
      }
      while ( ( iread = bis.read() ) != -1 ) {
        bos.write( iread );
      }
      bis.close();
      bos.flush();
      bos.close();
      // No prolog was found: the DOCTYPE goes at the start of the file
      if ( pos < 4 ) {
        bis = new BufferedInputStream( new FileInputStream( cfgFile ) );
        bos = new BufferedOutputStream( new FileOutputStream( tmpFile ) );
        bos.write( getDocType() );
        while ( ( iread = bis.read() ) != -1 ) {
          bos.write( iread );
        }
        bis.close();
        bos.flush();
        bos.close();
      }

      if ( !cfgFile.delete() ) {
        throw new Exception( "Can't delete file " + cfgFile );
      }
      if ( !tmpFile.renameTo( cfgFile ) ) {
        throw new Exception( "Can't rename file " + tmpFile + " to " + cfgFile );
      }
    } catch ( Exception e ) {
      String msg = "Exception while inserting DOCTYPE Declaration";
      _logger.log( Level.SEVERE, msg, e );
      throw new InvalidDataException( msg, e );
    }

    return cfgFile;
  }

  /**
   * Builds the DOCTYPE from the absolute form of the directory that Common.getAsString returns for
   * key pc.path.confTool.dtdDir. The second line comes out like
   * "<dir><separator>configuration.dtd">. Bytes are encoded in the platform default charset.
   */
  private static byte[] getDocType() throws Exception {
    ByteArrayOutputStream baos = new ByteArrayOutputStream( 100 );
    OutputStreamWriter osw = new OutputStreamWriter( baos );

    osw.write( DOCTYPE_1
      + "  \""
      + ( new File( Common.getAsString( "pc.path.confTool.dtdDir" ) ).getAbsolutePath() ) + File.separator
      + DOCTYPE_2 );
    osw.flush();
    osw.close();
    return baos.toByteArray();
  }
}
