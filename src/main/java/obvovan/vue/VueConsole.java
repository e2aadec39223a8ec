/*
 * Vertical Swing panel that stacks sub-views from top to bottom, giving each a grey titled border
 * and following it with a fixed 5-pixel gap.
 */
package obvovan.vue;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class VueConsole extends JPanel {
	
	private static final long serialVersionUID = 1934021982393076694L;
	
	private Dimension espacement ;
	
	public VueConsole() {
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS)) ;
		espacement = new Dimension(0, 5) ;
	}
	
	public void ajoute(JPanel vue, String titre) {
		TitledBorder bord=BorderFactory.createTitledBorder(titre);
		bord.setTitleColor(Color.GRAY);
		// This replaces any border the added view already had.
		vue.setBorder(bord);
		add(vue) ;
		add(Box.createRigidArea(espacement)) ;
	}

}
