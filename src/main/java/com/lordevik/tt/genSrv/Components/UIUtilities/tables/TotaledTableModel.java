/*
 * Adds per-column footer values and a sort that hides itself from a group view. sort detaches the
 * first JGroupView listener, lets the superclass sort, then reattaches it. getFooterValueAt finds
 * the displayed column's method in the PkfsColumnFactory list and invokes the footer method at the
 * same index on that column factory by reflection.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.event.TableModelListener;

public class TotaledTableModel extends GenericTableModel {


	private static final long serialVersionUID = 2889288131245066239L;

	/**
	 * CTOR
	 *
	 * @param factory Subclass specific column factory
	 * @param rdr Table property reader
	 */
	public TotaledTableModel(IColumnFactory factory, PropertyReader rdr) {
		super(factory, rdr);
	}

	public boolean sort(int col) {
		boolean result = false;
		JGroupView groupView = null;
		TableModelListener[] listeners = getTableModelListeners();

		// temporarily remove JGroupView listener
		for (int i = 0; i < listeners.length; i++) {
			// Only the first JGroupView found is detached, so it gets no events fired during the
			// superclass sort.
			if (listeners[i] instanceof JGroupView) {
				groupView = (JGroupView) listeners[i];
				removeTableModelListener(groupView);				
				break;
			}
		}
		
		result = super.sort(col);

		// replace JGroupView listener
		if (groupView != null) {
			addTableModelListener(groupView);
		}

		return result;
	}
	
	public Object getFooterValueAt(int columnIndex) {
		
		IColumnFooterFactory columnFooterFactory = getColumnFooterFactory();
		
		PkfsColumnFactory columnFactory = (PkfsColumnFactory) getColumnFactory();
		String[] tableModelMethods = getColumnMethodNames();
		
		ArrayList<String> columnFactoryGenericMethods = new ArrayList<String>(Arrays
					.asList(columnFactory.getColumnMethods()));
		columnFactoryGenericMethods.trimToSize();
		Object[] columnFactoryMethods = columnFactoryGenericMethods.toArray();
		String[] footerFactoryMethods = columnFooterFactory.getColumnFooterMethods();

		String footerMethod = ""; //$NON-NLS-1$

		// The footer list is indexed like the factory's column list: if table column 2 shows
		// getZoneName, at factory index 2, footerFactoryMethods[2] is used; no match leaves the
		// name empty and the result null.
		for (int i = 0; i < columnFactoryMethods.length; i++) {

			final String columnFactoryMethod = (String) columnFactoryMethods[i];
			if (columnFactoryMethod.equals(tableModelMethods[columnIndex])) {
				footerMethod = footerFactoryMethods[i];
				break;
			}
		}

		if (footerMethod != null && footerMethod.length() > 0) {

			try {
				
				// getMethod needs exact types, so the footer method must take GenericTableModel
				// and Integer; columnIndex is boxed below.
				final Class<?>[] parameterClasses = { GenericTableModel.class, Integer.class };
				final Object[] parameterValues = {this, columnIndex};
				final Method method = columnFactory.getClass().getMethod(footerMethod, parameterClasses);

				// Invoking of the method
				return method.invoke(columnFactory, parameterValues);
			}
			catch (Exception e) {
				return null;
			}
		}

		return null;
	}
}
