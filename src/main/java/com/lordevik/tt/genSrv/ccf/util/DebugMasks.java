package com.lordevik.tt.genSrv.ccf.util;

/**
 * Common definition of debug masks.
 */
public interface DebugMasks
{
    /**
     * The debug mask for the APDU handler.
     */
    long DBG_APDU_HANDLER = 0x0000000000000008L;

    /**
     * The debug mask for the codecs.
     */
    long DBG_CODEC = 0x0000000000000010L;

    /**
     * The debug mask for the exporter.
     */
    long DBG_EXPORTER = 0x0000000000000020L;

    /**
     * The debug mask for the import manager.
     */
    long DBG_IMPORT_MANAGER = 0x0000000000000040L;

    /**
     * The debug mask for the importer.
     */
    long DBG_IMPORTER = 0x0000000000000080L;
}
