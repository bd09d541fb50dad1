package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter;
import com.lordevik.tt.genSrv.Services.FileStore.RemoteFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the files of one park element and file type in the directory "Park-<10-digit id>/<type
 * dir>/", under unique numbered names made by the file type.
 */
public class FileStorable implements Serializable
{

	private static final long serialVersionUID = 3114003845219230089L;
	/**
	 * Part of the directory prefix; for park id 42 the directory is "Park-0000000042" + separator
	 * + type directory + separator.
	 */
	private final static String                              PARK_DIRECTORY = new String("Park");    
	private       FileStoreConnection                        m_fileStoreCnx;
	private       String                                     m_fileDirectory;
    private       AbstractFileType                           m_fileType;
    

    protected     Integer                                    m_parkId;
    
    private boolean m_isFTP;
    
    /**
     * FileStorable() constructor
     * @param fileStoreCnx FileStore.
     * @param parkElementId Park id.
     * @param fileType Type of file used to get File Directory.
     */
    public FileStorable(final FileStoreConnection fileStoreCnx, 
                        final Integer parkElementId,
                        final AbstractFileType fileType)
    {
        m_fileStoreCnx  = fileStoreCnx;
        m_fileType      = fileType;
        m_parkId        = parkElementId;
        m_fileDirectory = this.generateFilePathDirectory(parkElementId, m_fileType.getFileDirectory());
        // Only TpalBatchFileType uses the put overload with the extra Boolean flag.
        m_isFTP         = (fileType instanceof TpalBatchFileType);
    }
    
    /**
     * store() method.
     * @param file File to be stored.
     * @param fileName File name requested to be stored.
     * @return Unique file name on the server.
     * @throws Exception an exception can be triggered.
     */
    public String store(final FileCapsule file, final String fileName) throws Exception
    {
        // The number is read from the server before the put, so two stores running at once for the
        // same park can get the same number.
        String      serverFileName = this.generateFileName(fileName);
        FileCapsule serverFile     = null;
        File        fileDir        = new File(m_fileDirectory);

        // The content is copied under the unique name because the put takes the name from the
        // capsule.
        serverFile = this.changeFileName(file, fileName, serverFileName);                
        if (m_isFTP)
        {
            m_fileStoreCnx.put(serverFile, fileDir, m_parkId, Boolean.valueOf(true));
        }
        else
        {
            m_fileStoreCnx.put(serverFile, fileDir, m_parkId);
        }
        // Callers must keep this unique name; delete, get and getFileCapsule all expect it, not
        // the user name.
        return serverFileName;
    }
    
    /**
     * delete() method.
     * @param fileName File name to be deleted.
     * @throws AbortedRequestException 
     * @throws IOException 
     */
    public void delete(final String fileName) throws IOException, AbortedRequestException
    {
        File fileDir = new File(m_fileDirectory);
        m_fileStoreCnx.delete(fileDir, fileName, m_parkId);
    }
    
    /**
     * delete() method.
     * @param fileFilter File filter.
     * @throws AbortedRequestException 
     * @throws IOException 
     */
    public void delete(final IRemoteFileFilter fileFilter) throws IOException, AbortedRequestException
    {
        File fileDir = new File(m_fileDirectory);
        m_fileStoreCnx.delete(fileDir, fileFilter, m_parkId);
    }

    /**
     * get() method.
     * @param serverFileName File name returned by the server (unique).
     * @return File found on the server and formated as requested by the request.
     * @throws Exception an exception can be triggered.
     */
    public FileCapsule get(final String serverFileName) throws Exception
    {
        String      fileName           = extractFileName(serverFileName);
        FileCapsule serverFileCapsule  = null;
        FileCapsule fileCapsule        = null;
        File        fileDir            = new File(m_fileDirectory);
        // The server name is quoted, so it is matched literally.
        FileStorableFilter fileFilter  = new FileStorableFilter(Pattern.quote(serverFileName));
        
        serverFileCapsule = m_fileStoreCnx.getFilesAndSubDirs(fileDir,  fileFilter, m_parkId);        
        // The content comes back under the user name derived by the file type.
        fileCapsule       = changeFileName(serverFileCapsule, serverFileName, fileName);
        
        return fileCapsule;
    }
    

    /**
     * get(). 
     * @param serverFileNames File names returned by the server (unique).
     * @return File Capsule containing file name with no "date"/parkId information.
     * @throws Exception an exception can be triggered.
     */
    public FileCapsule get(final Vector<String> serverFileNames) throws Exception
    {

        Vector<String> fileNames           = extractFileNames(serverFileNames);
        FileCapsule    serverFileCapsule   = null;
        FileCapsule    fileCapsule         = null;
        File           fileDir             = new File(m_fileDirectory);
        FileStorableFilter fileFilter      = new FileStorableFilter(serverFileNames);
        
        serverFileCapsule = m_fileStoreCnx.getFilesAndSubDirs(fileDir,  fileFilter, m_parkId);
        
        fileCapsule       = changeFileNames(serverFileCapsule, serverFileNames, fileNames);
        
        return fileCapsule;
    }
    
    /**
     * changeFileNames() method.
     * Change names of file contained in serverFileCapsule by the names contained in fileNames.
     * @param serverFileCapsule File capsule with file name containing "date"/parkId informations.
     * @param serverFileNames List of file name returned from the server.
     * @param fileNames List of file name without date/parkId informations.
     * @return output FileCapsule.
     */
    private FileCapsule changeFileNames(final FileCapsule serverFileCapsule,
                                        final Vector<String> serverFileNames,
                                        final Vector<String> fileNames) throws Exception
                                                
    {
        // Copy file
        BasicFileCapsule newFileCapsule = new BasicFileCapsule(null);

        OutputStream os = null;
        InputStream  is = null;

        BufferedOutputStream bos = null;
        BufferedInputStream  bis = null;

        // Relies on both vectors being in the same order and size; extractFileNames keeps that
        // order.
        for (int i = 0; i < fileNames.size(); i++)
        {
            String newFileName = fileNames.get(i);
            String fileName    = serverFileNames.get(i);

            is = serverFileCapsule.getInputStream(fileName);
            bis = new BufferedInputStream(is, 2048);

            os = newFileCapsule.getOutputStream(newFileName, false);
            bos = new BufferedOutputStream(os, 2048);

            // Copying data
            StreamCopier.copy(bis, bos);
            // Closing streams
            bis.close();
            bos.close();
            is.close();
            os.close();
        }

        return newFileCapsule;
    }
    
    /**
     * extractFileNames() method.
     * @param serverFileNames List of file name returned from the server.
     * @return List of file name without date/parkId informations.
     */
    private Vector<String> extractFileNames(final Vector<String> serverFileNames)
    {
        Vector<String> fileNames = new Vector<String>();
        
        for (String fileName : serverFileNames)
        {
            fileNames.add(m_fileType.extractFileName(fileName));
        }
        
        return fileNames;
    }

    /**
     * getFileCapsule() method.
     * @param serverFileName File name on the server.
     * @param newFileName File name put in file capsule.
     * @throws Exception a generic exception can occurs.
     * @return File capsule found.
     */
    public FileCapsule getFileCapsule(final String serverFileName, 
                                      final String newFileName) throws Exception
    {
        FileCapsule serverFileCapsule  = null;
        File        fileDir            = new File(m_fileDirectory);

        // Unlike get(), the capsule is renamed to the name the caller passes, not one derived from
        // the server name.
        serverFileCapsule = m_fileStoreCnx.getFile(fileDir, serverFileName, m_parkId);
        
        // Copy file
        BasicFileCapsule newFileCapsule = new BasicFileCapsule(null);        
            InputStream is = serverFileCapsule.getInputStream(serverFileName);
            OutputStream os = newFileCapsule.getOutputStream(newFileName, false);
            StreamCopier.copy(is, os);
            is.close();
            os.close();        
        
        return newFileCapsule;
    }
    
    /**
     * Get the next available file number stored on the server
     * by looking for the hole number in the unique name.
     * @return next number logo to be stored.
     * @throws IOException 
     * @throws AbortedRequestException 
     */
    public Integer getNextFileNumber() throws IOException, AbortedRequestException
    {
        FileCapsule fileCapsule      = null;
        Integer  nextFileNumber = 1;
        File     fileDir        = new File(m_fileDirectory);
        
        // Matches "<header>-<8 digits>-<anything>" and is the listing filter, so only the file
        // type's numbered files are counted.
        String motifLogoFilter = "^" + m_fileType.getFileHeader() + "-\\d{8}-(.*)";
        // Getting the list of file on the server.
        FileStorableFilter fileFilter = new FileStorableFilter(motifLogoFilter);
        
        fileCapsule = m_fileStoreCnx.getFilesAndSubDirs(fileDir,  fileFilter, m_parkId);
                
        // With no such file the first number is 1.
        if ((null != fileCapsule) && (fileCapsule.getFileList().size() > 0))
        {
            Collection col = fileCapsule.getFileList();
            LinkedList<Integer> linkedList = new LinkedList<Integer>();
            Iterator iter = col.iterator();

            while (iter.hasNext())
            {
                String fileName = (String) iter.next();
                // For sorting purpose, save all numbers
                String motifNumberFilter = m_fileType.getFileHeader() + "-(\\d{8})-.*";                
                // Non-numbered names that passed the listing filter, such as directories, fail
                // this match and are skipped.
                Pattern p = Pattern.compile(motifNumberFilter);
                Matcher m = p.matcher(fileName);
                if (m.matches())
                {
                    linkedList.add(Integer.parseInt(m.group(1)));
                }
            }

            // Sorting linked list to detect the hole even if not first ascending number.
            Collections.sort(linkedList);

            if ( !linkedList.isEmpty())
            {
                // Returns the first missing number from 1: for 1,2,4 it gives 3; for 1,2,3 it
                // gives 4; for 2,3 it gives 1. A duplicate such as 1,1,2 stops at the second 1 and
                // gives 2.
                int number = 1;
                Iterator<Integer> fileNumberIter = linkedList.iterator();
                while (fileNumberIter.hasNext())
                {
                    Integer fileNumber = fileNumberIter.next();
                    if (number != fileNumber)
                    {
                        break;
                    }
                    number++;
                }
                nextFileNumber = number;
            }
        }

        return nextFileNumber;
    }
    
    /**
     * getFileName() method. 
     * get file name from unique name.
     * @param serverFileName File name on the server.
     * @return File name.
     */
    public String getFileName(final String serverFileName)
    {
        return extractFileName(serverFileName);
    }
    
    /**
     * getFileStoreCnx() method.
     * @return FileStoreConnection.
     */
    public FileStoreConnection getFileStoreCnx()
    {
        return m_fileStoreCnx;
    }
    
    /**
     * setFileStoreCnx() method.
     * @param fileStoreCnx FileStoreConnection.
     */
    public void setFileStoreCnx(FileStoreConnection fileStoreCnx)
    {
        m_fileStoreCnx = fileStoreCnx;
    }
    
    /**
     * generateFilePathDirectory() method.
     * @param parkElementId parkId.
     * @param fileSubDirectory Sub-folder name.
     * @return Path of the Park directory containing fileSubDirectory.
     */
    protected String generateFilePathDirectory(final Integer parkElementId, final String fileSubDirectory)
    {
        // Pads the park id to ten digits, so 42 becomes "0000000042".
        NumberFormat formatter10 = new DecimalFormat("0000000000");
        StringBuffer pathBuilder = new StringBuffer();

        pathBuilder.append(PARK_DIRECTORY);
        pathBuilder.append("-");
        pathBuilder.append(formatter10.format(parkElementId));
        pathBuilder.append(File.separator);
        pathBuilder.append(fileSubDirectory);
        pathBuilder.append(File.separator);

        return pathBuilder.toString();
    }    
    /**
     * Generate a File name based on next number logo available.
     * @param fileName File name given by the user (with extension).
     * @return File Name unique under the files server.
     * @throws IOException 
     * @throws AbortedRequestException 
     */
    protected String generateFileName(final String fileName) throws IOException, AbortedRequestException
    {
        Integer nextFileNumber = this.getNextFileNumber();
        
        return m_fileType.generateUniqueFileName(fileName, nextFileNumber);
    }
    
    /**
     *  Extract the file name given by the user to be stored on the 
     *  server from the name used on the server.
     * @param serverFileName File name used on the server.
     * @return File name user.
     */
    private String extractFileName(final String serverFileName)
    {
        return m_fileType.extractFileName(serverFileName);
    }
         
    /**
     * changeFileName() method. Put the new Name in the FileCapsule.
     * @param fileCapsule File capsule to be renamed.
     * @param fileName File Name on the fileCapsule.
     * @param newFileName New file name.
     * @return New file capsule.
     * @throws Exception an exception can be triggered.
     */
    protected  FileCapsule changeFileName(final FileCapsule fileCapsule, 
                                          final String fileName, 
                                          final String newFileName) throws Exception
    {
        // Copy file
        BasicFileCapsule newFileCapsule = new BasicFileCapsule(null);        
            InputStream is = fileCapsule.getInputStream(fileName);
            BufferedInputStream bis = new BufferedInputStream(is, 
                                                              2048);

            OutputStream os = newFileCapsule.getOutputStream(newFileName, false);
            BufferedOutputStream bos = new BufferedOutputStream(os, 
                                                                2048);

            // Copying data
            StreamCopier.copy(bis, 
                              bos);

            // Closing streams
            bis.close();
            bos.close();
            os.close();
            is.close();
       
        return newFileCapsule;
    }
    
    /** 
     *  FileStorableFilter to either accept directory and file
     *  corresponding to the motif.
     */
    class FileStorableFilter implements IRemoteFileFilter, Serializable
    {
		private static final long serialVersionUID = 6855192928807360172L;
        private HashSet<String> m_fileNameMotifFilter = new HashSet<String>();
       
        /**
         * Constructor.
         * @param motifFilter pattern used in the regex to creates the pattern
         */
        public FileStorableFilter(String motifFilter)
        {
            // One pattern: the listing keeps directories and files whose name matches it.
            m_fileNameMotifFilter.clear();
            m_fileNameMotifFilter.add(motifFilter);
        }
        
        /**
        * Constructor.
        * @param serverFileNames File names on the server, including number logo.
        */
       public FileStorableFilter(Vector<String> serverFileNames)
       {
           m_fileNameMotifFilter.clear();
           // Each server name becomes its own quoted pattern, so a file named as any of them is accepted.
           for (String serverFileName : serverFileNames)
           {
               m_fileNameMotifFilter.add(Pattern.quote(serverFileName));
           }
       }
       
       /** 
        * accept() method, check the directory or file name is 
        * accepted in the regex pattern based on the file name.
        * @param dir Parent directory in which the directory/file to check is located. 
        * @param name Name of the directory or file to check.
        * @return true if directory or file corresponds to the pattern.
        */
       public boolean accept(final File dir, 
                             final String name)
       {
           boolean isMatch = false;
           
           Iterator iter = m_fileNameMotifFilter.iterator();

           while (iter.hasNext())
           {
               String fileNameMotifFilter = (String) iter.next();

               File f = new File(dir, name);

               Pattern p = Pattern.compile(fileNameMotifFilter);
               Matcher m = p.matcher(f.getName());
               // Accept directory and file corresponding to the pattern.
               isMatch |= f.isDirectory() || (f.isFile() && m.matches());
           }
           return isMatch;
       }
       
       /** 
        * accept() method, check the directory or file name is 
        * accepted in the regex pattern based on the file name.
        * @param dirOrFile File remotely located to be checked.
        * @return true if directory or file corresponds to the pattern. 
        */
       public boolean accept(final RemoteFile dirOrFile)
       {
           boolean isMatch = false;
           Iterator iter = m_fileNameMotifFilter.iterator();
           while (iter.hasNext())
           {
               String fileNameMotifFilter = (String) iter.next();

               // Compiled again for every entry and every pattern.
               Pattern p = Pattern.compile(fileNameMotifFilter);
               Matcher m = p.matcher(dirOrFile.getName());
               // Accept directory and file corresponding to the pattern.
               isMatch |= dirOrFile.isDirectory() || (dirOrFile.isFile() && m.matches());

           }
           return isMatch;
       }
       
       public String toString()
       {
          return m_fileNameMotifFilter.toString();
       }

    }
    
    /**
     * Return URL to browse to the file on the server
     * @param serverFileName File name used on the server
     * @return HTTP URL
     * @throws AbortedRequestException 
     * @throws IOException 
     */
    public String getUrlExternGet(String serverFileName) throws IOException, AbortedRequestException
    {
        
        // The URL is built from the park directory plus the unique server name, so it must be the
        // name returned by store().
        File file = new File(this.m_fileDirectory, serverFileName);
        
        return m_fileStoreCnx.getUrlExternGet(file.getPath(), m_parkId);
    }
    
    /**
     * Return URL to browse to the file on the server
     * @param serverFileName File name used on the server
     * @return HTTP URL
     * @throws AbortedRequestException 
     * @throws IOException 
     */
    public String getUrlExternPut(String serverFileName) throws IOException, AbortedRequestException
    {
        
        File file = new File(this.m_fileDirectory, serverFileName);
        
        return m_fileStoreCnx.getUrlExternPut(file.getPath(), m_parkId);
    }
    
    public String getRoot()
    {
        return m_fileDirectory;
    }
    
}
