package com.lordevik.tt.genSrv.tools.PayBySpaceMonitoring;

import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.MapperProvider;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.CreateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GenericTypeSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.cr_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.NewArchCodec;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.CreateETicketMapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Fournisseur de trame de type CreateETicket pour le protocole Pay By Space.
 * 
 */
public class PbsTicketFrameProvider {
	/** Les codes matériels avec lesquels nous allons envoyer les trames. */
	private final List<Integer> devicesList;
	/** Les places de parking que nous allons utiliser. */
	private final List<Integer> spacesList;
	/**
	 * Each iterator restarts from the beginning of its list once exhausted, so frames cycle
	 * through devices and spaces; an empty list makes next() throw NoSuchElementException.
	 */
	private Iterator<Integer> devicesIterator;
	private Iterator<Integer> spacesIterator;
	/** Le parc avec lequels nous allons envoyer les trames. */
	private final Integer park;

	/** Correspond à l'ensemble des montants que les stationnements peuvent avoir. */
	private static final int[] TRANSAC_AMOUNTS = { 25, 50, 100, 150, 200 };

	private PkgDeviceId deviceId;
	private ETicketSOAPObject eTicket;

	/**
	 * The lists are kept by reference, not copied; changing them after construction while an
	 * iterator is in use makes the next call throw ConcurrentModificationException.
	 */
	public PbsTicketFrameProvider(final Integer parkCode, final List<Integer> devices, final List<Integer> spaces) {
		devicesList = devices;
		spacesList = spaces;
		devicesIterator = devicesList.iterator(); // L'itérator assez être remis à zero à chaque changement de boucle.
		spacesIterator = spacesList.iterator(); // L'itérator assez être remis à zero à chaque changement de boucle.
		park = parkCode;
	}

	/**
	 * Builds one CreateETicket frame per call: the next device in rotation, one ticket on the next
	 * space, encoded through the new architecture codec.
	 */
	public F7ObjIncomingApdu getFrame() throws Exception {
		final Collection<ETicketSOAPObject> etickets = new ArrayList<ETicketSOAPObject>();
		if (!devicesIterator.hasNext())
			devicesIterator = devicesList.iterator();
		final Integer meterCode = devicesIterator.next();
		// deviceId must be set before getETicket() runs, because the ticket takes its PND
		// localisation from it.
		deviceId = new F7DeviceId(meterCode.toString(), park, "PbSAdv001V121A");
		etickets.add(getETicket());
		final Collection<String> genericKeys = new ArrayList<String>();
		genericKeys.add("TRANSACTION_ID");
		final CreateETicketsSOAPObject createETicket = new CreateETicketsSOAPObject(deviceId);
		createETicket.setEtickets(etickets);
		createETicket.setKeyColl(new ArrayList<String>());
		createETicket.setGenericKeyColl(genericKeys);
		// A new mapper provider is registered on every call, so each frame is encoded
		// independently of previous ones.
		final MapperProvider mapperProv = new MapperProvider();
		mapperProv.registerMapper(null, CreateETicketMapper.class);
		final NewArchCodec codec = mapperProv.getNewArchCodec(cr_tHelper.id());
		final byte[] data = codec.toBytes(createETicket, deviceId);
		final Object_t obj_t = new Object_t(codec.getIdlId(), data);
		return new F7ObjIncomingApdu(obj_t);
	}

	/**
	 * Returns the device used by the most recent getFrame(), or null if no frame has been built
	 * yet.
	 */
	public PkgDeviceId getDeviceOfLastFrame() {
		return deviceId;
	}

	public ETicketSOAPObject getLastETicket() {
		return eTicket;
	}

	/**
	 * Also stores the ticket in eTicket so getLastETicket() returns exactly what was sent.
	 */
	private ETicketSOAPObject getETicket() {
		eTicket = new ETicketSOAPObject();
		eTicket.setLocalisationPND(deviceId.getPDCode());
		if (!spacesIterator.hasNext())
			spacesIterator = spacesList.iterator();
		final Integer space = spacesIterator.next();
		eTicket.setLocalisationPlaceNumber(space.toString());
		eTicket.setProductPayedAmount(getRandomAmount());
		eTicket.setProductReloadedKey("0");
		eTicket.setEndUserType("1");
		final Date date = new Date();
		final Calendar c = Calendar.getInstance();
		// The product ends ten minutes after now: a sale at 12:00 yields an end time of 12:10.
		c.add(Calendar.MINUTE, 10);
		eTicket.setSaleDate(date);
		eTicket.setProductDateStart(date);
		eTicket.setProductDateEnd(c.getTime());
		final FieldSOAPObject field = new FieldSOAPObject();
		field.setKey("REQUEST_TYPE");
		field.setType(GenericTypeSOAPEnumeration.GenericString);
		field.setValue("register"); // Correspond au type de demande.
		final Collection<FieldSOAPObject> fields = new ArrayList<FieldSOAPObject>();
		fields.add(field);
		eTicket.setFields(fields);
		return eTicket;
	}

	/**
	 * Méthode permettant d'obtenir un montant aléatoire parmi les montants possibles.
	 * @return Le montant aléatoire.
	 */
	private Integer getRandomAmount() {
		// Picks one of the five amounts with equal probability, for example index 2 gives 100.
		final int rnd = new Random().nextInt(TRANSAC_AMOUNTS.length);
		return TRANSAC_AMOUNTS[rnd];
	}
}
