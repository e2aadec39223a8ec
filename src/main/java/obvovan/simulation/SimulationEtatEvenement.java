/*
 * Carries the active or paused state that the simulation sends to its listeners.
 */
package obvovan.simulation;

public class SimulationEtatEvenement {
	
	private boolean estActive ;
	
	public boolean estActive() { 
		return estActive ; 
	}
	
	public SimulationEtatEvenement(boolean estActive) {
		this.estActive = estActive ;		
	}
	
	
}
