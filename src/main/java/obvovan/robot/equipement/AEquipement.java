package obvovan.robot.equipement;

import java.util.EventListener;

import javax.swing.event.EventListenerList;

/**
 * Classe abstraite correspondant à un équipement
 * 
 */
public abstract class AEquipement {
	
	/*
	 * INFORMATIONS
	 */
	
	private int id;
	
	/**
	 * Retourne l'identifiant d'un équipement
	 * 
	 * @return identifiant d'un équipement
	 */
	public int donneId() { return id; }	

	
	/**
	 * Shared by all subclasses. Each one fires through getListeners with its own listener type, so
	 * a listener only receives events for the class it was registered under.
	 */
	private EventListenerList ecouteurs;
	
	/**
	 * Retourne la liste des écouteurs associés aux évènements d'un équipement
	 * 
	 * @return liste des écouteurs d'un équipement
	 */
	protected EventListenerList donneEcouteurs() { return ecouteurs; }
	
	
	
	/*
	 * CONSTRUCTION DE L'EQUIPEMENT
	 */
	
	/**
	 * Construit un équipement
	 * 
	 * @param id identifiant de l'équipement
	 */
	public AEquipement(int id) {
		this.id = id;
		ecouteurs = new EventListenerList();
	}
	
	
	/*
	 * GESTION DES RELATIONS
	 */
	
	/**
	 * Ajoute un écouteur / récepteur d'évènement a un équipement
	 * 
	 * @param classe type de l'écouteur / récepteur à ajouter
	 * @param ecouteur écouteur / récepteur d'évènement à ajouter
	 */
	public <T extends EventListener> void ajouteEcouteur(Class<T> classe, T ecouteur) {
		// Adding the same listener twice makes it notified twice. A null listener is ignored by
		// EventListenerList.
		ecouteurs.add(classe, ecouteur);
	}
	
	/**
	 * Supprime un écouteur / récepteur d'évènement d'un équipement
	 * 
	 * @param classe type de l'écouteur / récepteur à supprimer
	 * @param ecouteur écouteur / récepteur d'évènement à supprimer
	 */
	public <T extends EventListener> void enleveEcouteur(Class<T> classe, T ecouteur) {
		ecouteurs.remove(classe, ecouteur);
	}
	
}
