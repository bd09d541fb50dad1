package com.lordevik.tt.genSrv.ccf.importer;

import java.io.Serializable;

/**
 * An interface to identify cause of retry. Used by {@link AbstractImporter} derivatives and managed
 * by the {@link IImportManager}.
 */
public interface IFailCause extends Serializable
{
}
