/*
 * Builds a Param_t record from a Configuration tree by walking named components and options. Each
 * marked option's value is copied into the matching field, and that field's _flag is set to true.
 * Unmarked options leave both the field and its flag at their defaults, except for a few fields
 * that always get fixed values with their flags set. parseConfiguration runs the four section
 * setters in turn on one shared Param_t. Date, time and text values pass through DateUtils and
 * small helpers that pack strings into fixed-length char arrays.
 */
package com.lordevik.tt.cmmtool.dictionary.param;

import com.lordevik.tt.cmmtool.data.cfg.CfgComponent;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptBoolean;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptChoiceUniq;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptDate;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptNumerical;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptSingleValue;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptString;
import com.lordevik.tt.cmmtool.data.cfg.CfgOption;
import com.lordevik.tt.cmmtool.data.cfg.Configuration;
import com.lordevik.tt.cmmtool.data.idl.PARAM_1_0.Param_t;
import com.lordevik.tt.cmmtool.utils.DateUtils;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.util.Date;

public class CfgToIDL_1_0 {
	/**
	 * Any exception from the setters is wrapped in InvalidDataException, for example a
	 * NullPointerException when a lookup yields null, or a ClassCastException when an option
	 * detail is of another type. Callers therefore see one failure type and get no partly filled
	 * result.
	 */
	public static Param_t parseConfiguration(final Configuration paramConf) throws InvalidDataException {
		final Param_t idlParam = new Param_t();
		try {
			setNomArrondissement(idlParam, paramConf);
			setPaiement(idlParam, paramConf);
			setGestion(idlParam, paramConf);
			setMaintenance(idlParam, paramConf);
		} catch (final Exception e) {
			throw new InvalidDataException(e);
		}
		return idlParam;
	}
	private static void setPaiement(final Param_t idlParam, final Configuration config)  {
		// One three-char array of NUL characters is shared by all three label fields as their
		// default. getLibeleChars returns a fresh array, so replacing one label never changes the
		// others.
		char[] chars = new char[3];

		idlParam.LibellePiece = chars;
		idlParam.LibelleParisCarte = chars;
		idlParam.LibellePME = chars;



		final CfgComponent comp = config.getComponent("PAYMENT");

		// Each payment means is handled alike. Only when both its accept and refuse dates are
		// marked is the boolean computed from the current time and its flag set. If either date is
		// unmarked, both stay false.
		CfgComponent subComp = comp.getComponent("COIN_DATES");
		CfgOption acceptDate = subComp.getOption("COIN_ACCEPTED_DATE");
		CfgOption refuseDate = subComp.getOption("COIN_REFUSED_DATE");
		if (acceptDate.isMarked() && refuseDate.isMarked()) {
			idlParam.PaiementPiece = isValid(acceptDate, refuseDate);
			idlParam.PaiementPiece_flag = true;
		}
		subComp = comp.getComponent("PC_DATES");
		acceptDate = subComp.getOption("PC_ACCEPTED_DATE");
		refuseDate = subComp.getOption("PC_REFUSED_DATE");
		if (acceptDate.isMarked() && refuseDate.isMarked()) {
			idlParam.PaiementParisCarte = isValid(acceptDate, refuseDate);
			idlParam.PaiementParisCarte_flag = true;
		}
		subComp = comp.getComponent("PME_DATES");
		acceptDate = subComp.getOption("PME_ACCEPTED_DATE");
		refuseDate = subComp.getOption("PME_REFUSED_DATE");
		if (acceptDate.isMarked() && refuseDate.isMarked()) {
			idlParam.PaiementPME = isValid(acceptDate, refuseDate);
			idlParam.PaiementPME_flag = true;
		}

		String value = null;
		subComp = comp.getComponent("MESSAGE");
		CfgOption option = subComp.getOption("COIN_MESSAGE");
		// The label flag is set whenever the option is marked, but the value "--" keeps the shared
		// NUL default instead of writing a label.
		if (option.isMarked()) {
			value = ((CfgOptSingleValue) option.getOptionDetail()).getValue();
			if (!"--".equals(value)) {
				idlParam.LibellePiece = getLibeleChars(value);
			}
			idlParam.LibellePiece_flag = true;
		}

		option = subComp.getOption("CARD_MESSAGE");
		if (option.isMarked()) {
			value = ((CfgOptSingleValue) option.getOptionDetail()).getValue();
			if (!"--".equals(value)) {
				idlParam.LibelleParisCarte = getLibeleChars(value);
			}
			idlParam.LibelleParisCarte_flag = true;
		}

		option = subComp.getOption("PME_MESSAGE");
		if (option.isMarked()) {
			value = ((CfgOptSingleValue) option.getOptionDetail()).getValue();
			if (!"--".equals(value)) {
				idlParam.LibellePME = getLibeleChars(value);
			}
			idlParam.LibellePME_flag = true;
		}

	}

	// True when now lies between the two dates; if the refusal date comes first, true outside that span
	private static boolean isValid(final CfgOption acceptDate, final CfgOption refuseDate) {
		String value = ((CfgOptDate) acceptDate.getOptionDetail()).getValue();
		final long accept = DateUtils.getDateyyyy_MM_ddTHHmm(value).getTime();
		value = ((CfgOptDate) refuseDate.getOptionDetail()).getValue();
		final long refused = DateUtils.getDateyyyy_MM_ddTHHmm(value).getTime();
		final long today = System.currentTimeMillis();
		// Bounds are exclusive, and equal dates fall through both branches, giving false. With
		// accept 100 and refuse 200, a now of 150 gives true. With refuse 100 and accept 200, 150
		// gives false while 250 gives true. The result depends on the clock at the moment of
		// conversion.
		boolean res = false;
		if (accept < refused) {
			res = ((accept < today) && (today < refused));
		} else if (refused < accept) {
			res = ((refused > today) || (today > accept));
		}
		return res;
	}
	private static char[] getLibeleChars(final String value) {
		// Copies at most the first two characters over space padding and keeps index 2 as NUL. "A"
		// gives {'A',' ',NUL}, "ABC" gives {'A','B',NUL}, and an empty string leaves two spaces.
		final char[] result = new char[]{' ', ' ', 0};
		final int len = value.length() < 2 ? value.length() : 2;
		value.getChars(0, len, result, 0);
		return result;
	}
	private static void setNomArrondissement(final Param_t idlParam, final Configuration config) {




		final CfgComponent comp = config.getComponent("LOCALISATION");

		// Layout: indices 0-1 hold the area number, index 2 the first resident character, and
		// index 3 NUL. Spaces remain wherever no value is written.
		char[] data = new char[]{' ', ' ', ' ', 0};
		final CfgOption option = comp.getOption("AREA_NUMBER");
		if (option.isMarked()) {
			idlParam.NomArrondissement_flag = true;
			String value = ((CfgOptString) option.getOptionDetail()).getValue();
			if (value.length() > 0) {
				// A one-character area is right-aligned into index 1, so "5" becomes {' ','5','
				// ',NUL}. Two or more characters fill indices 0-1 from the first two, so "12" with
				// resident "3" becomes {'1','2','3',NUL}.
				if (value.length() == 1) {
					value.getChars(0, 1, data, 1);
				} else {
					value.getChars(0, 2, data, 0);
				}
			}

			// The resident option is read only when the area option is marked, and its own marked
			// state is not checked.
			final CfgOption resident = comp.getOption("RESIDENT_NUM");
			value = ((CfgOptString) resident.getOptionDetail()).getValue();
			if (value.length() > 0) {
				value.getChars(0, 1, data, 2);
			}
		}

		// Assigned even when the area option is unmarked, so the field always holds at least the
		// all-space array while its flag stays false.
		idlParam.NomArrondissement = data;

	}
	private static void setGestion(final Param_t idlParam, final Configuration config) throws InvalidDataException {

		final CfgComponent comp = config.getComponent("GESTION");
		CfgComponent subComp = comp.getComponent("COUNTING_STATUS");

		CfgOption option = subComp.getOption("COUNTING_DATE_DAY_OF_MONTH");
		// The time of day is read only when the day option is marked, without checking whether the
		// time option is marked. Both flags are then set together.
		if (option.isMarked()) {
			idlParam.ComptabiliteJour = ((CfgOptNumerical) option.getOptionDetail()).getByte();
			idlParam.ComptabiliteJour_flag = true;

			option = subComp.getOption("COUNTING_DATE_TIME");
			final String value = ((CfgOptDate) option.getOptionDetail()).getValue();
			idlParam.ComptabiliteHeure = DateUtils.toMinutesFrom00h00(value);
			idlParam.ComptabiliteHeure_flag = true;
		}

	}
	private static void setMaintenance(final Param_t idlParam, final Configuration config) throws InvalidDataException {

		final CfgComponent comp = config.getComponent("MAINT");

		CfgComponent subComp = comp.getComponent("POWER_SUPPLY");
		CfgOption option = subComp.getOption("POWER_SUPPLY_TYPE");
		if (option.isMarked()) {
			// Matching ignores case. Any value other than the three known choices is written as 0,
			// with the flag still set.
			String value = ((CfgOptChoiceUniq) option.getOptionDetail()).getValue();
			byte ret = 0;
			if (value.equalsIgnoreCase("Pile")) {
				ret = 1;
			} else if (value.equalsIgnoreCase("Secteur")) {
				ret = 2;
			} else if (value.equalsIgnoreCase("Solaire")) {
				ret = 3;
			}
			idlParam.PowerSupply_type = ret;
			idlParam.PowerSupply_flag = true;
		}




		subComp = comp.getComponent("HS_PROG");
		option = subComp.getOption("HS_SET_HOUR");

		if (option.isMarked()) {
			// Both this time and the HS_RESET one are parsed in the same date-time format as the
			// payment dates, then converted by DateUtils.toCANSISecondes.
			final String value = ((CfgOptDate) option.getOptionDetail()).getValue();
			final Date date = DateUtils.getDateyyyy_MM_ddTHHmm(value);
    	        idlParam.DateMiseHS = DateUtils.toCANSISecondes(date);
	        idlParam.DateMiseHS_flag = true;
		}


		option = subComp.getOption("HS_RESET");

		if (option.isMarked()) {
			final String value = ((CfgOptDate) option.getOptionDetail()).getValue();
			final Date date = DateUtils.getDateyyyy_MM_ddTHHmm(value);
            idlParam.DateMiseES = DateUtils.toCANSISecondes(date);
            idlParam.DateMiseES_flag = true;
		}

		subComp = comp.getComponent("HS_SET");
		// The two file-full options fill booleans. PRINTER_FAILURE_HS, although in the same
		// subcomponent, fills PrinterRateLevel as a byte.
		option = subComp.getOption("TRANS_FILE_FULL_HS");
		if (option.isMarked()) {
            idlParam.TransactionFileFull_HS = ((CfgOptBoolean) option.getOptionDetail()).isTrue();
	        idlParam.TransactionFileFull_flag = true;
		}

		option = subComp.getOption("EVENT_FILE_FULL_HS");
		if (option.isMarked()) {
            idlParam.EventFileFull_HS = ((CfgOptBoolean) option.getOptionDetail()).isTrue();
            idlParam.EventFileFull_flag = true;

		}

		option = subComp.getOption("PRINTER_FAILURE_HS");
		if (option.isMarked()) {
			idlParam.PrinterRateLevel = ((CfgOptNumerical) option.getOptionDetail()).getByte();
			idlParam.PrinterRate_flag = true;
		}


		subComp = comp.getComponent("POWER_SUPPLY_LEVEL");
		option = subComp.getOption("INF_ACCU_THR");
		if (option.isMarked()) {
			int thr = ((CfgOptNumerical) option.getOptionDetail()).getInt();
			// Integer division truncates before the byte cast, so 1250 becomes 12, and quotients
			// above 127 wrap on the cast. The same value and a set flag go to all three threshold
			// fields.
			idlParam.inf_batt_accu_thr = (byte) (thr / 100);
			idlParam.inf_batt_accu_flag = true;
			idlParam.inf_ac_accu_thr = (byte) (thr / 100);
			idlParam.inf_ac_accu_flag = true;
			idlParam.inf_ld_accu_thr = (byte) (thr / 100);
			idlParam.inf_ld_accu_flag = true;
		}



		subComp = comp.getComponent("CASHBOX");
		option = subComp.getOption("CASHBOX_INF_RATE_LEVEL");
		if (option.isMarked()) {
			idlParam.CashBoxInfRateLevel = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.CashBoxInfRate_flag = true;
		}

		option = subComp.getOption("CASHBOX_SUP_RATE_LEVEL");
		if (option.isMarked()) {
			idlParam.CashBoxSupRateLevel = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.CashBoxSupRate_flag = true;
		}



		subComp = comp.getComponent("TICKET");
		option = subComp.getOption("TICKET_LEVEL");
		if (option.isMarked()) {
			idlParam.WarningTicketThr = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.WarningTicket_flag = true;
		}



		// Holds the coin and card anomaly subcomponents. Each level or duration below is copied
		// only when its own option is marked.
		final CfgComponent subComp01 = comp.getComponent("ANOMALY_DETECT");


		subComp = subComp01.getComponent("COIN_ANOMALY");
		option = subComp.getOption("N1_LEVEL_DETECT");
		if (option.isMarked()) {
			idlParam.PieceNiveauDefautDetection = ((CfgOptNumerical) option.getOptionDetail()).getByte();
			idlParam.PieceNiveauDefautDet_flag = true;
		}

		option = subComp.getOption("N2_LEVEL_DETECT");
		if (option.isMarked()) {
			idlParam.PieceNiveauPanneDetection = ((CfgOptNumerical) option.getOptionDetail()).getByte();
			idlParam.PieceNiveauPanneDet_flag = true;
		}

		option = subComp.getOption("DURATION_DETECT");
		if (option.isMarked()) {
			idlParam.PieceTempoDetection = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.PieceTempoDet_flag = true;
		}

		option = subComp.getOption("N1_LEVEL_RECOGNITION");
		if (option.isMarked()) {
			idlParam.PieceNiveauDefautReconnaissance = ((CfgOptNumerical) option.getOptionDetail()).getByte();
			idlParam.PieceNiveauDefautRec_flag = true;
		}

		option = subComp.getOption("N2_LEVEL_RECOGNITION");
		if (option.isMarked()) {
			idlParam.PieceNiveauPanneReconnaissance = ((CfgOptNumerical) option.getOptionDetail()).getByte();
			idlParam.PieceNiveauPanneRec_flag = true;
		}

		option = subComp.getOption("DURATION_RECOGNITION");
		if (option.isMarked()) {
			idlParam.PieceTempoReconnaissance = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.PieceTempoRec_flag = true;
		}


		subComp = subComp01.getComponent("CARD_ANOMALY");

		option = subComp.getOption("N1_CARD_DETECT_LEVEL");
		if (option.isMarked()) {
			idlParam.CarteNiveauDefautDetection = ((CfgOptNumerical) option.getOptionDetail()).getByte();
			idlParam.CarteNiveauDefaut_flag = true;
		}

		option = subComp.getOption("N2_CARD_DETECT_LEVEL");
		if (option.isMarked()) {
			idlParam.CarteNiveauPanneDetection = ((CfgOptNumerical) option.getOptionDetail()).getByte();
			idlParam.CarteNiveauPanne_flag = true;
		}

		option = subComp.getOption("T_CARD_DETECT_DURATION");
		if (option.isMarked()) {
			idlParam.CarteTempoDetection = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.CarteTempo_flag = true;
		}

		option = subComp.getOption("N1_PARIS_CARD_DETECT_LEVEL");
		if (option.isMarked()) {
			idlParam.ParisCarteNiveauDefautDetection = ((CfgOptNumerical) option.getOptionDetail()).getByte();
			idlParam.ParisCarteNiveauDefaut_flag = true;
		}

		option = subComp.getOption("N2_PARIS_CARD_DETECT_LEVEL");
		if (option.isMarked()) {
			idlParam.ParisCarteNiveauPanneDetection = ((CfgOptNumerical) option.getOptionDetail()).getByte();
			idlParam.ParisCarteNiveauPanne_flag = true;
		}



		// T1 to T7 map one-to-one onto DelaiT1 to DelaiT7 as shorts, each with its own flag.
		subComp = comp.getComponent("TIMEOUT");
		option = subComp.getOption("T1");
		if (option.isMarked()) {
			idlParam.DelaiT1 = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.DelaiT1_flag = true;
		}

		option = subComp.getOption("T2");
		if (option.isMarked()) {
			idlParam.DelaiT2 = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.DelaiT2_flag = true;
		}

		option = subComp.getOption("T3");
		if (option.isMarked()) {
			idlParam.DelaiT3 = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.DelaiT3_flag = true;
		}

		option = subComp.getOption("T4");
		if (option.isMarked()) {
			idlParam.DelaiT4 = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.DelaiT4_flag = true;
		}

		option = subComp.getOption("T5");
		if (option.isMarked()) {
			idlParam.DelaiT5 = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.DelaiT5_flag = true;
		}

		option = subComp.getOption("T6");
		if (option.isMarked()) {
			idlParam.DelaiT6 = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.DelaiT6_flag = true;
		}

		option = subComp.getOption("T7");
		if (option.isMarked()) {
			idlParam.DelaiT7 = ((CfgOptNumerical) option.getOptionDetail()).getShort();
			idlParam.DelaiT7_flag = true;
		}

		subComp = comp.getComponent("AUTOTEST");
		option = subComp.getOption("AUTOTEST_DATE");
		if (option.isMarked()) {

			final String value = ((CfgOptDate) option.getOptionDetail()).getValue();
			// Converted with the same DateUtils.toMinutesFrom00h00 call used for the counting
			// time.
			idlParam.Autotest = DateUtils.toMinutesFrom00h00(value);
			idlParam.Autotest_flag = true;
		}


		subComp = comp.getComponent("MAINT_TRANS");
		option = subComp.getOption("TRANS_DEBUG");
		if (option.isMarked()) {
			idlParam.ModeTrace = ((CfgOptBoolean) option.getOptionDetail()).isTrue();
			idlParam.ModeTrace_flag = true;
		}



		// Fixed values are written last with their flags set, whatever the configuration holds, so
		// these fields are always present in the result.
		idlParam.RelaisPiece = false;
		idlParam.RelaisPiece_flag = true;

         idlParam.SynchroUse = false;
         idlParam.SynchroUse_flag = true;
         idlParam.SynchroHour = (byte) 0;
         idlParam.SynchroHour_flag = true;
         idlParam.SynchroFailureLevel = (byte) 5;
         idlParam.SynchroFailure_flag = true;

         idlParam.BlinkRedBegin = 0;
         idlParam.BlinkRedBegin_flag = true;
         idlParam.BlinkRedEnd = 1440;
         idlParam.BlinkRedEnd_flag = true;

	}

}
