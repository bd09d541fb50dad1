package com.lordevik.tt.genSrv.Components.UIUtilities.db;

import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.SQLException;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A database grid of a module under a header holding an icon and the components added to it. The
 * grid shows the rows of the tables, optionally those whose test fields have the test values; it is
 * filled for the object selected in the module.
 */
public class HeaderDBGridComponentPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final HeaderComponentPanel m_header;

	private final DBGrid m_grid;

	private final JScrollPane m_scroll;

	/**
	 * Kept so that fillForm(userObject, testValues) filters on the fields given at construction.
	 * It is null for the constructors without test fields.
	 */
	private final Object m_testFields;

	/**
	 * Only stored for getUserObject(); the grid update never receives it.
	 */
	private Object m_userObject;

	public HeaderDBGridComponentPanel(ModuleApplet host, Object tables, Object[] retFields, String[] strFields,
			Icon icon) throws SQLException {
		this(host, tables, retFields, null, null, strFields, icon, null);
	}

	public HeaderDBGridComponentPanel(ModuleApplet host, Object tables, Object[] retFields, String[] strFields,
			Icon icon, Object orderBy) throws SQLException {
		this(host, tables, retFields, null, null, strFields, icon, orderBy);
	}

	public HeaderDBGridComponentPanel(ModuleApplet host, Object tables, Object[] retFields, Object testFields,
			Object[] testValues, String[] strFields, Icon icon) throws SQLException {
		this(host, tables, retFields, testFields, testValues, strFields, icon, null);
	}

	/**
	 * All public constructors end here. The test pair and orderBy reach DBGrid as given, and are
	 * null when a shorter constructor is used.
	 */
	private HeaderDBGridComponentPanel(ModuleApplet host, Object tables, Object[] retFields, Object testFields,
			Object[] testValues, String[] strFields, Icon icon, Object orderBy) throws SQLException {
		super(new BorderLayout());
		m_testFields = testFields;
		m_header = new HeaderComponentPanel(icon);
		m_grid = new DBGrid(host.getDb(), tables, retFields, testFields, testValues, strFields,
				host.getMessageBundle(), orderBy);
		m_scroll = new JScrollPane(m_grid);
		add(m_header, BorderLayout.NORTH);
		add(m_scroll, BorderLayout.CENTER);
	}

	/** Adds the component to the header. */
	public void add(JComponent component) {
		m_header.add(component);
	}

	public DBGrid getTable() {
		return m_grid;
	}

	/** @return the object the grid was last filled for */
	public Object getUserObject() {
		return m_userObject;
	}

	/** Sets the height of the grid to the given number of rows. */
	public void setViewportRows(int rows) {
		Dimension d = m_grid.getPreferredScrollableViewportSize();
		// The width is kept. Example: 10 rows at a row height of 16 give a viewport 160 pixels
		// high.
		m_grid.setPreferredScrollableViewportSize(new Dimension(d.width, rows * m_grid.getRowHeight()));
	}

	/** Fills the grid again, for the given object. */
	public void fillForm(Object userObject) throws SQLException {
		m_userObject = userObject;
		m_grid.update();
	}

	/** Fills the grid again, for the given object, with the rows whose test fields have the values. */
	public void fillForm(Object userObject, Object[] testValues) throws SQLException {
		m_userObject = userObject;
		m_grid.update(null, null, m_testFields, testValues, null);
	}
}
