/*
 * Converts a parsed Configuration tree into a Param_t record. parseConfiguration creates the
 * record and passes it to four static section fillers in turn. Each filler looks up one named
 * component, walks its sub-components and options, and copies every marked option into the
 * matching Param_t field while setting that field's _flag to true. On the way, strings become
 * fixed-width char arrays, dates become DateUtils second or minute counts, and battery thresholds
 * are scaled down. Any exception surfaces as InvalidDataException, so the caller gets either a
 * complete record or none.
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
import com.lordevik.tt.cmmtool.data.idl.PARAM_3_0.Param_t;
import com.lordevik.tt.cmmtool.utils.DateUtils;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.util.Date;

/**
 * Holds only static methods and no fields; parseConfiguration is the single public entry point and
 * all other methods are private helpers.
 */
public class CfgToIDL_3_0 {
	
		/**
		 * Returns a new Param_t on each call.
		 */
		public static Param_t parseConfiguration(Configuration paramConf) throws InvalidDataException {
			Param_t idlParam = new Param_t();
			try {

				// The four fillers write disjoint fields of the same record, so their order
				// matters only in that the first one to fail stops the others from running.
				setLocalisation(idlParam, paramConf);
				setPaiement(idlParam, paramConf);
				setGestion(idlParam, paramConf);
				setMaintenance(idlParam, paramConf);
				
			} catch (Exception e){
				// Catching Exception here wraps every failure as InvalidDataException: a
				// ClassCastException from an option detail of the wrong subtype, a
				// StringIndexOutOfBoundsException from a short string, or any exception from
				// DateUtils. The half-filled record is dropped.
				throw new InvalidDataException(e);
			}
			return idlParam;

		}


		/**
		 * Fills the three payment date pairs and the three payment labels from the PAYMENT
		 * component.
		 */
		private static void setPaiement(Param_t idlParam, Configuration config) {
			// The chained assignment makes all three fields point at one shared zero-filled
			// int[2]. A field gets its own array only when its accepted/refused pair is marked
			// below, so unmarked fields keep sharing this array.
			idlParam.PaiementPiece = idlParam.PaiementParisCarte = idlParam.PaiementPME = new int[2];
			// The three label fields share one char[3] here too, but each is always replaced
			// further down, so the caller never sees this array.
			idlParam.LibellePiece = idlParam.LibelleParisCarte = idlParam.LibellePME = new char[3];

			CfgComponent comp = config.getComponent("PAYMENT");
			CfgComponent subComp = comp.getComponent("COIN_DATES");
			CfgOption acceptDate = subComp.getOption("COIN_ACCEPTED_DATE");
			CfgOption refuseDate = subComp.getOption("COIN_REFUSED_DATE");

			// Both dates must be marked. If only one is, the pair is skipped and
			// PaiementPiece_flag stays unset.
			if (acceptDate.isMarked() && refuseDate.isMarked()) {
				idlParam.PaiementPiece = getDates(acceptDate, refuseDate);
				idlParam.PaiementPiece_flag = true;
			}

			// The Paris card and PME date pairs below follow the same both-marked rule.
			subComp = comp.getComponent("PC_DATES");
			acceptDate = subComp.getOption("PC_ACCEPTED_DATE");
			refuseDate = subComp.getOption("PC_REFUSED_DATE");

			if (acceptDate.isMarked() && refuseDate.isMarked()) {
				idlParam.PaiementParisCarte = getDates(acceptDate, refuseDate);
				idlParam.PaiementParisCarte_flag = true;
			}
			subComp = comp.getComponent("PME_DATES");
			acceptDate = subComp.getOption("PME_ACCEPTED_DATE");
			refuseDate = subComp.getOption("PME_REFUSED_DATE");

			if (acceptDate.isMarked() && refuseDate.isMarked()) {
				idlParam.PaiementPME = getDates(acceptDate, refuseDate);
				idlParam.PaiementPME_flag = true;
			}

			subComp = comp.getComponent("MESSAGE");
			CfgOption message = subComp.getOption("COIN_MESSAGE");
			// The default label is three spaces. It stays when the option is unmarked, with the
			// flag unset. It also stays when the value is "--", but then the flag is still set, so
			// a blank label is reported as present.
			char data[] = new char[] {' ', ' ', ' '};
			String value = null;
			if (message.isMarked()) {
				value = ((CfgOptSingleValue) message.getOptionDetail()).getValue();
				if (!"--".equals(value)) {
					// Turns the value into two characters plus '\0'; for example "ABC" becomes
					// {'A','B','\0'}.
					data = getLibeleChars(value);
				}
				idlParam.LibellePiece_flag = true;
			}
			idlParam.LibellePiece = data;

			message = subComp.getOption("CARD_MESSAGE");
			// A fresh array is made for each label so the label fields never share one.
			data = new char[] {' ', ' ', ' '};
			if (message.isMarked()) {
				value = ((CfgOptSingleValue) message.getOptionDetail()).getValue();
				if (!"--".equals(value)) {
					data = getLibeleChars(value);
				}
				idlParam.LibelleParisCarte_flag = true;
			}
			idlParam.LibelleParisCarte = data;

			message = subComp.getOption("PME_MESSAGE");
			data = new char[] {' ', ' ', ' '};
			if (message.isMarked()) {
				value = ((CfgOptSingleValue) message.getOptionDetail()).getValue();
				if (!"--".equals(value)) {
					data = getLibeleChars(value);
				}
				idlParam.LibellePME_flag = true;
			}
			idlParam.LibellePME = data;
		}

		/**
		 * Returns {accepted, refused} in that index order. Each value is parsed with
		 * DateUtils.getDateyyyy_MM_ddTHHmm and converted with DateUtils.toCANSISecondes. Both
		 * options must carry CfgOptDate details, or the cast throws.
		 */
		private static int[] getDates(CfgOption acceptDate, CfgOption refuseDate) {
			int[] dates = new int[2];
			String value = ((CfgOptDate) acceptDate.getOptionDetail()).getValue();
			Date date = DateUtils.getDateyyyy_MM_ddTHHmm(value);
			dates[0] = DateUtils.toCANSISecondes(date);

			value = ((CfgOptDate) refuseDate.getOptionDetail()).getValue();
			date = DateUtils.getDateyyyy_MM_ddTHHmm(value);
			dates[1] = DateUtils.toCANSISecondes(date);

			return dates;
		}


		private static void setLocalisation(Param_t idlParam, Configuration config) {

			CfgComponent comp = config.getComponent("LOCALISATION");
			// The four-slot layout uses slots 0-1 for the area number and slot 2 for the resident
			// character; slot 3 holds a '\0' that is never overwritten.
			char[] data = new char[] {' ', ' ', ' ', '\0'};

			CfgOption option = comp.getOption("AREA_NUMBER");
			if (option.isMarked()) {
				idlParam.NomArrondissement_flag = true;
				String value = ((CfgOptString) option.getOptionDetail()).getValue();
				if (value.length() > 0) {
					// A one-character area is right-aligned, so "5" gives {' ','5',' ','\0'}.
					// Longer values keep only their first two characters, so "123" gives
					// {'1','2',' ','\0'}. An empty value leaves both slots blank.
					if (value.length() == 1) {
						value.getChars(0, 1, data, 1);
					} else {
						value.getChars(0, 2, data, 0);
					}
				}

				// RESIDENT_NUM is read only inside the AREA_NUMBER branch, and its own mark is
				// never checked. Its first character fills slot 2, so area "12" with resident "A"
				// gives {'1','2','A','\0'}.
				option = comp.getOption("RESIDENT_NUM");
				value = ((CfgOptString) option.getOptionDetail()).getValue();
				if (value.length() > 0) {
					value.getChars(0, 1, data, 2);
				}
			}
			// When AREA_NUMBER is unmarked, the field still receives the all-blank layout, with
			// its flag unset.
			idlParam.NomArrondissement = data;
			option = comp.getOption("MAINTENANCE_ZONE");

			data = new char[]{' ', ' ', ' ', ' '};
			if (option.isMarked()) {
				idlParam.ZoneMaintenance_flag = true;
				String value = ((CfgOptString) option.getOptionDetail()).getValue();
				// Copies exactly four characters, so longer values are cut to four. A value
				// shorter than four throws StringIndexOutOfBoundsException, which
				// parseConfiguration reports as InvalidDataException.
				value.getChars(0, 4, data, 0);
			}

			idlParam.ZoneMaintenance = data;

			// PARK_ID is read and flagged on every call, whether marked or not, then narrowed to
			// short.
			idlParam.IdentifiantVille_flag = true;
			idlParam.IdentifiantVille = (short) comp.getOptNumerical("PARK_ID");
		}


		private static void setGestion(Param_t idlParam, Configuration config)
		throws InvalidDataException {

			CfgComponent comp = config.getComponent("GESTION");
			CfgComponent subComp = comp.getComponent("COUNTING_STATUS");

			CfgOption option = subComp.getOption("COUNTING_DATE_DAY_OF_MONTH");
			if (option.isMarked()) {
				int value = ((CfgOptNumerical) option.getOptionDetail()).getByte();
				idlParam.ComptabiliteJour = (byte)value;
				idlParam.ComptabiliteJour_flag = true;

				// The time is read only when the day is marked, and its own mark is not checked.
				// It is stored as the value DateUtils.toMinutesFrom00h00 returns.
				option = subComp.getOption("COUNTING_DATE_TIME");
				String valueH = ((CfgOptDate) option.getOptionDetail()).getValue();
				idlParam.ComptabiliteHeure = DateUtils.toMinutesFrom00h00(valueH);
				idlParam.ComptabiliteHeure_flag = true;
			}

		}



		/**
		 * Every option here follows one pattern: the value and its _flag are written only when the
		 * option is marked. Otherwise both keep whatever the new Param_t held.
		 */
		private static void setMaintenance(Param_t idlParam, Configuration config)
		throws InvalidDataException {

			CfgComponent comp = config.getComponent("MAINT");
			CfgComponent subComp = comp.getComponent("POWER_SUPPLY");

			CfgOption option = subComp.getOption("POWER_SUPPLY_TYPE");
			if (option.isMarked()) {
				String value = ((CfgOptChoiceUniq) option.getOptionDetail()).getValue();
				// The mapping ignores case: Pile gives 1, Secteur gives 2 and Solaire gives 3. Any
				// other text yields 0 but still sets PowerSupply_flag.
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
				String value = ((CfgOptDate) option.getOptionDetail()).getValue();
				// Uses the same parse-then-seconds conversion as getDates. HS_SET_HOUR fills
				// DateMiseHS, and HS_RESET below fills DateMiseES.
				Date date = DateUtils.getDateyyyy_MM_ddTHHmm(value);
				idlParam.DateMiseHS = DateUtils.toCANSISecondes(date);
				idlParam.DateMiseHS_flag = true;
			}

			option = subComp.getOption("HS_RESET");
			if (option.isMarked()) {
				String value = ((CfgOptDate) option.getOptionDetail()).getValue();
				Date date = DateUtils.getDateyyyy_MM_ddTHHmm(value);
				idlParam.DateMiseES = DateUtils.toCANSISecondes(date);
				idlParam.DateMiseES_flag = true;
			}

			subComp = comp.getComponent("HS_SET");
			option = subComp.getOption("TRANS_FILE_FULL_HS");
			if (option.isMarked()) {
				// Copies the boolean as given by isTrue, so a marked false value is still flagged.
				boolean value = ((CfgOptBoolean) option.getOptionDetail()).isTrue();
				idlParam.TransactionFileFull_HS = value;
				idlParam.TransactionFileFull_flag = true;
			}

			option = subComp.getOption("EVENT_FILE_FULL_HS");
			if (option.isMarked()) {
				boolean value = ((CfgOptBoolean) option.getOptionDetail()).isTrue();
				idlParam.EventFileFull_HS = value;
				idlParam.EventFileFull_flag = true;
			}

			option = subComp.getOption("PRINTER_FAILURE_HS");
			if (option.isMarked()) {
				int value = ((CfgOptNumerical) option.getOptionDetail()).getByte();
				idlParam.PrinterRateLevel = (byte)value;
				idlParam.PrinterRate_flag = true;
			}

			// Alarms level
			subComp = comp.getComponent("POWER_SUPPLY_LEVEL");

			option = subComp.getOption("INF_ACCU_THR");
			if (option.isMarked()) {
				int thr = ((CfgOptNumerical) option.getOptionDetail()).getInt();
				// Thresholds are divided by 100 with integer division before narrowing to byte.
				// For example, 1250 gives 12 and 99 gives 0, while 12800 gives 128, which the byte
				// cast turns into -128. The two thresholds below are scaled the same way.
				idlParam.inf_accu_thr = (byte)(thr/100);
				idlParam.inf_accu_flag = true;
			}

			option = subComp.getOption("SUP_ACCU_THR");
			if (option.isMarked()) {
				int thr = ((CfgOptNumerical) option.getOptionDetail()).getInt();
				idlParam.sup_accu_thr = (byte)(thr/100);
				idlParam.sup_accu_flag = true;
			}

			option = subComp.getOption("INF_BATT_THR");
			if (option.isMarked()) {
				int thr = ((CfgOptNumerical) option.getOptionDetail()).getInt();
				idlParam.inf_batt_thr = (byte)(thr/100);
				idlParam.inf_batt_flag = true;
			}

			subComp = comp.getComponent("CASHBOX");

			option = subComp.getOption("CASHBOX_INF_RATE_LEVEL");
			if (option.isMarked()) {
				// The cash box and ticket levels are copied as shorts with no scaling.
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.CashBoxInfRateLevel = value;
				idlParam.CashBoxInfRate_flag = true;
			}

			option = subComp.getOption("CASHBOX_SUP_RATE_LEVEL");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.CashBoxSupRateLevel = value;
				idlParam.CashBoxSupRate_flag = true;
			}

			subComp = comp.getComponent("TICKET");
			option = subComp.getOption("TICKET_LEVEL");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.WarningTicketThr = value;
				idlParam.WarningTicket_flag = true;
			}

			// ANOMALY_DETECT adds a second level: the coin options sit in its COIN_ANOMALY child
			// and the card options in CARD_ANOMALY.
			CfgComponent subComp01 = comp.getComponent("ANOMALY_DETECT");
			subComp = subComp01.getComponent("COIN_ANOMALY");

			option = subComp.getOption("N1_LEVEL_DETECT");
			if (option.isMarked()) {
				// Detection and recognition levels are stored as bytes, and the two durations as
				// shorts.
				int value = ((CfgOptNumerical) option.getOptionDetail()).getByte();
				idlParam.PieceNiveauDefautDetection = (byte)value;
				idlParam.PieceNiveauDefautDet_flag = true;
			}

			option = subComp.getOption("N2_LEVEL_DETECT");
			if (option.isMarked()) {
				int value = ((CfgOptNumerical) option.getOptionDetail()).getByte();
				idlParam.PieceNiveauPanneDetection = (byte)value;
				idlParam.PieceNiveauPanneDet_flag = true;
			}

			option = subComp.getOption("DURATION_DETECT");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.PieceTempoDetection = value;
				idlParam.PieceTempoDet_flag = true;
			}

			option = subComp.getOption("N1_LEVEL_RECOGNITION");
			if (option.isMarked()) {
				int value = ((CfgOptNumerical) option.getOptionDetail()).getByte();
				idlParam.PieceNiveauDefautReconnaissance = (byte)value;
				idlParam.PieceNiveauDefautRec_flag = true;
			}

			option = subComp.getOption("N2_LEVEL_RECOGNITION");
			if (option.isMarked()) {
				int value = ((CfgOptNumerical) option.getOptionDetail()).getByte();
				idlParam.PieceNiveauPanneReconnaissance = (byte)value;
				idlParam.PieceNiveauPanneRec_flag = true;
			}

			option = subComp.getOption("DURATION_RECOGNITION");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.PieceTempoReconnaissance = value;
				idlParam.PieceTempoRec_flag = true;
			}

			subComp = subComp01.getComponent("CARD_ANOMALY");

			option = subComp.getOption("N1_CARD_DETECT_LEVEL");
			if (option.isMarked()) {
				int value = ((CfgOptNumerical) option.getOptionDetail()).getByte();
				idlParam.CarteNiveauDefautDetection = (byte)value;
				idlParam.CarteNiveauDefaut_flag = true;
			}

			option = subComp.getOption("N2_CARD_DETECT_LEVEL");
			if (option.isMarked()) {
				int value = ((CfgOptNumerical) option.getOptionDetail()).getByte();
				idlParam.CarteNiveauPanneDetection = (byte)value;
				idlParam.CarteNiveauPanne_flag = true;
			}

			option = subComp.getOption("T_CARD_DETECT_DURATION");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.CarteTempoDetection = value;
				idlParam.CarteTempo_flag = true;
			}

			// The Paris card levels share the CARD_ANOMALY sub-component with the card levels but
			// go to separate ParisCarte fields.
			option = subComp.getOption("N1_PARIS_CARD_DETECT_LEVEL");
			if (option.isMarked()) {
				int value = ((CfgOptNumerical) option.getOptionDetail()).getByte();
				idlParam.ParisCarteNiveauDefautDetection = (byte)value;
				idlParam.ParisCarteNiveauDefaut_flag = true;
			}

			option = subComp.getOption("N2_PARIS_CARD_DETECT_LEVEL");
			if (option.isMarked()) {
				int value = ((CfgOptNumerical) option.getOptionDetail()).getByte();
				idlParam.ParisCarteNiveauPanneDetection = (byte)value;
				idlParam.ParisCarteNiveauPanne_flag = true;
			}

			subComp = comp.getComponent("TIMEOUT");

			// T1 to T7 map one-to-one onto DelaiT1 to DelaiT7 as shorts.
			option = subComp.getOption("T1");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.DelaiT1 = value;
				idlParam.DelaiT1_flag = true;
			}

			option = subComp.getOption("T2");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.DelaiT2 = value;
				idlParam.DelaiT2_flag = true;
			}

			option = subComp.getOption("T3");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.DelaiT3 = value;
				idlParam.DelaiT3_flag = true;
			}

			option = subComp.getOption("T4");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.DelaiT4 = value;
				idlParam.DelaiT4_flag = true;
			}

			option = subComp.getOption("T5");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.DelaiT5 = value;
				idlParam.DelaiT5_flag = true;
			}

			option = subComp.getOption("T6");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.DelaiT6 = value;
				idlParam.DelaiT6_flag = true;
			}

			option = subComp.getOption("T7");
			if (option.isMarked()) {
				short value = ((CfgOptNumerical) option.getOptionDetail()).getShort();
				idlParam.DelaiT7 = value;
				idlParam.DelaiT7_flag = true;
			}

			// Autotest
			subComp = comp.getComponent("AUTOTEST");
			option = subComp.getOption("AUTOTEST_DATE");
			if (option.isMarked()) {
				String value = ((CfgOptDate) option.getOptionDetail()).getValue();
				// Stored in the same minutes form as the counting time in setGestion.
				idlParam.Autotest = DateUtils.toMinutesFrom00h00(value);
				idlParam.Autotest_flag = true;
			}

			// Transaction maintenance
			subComp = comp.getComponent("MAINT_TRANS");
			option = subComp.getOption("TRANS_DEBUG");
			if (option.isMarked()) {
				// The TRANS_DEBUG boolean drives ModeTrace, and a marked false value is still
				// flagged.
				boolean value = ((CfgOptBoolean) option.getOptionDetail()).isTrue();
				idlParam.ModeTrace = value;
				idlParam.ModeTrace_flag = true;
			}
		}


		/**
		 * Utility method on message option values.
		 * @param value message
		 * @return chars array
		 */
		private static char[] getLibeleChars(String value) {

			// The third slot always stays '\0', and at most two characters are copied. "AB" gives
			// {'A','B','\0'}, "X" gives {'X',' ','\0'}, "ABC" is cut to {'A','B','\0'}, and an
			// empty string leaves {' ',' ','\0'}.
			char[] result = new char[] {' ', ' ', '\0'};
			int len = (value.length() < 2 ? value.length() : 2);
			value.getChars(0, len, result, 0);

			return result;
		}
	}
