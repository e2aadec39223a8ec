/*
 * Sets or reads the right wheel's encoder. Without OPTION_INFORMATION, parameter 0 is written to
 * the encoder. With OPTION_RETOUR or OPTION_INFORMATION, the current value is sent back. So
 * INFORMATION alone is a pure read, RETOUR writes then echoes the value, and a request with
 * neither option writes with no reply.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;

public final class CommandeCodeurRoueDroite implements ICommande {
	private short cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RD"));
	/**
	 * Shared single instance, created on the first call to instancier and returned by every later
	 * call.
	 */
	private static CommandeCodeurRoueDroite instance = null;
	
	
	
	private CommandeCodeurRoueDroite() { }
	
	
	public static CommandeCodeurRoueDroite instancier() {
		if(instance == null)
			instance = new CommandeCodeurRoueDroite();
		
		return(instance);
	}
	
	public Message traite(Robot robot, Options options, Parametres parametres) {
		Message message = null;
		
		if(!options.stipule(Protocole.OPTION_INFORMATION)) {
			robot.donneRoueDroite().fixeCodeur(parametres.donneParametre(0));
		}
		
		
		if(options.stipule(Protocole.OPTION_RETOUR) || options.stipule(Protocole.OPTION_INFORMATION)) {
			// The encoder value is cast to int before it is packed into the reply parameters.
			message = new Message(cmdProtocole, Protocole.OPTION_NULL, new Parametres((int) robot.donneRoueDroite().donneCodeur()));
		}
		
		return(message);
	}
}
