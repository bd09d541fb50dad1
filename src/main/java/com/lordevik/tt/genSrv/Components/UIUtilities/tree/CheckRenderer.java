package com.lordevik.tt.genSrv.Components.UIUtilities.tree;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.TreeNode;

/**
 * <B>Description</B>: This is a very simple renderer that you can directly put in your treecellrenderer
 *                 Or you can instantiate it in your renderer to handle the check boxes.
 *
 * <B>Group</B>: Tree<br>
 */
public class CheckRenderer extends DefaultTreeCellRendererEx {

	private static final long serialVersionUID = -4288409991900834526L;

	private static final int INSET = 5;
	private static Icon g_iconDefaultSemiSelected;
	private static Icon g_iconDefaultUnSelected;
	private static Icon g_iconDefaultSelected;

	private Icon m_iconSemiSelected;
	private Icon m_iconUnSelected;
	private Icon m_iconSelected;
	private Icon m_openIcon, m_leafIcon, m_closedIcon;
	protected JLabel m_checkLabel;
	protected TreeLabel  m_label;

	private Font m_font;

   /**
    * Builds the renderer, loading the default check icons the first time.
    */
   public CheckRenderer(){

	   // The default icons are static and loaded only once; later renderers share them.
	   if (g_iconDefaultSemiSelected==null){
		TranslatableBundle tb = new TranslatableBundle(CheckRenderer.class);
		g_iconDefaultSelected = tb.getImage("icon.selected") ;
		g_iconDefaultUnSelected = tb.getImage("icon.unselected");
		g_iconDefaultSemiSelected = tb.getImage("icon.semiselected");
   }

      //se sont les labels qui permitent de definir la structure du composant,
    //ce sont les acteurs principaux.
    //remarque, on peut avoir direct acces a ce qui est en protected car on est dans la classe meme,
    //et elle possede un heritage avec ce qui doit etre "protected".
    setLayout( null );
    m_checkLabel = new JLabel();
    add( m_checkLabel );
    m_iconSelected = g_iconDefaultSelected;
    m_iconUnSelected = g_iconDefaultUnSelected;
    m_iconSemiSelected = g_iconDefaultSemiSelected;

    m_checkLabel.setIcon( m_iconUnSelected );

    m_label = new TreeLabel();
    add( m_label );
    m_checkLabel.setBackground( UIManager.getColor( "Tree.textBackground"));
    m_label.setForeground( UIManager.getColor( "Tree.textForeground"));
    m_font = m_label.getFont();
    I18NUtils.applyOrientationToComponent( this );
   }

	/**
	 * Permits to redefine the font used by the label of Checkrenderer.
	 * @param f as font.
	 */
	public void setLabelFont(Font f){
		m_font = f;
	}

	public Font getLabelFont(){
		return m_font;
	}
   /**
    * Returns the label font, allows subclasses to override this methods to customize or change the font.
    * When the label font is null, the default label font will be used.
    * @param tree
    * @param value
    * @param isSelected
    * @param expanded
    * @param leaf
    * @param row
    * @param focus
    * @return The font to use for the label.
    */
   protected Font getLabelFont(JTree tree, Object value,
                    boolean isSelected, boolean expanded, boolean leaf, int row,
                    boolean focus) {
      Font f= getLabelFont();
      if (f==null){
         return m_label.getFont();
      }else{
		return f;
      }
   }

   /**
    * Returns the tooltip for this label. allows subclasses to override this methods to customize or change the toolTip.
    * @param tree
    * @param value
    * @param isSelected
    * @param expanded
    * @param leaf
    * @param row
    * @param focus
    * @return the string
    */
   protected String getTooltipText(JTree tree, Object value,
                           boolean isSelected, boolean expanded, boolean leaf, int row,
                           boolean focus) {
      return null;
   }

   /**
    * Returns the string to display by the label. Allows subclasses to change this text such as adding BOLD text
    * @param tree
    * @param value
    * @param isSelected
    * @param expanded
    * @param leaf
    * @param row
    * @param focus
    * @return the string representing the label's text.
    */
   protected String getDisplayText(JTree tree, Object value,
                        boolean isSelected, boolean expanded,boolean leaf, int row,
                        boolean focus) {
          return  tree.convertValueToText(value, isSelected,
                expanded, leaf, row, focus);
   }

   public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean isSelected, boolean expanded, boolean leaf, int row,
      boolean focus) {

      // Every tree value rendered here must be a CheckNode, otherwise this cast throws.
      CheckNode node = (CheckNode) value;

      if( isSelected ) {
         m_label.setForeground( this.getTextSelectionColor() );
      } else {
         m_label.setForeground( this.getTextNonSelectionColor() );
      }
      //we get the string yo diaply in the tooltip
      //(does nothing by default)
      this.setToolTipText( getTooltipText( tree, value, isSelected, expanded, leaf, row, focus ) );

      //we set the correct icon for the state this node is in
      int state = node.getCurrentState();
      if( state == CheckNode.STATE_PARTIALLY_SELECTED ) {
         m_checkLabel.setIcon( m_iconSemiSelected );
      } else if ( state==CheckNode.STATE_SELECTED ) {
         m_checkLabel.setIcon( m_iconSelected );
      }else{
          m_checkLabel.setIcon( m_iconUnSelected );
      }
      //define the labelfont
      m_label.setFont(getLabelFont(tree, value, isSelected, expanded , leaf , row, focus ));
      //define the text to set to the label ( set treatment enabled in overriden methods )
      m_label.setText( getDisplayText( tree, value, isSelected, expanded , leaf, row , focus ) );

      //we set the check box "selectable"
      boolean isUnChecable = node.isUnCheckable();
      m_checkLabel.setEnabled( !isUnChecable );
      m_label.setEnabled( !isUnChecable );


      //tree icon according to the node kind and its expansion
           if (node.isLeaf()) {
               m_label.setIcon(m_leafIcon);
           } else if (!expanded) {
               m_label.setIcon(m_closedIcon);
           } else {
               m_label.setIcon(m_openIcon);
           }
           // TreeLabel paints its selection and focus fill from these flags, not from the
           // renderer.
           m_label.setSelected(isSelected);
           m_label.setFocus(focus);

      // Components must be placed again on every call, since label width changes with the text and
      // font.
      doLayout();
      return this;
   }

   /**
    * x and y are relative to the row's cell; tWidth is the cell width, which is used only for
    * right-to-left orientation.
    */
   public boolean isPointInCheckBox(TreeNode  node , int x , int y , int tWidth) {
       if (I18NUtils.isRightOrientation(this)) { // on droite-gauche on doit
                                                 // modifier en consequent
           // point en x.
           int labelWidth = tWidth - (m_checkLabel.getPreferredSize().width+INSET);
           // In right-to-left layout the box sits at the right end; the 2-pixel slack on each side
           // makes it easier to hit.
           return (x >= (labelWidth+INSET-2)
               && x <= (labelWidth+INSET+m_checkLabel.getPreferredSize().width+2)
               && y <= (m_checkLabel.getPreferredSize().height+2));

       } else {
           //first test if you are over/under or right or left of the square
           return ( x <= m_checkLabel.getPreferredSize().width+2 &&
                    y <= m_checkLabel.getPreferredSize().height+2 );
       }
   }

   public Dimension getPreferredSize() {
      Dimension d_check = m_checkLabel.getPreferredSize();
      Dimension d_label = m_label.getPreferredSize();
      // The INSET gap between the box and the text matches the offset used in doLayout.
      return new Dimension(d_check.width + d_label.width +INSET,
                           Math.max( d_label.height, d_check.height) );
   }

   public void doLayout() {
      Dimension d_check = m_checkLabel.getPreferredSize();
      Dimension d_label = m_label.getPreferredSize();
      int y_check = 0;
      int y_label = 0;
      if( d_check.height < d_label.height ) {
         // A shorter check label is centred vertically; for example a 16-pixel icon beside a
         // 20-pixel label gets y=2.
         y_check = (d_label.height - d_check.height)/2;
      }
         // The positions swap with orientation, so the check box always leads in reading order.
         int x_check = I18NUtils.isRightOrientation(this)?d_label.width+INSET:0;
         int x_label = I18NUtils.isRightOrientation(this)?0:d_check.width+INSET;
      m_checkLabel.setBounds(x_check, y_check, d_check.width, d_check.height);
      m_label.setBounds(x_label, y_label, d_label.width, d_label.height);
   }

   /**
    * Overides super class, also update oour icons.
    */
   public void setClosedIcon(Icon newIcon) {
       super.setClosedIcon(newIcon);
       m_closedIcon = newIcon;
   }

   /**
    * Overides super class, also update oour icons.
    */
   public void setLeafIcon(Icon newIcon) {
       super.setLeafIcon(newIcon);
       m_leafIcon = newIcon;
   }

   /**
    * Overides super class, also update oour icons.
    */
   public void setOpenIcon(Icon newIcon) {
       super.setOpenIcon(newIcon);
       m_openIcon = newIcon;
   }


      public void setIconSelected(Icon m_iconSelected)
      {
         this.m_iconSelected = m_iconSelected;
      }
      public Icon getDefaultIconSelected(){
         return g_iconDefaultSelected;
      }
      public void setIconSemiSelected(Icon m_iconSemiSelected)
      {
         this.m_iconSemiSelected = m_iconSemiSelected;
      }
      public Icon getDefaultIconSemiSelected(){
         return g_iconDefaultSemiSelected;
      }

      public void setIconUnSelected(Icon m_iconUnSelected)
      {
         this.m_iconUnSelected = m_iconUnSelected;
      }
      public Icon getDefaultIconUnSelected(){
         return g_iconDefaultUnSelected;
      }



   /**
    * Enhanced Version of the DefaultTreeCellRenderer.TreeLabel.
    * Adds the Right/Left Orientation Feature.
    *
           * Tree Label
           * <ul>
           * <li>Provides a non ui resource background to a jlabel.
           * (setBackground() implementation). As jlabel does not provide a non ui resource
           * color implementation, changing a color from the UI defaults will not
           * work (since the ui resource color implements the color interface).
           * <li>Supports the right to left orientation.
           * </ul>
           */
   public static class TreeLabel extends JLabel
           {

             private static final long serialVersionUID =
                   1257878845611834519L;
           boolean isSelected;
           boolean hasFocus;

           /**
            * Sets the background color for this TreeLabel.
            * <br>This implementaion is overriding setBackground() to allow customized color to be set
            * <br>(ui resource color implement color interface causing JLabel to automatically change it to its background)
            * <br>this reset mecanism is non standard, as such, JTree designers added this function to override setBackground()
            * @see JLabel#setBackground
            * @param color the background color for this component
            * @see Component#setForeground
            */
           public void setBackground(Color color)
           {
             // ColorUIResource is mapped to null so that a Look-and-Feel default does not override
             // the background set by the parent.
             if (color instanceof ColorUIResource)
               color = null;
             super.setBackground(color);
           }



           /**
    * Paint the tree's cell, with Orientation Support.
    *
    * @param  g The graphic context.
    */
   public void paint(Graphics g) {
        String str;
        if ((str = getText()) != null) {
          if (0 < str.length()) {
           if (isSelected) {
      g.setColor(UIManager.getColor("Tree.selectionBackground"));
           } else {
      g.setColor(getParent().getBackground());
           }
           Dimension d = getPreferredSize();
          int imageOffset = 0;
          Icon currentI =  getIcon();
           if (currentI != null) {
               // The fill starts after the icon and its gap, so only the text area shows the
               // selection colour.
               imageOffset = currentI.getIconWidth() + Math.max(0, getIconTextGap() - 1);
                     }
           int x_fill = (I18NUtils.isRightOrientation(this))?0:imageOffset;
           // In right-to-left layout the icon is on the right, so the fill starts at x=0.
           g.fillRect(x_fill, 0, d.width - 1 - imageOffset, d.height);
           if (hasFocus) {
               g.setColor(UIManager.getColor("Tree.selectionBorderColor"));
               g.drawRect(x_fill, 0, d.width - 1 - imageOffset, d.height - 1);
                    }
          }
        }
        super.paint(g);
   }

           /**
            * Computes the prefered dimension of this label from the
            * super class.
            * @return A Dimension instance.
            * @see java.awt.Component#getPreferredSize()
            */
   public Dimension getPreferredSize() {
       Dimension d = super.getPreferredSize();
       // The extra INSET width leaves room for the selection rectangle past the end of the text.
       return new Dimension(d.width+INSET, d.height) ;
           }

     /**
      * Sets the select state of this label.
      * @param isSelect A boolean, on true the select state of
      * this label will be activated, by default it is false.
      */
   public void setSelected(boolean isSelect) {
           isSelected = isSelect;
           }

     /**
      * Defines the focus state of this label.
      * @param focus boolean, true reserves a rectangle behind the
      * label bounds for the focus surfacing. False : no rectangle.
      */
   public void setFocus(boolean focus) {
           hasFocus = focus;
           }
           }

   /**
    * Sets this icon for leaves, open nodes and closed nodes together; it also updates the copies
    * the renderer keeps for its own label.
    */
   public void setIcon(Icon aicon) {
      this.setLeafIcon(aicon);
      this.setOpenIcon(aicon);
      this.setClosedIcon(aicon);
   }

}
