/*
 * Defines a file type whose files use the subdirectory TarScrLogo and the type tag Logo, both
 * passed to the AbstractFileType constructor.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

/** File type for logo files.
 */
public class LogoFileType extends AbstractFileType
{
	private static final long	serialVersionUID	= 7547563422177129139L;
	private static final String     FILE_TYPE_LOGO = new String("Logo");
    private static final String     FILE_SUBDIRECTORY_LOGO = new String("TarScrLogo");
    
    public LogoFileType()
    {
        super(FILE_SUBDIRECTORY_LOGO, FILE_TYPE_LOGO);
    }

}
