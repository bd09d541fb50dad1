/*
 * Declares what the remote configurator's panels and dialogs ask of their host, on top of the park
 * tree, host and user info interfaces it extends. This covers messages and translations, a park's
 * prepared configs, service connections, dialogs, saving and queuing a config subset, and access
 * checks. QueueConfigsPanel uses getMessage and getTranslatedParamType for its labels and
 * getSortedPreparedSimpleConfigs for the configs it feeds to choosers. ReloadConfigDialog uses
 * getModuleApplet and getMessageBundle.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.ParkEditor.IParkTreeProviderHost;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesList;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;
import com.lordevik.tt.genSrv.pkf.IUserInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

public interface RemoteConfiguratorHostContext extends IParkTreeProviderHost, HostContext, IUserInfo
{
    public ConfigFactoryProvider getConfigFactoryProvider();

    /**
     * ReloadConfigDialog passes it buttons whose text is still an I18N key, through translate.
     */
    public TranslatableBundle getMessageBundle();

    public Icon getImage(String name);

    /**
     * Callers pass keys such as QueueConfigsPanel.applicationDateTitle and show the returned
     * String as text.
     */
    public String getMessage(String message);

    public List<ParamType> getAllParametersPreparable();

    public List<ParamType> getAllParametersQueueable();

    public List<ISimpleConfig> getSavedPreparedSimpleConfigs(Integer parkId);

    /**
     * Groups prepared configs by parameter type, several per type; QueueConfigsPanel accepts a
     * null result and uses an empty map instead.
     */
    public MultiHashMap<ParamType, ISimpleConfig> getSortedPreparedSimpleConfigs(Integer parkId);

    public PreparedConfig getSavedPreparedConfig(ISimpleConfig simpleConfig) throws OldDataException;

    public RemoteConfigServiceConnection getRCServiceConnection();

    public DownloadManagerConnection getDownloadManagerConnection();

    public void promptInfoDialog(String message);

    public boolean promptQuestionDialog(String message);

    public int promptQuestionDialogRet(String message);

     /**
      * Takes a subset such as the one built by QueueConfigsPanel.getConfigSubset together with the
      * chosen members. Like getSavedPreparedConfig, it declares the checked OldDataException,
      * which callers must catch or pass on.
      */
     public void saveAndQueueConfigSubSet(String simpleConfigName, List<Member> members, ConfigSubSet subSet,
             boolean bQueue) throws OldDataException;

    public PropertyReader getPropReader();

    public Object getUP(Object key, Object value);

    public Object putUP(Object key, Object defaultValue);

    public void exit();

    /**
     * QueueConfigsPanel passes ParamType.getParamTypeId() and uses the result as the chooser's
     * heading.
     */
    public String getTranslatedParamType(Integer integer);

    public Map<Integer,String> getTranslatedParamTypes();

    public String getTranslatedSingleValue(Integer integer);

    public String getTranslatedStatusCode(Integer integer);

    public String getTranslatedStatus(Integer integer);

    public Map<Integer,String> getTranslatedStatuses();

    public String getTreeId() throws Exception;
    
    public int getRemoteConfigurationCode() throws Exception;

    public boolean isRemoteConfigurationActivated();

    public int getMaxDelayPhoneUpdate();

    public ParamType getParamType(Integer paramTypeId);

    public List<ConfigStatus> getConfigStatuses();

    public Map<Integer, Icon> getTreeStatuses();

    public boolean enableWithAccess(Action a, int m);

    public boolean enableWithAccess(JComponent c, int m);

    /**
     * Its label is used as the ReloadConfigDialog title.
     */
    public PkfModuleApplet getModuleApplet();

	public IFdp getFDPfromUserFdp(Collection<GenericFilterDataProvider> fdps);
	public ORFTypesList getOrfTypes(Integer parkId) throws Exception;
}
