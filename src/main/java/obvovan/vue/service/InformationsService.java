package obvovan.vue.service;

import obvovan.Obvovan;
import obvovan.serveur.ServiceClientArriveeEvenement;
import obvovan.serveur.ServiceClientDepartEvenement;
import obvovan.serveur.ServiceEcouteur;
import obvovan.serveur.ServiceMessageEnvoiEvenement;
import obvovan.serveur.ServiceMessageReceptionEvenement;
import obvovan.serveur.ServiceOuvertureEvenement;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Gère les informations du service réseau Recoit les informations du service
 * réseau ouverture, fermeture, connexion des clients
 * Recoit les informations du réseau sur les trames échangées
 */
public class InformationsService extends JPanel implements ServiceEcouteur {

    private static final long serialVersionUID = -6070545262909542381L;

    /**
     * Label de description du serveur
     */
    private JLabel labelServeur;

    /**
     * Adresse du serveur
     */
    private JTextField texteServeur;

    /**
     * Label de description du client
     */
    private JLabel labelClient;

    /**
     * Adresse du client
     */
    private JTextField texteClient;

    /**
     * Label de description des messages reçus sur le réseau
     */
    private JLabel labelReception;

    /**
     * Label de description des messages envoyé sur le réseau
     */
    private JLabel labelEnvoi;

    /**
     * tous les labels
     */
    private Hashtable<Short, JLabel> labelMessage;

    /**
     * Nombre des messages reçus sur le réseau
     */
    private Hashtable<Short, Integer> qttMessageReception;

    /**
     * Zones de texte du nombre des messages reçus sur le réseau
     */
    private Hashtable<Short, JTextField> texteMessageReception;

    /**
     * Nombre des messages envoyés sur le réseau
     */
    private Hashtable<Short, Integer> qttMessageEnvoi;

    /**
     * Zones de texte du nombre des messages envoyés sur le réseau
     */
    private Hashtable<Short, JTextField> texteMessageEnvoi;

    /**
     * Nombre de commandes du protocole dans le serveur
     */
    private int nbCommandesServeur;

    /**
     * Constructeur
     */
    public InformationsService() {
        super();
        // This value only sizes the tables' initial capacity. The actual rows come from the
        // command and robot settings read while building the lines.
        this.nbCommandesServeur = Integer.parseInt(Obvovan.PROTOCOLE.getString("NB_COMMANDES_SERVEUR").trim());

        // All five tables share the same keys, the command ids, and are filled together line by
        // line.
        this.labelMessage = new Hashtable<Short, JLabel>(this.nbCommandesServeur);
        this.qttMessageReception = new Hashtable<Short, Integer>(this.nbCommandesServeur);
        this.texteMessageReception = new Hashtable<Short, JTextField>(this.nbCommandesServeur);
        this.qttMessageEnvoi = new Hashtable<Short, Integer>(this.nbCommandesServeur);
        this.texteMessageEnvoi = new Hashtable<Short, JTextField>(this.nbCommandesServeur);

        this.setLayout(new GridBagLayout());
        this.construireInformations();
    }

    /**
     * Constuit les informations sur le service
     */
    private void construireInformations() {
        // One constraints object is reused for every component. GridBagLayout copies it at each
        // add, so every add sets gridx, gridy, gridwidth and gridheight again rather than
        // inheriting values from the previous call. Insets and anchor are set once and shared by
        // all.
        final GridBagConstraints contrainte = new GridBagConstraints();
        contrainte.insets = new Insets(2, 2, 2, 2);
        contrainte.anchor = GridBagConstraints.FIRST_LINE_START;

        // The rows are server 0, client 1 and message header 2; message lines start at row 3.
        int position = 0;
        this.construireInformationsServeur(contrainte, position++);
        this.construireInformationsClient(contrainte, position++);
        this.construireInformationsMessages(contrainte, position++);
    }

    /**
     * Construit la zone de texte permettant de décrire le serveur
     * 
     * @param contrainte
     *            Description des contraintes de layout
     * @param position
     *            Position en grille sur l'axe Y
     */
    private void construireInformationsServeur(final GridBagConstraints contrainte, final int position) {
        this.labelServeur = new JLabel(Obvovan.MESSAGES.getString("INFO_SERVICE_LABEL_SERVEUR").trim());
        contrainte.gridx = 0;
        contrainte.gridy = position;
        contrainte.gridheight = 1;
        contrainte.gridwidth = 1;
        this.add(this.labelServeur, contrainte);

        this.texteServeur = new JTextField("",
                Integer.parseInt(Obvovan.VUES.getString("INFO_SERVICE_LARGEUR_TEXTE_SERVEUR").trim()));
        // Display only: the user can neither edit nor focus it.
        this.texteServeur.setEditable(false);
        this.texteServeur.setFocusable(false);
        contrainte.gridx = 1;
        contrainte.gridy = position;
        contrainte.gridheight = 1;
        // This spans both count columns, so the address field lines up with the two fields below.
        contrainte.gridwidth = 2;
        this.add(this.texteServeur, contrainte);
    }

    /**
     * Construit la zone de texte permettant de décrire le client
     * 
     * @param contrainte
     *            Description des contraintes de layout
     * @param position
     *            Position en grille sur l'axe Y
     */
    private void construireInformationsClient(final GridBagConstraints contrainte, final int position) {
        this.labelClient = new JLabel(Obvovan.MESSAGES.getString("INFO_SERVICE_LABEL_CLIENT").trim());
        contrainte.gridx = 0;
        contrainte.gridy = position;
        contrainte.gridheight = 1;
        contrainte.gridwidth = 1;
        this.add(this.labelClient, contrainte);

        this.texteClient = new JTextField("",
                Integer.parseInt(Obvovan.VUES.getString("INFO_SERVICE_LARGEUR_TEXTE_CLIENT").trim()));
        this.texteClient.setEditable(false);
        this.texteClient.setFocusable(false);
        contrainte.gridx = 1;
        contrainte.gridy = position;
        contrainte.gridheight = 1;
        contrainte.gridwidth = 2;
        this.add(this.texteClient, contrainte);
    }

    /**
     * Construit les zones de texte décrivant les messages échangées
     * 
     * @param contrainte
     *            Description des contraintes de layout
     * @param position
     *            Position en grille sur l'axe Y
     */
    private void construireInformationsMessages(final GridBagConstraints contrainte, final int position) {
        this.labelReception = new JLabel(Obvovan.MESSAGES.getString("INFO_SERVICE_LABEL_MESSAGE_RECEPTION").trim());
        // The column headers sit over columns 1 and 2, matching the reception and send fields
        // below. Column 0 stays empty in this row.
        contrainte.gridx = 1;
        contrainte.gridy = position;
        contrainte.gridheight = 1;
        contrainte.gridwidth = 1;
        this.add(this.labelReception, contrainte);

        this.labelEnvoi = new JLabel(Obvovan.MESSAGES.getString("INFO_SERVICE_LABEL_MESSAGE_ENVOI").trim());
        contrainte.gridx = 2;
        contrainte.gridy = position;
        contrainte.gridheight = 1;
        contrainte.gridwidth = 1;
        this.add(this.labelEnvoi, contrainte);

        int nbEquipement = 0;

        // nbEquipement counts the lines already built. With the +1 added inside each line, the
        // first command lands right under the header row: position 2 gives row 3.
        this.construireLigneInformationMessage(contrainte, position + nbEquipement++,
                Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RG").trim()));
        this.construireLigneInformationMessage(contrainte, position + nbEquipement++,
                Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RD").trim()));
        this.construireLigneInformationMessage(contrainte, position + nbEquipement++,
                Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_2R").trim()));
        this.construireLigneInformationMessage(contrainte, position + nbEquipement++,
                Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RG").trim()));
        this.construireLigneInformationMessage(contrainte, position + nbEquipement++,
                Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RD").trim()));
        this.construireLigneInformationMessage(contrainte, position + nbEquipement++,
                Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_2R").trim()));

        // The quantity is re-read on each pass. Keys CMD_BUMPER_0 up to quantity - 1 must exist in
        // the protocol bundle, or construction fails.
        for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++) {
            this.construireLigneInformationMessage(contrainte, position + nbEquipement++,
                    Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BUMPER_" + i).trim()));
        }
        // Each luminosity sensor takes two rows: its measure and its light command.
        for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()); i++) {
            this.construireLigneInformationMessage(contrainte, position + nbEquipement++,
                    Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMINOSITE_" + i).trim()));
            this.construireLigneInformationMessage(contrainte, position + nbEquipement++,
                    Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMIERE_LUMINOSITE_" + i).trim()));
        }

        // Initialiser avec des tirets
        this.initialisationInformationsMessages("-");
    }

    /**
     * Construit une ligne de description de message
     * 
     * @param contrainte
     *            Description des contraintes du layout
     * @param position
     *            Position en grille sur l'axe Y
     * @param idProtocole
     *            Identifiant de la commande protocole du message
     */
    private void
            construireLigneInformationMessage(final GridBagConstraints contrainte, final int position,
                    final short idProtocole) {
        // The label key is INFO_SERVICE_LABEL_MESSAGE_ followed by the decimal id. A duplicate id
        // replaces the map entries, yet the earlier components stay in the panel and are never
        // updated.
        this.labelMessage.put(
                Short.valueOf(idProtocole),
                new JLabel(Obvovan.MESSAGES.getString("INFO_SERVICE_LABEL_MESSAGE_" + idProtocole).trim()));

        contrainte.gridx = 0;
        // The +1 keeps message lines below the header row placed at position.
        contrainte.gridy = position + 1;
        contrainte.gridheight = 1;
        contrainte.gridwidth = 1;
        this.add(this.labelMessage.get(Short.valueOf(idProtocole)), contrainte);

        this.texteMessageReception.put(Short.valueOf(idProtocole),
                new JTextField("", Integer
                        .parseInt(Obvovan.VUES.getString("INFO_SERVICE_LARGEUR_TEXTE_MESSAGE_RECEPTION").trim())));
        this.texteMessageReception.get(Short.valueOf(idProtocole)).setEditable(false);
        this.texteMessageReception.get(Short.valueOf(idProtocole)).setFocusable(false);
        contrainte.gridx = 1;
        contrainte.gridy = position + 1;
        contrainte.gridheight = 1;
        contrainte.gridwidth = 1;
        this.add(this.texteMessageReception.get(Short.valueOf(idProtocole)), contrainte);

        this.texteMessageEnvoi.put(Short.valueOf(idProtocole),
                new JTextField("", Integer.parseInt(Obvovan.VUES.getString("INFO_SERVICE_LARGEUR_TEXTE_MESSAGE_ENVOI")
                        .trim())));
        this.texteMessageEnvoi.get(Short.valueOf(idProtocole)).setEditable(false);
        this.texteMessageEnvoi.get(Short.valueOf(idProtocole)).setFocusable(false);
        contrainte.gridx = 2;
        contrainte.gridy = position + 1;
        contrainte.gridheight = 1;
        contrainte.gridwidth = 1;
        this.add(this.texteMessageEnvoi.get(Short.valueOf(idProtocole)), contrainte);
    }

    /**
     * Gestion de l'ouverture du service réseau
     * 
     * @param ev
     *            L'évenement d'ouverture
     */
    @Override
    public void serviceOuverture(final ServiceOuvertureEvenement ev) {
        // This shows the local address the server socket is bound to.
        this.texteServeur.setText(ev.donneSocket().getLocalSocketAddress().toString());
    }

    /**
     * Gestion de la fermeture du service réseau
     */
    @Override
    public void serviceFermeture() {
        this.texteServeur.setText("");
        this.texteClient.setText("");

        // Initialise tous les messages à -
        this.initialisationInformationsMessages("-");
    }

    /**
     * Gestion de l'arrivée du client via le service réseau
     * 
     * @param ev
     *            L'évenement d'arrivée client
     */
    @Override
    public void serviceArriveeClient(final ServiceClientArriveeEvenement ev) {
        // A new client gets counts shown as 0. Closing and departure show "-" instead, while the
        // counters are zeroed in both cases.
        this.texteClient.setText(ev.donneClient().donneAdresse());

        // Remet tous les messages à 0
        this.initialisationInformationsMessages("0");
    }

    /**
     * Gestion du départ d'un client via le sercice réseau
     * 
     * @param ev
     *            L'évenement de départ d'un client
     */
    @Override
    public void serviceDepartClient(final ServiceClientDepartEvenement ev) {
        this.texteClient.setText("");

        // Initialise tous les messages à -
        this.initialisationInformationsMessages("-");
    }

    /**
     * Gestion de la réception d'un message via le service réseau
     * 
     * @param ev
     *            L'évenement de réception d'un message réseau
     */
    @Override
    public void serviceReceptionMessage(final ServiceMessageReceptionEvenement ev) {
        // Only command ids registered at construction have counters. Any other id is left to the
        // service, which logs and drops it.
        final short commandeMessage = ev.donneMessage().donneCommande();
        if (!this.qttMessageReception.containsKey(Short.valueOf(commandeMessage))) return;

        this.qttMessageReception.put(Short.valueOf(commandeMessage),
                Integer.valueOf(this.qttMessageReception.get(Short.valueOf(commandeMessage)).intValue() + 1));
        this.texteMessageReception.get(Short.valueOf(commandeMessage)).setText(
                String.valueOf(this.qttMessageReception.get(Short.valueOf(commandeMessage))));
    }

    /**
     * Gestion de l'envoi d'un message via le service réseau
     * 
     * @param ev
     *            L'évenement d'envoi d'un message réseau
     */
    @Override
    public void serviceEnvoiMessage(final ServiceMessageEnvoiEvenement ev) {
        // Replies always carry the code of a registered command, so its counter exists.
        final short commandeMessage = ev.donneMessage().donneCommande();

        this.qttMessageEnvoi.put(Short.valueOf(commandeMessage),
                Integer.valueOf(this.qttMessageEnvoi.get(Short.valueOf(commandeMessage)).intValue() + 1));
        this.texteMessageEnvoi.get(Short.valueOf(commandeMessage)).setText(
                String.valueOf(this.qttMessageEnvoi.get(Short.valueOf(commandeMessage))));
    }

    /**
     * Initialise (réinitialise) toutes les informations des messages échangées
     * 
     * @param messageInitial
     *            Le message d'initialisation à afficher
     */
    private void initialisationInformationsMessages(final String messageInitial) {
        // This must list exactly the commands built in construireInformationsMessages. An id
        // missing there leaves get(commande) null below, and one missing here keeps its old text
        // and count.
        this.initialisationLigneInformationMessage((Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RG")
                .trim())), messageInitial);
        this.initialisationLigneInformationMessage((Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RD")
                .trim())), messageInitial);
        this.initialisationLigneInformationMessage((Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_2R")
                .trim())), messageInitial);
        this.initialisationLigneInformationMessage((Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RG").trim())),
                messageInitial);
        this.initialisationLigneInformationMessage((Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RD").trim())),
                messageInitial);
        this.initialisationLigneInformationMessage((Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_2R").trim())),
                messageInitial);

        for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++) {
            this.initialisationLigneInformationMessage(
                    (Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BUMPER_" + i).trim())), messageInitial);
        }
        for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()); i++) {
            this.initialisationLigneInformationMessage(
                    (Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMINOSITE_" + i).trim())), messageInitial);
            this.initialisationLigneInformationMessage(
                    (Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMIERE_LUMINOSITE_" + i).trim())), messageInitial);
        }
    }

    /**
     * Initialise une commande protocole
     * 
     * @param commande
     *            Identifiant de la commande
     * @param messageInitial
     *            Message d'initialisation affiché
     */
    private void initialisationLigneInformationMessage(final Short commande, final String messageInitial) {
        // Counters always restart from 0, even when "-" is shown, so the first message after a
        // reset displays 1.
        this.qttMessageEnvoi.put(commande, Integer.valueOf(0));
        this.qttMessageReception.put(commande, Integer.valueOf(0));
        this.texteMessageEnvoi.get(commande).setText(messageInitial);
        this.texteMessageReception.get(commande).setText(messageInitial);
    }

}
