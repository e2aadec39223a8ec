package obvovan.robot.equipement;

import java.util.EventListener;

/**
 * Interface correspondant à un écouteur des évènements d'un bumper
 * 
 */
public interface BumperEcouteur extends EventListener {
	
	/**
	 * Reçoit le changement de contact d'un bumper
	 * 
	 * @param ev transporteur de l'évènement
	 */
	public void bumperChangeContact(BumperChangeContactEvenement ev);
}
