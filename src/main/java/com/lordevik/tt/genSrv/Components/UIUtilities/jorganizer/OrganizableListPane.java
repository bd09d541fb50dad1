package com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

/**
 * A titled list of a {@link JOrganizer}. An ordered list ({@link #ORDERED}) also has buttons, and
 * the optional keyboard input, to move its selected element up or down.
 */
public class OrganizableListPane extends JPanel
{
    private static final long serialVersionUID = 1L;

    /** Kind of a list whose order does not matter. */
    public static final int UNORDERED = 0;

    /** Kind of a list whose elements can be moved up and down. */
    public static final int ORDERED = 1;

    private final JList m_list;

    private final String m_title;

    /**
     * @param title the title of the list
     * @param list the list, whose elements are taken as they are
     * @param input keyboard input moving the elements of an ordered list, or null
     * @param kind {@link #UNORDERED} or {@link #ORDERED}
     */
    public OrganizableListPane(String title, JList list, OrganizerListInput input, int kind)
    {
        super(new BorderLayout());
        m_title = title;
        m_list = list;
        // Moving, removing and adding need a DefaultListModel, and getModel casts to it. Any other
        // model is therefore copied into one, element by element, and replaces the list's model.
        if (!(list.getModel() instanceof DefaultListModel))
        {
            DefaultListModel model = new DefaultListModel();
            ListModel old = list.getModel();
            for (int i = 0; i < old.getSize(); i++)
            {
                model.addElement(old.getElementAt(i));
            }
            list.setModel(model);
        }
        setBorder(BorderFactory.createTitledBorder(title));
        add(new JScrollPane(list), BorderLayout.CENTER);
        // Any kind other than ORDERED gets no move buttons, and the keyboard input is then left
        // unbound.
        if (kind == ORDERED)
        {
            JPanel buttons = new JPanel(new GridLayout(2, 1));
            buttons.setOpaque(false);
            JButton up = new JButton("\u25B2");
            up.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    moveSelected(-1);
                }
            });
            JButton down = new JButton("\u25BC");
            down.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    moveSelected(1);
                }
            });
            buttons.add(up);
            buttons.add(down);
            add(buttons, BorderLayout.LINE_END);
            if (input != null)
            {
                // The input is bound to this pane before it listens, so its Ctrl+arrow keys move
                // elements of this list. Binding the same input to another pane moves it there.
                input.setPane(this);
                list.addKeyListener(input);
            }
        }
    }

    public String getTitle()
    {
        return m_title;
    }

    JList getList()
    {
        return m_list;
    }

    DefaultListModel getModel()
    {
        return (DefaultListModel) m_list.getModel();
    }

    /** Moves the selected element by <code>delta</code> places, within the list. */
    void moveSelected(int delta)
    {
        int index = m_list.getSelectedIndex();
        int target = index + delta;
        DefaultListModel model = getModel();
        // No selection, or a move past either end, leaves the list unchanged. For example, index 0
        // with delta -1 gives a target of -1.
        if (index < 0 || target < 0 || target >= model.getSize())
        {
            return;
        }
        // After the removal, later elements shift down by one. Inserting at index plus delta
        // therefore swaps with the neighbour: in [a, b, c], moving a down gives [b, c] and then
        // [b, a, c].
        Object element = model.remove(index);
        model.add(target, element);
        m_list.setSelectedIndex(target);
        m_list.ensureIndexIsVisible(target);
    }

    /** Removes the selected elements and returns them. */
    List<Object> removeSelected()
    {
        List<Object> removed = new ArrayList<Object>();
        int[] indices = m_list.getSelectedIndices();
        // Selected indices come in ascending order. Removing from the end keeps the lower indices
        // valid, and inserting at 0 restores the list order. Selecting 1 and 3 of [a, b, c, d]
        // returns [b, d].
        for (int i = indices.length - 1; i >= 0; i--)
        {
            removed.add(0, getModel().remove(indices[i]));
        }
        return removed;
    }

    void addElements(List<Object> elements)
    {
        for (Object o : elements)
        {
            getModel().addElement(o);
        }
    }

    /** @return the elements of the list, in their order, as strings */
    public List<String> getElements()
    {
        List<String> elements = new ArrayList<String>();
        DefaultListModel model = getModel();
        for (int i = 0; i < model.getSize(); i++)
        {
            // String.valueOf turns a null element into "null".
            elements.add(String.valueOf(model.getElementAt(i)));
        }
        return elements;
    }
}
