package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

import javax.swing.JOptionPane;

/**
 * 
 * Example of module filter, it removes a random module. Developers must change this class.
 * 
 */
public class ModuleFilterExemple implements IModuleFilter {

	/**
	 * Empty implementation.
	 * */
	public void init(PropertyReader reader) {
		// filtering not initialised
	}

	/** Example implementation of ModuleApplet filtering: removes one module at random. */
	public void filter(Collection modules) {
		// To change this code in order to fit your needs.
		Random random = new Random();
		int size = modules.size();
		// elimination of a Module applet in the collection
		// change it to sekect the good ModulApplet in this collection.
		if (size > 0) {
			// nb is in 0 to size-1, but the loop always advances at least once, so results 0 and 1
			// both remove the first element.
			int nb = random.nextInt(size);
			Iterator iter = modules.iterator();
			Module m;
			do {
				m = (Module) iter.next();
				nb--;
			} while (iter.hasNext() && nb > 0);
			// Removes the element last returned by next(), the one held in m.
			iter.remove();
			JOptionPane.showMessageDialog(MainFrame.getMainFrame(), "WE REMOVED THE Module "
					+ m.getModule().getLabel(), "Gnak Gnak Gnak...", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(MainFrame.getMainFrame(), "No module to filter !!!!!", "Oups...",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
