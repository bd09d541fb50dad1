package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File Type represent abstract file parameter, with common methods to name stored files.
 * 
 */
public abstract class AbstractFileType implements Serializable
{
	/**
	 * serial UID for serialisable class.
	 */
	private static final long serialVersionUID = 3114003845219230089L;
	
	/**
	 * Directory of file.
	 */
	private String m_fileDirectory;

	/**
	 * Header of file.
	 */
	private String m_fileHeader;

	/**
	 * Constructor.
	 */
	public AbstractFileType()
	{
	}
	
	/**
	 * Constructor.
	 * 
	 * @param fileDirectory
	 * @param fileHeader 
	 */
	public AbstractFileType(String fileDirectory, String fileHeader)
	{
		m_fileDirectory = fileDirectory;
		m_fileHeader = fileHeader;
	}

	/**
	 * Generate unique file name to save in database.
	 * 
	 * @param fileName
	 * @param uniqueId
	 * @return unique file name
	 */
	public String generateUniqueFileName(String fileName, Integer uniqueId)
	{
            //e.g. "St004-00002176-EventExtractor.xsl"
            NumberFormat formatter8 = new DecimalFormat("00000000");
            // The id is zero-padded to eight digits, so id 2176 with header "St004" and file
            // "EventExtractor.xsl" gives "St004-00002176-EventExtractor.xsl"; ids above eight
            // digits print in full, which extractFileName still accepts up to ten.
            StringBuffer str = new StringBuffer();
            str.append(m_fileHeader);
            str.append("-");		
            str.append(formatter8.format(uniqueId));
            str.append("-");
            str.append(fileName);
            
            return str.toString();
        }
    /**
     * Extract file name when retreived from database.
     * 
     * @param serverFileName
     * 
     * @return file name
     */
    public String extractFileName(String serverFileName)
    {
        // If the name does not follow the stored pattern, it is returned unchanged.
        String fileName = new String(serverFileName);
        
        // Motif file name : Header-UniqueId-FileName
        String motifFileNameFilter = "^" + getFileHeader() + "-\\d{8,10}-(.*)";
        Pattern p = Pattern.compile(motifFileNameFilter);
        Matcher m = p.matcher(serverFileName);
        if (m.matches())
        {
            // Everything after the second dash is kept, so dashes inside the original file name
            // survive the round trip.
            fileName = m.group(1);
        }

        return fileName;
    }

    /**
     * @return the file directory
     */
    public String getFileDirectory()
    {
        return m_fileDirectory;
    }

    
    /**
     * @param fileDirectory the file directory to set
     */
    public void setFileDirectory(String fileDirectory)
    {
        m_fileDirectory = fileDirectory;
    }

    
    /**
     * @return the file header
     */
    public String getFileHeader()
    {
        return m_fileHeader;
    }

    
    /**
     * @param fileHeader the file header to set
     */
    public void setFileHeader(String fileHeader)
    {
        this.m_fileHeader = fileHeader;
    }
}
