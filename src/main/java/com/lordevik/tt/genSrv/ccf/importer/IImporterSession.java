package com.lordevik.tt.genSrv.ccf.importer;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;

/**
 * Interface which only exposes details of a Session for importers.
 */
public interface IImporterSession
{
   /** True if underlying transport connection is alive */
   public boolean isOpen();

   /** identifier for device */
   public IDeviceId getDeviceId();

   /** call for named property */
   public Object getProperty( String name );

}
