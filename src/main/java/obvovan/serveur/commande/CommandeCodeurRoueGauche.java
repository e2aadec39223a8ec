/*
 * Mirrors the right-wheel handler for the left wheel. Unless OPTION_INFORMATION is set, parameter
 * 0 becomes the left encoder value. When OPTION_RETOUR or OPTION_INFORMATION is present, the value
 * read back is returned; otherwise the method returns null and Service sends nothing.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;

public final class CommandeCodeurRoueGauche implements ICommande {
	private short cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RG"));
	/**
	 * Lazily created single instance that Service's command table holds under CMD_CODEUR_RG.
	 */
	private static CommandeCodeurRoueGauche instance = null;
	
	
	
	private CommandeCodeurRoueGauche() { }
	
	
	public static CommandeCodeurRoueGauche instancier() {
		if(instance == null)
			instance = new CommandeCodeurRoueGauche();
		
		return(instance);
	}
	
	public Message traite(Robot robot, Options options, Parametres parametres) {
		Message message = null;
		
		if(!options.stipule(Protocole.OPTION_INFORMATION)) {
			robot.donneRoueGauche().fixeCodeur(parametres.donneParametre(0));
		}
		
		
		if(options.stipule(Protocole.OPTION_RETOUR) || options.stipule(Protocole.OPTION_INFORMATION)) {
			// The reply carries the value read after any write, so with RETOUR the client sees
			// what the encoder now holds.
			message = new Message(cmdProtocole, Protocole.OPTION_NULL, new Parametres((int) robot.donneRoueGauche().donneCodeur()));
		}
		
		return(message);
	}
}
