package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.ILgoConverter;
import com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageConverter;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

/**
 * Logo contains a file and its logo
 * It may be not any and in this case only type specified
 *
 */

public abstract class AbstractLogoPreparedConfig extends AbstracttFilesPreparedConfig
{
	 /**
	  * serialUID
	  */
	private static final long serialVersionUID = 4752149890219513830L;
	
	/**
	 * logo list
	 */
	protected ArrayList<Logo> m_logoList = new ArrayList<Logo>();

	/**
	 * Old logo list 
	 */
	protected ArrayList<Logo> m_oldLogoList = new ArrayList<Logo>();

	/**
	 * Logo file type
	 */
	protected transient LogoGuiFileType m_logoFileType = null;
	
	/**
	 * file storable
	 */
	protected transient FileStorable m_fileStorable = null;

    /**
     * Special type for standard logo.
     */
    protected static final String STANDARD = "STD";

    /**
     * Special type for .bmp logo.
     */
       protected static final String BMP = "BMP";

    /**
     * Special type for .lgo logo.
     */
    protected static final String LGO = "LGO";
    
    /**
     * Separator between logo data. Remove multiple string in order to store as only one string in DB.
     */
    protected static final String SEPARATOR = ";";

    /**
     * Constant for lgo file extension.
     */
    protected static final String LOGO_EXT = ".lgo";
    
    /**
     * Constant for bmp file extension.
     */
    protected static final String IMAGE_EXT = ".bmp";

    /**
     * File type is bmp
     */
    private static Boolean m_fileTypeBmp = null; 

    /**
     * File type is lgo
     */
    private static Boolean m_fileTypeLgo = null; 
        
    /**
     * LGO converter.
     */
    private static ILgoConverter m_lgoConverter = null;

    /**
     * Insert a new logo in DB.
     * @param transaction
     */
    @Override
	public void implInsert(Transaction transaction) throws SQLException
    {
		// Files are stored before the row is inserted because the insert query reads the stored
		// names produced by storeFiles.
		try
		{
			storeFiles();
		}
		catch (IllegalStateException e)
		{
			// Passed on as an SQLException so that the transaction is rolled back.
			throw new SQLException(e.getMessage(), e.getCause());
		}
		super.implInsert(transaction);
    }

    /**
     * Update the logo rows; the update queries store the new logos through implUpdate().
     * @param transaction
     */
    @Override
	public void implUpdate(Transaction transaction) throws SQLException
    {
		try
		{
			super.implUpdate(transaction);
		}
		catch (IllegalStateException e)
		{
			// Passed on as an SQLException so that the transaction is rolled back.
			throw new SQLException(e.getMessage(), e.getCause());
		}
    }

    /**
     * Update new logo
     */
    public void implUpdate()
    {
	    // Remove files into file storable
    	deleteFiles(true);
    	// Store new logo into file storable
    	storeFiles();
    }

    /**
     * Delete current logo in DB.
     */
    @Override
	public void implDelete(Transaction transaction) throws SQLException
    {
		// Remove files into file storable
    	 deleteFiles(true);
		// Files are removed from the file store before the row is deleted; a failure while
		// removing them is only logged, so the row is still deleted.
		super.implDelete(transaction);
    }

	@Override
	public String[] buildInsertQueries()
	{
		String[] strInsert = new String[1];
		
		strInsert[0] = m_qBuild.createInsert("PKF_RCS_PREPCONF_LOGOGUI",
											new Object[] 
											{
				                               RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.CONFIG_ID,
				                               RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.LOGO_TYPE,
				                               RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.CONFIG_TYPE,
				                               RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.FILE_NAME
											},
											new Object[] 
											{
                                               getDbUniqueId(),
                                               getLogoTypesString(),
                                               getConfigTypeString(), 
                                               getStoredFileNameString()
											});
		
		return strInsert;
	}

	@Override
	public String[] buildUpdateQueries()
	{
		String[] strUpdate = new String[1];
		
		// Remove files into file storable and store new logo into file storable
    	implUpdate();
		
		strUpdate[0] = m_qBuild.createUpdate("PKF_RCS_PREPCONF_LOGOGUI",
											new Object[]
											{
				                               RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.LOGO_TYPE,
				                               RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.CONFIG_TYPE,
				                               RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.FILE_NAME
											},
											new Object[] 
											{
                                               getLogoTypesString(),
                                               getConfigTypeString(), 
                                               getStoredFileNameString()
											},
			                                new Object[] 
			                                {
			                                   RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.CONFIG_ID
			                                },
			                                new Object[] 
			                                {
			                                   getDbUniqueId()
			                                });
		
		return strUpdate;
	}

	@Override
	public String[] buildDeleteQueries()
	{
		String[] strDelete = new String[1];
		
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_PREPCONF_LOGOGUI",
											new Object[] 
											{
				                               RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.CONFIG_ID
											},
											new Object[] 
											{
				                               getDbUniqueId()
											});
		
		return strDelete;
	}

	@Override
	public void createConfigFromDb() throws Exception
	{
		final Object[] fields = {
                                    RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.LOGO_TYPE,
                                    RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.CONFIG_TYPE,
                                    RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.FILE_NAME
								   };
		
		final Object[] tables = {
                                 "PKF_RCS_PREPCONF_LOGOGUI"
				                };

		final Object[] testFields = {
                                     RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.CONFIG_ID
                                    };
		
		final Object[] testValues = {
				                      getDbUniqueId()
				                    };
		
		final String strInsert = m_qBuild.createEquals(fields, 
				                                       tables,
				                                       testFields,
		                                               testValues,
		                                               false);
		
		m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>()
		{
		    @Override
		    public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
		    {
		    	String logoTypes = RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.LOGO_TYPE.getAsString(result);
		    	String configTypes = RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.CONFIG_TYPE.getAsString(result);
		    	String storedFileNames = RemoteConfigRepository.PKF_RCS_PREPCONF_LOGO_GUI.FILE_NAME.getAsString(result);
		    	
		    	fillConfig(logoTypes, configTypes, storedFileNames);
		        
		        // Returning false stops after the first row, so only one row per config id is
		        // used.
		        return false;
		    }
		});
	}

  /**
   * Store logos and their name
   */
  public void storeFiles()
  {
	  try
	  {
	      for (Logo logo:m_logoList)
		  {
			  // Only BMP and LGO entries carry a file; STD entries have nothing to store and keep
			  // their stored name.
			  if (logo.m_configType.equals(BMP) || logo.m_configType.equals(LGO))
			  {
			      logo.m_storedFileName = getFileStorable().store(logo.m_fc, logo.m_fileName);	
			  }
  		  }	       
	  }
	  catch(Exception ex)
	  {
          // Any failure stops storing the remaining logos; it is logged and rethrown so that no
          // row is written with missing stored names.
          m_server.debug(ex.toString(), Log.EXCEPTION, this);
          m_server.logEvent(ex);
          throw new IllegalStateException(ex);
	  }	
  }
  
  /**
   * Get file storable
   * @return file storable
   */
  public FileStorable getFileStorable()
  {
      try
      {
	      // Created once and cached; if creation throws, the error is logged and null is returned,
	      // and the next call tries again.
	      if  (null == m_fileStorable)
		  {
			  m_fileStorable = new FileStorable(m_server.getFileStoreCnx(),
					                                 getElementId(),
					                                 getLogoGuiFileType());
          }
      }
      catch(Exception ex)
      {
          m_server.debug(ex.toString(), Log.EXCEPTION, this);
          m_server.logEvent(ex);
      }	

      return m_fileStorable;
   }

  public void deleteFiles(boolean oldList)
  {
	  ArrayList<Logo> logoList;
	  
	  if (oldList)
	  {
		  // The old list holds the logos loaded from the database, which are the ones whose files
		  // must go before new ones are stored.
		  logoList = m_oldLogoList;
	  }
	  else
	  {
		  logoList = m_logoList;
	  }
	  
	  try
	  {
	      for (Logo logo:logoList)
		  {
			  if (logo.m_configType.equals(BMP) || logo.m_configType.equals(LGO))
			  {
			      // One failed delete ends the loop, so later files in the list stay in the store.
			      getFileStorable().delete(logo.m_storedFileName);	
			  }
  		  }	       
	  }
	  catch(Exception ex)
	  {
          m_server.debug(ex.toString(), Log.EXCEPTION, this);
          m_server.logEvent(ex);
	  }	  
  }
  
  /**
   *
   * @return string of types
   */
  public String getLogoTypesString()
  {
	  StringBuffer buf = new StringBuffer("");
	  
	  for (Logo logo:m_logoList)
	  {
		  buf.append(logo.m_logoType);
		  buf.append(SEPARATOR);
	  }

	  if (buf.length() > 0)
	  {
		  // This removes the trailing separator, so two logos give "a;b"; an empty list gives "".
		  buf.deleteCharAt(buf.length()-1);
	  }
	  
      return buf.toString();
  }

  /**
   *
   * @return string of types
   */
  public String getConfigTypeString()
  {
	  StringBuffer buf = new StringBuffer("");
	  
	  for (Logo logo:m_logoList)
	  {
		  buf.append(logo.m_configType);
		  buf.append(SEPARATOR);
	  }
	  
	  if (buf.length() > 0)
	  {
		  buf.deleteCharAt(buf.length()-1);  
	  }
      
      return buf.toString();
  }

  /**
   *
   * @return string of names
   */
  public String getStoredFileNameString()
  {
	  StringBuffer buf = new StringBuffer("");
	  
	  for (Logo logo:m_logoList)
	  {
		  // A null stored name is written as the text "null", which is then read back as a file
		  // name.
		  buf.append(logo.m_storedFileName);
		  buf.append(SEPARATOR);
	  }
      
	  if (buf.length() > 0)
	  {
		  buf.deleteCharAt(buf.length()-1);
	  }
	  
      return buf.toString();
  }
  
  /**
   *
   * @param types
   * @param names
   * @param storedFileNames
   */
  public void fillConfig(String types, String names, String storedFileNames)
  {
	  // Both lists are rebuilt from the three strings, which must hold the same number of tokens
	  // in the same order.
	  clearConfig();
	  m_oldLogoList.clear();
	  
	  StringTokenizer stType = new StringTokenizer(types,SEPARATOR );
	  StringTokenizer stName = new StringTokenizer(names,SEPARATOR );
	  StringTokenizer stFileName = new StringTokenizer(storedFileNames,SEPARATOR );
	  
	  try
	  {
		  while (stType.hasMoreTokens())
		  {
			  Integer type = Integer.valueOf(stType.nextToken());
			  // If this string has fewer tokens than the types string, NoSuchElementException ends
			  // the loop and clears the config.
			  String config = new String(stName.nextToken());
			  String fName = new String(stFileName.nextToken());
			  FileCapsule fc = null;
			  
			  if (!config.equals(STANDARD))
			  {
				  if (getFileStorable() != null)
				  {
                      fc = getFileStorable().get(fName);	  
				  }
			  }
			  
			  // The same object goes into both lists, so changes made to a current logo also show
			  // in the old list.
			  Logo logo = new Logo(type, config, /*name*/ null, fName, fc);
			  m_logoList.add(logo);
			  m_oldLogoList.add(logo);
		  }
	  }

	  catch(Exception ex)
	  {
          m_server.debug(ex.toString(), Log.EXCEPTION, this);
          m_server.logEvent(ex);
          // On a parse or fetch error the current list is emptied, but the old list keeps the
          // logos read so far.
          clearConfig();
	  }
  }
  
  public void clearConfig()
  {
	  m_logoList.clear();
  }

  /**
   * Return if file type is bmp or not.
   * 
   * @return true if file is bmp, false otherwise
   */
  public boolean isFileTypeBmp()
  {
      if (m_fileTypeBmp == null)
      {
          setFileTyps();
      }
      
      return m_fileTypeBmp;
  }
  
  /**
   * Return if file type is lgo or not.
   * 
   * @return true if file is lgo, false otherwise
   */
  public boolean isFileTypeLgo()
  {
      if (m_fileTypeLgo == null)
      {
          setFileTyps();
      }
      
      return m_fileTypeLgo;
  }

  /**
  * Sets the file types bmp and lgo.
  */
  private void setFileTyps()
  {
      // Both flags are always true and are static, so every instance shares them.
      m_fileTypeBmp = true;
      m_fileTypeLgo = true;
  }

  /**
   * Logo is logo type + logo file.
   */
  public class Logo implements Serializable
  {
	  /**
	   * serialUID
	   */
	  private static final long serialVersionUID = 6971685585347937373L;
	  
	  public String m_fileName = null;
	  public String m_storedFileName = null;
	  public Integer m_logoType = null;
	  public String m_configType = null;
	  public FileCapsule m_fc = null;
	  
	  /**
	   * Constructor
	   * @param type
	   * @param config
	   * @param fileName
	   * @param storedFileName
	   * @param fc
	   */
	  public Logo (Integer type, String config, String fileName, String storedFileName, FileCapsule fc)
	  {
		  m_logoType = type;
		  
		  // Without a file capsule a logo is always STD, whatever config value is passed, and its
		  // stored name stays null.
		  if (fc != null)
		  {
			  m_fc = fc;
			  m_storedFileName = storedFileName;
			  
			  if (fileName != null)
			  {
				  m_fileName = fileName;
			  }
			  else
			  {
				  // With no name given, the names of every file in the capsule are joined with no
				  // separator.
				  m_fileName = getNameFromFileCapsule();
			  }

			  if (config != null)
			  {
				  m_configType = config;	
			  }
			  else
			  {
				  // The extension test ignores case; any other extension leaves the config type
				  // null, and storeFiles would then throw a NullPointerException on it.
				  if (m_fileName.toLowerCase().endsWith(IMAGE_EXT))
				  {
					  m_configType = new String(BMP);
				  }
				  else if (m_fileName.toLowerCase().endsWith(LOGO_EXT))
				  {
					  m_configType = new String(LGO);	  
				  }
			  }

		  }
		  else
		  {
			  m_configType = STANDARD;  
		  }
	  }
	  
	  /**
	   *
	   * @return names from file capsule, concatenated
	   */
	  private String getNameFromFileCapsule()
	  {
		  StringBuffer buf = new StringBuffer("");
		  Collection<String> col;
		  if (m_fc != null)
		  {
			  col = m_fc.getFileList();
			  for (String name:col)
			  {
				  buf.append(name);
			  }
		  }
		  return buf.toString();
	  }
  }

	/**
	 * Add a logo file of the given type.
	 * @param type
	 * @param fc
	 */
	public void addLogoFile(Integer type, FileCapsule fc)
	{
		// The config type is taken from the extension of the capsule file names, and the stored
		// name is set later by storeFiles.
		Logo logo = new Logo(type, /*config*/ null,  /*name*/ null,  /*storedName*/ null ,fc);	
		m_logoList.add(logo);
	}
	
	/**
	 * Logo can be retreived in order to build.
	 */
	public ArrayList<Logo> getConfig()
	{
		return m_logoList;
	}	
	
	/**
	 * File type accessor.
	 * 
	 * @return the file type of logo
	 */
    public LogoGuiFileType getLogoGuiFileType()
    {
        if (null == m_logoFileType)
        {
            m_logoFileType = new LogoGuiFileType(getLgoConverter());
        }
        
        return m_logoFileType;
    }    
    
    /**
     * LGO converter.
     * 
     * @return the LGO converter
     */
    public ILgoConverter getLgoConverter()
    {
        if (null == m_lgoConverter)
        {
            // The converter is static and created lazily, so one instance is shared by all
            // configs.
            m_lgoConverter = new LGOImageConverter();    
        }
        
        return m_lgoConverter;
    }
}
