/*
 * Receive-only protocol layer that turns an incoming SMS payload into device information.
 * Connection notifications record each session's connection info in a map; upData then splits the
 * payload into TLV records, decodes park and device numbers from the identity TLV, builds a
 * device-info object with the session's remote address under the GSM network type, and hands it to
 * the attribute manager once the tree manager finds the device under PARK. Sending data and
 * opening or closing connections are not supported. Parsed TLVs sit in an instance field that is
 * cleared after each message, so the layer works on one message at a time.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsUtilities;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.ccf.Parking.object.DeviceInfosObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class F7ShortMessageLayer extends AbstractProtocolLayer
{
	private IAttributeManager m_attributeManager = null;
	private ITreeManager m_treeManager = null;

	/**
	 * Scratch list holding the TLV records of the message being processed; filled and emptied
	 * within a single upData call.
	 */
	private Vector<TlvForSmsTextFrib7> m_contents = new Vector<TlvForSmsTextFrib7>();

	/**
	 * Connection info per session, added by notifyConnection and removed by notifyEndOfConnection;
	 * upData only produces device info for sessions present here.
	 */
	private Map<ProtocolSession, ProtocolConnectionInfo> m_cInfoBySession = new HashMap<ProtocolSession, ProtocolConnectionInfo>();

	@Override
	public void upData(ProtocolSession session, ProtocolBuffer data)
	{
		try
		{
			// Consumes the whole buffer as consecutive TLV records; the loop ends only if each
			// record read advances the buffer.
			while (data.countRemaining() > 0)
				m_contents.add(new TlvForSmsTextFrib7(data));

			// When indexOf finds no identity TLV it yields -1 and Vector.get(-1) throws
			// ArrayIndexOutOfBoundsException; a text without a colon throws the same, and non-hex
			// parts throw NumberFormatException, all caught below.
			F7DeviceId deviceId = decodeF7Identity(getTLV(TlvForSmsTextFrib7.TlvType.IdPND32).getValue());

			ProtocolConnectionInfo info = m_cInfoBySession.get(session);

			// Without recorded connection info for the session, the decoded identity is dropped
			// without any log.
			if (info != null)
			{
				CgsAddress addr = CgsUtilities.getRemoteAddressFromMap(info.getMap());

				String snet = CgsNetworkType.GSM.toString();
				// A missing remote address or address type becomes an empty string rather than
				// null.
				String saddr = addr == null ? "" : addr.getAddressAsString();
				String addressType = (addr != null && addr.getAddressType() != null) ? addr
						.getAddressType().toString() : "";

				DeviceInfosObject deviceInfosObj = new DeviceInfosObject(deviceId, snet, saddr,
						addressType);

				debug("Send DeviceInfosObject (" + deviceInfosObj
						+ ") to the AttributeManager");

				// Trying to get the corresponding pkd => If exception is
				// thrown, the F7 is immediately trashed
				try
				{
					// The returned member is unused; the call matters only for whether it throws,
					// since updateDeviceInfo runs only when it does not.
					getTreeManager().getMember("PARK", deviceId);
					getAttributeManager().updateDeviceInfo(deviceInfosObj);
				}
				catch (Exception ex)
				{
					debug(
							"DeviceInfoObject can't be treated by AttributeManager, so SMS is trashed : "
									+ ex.getMessage());
				}

			}
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			debug("No correct TLV1 (Pnd identity) found in SMS, so SMS is trashed : "
					+ ex.getMessage());
		}
		catch (NumberFormatException ex)
		{
			debug("No correct TLV1 (Pnd identity) found in SMS, so SMS is trashed : "
					+ ex.getMessage());
		}
		finally
		{
			// Clearing in finally keeps records of a failed or rejected message out of the next
			// one; exception types not caught above still propagate after the clear.
			m_contents.clear();
		}
	}

	/**
	 * Finds a record by equality with the template from TlvForSmsTextFrib7.get(type); with
	 * duplicates the first wins, and a missing type throws ArrayIndexOutOfBoundsException instead
	 * of returning null.
	 */
	public TlvForSmsTextFrib7 getTLV(TlvForSmsTextFrib7.TlvType type)
	{
		return m_contents.get(m_contents.indexOf(TlvForSmsTextFrib7.get(type)));
	}

	/**
	 * Sending data down, requesting and terminating connections all throw
	 * UnsupportedOperationException in this layer.
	 */
	@Override
	public void downData(ProtocolSession session, ProtocolBuffer data)
			throws ProtocolException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void notifyConnection(ProtocolSession session,
			ProtocolConnectionInfo connectionInfo)
	{
		// A repeated notification for the same session replaces the earlier info.
		m_cInfoBySession.put(session, connectionInfo);

	}

	@Override
	public void notifyEndOfConnection(ProtocolSession session)
	{
		m_cInfoBySession.remove(session);
	}

	@Override
	public void requestConnection(ProtocolSession session,
			ProtocolConnectionInfo connectionInfo) throws ProtocolException
	{
		throw new UnsupportedOperationException();

	}

	@Override
	public void terminateConnection(ProtocolSession session)
			throws ProtocolException
	{
		throw new UnsupportedOperationException();

	}

	public F7DeviceId decodeF7Identity(String text) throws NumberFormatException,
			ArrayIndexOutOfBoundsException
	{
		// "park:device", both parts in hexadecimal
		String[] devicePart = text.split(":");
		// Integer.decode with the 0X prefix parses hex: "1A:FF" gives park 26 and device number
		// 255, returned as the decimal string "255"; fewer than two parts throw
		// ArrayIndexOutOfBoundsException and parts after the second are ignored.
		int park = Integer.decode("0X" + devicePart[0].toString());
		String pdNum = Integer.decode("0X" + devicePart[1].toString()).toString();

		return new F7DeviceId(pdNum, park, "");
	}

	/**
	 * Looked up on first use and cached in the field for later calls.
	 */
	private ITreeManager getTreeManager()
	{
		if(m_treeManager == null)
			m_treeManager = ProxyServiceConnection.waitForConnection(ITreeManager.class);
		
		return m_treeManager;		
	}

	/**
	 * Same lazy lookup and caching as getTreeManager, but protected so subclasses can reach it.
	 */
	protected IAttributeManager getAttributeManager()
	{
		if (m_attributeManager == null)
			m_attributeManager = ProxyServiceConnection
					.waitForConnection(IAttributeManager.class);
		return m_attributeManager;
	}
}
