package obvovan.robot.equipement;

import java.util.EventListener;

/**
 * Interface correspondant à un écouteur des évènements d'une roue motorisée
 * 
 */
public interface RoueMotoriseeEcouteur extends EventListener {
	
	/**
	 * Reçoit le changement de puissance d'une roue motorisée
	 * 
	 * @param ev transporteur de l'évènement
	 */
	public void roueMotoriseeChangePuissance(RoueMotoriseeChangePuissanceEvenement ev);
	
	/**
	 * Reçoit le changement de valeur du codeur d'une roue motorisée
	 * 
	 * @param ev transporteur de l'évènement
	 */
	public void roueMotoriseeChangeCodeur(RoueMotoriseeChangeCodeurEvenement ev);
}
