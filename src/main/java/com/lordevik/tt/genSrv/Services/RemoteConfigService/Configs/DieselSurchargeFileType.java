/*
 * Defines the diesel surcharge file type through AbstractFileType, with "DieselSurcharge" as its
 * subdirectory.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

public class DieselSurchargeFileType extends AbstractFileType
{
	private static final long serialVersionUID = 1L;

	// Managed file types
	private static final String FILE_TYPE_DIESEL = new String("Diesel");
	
	// Subdirectory
    private static final String FILE_SUBDIRECTORY_DIESEL_SURCHARGE = new String("DieselSurcharge");
    
    /**
     * Constructs the diesel surcharge file type.
     */
	public DieselSurchargeFileType()
	{
		// Arguments are passed as subdirectory first, then type name.
		super(FILE_SUBDIRECTORY_DIESEL_SURCHARGE, FILE_TYPE_DIESEL);
	}

}
