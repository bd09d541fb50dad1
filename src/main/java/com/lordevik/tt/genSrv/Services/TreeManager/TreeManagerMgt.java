/*
 * Provides a JMX bean that times how long the tree service takes to create and to delete a device.
 * registerMBean opens a tree connection and an attribute connection, and each one's connected
 * callback raises a flag. Once both flags are set, a background thread makes sure a test park
 * exists under the root, holding one F7 and one F6 device. The two timing methods then add an F7
 * device to that park, tagged with the attribute lists built by buildMemberLists. Each times one
 * phase with a Stopwatch, then checks the tree and cleans up.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.StandardServiceMgt;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgParkId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.management.mainMonitor.MainMonitorManager;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;

/**
 * Each timing reading is a duration in milliseconds, or -1 when any step fails.
 */
public class TreeManagerMgt extends StandardServiceMgt implements TreeManagerMBean
{

	/**
	 * Both connections are created in registerMBean and shared by the setup thread and the timing
	 * methods.
	 */
	private TreeManagerConnection m_treeManagerConnection;
	private AttributeManagerConnection m_attributeManagerConnection;
	// Add an indicator for tree manager and attribute manager connected
	private boolean treeManagerConnected = false;
	/**
	 * The flags are set only by the connected callbacks and are never cleared here.
	 */
	private boolean attributeManagerConnected = false;

	/**
	 * Holds class names in the same order as the objects in m_frib7AttributesList:
	 * addMemberAttributes receives this list and changeAttributes receives the other.
	 */
	private List<String> m_frib7AttributeClassList;
	private List<IAttributes> m_frib7AttributesList;

	// variable used to create and delete a test device
	private String m_NeopsDeviceCodeJMX;
	/**
	 * Kept as a string but parsed to an int on each use, so a non-numeric code makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	private String parkCodeJMX;
	/**
	 * This code and the F6 one below are read only by the setup thread, as codes of the devices
	 * kept permanently in the test park.
	 */
	private String neopsDeviceForRealActions;
	private String frib6DeviceForRealActions;


	public TreeManagerMgt(RemoteService service) throws NotCompliantMBeanException
	{
		super(service, TreeManagerMBean.class);
	}

	@Override
	public void registerMBean (MBeanServer server)
	{
		m_treeManagerConnection = new TreeManagerConnection (new ServiceConnectionAdapter()
		{
			@Override
			public void connected(ServiceConnectionBase src, String strInstanceId)
			{
				treeManagerConnected = true;
				// Whichever connection reports second starts the setup thread, because the method
				// does nothing until both flags are true.
				startThreadToBuildInvisiblePark4Test();
			}
		});
		m_attributeManagerConnection = new AttributeManagerConnection (new ServiceConnectionAdapter()
		{
			@Override
			public void connected(ServiceConnectionBase src, String strInstanceId)
			{
				attributeManagerConnected = true;
				startThreadToBuildInvisiblePark4Test();
			}
		});
		buildMemberLists();
		m_NeopsDeviceCodeJMX = MainMonitorManager.getNeopsDeviceCodeJMX();
		parkCodeJMX = MainMonitorManager.getParcCodeJMX();
		neopsDeviceForRealActions = MainMonitorManager.getNeopsDeviceForRealActions();
		frib6DeviceForRealActions = MainMonitorManager.getFrib6DeviceForRealActions();
	}

	/**
	 * this method starts a thread that will check if the test park has to be created or not
	 */
	private void startThreadToBuildInvisiblePark4Test()
	{
		// A later connected callback while both flags are true starts another thread, which
		// creates the park only if its lookup returns null.
		if(treeManagerConnected && attributeManagerConnected)
		{
			Runnable r = new Runnable ()
			{
				@Override
				public void run()
				{
					// if the park does not exist create it
					Park park = null;
					try
					{
						// A failed lookup is logged and leaves park null, so the code goes on to
						// try creating the park.
						park = (Park)m_treeManagerConnection.getMember("PARK", new PkgParkId(Integer.valueOf(parkCodeJMX).intValue()));
					}
					catch(Exception e)
					{
						ApplicationContext.debug(1L, "Error in getting park for JMX tests");
						ApplicationContext.logEvent(1, e);
					}
					if(park == null)
					{
						try
						{
							// The member with id "0" in the PARK tree is taken as the parent of
							// the test park.
							Member root = m_treeManagerConnection.getMember("PARK", Root.class, "0");
							park  = (Park)m_treeManagerConnection.createMember("PARK", Park.class);
							park.setCode(parkCodeJMX);
							park.setLabel("TEST");
							m_treeManagerConnection.addMember("PARK", root, park);
							// Turns park auto creation off for the new park's id.
							m_attributeManagerConnection.setParkAutoCreationActivated(Integer.valueOf(park.getId()), false);

							// add an frib 7 to the new created member
							F7Device newF7Member  = (F7Device)m_treeManagerConnection.createMember("PARK", F7Device.class);
							newF7Member.setCode(neopsDeviceForRealActions);
							newF7Member.setLabel("F7 Device " + neopsDeviceForRealActions);
							m_treeManagerConnection.addMember("PARK", park, newF7Member);
							m_attributeManagerConnection.changeAttributes(newF7Member, m_frib7AttributesList, true);

							// add an frib 6 to the new created member
							F6Device newF6Member  = (F6Device)m_treeManagerConnection.createMember("PARK", F6Device.class);
							newF6Member.setCode(frib6DeviceForRealActions);
							newF6Member.setLabel("F6 Device " + frib6DeviceForRealActions);
							m_treeManagerConnection.addMember("PARK", park, newF6Member);
							// The F6 device receives the same attribute list as the F7 device.
							m_attributeManagerConnection.changeAttributes(newF6Member, m_frib7AttributesList, true);
						}
						catch(Exception e)
						{
							ApplicationContext.debug(1L, "Error in creating park for JMX tests");
							ApplicationContext.logEvent(1, e);
						}
					}
				}
			};
			// The thread is named and started once per call. The exceptions are caught inside run,
			// so they only get logged.
			Thread t = new Thread(r, "build JMX Park Test");
			t.start();

		}
	}

	/**
	 * This method builds the list of attributes classes and values for Frib7
	 */
	private void buildMemberLists()
	{
		// The lists are built anew each time registerMBean runs.
		m_frib7AttributeClassList = new ArrayList<String>();
		m_frib7AttributesList = new ArrayList<IAttributes>();
		// User attribute
		UserParamAttr userParam = new UserParamAttr();
		userParam.setAddress("25 rue du Parc de test");
		userParam.setComments1("horodateur de test");

		// Class.toString gives "class " followed by the fully qualified name, and that string is
		// what gets stored.
		m_frib7AttributeClassList.add(UserParamAttr.class.toString());
		m_frib7AttributesList.add(userParam);

		// mix parameter
		MixParamAttr mixParam = new MixParamAttr();
		mixParam.setAddressFieldList(new ArrayList<MixAddressParamAttr>());
		mixParam.setConnectionState(true);

		m_frib7AttributeClassList.add(MixParamAttr.class.toString());
		m_frib7AttributesList.add(mixParam);

		// generic device parameter
		GenericDeviceParamAttr genericParam = new GenericDeviceParamAttr();
		// The timestamp is taken once, when the lists are built, so every test device gets the
		// same received date.
		genericParam.setReceivedParamDate(new java.sql.Timestamp(System.currentTimeMillis()));
		// 02 is an octal literal whose value is 2.
		genericParam.setFribProdVersion(02);
		genericParam.setFribApplVersion(10);

		m_frib7AttributeClassList.add(GenericDeviceParamAttr.class.toString());
		m_frib7AttributesList.add(genericParam);

		F6StatusDeviceParamAttr f6StatusParam = new F6StatusDeviceParamAttr();
		f6StatusParam.setAllowedAmountsOption(true);
		f6StatusParam.setCurrency("XEU");

		m_frib7AttributeClassList.add(F6StatusDeviceParamAttr.class.toString());
		m_frib7AttributesList.add(f6StatusParam);
	}

	@Override
	public synchronized long getTimeToProcessDeviceCreation()
	{
		// Synchronized along with getTimeToDeleteDevice, so the two timings never run at once on
		// this bean; both create a device with the same code.
		Stopwatch perf = new Stopwatch ();
		F7DeviceId deviceId = null;
		// Start the stopwatch
		perf.perfStart ();
		try
		{
			// Only createMember falls inside the timed span.
			deviceId = createMember();
		}
		catch(Exception e)
		{
			// Stop the stopwatch
			perf.perfEnd ();
			m_treeManagerConnection.debug("Exception in createDeviceTest MBean : " + e.getMessage());
			// The stopwatch is stopped, but its duration is dropped and -1 is returned.
			return -1;
		}
		// Stop the stopwatch
		perf.perfEnd ();
		try
		{
			// Looks the device up by the id that createMember built; a null result counts as a
			// failure.
			Member mb = m_treeManagerConnection.getMember("PARK", deviceId);
			if(mb == null)
			{
				throw new Exception();
			}
			// Delete device after creation
			m_treeManagerConnection.deleteMember("PARK", mb);
			// The duration covers createMember only, not the lookup or the delete.
			return perf.getDurationMs();

		}
		catch (Exception e)
		{
			m_treeManagerConnection.debug("Exception in createDeviceTest MBean : " + e.getMessage());
			return -1;
		}
	}

	@Override
	public synchronized long getTimeToDeleteDevice()
	{
		Stopwatch perf = new Stopwatch ();
		F7DeviceId deviceId = null;

		try
		{
			// Create the device to delete it
			deviceId = createMember();
			// Start the stopwatch
			perf.perfStart ();
			// The timed span covers the lookup and the delete, but not the creation.
			m_treeManagerConnection.deleteMember("PARK", m_treeManagerConnection.getMember("PARK", deviceId));
		}
		catch(Exception e)
		{
			// Stop the stopwatch
			perf.perfEnd ();
			m_treeManagerConnection.debug("Exception in createDeviceTest MBean : " + e.getMessage());
			return -1;
		}
		// Stop the stopwatch
		perf.perfEnd ();

		try
		{
			Member mb = m_treeManagerConnection.getMember("PARK", deviceId);
			// If the device can still be found after deletion, the delete is reported as failed
			// with -1.
			if(mb != null)
			{
				throw new Exception();
			}
			return perf.getDurationMs();

		}
		catch (Exception e)
		{
			m_treeManagerConnection.debug("Exception in createDeviceTest MBean : " + e.getMessage());
			return -1;
		}
	}

	/**
	 * Simple member creation inside park of code parkCodeJMX
	 * @return F7 device ID of created member
	 * @throws Exception
	 */
	private F7DeviceId createMember() throws Exception
	{
		// get the test parent and device id
		F7DeviceId deviceId = new F7DeviceId(m_NeopsDeviceCodeJMX, Integer.valueOf(parkCodeJMX).intValue(), "test");
		// Gets the park that the setup thread creates when it is absent, using the same numeric
		// code.
		Park park = (Park)m_treeManagerConnection.getMember("PARK", new PkgParkId(Integer.valueOf(parkCodeJMX).intValue()));
		// Create the device and add it to the parent
		F7Device newMember  = (F7Device)m_treeManagerConnection.createMember("PARK", F7Device.class);
		newMember.setCode(m_NeopsDeviceCodeJMX);
		newMember.setLabel("F7 Device " + m_NeopsDeviceCodeJMX);
		m_treeManagerConnection.addMember("PARK", park, newMember);

		// The attribute classes are registered before their values are applied by
		// changeAttributes.
		m_attributeManagerConnection.addMemberAttributes(newMember, m_frib7AttributeClassList);
		m_attributeManagerConnection.changeAttributes(newMember, m_frib7AttributesList, true);

		return deviceId;
	}

	/**
	 * @return the frib7 attributes classes list
	 */
	public List<String> getFrib7AttributeClassList()
	{
		// Returns the field itself, so a caller that changes it also changes the attributes given
		// to every later test device.
		return m_frib7AttributeClassList;
	}

	/**
	 * @return the frib7 attributes list
	 */
	public List<IAttributes> getFrib7AttributesList()
	{
		return m_frib7AttributesList;
	}
}
