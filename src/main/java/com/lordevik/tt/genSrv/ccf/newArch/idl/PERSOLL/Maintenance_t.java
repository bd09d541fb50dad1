/*
 * Holds one set of maintenance settings as a plain value object that CORBA code marshals field by
 * field: Maintenance_tHelper writes and reads the fields in declaration order, and
 * Maintenance_tHolder wraps an instance as a Streamable. All fields are public and mutable, so
 * callers either set them directly or pass all 26 to the full constructor. Equality compares every
 * field, and toString prints each field with its type on its own line.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

/**
 *	Generated from IDL definition of struct "Maintenance_t"
 */

public final class Maintenance_t
	implements org.omg.CORBA.portable.IDLEntity
{        /** serial Id . */
	/**
	 * IDLEntity makes the struct Serializable, so changing this value stops earlier serialized
	 * instances from being read back.
	 */
	private static final long serialVersionUID = -3859488907793141529L;

	/**
	 * Sent on the wire as IDL long (tk_long), a signed 32-bit value that maps one to one onto Java
	 * int.
	 */
	public int coeff_acc;
	public int coeff_batt;

	/**
	 * Each byte field travels as an IDL octet, which is unsigned on the wire but signed in Java,
	 * so an octet of 200 arrives here as -56 and prints that way in toString.
	 */
	public byte inf_ac_accu_thr;
	public byte sup_ac_accu_thr;
	public byte inf_batt_accu_thr;
	public byte sup_batt_accu_thr;
	public byte inf_batt_thr;
	public byte sup_batt_thr;
	public byte inf_ld_accu_thr;
	public byte sup_ld_accu_thr;
	public byte inf_ul_accu_thr;
	public byte sup_ul_accu_thr;

	public byte working_day;
	public byte working_inf_hour;
	public byte working_sup_hour;
	/**
	 * Sent as IDL short (tk_short), signed 16 bits, range -32768 to 32767.
	 */
	public short nb_event_tick;		// short 
	
	public byte prtbd_filtre_y;
	public byte prtbd_filtre_z;
	public byte tickres_upd;
	
	public byte light_enable;
	public byte kb_repeat;

	public byte BackLight_Level;

	public short NewRollTickNb; // short

	public byte screen_alive_forced;

	/**
	 * Sent as IDL unsigned long (tk_ulong) but held in a signed int, so a wire value of 4294967295
	 * reads back as -1 and anything above 2147483647 shows as negative.
	 */
	public int m900_max_card_insertion_nb;
	public int mr40_max_card_insertion_nb;

    /** default creator . */
	public Maintenance_t()
	{
		// Java already zeroes these fields; Maintenance_tHelper.read builds on this constructor
		// and then overwrites every field from the stream.
		coeff_acc = 0;  // int 
		coeff_batt = 0; // int 

		inf_ac_accu_thr = 0;
		sup_ac_accu_thr = 0;
		inf_batt_accu_thr = 0;
		sup_batt_accu_thr = 0;
		inf_batt_thr = 0;
		sup_batt_thr = 0;
		inf_ld_accu_thr = 0;
		sup_ld_accu_thr = 0;
		inf_ul_accu_thr = 0;
		sup_ul_accu_thr = 0;

		working_day = 0;
		working_inf_hour = 0;
		working_sup_hour = 0;
		nb_event_tick = 0;
		
		prtbd_filtre_y = 0;
		prtbd_filtre_z = 0;
		tickres_upd = 0;
		
		light_enable = 0;
		kb_repeat = 0;

		BackLight_Level = 0;

		NewRollTickNb = 0; // short 

		screen_alive_forced = 0;

		m900_max_card_insertion_nb = 0;
		mr40_max_card_insertion_nb = 0;
	}

	/** Creator setting every field of the struct. */
	public Maintenance_t (int coeff_accIn,
		int coeff_battIn,
		byte inf_ac_accu_thrIn,
		byte sup_ac_accu_thrIn,		
		byte inf_batt_accu_thrIn,		
		byte sup_batt_accu_thrIn,		
		byte inf_batt_thrIn,		
		byte sup_batt_thrIn,		
		byte inf_ld_accu_thrIn,		
		byte sup_ld_accu_thrIn,		
		
		byte inf_ul_accu_thrIn,		

		byte sup_ul_accu_thrIn,
		byte working_dayIn,
		byte working_inf_hourIn,
		byte working_sup_hourIn,
		short nb_event_tick_In,

		byte prtbd_filtre_yIn,
		byte prtbd_filtre_zIn,
		byte tickres_updIn,

		byte light_enableIn,		
		byte kb_repeatIn,
		byte backLightLevelIn,

		short newRollTickNbIn,		

		byte screen_alive_forcedIn,		

		int m900_max_card_insertion_nbIn,		
		int mr40_max_card_insertion_nbIn		
	)
	{
		// Parameters come in the same order as the fields and as the wire order in
		// Maintenance_tHelper, so a positional call lines up with the IDL layout; backLightLevelIn
		// and newRollTickNbIn feed the capitalised fields BackLight_Level and NewRollTickNb.
		this.coeff_acc = coeff_accIn;
		this.coeff_batt = coeff_battIn;

		this.inf_ac_accu_thr= inf_ac_accu_thrIn;
		this.sup_ac_accu_thr= sup_ac_accu_thrIn;
		this.inf_batt_accu_thr= inf_batt_accu_thrIn;
		this.sup_batt_accu_thr= sup_batt_accu_thrIn;
		this.inf_batt_thr= inf_batt_thrIn;
		this.sup_batt_thr= sup_batt_thrIn;
		this.inf_ld_accu_thr= inf_ld_accu_thrIn;
		this.sup_ld_accu_thr= sup_ld_accu_thrIn;
		this.inf_ul_accu_thr= inf_ul_accu_thrIn;
		this.sup_ul_accu_thr= sup_ul_accu_thrIn;

		this.working_day =  working_dayIn; 
		this.working_inf_hour = working_inf_hourIn;  
		this.working_sup_hour = working_sup_hourIn; 
		this.nb_event_tick = nb_event_tick_In; 
		
		this.prtbd_filtre_y = prtbd_filtre_yIn;
		this.prtbd_filtre_z = prtbd_filtre_zIn;

		this.tickres_upd = tickres_updIn;

		this.light_enable = light_enableIn;
		this.kb_repeat = kb_repeatIn;		
		this.BackLight_Level = backLightLevelIn;

		this.NewRollTickNb = newRollTickNbIn;

		this.screen_alive_forced = screen_alive_forcedIn;

		this.m900_max_card_insertion_nb = m900_max_card_insertion_nbIn;
		this.mr40_max_card_insertion_nb = mr40_max_card_insertion_nbIn;
	}

	@Override
	public String toString()
	{
		// Builds one line per field in declaration order, each as newline, type, name, '=', value
		// and a trailing comma, except the last, which closes with a newline and '}'; a default
		// instance starts "struct Maintenance_t {\nint coeff_acc=0,". Byte and short values are
		// appended as signed decimals.
		StringBuffer result = new StringBuffer ("struct Maintenance_t {");

		result.append("\nint coeff_acc=");
		result.append(coeff_acc);
		result.append(",");

		result.append("\nint coeff_batt=");
		result.append(coeff_batt);
		result.append(",");

		result.append("\nbyte inf_ac_accu_thr=");
		result.append(inf_ac_accu_thr);
		result.append(",");
		result.append("\nbyte sup_ac_accu_thr=");
		result.append(sup_ac_accu_thr);
		result.append(",");
		result.append("\nbyte inf_batt_accu_thr=");
		result.append(inf_batt_accu_thr);
		result.append(",");
		result.append("\nbyte sup_batt_accu_thr=");
		result.append(sup_batt_accu_thr);
		result.append(",");
		result.append("\nbyte inf_batt_thr=");
		result.append(inf_batt_thr);
		result.append(",");
		result.append("\nbyte sup_batt_thr=");
		result.append(sup_batt_thr);
		result.append(",");
		result.append("\nbyte inf_ld_accu_thr=");
		result.append(inf_ld_accu_thr);
		result.append(",");
		result.append("\nbyte sup_ld_accu_thr=");
		result.append(sup_ld_accu_thr);
		result.append(",");
		result.append("\nbyte inf_ul_accu_thr=");
		result.append(inf_ul_accu_thr);
		result.append(",");
		result.append("\nbyte sup_ul_accu_thr=");
		result.append(sup_ul_accu_thr);		
		result.append(",");

		result.append("\nbyte working_day=");
		result.append(working_day);
		result.append(",");
		result.append("\nbyte working_inf_hour=");
		result.append(working_inf_hour);
		result.append(",");
		result.append("\nbyte working_sup_hour=");
		result.append(working_sup_hour);
		result.append(",");
		result.append("\nshort nb_event_tick=");
		result.append(nb_event_tick);
		result.append(",");
		
		result.append("\nbyte prtbd_filtre_y=");
		result.append(prtbd_filtre_y);
		result.append(",");
		result.append("\nbyte prtbd_filtre_z=");
		result.append(prtbd_filtre_z);
		result.append(",");
		result.append("\nbyte tickres_upd=");
		result.append(tickres_upd);
		result.append(",");

		result.append("\nbyte light_enable=");
		result.append(light_enable);
		result.append(",");
		result.append("\nbyte kb_repeat=");
		result.append(kb_repeat);
		result.append(",");

		result.append("\nbyte BackLight_Level=");
		result.append(BackLight_Level);
		result.append(",");

		result.append("\nshort NewRollTickNb=");
		result.append(NewRollTickNb);
		result.append(",");

		result.append("\nbyte screen_alive_forced=");
		result.append(screen_alive_forced);
		result.append(",");

		result.append("\nint m900_max_card_insertion_nb=");
		result.append(m900_max_card_insertion_nb);
		result.append(",");
		result.append("\nint mr40_max_card_insertion_nb=");
		result.append(mr40_max_card_insertion_nb);
		result.append("\n}");
		return result.toString ();
	}

	@Override
	public boolean equals (Object o)
	{	
		if(this == o) return true;

		// A null argument never equals an instance, as the equals contract requires.
		if(o == null) return false;

		// Because the class is final, instanceof admits only exact Maintenance_t objects, so the
		// relation stays symmetric.
		if (o instanceof Maintenance_t)
		{
			Maintenance_t obj = (Maintenance_t)o;
			boolean res = false;
		
			// Compares all 26 fields in declaration order and returns false at the first mismatch,
			// so only fully identical values are equal.
			res = this.coeff_acc == obj.coeff_acc;
			if (res == false) return false;

			res = this.coeff_batt == obj.coeff_batt;
			if (res == false) return false;

			res = this.inf_ac_accu_thr == obj.inf_ac_accu_thr;
			if (res == false) return false;
			res = this.sup_ac_accu_thr == obj.sup_ac_accu_thr;
			if (res == false) return false;
			res = this.inf_batt_accu_thr == obj.inf_batt_accu_thr;
			if (res == false) return false;
			res = this.sup_batt_accu_thr == obj.sup_batt_accu_thr;
			if (res == false) return false;
			res = this.inf_batt_thr == obj.inf_batt_thr;
			if (res == false) return false;
			res = this.sup_batt_thr == obj.sup_batt_thr;
			if (res == false) return false;
			res = this.inf_ld_accu_thr == obj.inf_ld_accu_thr;
			if (res == false) return false;
			res = this.sup_ld_accu_thr == obj.sup_ld_accu_thr;
			if (res == false) return false;
			res = this.inf_ul_accu_thr == obj.inf_ul_accu_thr;
			if (res == false) return false;
			res = this.sup_ul_accu_thr == obj.sup_ul_accu_thr;
			if (res == false) return false;

			res = this.working_day == obj.working_day;
			if (res == false) return false;

			res = this.working_inf_hour == obj.working_inf_hour;
			if (res == false) return false;
			res = this.working_sup_hour == obj.working_sup_hour;
			if (res == false) return false;
			res = this.nb_event_tick == obj.nb_event_tick;
			if (res == false) return false;
			res = this.prtbd_filtre_y == obj.prtbd_filtre_y;
			if (res == false) return false;
			res = this.prtbd_filtre_z == obj.prtbd_filtre_z;
			if (res == false) return false;
			res = this.tickres_upd == obj.tickres_upd;
			if (res == false) return false;

			res = this.light_enable == obj.light_enable;
			if (res == false) return false;
			res = this.kb_repeat == obj.kb_repeat;
			if (res == false) return false;

			res = this.BackLight_Level == obj.BackLight_Level;
			if (res == false) return false;

			res = this.NewRollTickNb == obj.NewRollTickNb;
			if (res == false) return false;

			res = this.screen_alive_forced == obj.screen_alive_forced;
			if (res == false) return false;

			res = this.m900_max_card_insertion_nb == obj.m900_max_card_insertion_nb;
			if (res == false) return false;
			res = this.mr40_max_card_insertion_nb == obj.mr40_max_card_insertion_nb;
			return res;
		}
		return false;
	}

	@Override
	public int hashCode(){
		// Every instance gets the same hash, which agrees with equals because any two equal
		// objects hash alike.
		return 0;
	}
}
