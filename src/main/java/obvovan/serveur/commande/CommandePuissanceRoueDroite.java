/*
 * Sets or reads the right wheel's power. Unless OPTION_INFORMATION is set, parameter 0 is applied
 * as the new power. OPTION_RETOUR or OPTION_INFORMATION makes it return the power read back from
 * the wheel, so INFORMATION alone reads without changing anything.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;

public final class CommandePuissanceRoueDroite implements ICommande {
	private short cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RD"));
	/**
	 * Single shared instance, created on the first call to instancier and reused for every
	 * right-power request.
	 */
	private static CommandePuissanceRoueDroite instance = null;
	
	
	
	private CommandePuissanceRoueDroite() { }
	
	
	public static CommandePuissanceRoueDroite instancier() {
		if(instance == null)
			instance = new CommandePuissanceRoueDroite();
		
		return(instance);
	}
	
	public Message traite(Robot robot, Options options, Parametres parametres) {
		Message message = null;
		
		if(!options.stipule(Protocole.OPTION_INFORMATION)) {
			robot.donneRoueDroite().fixePuissance(parametres.donneParametre(0));
		}
		
		
		if(options.stipule(Protocole.OPTION_RETOUR) || options.stipule(Protocole.OPTION_INFORMATION)) {
			// Power is read after any write, so a RETOUR reply shows the value the wheel actually
			// kept.
			message = new Message(cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.donneRoueDroite().donnePuissance()));
		}
		
		return(message);
	}
}
