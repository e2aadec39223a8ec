package obvovan.vue.deplacement;

import obvovan.robot.Robot;
import obvovan.vue.robot.ARobot;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

/**
 * Le robot dessiné sur le plan de déplacement. L'image est auto-calibrée (carrée, elle contient le
 * robot quelle que soit sa rotation) et tournée autour de son centre selon le cap du robot : 0 vers
 * le haut, sens horaire pour un angle positif, comme l'aiguille de la boussole.
 */
public class RobotMouvement extends ARobot {
	private static final long serialVersionUID = 2286170517467962461L;
	
	private double positionX, positionY; //position du robot, en unités de la simulation
	private double angle; //cap du robot, en radians
	private boolean interpolation=true; //interpolation de l'image tournée, on/off
	
	public double donnePositionX(){ return positionX; }
	public double donnePositionY(){ return positionY; }
	
	public void fixeAnglePositions(double positionX,double positionY,double angle){
		this.positionX=positionX; this.positionY=positionY;
		this.angle=angle;
		repaint();
	}
	
	public void fixeInterpolation(boolean interpolation){
		this.interpolation=interpolation;
		repaint();
	}
	
	/**
	 * Le panneau de calques n'a pas de gestionnaire de placement : la taille du composant suit celle
	 * de l'image recalibrée.
	 */
	@Override
	public void fixeRatio(int ratio){
		super.fixeRatio(ratio);
		setSize(donneLargeur(),donneHauteur());
	}
	
	public RobotMouvement(Robot robot,int ratio,double positionX,double positionY,double angle){
		super(robot,ratio);
		this.positionX=positionX; this.positionY=positionY;
		this.angle=angle;
		setOpaque(false);
		setSize(donneLargeur(),donneHauteur());
	}
	
	@Override
	public void paintComponent(Graphics g){
		Graphics2D g2=(Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,interpolation?RenderingHints.VALUE_INTERPOLATION_BILINEAR:RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		// Seule l'image du robot est tournée, autour du centre du composant.
		AffineTransform transformationSauvegarde=g2.getTransform();
		g2.rotate(angle,donneLargeur()/2.,donneHauteur()/2.);
		super.paintComponent(g2);
		g2.setTransform(transformationSauvegarde);
	}
	
}
