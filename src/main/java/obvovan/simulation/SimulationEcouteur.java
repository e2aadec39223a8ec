package obvovan.simulation;

import java.util.EventListener;

/**
 * Reçoit les évènements de la simulation : position, état (active ou non) et réinitialisation.
 */
public interface SimulationEcouteur extends EventListener {
	
	public void simulationChange(SimulationEvenement ev) ;
	
	public void simulationChangeEtat(SimulationEtatEvenement ev) ;
	
	public void simulationInitialisation() ;
}
