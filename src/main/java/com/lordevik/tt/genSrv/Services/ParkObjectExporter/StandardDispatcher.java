package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive.ArchiveScheduler;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive.LpwArchiveManager;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive.ParamArchiveScheduler;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PseudoCodecHost;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Writes exported objects as files in a configured directory and, if enabled, schedules a daily
 * archiving task.
 */
public abstract class StandardDispatcher extends AbstractDispatcher
{   
   //
   // Members
   //
   
   //
   // The keys in the initialisation file which hold the settings used by
   // this dispatcher.
   //
   
   private static final String   IDINI_EXTENSION = "extension";
   private static final String   IDINI_DIRECTORY = "directory";
   private static final String   IDINI_CODEC     = "codec";
   private static final String   IDINI_ARCHIVE   = "archive";
   private static final String   IDINI_ARCHIVE_HOUR   = "archiveHour";
   
   //
   // The default extension to apply to written/read filenames.
   //
   private static final String   DEFAULT_EXTENSION=".txt";
   
   //
   // The extension to apply to all the files as they leave and arrive on this
   // dispatcher.
   //
   protected String              m_extension=null;
   
   //
   // The directory to which/from which files are written/read.
   //
   protected String              m_directory=null; 
   
   //
   // The reader from which a codec can adjust itself.
   //
   private PropertyReader        m_rdr=null;
   
   private final static String SERIALIZATION_DIR = "private/lpwArchive";

   LpwArchiveManager m_archiveManager;
   private ParamArchiveScheduler paramArchiveScheduler;
   private boolean isArchiveActivated;
   private int archiveHour;
   
   
  
   //
   // Methods
   //
   
   //
   // Implementation to initialise this instance.
   // 
   // pre-      : None.
   // post-     : This instance is initialised.
   // arguments : rdr        : The source for any parameters which may be read.
   // returns   : Nothing.
   // throws    : Exception  : If an error occurs during this initialisation.
   //
   
   @Override
   protected void implInit(final PropertyReader rdr) throws Exception
   {
      // A little report.
      debug("Init dispatcher "+getName());
      
      // A little courtesy... set the extention now, so that it is always defined.
      m_extension=rdr.getAsString(IDINI_EXTENSION, DEFAULT_EXTENSION);
      
      // Reads the expected directory into which this dispatcher will write/read files.
      m_directory=rdr.getAsString(IDINI_DIRECTORY);
      
      // Archiving is off unless configured. archiveHour defaults to 0, which is midnight.
      isArchiveActivated = rdr.getAsBoolean(IDINI_ARCHIVE, false); 
      archiveHour = rdr.getAsInteger(IDINI_ARCHIVE_HOUR, 0);
      
      
      // Parse a reader for the codec from the configuration file for this object.
      m_rdr=new PropertyReader(rdr, IDINI_CODEC);

      // Runs last because the archive scheduler needs m_directory to be set.
      initializeArchive();      
   }

   protected void initializeArchive() {
      if (isArchiveActivated)
         createSchedularTask(archiveHour);
   }
   
   private void createArchiver() {
      // A null result (missing, unreadable or undeserializable file) falls back to a manager with
      // default values.
      m_archiveManager = getOldLpwArchiveParameters();
      if (m_archiveManager == null) { 
         // if no stored manager can be read, the manager is created with default values
         m_archiveManager = new LpwArchiveManager();
      }
   }

   

   /**
    * The order matters. The manager must exist before initParamArchiveScheduler dereferences it,
    * and paramArchiveScheduler must exist before the timer task is built.
    */
   protected void createSchedularTask(int hourArchive) {
      createArchiver();
      initParamArchiveScheduler();
      initArchiveSchedular(hourArchive);
   }

   private void initArchiveSchedular(int hourArchive) {
      debug("Init scheduler at "+hourArchive+" H for archiving files in directory: "+m_directory);
      
      TimerTask archiveScheduler = new ArchiveScheduler(paramArchiveScheduler);
      Calendar dateFirstArchive = getDateFirstArchive(hourArchive);
      long archivePeriod = getArchivePeriod();
 
      // Each call creates a new Timer thread, which is not a daemon thread.
      Timer timer = new Timer("Archiving scheduler");
      // If the first date is already past, a fixed-rate Timer runs the task at once. For example,
      // hour 2 initialised at 10:00 gives 02:21 today, which runs immediately.
      timer.scheduleAtFixedRate(archiveScheduler, dateFirstArchive.getTime(), archivePeriod);    
   }
    
   private long getArchivePeriod() {
      long hourInMillisec = 60l * 60l * 1000l; // = 1hour
      // 24 × 3,600,000 = 86,400,000 ms, so the task runs once per day.
      long archivePeriod = hourInMillisec * 24l; // =24 hour
      return archivePeriod;
   }

   private Calendar getDateFirstArchive(int hour) {
      Calendar dateFirstArchive = Calendar.getInstance();
      // Today's date is kept and only the time is replaced, giving hour:21:00 with milliseconds
      // left as they were. Calendar is lenient, so an hour of 25 rolls to 01:21 the next day.
      dateFirstArchive.set(Calendar.HOUR_OF_DAY, hour);
      dateFirstArchive.set(Calendar.MINUTE, 21);
      dateFirstArchive.set(Calendar.SECOND, 0);
      return dateFirstArchive;
   }
   
   private void initParamArchiveScheduler() {
      // get the date of the last restore
      Calendar lastRestoreDate = m_archiveManager.getLastRestoreDate();
      // Writes the manager back on every init, so a default manager is persisted on the first run.
      storeLpwArchiveParameters(m_archiveManager);
      paramArchiveScheduler = 
         new ParamArchiveScheduler( m_directory, lastRestoreDate );
   }

   
   
   
   //
   // Implementation method to export an object.
   // 
   // pre-      : None.
   // post-     : The object is exported.
   // arguments : obj        : The object to export.
   // returns   : Nothing.
   // throws    : Nothing, errors are printed.
   // comments  : Operates synchronously.
   // 
   
   @Override
   public void exportObjectToFile(final IReceivedAndExportable obj)
   {
      final Class codec=obj.getCodec();
      final IDeviceId deviceId=obj.getDeviceId();      
      
      try
      {                  
         // Create a codec.
         debug("Create codec ("+codec+") for encoding before dispatching"); 
         // A fresh codec instance is created and initialised for each export. The class must have
         // an accessible no-argument constructor.
         final PkgCodec codecRef=(PkgCodec) codec.newInstance();
         final PseudoCodecHost codecHost=new PseudoCodecHost();
         codecRef.init(codecHost, m_rdr);

         // Translate the object into a collection of APDUs.
         final Collection colApdus=codecRef.toAPDUs(Collections.singleton(obj), deviceId);
         
         // Place the objects.
         final Iterator iter=colApdus.iterator();
         while(iter.hasNext())
         {
            // Get an APDU.
            final PkgAPDU element=(PkgAPDU) iter.next();
            // The file name is derived from obj, not from the APDU, so every APDU of one object
            // gets the name returned for that object.
            final String fullFileName = calculateFileName(obj);
            buildFile(element, fullFileName);
         }
        
      }
      catch(Exception e)
      {
         // Failures are printed and not rethrown, so the caller cannot tell whether the export
         // succeeded.
         e.printStackTrace();
      }
   }
   
   abstract protected String calculateFileName(IReceivedAndExportable obj)
         throws Exception;

   protected void buildFile(PkgAPDU element, String fullFileName) {
      FileOutputStream m_writer = null;
      try{
         
         debug("Store object in file " + fullFileName); 
         // Write...
         m_writer=new FileOutputStream(fullFileName);
         // String.getBytes() uses the platform default charset. An existing file with the same
         // name is overwritten.
         m_writer.write(element.getData().getBytes());      
         m_writer.close();
       } catch (IOException e) {
         e.printStackTrace();
       }
   }
   
   @Override
   public void exportObjectToFile(IReceivedAndExportable obj, String cause)
         throws Exception {
      // Does nothing.
   }
   
  private void storeLpwArchiveParameters(LpwArchiveManager archiveManager)
   {
      String serializationFilepath = getDefaultSerializationPath();
      
      // The path is relative to the working directory. mkdir creates only the last level, so the
      // parent directory "private" must already exist.
      File serializationDir = new File(SERIALIZATION_DIR);
      if (!serializationDir.exists())
      {
         serializationDir.mkdir();
      }
      
      File serializationFile = new File(serializationFilepath);
      try (FileOutputStream outputStream = new FileOutputStream(serializationFile);
            ObjectOutputStream objectStream = new ObjectOutputStream(outputStream);) {
         objectStream.writeObject(archiveManager);
      }
      catch (FileNotFoundException ex) {
         logEvent(ex);
      }
      catch (Exception ex) {
         logEvent(ex);
      }   
   } 
   
   protected LpwArchiveManager getOldLpwArchiveParameters()
   {
      String serializationFilepath = getDefaultSerializationPath();
      try {        
            File serializationFile = new File(serializationFilepath);
            // A missing or unreadable file returns null without logging.
            if (!serializationFile.exists() || !serializationFile.canRead()) 
              return null;
            try (FileInputStream inputStream = new FileInputStream(serializationFile);
                  ObjectInputStream objectStream = new ObjectInputStream(inputStream);) {
               LpwArchiveManager parameters = (LpwArchiveManager) objectStream.readObject();
               return parameters;
            }
      }
      catch (FileNotFoundException ex) {
         debug("file serialize Object could'nt find");
         logEvent(ex);
         return null;
      }
      catch (Exception ex) {
         debug("cannot read serialize Object");
         logEvent(ex);
         return null;
      }
   }

   public String getDefaultSerializationPath() {
      String fileName=getName()+".ser";
      // Produces private/lpwArchive/<name>.ser, so each dispatcher name has its own state file.
      return SERIALIZATION_DIR + File.separator + fileName;
   }   
}
