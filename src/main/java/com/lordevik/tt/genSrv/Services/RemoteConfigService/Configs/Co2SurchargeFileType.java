package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

/**
 * CO2 surcharge files: type "CO2", kept under the "Co2Surcharge" subdirectory.
 */
public class Co2SurchargeFileType extends AbstractFileType
{
	private static final long serialVersionUID = 1L;

	// Managed file types
	private static final String FILE_TYPE_CO2 = new String("CO2");
	
	// Subdirectory
    private static final String FILE_SUBDIRECTORY_CO2_SURCHARGE = new String("Co2Surcharge");
    
    /**
     * Constructs the CO2 surcharge file type.
     */
	public Co2SurchargeFileType()
	{
		// Arguments go subdirectory first, then type.
		super(FILE_SUBDIRECTORY_CO2_SURCHARGE, FILE_TYPE_CO2);
	}
}
