/*
 * Panel that stacks an animation of the robot's movement above a zoom and position control bar,
 * both sized from the view configuration. The animation gets the height left after two 3-pixel
 * gaps and the bar, so 600 pixels with a 40-pixel bar leave 600 - 6 - 40 = 554. Each simulation
 * motion event moves the robot in the animation and updates the bar's position; a reset event
 * recentres the animation on the robot.
 */
package obvovan.vue;

import obvovan.Obvovan;
import obvovan.robot.Robot;
import obvovan.simulation.SimulationEcouteur;
import obvovan.simulation.SimulationEtatEvenement;
import obvovan.simulation.SimulationEvenement;
import obvovan.vue.deplacement.Animation;
import obvovan.vue.deplacement.Barre;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class VueDeplacementRobot extends JPanel implements SimulationEcouteur {
	
	private static final long serialVersionUID = 8905186407062180055L;

	// Composants de la vue
	private Animation animation ;
	private Barre barre ;
	private Dimension espacement ;

	public VueDeplacementRobot(Robot robot, int largeur, int hauteur) {
		int tailleBord = 3 ;
		// A 3-pixel empty margin on the left only.
		setBorder(BorderFactory.createEmptyBorder(0, tailleBord, 0, 0));
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS)) ;
		espacement = new Dimension(0, tailleBord) ;
		
		// Initialisation de l'animation
		animation = new Animation(robot,
								  largeur,
								  hauteur - 2 * espacement.height - Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_HAUTEUR_BARRE").trim()),
								  Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_ZOOM").trim())) ;
		animation.setDoubleBuffered(true);
		add(animation) ;
		add(Box.createRigidArea(espacement)) ;
		
		// Initialisation de la barre de contrôle
		barre = new Barre(animation, 
						  largeur, 
						  Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_HAUTEUR_BARRE").trim()),
						  Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_ZOOM_MIN").trim()), 
						  Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_ZOOM_MAX").trim()), 
						  Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_ZOOM").trim())) ;
		add(barre) ;
		add(Box.createRigidArea(espacement)) ;		
		
	}

	public void changeDimensions(int largeur, int hauteur) {
		// Uses the same height formula as the constructor so the animation and bar still fit; the
		// bar keeps its configured height and only changes width.
		animation.changeDimensions(largeur, hauteur - 2 * espacement.height - Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_HAUTEUR_BARRE").trim())) ;
		barre.fixeLargeur(largeur) ;
	}
	
	@Override
	public void simulationChange(SimulationEvenement ev) {	
		// The heading goes only to the animation; the bar receives just the coordinates.
		animation.changePosition(ev.donnePositionX(), ev.donnePositionY(), ev.donneAngle()) ;
		barre.changePosition(ev.donnePositionX(), ev.donnePositionY()) ;
	}
	
	/**
	 * Activation changes do not affect this view.
	 */
	@Override
	public void simulationChangeEtat(SimulationEtatEvenement ev) {
	}
	
	@Override
	public void simulationInitialisation() {
		// After a reset the robot is back at the origin, so the view is recentred on it.
		animation.centreSurRobot() ;
	}
		
}
