/*
 * Swing panel with two buttons that drive a Simulation: one switches its active state on or off,
 * the other reinitialises it. Button sizes are read from the VUES bundle and labels from MESSAGES.
 * The panel listens to its own buttons and, as a simulation listener, relabels the activation
 * button whenever a state-change event reaches it.
 */
package obvovan.vue.simulation;

import obvovan.Obvovan;
import obvovan.simulation.Simulation;
import obvovan.simulation.SimulationEcouteur;
import obvovan.simulation.SimulationEtatEvenement;
import obvovan.simulation.SimulationEvenement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Classe représentant le panneau de commandes de la simulation
 *
 */
public class CommandeSimulation extends JPanel implements ActionListener, SimulationEcouteur
{

	private static final long serialVersionUID = 6203778562622404845L;
	private Simulation simulation;
	private JButton boutonReinitialisation;
	private JButton boutonActivation;
	
	
	/**
	 * Initialise un contrôleur de commandes sur un objet simulation
	 * 
	 * @param simulation	La simulation mise à contrôle par la vue
	 */
	public CommandeSimulation(Simulation simulation)
	{
		super();
		this.simulation = simulation;
		// Must run after the simulation field is set, since building the buttons reads estActive()
		// to choose the initial label.
		this.construireCommandes();
	}
	
	
	
	/**
	 * Construction des différentes commandes de la simulation (Boutons)
	 */
	private void construireCommandes()
	{
		// Integer.parseInt throws NumberFormatException if a trimmed bundle value is not an
		// integer, which aborts the constructor.
		Dimension dimensionBoutonActivation = new Dimension(
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_SIMULATION_LARGEUR_BOUTON_ACTIVATION").trim()),
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_SIMULATION_HAUTEUR_BOUTON_ACTIVATION").trim())
		);
		Dimension dimensionBoutonReinitialisation = new Dimension(
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_SIMULATION_LARGEUR_BOUTON_REINITIALISATION").trim()),
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_SIMULATION_HAUTEUR_BOUTON_REINITIALISATION").trim())
		);
		
		// An active simulation gets the ..._DESACTIVE label and an inactive one the ..._ACTIVE
		// label, the same mapping simulationChangeEtat uses.
		String labelBoutonActivation = this.simulation.estActive() ? 
				Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_ACTIVATION_DESACTIVE").trim() : 
				Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_ACTIVATION_ACTIVE").trim();
		
		this.boutonActivation = new JButton(labelBoutonActivation);
		// Both buttons share this listener, so actionPerformed tells them apart by event source.
		this.boutonActivation.addActionListener(this);
		this.boutonActivation.setPreferredSize(dimensionBoutonActivation);
		this.add(this.boutonActivation);
		
		this.boutonReinitialisation = new JButton(Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_REINITIALISATION").trim());
		this.boutonReinitialisation.addActionListener(this);
		this.boutonReinitialisation.setPreferredSize(dimensionBoutonReinitialisation);
		this.add(this.boutonReinitialisation);
	}
	
	

	@Override
	public void actionPerformed(ActionEvent ev)
	{
		try
		{
			if (ev.getSource().equals(this.boutonActivation)) {
				// Passes the negated current state, e.g. active true becomes active(false); the
				// label changes only when simulationChangeEtat is called.
				this.simulation.active(!this.simulation.estActive());
			} else if(ev.getSource().equals(this.boutonReinitialisation)) {
				this.simulation.initialise();
			}
		} catch(NumberFormatException ex) {
			System.err.println("Impossible d'effectuer une action sur les commandes de la simulation.");
			System.err.println(ex.getMessage());
		}
	}

	

	/**
	 * Content changes and reinitialisation leave the buttons untouched.
	 */
	@Override
	public void simulationChange(SimulationEvenement ev) { }





	@Override
	public void simulationInitialisation() {	}





	@Override
	public void simulationChangeEtat(SimulationEtatEvenement ev)
	{
		String label = ev.estActive() ? 
				Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_ACTIVATION_DESACTIVE").trim() : 
				Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_ACTIVATION_ACTIVE").trim();
		this.boutonActivation.setText(label);
	}

}
