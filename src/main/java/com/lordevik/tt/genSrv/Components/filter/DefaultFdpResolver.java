/*
 * Turns an FDP into a working filter: it creates the class the FDP names through its no-arg
 * constructor, then calls init with the FDP and this resolver.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class DefaultFdpResolver implements IFdpResolver
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Components.filters.IFdpResolver#resolve(com.lordevik.tt.genSrv.Components.filters.IFdp)
	 */
	public IFilter resolve(IFdp fdp) throws FdpResolutionException
	{
		Class<? extends IFilter> implClass = fdp.getDefaultImplementation();
		// When the FDP names no class, the result is null, not an exception.
		if (implClass == null)
		{
			return null;
		}

		try
		{
			IFilter filter = implClass.newInstance();
			filter.init(fdp, this);
			return filter;
		} catch (Exception ex)
		{
			// A failure in either construction or init is wrapped, and the wrapper takes the
			// cause's stack trace so that it points at the failing code.
			FdpResolutionException fre = new FdpResolutionException(ex);
			fre.setStackTrace(ex.getStackTrace());
			throw fre;
		}
	}

}
