package com.lordevik.tt.genSrv.ccf.importer;

/**
 * Default import manager of the APDU handlers: dispatches each imported object to the importers
 * loaded from the "importer" groups, by registered class then by matcher, as PBSV2ImportManager.
 */
public class StandardImportManager extends PBSV2ImportManager
{
}
