package obvovan.serveur;

import java.util.EventListener;

/**
 * Reçoit les évènements du service réseau : ouverture, fermeture, arrivée et départ des clients,
 * messages reçus et envoyés.
 */
public interface ServiceEcouteur extends EventListener {
	public void serviceOuverture(ServiceOuvertureEvenement ev);
	
	public void serviceFermeture();
	
	public void serviceArriveeClient(ServiceClientArriveeEvenement ev);
	
	public void serviceDepartClient(ServiceClientDepartEvenement ev);
	
	public void serviceReceptionMessage(ServiceMessageReceptionEvenement ev);
	
	public void serviceEnvoiMessage(ServiceMessageEnvoiEvenement ev);
}
