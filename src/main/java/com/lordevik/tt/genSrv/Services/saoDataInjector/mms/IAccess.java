package com.lordevik.tt.genSrv.Services.saoDataInjector.mms;

/**
 * Result codes returned by the native card calls. Codes 9 and 11 are not defined here, so callers
 * must handle unknown values.
 */
public interface IAccess
{
    /** The operation succeeded.*/
    int SMC_COMMAND_OK                          = 0;

    /** The operation failed*/
    int SMC_COMMAND_FAILED                      = 1;

    /** Initialization parameters are not correct.*/
    int SMC_INVALID_INIT_PARAMS                 = 2;

    /** Cannot select the root directory*/
    int SMC_CANNOT_SELECT_ROOR_DIR              = 3;

    /** Cannot select the serial number file*/
    int SMC_CANNOT_SELECT_SERIALNUMBER_ID       = 4;

    /** Cannot select the secret file*/
    int SMC_CANNOT_SELECT_SECRET_FILE_ID        = 5;

    /** Cannot reset the card*/
    int SMC_RESET_CARD_FAILED                   = 6;

    /** The PIN is invalid, cannot verify PIN.*/
    int SMC_INVALID_PIN                         = 7;

    /** Cannot read the serial number of the card*/
    int SMC_CANNOT_READ_SERIAL_NUMBER           = 8;

    /** Cannot authenify the card, invalid secret ?*/
    int SMC_ERROR_AUTHENTIFICATION              = 10;

    /** The signing operation failed.*/
    int SMC_INVALID_SIGN                        = 12;
};
