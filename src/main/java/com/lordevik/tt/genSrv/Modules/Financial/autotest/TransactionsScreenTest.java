/*
 * Checks that a TransactionsScreen can be built on a FinancialModuleApplet and reports its key
 * prefix and owning applet. setUp installs a login context in Main.g_login. It stubs the tree
 * manager to return an empty root for "PARK" and the attribute manager to return an empty
 * auto-creation modes map, then creates the screen. tearDown calls exit on the screen before
 * dropping the reference.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionsScreen;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.util.HashMap;

public class TransactionsScreenTest extends ModuleAppletTestCase
{
	private FinancialModuleApplet m_financialModuleApplet ;

	// tested component
	private TransactionsScreen m_transactionScreen ;

	public TransactionsScreenTest(String name)
	{
		super(name) ;
	}

	@Override
	public void setUp()
	{
		Main.g_login =  new SelririaLoginContext() ;

		DefaultTreeNode r = new DefaultTreeNode( new Root() ) ;
		r.setNodeGroupDesc( "PARK" ) ;
		getMockTreeManager().expects( atLeastOnce() ).method( "getTree" ).with( eq( "PARK" ) ).will( returnValue( r ) ) ;

		useLicenseInfoProvider4Test() ;
		useGlobalcache4Test() ;
		m_financialModuleApplet = useFinancialModuleApplet4Test() ;

		// init tested component
		getMockAttributeManager().expects( atLeastOnce() ).method( "getParkAutoCreationModesMap" ).will( returnValue( new HashMap() ) ) ;

		m_transactionScreen = new TransactionsScreen( m_financialModuleApplet ) ;
	}

	@Override
	public void tearDown()
	{
		resetAllMocks() ;
		m_financialModuleApplet = null ;
		m_transactionScreen.exit() ;
		m_transactionScreen = null ;
	}

	public void testTransactionsScreen()
	{
		// The expected key prefix is the fixed string "Transaction".
		assertEquals( "Transaction", m_transactionScreen.getKeyPrefix() ) ;
		assertEquals( m_financialModuleApplet, m_transactionScreen.getPkfModuleApplet() ) ;
	}

	public void testContainerViewUserProfile(){}
	public void testTableViewUserProfile(){}
	public void testGroupViewUserProfile(){}
}
