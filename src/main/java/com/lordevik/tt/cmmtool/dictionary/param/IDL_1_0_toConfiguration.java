/*
 * Copies the fields of a version 1.0 Param_t record into an existing Configuration, changing it in
 * place and returning the same object. copyData_1_0 sets the tool version and then calls four
 * setters. Each setter writes its own top-level component (LOCALISATION, PAYMENT, GESTION, MAINT),
 * so their order does not change the result. The setters never create anything: they look up
 * components and options by name and cast each option detail to a CfgOpt type, so config must
 * already hold that structure with matching detail types. The maintenance zone and two accumulator
 * thresholds get fixed values rather than record fields.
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

public class IDL_1_0_toConfiguration{

	/**
	 * Text written to a message option when the label read from the record matched EMPTYIDL02.
	 */
	public static final String EMPTY = "--";

	/**
	 * Blank-label marker taken from ParamB2JDictionary; only the equality tests in setPaiement use
	 * it.
	 */
	public static final String EMPTYIDL02 = ParamB2JDictionary.EMPTYIDL02;

	/**
	 * Returns the config passed in, not a copy. If setGestion or setMaintenance throws
	 * InvalidDataException, the components written before it stay changed, so a caller holding
	 * config sees a partial update.
	 */
	public static Configuration copyData_1_0(final Param_t idlParam, final Configuration config) throws InvalidDataException {

		config.setToolversion(ParamB2JDictionary.CONFTOOL_VERSION);

		setNomArrondissement(idlParam, config);

		setPaiement(idlParam, config);

		setGestion(idlParam, config);

		setMaintenance(idlParam, config);


		return config;
	}

	protected static void setPaiement(final Param_t idlParam, final Configuration config) {

		CfgComponent comp = config.getComponent("PAYMENT");
		CfgComponent subComp = comp.getComponent("COIN_DATES");

		setDates(subComp, "COIN_ACCEPTED_DATE", "COIN_REFUSED_DATE", idlParam.PaiementPiece);

		subComp = comp.getComponent("PC_DATES");
		setDates(subComp, "PC_ACCEPTED_DATE", "PC_REFUSED_DATE", idlParam.PaiementParisCarte);

		subComp = comp.getComponent("PME_DATES");
		setDates(subComp, "PME_ACCEPTED_DATE", "PME_REFUSED_DATE", idlParam.PaiementPME);

		subComp = comp.getComponent("MESSAGE");
		CfgOption option = subComp.getOption("COIN_MESSAGE");
		// Only the first two chars of each label are read, so the array must hold at least two or
		// the String constructor throws IndexOutOfBoundsException. A pair equal to EMPTYIDL02 is
		// stored as "--", and any other pair is stored as read.
		String value = new String(idlParam.LibellePiece, 0, 2);
		((CfgOptSingleValue) option.getOptionDetail()).setValue(EMPTYIDL02.equals(value) ? EMPTY : value );

		option = subComp.getOption("CARD_MESSAGE");
		value = new String(idlParam.LibelleParisCarte, 0, 2);
		((CfgOptSingleValue) option.getOptionDetail()).setValue(EMPTYIDL02.equals(value) ? EMPTY : value );

		option = subComp.getOption("PME_MESSAGE");
		value = new String(idlParam.LibellePME, 0, 2);
		((CfgOptSingleValue) option.getOptionDetail()).setValue(EMPTYIDL02.equals(value) ? EMPTY : value );

	}

	/**
	 * Sets the accepted/refused date pair: when valid, accepted from 0 and refused at
	 * Integer.MAX_VALUE, the other way round otherwise.
	 */
	private static void setDates(final CfgComponent dateComp, final String acceptOpt, final String refuseOpt, final boolean valid) {
		// Every call gives 0 to one option and Integer.MAX_VALUE to the other, and both go through
		// the same DateUtils formatter before being stored.
		int accept = valid ? 0 : Integer.MAX_VALUE;
		int refused = valid ? Integer.MAX_VALUE : 0;
		CfgOption option = dateComp.getOption(acceptOpt);
		String value = DateUtils.getFormattedDateyyyy_MM_ddTHHmm(accept);
		((CfgOptDate) option.getOptionDetail()).setValue(value);
		option = dateComp.getOption(refuseOpt);
		value =  DateUtils.getFormattedDateyyyy_MM_ddTHHmm(refused);
		((CfgOptDate) option.getOptionDetail()).setValue(value);
	}

	/**
	 * Splits the first three chars of NomArrondissement: chars 0 and 1 become AREA_NUMBER and char
	 * 2 becomes RESIDENT_NUM. For example, '1','5','2' gives "15" and "2". The array needs at
	 * least three chars or copyValueOf throws.
	 */
	protected static void setNomArrondissement(final Param_t idlParam, final Configuration config) {
		CfgComponent comp = config.getComponent("LOCALISATION");
		CfgOption option = comp.getOption("AREA_NUMBER");
		char[] data = idlParam.NomArrondissement;
		String value = String.copyValueOf(data, 0, 2);
		((CfgOptString) option.getOptionDetail()).setValue(value);
		value = String.copyValueOf(data, 2, 1);
		option = comp.getOption("RESIDENT_NUM");
		((CfgOptString) option.getOptionDetail()).setValue(value);
		// MAINTENANCE_ZONE does not come from the record; it is always the fixed "0000".
		value = "0000";
		option = comp.getOption("MAINTENANCE_ZONE");
		((CfgOptString) option.getOptionDetail()).setValue(value);
	}

	/**
	 * Writes the counting day as a byte and the counting time as the string DateUtils builds from
	 * ComptabiliteHeure.
	 */
	protected static void setGestion(final Param_t idlParam, final Configuration config) throws InvalidDataException {
		CfgComponent comp = config.getComponent("GESTION");
		CfgComponent subComp = comp.getComponent("COUNTING_STATUS");
		CfgOption option = subComp.getOption("COUNTING_DATE_DAY_OF_MONTH");
		((CfgOptNumerical) option.getOptionDetail()).setByte(idlParam.ComptabiliteJour);
		option = subComp.getOption("COUNTING_DATE_TIME");
 		String value = DateUtils.to00h00FromMinutes(idlParam.ComptabiliteHeure);
		((CfgOptDate) option.getOptionDetail()).setValue(value);
	}

	/**
	 * supplyType is read once and drives both the POWER_SUPPLY_TYPE choice and which record field
	 * feeds INF_BATT_THR, so the two always agree.
	 */
	protected static void setMaintenance(final Param_t idlParam, final Configuration config) throws InvalidDataException {
		CfgComponent comp = config.getComponent("MAINT");

		CfgComponent subComp = comp.getComponent("POWER_SUPPLY");
		CfgOption option = subComp.getOption("POWER_SUPPLY_TYPE");
		int supplyType = idlParam.PowerSupply_type;
		String ret = "";
		switch (supplyType) {
		case 1:
			ret = "Pile";
			break;
		case 2:
			ret = "Secteur";
			break;
		case 3:
			ret = "Solaire";
			break;
		// Any code other than 1, 2 or 3 leaves ret empty, so the choice option is set to the empty
		// string.
		default:
			break;
		}
		((CfgOptChoiceUniq) option.getOptionDetail()).setValue(ret);

		subComp = comp.getComponent("HS_PROG");
		option = subComp.getOption("HS_SET_HOUR");
		// DateMiseHS and DateMiseES go through the same DateUtils formatter as the payment dates.
		String value = DateUtils.getFormattedDateyyyy_MM_ddTHHmm(idlParam.DateMiseHS);
		((CfgOptDate) option.getOptionDetail()).setValue(value);

		option = subComp.getOption("HS_RESET");
		value = DateUtils.getFormattedDateyyyy_MM_ddTHHmm(idlParam.DateMiseES);
		((CfgOptDate) option.getOptionDetail()).setValue(value);

		subComp = comp.getComponent("HS_SET");
		// The two file-full flags are copied as booleans, while PRINTER_FAILURE_HS takes the
		// numeric PrinterRateLevel through setByte.
		option = subComp.getOption("TRANS_FILE_FULL_HS");
		((CfgOptBoolean) option.getOptionDetail()).setValue(idlParam.TransactionFileFull_HS);
		option = subComp.getOption("EVENT_FILE_FULL_HS");
		((CfgOptBoolean) option.getOptionDetail()).setValue(idlParam.EventFileFull_HS);
		option = subComp.getOption("PRINTER_FAILURE_HS");
		((CfgOptNumerical) option.getOptionDetail()).setByte(idlParam.PrinterRateLevel);

		subComp = comp.getComponent("POWER_SUPPLY_LEVEL");
		// Both accumulator thresholds are written as a constant 0; no record field feeds them.
		option = subComp.getOption("INF_ACCU_THR");
		((CfgOptNumerical) option.getOptionDetail()).setInt(0);
		option = subComp.getOption("SUP_ACCU_THR");
		((CfgOptNumerical) option.getOptionDetail()).setInt(0);
		option = subComp.getOption("INF_BATT_THR");
		// the battery threshold depends on the power supply type
		int thr = 0;
		// Picks the record threshold that matches the supply type and multiplies it by 100. For
		// example, type 2 with inf_ac_accu_thr of 12 gives 1200. There is no default branch, so an
		// unknown type leaves thr at 0.
		switch (supplyType) {
		case 1:
			thr = idlParam.inf_batt_accu_thr * 100;
			break;
		case 2:
			thr = idlParam.inf_ac_accu_thr * 100;
			break;
		case 3:
			thr = idlParam.inf_ld_accu_thr * 100;
			break;
		}
		((CfgOptNumerical) option.getOptionDetail()).setInt(thr);

		subComp = comp.getComponent("CASHBOX");
		option = subComp.getOption("CASHBOX_INF_RATE_LEVEL");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.CashBoxInfRateLevel);
		option = subComp.getOption("CASHBOX_SUP_RATE_LEVEL");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.CashBoxSupRateLevel);

		subComp = comp.getComponent("TICKET");
		option = subComp.getOption("TICKET_LEVEL");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.WarningTicketThr);

		// COIN_ANOMALY and CARD_ANOMALY are looked up under ANOMALY_DETECT (subComp01), not
		// directly under MAINT.
		CfgComponent subComp01 = comp.getComponent("ANOMALY_DETECT");
		subComp = subComp01.getComponent("COIN_ANOMALY");

		// Coin levels go through setByte and the two durations through setShort, each copied as
		// stored with no scaling.
		option = subComp.getOption("N1_LEVEL_DETECT");
		((CfgOptNumerical) option.getOptionDetail()).setByte(idlParam.PieceNiveauDefautDetection);
		option = subComp.getOption("N2_LEVEL_DETECT");
		((CfgOptNumerical) option.getOptionDetail()).setByte(idlParam.PieceNiveauPanneDetection);
		option = subComp.getOption("DURATION_DETECT");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.PieceTempoDetection);
		option = subComp.getOption("N1_LEVEL_RECOGNITION");
		((CfgOptNumerical) option.getOptionDetail()).setByte(idlParam.PieceNiveauDefautReconnaissance);
		option = subComp.getOption("N2_LEVEL_RECOGNITION");
		((CfgOptNumerical) option.getOptionDetail()).setByte(idlParam.PieceNiveauPanneReconnaissance);
		option = subComp.getOption("DURATION_RECOGNITION");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.PieceTempoReconnaissance);

		subComp = subComp01.getComponent("CARD_ANOMALY");
		option = subComp.getOption("N1_CARD_DETECT_LEVEL");
		((CfgOptNumerical) option.getOptionDetail()).setByte(idlParam.CarteNiveauDefautDetection);
		option = subComp.getOption("N2_CARD_DETECT_LEVEL");
		((CfgOptNumerical) option.getOptionDetail()).setByte(idlParam.CarteNiveauPanneDetection);
		option = subComp.getOption("T_CARD_DETECT_DURATION");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.CarteTempoDetection);
		option = subComp.getOption("N1_PARIS_CARD_DETECT_LEVEL");
		((CfgOptNumerical) option.getOptionDetail()).setByte(idlParam.ParisCarteNiveauDefautDetection);
		option = subComp.getOption("N2_PARIS_CARD_DETECT_LEVEL");
		((CfgOptNumerical) option.getOptionDetail()).setByte(idlParam.ParisCarteNiveauPanneDetection);

		subComp = comp.getComponent("TIMEOUT");
		option = subComp.getOption("T1");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.DelaiT1);
		option = subComp.getOption("T2");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.DelaiT2);
		option = subComp.getOption("T3");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.DelaiT3);
		option = subComp.getOption("T4");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.DelaiT4);
		option = subComp.getOption("T5");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.DelaiT5);
		option = subComp.getOption("T6");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.DelaiT6);
		option = subComp.getOption("T7");
		((CfgOptNumerical) option.getOptionDetail()).setShort(idlParam.DelaiT7);

		subComp = comp.getComponent("AUTOTEST");
		option = subComp.getOption("AUTOTEST_DATE");
		// Autotest goes through the same DateUtils conversion as the counting time in setGestion.
		value = DateUtils.to00h00FromMinutes(idlParam.Autotest);
		((CfgOptDate) option.getOptionDetail()).setValue(value);

		subComp = comp.getComponent("MAINT_TRANS");
		option = subComp.getOption("TRANS_DEBUG");
		((CfgOptBoolean) option.getOptionDetail()).setValue(idlParam.ModeTrace);

	}

}
