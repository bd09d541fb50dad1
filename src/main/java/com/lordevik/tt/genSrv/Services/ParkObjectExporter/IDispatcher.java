package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.IPlugin;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;

/**
 * Interface for defining more specific dispatchers.
 *
 */
public interface IDispatcher extends IPlugin {

    /**
     * Initialise the plugin.
     *
     * @param host  Dispatcher host.
     * @param rdr   The reader to use.
     *
     * @throws Exception    on failure.
     */
    public void init(IDispatcherHost host, PropertyReader rdr)
                                                    throws Exception;
    /**
     * End the plugin.
     */
    public void end();

    /**
     * Dispatch the supplied object according to internal criteria.
     *
     * @param iReceivedAndExportableObject
     *              The object.
     *
     * @throws Exception    on failure.
     */
	public void exportObjectToFile(
			IReceivedAndExportable iReceivedAndExportableObject)
			throws Exception;
	
	/**
     * Dispatch the supplied object according to internal criteria.
     *
     * @param iReceivedAndExportableObject
     *              The object.
     *
     * @throws Exception    on failure.
     */
	public void exportObjectToFile(
			IReceivedAndExportable iReceivedAndExportableObject, String cause )
			throws Exception;

}
