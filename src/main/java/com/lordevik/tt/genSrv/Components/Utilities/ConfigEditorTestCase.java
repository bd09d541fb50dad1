package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParkMemberParameters;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifUserWeekPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;

import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

import junit.framework.TestCase;

/**
 * Base for editor tests. The constructor builds a one-parameter PropertyReader, a ParamType for
 * TarifUserWeekPreparedConfig and a root/park tree, then hands both to the subclass through init.
 */
public abstract class ConfigEditorTestCase extends TestCase {

    /** label du parametrage pour pi */
    private static final String g_ParamLabel = "**Tariff User Week";

    /** identifiant DB du parametrage */
    private static final String g_ParamDbId = "23";

    /** parent du parametrage */
    private static final String g_ParamParent = "tarification";

    /** sous-parent du parametrage */
    private static final String g_ParamSubParent = "tarif";

    /** classe d'edition du parametrage */
    private static final String g_ParamEditor =
            "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifUserWeekConfigEditor";

    /** classe de la composant de selection de la configuration */
    private static final String g_ParamChooser =
            "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.PreparedConfigSelector";

    /** option de licence du parametrage */
    private static final String g_LicenceOption = "configuration.tariff";

    /** Element id de la configuration sur le fichier de test (TU) */
    public static final Integer g_ConfigElementId = 1;

    //--------------------
    /** Id de la configuration sur le fichier de test (TU) */
    public static final Integer g_ConfigId = 1;

    /** Label de la configuration sur le fichier de test (TU) */
    public static final String g_ConfigLabel = "Config-01";

    //--------------------
    /* {@link PropertyReader} */
    protected PropertyReader       m_reader   = null;

    /* {@link ParamType} */
    protected ParamType            m_param    = null;

    /** Root node */
    protected DefaultMutableTreeNode m_rootNode         = null;

    /** Park node */
    protected DefaultMutableTreeNode m_parkNode           = null;

    /**
     * Constructor
     * 
     * @param name
     * @throws IllegalAccessException
     * @throws InstantiationException
     * 
     */
    public ConfigEditorTestCase( String name ) throws InstantiationException, IllegalAccessException {

        // The constructor ends by calling the abstract init before subclass field initializers
        // have run. Fields a subclass assigns in init are overwritten if they also have an
        // initializer.
        super( name );

        // m_reader must exist before createParamType, which reads from it.
        m_reader = new PropertyReader( createProperties() );
        m_param = createParamType( TarifUserWeekPreparedConfig.class );
        //
        m_rootNode = createRootNode( m_param );

        // Appel de l'init
        init( m_rootNode, g_ConfigElementId );
    }

    /**
     * @param configClass
     * @return
     */
    protected ParamType createParamType( Class< ? extends ISimpleConfig> configClass ) {

        ParamType param = null;

        try {
            // Only the first group under "params" is used. If it cannot be read, null is returned,
            // and later uses of m_param such as createConfig fail.
            param = new ParamType( m_reader.getAsGroups( "params" )[0] );
            // The config class is set in code here; createProperties defines no key for it.
            param.setConfigClass( configClass );
        } catch ( PropertyException e1 ) {
            // PAS DE TEST SPECIFIQUE ICI
        }
        //
        return param;
    }

    /**
     * @param param
     * @param configId
     * @param configLabel
     * @param elementId
     * @return
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    protected PreparedConfig createConfig( ParamType param, Integer configId, String configLabel,
            Integer elementId ) throws InstantiationException, IllegalAccessException {

        // The config class needs a no-argument constructor and must be a PreparedConfig, or the
        // cast throws ClassCastException.
        PreparedConfig config = null;

        // instancie l'objet de configuration associe au type de param
        config = ( PreparedConfig )param.getConfigClass().newInstance();
        // et on associe le parametrage
        config.setParamType( param );
        // valorise ses attributs DB
        config.setDbUniqueId( configId );
        config.setLabel( configLabel );
        config.setElementId( elementId );
        // Every test config starts in state 0.
        config.setState( 0 );
        //
        return config;
    }

    /**
     * Init
     * 
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    protected abstract void init( DefaultMutableTreeNode rootNode, Integer parkElementId )
            throws InstantiationException, IllegalAccessException;

    /**
     * @return
     */
    private Properties createProperties() {

        Properties properties = new Properties();
        // All keys share the "params.1" prefix, so they make up the single group that
        // createParamType reads.
        properties.setProperty( "params.1", g_ParamLabel );
        properties.setProperty( "params.1.dbId", g_ParamDbId );
        properties.setProperty( "params.1.parent", g_ParamParent );
        properties.setProperty( "params.1.subParent", g_ParamSubParent );
        properties.setProperty( "params.1.configEditor", g_ParamEditor );
        properties.setProperty( "params.1.configChooser", g_ParamChooser );
        properties.setProperty( "params.1.licence.option", g_LicenceOption );
        //
        return properties;
    }

    /**
     * @param param
     * @return
     */
    private DefaultMutableTreeNode createRootNode( ParamType param ) {

        // Racine de l'arbre ddee navigation
        Root root = new Root();
        root.setCode( "0" );
        root.setLabel( "PKF" );
        DefaultMutableTreeNode rootNode =
                new DefaultMutableTreeNode( new ParkMemberParameters( root ) );

        // un parc
        Park park = new ForTestPark( "1", "1", "Park-1" );
        // Kept in a field so subclasses can reach the park node directly. Its id and code are "1",
        // the same value init receives as the park element id.
        m_parkNode = new DefaultMutableTreeNode( new ParkMemberParameters( park ) );
        rootNode.add( m_parkNode );
        //
        return rootNode;
    }

    /**
     * Inner subclass used to assign the id directly, since only code and label are set through
     * setters.
     */
    private class ForTestPark extends Park {

        private static final long serialVersionUID = 2744319071533282020L;

        public ForTestPark( String id, String code, String label ) {

            // m_id is inherited from Park and assigned without a setter.
            m_id = id;
            setCode( code );
            setLabel( label );
        }
    }
}
