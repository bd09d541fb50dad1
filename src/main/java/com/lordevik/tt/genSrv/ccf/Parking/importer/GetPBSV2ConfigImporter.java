package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.selriria.paybyspace.core.entity.Profile;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace.PBSConfigRequestObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

import java.util.Collection;

/**
 * Responsible for the import of <code>PBSConfigRequestObject</code>, and warn if the import of another kind
 * of <code>ITDObject</code> is asked.
 */
public class GetPBSV2ConfigImporter extends AbstractPBSV2Importer {

	private IDownloadManager m_downloadManager;

	public GetPBSV2ConfigImporter() {
		// Blocks until the download manager service is connected, so building this importer can
		// stall until that service is up.
		m_downloadManager = ProxyServiceConnection.waitForConnection(IDownloadManager.class);
	}

	/**
	 * retrieves the profiles asosiated to the meter identified in the request, and ask the
	 * DownloadManager service to send them to this meter. 
	 */
	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj)
			throws Exception {
		// Any other object type is logged and dropped rather than failing the import, so the
		// session is not retried for it.
		if (!(obj instanceof PBSConfigRequestObject)) {
			debug("received an unknown object: " + obj);
			return;
		}
		PBSConfigRequestObject configRequest = (PBSConfigRequestObject) obj;
		PkgDeviceId deviceId = configRequest.getDeviceId();
		int id = deviceId.getPndCodeAsInt();
		debug("received a config request from meter: " + deviceId);
		// The encoding version is passed as its string form; the meter is looked up by its numeric
		// PND code plus park code.
		Collection<Profile> profiles = m_pbsConnection.getProfilesOfMeter(id, deviceId.getParkCode(), deviceId.getEncodingVersion().toString());
		// An empty result is only logged; nothing is queued and no error is raised.
		if (profiles.isEmpty()) {
			debug("No profile found for meter: " + deviceId);
		}
		for (Profile profile : profiles) {
			// Each profile is queued separately, always addressed to this single meter.
			m_downloadManager.sendPbsV2Config(profile, new int[] {id});
			debug("queued profile '" + profile.getName() + "' for meter: " + deviceId);
		}
	}

}
