/*
 * Runs a two-wheeled robot simulation on its own thread. While active, each pass measures the
 * milliseconds since the previous pass, advances position, speed and heading from the wheel
 * powers, updates each wheel's encoder and sleeps for the configured delay. While paused, the
 * thread waits on this object's monitor until active(true) resets the time reference and notifies
 * it, so the pause is not counted as elapsed time. Listeners get a state event on each activation
 * change, a motion event when the pose or speed moves, and all three kinds of event from
 * initialise.
 */
package obvovan.simulation;

import obvovan.Obvovan;
import obvovan.robot.Robot;

import javax.swing.event.EventListenerList;

public class Simulation extends Thread {
	
	// ---------------------------------------------
	// Attributs
	// ---------------------------------------------
	
	private volatile boolean estActive ; 
	/**
	 * Delay in milliseconds passed to sleep between two active passes, read in the constructor; a
	 * non-numeric setting makes the constructor throw NumberFormatException.
	 */
	private long temporisation ;
	/**
	 * Time of the last pass in milliseconds; written by the simulation thread and by active under
	 * the monitor, and subtracted from the current time to get each step's duration.
	 */
	private long tempsReference ;

	public boolean estActive() { 
		return estActive ; 
	}

	public void active(boolean active) {
		// Acting only on a real change keeps listeners from receiving duplicate state events when
		// the same value is set twice.
		if (estActive != active) {
			estActive = active ;
			if (estActive) {
				// notify needs the monitor; resetting the reference here makes the first step
				// after a pause cover only the time since reactivation.
				synchronized (this) {
					tempsReference = System.currentTimeMillis() ;
					notify() ;
				}
			}
			signalEtatSimulation() ;
		} 
	}
		
	private Robot robot ;
	// Modele Cinématique
	private double positionX, positionY, vitesse, angle ;

	// Ecouteurs
	private EventListenerList ecouteurs = new EventListenerList() ;
	
	
	// ---------------------------------------------
	// Opérations
	// ---------------------------------------------
	
	
	public Simulation(Robot robot) {
		// The robot must be set before initialise, which resets its wheels and lights.
		this.robot = robot ;
		// Initialisation des variables 
		this.initialise() ;
	
		// Initialisation de la temporisation
		temporisation = Long.parseLong(Obvovan.CONFIGURATION.getString("SIMULATION_ROBOT_TEMPORISATION")) ;
	} 
	
	/**
	 * Puts the pose at the origin, zeroes both wheels' power and encoder, switches off each light
	 * sensor's light and pauses without waking the thread, then sends motion, state and reset
	 * events. Called from the constructor, these events reach no one, since no listener can be
	 * registered yet.
	 */
	public void initialise() {
		positionX = 0.0 ;
		positionY = 0.0 ;
		vitesse = 0.0 ;
		angle = 0.0 ;
		robot.donneRoueGauche().fixePuissance(0) ;
		robot.donneRoueGauche().fixeCodeur(0) ;
		robot.donneRoueDroite().fixePuissance(0) ;
		robot.donneRoueDroite().fixeCodeur(0) ;
		int luminositeQuantite = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()) ;
		for (int i = 0 ; i < luminositeQuantite ; i++) {
			robot.donneLuminosite(i).fixeLumiere(false) ;
		}
		estActive = false ;
		signalSimulation() ;
		signalEtatSimulation() ;
		signalInitialisationSimulation() ;
	}
		
	@Override
	public void run() {

		long tActuel, tDelta ;
		double exPositionX, exPositionY, exVitesse, exAngle ;

		tempsReference = System.currentTimeMillis() ;
		
		while (true) {
			if (estActive) {
				// Mesure du temps écoulé depuis la dernière itération
				tActuel = System.currentTimeMillis() ;
				tDelta = tActuel - tempsReference ;
				tempsReference = tActuel ;

				exPositionX = positionX ;
				exPositionY = positionY ;
				exVitesse = vitesse ;				
				exAngle = angle ;

				// Modèle cinématique : modélise la position et les mouvements du robot
				calculerCinematique(tDelta) ;
				// With both powers at zero, beta, dx and dy are 0, so nothing moves and no event
				// is sent; events from here run on the simulation thread, not the Swing event
				// thread.
				if ((positionX != exPositionX) || (positionY != exPositionY) || (vitesse != exVitesse) || (angle != exAngle)) signalSimulation() ;
				// Modèle capteur : modélise l'action des capteurs (notamment les codeurs)
				calculerCodeurs(tDelta) ;
				// Temporisation du thread
				try {
					// An interrupt only logs a message and the loop keeps running, so interrupting
					// does not stop this thread.
					sleep(temporisation) ;
				} catch (InterruptedException ex) {
					System.err.print("Problème de temporisation du thread de simulation du robot : ") ;
					System.err.println(ex.getMessage()) ;
				}
			} else {
				try {
					synchronized (this) {
						// The flag is read again under the monitor: an activation that came
						// after the check above has already notified, and must not be waited for.
						if (!estActive) wait() ;
					}
				} catch (InterruptedException ex) {
					System.err.print("Problème d'interruption du thread de simulation") ;
					System.err.println(ex.getMessage()) ;
				}
			}
		}

	}
	
	/**
	 * Each wheel's travel is 2π × max speed × radius × power scaled by tDelta / (100 × 1000), and
	 * the difference of travels over the wheel spacing gives the heading change beta in radians.
	 * Example: mG = mD = 1 gives beta = 0, dx = 0 and dy = 1, so at angle 0 positionY grows by 1.
	 */
	private void calculerCinematique(long tDelta) {
		double temps = 1000.0;
		double rapport = 100.0 ;
		double vG = 2 * Math.PI * robot.donneRoueGauche().donneVitesseMax() * robot.donneRoueGauche().donneRayon() * robot.donneRoueGauche().donnePuissance() ;
		double vD = 2 * Math.PI * robot.donneRoueDroite().donneVitesseMax() * robot.donneRoueDroite().donneRayon() * robot.donneRoueDroite().donnePuissance() ;
		double mG = vG * tDelta / (rapport * temps) ;			
		double mD = vD * tDelta / (rapport * temps) ;			
		double beta = (mG - mD) / robot.donneDistanceRoues() ;
		
		double dx, dy ;
		if (beta != 0) {
			// Turning case: the robot follows an arc of this radius; dy is the forward and dx the
			// sideways offset in the robot's own frame.
			double rayon = (mG + mD) / (2 * beta) ;
			dx = rayon * (1 - Math.cos(beta)) ;
			dy = rayon * Math.sin(beta) ;
		} else {
			// Beta is zero when both travels are equal, so the straight-line distance is mG.
			dx = 0  ;
			dy = mG ;
		}
		// Rotates the local offset by -angle into the fixed frame.
		positionX += dx * Math.cos(-angle) - dy * Math.sin(-angle) ;
		positionY += dy * Math.cos(-angle) + dx * Math.sin(-angle) ;
		vitesse =  ((vG + vD) / 2) / rapport ;
		angle += beta ;
		// Brings the heading back into [-π, π]: 3.5 becomes -(2π - 3.5), about -2.78.
		if (Math.abs(angle) > Math.PI) {
			angle = -Math.signum(angle) * ((2 * Math.PI) - Math.abs(angle)) ;
		}
	
		
	}
	
	/**
	 * Advances each encoder by counts per turn × max speed × power × tDelta / (100 × 1000), with
	 * no wheel radius, then wraps it into the min–max range. Example: 360 counts per turn, max
	 * speed 1, power 50 and 100 ms give 360 × 50 × 100 / 100000 = 18 counts.
	 */
	private void calculerCodeurs(long tDelta) {
		double temps = 1000.0;
		double rapport = 100.0 ;
		double vG = robot.donneRoueGauche().donneVitesseMax() * robot.donneRoueGauche().donnePuissance() ;
		double vD = robot.donneRoueDroite().donneVitesseMax() * robot.donneRoueDroite().donnePuissance() ;
		double cG = robot.donneRoueGauche().donneCodeur() + robot.donneRoueGauche().donneCodeurTour() * vG * tDelta / (rapport * temps) ;
		double cD = robot.donneRoueDroite().donneCodeur() + robot.donneRoueDroite().donneCodeurTour() * vD * tDelta / (rapport * temps) ;
				
		// Overshoot past the max carries on from the min, and undershoot below the min carries on
		// from the max, so a reversing wheel counts down through the range.
		if (cG > robot.donneRoueGauche().donneCodeurMax()) {
			cG = robot.donneRoueGauche().donneCodeurMin() + (cG - robot.donneRoueGauche().donneCodeurMax()) ;
		} else if (cG < robot.donneRoueGauche().donneCodeurMin()) {
			cG = robot.donneRoueGauche().donneCodeurMax() + (cG - robot.donneRoueGauche().donneCodeurMin()) ;
		}
		if (cD > robot.donneRoueDroite().donneCodeurMax()) {
			cD = robot.donneRoueDroite().donneCodeurMin() + (cD - robot.donneRoueDroite().donneCodeurMax()) ;
		} else if (cD < robot.donneRoueDroite().donneCodeurMin()) {
			cD = robot.donneRoueDroite().donneCodeurMax() + (cD - robot.donneRoueDroite().donneCodeurMin()) ;
		}
		
		robot.donneRoueGauche().fixeCodeur(cG) ;
		robot.donneRoueDroite().fixeCodeur(cD) ;
	}
	
	public void ajouteEcouteur(SimulationEcouteur ecouteur) {
		ecouteurs.add(SimulationEcouteur.class, ecouteur) ;
	}
	
	public void enleveEcouteur(SimulationEcouteur ecouteur) {
		ecouteurs.remove(SimulationEcouteur.class, ecouteur) ;
	}

	private void signalEtatSimulation() {
		// A new event object is built for each listener; these signals run on whichever thread
		// calls active, initialise or run.
		for (SimulationEcouteur ecouteur : ecouteurs.getListeners(SimulationEcouteur.class)) {
			ecouteur.simulationChangeEtat(new SimulationEtatEvenement(estActive)) ;
		}
	}

	private void signalSimulation() {
		for (SimulationEcouteur ecouteur : ecouteurs.getListeners(SimulationEcouteur.class)) {
			ecouteur.simulationChange(new SimulationEvenement(positionX, positionY, vitesse, angle)) ;
		}
	}	

	private void signalInitialisationSimulation() {
		for (SimulationEcouteur ecouteur : ecouteurs.getListeners(SimulationEcouteur.class)) {
			ecouteur.simulationInitialisation() ;
		}
	}	
	
	
}
