package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSingleFileChooser;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ServiceRegistry;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * This class defines a client side JavaComponent to deal with the lgo file types.
 *
 */
public class LgoFileProvider
{
  private static final String      CLASSNAME   = " Caller: LgoFileProvider";

  private static final String      EXTENSION_LOGO = "lgo";
  /**
   * Every instance shares one folder under java.io.tmpdir; a non-empty tempPrefix adds a
   * subfolder, so providers with different prefixes do not clear each other's files.
   */
  private static final String      PKF_TEMP_DIR = File.separator + "ParkfolioNeo" + File.separator + EXTENSION_LOGO + File.separator;

  /**
   * Null means no allow-list, so every format ImageIO can read is offered except those in
   * FORBIDDEN_FORMATS.
   */
  private static final Collection< String > ALLOWED_FORMATS = null;
  private static final Collection< String > FORBIDDEN_FORMATS = new HashSet<String>(Arrays.asList( "png", "wbmp" ));

  private final Collection< String > m_allowed_formats;
  private final Collection< String > m_forbidden_formats;

  private int                      m_width     = 0;
  private int                      m_height    = 0;
  private int                      m_maxWidth  = 0;
  private int                      m_maxHeight = 0;
  private File                     m_file      = null;

  private Set<String>              m_fileFormats;
  private String                   m_tempPrefix = "";


  /**
   * Picks only reader plug-ins that declare at least one suffix in m_fileFormats, so readImage
   * never tries a format the user may not choose.
   */
  private ServiceRegistry.Filter   m_readerSpiFilter = new ServiceRegistry.Filter()
                                                     {
                                                       public boolean filter( Object o )
                                                       {
                                                         ImageReaderSpi spi = (ImageReaderSpi) o;
                                                         for( String suff: spi.getFileSuffixes() )
                                                         {
                                                           // Compared in lower case because m_fileFormats holds
                                                           // only lower-case names.
                                                           suff = suff.toLowerCase();

                                                           if( m_fileFormats.contains( suff ) )
                                                           {
                                                             return true;
                                                           }
                                                         }

                                                         return false;
                                                       }
                                                     };

  private boolean                  m_fileSelected             = false;
  private boolean                  m_acceptAllFileFilterUsed  = true;

  /**
   * This constructor creates and sets all necessary parameters.
   * @param fixedBounds Indicates whether the picture size has to be fixed.
   * @param width   value of the picture width
   * @param height  value of the picture height
   */
  public LgoFileProvider( boolean fixedBounds, int width, int height, String tempPrefix )
  {
    this( fixedBounds, width, height, ALLOWED_FORMATS, FORBIDDEN_FORMATS, tempPrefix );
  }

  /**
   * This constructor creates and sets all necessary parameters.
   * @param fixedBounds Indicates whether the picture size has to be fixed.
   * @param width   value of the picture width
   * @param height  value of the picture height
   */
  public LgoFileProvider( boolean fixedBounds, int width, int height )
  {
    this( fixedBounds, width, height, ALLOWED_FORMATS, FORBIDDEN_FORMATS, "" );
  }

  /**
   * This constructor creates and sets all necessary parameters.
   * @param fixedBounds Indicates whether the picture size has to be fixed.
   * @param width   value of the picture width
   * @param height  value of the picture height
   * @param allowed_formats  set of theices file format which are allowed for the user.
   * If set to null, all possible file formats will be allowed
   * @param forbidden_formats set of forbiden file formats.
   * If set to null, no file format will be forbiden
   */
  public LgoFileProvider( boolean fixedBounds, int width, int height, Collection< String > allowed_formats, Collection< String > forbidden_formats, boolean acceptAllFileFilterUsed, String tempPrefix )
  {
    m_allowed_formats = allowed_formats;
    m_forbidden_formats = forbidden_formats;
    m_acceptAllFileFilterUsed = acceptAllFileFilterUsed;
    m_tempPrefix = tempPrefix;

    // The folder is created and then emptied, so files left by an earlier instance with the same
    // prefix are lost.
    createTempDir();
    deleteTempFiles();
    initFileFormats();
    // With fixed bounds the image is scaled to exactly width x height; otherwise width and height
    // are only upper limits and a zero in either means no limit.
    if( fixedBounds )
    {
      m_width = width;
      m_height = height;
    }
    else
    {
      m_maxWidth = width;
      m_maxHeight = height;
    }
  }

  /**
   * This constructor creates and sets all necessary parameters.
   * @param fixedBounds Indicates whether the picture size has to be fixed.
   * @param width   value of the picture width
   * @param height  value of the picture height
   * @param allowed_formats  set of the choices file format which are allowed for the user.
   * If set to null, all possible file formats will be allowed
   * @param forbidden_formats set of forbiden file formats.
   * If set to null, no file format will be forbiden
   */
  public LgoFileProvider( boolean fixedBounds, int width, int height, Collection< String > allowed_formats, Collection< String > forbidden_formats, String tempPrefix )
  {
    // This path hides the "all files" filter in the chooser; only lgoOnlyFileProvider lets the
    // caller choose.
    this( fixedBounds, width, height, allowed_formats, forbidden_formats, false, tempPrefix );
  }

  /**
   * This method returns an instance matching variyng parrameters for image content (fixed bounds, size and displaying all file format set
   * @param fixedBounds Indicates whether the picture size has to be fixed.
   * @param width   value of the picture width
   * @param height  value of the picture height
   * @param acceptAllFileFilterUsed Indicates the file filter to be all formats
   * @return instance of a lgo file provider.
   */
  public static LgoFileProvider lgoOnlyFileProvider( boolean fixedBounds, int width, int height, boolean acceptAllFileFilterUsed ){
    // Offers only files that already carry the lgo suffix, with no forbidden list.
    return new LgoFileProvider( fixedBounds, width, height, new HashSet(Arrays.asList("lgo")), null, acceptAllFileFilterUsed, "");
  }

  /**
   * This method resets the file and fileslected attributes.
   */
  private void reset()
  {
    m_file = null;
    m_fileSelected = false;
  }

  /**
   * Creates the Pdk temp directory if it doesn't exist
   */
  private void createTempDir()
  {
    File tempDir = getTempDir();
    if( !tempDir.exists() )
    {
      tempDir.mkdirs();
    }
  }

  private File getTempDir()
  {
    return new File( getTempDirName() );
  }

  private String getTempDirName()
  {
    return System.getProperty( "java.io.tmpdir" ) + PKF_TEMP_DIR + ((m_tempPrefix.length()>0)? m_tempPrefix+File.separator : "" );
  }
  /**
   * Deletes all files in the pdk temp directory
   */
  private void deleteTempFiles()
  {
    File tempDir = getTempDir();
    if( tempDir != null && tempDir.isDirectory() )
    {
      String[] fileNames = tempDir.list();
      // list() returns null if the folder cannot be read, and the loop would then throw a
      // NullPointerException.
      for( String fileName : fileNames )
      {
        File file = new File( tempDir, fileName );
        file.delete();
      }
    }
  }

  /**
   * This method adds the given formates to the current list of authorized file formats.
   * see @{FileFilter} for more details.
   * @param formats set of formats.
   */
  public void addFileFormats( Set< String > formats )
  {
    Iterator< String > it = formats.iterator();
    while( it.hasNext() )
    {
      String formatToAdd = it.next();
      // Stored in lower case to match initFileFormats and the reader filter.
      m_fileFormats.add( formatToAdd.toLowerCase() );
    }
  }

  public void deleteFileFormats( Set< String > formats )
  {
    Iterator< String > it = formats.iterator();
    while( it.hasNext() )
    {
      String formatToDelete = it.next();
      m_fileFormats.remove( formatToDelete.toLowerCase() );
    }
  }

  /**
   * This method returns the current set of knknown formats
   * @return a set of knknown formats.
   */
  public Set< String > getCurrentFileFormats()
  {
    Set< String > set = new HashSet< String >();
    // A copy, so callers cannot change the provider's format set.
    set.addAll( m_fileFormats );
    return set;
  }


  /**
   * This method defines the current list of choosen file formats
   */
  private void initFileFormats()
  {
    m_fileFormats = new HashSet< String >();
    String[] readerFormatNames = ImageIO.getReaderFormatNames();
    for( String readerFormatName : readerFormatNames )
    {
      String string = readerFormatName.toLowerCase();
      // Both checks use lower-case names, so the allowed and forbidden collections must hold
      // lower-case entries to match.
      if( ( null == m_allowed_formats ) || m_allowed_formats.contains( string ) )          // Is this format in the allowed list ?
      {
        if( ( null == m_forbidden_formats ) || !m_forbidden_formats.contains( string ) )   // Is this format in the forbidden list ?
        {
          m_fileFormats.add( string );
        }
      }
    }
  }

  /**
   * This method returns if a file has been selected.
   * @return true if a file has been selected, false otherwise.
   */
  public boolean isFileSelected()
  {
    return m_fileSelected;
  }

  /**
   * Returns the java file object containing the logo.
   * @return  the java file object
   */
  public File getFile()
  {
    return m_file;
  }


  /**
   * Returns an java.awt.image.BufferedImage for the current File.
   * @see java.io.File
   * @see java.awt.image.BufferedImage
   *
   * @return the BufferedImage, or null if there is no file
   * @exception IOException if an error occurs during reading
   */
  public BufferedImage getBufferedImage() throws IOException
  {
    if(m_file!=null)
    {
      return ImageIO.read( m_file );
    }
    return null;
  }

  /**
   * Returns an FileCapsule for putting the logo into an ST segment, for example.
   *
   * @return possibly null fileCapsule if there is no file
   * @exception IOException if an error occurs
   */
  public BasicFileCapsule getFileCapsule( String name ) throws IOException
  {
    BasicFileCapsule fc = null;
    if( m_file != null )
    {
      fc = new BasicFileCapsule( null );
      fc.addFile( m_file, name );
    }
    return fc;
  }

  /**
   * Returns an FileCapsule for putting the logo into an ST segment, for example.
   *
   * @return possibly null fileCapsule if there is no file
   * @exception IOException if an error occurs
   */
  public BasicFileCapsule getFileCapsule() throws IOException
  {
    BasicFileCapsule fc = null;
    if( m_file != null )
    {
      fc = new BasicFileCapsule( null );
      fc.addFile( m_file, m_file.getName() );
    }
    return fc;
  }

  /**
   * This method lets the user select a file, converts it into the pdk temp directory and modifyes the name of the logo which is stored in the first 8 bytes.
   * It also sets the file extension to 'lgo'
   *
   * @param fileName the logo name
   * @return the JFileChooser return value, or -1 if an error occured
   */
  public int loadFile( String fileName )
  {
    FileInputStream is = null;
    FileOutputStream os = null;
    // The picture is chosen, converted and written as lgo first; the name patch below then edits
    // that written file.
    int result = loadFile();
    if( result == JFileChooser.APPROVE_OPTION )
    {
      try
      {
        is = new FileInputStream( m_file );
        // available() is taken as the whole file length and read() is assumed to fill the array in
        // one call.
        byte[] data = new byte[ is.available() ];
        is.read( data );
        is.close();

        byte[] name = new byte[ 8 ];

        // initialize with spaces
        for( int i = 0; i < 8; i++ ){
          name[ i ] = 0x20;
        }

        // pad with spaces to the right
        String tempName = fileName.concat( "        " );
        // The name is padded with eight spaces and cut to eight characters, e.g. "LOGO" becomes
        // "LOGO    ", and that replaces the first 8 bytes of the file. getBytes uses the platform
        // charset, so a non-ASCII name can give more than 8 bytes and only the first 8 are copied.
        name = tempName.substring( 0, 8 ).getBytes();

        for( int i = 0; i < 8; i++ ){
          data[ i ] = name[ i ];
        }
        os = new FileOutputStream( m_file );
        os.write( data );
        os.close();

        String tempDir = getTempDirName();
        StringBuffer buf = new StringBuffer( fileName );
        buf.append( '.' );
        buf.append( EXTENSION_LOGO );

        String storedFileName = buf.toString();
        // The file is renamed to "<fileName>.lgo" in the same folder, replacing any file already
        // there with that name.
        if( !storedFileName.equals( m_file.getName() ) )
        {
          File file = new File(m_file.getParentFile(), storedFileName);
          if( file.exists() && file.isFile() )
          {
            file.delete();
          }
          m_file.renameTo( new File(m_file.getParentFile(), storedFileName) );
          // m_file is rebuilt from the temp folder name, which is the parent used for the rename
          // because loadFile() always writes into that folder.
          m_file = new File( tempDir, storedFileName );
        }
      }
      catch( Exception ex )
      {
        ApplicationContext.debug( 1L, ex.toString() + CLASSNAME );
        result = -1;
        // On failure m_file is cleared, so isFileSelected() returns false.
        reset();
      }
    }
    if( is != null )
    {
      try
      {
        is.close();
      }
      catch ( IOException e ){}
    }
    if( os != null )
    {
      try
      {
        os.close();
      }
      catch ( IOException e ){}
    }

    return result;
  }

  /**
   * This is the method used for interactive file selection.
   * @return the JFileChooser return value, or -1 if an error occured
   */
  public int loadFile()
  {
    reset();
    ImageFileFilter filter = new ImageFileFilter( m_fileFormats );
    JSingleFileChooser jfc = JSingleFileChooser.getInstance();
    // The chooser is a shared singleton, so filters from earlier callers are cleared before this
    // one's are added.
    jfc.resetChoosableFileFilters();
    jfc.addChoosableFileFilter( filter );
    jfc.setAcceptAllFileFilterUsed( m_acceptAllFileFilterUsed );
    int result = jfc.showOpenDialog( MainFrame.getMainFrame() );
    if( result == JFileChooser.APPROVE_OPTION )
    {
      try
      {
        File file = jfc.getSelectedFile();
        BufferedImage bufImage = readImage( file );
        // The image is made monochrome before scaling, and scaling uses nearest neighbour, so the
        // result stays 1-bit.
        bufImage = convertImageToMonochrome( bufImage );
        bufImage = convertImageSize( bufImage );
        m_file = safeAsLgoFile( file.getName(), bufImage );
      }
      catch( Exception ex )
      {
        result = -1;
        reset();
      }
    }
    // Set only when conversion succeeded; a cancel or error leaves it false because reset() ran
    // first.
    if( m_file != null ){
      m_fileSelected = true;
    }
    return result;
  }

  /**
   * Returns null when no allowed reader can decode the file; loadFile then fails with -1 at the
   * monochrome step.
   */
  private BufferedImage readImage( File file ) throws IOException
  {
    ImageInputStream iis = ImageIO.createImageInputStream( file );
    // Find a reader of a suitable file type
    Iterator<ImageReaderSpi> spis = IIORegistry.getDefaultInstance().getServiceProviders( ImageReaderSpi.class, m_readerSpiFilter, true );

    while( spis.hasNext() )
    {
      ImageReaderSpi spi = spis.next();
      try
      {
        // canDecodeInput probes the stream and must leave its position unchanged, so each reader
        // can be tried in turn.
        if( !spi.canDecodeInput( iis ) )
        {
          continue;
        }
        else
        {
          ImageReader reader = spi.createReaderInstance();
          reader.setInput( iis );
          // Only the first image of a file is used, and the stream stays open because the reader
          // is still using it.
          return reader.read( 0 );
        }
      }
      catch( IOException e ){}
    }

    iis.close();

    return null;
  }


  private BufferedImage convertImageToMonochrome( BufferedImage image )
  {
    BufferedImage monochromeImage = image;
    // Treated as monochrome only when the type is binary and there is one bit per pixel; a 2- or
    // 4-bit binary image is still redrawn.
    boolean monochrome = ( image.getType() == BufferedImage.TYPE_BYTE_BINARY ) && ( image.getColorModel().getPixelSize() == 1 );

    if( monochrome == false )
    {
      monochromeImage = new BufferedImage( image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
      Graphics2D g2 = monochromeImage.createGraphics();
      // Drawing onto a TYPE_BYTE_BINARY image reduces each pixel to black or white.
      g2.drawImage(image, null, 0, 0);
    }

    return monochromeImage;
  }

  private BufferedImage convertImageSize( BufferedImage image ) throws Exception
  {
    BufferedImage resizedImage = image;
    if( ( m_height == 0 ) || ( m_width == 0 ) )
    {
      if( ( m_maxHeight != 0 ) && ( m_maxWidth != 0 ) )
      {
        // When both sides are too large, the smaller ratio of the two limits is used, so both
        // sides end up inside the limits.
        if( ( resizedImage.getHeight() > m_maxHeight ) && ( resizedImage.getWidth() > m_maxWidth) )
        {
          resizedImage = resizeImage( image, m_maxWidth, m_maxHeight, true );
        }
        else
        {
          if( resizedImage.getHeight() > m_maxHeight )
          {
            // Only height is over: the current width is passed, so that ratio is 1.0 and the
            // height ratio wins in resizeImage.
            resizedImage = resizeImage( image, resizedImage.getWidth(), m_maxHeight, true );
          }
          else if( resizedImage.getWidth() > m_maxWidth )
          {
            resizedImage = resizeImage( image, m_maxWidth, resizedImage.getHeight(), true );
          }
        }
      }
    }
    else
    {
      if( ( resizedImage.getHeight() != m_height ) || ( resizedImage.getWidth() != m_width ) )
      {
        // Exact size without keeping proportions; the image may be stretched.
        resizedImage = resizeImage( image, m_width, m_height, false );
      }
    }

    return resizedImage;
  }

  private BufferedImage resizeImage( BufferedImage image, int width, int height, boolean proportional )
  {
    BufferedImage resizedImage = image;
    double xFactor = ( (double) width ) / image.getWidth();
    double yFactor = ( (double) height )/ image.getHeight();

    if( proportional )
    {
      // The smaller factor keeps the aspect ratio, e.g. 200x100 into 100x100 gives factors 0.5 and
      // 1.0, so 0.5 is used and the result is 100x50.
      double factor = (xFactor<yFactor)?xFactor:yFactor;
      resizedImage = new AffineTransformOp( AffineTransform.getScaleInstance( factor, factor ), AffineTransformOp.TYPE_NEAREST_NEIGHBOR ).filter( image, null);
    }
    else
    {
      resizedImage = new AffineTransformOp( AffineTransform.getScaleInstance( xFactor, yFactor ), AffineTransformOp.TYPE_NEAREST_NEIGHBOR ).filter( image, null);
    }

    return resizedImage;
  }

  private File safeAsLgoFile( String fileName, BufferedImage image ) throws Exception
  {
    // Only the last extension is removed, e.g. "a.b.png" becomes "a.b.lgo".
    if( fileName.indexOf('.') >= 0 )
    {
      fileName = fileName.substring( 0, fileName.lastIndexOf('.') );
    }
    String tempDir = getTempDirName();
    StringBuffer buf = new StringBuffer( fileName );
    buf.append( '.' );
    buf.append( EXTENSION_LOGO );
    String newFileName = buf.toString();
    File outputFile = new File( tempDir, newFileName );
    // Needs an ImageIO writer registered for "lgo"; if none is found, write returns false and the
    // file is not created.
    ImageIO.write( image, EXTENSION_LOGO, outputFile);
    return outputFile;
  }

  /**
   * This class implements a FileFilter used by this component.
   *
   */
  private class ImageFileFilter extends FileFilter
  {
    private Set< String > m_formats = new HashSet< String >();

    /**
     * Creates a formatfilter with the given formats.
     * @param formates a set of formats
     */
    public ImageFileFilter( Set< String > formates )
    {
      m_formats.addAll( formates );
    }

    /**
     * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
     */
    public boolean accept( File file )
    {
      // Folders are always accepted so the user can browse into them.
      if( file.isDirectory() )
      {
        return true;
      }
      for( String string : m_formats )
      {

        String extension = "."+string;
        // Suffixes are matched without regard to case, on the text after the last dot.
        if( file.getName().toLowerCase().endsWith( extension ) )
        {
          return true;
        }
      }

      return false;
    }

    /**
     * This overriden function returns the file type displayed in the interactive JFileChooser styled window.
     * @see javax.swing.filechooser.FileFilter#getDescription()
     */
    public String getDescription()
    {
      // Builds, for example, "(*.bmp;*.gif)"; the order follows the set's iteration order.
      StringBuffer formats = new StringBuffer();
      formats.append( '(' );
      Iterator< String > it = m_formats.iterator();
      while( it.hasNext() )
      {
        String extension = it.next().toLowerCase();
        formats.append( "*." );
        formats.append( extension );
        if( it.hasNext() )
        {
          formats.append( ';' );
        }
      }
      formats.append( ')' );
      return formats.toString();
    }
  }
}
