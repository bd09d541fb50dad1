/*
 * Describes the modem configuration file type by giving the base class the "ModemConf"
 * subdirectory and the "Conf" type; it adds no behaviour.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

/**
 * Modem configuration file type.
 */
public class ModemConfFileType extends AbstractFileType
{
    private static final long serialVersionUID = -5739435680983669383L;

    //
    // Constants
    //
    private static final String FILE_TYPE = new String("Conf");
    private static final String FILE_SUBDIRECTORY = new String("ModemConf");
    
    public ModemConfFileType()
    {
        super(FILE_SUBDIRECTORY, FILE_TYPE);
    }
}
