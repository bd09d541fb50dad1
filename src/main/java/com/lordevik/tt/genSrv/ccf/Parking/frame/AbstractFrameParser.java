/*
 * Gives frame parsers a pool of reusable PkgAPDU objects. The constructor sizes the pool from
 * apduPool.initialSize (default 10) and apduPool.growthIncrement (default: the initial size).
 * getAPDU takes an item from the pool and fills it with a shared id instance, an encoding version
 * and dataLen bytes from the frame buffer.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Components.Utilities.BasicObjectPool;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

public abstract class  AbstractFrameParser
	extends HostContextDelegate
{
	private BasicObjectPool m_apduPool;

	private static final String IDINI_APDUPOOL_INITIALSIZE = "apduPool.initialSize";
	private static final String IDINI_APDUPOOL_GROWTHINCREMENT = "apduPool.growthIncrement";

	public
	AbstractFrameParser(HostContext host, PropertyReader rdr)
		throws PropertyException
	{
		//call base class constr.
		super(host);

		//initialize instance vars
		int poolSize = (int) rdr.getAsLong(IDINI_APDUPOOL_INITIALSIZE, 10L);

		try
		{
			// A ModuleLoadException is rethrown as an unchecked IllegalStateException, so callers
			// only have to handle PropertyException.
			m_apduPool = new BasicObjectPool(PkgAPDU.class, poolSize);
		}
		catch (ModuleLoadException ex)
			{throw new IllegalStateException("unexpected exception " + ex);}

		m_apduPool.setGrowIncrement((int) rdr.getAsLong(IDINI_APDUPOOL_GROWTHINCREMENT, poolSize));

	} //AbstractFrameParser

	protected PkgAPDU
	getAPDU(int id, int prodVersion, int applVersion, ProtocolBuffer dataSrc, int dataLen)
	{
		PkgAPDU apdu = (PkgAPDU) m_apduPool.getFromPool();
		apdu.init(PkgAPDUId.getInstance(id), PkgEncodingVersion.getInstance(prodVersion, applVersion)
				, dataSrc, dataLen);
		return apdu;
	}

} //class AbstractFrameParser
