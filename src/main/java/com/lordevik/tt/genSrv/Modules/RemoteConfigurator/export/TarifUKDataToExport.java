/*
 * Holds tariff settings for export: a password, labels, a user count, message lines and a list of
 * daily tables built from a weekly structure. setWeekDailyStructure walks nine day slots (seven
 * weekdays plus public and commercial). Each slot is resolved to a daily prepared config through
 * TarifXmlUtils, and each distinct database id is wrapped once in a DailyTable. DailyTable is an
 * inner class that reads the outer m_usersCount while it is being built, so setUsersCount must run
 * before setWeekDailyStructure; with the default of 0, each line map stays empty. Each DailyTable
 * also turns the day's open-period times into six HH:MN strings.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.export;

import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKDailyPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayOpenPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKWeekDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class TarifUKDataToExport {

	private String m_password;
	private String m_structLabel;
	private int m_usersCount;
	private Collection<String> m_messagesCol;
	private String m_msgConfigName;
	private String m_dailyStructLabel;
	/**
	 * Daily tables in the order their ids are first met across the nine week slots, with one entry
	 * per distinct id.
	 */
	private Collection<DailyTable> m_dailyConfigCol;
	/**
	 * Singleton used by DailyTable to format open and close times.
	 */
	private TarifXmlUtils m_instance;

	/**
	 * String fields start as empty strings rather than null; m_usersCount stays 0 until
	 * setUsersCount is called.
	 */
	public TarifUKDataToExport(String password) throws Exception {
		m_structLabel = "";
		m_msgConfigName = "";
		m_dailyStructLabel = "";
		m_password = password;
		m_instance = TarifXmlUtils.getInstance();
		m_messagesCol = new ArrayList<String>();
		m_dailyConfigCol = new ArrayList<DailyTable>();
	}

	public String getPassword() {
		return m_password;
	}

	public String getStructLabel() {
		return m_structLabel;
	}

	public void setStructLabel(String label) {
		m_structLabel = label;
	}

	public int getUsersCount() {
		return m_usersCount;
	}

	public void setUsersCount(int count) {
		m_usersCount = count;
	}

	public String getMsgConfigName() {
		return m_msgConfigName;
	}

	public void setMsgConfigName(String configName) {
		m_msgConfigName = configName;
	}

	public Collection<String> getMessagesCol() {
		return m_messagesCol;
	}

	public void setMessagesCol(Collection<String> col) {
		m_messagesCol = col;
	}

	public String getDailyStructLabel() {
		return m_dailyStructLabel;
	}

	public void setDailyStructLabel(String structLabel) {
		m_dailyStructLabel = structLabel;
	}

	/**
	 * Replaces the daily label but appends to m_dailyConfigCol. The duplicate check only covers
	 * ids added during this call, so calling it twice can add the same id twice.
	 */
	public void setWeekDailyStructure(TarifUKWeekDayPreparedConfig weekDailyStructure) {
		TarifUKWeekDayPreparedConfig weekDailyStr = weekDailyStructure;
		m_dailyStructLabel = weekDailyStr.getLabel();
		// Ids already added in this call. For example, if Monday to Friday all point to id 5, only
		// one DailyTable is created for them.
		Collection<Integer> tempCol = new ArrayList<Integer>();
		addDayConfig(tempCol, weekDailyStr.getScItemMonday());
		addDayConfig(tempCol, weekDailyStr.getScItemTuesday());
		addDayConfig(tempCol, weekDailyStr.getScItemWednesday());
		addDayConfig(tempCol, weekDailyStr.getScItemThursday());
		addDayConfig(tempCol, weekDailyStr.getScItemFriday());
		addDayConfig(tempCol, weekDailyStr.getScItemSaturday());
		addDayConfig(tempCol, weekDailyStr.getScItemSunday());
		addDayConfig(tempCol, weekDailyStr.getScItemPublic());
		addDayConfig(tempCol, weekDailyStr.getScItemCommercial());
	}

	/**
	 * Resolves one day slot to its daily prepared config and adds a DailyTable unless the id is
	 * excluded or already present in tempCol.
	 */
	private void addDayConfig(Collection<Integer> tempCol, SimpleConfig dConfig) {

		TarifUKDailyPreparedConfig dailyConfig = (TarifUKDailyPreparedConfig) TarifXmlUtils
				.getPreparedConfig(dConfig);

		Integer id = dailyConfig.getDbUniqueId();
		// ids -1 and -2 are not exported as daily tables
		if ((id.intValue() == -1)
				|| (id.intValue() == -2)) {
			return;
		}
		if (!tempCol.contains(id)) {
			m_dailyConfigCol.add(new DailyTable(dailyConfig));
			tempCol.add(id);
		}
	}

	public Collection<DailyTable> getDailyConfigCol() {
		return m_dailyConfigCol;
	}

	/**
	 *Class wraps structure of daily config and reformat the data to be easily
	 * exported
	 */
	public class DailyTable {

		/**
		 * Source config, kept so initLinesMap can read its table lines.
		 */
		private TarifUKDailyPreparedConfig _dailyConfig;
		private String _label;
		/**
		 * The six entries are HH:MN strings, set in pairs for coins, card and banknote.
		 */
		private String open_coins_entry;
		private String close_coins_entry;
		private String open_card_entry;
		private String close_card_entry;
		private String open_banknote_entry;
		private String close_banknote_entry;
		private Collection<SimpleConfig> _dayUsersCol;
		/**
		 * Maps a 1-based user type to that user's table line for the day.
		 */
		private Map<Integer, SimpleConfig> _userTypeTodayLinesMap;

		public String getClose_banknote_entry() {
			return close_banknote_entry;
		}

		public String getClose_card_entry() {
			return close_card_entry;
		}

		public String getClose_coins_entry() {
			return close_coins_entry;
		}

		public String getOpen_banknote_entry() {
			return open_banknote_entry;
		}

		public String getOpen_card_entry() {
			return open_card_entry;
		}

		public String getOpen_coins_entry() {
			return open_coins_entry;
		}

		public Collection<SimpleConfig> getDayUsersCol() {
			return _dayUsersCol;
		}

		public Map<Integer, SimpleConfig> getUserTypeTodayLinesMap() {
			return _userTypeTodayLinesMap;
		}		

		/**
		 * _dailyConfig must be assigned before initLinesMap, which reads it; initAttributes then
		 * replaces the empty time strings.
		 */
		public DailyTable(TarifUKDailyPreparedConfig dailyConfig) {
			_label = "";
			open_coins_entry = "";
			close_coins_entry = "";
			open_card_entry = "";
			close_card_entry = "";
			open_banknote_entry = "";
			close_banknote_entry = "";
			_label = dailyConfig.getLabel();
			this._dailyConfig = dailyConfig;
			_dayUsersCol = dailyConfig.getScItemuserConf();
			_userTypeTodayLinesMap = new HashMap<Integer, SimpleConfig>();
			initLinesMap();
			SimpleConfig openPerid = dailyConfig.getScItemDayOpen();
			initAttributes(openPerid);
		}

		private void initLinesMap() {
			ArrayList<SimpleConfig> linestable = new ArrayList<SimpleConfig>(_dailyConfig.getScItemtableConf());
			for (int i = 0; i < m_usersCount; i++) {
				_userTypeTodayLinesMap.put(i + 1, linestable.get(i));
			}
		}

		/**
		 * The times arrive as numeric strings. A list shorter than six is padded with "0", so
		 * ["480", "1200"] becomes ["480", "1200", "0", "0", "0", "0"], and card and banknote both
		 * get time 0. Entries past the sixth are ignored. A non-numeric entry makes
		 * Integer.parseInt throw NumberFormatException.
		 */
		private void initAttributes(SimpleConfig openPerid) {
			TarifUKTimeDayOpenPreparedConfig openPeriodConfig = (TarifUKTimeDayOpenPreparedConfig) TarifXmlUtils
					.getPreparedConfig(openPerid);
			ArrayList<String> list = new ArrayList<String>(openPeriodConfig.getTimeOpen());
			int length = list.size();
			for (int i = length; i < 6; i++) {
				list.add(Integer.valueOf(0).toString());
			}
			open_coins_entry = m_instance.getTimeStr_HH_MN(new TimeInDay(Integer.parseInt(list.get(0))));
			close_coins_entry = m_instance.getTimeStr_HH_MN(new TimeInDay(Integer.parseInt(list.get(1))));
			open_card_entry = m_instance.getTimeStr_HH_MN(new TimeInDay(Integer.parseInt(list.get(2))));
			close_card_entry = m_instance.getTimeStr_HH_MN(new TimeInDay(Integer.parseInt(list.get(3))));
			open_banknote_entry = m_instance.getTimeStr_HH_MN(new TimeInDay(Integer.parseInt(list.get(4))));
			close_banknote_entry = m_instance.getTimeStr_HH_MN(new TimeInDay(Integer.parseInt(list.get(5))));
		}

		public String getLabel() {
			return _label;
		}

		public void setLabel(String label) {
			_label = label;
		}

	}
}
