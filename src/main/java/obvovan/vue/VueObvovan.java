/*
 * Main window laid out with left, centre and right panels in a BorderLayout. Components are added
 * through the matching ajoute method, which hands the component and its constraint to that panel's
 * own BorderLayout, so the constraint must be a BorderLayout position. Closing the window ends the
 * application; affiche shows it and ferme disposes of it.
 */
package obvovan.vue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class VueObvovan extends JFrame {
	
	private static final long serialVersionUID = -8155319711764836689L;
	
	// Composants de la fenêtre
	private Container contenu ;
	private JPanel panGauche, panCentre, panDroite ;
		
	/**
	 * Width and height are unboxed for setSize, so a null argument throws NullPointerException.
	 */
	public VueObvovan(Integer largeur, Integer hauteur, String titre) {
		
		// Dimensionne la fenêtre
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE) ;
		setSize(largeur, hauteur) ;
		setTitle(titre) ;
		setResizable(true);
		
		contenu = getContentPane() ;
		contenu.setLayout(new BorderLayout()) ;
		
		panGauche = new JPanel() ;
		panGauche.setLayout(new BorderLayout()) ;
		contenu.add(panGauche, BorderLayout.WEST) ;
		
		panCentre = new JPanel() ;
		panCentre.setLayout(new BorderLayout()) ;
		contenu.add(panCentre, BorderLayout.CENTER) ;
		
		panDroite = new JPanel() ;
		panDroite.setLayout(new BorderLayout()) ;
		contenu.add(panDroite, BorderLayout.EAST) ;
		
	}	
	
	/**
	 * The constraint goes to the left panel's BorderLayout, for example BorderLayout.CENTER;
	 * adding twice at the same position replaces the earlier component.
	 */
	public void ajouteGauche(Component composant, Object contrainte) {
		panGauche.add(composant, contrainte) ;
	}
	
	public void ajouteCentre(Component composant, Object contrainte) {
		panCentre.add(composant, contrainte) ;
	}
	
	public void ajouteDroite(Component composant, Object contrainte) {
		panDroite.add(composant, contrainte) ;
	}
	
	/**
	 * Call after the panels are filled so the window first appears with its content.
	 */
	public void affiche() {
		setVisible(true) ;
	}
	
	public void ferme() {
		dispose();
	}
	
}
