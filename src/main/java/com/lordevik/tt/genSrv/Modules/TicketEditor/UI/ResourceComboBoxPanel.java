package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
This panel displays the resource combo list.  Each of the items in the
combo list displays the resource file name, optionally with a sample
glyph icon.
*/
public class ResourceComboBoxPanel extends JPanel {

	private static final long serialVersionUID = 3258412811536118833L;
	private JComboBox m_resourceCombo;
	public JComboBox getResourceCombo() {
		return m_resourceCombo;
	}
	private boolean m_bWithImages;

	//for selection interactivity a label and a font panel can be
	//handed to the panel so that the selection event can cause
	//updating.  Either may be null, in which case it is not updated.
	private JLabel m_lblShowChar = null;
	private TckFontPanel m_fntPanel = null;

	public ResourceComboBoxPanel(Vector resources, boolean withImages) {
		this(resources,withImages,null,null);
	}

	public ResourceComboBoxPanel(Vector resources, boolean withImages,
		JLabel lbl, TckFontPanel fntP) {
		
		super();
        
        // Resources must be non-null; the model below reads its size without a null guard.
        if(resources!=null)
            debug("ResourceComboBoxPanel : size of resources vector = "+resources.size());
        
		m_lblShowChar = lbl;
		m_fntPanel = fntP;
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		m_bWithImages = withImages;

		//the resource combo box display
		JPanel panel = new JPanel(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		add(panel);

		JPanel tp = new JPanel();
		tp.setBorder(BorderFactory.createEmptyBorder());
		tp.setLayout(new BoxLayout(tp,BoxLayout.X_AXIS));
		m_model = new ResourceComboBoxModel(resources);
		m_resourceCombo = new JComboBox(m_model);
		m_resourceCombo.setRenderer(new ResourceCellRenderer(m_resourceCombo));
		// Selecting index 0 requires at least one resource; JComboBox rejects an out-of-range
		// index on an empty list.
		m_resourceCombo.setSelectedIndex(0);
		m_resourceCombo.setMaximumRowCount(5);
		m_resourceCombo.setEditable(false);

		m_resourceCombo.getAccessibleContext().setAccessibleName("Resource ComboBox");
		m_resourceCombo.getAccessibleContext().setAccessibleDescription("Sample resource ComboBox with icons in them, one of which changes when selected");		
		tp.add(m_resourceCombo);

		panel.add(tp);
	}

	private ResourceComboBoxModel m_model;
	public ResourceComboBoxModel getModel() {
		return m_model;
	}

	/**
	 * List model over the resources; each entry is exposed as a Hashtable with "title", "resource"
	 * and, when images are on, "image".
	 */
	class ResourceComboBoxModel extends AbstractListModel
				 implements ComboBoxModel {
            
    private static final long serialVersionUID = 3688788059483485491L;
    Object currentValue;
    ImageIcon[] images;
	ImageIcon[] images_down;
    Hashtable[] cache;
    Object[] resArray;

	public ResourceComboBoxModel(Vector resources){
        
		if(resources==null)
        	debug("resources null FOR RESOURCES COMBOX PANEL");
		// A null resources vector only logs through debug, which does nothing, and then fails
		// here.
		resArray = new Object[resources.size()];
		resources.copyInto(resArray);
		if(m_bWithImages)
		images = createResourceImageArray(resArray);
		// One cache slot per resource, filled lazily by getElementAt.
		cache = new Hashtable[getSize()];
	}

        public void setSelectedItem(Object anObject) {
 	       currentValue = anObject;
	       fireContentsChanged(this, -1, -1);
        }

        public Object getSelectedItem() {
	       return currentValue;
        }

        public int getSize() {
	       return resArray.length;
        }

        public Object getElementAt(int index) {
		  // Index 0 is never served from the cache, so its Hashtable is rebuilt on every call;
		  // other indices are built once.
		  if(index > 0 && cache[index] != null)
			  return cache[index];
		  
		  Hashtable result = new Hashtable();
            // Every resource must implement ITckResource or this cast throws.
            result.put("title", ((ITckResource)resArray[index]).getFileName());
		  if(m_bWithImages)
			  result.put("image", images[index]);
            result.put("resource", resArray[index]);
		  
		  cache[index] = result;
		  return result;
        }

		ImageIcon[] createResourceImageArray(Object[] array) {
            ImageIcon[] ret = new ImageIcon[array.length];
            BufferedImage img;
            try {
                // One exception stops the loop, so the icons after the failing resource stay null.
                for(int i=0; i<array.length; i++) {
                    // sample glyph for the letter 'A'
                    char c = 0x41;
                    // The sample glyph is always the letter 'A' (0x41).
                    img = ((ITckResource)array[i]).getGlyph(c & 0xFF);
                    ret[i] = new ImageIcon(img);
                }
            }
            catch(Exception exc) {
                ApplicationContext.handleException(exc);
            }
            return ret;
        }

	}

	/**
	   Renders each entry of the resource combo box as its title.
	   When an entry is rendered as selected, the associated label
	   and font panel (if any) are updated as well, so that
	   programmatic selection changes are reflected in them.
	*/
	class ResourceCellRenderer extends JLabel
				   implements ListCellRenderer {

    private static final long serialVersionUID = 4050204158684640561L;
    JComboBox combobox;

        public ResourceCellRenderer(JComboBox x) {
            combobox = x;
            setOpaque(true);
        }

        public Component getListCellRendererComponent(
				JList listbox,Object value, int index,
				boolean isSelected, boolean cellHasFocus) {

	    // Values come from the model as Hashtables; a null value is rendered as empty text with no
	    // icon.
	    Hashtable h = (Hashtable)value;

            setOpaque(true);
            if (value == null) {
		setText( "" );
		setIcon(null);
	    }
            else if (isSelected) {
		setBackground(UIManager.getColor("ComboBox.selectionBackground"));
		setForeground(UIManager.getColor("ComboBox.selectionForeground"));
		setText( (String)h.get("title") );
		//update the label
		if(m_lblShowChar != null)
		m_lblShowChar.setIcon((ImageIcon)h.get("image"));
		//update the current font of the font panel
		if(m_fntPanel != null)
		m_fntPanel.setCurFont((ITckResource)h.get("resource"));
	    }
            else {
		setText( (String)h.get("title") );
		setBackground(UIManager.getColor("ComboBox.background"));
		setForeground(UIManager.getColor("ComboBox.foreground"));
	    }
            return this;
        }
    }

	/**
	 * Accepts names ending in the extension, compared case-insensitively; the name must be at
	 * least one character longer than the extension, and no dot is required before it.
	 */
	class ExtensionFileFilter implements FilenameFilter {
		String m_extension;
		public ExtensionFileFilter(String ext) {
			m_extension = ext.toLowerCase();
		}
		public boolean accept(File dir, String name) {
			int n = name.length();
			if ((n < (m_extension.length() + 1)))
				return false;
			String ext = name.substring(n - m_extension.length(), n);
			if (ext.toLowerCase().equals(m_extension)) {
				return true;
			}
			return false;
		}
	}

    /**
     * Intentionally empty; debug output is discarded.
     */
    public void debug(String str) {
    }


}
