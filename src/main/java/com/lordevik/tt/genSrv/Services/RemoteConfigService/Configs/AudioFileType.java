package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File Type represent Audio file parameter.
 * 
 */
public class AudioFileType extends AbstractFileType
{
	/**
	 * serial UID for serialisable class.
	 */
	private static final long serialVersionUID = -5739435680983669383L;

	/**
	 * File type header.
	 */
	private static final String FILE_TYPE = new String("audio");
	
	/**
	 * Subdirectory into file store for audio files storage.
	 */
	private static final String FILE_SUBDIRECTORY = new String("audio");

	/**
	 * Constructor
	 */
	public AudioFileType()
	{
	    super(FILE_SUBDIRECTORY, FILE_TYPE);
	}
	
	/**
	 * Generate unique file name for audio files to save in database.
	 * 
	 * @param fileName
	 * @param uniqueId
	 * @return unique file name
	 */
    @Override
    public String generateUniqueFileName(String fileName, Integer uniqueId)
    {
        //e.g. "audio-podium-00002176-al_sv.1.wav"
        String[] fileNameSplitted = fileName.split("/");
        // The id is padded to eight digits.
        NumberFormat formatter8 = new DecimalFormat("00000000");        
        StringBuffer str = new StringBuffer();
        str.append(getFileHeader());
        str.append("-");
        // A name with a directory part such as "podium/al_sv.1.wav" and id 2176 gives
        // "audio-podium-00002176-al_sv.1.wav"; anything after a second slash is dropped.
        if(fileNameSplitted.length>1)
        {
            str.append(fileNameSplitted[0]);
            str.append("-");
        }
        str.append(formatter8.format(uniqueId));
        str.append("-");		
        if(fileNameSplitted.length>1)
        {
            str.append(fileNameSplitted[1]);
        }
        else
        {
            str.append(fileName);
        }
        
        return str.toString();
    }
    
    /**
     * Extract file name when retreived from database.
     * 
     * @param serverFileName
     * 
     * @return file name
     */
    @Override
    public String extractFileName(String serverFileName)
    {
        String fileName = new String(serverFileName);

        // Motif file name : Header-SubDir-UniqueId-FileName
        String motifFileNameFilter = "^" + getFileHeader() + "-(.*)-\\d{8,10}-(.*)";
        Pattern p = Pattern.compile(motifFileNameFilter);
        Matcher m = p.matcher(serverFileName);
        if (m.matches())
        {
            // This rebuilds "dir/file"; a name stored with no directory part does not match the
            // pattern and is returned unchanged.
            fileName = m.group(1) + "/" + m.group(2);
        }

        return fileName;
    }

}
