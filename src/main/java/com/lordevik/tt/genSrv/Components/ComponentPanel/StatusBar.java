package com.lordevik.tt.genSrv.Components.ComponentPanel;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/** A <code>StatusBar</code> is a set of status panels, hence the status bar
 * is a container for status panels. Status panels are laid out with a
 * leading-aligned FlowLayout. Each panel may have a lowered bevel border.
 */
public class StatusBar extends JPanel {

    private static final long serialVersionUID = 800314475689586206L;

    // --- Public constants ---
    public static final int NORMAL   = 1 ;
    public static final int NOBORDERS  = 2 ;
    public static final int STRETCH  = 4 ;
    public static final int LEFT     = 8 ;

    protected static final int DFLT_HGAP = 3 ;
    protected static final int DFLT_VGAP = 3 ;

    // --- Protected members ---
    protected int m_hgap = 0 ;
    protected Border m_bv = null ;
    /**
     * At most one component may stretch; add throws IllegalArgumentException for a second one.
     */
    protected Component m_compStretch   = null ;    // The flex component, null if none

    /** listener on components. */
    private ComponentListener m_compListener = new ComponentAdapter() {
        public void componentResized(ComponentEvent e) { computeStretchSize(); }
    };
    /** Construct a default StatusBar.
     */
    public StatusBar() {
        this( DFLT_HGAP, DFLT_VGAP );
    } // StatusBar()

    /** Construct a default StatusBar.
     * @param  hgap of type <code>int</code> is the horizontal gap
     * @param  vgap of type <code>int</code> is the vertical gap
     */
    public StatusBar(int hgap, int vgap) {
        super(new FlowLayout(FlowLayout.LEADING, hgap, vgap));
        m_hgap = hgap;
        addComponentListener( m_compListener );
        m_bv   = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    } // StatusBar(int, int)

    /** Adds a new component to the right of the StatusBar with default parameters.
     *  @param comp to add
     */
    public Component add(Component comp) {
        return add( comp, NORMAL, -1 );
    } // add(Component)

    /** Adds a new component to the right of the StatusBar.
     *  @param comp to add
     *  @param style to be applied
     */
    public Component add(Component comp, int style) {
        return add( comp, style, -1 );
    } // add(Component, int)

    /** Adds a new component to the StatusBar at the given index, or at the
     *  far left if the LEFT style is set.
     *  @param comp to add
     *  @param style to be applied
     *  @param index to be used
     */
    public Component add(Component comp, int style, int index) {

        // Styles are bit flags and may be combined, e.g. NOBORDERS | STRETCH.
        if( (style&NOBORDERS)==0 )
            if( comp instanceof JComponent )
                ((JComponent)comp).setBorder( m_bv );

        if( (style&STRETCH)==STRETCH ) {
            if( m_compStretch != null ) {
                IllegalArgumentException e = new IllegalArgumentException("Only one pane per status bar can have this style");
                throw e;
            }
            m_compStretch = comp;
            ApplicationContext.debug(1L, "STATUSB : STRETCH");
        } else {
            // The stretch component is not listened to, because computeStretchSize resizes it and
            // a listener would fire again for each change.
            comp.addComponentListener( m_compListener );
        }

        // LEFT wins over index; otherwise a style of exactly -1 appends and any other style uses
        // index, so the one-argument and two-argument adds pass -1 as the index.
        if( (style&LEFT)==LEFT ) {
            super.add(comp, 0);
        } else {
            if (style == -1){
                super.add(comp);
            } else {
                super.add(comp,index);
            }
        }
        computeStretchSize();

        return comp;
    } // add(Component, int, int)

    /** Remove a component from this Container
     * @param  comp component to be removed
     */
    public void remove( Component comp ) {
        if (comp == null){
            return;
        }
        if( comp.equals(m_compStretch) ) {
            m_compStretch = null;// destroy resizing opportunity.
        } else {
            comp.removeComponentListener( m_compListener );
        }
        super.remove( comp );
        computeStretchSize();
    } // remove(Component)

    /** Remove a component from this Container
     * @param  index of component to be removed
     */
    public void remove( int index ) {
        invalidate();
        ApplicationContext.debug(1L, "STATUSB:" + getComponent(index));

        // Listeners are removed by index only while a stretch component exists; with none, a
        // removed component keeps m_compListener.
        if (m_compStretch != null) {
            if( m_compStretch.equals( getComponent(index) ) ) {
                m_compStretch = null;// destroy resizing opportunity.
            } else {
                getComponent(index).removeComponentListener( m_compListener );
            }
        }

        super.remove( index );
        computeStretchSize();
    } // remove(int)

    /** Remove all components from this Container.
     */
    public void removeAll() {
        // Component listeners are not removed here, and no new size is computed for the remaining
        // layout.
        m_compStretch=null;
        super.removeAll();
    } // removeAll()

    /** Compute the size of the stretch component so that it fills the
     * remaining width of the StatusBar.
     */
    protected void computeStretchSize() {

        if( m_compStretch == null ) {
            validate();
            return;
        }

        // Fixed widths are summed, and one gap per component is subtracted; with a 500-wide bar,
        // 300 of fixed width, 4 components and a gap of 3, the stretch width is 500 - 300 - 12 =
        // 188.
        int nStatusBarWidth=getSize().width;
        Component [] tablecomp = getComponents();
        Dimension dim;

        int width=0;
        for( int i=0 ; i<tablecomp.length ; i++ ) {
            if( !m_compStretch.equals(tablecomp[i]) ) {
                width += tablecomp[i].getPreferredSize().width;
            }
        }
        // When fixed parts exceed the bar, width becomes the bar width plus one gap, and the
        // stretch width is held at zero rather than going negative.
        if( nStatusBarWidth < (width + m_hgap) )
            width = nStatusBarWidth + m_hgap;

        dim = new Dimension(
                Math.max(0, nStatusBarWidth - width - (m_hgap*tablecomp.length)),
                m_compStretch.getPreferredSize().height );

        m_compStretch.setSize( dim );
        // FlowLayout sizes components from their preferred size, so setting it keeps the width
        // across the validate below.
        if( m_compStretch instanceof JComponent )
            ((JComponent)m_compStretch).setPreferredSize( dim );

        validate();
    } // computeStretchSize()
} // class StatusBar
