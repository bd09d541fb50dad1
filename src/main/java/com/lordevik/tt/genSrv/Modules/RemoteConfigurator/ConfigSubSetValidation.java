/*
 * Static checks that decide whether a set of members (tree nodes) and a config subset may proceed.
 * Each check returns true to allow and false to block. On failure it builds a localized message
 * and shows it in a PromptDialog only when showDialog is true. isValidParameters combines an
 * empty-member check with a caller-supplied ConfigValidable. checkMembersTarifControle matches the
 * tariff kinds carried by the subset against each member's tariff type from GlobalCache.
 * isValidSpecialDays requires every member to be an F7Device whose IDL version list contains
 * IDL_NEW_YEAR, whenever the subset holds a commercial-day or public-holiday config.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.CommercialDaysYrPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.PublicHolidaysYrPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.tariffPpml.TariffPPMLPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;
import com.lordevik.tt.genSrv.ccf.Parking.importer.SingletonFrib7IdlVersions;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeEnum;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7EncodingVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ConfigSubSetValidation
{
	/**
	 * IDL identifier that an F7 device's IDL version list must contain before special-day configs
	 * are accepted for it.
	 */
	private static final String IDL_NEW_YEAR = "IDL:tele/Calend_Yr_seq:1.0";

	/**
	 * Same check, with the error dialog shown on failure.
	 */
	protected static boolean isValidParameters(List<Member> members, RemoteConfiguratorHostContext remoteConfiguratorHostContext, ConfigValidable configValidable)
	{
		return isValidParameters(members, remoteConfiguratorHostContext, configValidable, Boolean.valueOf(true));
	}

	/**
	 * showDialog is unboxed when it is tested, so it must not be null. The dialog is built on
	 * every failure but only shown when the flag is true.
	 */
	@SuppressWarnings("null")
	protected static boolean isValidParameters(List<Member> members, RemoteConfiguratorHostContext remoteConfiguratorHostContext, ConfigValidable configValidable, Boolean showDialog)
	{
		List<String> errors = new ArrayList<String>();
		StringBuffer sb = new StringBuffer(remoteConfiguratorHostContext.getMessage("DownloadScreen.error.queueError.intro") + "\n");
	
		// An empty member list adds a message, but configValidable is still consulted so that its
		// errors also reach the dialog.
		if(members.size() < 1)
		{
			errors.add(remoteConfiguratorHostContext.getMessage("DownloadScreen.error.queueError.noHoro"));
		}

		// isValid is always evaluated, and it may both add messages and return true. The check
		// passes only when it returns true and no message was added by either step.
		if(configValidable.isValid(errors,members) && errors.size() <= 0 )
		{
			return true;
		}
		 		
		Iterator<String> iter = errors.iterator();
		while (iter.hasNext())
		{
			String error = iter.next();
			sb.append(error + "\n");
		}
		PromptDialog promptDlg = new PromptDialog(remoteConfiguratorHostContext.getMessage("DownloadScreen.error.queueError.dialogTitle"), sb.toString(), 1);
		if(showDialog)
			promptDlg.show();
		return false;
	}

	/**
	 * Returns true as soon as a status in WAITING_DOWNLOAD targets the id of any given member. It
	 * returns false when either list is empty or no status matches.
	 */
	protected static boolean checkThatAMemberHasADownloadingStatusEqualToWaitingDownload(List<Member> members, List<ConfigStatus> configStatuses)
	{
		boolean merge = false;

		
		Member member;
		Iterator<ConfigStatus> i = configStatuses.iterator();
		while (i.hasNext())
		{
			ConfigStatus cs = i.next();
			if(cs.getDownloadStatus().equals(DownloadStatus.WAITING_DOWNLOAD))
			{
				Iterator<Member> iter = members.iterator();
				while (iter.hasNext())
				{
					member = iter.next();
					// The member id is boxed so that equals compares it by value with the status's
					// device id.
					Integer id = Integer.valueOf(member.getId());

					if (cs.getUniqueDeviceId().equals(id))
					{
						merge = true;
						break;
					}
				}
			}
			// The inner break only leaves the member loop, so this stops the scan of statuses once
			// a match is found.
			if(merge)break;
		}
		return merge;
	}

	protected static boolean checkMembersTarifControle(List<Member> members, ConfigSubSet configSubSet, GlobalCache globalCache, DownloadScreen downloadScreen)
	{
		return checkMembersTarifControle(members, configSubSet, globalCache, downloadScreen, Boolean.valueOf(true));
	}
	
	/**
	 * Works in two phases. First it records one TariffValidation per tariff kind the subset
	 * carries, matched by config class or by param type id. Then it requires each member to
	 * satisfy at least one of them. Ids 28, 41 and 71 add Standard, UK and Ppml; ids 29 and 35 add
	 * both Standard and Ppml. One config may add the same kind twice, which is harmless because
	 * the results are ORed.
	 */
	protected static boolean checkMembersTarifControle(List<Member> members, ConfigSubSet configSubSet, GlobalCache globalCache, DownloadScreen downloadScreen, Boolean showDialog)
	{
		RemoteConfiguratorHostContext remoteConfiguratorHostContext = downloadScreen.getHost();
		// The selected F6 devices are used only by the UK table-count check below.
		List<Member> f6devices = downloadScreen.getSelectedF6Devices();
		
		List<TariffValidation> tariffValidations = new ArrayList<TariffValidation>();

		Iterator<ISimpleConfig> iterator = configSubSet.getConfigs().iterator();
		while (iterator.hasNext())
		{
			ISimpleConfig element = iterator.next();
			ParamType parm = element.getParamType();
			String desc = remoteConfiguratorHostContext.getTranslatedParamType(parm.getParamTypeId());
			// isAssignableFrom holds when the param's config class is TarifPreparedConfig itself
			// or one of its supertypes.
			if(parm.getConfigClass().isAssignableFrom(TarifPreparedConfig.class))
			{
				tariffValidations.add(new TariffValidation(true, desc,  TarifTypeEnum.Standard));
			}
			if(parm.getParamTypeId().equals(28))
			{
				tariffValidations.add(new TariffValidation(true, desc,  TarifTypeEnum.Standard));
			}
			if(parm.getConfigClass().isAssignableFrom(TarifUKPreparedConfig.class))
			{
				tariffValidations.add(new TariffValidation(true, desc,  TarifTypeEnum.UK));
				try
				{
					TarifUKPreparedConfig config = (TarifUKPreparedConfig)RemoteConfigurator.getDefaultInstance().getSavedPreparedConfig(element);
					// A UK tariff with 8 daily tables fails the whole check as soon as any F6
					// device is selected, whatever the members are.
					if(config.getNbTableDaily() == 8 && f6devices.size() > 0)
					{					
						// Message arguments are a true flag and the count of selected F6 devices.
						Object[] objs = { Boolean.valueOf(true), Integer.valueOf(f6devices.size()) };
						String msg = remoteConfiguratorHostContext.getMessageBundle().messageFormat("DownloadScreen.error.queueError.tooMuchTarifUKTablesForFRIB", objs);
						PromptDialog promptDlg = new PromptDialog(remoteConfiguratorHostContext.getMessage("DownloadScreen.error.queueError.dialogTitle"), msg, 1);
						if(showDialog)
							promptDlg.show();
						return false;
					}
				} catch (Exception e)
				{
				}
			}
			if(parm.getParamTypeId().equals(41))
			{
				tariffValidations.add(new TariffValidation(true, desc, TarifTypeEnum.UK));
			}
			if(parm.getConfigClass().isAssignableFrom(TariffPPMLPreparedConfig.class))
			{
				tariffValidations.add(new TariffValidation(true, desc, TarifTypeEnum.Ppml));
			}
			if(parm.getParamTypeId().equals(71))
			{
				tariffValidations.add(new TariffValidation(true, desc, TarifTypeEnum.Ppml));
			}
			if(parm.getParamTypeId().equals(29))
			{
				tariffValidations.add(new TariffValidation(true, desc, TarifTypeEnum.Standard));
				tariffValidations.add(new TariffValidation(true, desc, TarifTypeEnum.Ppml));	
			}
			if(parm.getParamTypeId().equals(35))
			{
				tariffValidations.add(new TariffValidation(true, desc, TarifTypeEnum.Standard));
				tariffValidations.add(new TariffValidation(true, desc, TarifTypeEnum.Ppml));
			}
		}
		// With no tariff validation present, including an empty list, there is nothing to enforce
		// and every member passes.
		if(!isThereOneTariffValidation(tariffValidations)) return true;
		
		Member member;
		Iterator<Member>  iter = members.iterator();
		while (iter.hasNext())
		{
			member = iter.next();
			String tarifType = globalCache.getTarifTypeForMember(member);
			// A member with an empty tariff type passes without any validation.
			boolean atLeastOneValidationOkForMember = tarifType.equals("");
			Iterator<TariffValidation> iterator2 = tariffValidations.iterator();
			while (iterator2.hasNext())
			{
				TariffValidation tariffValidation = iterator2.next();
				// The result is ORed over all validations. For example, a subset with param type
				// 29 adds Standard and Ppml entries, and a member passes if either entry is not
				// invalid for its type.
				atLeastOneValidationOkForMember |= !tariffValidation.isInvalid(tarifType);
			}
			if(!atLeastOneValidationOkForMember)
			{
				// The first failing member stops the check. The message always names the first
				// validation's description, not necessarily one related to this member.
				showPromptDialog(remoteConfiguratorHostContext, member, tariffValidations.get(0).getDescription(), showDialog);
				return false;
			}
		}
		return true;
	}

	/**
	 * ORs isThere over all entries. It returns false for an empty list.
	 */
	private static boolean isThereOneTariffValidation(List<TariffValidation> tariffValidations)
	{
		boolean isThereOneTariffValidation = false;
		Iterator<TariffValidation> iterator = tariffValidations.iterator();
		while (iterator.hasNext())
		{
			TariffValidation tariffValidation = iterator.next();
			isThereOneTariffValidation |= tariffValidation.isThere();
		}
		return isThereOneTariffValidation;
	}

	private static void showPromptDialog(RemoteConfiguratorHostContext remoteConfiguratorHostContext, Member member, String description, Boolean showDialog)
	{
		// Message text is the member's string form, two spaces, the localized control text, then
		// the description.
		PromptDialog promptDlg = new PromptDialog(remoteConfiguratorHostContext.getMessage("DownloadScreen.error.queueError.dialogTitle"), member + "  " + remoteConfiguratorHostContext.getMessage("DownloadScreen.error.queueError.Controle") + description, 1);
		if(showDialog)
			promptDlg.show();
	}

	protected static boolean isValidSpecialDays(List<Member> members, ConfigSubSet configSubSet, GlobalCache globalCache, DownloadScreen downloadScreen)
	{
		// Same check, with the error dialog shown on failure.
		return isValidSpecialDays(members, configSubSet, globalCache, downloadScreen, true);
	}
	
	protected static boolean isValidSpecialDays(List<Member> members, ConfigSubSet configSubSet, GlobalCache globalCache, DownloadScreen downloadScreen, boolean showDialog)
	{
		RemoteConfiguratorHostContext remoteConfiguratorHostContext = downloadScreen.getHost();
		String description=null;
		boolean isFind = false;
		Iterator<ISimpleConfig> iterator = configSubSet.getConfigs().iterator();
		while (iterator.hasNext())
		{
			ISimpleConfig element = iterator.next();
			ParamType parm = element.getParamType();
			// The loop breaks on the first matching config, so description ends up as that
			// config's label.
			description = element.getLabel();
			if(parm.getConfigClass().isAssignableFrom(CommercialDaysYrPreparedConfig.class) || parm.getConfigClass().isAssignableFrom(PublicHolidaysYrPreparedConfig.class) )
			{
				isFind = true;
				break;
			}
		}
		if(!isFind) return true;
		
		Member member;
		Iterator<Member>  iter = members.iterator();
		while (iter.hasNext())
		{
			member = iter.next();
			// A member that is not an F7Device fails at once with the dialog.
			if(member instanceof F7Device)
			{
				try
				{
					// Attributes are fetched from the cache using the Class.toString form of
					// GenericDeviceParamAttr as the key.
					GenericDeviceParamAttr attGen = (GenericDeviceParamAttr)globalCache.getAttributes(member, GenericDeviceParamAttr.class.toString());
					attGen.getFribVersion();
					F7EncodingVersion f7enc = F7EncodingVersion.getInstance(attGen.getFribVersion());
					
					MiscServiceConnection miscServiceCnx = new MiscServiceConnection(new ServiceConnectionAdapter(){});
					SingletonFrib7IdlVersions singFrib7 = SingletonFrib7IdlVersions.getOrCreateInstance(miscServiceCnx);
					Collection<String> colId = singFrib7.getIdlVersions(f7enc.getVersion());
					// Both a missing IDL list and a list without IDL_NEW_YEAR reject the member.
					if(colId !=null){
						if(!colId.contains(IDL_NEW_YEAR))
						{
							showPromptDialog(remoteConfiguratorHostContext, member, description, showDialog);
							return false;
						}
					}
					else
					{
						showPromptDialog(remoteConfiguratorHostContext, member, description, showDialog);
						return false;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					return false;
				}
			}
			else
			{
				showPromptDialog(remoteConfiguratorHostContext, member, description, showDialog);
				return false;
			}
		}
		// Reached only when every member passed, including when the member list is empty.
		return true;
	}
}
