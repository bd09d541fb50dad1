package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter;
import com.lordevik.tt.genSrv.Services.FileStore.RemoteFile;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.persoNeops.PersoNeopsMgr;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * On-the-fly config that takes the newest PersoLL perso file of a device from the terminal logs,
 * applies the configured exchange rate and publishes the result as the device's perso file.
 */
public class PersoLLConfig extends OnTheFlyConfig {
	
	private final static String PERSO_DIR = "persos";
	private final static String LOGS_TERMINAL = "../../logs/Terminal";
	
	private static final long serialVersionUID = 7073847792962377559L;

	/*
	 * --- Constructor -- cstor
	 */
	public PersoLLConfig(ParamType paramType , Integer elementId)
	{
		setParamType(paramType);
		setElementId(elementId);
	}
	
	/*
	 * --- Constructor -- cstor
	 */
	public PersoLLConfig()
	{
		// default constructor
	}
	
	/*
	 * Applies the exchange rate to the newest perso file of the device found in the terminal logs,
	 * stores the resulting files and registers them in the config object.
	 */
	public void insertIntoConfigObject(ConfigObject configObject , final IConfigsProvider configsProvider)
	{
		try
		{
			// Only the first single value is used; an empty list throws here and ends up as the
			// RuntimeException below.
			final OnTheFlySingleValue value = getSingleValues().get(0);			
			checkIfConfigIsSpecificToNeops(configObject , value);
			final PkgDeviceId device = configObject.getDeviceId();
			// Lists the terminal log directory, keeping only names that match this device's perso
			// naming (see isFileNameAPersoll).
			FileCapsule srcFileCapsule = getServer().getFileStoreCnx().getFiles(new File(LOGS_TERMINAL),
			        														   new IRemoteFileFilter() {
						public boolean accept(RemoteFile dirOrFile)
						{
							return isFileNameAPersoll(dirOrFile.getName(), device);
						}
					});
			//
			final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH'h'mm'mn'ss's'");
			// if source file capsule is made off several files
			// then get the newer one
			// for this, files naming convention is respected: try to find the greatest date in the range
			if (srcFileCapsule.size() >= 1)
			{
				// Reduces several candidates to one capsule holding only the newest file, so the
				// size check below passes.
				srcFileCapsule = filterNewerFile(srcFileCapsule, dateFormat);
			}
			// Zero matches leave the capsule empty and end up here.
			if (srcFileCapsule.size() != 1)
			{
				throw new Exception("No perso file found related to device " + device + "in directory " + LOGS_TERMINAL );
			}
			// one file in list
			String fileNameSrc = srcFileCapsule.getFileList().iterator().next();
			//
			final Date currentDate = new Date();
			// The same timestamp names the destination file and is used as the version id of the
			// perso files.
			final String currentDateString = dateFormat.format(currentDate);
			// file dest: 00001-12345678-2011-02-21-08h17mn48s-PersoLL_t-Neops002-00-00
			String[] fileNameSrcSplitted = fileNameSrc.split("-");
			// The version is everything after "PersoLL_t-" in the source name.
			final String idlVersion = fileNameSrc.substring(fileNameSrc.indexOf("PersoLL_t-") + "PersoLL_t-".length());
			// Park code is zero-padded to five digits, e.g. park 1 gives "00001-...", the prefix
			// width isNewer relies on.
			final String fileNameDest = String.format("%1$05d-%2$s-%3$s-PersoLL_t-%4$s",
			                                          Integer.valueOf(device.getParkCode()),
			                                          device.getPDCode(),
			                                          currentDateString,
			                                          idlVersion);
			FileCapsule destFileCapsule = new BasicFileCapsule(new File(fileNameDest));
			OutputStream osDest = destFileCapsule.getOutputStream(fileNameDest, false);
			// file neops: PersoLL_t-Neops002-00-00
			String fileNameNeops = "PersoLL_t-" + idlVersion;
			FileCapsule neopsFileCapsule = new BasicFileCapsule(new File(fileNameNeops));
			OutputStream osNeops = neopsFileCapsule.getOutputStream(fileNameNeops, false);
			// file to be read
			InputStream is = srcFileCapsule.getInputStream(fileNameSrc);
			// calculate the exchange rate
			final Object rate = value.getValue();
			final PersoNeopsMgr pNeopsMgr = new PersoNeopsMgr();
			// One read of the source writes the converted content to both outputs, from CHF to EUR
			// at the configured rate.
			pNeopsMgr.applyExchangeRate(is,
					                    new OutputStream[] {osDest, osNeops},
					                    PKFCurrency.getInstance("CHF"),
					                    PKFCurrency.getInstance("EUR"),
					                    new BigDecimal(rate.toString())
					                    );
			// close streams
			osDest.flush();
			osNeops.flush();
			osDest.close();
			osNeops.close();
			is.close();
			// store files
			getServer().getFileStoreCnx().put(destFileCapsule,
					
					                          new File("persos/Park-" + device.getParkCode() + "/" + device.getPDCode()));
			// Both files go to persos/Park-<park>/<pd>; only the Neops-named file is read back and
			// registered below.
			getServer().getFileStoreCnx().put(neopsFileCapsule,
					                          new File("persos/Park-" + device.getParkCode() + "/" + device.getPDCode()));
			FileCapsule finalFileCapsule = getServer().getFileStoreCnx().getFiles(new File("persos/Park-" + device.getParkCode() + "/" + device.getPDCode()),
			                                                                      new IRemoteFileFilter() {
				public boolean accept(RemoteFile dirOrFile)
				{
					return dirOrFile.getName().equals(fileNameNeops);
				}
			});
			// Only F7 config objects are supported; any other type fails this cast and is rethrown
			// as a RuntimeException.
			F7ConfigObject f7Conf = (F7ConfigObject)configObject;
			// the version id is the current date
			f7Conf.putVersionFileCapsule(NewArchFileEnum.PERSO_FILES.getValue() , finalFileCapsule , currentDateString);
			// we erase the rate from misc modules and save it in object
			f7Conf.getOrCreateMiscConfigObject().setValue(MiscConfigObject.EXCHANGE_RATE , null);
			f7Conf.getOrCreateMiscConfigObject().setValue(value.getType().getValueId() , rate);
		}
		catch (Exception e)
		{
			m_server.debug("PersoLLConfig.insertIntoConfigObject(): " + e.getMessage() , Log.EXCEPTION , this);
			m_server.logEvent(e);			
			ApplicationContext.debug(1L , "Exception in OnTheFlyConfig.insertIntoConfigObject(..), caused by: " + e.getMessage());
			e.printStackTrace();
			// Every failure, checked or not, leaves as an unchecked exception carrying only the
			// message.
			throw new RuntimeException("Application caused exception:" + e.getMessage());
		}
	}
	// This method allows to read date and determine which file is newer.
	private FileCapsule filterNewerFile(FileCapsule srcFileCapsule , SimpleDateFormat dateFormat) throws IOException, ParseException {
		// find the last date in a set of names that follow convention : <devicePk>-<devicePd>-<yyyy>-<mm>-<dd>-<hh>h<mm>mn<ss>s-PersoLL_t-<version>

		Collection<String> files = srcFileCapsule.getFileList();
		//
		String newerFile = null;
		// find
		for (String file : files) {
			// after() is strict, so on equal dates the first file listed is kept.
			if (newerFile == null || isNewer(file, newerFile, dateFormat)) {
				newerFile = file;
			}
		}
		//
		BasicFileCapsule ret = new BasicFileCapsule(null);
		ret.addFile(srcFileCapsule.getInputStream(newerFile), newerFile);
		return ret;		 	
		
	}
	// assume well formed date filenames
	private boolean isNewer(String fileNew, String fileRef, SimpleDateFormat dateFormat) throws ParseException {
		boolean ret = false;
		// Chars 15 to 36 are the 21-char timestamp, e.g. "2011-02-21-08h17mn48s" after the 15-char
		// "00001-12345678-" prefix; this needs a 5-digit park and 8-digit PD code.
		Date fileNewDate = dateFormat.parse(fileNew.substring(15,36)); // left included right excluded
		Date fileRefDate = dateFormat.parse(fileRef.substring(15,36));
		//
		if (fileNewDate.after(fileRefDate)) {
			ret = true;
		}
		return ret;
	}

	public boolean isFileNameAPersoll(String name , PkgDeviceId device)
	{
		// Leading zeros are allowed before both codes, and "PersoLL_t-" must be followed by at
		// least one digit.
		String regExp = "^(0)*" + device.getParkCode() + "\\-(0)*" + device.getPDCode() + "\\-.*PersoLL_t\\-(\\d)+.*";
		return name.matches(regExp);
	}
	
	protected OnTheFlyConfig getOntheFlyInstance()
	{
		return new PersoLLConfig();
	}
}
