package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stored-name scheme matching GenConfFileType, with the same "gen" header.
 */
public class GenericConfFileType extends AbstractFileType 
	
{
	private static final long serialVersionUID = 1L;
    private static final String     FILE_TYPE = new String("gen");
    private static final String     FILE_SUBDIRECTORY = new String("/");

    public GenericConfFileType()
    {
        super(FILE_SUBDIRECTORY, FILE_TYPE);
    }

    /**
     * Generate the unique stored file name for a generic file.
     * 
     */
    @Override
    public String generateUniqueFileName(String fileName, Integer uniqueId)
    {
    	// As it is possible for two files with the same name to exist, need to make file name unique
    	// Result: header-[path-]number-name, with the number formatted on 8 digits
    	
    	String[] fileNameSplitted = fileName.split("/");
				
   		// 42 becomes "00000042"; longer ids keep every digit.
   		NumberFormat formatter8 = new DecimalFormat("00000000");
    	StringBuffer str = new StringBuffer();
	
    	str.append(getFileHeader());
    	str.append("-");
    	
    	// NOTE : We expect only 2 fields : the path and the file name
    	if(fileNameSplitted.length > 1){ //  fileNameSplitted.length  should be 2
    		
    		// Process the path
    		str.append(fileNameSplitted[0]);
    		str.append("-");
    	}
    	
    	// Add unique
    	str.append(formatter8.format(uniqueId));
    	
    	// Process the file name
	    str.append("-");  
	    if(fileNameSplitted.length > 1)
		    str.append(fileNameSplitted[1]);
    	else
    		str.append(fileName);
    	
    	return str.toString(); 
    }
    
    @Override
    public String extractFileName(String serverFileName)
    {
        String fileName = new String(serverFileName);

        // Names without a folder part do not match and are returned as they are.
        String motifFileNameFilter = "^" + getFileHeader() + "-" + "(.*)" + "-" + "\\d{8,10}" + "-" + "(.*)";

        Pattern p = Pattern.compile(motifFileNameFilter);
        Matcher m = p.matcher(serverFileName);
        if (m.matches())
        {
            // path + filename
            fileName = m.group(1) + "/" + m.group(2);
        }
        return fileName;
    }

}
