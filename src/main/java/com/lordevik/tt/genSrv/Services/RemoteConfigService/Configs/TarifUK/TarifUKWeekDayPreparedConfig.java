/*
 * Stores one weekly tariff allocation: nine integer ids, one per weekday plus a public and a
 * commercial slot, kept in a single row of PKF_RCS_TARIF_UK_WEEK_DAY keyed by getDbUniqueId(),
 * together with the SimpleConfig objects those ids resolve to through the server's
 * ConfigsProvider. buildInsertQueries and buildDeleteQueries each produce one SQL statement for
 * that row, and createConfigFromDb reads the ids back and then resolves them into the SimpleConfig
 * fields. Before an insert or an update, every referenced SimpleConfig is fetched, marked
 * queue-blocked, written back through the provider and announced with a PreparedConfigModifyEvent.
 * getCopyImpl duplicates ids and references field by field.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigModifyEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TarifUKWeekDayPreparedConfig extends PreparedConfig implements NonQueueable {
	private static final long serialVersionUID = 3258126938596913202L;

	/**
	 * Nullable ids, each stored in the matching *_ALLOC_ID column. They are what gets persisted
	 * and what every SimpleConfig lookup is keyed on.
	 */
	private Integer m_idMonday;
	private Integer m_idTuesday;
	private Integer m_idWednesday;
	private Integer m_idThursday;
	private Integer m_idFriday;
	private Integer m_idSaturday;
	private Integer m_idSunday;

	private Integer m_idPublic;
	private Integer m_idCommercial;

	/**
	 * Resolved configs for the ids above. They are filled only by recupSimpleConf or by the
	 * setters, so changing an id does not refresh its item until createConfigFromDb runs again.
	 */
	private SimpleConfig m_scItemMonday;
	private SimpleConfig m_scItemTuesday;
	private SimpleConfig m_scItemWednesday;
	private SimpleConfig m_scItemThursday;
	private SimpleConfig m_scItemFriday;
	private SimpleConfig m_scItemSaturday;
	private SimpleConfig m_scItemSunday;

	private SimpleConfig m_scItemPublic;
	private SimpleConfig m_scItemCommercial;

	@Override
	public String[] buildInsertQueries() {
		// Holds a single statement. If createInsert throws, the exception goes to
		// ApplicationContext.handleException and the array is still returned, with a null element.
		String strInsert[] = new String[1];

		try {
			// Column list and value list are matched by position: key first, then Monday through
			// Sunday, then Public and Commercial. Reordering one list without the other writes ids
			// into the wrong columns.
			strInsert[0] = m_qBuild.createInsert("PKF_RCS_TARIF_UK_WEEK_DAY",
				new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.TARIF_UK_WEEK_DAY_ID, RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.MONDAY_ALLOC_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.TUESDAY_ALLOC_ID, RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.WEDNESDAY_ALLOC_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.THURSDAY_ALLOC_ID, RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.FRIDAY_ALLOC_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.SATURDAY_ALLOC_ID, RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.SUNDAY_ALLOC_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.PUBLIC_ALLOC_ID, RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.COMMERCIAL_ALLOC_ID },
				new Object[] { getDbUniqueId(), getIdMonday(), getIdTuesday(), getIdWednesday(),
					getIdThursday(), getIdFriday(), getIdSaturday(), getIdSunday(), getIdPublic(), getIdCommercial() });
		} catch (Exception e) {
			ApplicationContext.handleException(e);
		}
		return strInsert;
	}

	@Override
	protected void beforeInsert() throws Exception {
		// The parent's insert preparation runs before any SimpleConfig is touched.
		super.beforeInsert();

		// The nine ids are handled one at a time in column order. Each id must resolve to a saved
		// SimpleConfig, because simpleConfigsQueueUpdate calls setServer on the result and a null
		// would throw NullPointerException out of this method.
		ConfigsProvider configsProvider = m_server.getConfigsProvider();
		SimpleConfig simpleConfig;
		simpleConfig = configsProvider.getSavedSimpleConfig(m_idMonday);
		simpleConfigsQueueUpdate(configsProvider, simpleConfig);
		simpleConfig = configsProvider.getSavedSimpleConfig(m_idTuesday);
		simpleConfigsQueueUpdate(configsProvider, simpleConfig);
		simpleConfig = configsProvider.getSavedSimpleConfig(m_idWednesday);
		simpleConfigsQueueUpdate(configsProvider, simpleConfig);
		simpleConfig = configsProvider.getSavedSimpleConfig(m_idThursday);
		simpleConfigsQueueUpdate(configsProvider, simpleConfig);
		simpleConfig = configsProvider.getSavedSimpleConfig(m_idFriday);
		simpleConfigsQueueUpdate(configsProvider, simpleConfig);
		simpleConfig = configsProvider.getSavedSimpleConfig(m_idSaturday);
		simpleConfigsQueueUpdate(configsProvider, simpleConfig);
		simpleConfig = configsProvider.getSavedSimpleConfig(m_idSunday);
		simpleConfigsQueueUpdate(configsProvider, simpleConfig);
		simpleConfig = configsProvider.getSavedSimpleConfig(m_idPublic);
		simpleConfigsQueueUpdate(configsProvider, simpleConfig);
		simpleConfig = configsProvider.getSavedSimpleConfig(m_idCommercial);
		simpleConfigsQueueUpdate(configsProvider, simpleConfig);
	}

	/**
	 * Pushes one referenced SimpleConfig back through the provider with the queue blocked, then
	 * notifies listeners through the server's event mechanism.
	 */
	private void simpleConfigsQueueUpdate(ConfigsProvider configsProvider, SimpleConfig simpleConfig) {
		simpleConfig.setServer(m_server);
		// The block flag is set before updateSimpleConfig, so the update is made with the queue
		// already blocked.
		simpleConfig.setQueueBlocked(true);
		configsProvider.updateSimpleConfig(simpleConfig);
		// A failing event is logged and swallowed, so the remaining configs in beforeInsert are
		// still processed. The message names beforeInsert even when the call came through
		// beforeUpdate.
		try {
			m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
		} catch (Exception e) {
			m_server.debug("In TarifUKWeekDayPreparedConfig.beforeInsert(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
		}
	}

	@Override
	protected void beforeUpdate() throws Exception {
		// An update repeats the whole insert preparation, including super.beforeInsert and all
		// nine queue-blocked updates and events; super.beforeUpdate is not called here.
		beforeInsert();
	}

	@Override
	public String[] buildDeleteQueries() {
		String strDelete[] = new String[1];

		// Removes only this class's row, matched by its unique id. The referenced SimpleConfig
		// records are left as they are.
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_TARIF_UK_WEEK_DAY", new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.TARIF_UK_WEEK_DAY_ID }, new Object[] { getDbUniqueId() });

		return strDelete;
	}

	@Override
	public void createConfigFromDb() throws Exception {
		// Select list of the nine allocation columns. The key column is used only as the filter
		// below.
		Object fields[] = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.MONDAY_ALLOC_ID, RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.TUESDAY_ALLOC_ID,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.WEDNESDAY_ALLOC_ID, RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.THURSDAY_ALLOC_ID,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.FRIDAY_ALLOC_ID, RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.SATURDAY_ALLOC_ID,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.SUNDAY_ALLOC_ID, RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.PUBLIC_ALLOC_ID,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.COMMERCIAL_ALLOC_ID };

		Object tables[] = new Object[] { "PKF_RCS_TARIF_UK_WEEK_DAY" };

		// Filters the query to the row whose key equals getDbUniqueId().
		Object testFields[] = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.TARIF_UK_WEEK_DAY_ID };

		Object testValues[] = new Object[] { getDbUniqueId() };

		String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

		// The callback copies the nine columns of a returned row into the id fields. If no row
		// matches, the callback never runs and the ids keep whatever values they held before.
		m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {

			@Override
			public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
				m_idMonday = RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.MONDAY_ALLOC_ID.getAsInteger(result);
				m_idTuesday = RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.TUESDAY_ALLOC_ID.getAsInteger(result);
				m_idWednesday = RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.WEDNESDAY_ALLOC_ID.getAsInteger(result);
				m_idThursday = RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.THURSDAY_ALLOC_ID.getAsInteger(result);
				m_idFriday = RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.FRIDAY_ALLOC_ID.getAsInteger(result);
				m_idSaturday = RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.SATURDAY_ALLOC_ID.getAsInteger(result);
				m_idSunday = RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.SUNDAY_ALLOC_ID.getAsInteger(result);
				m_idPublic = RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.PUBLIC_ALLOC_ID.getAsInteger(result);
				m_idCommercial = RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.COMMERCIAL_ALLOC_ID.getAsInteger(result);
				return false;
			}
		});
		// Runs after the query so that the lookups use the ids just loaded from the database.
		recupSimpleConf();
	}

	private void recupSimpleConf() {
		ConfigsProvider configsProvider = m_server.getConfigsProvider();
		// Any exception during the nine lookups clears all nine references, including ones already
		// resolved, so the object never holds a partial set. The stack trace is printed and
		// nothing is rethrown, so createConfigFromDb still returns normally.
		try {
			m_scItemMonday = configsProvider.getSavedSimpleConfig(m_idMonday);
			m_scItemTuesday = configsProvider.getSavedSimpleConfig(m_idTuesday);
			m_scItemWednesday = configsProvider.getSavedSimpleConfig(m_idWednesday);
			m_scItemThursday = configsProvider.getSavedSimpleConfig(m_idThursday);
			m_scItemFriday = configsProvider.getSavedSimpleConfig(m_idFriday);
			m_scItemSaturday = configsProvider.getSavedSimpleConfig(m_idSaturday);
			m_scItemSunday = configsProvider.getSavedSimpleConfig(m_idSunday);
			m_scItemPublic = configsProvider.getSavedSimpleConfig(m_idPublic);
			m_scItemCommercial = configsProvider.getSavedSimpleConfig(m_idCommercial);
		} catch (Exception e) {
			e.printStackTrace();
			m_scItemMonday = null;
			m_scItemTuesday = null;
			m_scItemWednesday = null;
			m_scItemThursday = null;
			m_scItemFriday = null;
			m_scItemSaturday = null;
			m_scItemSunday = null;
			m_scItemPublic = null;
			m_scItemCommercial = null;
		}
	}

	@Override
	public PreparedConfig getCopyImpl() {
		// Builds the copy by direct field assignment and does not go through the setters.
		TarifUKWeekDayPreparedConfig result = new TarifUKWeekDayPreparedConfig();

		result.m_idMonday = m_idMonday;
		result.m_idTuesday = m_idTuesday;
		result.m_idWednesday = m_idWednesday;
		result.m_idThursday = m_idThursday;
		result.m_idFriday = m_idFriday;
		result.m_idSaturday = m_idSaturday;
		result.m_idSunday = m_idSunday;
		result.m_idPublic = m_idPublic;
		result.m_idCommercial = m_idCommercial;
		// The copy holds the same SimpleConfig references as this object, so changes made through
		// one object's items are visible through the other.
		result.m_scItemMonday = m_scItemMonday;
		result.m_scItemTuesday = m_scItemTuesday;
		result.m_scItemWednesday = m_scItemWednesday;
		result.m_scItemThursday = m_scItemThursday;
		result.m_scItemFriday = m_scItemFriday;
		result.m_scItemSaturday = m_scItemSaturday;
		result.m_scItemSunday = m_scItemSunday;
		result.m_scItemPublic = m_scItemPublic;
		result.m_scItemCommercial = m_scItemCommercial;

		return result;
	}

	/**
	 * No checks are made, so this validation step always passes for this config.
	 */
	@Override
	protected void CheckValidityForSoap() throws Exception {
	}

	/**
	 * Contributes nothing to the ConfigObject. The weekly allocation is only persisted and
	 * resolved, not added to it.
	 */
	@Override
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider) {
	}

	// Getters, Setters

	public Integer getIdSaturday() {
		// Plain accessors. Their values feed buildInsertQueries directly, and a null id is passed
		// to createInsert as a null value.
		return m_idSaturday;
	}

	public Integer getIdSunday() {
		return m_idSunday;
	}

	public Integer getIdThursday() {
		return m_idThursday;
	}

	public Integer getIdTuesday() {
		return m_idTuesday;
	}

	public Integer getIdWednesday() {
		return m_idWednesday;
	}

	/**
	 * Setting an id only changes the stored key. The matching m_scItem field is left unchanged
	 * until recupSimpleConf runs, while beforeInsert looks up the new id right away.
	 */
	public void setIdSaturday(Integer idSaturday) {
		m_idSaturday = idSaturday;
	}

	public void setIdSunday(Integer idSunday) {
		m_idSunday = idSunday;
	}

	public void setIdThursday(Integer idThursday) {
		m_idThursday = idThursday;
	}

	public void setIdTuesday(Integer idTuesday) {
		m_idTuesday = idTuesday;
	}

	public void setIdWednesday(Integer idWednesday) {
		m_idWednesday = idWednesday;
	}

	public Integer getIdCommercial() {
		return m_idCommercial;
	}

	public Integer getIdFriday() {
		return m_idFriday;
	}

	public Integer getIdMonday() {
		return m_idMonday;
	}

	public Integer getIdPublic() {
		return m_idPublic;
	}

	public void setIdCommercial(Integer idCommercial) {
		m_idCommercial = idCommercial;
	}

	public void setIdFriday(Integer idFriday) {
		m_idFriday = idFriday;
	}

	public void setIdMonday(Integer idMonday) {
		m_idMonday = idMonday;
	}

	public void setIdPublic(Integer idPublic) {
		m_idPublic = idPublic;
	}

	/**
	 * Returns null before createConfigFromDb has run, or after a failed resolution in
	 * recupSimpleConf.
	 */
	public SimpleConfig getScItemCommercial() {
		return m_scItemCommercial;
	}

	public SimpleConfig getScItemFriday() {
		return m_scItemFriday;
	}

	public SimpleConfig getScItemMonday() {
		return m_scItemMonday;
	}

	public SimpleConfig getScItemPublic() {
		return m_scItemPublic;
	}

	public SimpleConfig getScItemSaturday() {
		return m_scItemSaturday;
	}

	public SimpleConfig getScItemSunday() {
		return m_scItemSunday;
	}

	public SimpleConfig getScItemThursday() {
		return m_scItemThursday;
	}

	public SimpleConfig getScItemTuesday() {
		return m_scItemTuesday;
	}

	public SimpleConfig getScItemWednesday() {
		return m_scItemWednesday;
	}

	/**
	 * Setting an item does not change its id, and neither the insert query nor beforeInsert reads
	 * these fields, so they can disagree with the persisted ids.
	 */
	public void setScItemCommercial(SimpleConfig scItemCommercial) {
		m_scItemCommercial = scItemCommercial;
	}

	public void setScItemFriday(SimpleConfig scItemFriday) {
		m_scItemFriday = scItemFriday;
	}

	public void setScItemMonday(SimpleConfig scItemMonday) {
		m_scItemMonday = scItemMonday;
	}

	public void setScItemPublic(SimpleConfig scItemPublic) {
		m_scItemPublic = scItemPublic;
	}

	public void setScItemSaturday(SimpleConfig scItemSaturday) {
		m_scItemSaturday = scItemSaturday;
	}

	public void setScItemSunday(SimpleConfig scItemSunday) {
		m_scItemSunday = scItemSunday;
	}

	public void setScItemThursday(SimpleConfig scItemThursday) {
		m_scItemThursday = scItemThursday;
	}

	public void setScItemTuesday(SimpleConfig scItemTuesday) {
		m_scItemTuesday = scItemTuesday;
	}

	public void setScItemWednesday(SimpleConfig scItemWednesday) {
		m_scItemWednesday = scItemWednesday;
	}
}
