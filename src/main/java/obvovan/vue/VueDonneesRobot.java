/*
 * Panel that stacks a compass, a wheel power and speed view, and a sensor view, each sized from
 * the view configuration with 3-pixel gaps. It listens to wheel, bumper, light sensor and
 * simulation events and forwards each value to the sub-panel that shows it: powers and robot speed
 * to the speed view, encoders, bumper contacts and light readings to the sensor view, and the
 * heading to the compass. Position, activation and reset events are ignored here.
 */
package obvovan.vue;

import obvovan.Obvovan;
import obvovan.robot.Robot;
import obvovan.robot.equipement.BumperChangeContactEvenement;
import obvovan.robot.equipement.BumperEcouteur;
import obvovan.robot.equipement.LuminositeChangeEvenement;
import obvovan.robot.equipement.LuminositeEcouteur;
import obvovan.robot.equipement.RoueMotoriseeChangeCodeurEvenement;
import obvovan.robot.equipement.RoueMotoriseeChangePuissanceEvenement;
import obvovan.robot.equipement.RoueMotoriseeEcouteur;
import obvovan.simulation.SimulationEcouteur;
import obvovan.simulation.SimulationEtatEvenement;
import obvovan.simulation.SimulationEvenement;
import obvovan.vue.boussole.Boussole;
import obvovan.vue.robot.RobotCapteurs;
import obvovan.vue.robot.RobotVitesse;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class VueDonneesRobot extends JPanel implements RoueMotoriseeEcouteur, BumperEcouteur, LuminositeEcouteur, SimulationEcouteur {
	
	private static final long serialVersionUID = -7877787079000233356L;

	// Vues de la perception du robot
	private Boussole panBoussole ;
	private RobotVitesse panRobotVitesse ;
	private RobotCapteurs panRobotCapteurs ;
	
	public VueDonneesRobot(Robot robot) {

		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS)) ;
		// Gap placed after each sub-panel, including the last.
		Dimension espacement = new Dimension(0, 3) ;
		
		// Initialise la vue de la boussole
		panBoussole = new Boussole(Integer.parseInt(Obvovan.VUES.getString("BOUSSOLE_ROBOT_TAILLE").trim()),
								   Integer.parseInt(Obvovan.VUES.getString("BOUSSOLE_ROBOT_MARGE").trim()),
								   Integer.parseInt(Obvovan.VUES.getString("BOUSSOLE_ROBOT_FINESSE_AIGUILLE").trim())) ;
		add(panBoussole) ;
		add(Box.createRigidArea(espacement)) ;
		
		// Initialise la vue des puissances des roues du robot
		panRobotVitesse = new RobotVitesse(robot,
										   Integer.parseInt(Obvovan.VUES.getString("VITESSE_ROBOT_LARGEUR").trim()),
										   Integer.parseInt(Obvovan.VUES.getString("VITESSE_ROBOT_HAUTEUR").trim()),
										   Integer.parseInt(Obvovan.VUES.getString("VITESSE_ROBOT_ZOOM_MIN").trim()),
										   Integer.parseInt(Obvovan.VUES.getString("VITESSE_ROBOT_ZOOM_MAX").trim()),
										   Integer.parseInt(Obvovan.VUES.getString("VITESSE_ROBOT_ZOOM").trim())) ;
		add(panRobotVitesse) ;
		add(Box.createRigidArea(espacement)) ;

		// Initialise la vue des capteurs du robot
		panRobotCapteurs = new RobotCapteurs(robot,
				   							 Integer.parseInt(Obvovan.VUES.getString("CAPTEUR_ROBOT_LARGEUR").trim()),
				   							 Integer.parseInt(Obvovan.VUES.getString("CAPTEUR_ROBOT_HAUTEUR").trim()),
				   							 Integer.parseInt(Obvovan.VUES.getString("CAPTEUR_ROBOT_ZOOM_MIN").trim()),
				   							 Integer.parseInt(Obvovan.VUES.getString("CAPTEUR_ROBOT_ZOOM_MAX").trim()),
				   							 Integer.parseInt(Obvovan.VUES.getString("CAPTEUR_ROBOT_ZOOM").trim())) ;
		add(panRobotCapteurs) ;
		add(Box.createRigidArea(espacement)) ;
		
	}

	@Override
	public void roueMotoriseeChangePuissance(RoueMotoriseeChangePuissanceEvenement ev) {
		// Routes the power by wheel identifier; any identifier other than left or right matches no
		// case and is ignored.
		switch (ev.donneIdRoueMotorisee()) {
		case Robot.ROUE_GAUCHE :
			panRobotVitesse.fixePuissanceGauche(ev.donnePuissance()) ;	
			break ;
		case Robot.ROUE_DROITE :
			panRobotVitesse.fixePuissanceDroite(ev.donnePuissance()) ;
			break ;
		}
	}
	
	@Override
	public void roueMotoriseeChangeCodeur(RoueMotoriseeChangeCodeurEvenement ev) {
		// Same routing as for power, here for encoder values; unknown identifiers are ignored.
		switch (ev.donneIdRoueMotorisee()) {
		case Robot.ROUE_GAUCHE :
			panRobotCapteurs.fixeCodeurGauche(ev.donneCodeur()) ;	
			break ;
		case Robot.ROUE_DROITE :
			panRobotCapteurs.fixeCodeurDroite(ev.donneCodeur()) ;
			break ;
		}
	}
	@Override
	public void bumperChangeContact(BumperChangeContactEvenement ev) {
		// The bumper identifier is passed through, so the sensor view picks which bumper to
		// update.
		panRobotCapteurs.fixeContactBumper(ev.donneIdBumper(), ev.donneContact()) ;
	}	
	
	@Override
	public void luminositeChange(LuminositeChangeEvenement ev) {
		// The sensor identifier, measured luminosity and light state are passed together for the
		// matching light sensor.
		panRobotCapteurs.fixeLuminosite(ev.donneIdCapteur(), ev.donneLuminosite(), ev.donneLumiere()) ;
	}
	
	@Override
	public void simulationChange(SimulationEvenement ev) {
		// Only heading and speed are shown here; position is left to the movement view.
		panBoussole.fixeAngle(ev.donneAngle()) ;
		panRobotVitesse.fixeVitesseRobot(ev.donneVitesse()) ;
	}

	/**
	 * Activation changes do not affect this view.
	 */
	@Override
	public void simulationChangeEtat(SimulationEtatEvenement ev) { }
	
	/**
	 * Nothing here needs resetting.
	 */
	@Override
	public void simulationInitialisation() { }
	
}
