/*
 * Defines the Euro emission surcharge file type through AbstractFileType.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

public class EuroSurchargeFileType extends AbstractFileType
{
	private static final long serialVersionUID = 1L;

	// Managed file types
	private static final String FILE_TYPE_EURO = new String("EuroEmission");
	
	// Subdirectory
    private static final String FILE_SUBDIRECTORY_EURO_SURCHARGE = new String("EuroSurcharge");
    
    /**
     * Constructs the Euro surcharge file type.
     */
	public EuroSurchargeFileType()
	{
		// Arguments are passed as subdirectory "EuroSurcharge", then type name "EuroEmission",
		// which differ from each other.
		super(FILE_SUBDIRECTORY_EURO_SURCHARGE, FILE_TYPE_EURO);
	}

}
