/*
 * Sets or reads both wheel encoders in one message. Unless OPTION_INFORMATION is set, parameter 0
 * goes to the left encoder and parameter 1 to the right. With OPTION_RETOUR or OPTION_INFORMATION,
 * the reply holds the left then right values, each cast to int, in that same order.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;

public final class CommandeCodeurRoues implements ICommande {
	private short cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_2R"));
	/**
	 * Single shared instance, created on the first call to instancier.
	 */
	private static CommandeCodeurRoues instance = null;
	
	
	
	private CommandeCodeurRoues() { }
	
	
	public static CommandeCodeurRoues instancier() {
		if(instance == null)
			instance = new CommandeCodeurRoues();
		
		return(instance);
	}
	
	public Message traite(Robot robot, Options options, Parametres parametres) {
		Message message =null;
		
		if(!options.stipule(Protocole.OPTION_INFORMATION)) {
			// The left wheel is written before the right; the two writes are separate calls, not
			// one step.
			robot.donneRoueGauche().fixeCodeur(parametres.donneParametre(0));
			robot.donneRoueDroite().fixeCodeur(parametres.donneParametre(1));
		}
		
		
		if(options.stipule(Protocole.OPTION_RETOUR) || options.stipule(Protocole.OPTION_INFORMATION))
			message = new Message(cmdProtocole, Protocole.OPTION_NULL, new Parametres((int) robot.donneRoueGauche().donneCodeur(), (int) robot.donneRoueDroite().donneCodeur()));
		
		return(message);
	}
}
