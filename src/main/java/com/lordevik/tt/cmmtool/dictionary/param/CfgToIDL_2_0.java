/*
 * Converts a Configuration tree into one Param_t record by looking up fixed component and option
 * names and copying the value of each marked option into the matching Param_t field, then setting
 * that field's _flag to true. parseConfiguration runs four private setters in turn on one shared
 * Param_t, and each setter writes its own group of fields, so none reads what another wrote.
 * Options that are not marked leave their field as the new Param_t had it and leave its flag
 * unset, apart from the label and area char arrays, which get blank defaults. Any exception raised
 * while reading is wrapped in InvalidDataException, so callers only have that one type to catch.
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
import com.lordevik.tt.cmmtool.data.idl.PARAM_2_0.Param_t;
import com.lordevik.tt.cmmtool.utils.DateUtils;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.util.Date;

/**
 * Un convertisseur de Configuration en Param_t.
 * 
 */
public class CfgToIDL_2_0 {

	/**
	 * Builds a fresh Param_t and returns it only if all four setters complete, so a caller never
	 * receives a partly filled record.
	 */
	public static Param_t parseConfiguration(Configuration paramConf) throws InvalidDataException {
		Param_t idlParam = new Param_t();
		try {
			setNomArrondissement(idlParam, paramConf);
			setPaiement(idlParam, paramConf);
			setGestion(idlParam, paramConf);
			setMaintenance(idlParam, paramConf);
			return idlParam;
		} catch (Exception e) {
			throw new InvalidDataException(e);
}

	}

	/**
	 * Fills the payment validity and label fields for the three payment means (coin, PC card,
	 * PME), each read from its own date and message options.
	 */
	private static void setPaiement(Param_t idlParam, Configuration config) {
		// One three-space array is shared by all three label fields as their default;
		// getLibeleChars replaces a field's reference instead of writing into this array, and that
		// must stay so, or a change to one label would show in the others.
		char[] chars = { ' ', ' ', ' ' };
		idlParam.LibellePiece = chars;
		idlParam.LibelleParisCarte = chars;
		idlParam.LibellePME = chars;
		CfgComponent comp = config.getComponent("PAYMENT");

		CfgComponent subComp = comp.getComponent("COIN_DATES");
		CfgOption acceptDate = subComp.getOption("COIN_ACCEPTED_DATE");
		CfgOption refuseDate = subComp.getOption("COIN_REFUSED_DATE");
		// Validity is computed only when both the accept and the refuse date are marked; if only
		// one is marked, neither PaiementPiece nor its flag is set.
		if ( acceptDate.isMarked() && refuseDate.isMarked() ) {
			idlParam.PaiementPiece = isValid(acceptDate, refuseDate);
			idlParam.PaiementPiece_flag = true;
		}
		
		subComp = comp.getComponent("PC_DATES");
		acceptDate = subComp.getOption("PC_ACCEPTED_DATE");
		refuseDate = subComp.getOption("PC_REFUSED_DATE");
		if ( acceptDate.isMarked() && refuseDate.isMarked() ) {
			idlParam.PaiementParisCarte = isValid(acceptDate, refuseDate);
			idlParam.PaiementParisCarte_flag = true;
		}
		
		subComp = comp.getComponent("PME_DATES");
		acceptDate = subComp.getOption("PME_ACCEPTED_DATE");
		refuseDate = subComp.getOption("PME_REFUSED_DATE");
		if ( acceptDate.isMarked() && refuseDate.isMarked() ) {
			idlParam.PaiementPME = isValid(acceptDate, refuseDate);
			idlParam.PaiementPME_flag = true;
		}
		
		String value = null;
		subComp = comp.getComponent("MESSAGE");
		CfgOption option = subComp.getOption("COIN_MESSAGE");
		if ( option.isMarked() ) {
			value = ((CfgOptSingleValue)option.getOptionDetail()).getValue();
			// The value "--" keeps the blank default label, but the flag is still set, so the
			// record reports a label of spaces as given.
			if ( ! "--".equals(value) ) {
				idlParam.LibellePiece = getLibeleChars(value);
			}
			idlParam.LibellePiece_flag = true;
		}
		
		option = subComp.getOption("CARD_MESSAGE");
		if ( option.isMarked() ) {
			value = ((CfgOptSingleValue)option.getOptionDetail()).getValue();
			if ( ! "--".equals(value) ) {
				idlParam.LibelleParisCarte = getLibeleChars(value);
			}
			idlParam.LibelleParisCarte_flag = true;
		}
		
		option = subComp.getOption("PME_MESSAGE");
		if ( option.isMarked() ) {
			value = ((CfgOptSingleValue)option.getOptionDetail()).getValue();
			if ( ! "--".equals(value) ) {
				idlParam.LibellePME = getLibeleChars(value);
			}
			idlParam.LibellePME_flag = true;
		}

	}

	/**
	 * Parses both dates and compares them with the current clock. When accept precedes refuse, the
	 * means is valid strictly between them: accept 08:00, refuse 18:00, now 12:00 gives true. When
	 * refuse precedes accept, it is valid outside that span: refuse 08:00, accept 18:00 gives
	 * false at 12:00 and true at 20:00. Equal dates give false.
	 */
	private static boolean isValid( CfgOption acceptDate, CfgOption refuseDate ) {
		String value = ((CfgOptDate)acceptDate.getOptionDetail()).getValue();
		long accept = DateUtils.getDateyyyy_MM_ddTHHmm(value).getTime();

		value = ((CfgOptDate)refuseDate.getOptionDetail()).getValue();
		long refused = DateUtils.getDateyyyy_MM_ddTHHmm(value).getTime();
		
		// The result depends on the wall clock at conversion time, so converting the same
		// Configuration at different moments can give different validity values.
		long today = System.currentTimeMillis();
		boolean res = false;
		if ( accept < refused ) {
			res = accept < today && today < refused;
		} else if ( refused < accept) {
			res = refused > today ||  today > accept;
		}
		return res;
		
	}

	private static void setNomArrondissement(Param_t idlParam, Configuration config) {
		CfgComponent comp = config.getComponent("LOCALISATION");
		char[] chars = new char[4];
		chars[0] = ' ';
		chars[1] = ' ';
		chars[2] = ' ';
		
		char[] data = chars;
		CfgOption option = comp.getOption("AREA_NUMBER");
		if ( option.isMarked() ) {
			idlParam.NomArrondissement_flag = true;
			String value = ((CfgOptString)option.getOptionDetail()).getValue();
			// An empty value leaves both spaces; a single char goes right-aligned at index 1 ("7"
			// gives ' ', '7'); a longer value keeps only its first two chars ("123" gives '1',
			// '2').
			if ( value.length() < 1 ) { // do nothing
			} else if ( value.length() == 1 ) {
				value.getChars(0, 1, data, 1);
			} else { 
				value.getChars(0, 2, data, 0);
			}
			
			option = comp.getOption("RESIDENT_NUM");
			value = ((CfgOptString)option.getOptionDetail()).getValue();
			if ( value.length() > 0 ) {
				value.getChars(0, 1, data, 2);
			}
		}
		idlParam.NomArrondissement = data; 
		
		// A fresh array is needed here because data still refers to the array just stored in
		// NomArrondissement.
		option = comp.getOption("MAINTENANCE_ZONE");
		data = new char[]{' ', ' ', ' ', ' '};
		if ( option.isMarked() ) {
			idlParam.ZoneMaintenance_flag	= true;
			String value = ((CfgOptString)option.getOptionDetail()).getValue();
			// Copies exactly four chars, so a value shorter than four makes getChars throw
			// StringIndexOutOfBoundsException, which parseConfiguration wraps into
			// InvalidDataException.
			value.getChars(0, 4, data, 0); 
		}
		idlParam.ZoneMaintenance						= data; 
		
	}
	

	/**
	 * Reads the accounting day of the month as a byte and the accounting time as minutes since
	 * midnight via DateUtils.toMinutesFrom00h00.
	 */
	private static void setGestion(Param_t idlParam, Configuration config) throws InvalidDataException {
		CfgComponent comp = config.getComponent("GESTION");
		CfgComponent subComp = comp.getComponent("COUNTING_STATUS");
		CfgOption option = subComp.getOption("COUNTING_DATE_DAY_OF_MONTH");
		if ( option.isMarked() ) {
			idlParam.ComptabiliteJour = ((CfgOptNumerical)option.getOptionDetail()).getByte();
			idlParam.ComptabiliteJour_flag = true;
			
			// The time option is read only when the day is marked, and its own mark is not
			// checked, so both fields are always set together.
			option = subComp.getOption("COUNTING_DATE_TIME");
			String value = ((CfgOptDate)option.getOptionDetail()).getValue();
			idlParam.ComptabiliteHeure = DateUtils.toMinutesFrom00h00(value);
			idlParam.ComptabiliteHeure_flag = true;
		}
	}


	/**
	 * Copies maintenance settings from several subcomponents of MAINT, each option following the
	 * same pattern: test the mark, cast the detail, store the value, set the flag.
	 */
	private static void setMaintenance(Param_t idlParam, Configuration config) throws InvalidDataException {
		CfgComponent comp = config.getComponent("MAINT");
		CfgComponent subComp = comp.getComponent("POWER_SUPPLY");
		CfgOption option = subComp.getOption("POWER_SUPPLY_TYPE");
		if ( option.isMarked() ) {
			String value = ((CfgOptChoiceUniq)option.getOptionDetail()).getValue();
			// The choice is matched ignoring case: Pile gives 1, Secteur 2, Solaire 3; any other
			// text gives 0 while the flag is still set to true.
			byte ret = 0;
			if ( value.equalsIgnoreCase("Pile") ) {
				ret = 1;
			} else if ( value.equalsIgnoreCase("Secteur") ) {
				ret = 2;				
			} else if ( value.equalsIgnoreCase("Solaire") ) {
				ret = 3;				
			}
			idlParam.PowerSupply_type = ret;
			idlParam.PowerSupply_flag = true;
		}

		subComp = comp.getComponent("HS_PROG");
		option = subComp.getOption("HS_SET_HOUR");
		if ( option.isMarked() ) {
			String value = ((CfgOptDate)option.getOptionDetail()).getValue();
			// Both the out-of-service and back-in-service dates are parsed the same way and stored
			// in the unit returned by DateUtils.toCANSISecondes.
			Date date = DateUtils.getDateyyyy_MM_ddTHHmm(value);
			idlParam.DateMiseHS = DateUtils.toCANSISecondes(date);
			idlParam.DateMiseHS_flag = true;
		}
		option = subComp.getOption("HS_RESET");
		if ( option.isMarked() ) {
			String value = ((CfgOptDate)option.getOptionDetail()).getValue();
			Date date = DateUtils.getDateyyyy_MM_ddTHHmm(value);
			idlParam.DateMiseES = DateUtils.toCANSISecondes(date);
			idlParam.DateMiseES_flag = true;
		}
		
		subComp = comp.getComponent("HS_SET");
		option = subComp.getOption("TRANS_FILE_FULL_HS");
		if ( option.isMarked() ) {
			idlParam.TransactionFileFull_HS = ((CfgOptBoolean)option.getOptionDetail()).isTrue();
			idlParam.TransactionFileFull_flag = true;
		}
		option = subComp.getOption("EVENT_FILE_FULL_HS");
		if ( option.isMarked() ) {
			idlParam.EventFileFull_HS = ((CfgOptBoolean)option.getOptionDetail()).isTrue();
			idlParam.EventFileFull_flag = true;
		}
		option = subComp.getOption("PRINTER_FAILURE_HS");
		if ( option.isMarked() ) {
			idlParam.PrinterRateLevel = ((CfgOptNumerical)option.getOptionDetail()).getByte();
			idlParam.PrinterRate_flag = true;
		}

		subComp = comp.getComponent("POWER_SUPPLY_LEVEL");
		option = subComp.getOption("INF_ACCU_THR");
		if ( option.isMarked() ) {
			// Integer division by 100 truncates before the byte cast: 1250 gives 12, 99 gives 0,
			// and 12800 gives 128, which the cast wraps to -128. The same rule holds for the other
			// two thresholds below.
			int thr = ((CfgOptNumerical)option.getOptionDetail()).getInt();
			idlParam.inf_accu_thr = (byte) (thr / 100);
			idlParam.inf_accu_flag = true;
		}
		option = subComp.getOption("SUP_ACCU_THR");
		if ( option.isMarked() ) {
			int thr = ((CfgOptNumerical)option.getOptionDetail()).getInt();
			idlParam.sup_accu_thr = (byte) (thr / 100);
			idlParam.sup_accu_flag = true;
		}
		option = subComp.getOption("INF_BATT_THR");
		if ( option.isMarked() ) {
			int thr = ((CfgOptNumerical)option.getOptionDetail()).getInt();
			idlParam.inf_batt_thr = (byte) (thr / 100);
			idlParam.inf_batt_flag = true;
		}
		
		subComp = comp.getComponent("CASHBOX");
		option = subComp.getOption("CASHBOX_INF_RATE_LEVEL");
		if ( option.isMarked() ) {
			// Cashbox, ticket and timeout values are stored as shorts through getShort, while
			// anomaly levels use getByte, so their ranges depend on how CfgOptNumerical narrows
			// each one.
			idlParam.CashBoxInfRateLevel = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.CashBoxInfRate_flag = true;
		}
		option = subComp.getOption("CASHBOX_SUP_RATE_LEVEL");
		if ( option.isMarked() ) {
			idlParam.CashBoxSupRateLevel = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.CashBoxSupRate_flag = true;
		}
		
		subComp = comp.getComponent("TICKET");
		option = subComp.getOption("TICKET_LEVEL");
		if ( option.isMarked() ) {
			idlParam.WarningTicketThr = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.WarningTicket_flag = true;
		}
		
		// ANOMALY_DETECT is nested one level deeper; subComp01 keeps that parent so both the
		// COIN_ANOMALY and CARD_ANOMALY subcomponents can be taken from it.
		CfgComponent subComp01 = comp.getComponent("ANOMALY_DETECT");
		subComp = subComp01.getComponent("COIN_ANOMALY");
		option = subComp.getOption("N1_LEVEL_DETECT");
		if ( option.isMarked() ) {
			idlParam.PieceNiveauDefautDetection = ((CfgOptNumerical)option.getOptionDetail()).getByte();
			idlParam.PieceNiveauDefautDet_flag = true;
		}
		option = subComp.getOption("N2_LEVEL_DETECT");
		if ( option.isMarked() ) {
			idlParam.PieceNiveauPanneDetection = ((CfgOptNumerical)option.getOptionDetail()).getByte();
			idlParam.PieceNiveauPanneDet_flag = true;
		}
		option = subComp.getOption("DURATION_DETECT");
		if ( option.isMarked() ) {
			idlParam.PieceTempoDetection = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.PieceTempoDet_flag = true;
		}
		option = subComp.getOption("N1_LEVEL_RECOGNITION");
		if ( option.isMarked() ) {
			idlParam.PieceNiveauDefautReconnaissance = ((CfgOptNumerical)option.getOptionDetail()).getByte();
			idlParam.PieceNiveauDefautRec_flag = true;
		}
		option = subComp.getOption("N2_LEVEL_RECOGNITION");
		if ( option.isMarked() ) {
			idlParam.PieceNiveauPanneReconnaissance = ((CfgOptNumerical)option.getOptionDetail()).getByte();
			idlParam.PieceNiveauPanneRec_flag = true;
		}
		option = subComp.getOption("DURATION_RECOGNITION");
		if ( option.isMarked() ) {
			idlParam.PieceTempoReconnaissance = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.PieceTempoRec_flag = true;
		}

		subComp = subComp01.getComponent("CARD_ANOMALY");
		option = subComp.getOption("N1_CARD_DETECT_LEVEL");
		if ( option.isMarked() ) {
			idlParam.CarteNiveauDefautDetection = ((CfgOptNumerical)option.getOptionDetail()).getByte();
			idlParam.CarteNiveauDefaut_flag = true;
		}
		option = subComp.getOption("N2_CARD_DETECT_LEVEL");
		if ( option.isMarked() ) {
			idlParam.CarteNiveauPanneDetection = ((CfgOptNumerical)option.getOptionDetail()).getByte();
			idlParam.CarteNiveauPanne_flag = true;
		}
		option = subComp.getOption("T_CARD_DETECT_DURATION");
		if ( option.isMarked() ) {
			idlParam.CarteTempoDetection = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.CarteTempo_flag = true;
		}
		option = subComp.getOption("N1_PARIS_CARD_DETECT_LEVEL");
		if ( option.isMarked() ) {
			idlParam.ParisCarteNiveauDefautDetection = ((CfgOptNumerical)option.getOptionDetail()).getByte();
			idlParam.ParisCarteNiveauDefaut_flag = true;
		}
		option = subComp.getOption("N2_PARIS_CARD_DETECT_LEVEL");
		if ( option.isMarked() ) {
			idlParam.ParisCarteNiveauPanneDetection = ((CfgOptNumerical)option.getOptionDetail()).getByte();
			idlParam.ParisCarteNiveauPanne_flag = true;
		}

		// The seven timeouts T1 to T7 map one-to-one onto DelaiT1 to DelaiT7.
		subComp = comp.getComponent("TIMEOUT");
		option = subComp.getOption("T1");
		if ( option.isMarked() ) {
			idlParam.DelaiT1 = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.DelaiT1_flag = true;
		}
		option = subComp.getOption("T2");
		if ( option.isMarked() ) {
			idlParam.DelaiT2 = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.DelaiT2_flag = true;
		}
		option = subComp.getOption("T3");
		if ( option.isMarked() ) {
			idlParam.DelaiT3 = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.DelaiT3_flag = true;
		}
		option = subComp.getOption("T4");
		if ( option.isMarked() ) {
			idlParam.DelaiT4 = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.DelaiT4_flag = true;
		}
		option = subComp.getOption("T5");
		if ( option.isMarked() ) {
			idlParam.DelaiT5 = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.DelaiT5_flag = true;
		}
		option = subComp.getOption("T6");
		if ( option.isMarked() ) {
			idlParam.DelaiT6 = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.DelaiT6_flag = true;
		}
		option = subComp.getOption("T7");
		if ( option.isMarked() ) {
			idlParam.DelaiT7 = ((CfgOptNumerical)option.getOptionDetail()).getShort();
			idlParam.DelaiT7_flag = true;
		}
		
		subComp = comp.getComponent("AUTOTEST");
		option = subComp.getOption("AUTOTEST_DATE");
		if ( option.isMarked() ) {
			String value = ((CfgOptDate)option.getOptionDetail()).getValue();
			// The autotest time uses the same minutes-since-midnight conversion as the accounting
			// time.
			idlParam.Autotest = DateUtils.toMinutesFrom00h00(value);
			idlParam.Autotest_flag = true;
		}
		
		subComp = comp.getComponent("MAINT_TRANS");
		option = subComp.getOption("TRANS_DEBUG");
		if ( option.isMarked() ) {
			idlParam.ModeTrace = ((CfgOptBoolean)option.getOptionDetail()).isTrue();
			idlParam.ModeTrace_flag = true;
		}
	}

	private static char[] getLibeleChars(String value) {
		char[] chars = new char[3];
		chars[0] = ' ';
		chars[1] = ' ';
		char[] result = chars;
		// Clamping the copy length to the string length keeps getChars from reading past the end
		// of a string shorter than two chars.
		int len = value.length() < 2 ? value.length() : 2;
		value.getChars(0, len, result, 0);
		return result;
	}


}
