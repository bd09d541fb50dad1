/*
 * Looks up device and park codes for transformer subclasses through a ParkFinder built when the
 * TreeManager connection reports it is connected. Before that callback the finder field is null,
 * so a lookup throws; the exception goes to ApplicationContext.handleException and the caller gets
 * an empty string.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.filterService.NullTransformer;

public abstract class AbstractPkfTransformer extends NullTransformer{

	/** Label finder based on the <CODE>TreeManager</CODE> service data. */
	protected ParkFinder m_parkFinder;

	public AbstractPkfTransformer() {
		// The connection object is not stored; only its connected callback matters, because it is
		// what fills in m_parkFinder.
		new TreeManagerConnection(new ServiceConnectionAdapter() {
			public void connected(ServiceConnectionBase src, String strInstanceId) {
				m_parkFinder = new ParkFinder((TreeManagerConnection)src);
			}
		});
	}
	
	/**
	 * Obtain the device code from a given ID.
	 * @param deviceId device ID.
	 * @return device Code
	 */
	protected String getDeviceCode(Integer deviceId) {
		String deviceCode;
		try {
			Device device = this.m_parkFinder.getDevice(deviceId);
			deviceCode = device.getCode();
		} catch (Exception e) {
			ApplicationContext.handleException(e);
			// Any failure, such as an unknown device or a finder not yet set, yields "" instead of
			// an exception.
			deviceCode = "";
		}
		return deviceCode;
	}

	protected String getParkCode(Integer deviceId) {
		String parkCode;
		try {
			// Same empty-string fallback as getDeviceCode, but returns the code of the park that
			// holds the device.
			Park park = this.m_parkFinder.getParkOfDevice(deviceId);
			parkCode = park.getCode();
		} catch (Exception e) {
			ApplicationContext.handleException(e);
			parkCode = "";
		}
		return parkCode;
	}

}
