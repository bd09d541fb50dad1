package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.management.GenSrvManageableObject;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AckStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadAcknowledgement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgSession;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgFrameParser;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FrameParser;
import com.lordevik.tt.genSrv.ccf.newArch.frame.WrapperObjectFeedBack;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileAccepted_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDeleted_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectAccepted_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.management.NotCompliantMBeanException;

/**
 * Frame layer of the new architecture devices (F7): frames are parsed and built by the
 * F7FrameParser.
 * <p>
 * The config value ids sent in each response (by config subset, then by object CRC or file
 * descriptor, the key 0 holding every value id of the subset) are saved in the RemoteConfigService.
 * When a device reports a config subset transferred, the feedback of the frame (objects and files
 * accepted or refused) gives the acknowledgement of each value id sent for it, handed to the
 * RemoteConfigService.
 */
public class NewArchFrameLayer extends AbstractPkfFrameLayer
{
	private F7FrameParser m_parser;

	private RemoteConfigServiceConnection m_remoteConfigServiceConnection;

	@Override
	public PkgFrameParser getParser(ProtocolBuffer protocolBuffer)
	{
		return m_parser;
	}

	@Override
	public void implInit(PropertyReader rdr, HostContext host) throws PropertyException
	{
		// One parser is created per layer and shared by every session, because getParser ignores
		// its buffer.
		m_parser = new F7FrameParser(host, rdr, worksInRobustMode());
	}

	@Override
	public PkgParseHandler getPkgParseHandler(ProtocolSession session)
	{
		return new NewArchParseHandler(session);
	}

	@Override
	public GenSrvManageableObject createMBean() throws NotCompliantMBeanException
	{
		return new NewArchFrameLayerMgt(getContext());
	}

	/**
	 * @return the connection to the RemoteConfigService
	 */
	protected RemoteConfigServiceConnection getRemoteConfigServiceConnection()
	{
		if (m_remoteConfigServiceConnection == null)
		{
			// Created on the first call only; the listener just traces the connection.
			m_remoteConfigServiceConnection = new RemoteConfigServiceConnection(new ServiceConnectionAdapter() {

				public void connected(ServiceConnectionBase src, String strInstanceId)
				{
					debug("RemoteConfigService Connection established. Config acknowledgements will be sent.");
				}
			});
		}
		return m_remoteConfigServiceConnection;
	}

	/**
	 * Computes the acknowledgement of the config value ids sent to a device from the feedback of
	 * the device: the value ids of an object or a file accepted are OK, those of an object or file
	 * refused are REFUSED, those of an object or file with no feedback are ERROR, and the value ids
	 * of the subset sent with no object nor file (under the key 0 only) are NOCODEC.
	 *
	 * @param session the session of the device, for the traces (may be null)
	 * @param sentSubSetAndCRCs the value ids sent, by config subset then by CRC or file descriptor
	 * @param feedback the feedback of the device
	 * @param acknowledgements receives one acknowledgement a config subset
	 * @param deviceId the device
	 * @return true when an acknowledgement was added
	 */
	public boolean computeAckFromObjectSent(PkgSession session,
	                                        Map<Integer, MultiHashMap<Object, Integer>> sentSubSetAndCRCs,
	                                        WrapperObjectFeedBack feedback,
	                                        Collection<DownloadAcknowledgement> acknowledgements,
	                                        F7DeviceId deviceId)
	{
		boolean added = false;
		for (Map.Entry<Integer, MultiHashMap<Object, Integer>> subSet : sentSubSetAndCRCs.entrySet())
		{
			DownloadAcknowledgement ack = new DownloadAcknowledgement(deviceId);
			ack.setConfigSubSetId(subSet.getKey());
			List<Integer> codesWithoutObject = null;
			for (Map.Entry<Object, List<Integer>> sent : subSet.getValue().entrySet())
			{
				// Key 0 holds every value id of the subset, so its codes are set aside here and
				// only used for codes not already acknowledged through an object or file.
				if (Integer.valueOf(0).equals(sent.getKey()))
				{
					codesWithoutObject = sent.getValue();
					continue;
				}
				Status_e status = getFeedbackStatus(sent.getKey(), feedback);
				// No feedback entry gives ERROR, an OK status gives OK, and any other status gives
				// REFUSED.
				AckStatus ackStatus = status == null ? AckStatus.ERROR
						: (status.value() == Status_e._OK ? AckStatus.OK : AckStatus.REFUSED);
				for (Integer code : sent.getValue())
				{
					ack.addAckStatus(code, ackStatus);
				}
			}
			if (codesWithoutObject != null)
			{
				for (Integer code : codesWithoutObject)
				{
					// This check runs after every keyed entry, so a code sent both with an object
					// and under key 0 keeps the object's status. Example: key 0 holds {5, 6} and
					// the accepted CRC 12 holds {5}, which gives 5 OK and 6 NOCODEC.
					if (!ack.getAckStatusesMap().containsKey(code))
					{
						ack.addAckStatus(code, AckStatus.NOCODEC);
					}
				}
			}
			debug("Acknowledgement computed for " + deviceId + " (" + (session == null ? "no session" : session.toString()) + "): " + ack);
			acknowledgements.add(ack);
			// An acknowledgement is added for every subset, even one with no value ids, so the
			// result is false only for an empty map.
			added = true;
		}
		return added;
	}

	/**
	 * @return the status given by the device for the object of this CRC or the file of this
	 *         descriptor, or null when the device gave none
	 */
	private Status_e getFeedbackStatus(Object key, WrapperObjectFeedBack feedback)
	{
		// Accepted objects are searched first, then accepted files, then deleted files; the first
		// match wins.
		for (ObjectAccepted_t object : feedback.getObjectsAccepted())
		{
			// The crc is boxed so it can match the Integer keys; file keys are matched by equals
			// against file_desc.
			if (key.equals(Integer.valueOf(object.crc)))
			{
				return object.status;
			}
		}
		for (FileAccepted_t file : feedback.getFilesAccepted())
		{
			if (key.equals(file.file_desc))
			{
				return file.status;
			}
		}
		for (FileDeleted_t file : feedback.getFilesDeleted())
		{
			if (key.equals(file.file_desc))
			{
				return file.status;
			}
		}
		return null;
	}

	/**
	 * Parse handler of an F7 device: keeps the value ids sent in its responses and acknowledges
	 * the configs that the device reports transferred.
	 */
	class NewArchParseHandler extends PkgParseHandler
	{
		/** value ids sent in the last response, filled by the parser when it builds the response */
		private Map<Integer, MultiHashMap<Object, Integer>> m_sentSubSetAndCRCs = new HashMap<Integer, MultiHashMap<Object, Integer>>();

		NewArchParseHandler(ProtocolSession session)
		{
			super(session);
		}

		@Override
		protected Object getObjectForCombine()
		{
			// Saving clears the map, so the parser gets this same map back empty and fills it with
			// the value ids of the response it builds.
			saveSentConfigValueIds();
			return m_sentSubSetAndCRCs;
		}

		@Override
		public void notifyEndOfProtocolSession()
		{
			// Saved before the super call, so the ids of the last response are kept even when no
			// end object follows.
			saveSentConfigValueIds();
			super.notifyEndOfProtocolSession();
		}

		@Override
		protected void computeEndObject(Object endObject)
		{
			// Saved first, so the ids of the response just sent are in the service before the
			// transferred configs are read back from it.
			saveSentConfigValueIds();
			if (!(endObject instanceof WrapperObjectFeedBack) || !(getDeviceId() instanceof F7DeviceId))
			{
				return;
			}
			WrapperObjectFeedBack feedback = (WrapperObjectFeedBack) endObject;
			try
			{
				for (Map.Entry<Integer, Timestamp> transfered : feedback.getConfigsTransfered().entrySet())
				{
					// One map per transferred subset, so each acknowledgement carries the download
					// date of its own subset.
					Map<Integer, MultiHashMap<Object, Integer>> sent = new HashMap<Integer, MultiHashMap<Object, Integer>>();
					sent.put(transfered.getKey(), getRemoteConfigServiceConnection().getSentConfigValueIds(transfered.getKey()));
					Collection<DownloadAcknowledgement> acks = new LinkedList<DownloadAcknowledgement>();
					computeAckFromObjectSent(getPkgSession(), sent, feedback, acks, (F7DeviceId) getDeviceId());
					for (DownloadAcknowledgement ack : acks)
					{
						ack.setDownloadDate(transfered.getValue());
						getRemoteConfigServiceConnection().handleAcknowledgement(ack);
					}
				}
			}
			catch (Exception ex)
			{
				// A failure stops the remaining subsets of this feedback; it is logged and not
				// thrown.
				logEvent(ex);
			}
		}

		/**
		 * Saves in the RemoteConfigService the value ids sent in the last response.
		 */
		private void saveSentConfigValueIds()
		{
			if (m_sentSubSetAndCRCs.isEmpty())
			{
				return;
			}
			try
			{
				for (Map.Entry<Integer, MultiHashMap<Object, Integer>> subSet : new ArrayList<Map.Entry<Integer, MultiHashMap<Object, Integer>>>(m_sentSubSetAndCRCs.entrySet()))
				{
					getRemoteConfigServiceConnection().saveSentConfigValueIds(subSet.getKey(), subSet.getValue());
				}
			}
			catch (Exception ex)
			{
				logEvent(ex);
			}
			// The map is cleared even when saving failed, so ids that failed to save are not
			// retried.
			m_sentSubSetAndCRCs.clear();
		}
	}
}
