/*
 * Measures how long real actions take for a test device of the new architecture. Each of the four
 * timing methods builds the same test device and identifier from the monitor's configured device
 * and park codes, gets its MemberFDP from getFdpForDevice, and encodes an alarm, status or
 * transaction object. Then, under a shared lock, it starts the action and busy-waits until the
 * matching check reports the result or m_timeout milliseconds pass. On success the stopwatch
 * reading is returned; on timeout or any other error the failure is logged through the layer
 * context and rethrown.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayerContext;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.management.mainMonitor.MainMonitorManager;

import java.util.Date;

import javax.management.NotCompliantMBeanException;

/**
 * 
 * Class that manages the Layer Management services for new architecture (F7) devices
 * 
 */
public class NewArchFrameLayerMgt extends PkfFrameLayerMgt
{
	/**
	 * Version string put into every test device identifier; read once when the instance is
	 * created.
	 */
	private String m_version = MainMonitorManager.getVersionNeops();
	/**
	 * Single lock shared by all four measurements, so on this instance they start and poll one
	 * after another instead of interleaving their checks.
	 */
	private Object m_lock = new Object();

	public NewArchFrameLayerMgt(ProtocolLayerContext ctx) throws NotCompliantMBeanException
	{
		super(ctx);
	}

	/**
	 * Create-failure timing: encodes an alarm with m_failureEventCode and waits on the
	 * create-failure check.
	 */
	@Override
	public long getTimeToProcessCreateFailureStatus() throws Exception
	{
		// A park code that is not a decimal integer makes Integer.parseInt below throw
		// NumberFormatException, which is logged and rethrown like any other failure.
		String deviceTestCode = MainMonitorManager.getNeopsDeviceForRealActions();
		String parkTestCode = MainMonitorManager.getParcCodeJMX();

		F7Device device = new F7Device();
		device.setCode(deviceTestCode);

		PkgDeviceId deviceId = null;
		MemberFDP fdp = null;
		PkgObject objectToEncode = null;
		try
		{
			deviceId = new F7DeviceId(deviceTestCode, Integer.parseInt(parkTestCode), m_version);
			fdp = getFdpForDevice(device, deviceId);

			objectToEncode = getAlarmObject(deviceId, m_failureEventCode);
			
			// Only starting the action and the wait are serialized; the lookups and encoding above
			// run outside the lock.
			synchronized (m_lock)
			{
				// The measured time comes from this stopwatch, read only after the wait below
				// succeeds.
				Stopwatch result = processRealAction(objectToEncode, deviceId);
				Date dateStart = new Date();
				// Busy loop with no sleep: the check is re-run back to back until it returns true
				// or m_timeout ms have passed since dateStart.
				while ((checkResultAndResetForCreateFailureFrame(fdp) == false)
						&& (((System.currentTimeMillis()) - (dateStart.getTime())) < m_timeout))
				{
				}
				// Timeout is decided by elapsed time, not by the check: with m_timeout 5000, 5000
				// ms or more since dateStart throws.
				if (((System.currentTimeMillis()) - (dateStart.getTime())) >= m_timeout)
				{
					throw new Exception("Create failure status(JMX) failed : it takes more than "
							+ m_timeout + " ms");
				}

				return result.perfEnd();
			}
		}catch (Exception e)
		{
			// Every failure, including the timeout thrown above, is logged through the context and
			// then rethrown unchanged.
			m_layerContext.debug("Create Failure Status (JMX) failed : " + e.getMessage());
			m_layerContext.logEvent(e);
			throw e;
		}
	}

	/**
	 * Cancel-failure timing: encodes an alarm with m_cancelFailureEventCode and waits on the
	 * cancel-failure check.
	 */
	@Override
	public long getTimeToProcessCancelFailureStatus() throws Exception
	{
		String deviceTestCode = MainMonitorManager.getNeopsDeviceForRealActions();
		String parkTestCode = MainMonitorManager.getParcCodeJMX();

		F7Device device = new F7Device();
		device.setCode(deviceTestCode);

		PkgDeviceId deviceId = null;
		MemberFDP fdp = null;
		PkgObject objectToEncode = null;
		try
		{
			deviceId = new F7DeviceId(deviceTestCode, Integer.parseInt(parkTestCode), m_version);
			fdp = getFdpForDevice(device, deviceId);
			// Unlike the other measurements, the database is prepared for this record before the
			// cancel alarm is built and sent.
			prepareDataBaseForCancelFailureProcess(fdp);

			objectToEncode = getAlarmObject(deviceId, m_cancelFailureEventCode);
			synchronized (m_lock)
			{
				// start the cancel process
				Stopwatch result = processRealAction(objectToEncode, deviceId);
				Date dateStart = new Date();
				while ((checkResultAndResetForCancelFailureFrame(fdp) == false)
						&& (((System.currentTimeMillis()) - (dateStart.getTime())) < m_timeout))
				{
				}
				if (((System.currentTimeMillis()) - (dateStart.getTime())) >= m_timeout)
				{
					throw new Exception("Cancel failure status(JMX) failed : it takes more than "
							+ m_timeout + " ms");
				}

				return result.perfEnd();
			}

		}catch (Exception e)
		{
			m_layerContext.debug("Cancel Failure Status (JMX) failed : " + e.getMessage());
			m_layerContext.logEvent(e);
			throw e;
		}
	}

	/**
	 * Same sequence as the failure measurements, but sends a status object and waits on the
	 * indicators check.
	 */
	@Override
	public long getTimeToProcessIndicators() throws Exception
	{
		String deviceTestCode = MainMonitorManager.getNeopsDeviceForRealActions();
		String parkTestCode = MainMonitorManager.getParcCodeJMX();

		F7Device device = new F7Device();
		device.setCode(deviceTestCode);

		PkgDeviceId deviceId = null;
		MemberFDP fdp = null;
		PkgObject objectToEncode = null;
		try
		{
			deviceId = new F7DeviceId(deviceTestCode, Integer.parseInt(parkTestCode), m_version);
			fdp = getFdpForDevice(device, deviceId);
			objectToEncode = getStatusObject(deviceId);
			synchronized (m_lock)
			{
				Stopwatch result = processRealAction(objectToEncode, deviceId);
				Date dateStart = new Date();
				while ((checkResultAndResetForInsertIndicatorsFrame(fdp) == false)
						&& (((System.currentTimeMillis()) - (dateStart.getTime())) < m_timeout))
				{
				}
				if (((System.currentTimeMillis()) - (dateStart.getTime())) >= m_timeout)
				{
					throw new Exception("Insert indicators(JMX) failed : it takes more than "
							+ m_timeout + " ms");
				}
				return result.perfEnd();
			}
		}catch (Exception e)
		{
			m_layerContext.debug("Create indicators(JMX) failed : " + e.getMessage());
			m_layerContext.logEvent(e);
			throw e;
		}
	}

	/**
	 * Same sequence again, sending a transactions object and waiting on the transactions check.
	 */
	@Override
	public long getTimeToProcessTransactions() throws Exception
	{
		String deviceTestCode = MainMonitorManager.getNeopsDeviceForRealActions();
		String parkTestCode = MainMonitorManager.getParcCodeJMX();

		F7Device device = new F7Device();
		device.setCode(deviceTestCode);

		PkgDeviceId deviceId = null;
		MemberFDP fdp = null;
		PkgObject objectToEncode = null;
		try
		{
			deviceId = new F7DeviceId(deviceTestCode, Integer.parseInt(parkTestCode), m_version);
			fdp = getFdpForDevice(device, deviceId);
			objectToEncode = getTransactions(deviceId);
			synchronized (m_lock)
			{
				Stopwatch result = processRealAction(objectToEncode, deviceId);
				Date dateStart = new Date();
				while ((checkResultAndResetForInsertTransactionsFrame(fdp) == false)
						&& (((System.currentTimeMillis()) - (dateStart.getTime())) < m_timeout))
				{
				}
				if (((System.currentTimeMillis()) - (dateStart.getTime())) >= m_timeout)
				{
					throw new Exception("Insert transactions(JMX) failed : it takes more than "
							+ m_timeout + " ms");
				}
				return result.perfEnd();
			}
		}catch (Exception e)
		{
			m_layerContext.debug("Insert transactions(JMX) failed : " + e.getMessage());
			m_layerContext.logEvent(e);
			throw e;
		}
	}

}
