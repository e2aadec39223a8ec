/*
 * Switches or reads the light attached to the luminosity sensor chosen at construction. Unless
 * OPTION_INFORMATION is set, parameter 0 sets the light: zero turns it off, and any other value,
 * for example 5 or -1, turns it on. OPTION_RETOUR or OPTION_INFORMATION makes it return the
 * light's state.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;

public final class CommandeLumiereLuminosite implements ICommande {
	private int id;
	private short cmdProtocole;
	
	
	public CommandeLumiereLuminosite(int b) {
		id = b;
		cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMIERE_LUMINOSITE_" + b));
	}
	
	public Message traite(Robot robot, Options options, Parametres parametres) {
		Message message = null;
		
		if(!options.stipule(Protocole.OPTION_INFORMATION)) {
			boolean etat = (parametres.donneParametre(0) == 0) ? false : true;
			robot.donneLuminosite(id).fixeLumiere(etat);
		}
		
		
		if(options.stipule(Protocole.OPTION_RETOUR) || options.stipule(Protocole.OPTION_INFORMATION)) {
			// Reads the state back from the robot rather than echoing etat, so the reply reflects
			// what the sensor reports after the write.
			message = new Message(cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.donneLuminosite(id).donneLumiere()));
		}
		
		return(message);
	}
}
