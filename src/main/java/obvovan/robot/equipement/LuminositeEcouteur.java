package obvovan.robot.equipement;

import java.util.EventListener;

/**
 * Interface correspondant à un écouteur des évènements d'un capteur de luminosité
 * 
 */
public interface LuminositeEcouteur extends EventListener {
	
	/**
	 * Reçoit le changement de luminosité ou de lumière d'un capteur de luminosité
	 * 
	 * @param ev transporteur de l'évènement
	 */
	public void luminositeChange(LuminositeChangeEvenement ev);
}
