package obvovan.vue.robot;

import obvovan.Obvovan;
import obvovan.robot.Robot;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Commandes de la capture d'information de l'environnement du robot. Les informations concernent les bumpers et les capteurs de luminosité
 * du robot.
 * 
 */
public class CommandeCapteurs extends JPanel implements ActionListener, ChangeListener {

	private static final long serialVersionUID = -1163157342899517587L;

	private Robot robot;

	// les boutons pour simuler
	// un contact avec les pare-chocs (un bouton par parechoc)
	private JPanel panContact;
	private JButton[] boutonBumper;

	// les barres de réglages du niveau de luminosité perçue par chaque capteur
	private JPanel panLuminosite;
	private JSlider[] sliderLuminosite;
	private Hashtable<Integer, JLabel>[] labelsSliderLuminosite;

	/**
	 * initialise les principaux composants de ce panneau
	 * 
	 * @param robot
	 *            le robot à piloter
	 */
	public CommandeCapteurs(Robot robot) {

		this.robot = robot;

		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		construireCommandes();
	}

	/**
	 * ajout des commandes de simulation d'information de l'environnement du robot : bumpers et capteurs de luminosité
	 */
	private void construireCommandes() {

		Dimension espacementPan = new Dimension(0, 8);

		// place les commandes des bumpers
		construireCommandesBumpers();
		add(Box.createRigidArea(espacementPan));

		// place les commandes des capteurs de luminosité
		construireCommandesLuminosites();
		add(Box.createRigidArea(espacementPan));
	}

	private void construireCommandesBumpers() {

		// le panneau contenant les boutons de contact des bumpers
		panContact = new JPanel();
		add(panContact);

		Dimension dimensionBoutonBumper = new Dimension(
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_LARGEUR_BOUTON_BUMPER").trim()
				), Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_HAUTEUR_BOUTON_BUMPER").trim()
				));

		// un bouton de contact par bumper
		boutonBumper = new JButton[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim())];
		// Reparsed on each pass from the same key as the array length, so both agree.
		for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++) {
			// Each index from 0 to n-1 needs its own message key, suffixed with the index.
			boutonBumper[i] = new JButton(Obvovan.MESSAGES.getString("COMMANDE_CAPTEUR_ROBOT_BOUTON_BUMPER_" + i).trim());
			boutonBumper[i].addActionListener(this);
			boutonBumper[i].setPreferredSize(dimensionBoutonBumper);
			panContact.add(boutonBumper[i]);
		}
	}

	/**
	 * Needed for the generic array creation of labelsSliderLuminosite, which Java cannot
	 * type-check.
	 */
	@SuppressWarnings("unchecked")
	private void construireCommandesLuminosites() {

		panLuminosite = new JPanel();
		panLuminosite.setLayout(new BoxLayout(panLuminosite, BoxLayout.PAGE_AXIS));
		add(panLuminosite);

		Dimension espacementSliderLuminosite = new Dimension(0, 10);
		Dimension espacementLabelSliderLuminosite = new Dimension(5, 0);
		Dimension dimension =
				new Dimension(
						Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_LARGEUR_SLIDER_LUMINOSITE").trim()),
						Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_HAUTEUR_SLIDER_LUMINOSITE").trim())
				);

		// les commandes de changement de la luminosité globale perçue par les
		// capteurs
		final int nbSlidersLuminosite = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim());
		JPanel[] souspanLuminosite = new JPanel[nbSlidersLuminosite];
		JLabel[] labelLuminosite = new JLabel[nbSlidersLuminosite];
		sliderLuminosite = new JSlider[nbSlidersLuminosite];
		labelsSliderLuminosite = new Hashtable[nbSlidersLuminosite];
		for (int i = 0; i < nbSlidersLuminosite; i++) {

			souspanLuminosite[i] = new JPanel();
			souspanLuminosite[i].setLayout(new BoxLayout(souspanLuminosite[i], BoxLayout.LINE_AXIS));
			panLuminosite.add(souspanLuminosite[i]);

			labelLuminosite[i] = new JLabel(Obvovan.MESSAGES.getString("COMMANDE_CAPTEUR_ROBOT_LUMINOSITE_" + i).trim());
			souspanLuminosite[i].add(Box.createRigidArea(espacementLabelSliderLuminosite));
			souspanLuminosite[i].add(labelLuminosite[i]);

			sliderLuminosite[i] =
					new JSlider(	JSlider.HORIZONTAL, robot.donneLuminosite(i).donneLuminositeMin(),
									robot.donneLuminosite(i).donneLuminositeMax(), robot.donneLuminosite(i).donneLuminosite()
							);
			sliderLuminosite[i].addChangeListener(this);
			// l'écart entre chaque graduation notable du slider dépend de
			// l'ordre de grandeur de l'intervalle (max-min)
			int echelle = 1000;
			int espace = robot.donneLuminosite(i).donneLuminositeMax() - robot.donneLuminosite(i).donneLuminositeMin();
			if (1000 <= espace && espace < 10000) {
				// espace / 1000 is already an integer division, so Math.floor changes nothing and
				// the spacing is the leading digit times 100: a range of 2550 gives 2 * 100 = 200.
				echelle = (int) (100 * Math.floor(espace / 1000));
			}
			else if (100 <= espace && espace < 1000) {
				echelle = (int) (10 * Math.floor(espace / 100));
			}
			else if (10 <= espace && espace < 100) {
				echelle = (int) (Math.floor(espace / 10));
			}
			sliderLuminosite[i].setMajorTickSpacing(echelle);
			sliderLuminosite[i].setPaintTicks(true);
			sliderLuminosite[i].setPaintTrack(true);
			sliderLuminosite[i].setSnapToTicks(false);
			sliderLuminosite[i].setPreferredSize(dimension);
			sliderLuminosite[i].setMaximumSize(dimension);
			// affiche les labels sous le slider
			labelsSliderLuminosite[i] = new Hashtable<Integer, JLabel>();
			afficheLabelsSliderLuminosite(
				labelsSliderLuminosite[i], robot.donneLuminosite(i).donneLuminositeMin(), robot
						.donneLuminosite(i)
						.donneLuminositeMax(), robot.donneLuminosite(i)
										.donneLuminosite()
			);
			sliderLuminosite[i].setLabelTable(labelsSliderLuminosite[i]);
			sliderLuminosite[i].setPaintLabels(true);
			souspanLuminosite[i].add(sliderLuminosite[i]);

			panLuminosite.add(Box.createRigidArea(espacementSliderLuminosite));
		}
	}

	/**
	 * remplie la table de labels des valeurs notables d'un Jslider.
	 * 
	 * @param labels
	 *            la table de labels
	 * @param min
	 *            la valeur minimale possible
	 * @param max
	 *            la valeur maximal possible
	 * @param valeur
	 *            la valeur courante
	 */
	private void afficheLabelsSliderLuminosite(Hashtable<Integer, JLabel> labels, Integer min, Integer max, Integer valeur) {

		Font fontMinMax = getFont().deriveFont(Font.PLAIN, 10f);
		Font fontValeur = fontMinMax.deriveFont(Font.BOLD);

		// l'espace minimum nécessaire entre le label de valeur et les labels
		// min et max pour que ces derniers restent affichés
		int echelle = 1000;
		float multiMin = 1.3f * String.valueOf(min).length();
		float multiMax = 0.65f * String.valueOf(max).length();
		int espace = max - min;
		if (1000 <= espace && espace < 10000) {
			echelle = (int) (100 * Math.floor(espace / 1000));
		}
		else if (100 <= espace && espace < 1000) {
			echelle = (int) (10 * Math.floor(espace / 100));
		}
		else if (10 <= espace && espace < 100) {
			echelle = (int) (Math.floor(espace / 10));
		}
		// Each margin grows with the digit count of its bound, and a minus sign counts as a digit.
		// For min 0 and max 1023: echelle is 100, margeMin is 1.3 * 1 * 100 = 130 and margeMax is
		// 0.65 * 4 * 100 = 260. The min label then shows only while valeur >= 130, and the max
		// label only while valeur <= 763.
		int margeMin = (int) (multiMin * echelle);
		int margeMax = (int) (multiMax * echelle);

		// The same table is refilled on every change, so bound labels hidden by the margins must
		// not linger from an earlier call.
		labels.clear();
		if (valeur >= min + margeMin) {
			JLabel labelMin = new JLabel(min.toString());
			labelMin.setFont(fontMinMax);
			labels.put(min, labelMin);
		}
		if (valeur <= max - margeMax) {
			JLabel labelMax = new JLabel(max.toString());
			labelMax.setFont(fontMinMax);
			labels.put(max, labelMax);
		}
		JLabel labelValeur = new JLabel(valeur.toString());
		labelValeur.setFont(fontValeur);
		// Put last so that when valeur equals min or max, the bold current-value label replaces
		// the bound label under the same key.
		labels.put(valeur, labelValeur);
	}

	/**
	 * reagi aux actions sur les differentes commandes
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {

		try {
			// A malformed ROBOT_BUMPER_QUANTITE makes parseInt throw, and the click is then only
			// logged.
			for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++) {

				if (ev.getSource().equals(boutonBumper[i])) {
					// Each click toggles the contact, so one click presses the bumper and the next
					// releases it.
					robot.donneBumper(i).fixeContact(!robot.donneBumper(i).donneContact());
				}
			}

		}
		catch (NumberFormatException ex) {
			// pas d'info sur le robot actuel =~> affiche erreur
			System.err.println("Impossible d'effectuer une action sur les commandes capteurs.");
			System.err.println(ex.getMessage());
		}
	}

	/**
	 * reagi au changement de valeur des differents sliders & animation de leurs labels.
	 */
	@Override
	public void stateChanged(ChangeEvent ev) {

		if (ev.getSource() instanceof JSlider) {

			JSlider source = (JSlider) ev.getSource();

			// Sliders are matched by identity against the array filled at construction, and index
			// i is also the robot sensor index.
			for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()); i++) {

				// le slider qui a changé de valeur ?
				if (source.equals(sliderLuminosite[i])) {

					robot.donneLuminosite(i).fixeLuminosite(source.getValue());

					// rafraichi le label de valeur this.slider
					afficheLabelsSliderLuminosite(
						labelsSliderLuminosite[i], robot.donneLuminosite(i).donneLuminositeMin(), robot
								.donneLuminosite(i)
								.donneLuminositeMax(), source.getValue()
					);
					// Passed again after refilling so the slider picks up the newly created JLabel
					// objects before repainting.
					sliderLuminosite[i].setLabelTable(labelsSliderLuminosite[i]);
					sliderLuminosite[i].repaint();
				}
			}
			return;
		}
	}
}
