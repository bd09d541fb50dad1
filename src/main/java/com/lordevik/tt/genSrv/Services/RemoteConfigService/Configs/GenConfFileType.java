package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stored-name scheme for generic configuration files: header, optional path, 8-digit id, name.
 */
public class GenConfFileType extends AbstractFileType 
	
{
	   private static final long serialVersionUID = 5623529050071019588L;
    private static final String     FILE_TYPE = new String("gen");
    private static final String     FILE_SUBDIRECTORY = new String("/");

    public GenConfFileType()
    {
        super(FILE_SUBDIRECTORY, FILE_TYPE);
    }

    @Override
    public String generateUniqueFileName(String fileName, Integer uniqueId)
    {
    	// As it is possible for two files with the same name to exist, need to make file name unique
    	// Result: header-[path-]number-name, with the number formatted on 8 digits
    	
    	String[] fileNameSplitted = fileName.split("/");
				
   		NumberFormat formatter8 = new DecimalFormat("00000000");
    	StringBuffer str = new StringBuffer();
	
    	str.append(getFileHeader());
    	str.append("-");
    	if(fileNameSplitted.length > 1)
    		{
    		str.append(fileNameSplitted[0]);
    		str.append("-");
    		}
    	// Pads to 8 digits, e.g. 42 becomes "00000042"; ids over 8 digits print in full.
    	str.append(formatter8.format(uniqueId));
	    str.append("-");
	    if(fileNameSplitted.length > 1)
		    str.append(fileNameSplitted[1]);
    	else
    		str.append(fileName);
    	return str.toString(); 
    }
    /**
     * Heuristics to rebuild the clear filename.
     * 
     * In case of the generated name from generateUniqueFileName isn't
     * a good structure, fallback doing nothing on the name.
     * 
     */
	@Override
	public String extractFileName(String serverFileName) {
		String fileName = new String(serverFileName);
		
        // Needs a folder group, so names made without a path do not match and come back unchanged.
        String motifFileNameFilter =
            "^" + getFileHeader() + // begin
            "-" +                   // header separator
            "(.*)" +                // folder
            "-" +                   // folder separator
            "\\d{8,10}" +           // fileNumber
            "-" +                   // fileNumber separator
            "(.*)";                 // fileName
		
		Pattern p = Pattern.compile(motifFileNameFilter);
		Matcher m = p.matcher(serverFileName);
		if(m.matches())
		{
			// Regex groups are greedy, so dashes in the folder or name can move the split;
			// "gen-etc-00000042-x.txt" gives "etc/x.txt".
			fileName = m.group(1) + "/" + m.group(2); 
		}
		
		return fileName;
	}
	
	
}
