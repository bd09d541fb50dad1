/*
 * Names the logo file type for the base class and narrows its file-name extraction to the part
 * between the last dash and the last dot of the name the base class returns.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.Utilities.ILgoConverter;

public class LogoGuiFileType extends AbstractFileType
{
    private static final long serialVersionUID = 7547563422177129139L;

    //constants
    private static final String FILE_TYPE_LOGO = new String("Logo");
    private static final String FILE_SUBDIRECTORY_LOGO = new String("LogoGui");
    private static final String FILE_NAME_SEPARATOR = "-";
    
    public LogoGuiFileType(ILgoConverter converterClass)
    {
        super(FILE_SUBDIRECTORY_LOGO, FILE_TYPE_LOGO);
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.AbstractFileType#extractFileName(java.lang.String)
     */
    public String extractFileName(String serverFileName)
    {
        String name = super.extractFileName(serverFileName);
        
        int sep = name.lastIndexOf(FILE_NAME_SEPARATOR);
        int ext = name.lastIndexOf(".");
                
        // For "site-logo1.png" this gives "logo1"; with no dash, sep is -1 so the result starts at
        // index 0, and a name with no dot makes substring throw.
        return name.substring(sep + 1, ext);
    }
}
