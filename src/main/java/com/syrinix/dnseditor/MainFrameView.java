/*
 * Builds the editor's main window, wires its menus and status bar, and runs the license check. The
 * constructor creates the Swing components, registers them with the shared GuiConfig, builds the
 * DnsContext, tree manager and file actions, binds menu listeners, fills the recent-file cache
 * from AppSettings and shows the content panel on the right of the main split pane. Task events
 * from the application's TaskMonitor drive a busy animation, progress bar and status text through
 * two Swing timers. ensureLicensed loops between reading the license file and a prompt dialog
 * until the license verifies or the user chooses to exit.
 */
package com.syrinix.dnseditor;

import com.syrinix.dnseditor.panels.CannotLoadZonePanel;
import com.syrinix.dnseditor.panels.ContentPanel;
import com.syrinix.dnseditor.panels.ForwardZonePanel;
import com.syrinix.dnseditor.panels.NoLicenseDialog;
import com.syrinix.dnseditor.panels.ARecordsTabbedPanel;
import com.syrinix.dnseditor.panels.RootPanel;
import com.syrinix.dnseditor.panels.SettingsDialog;
import com.syrinix.dnseditor.panels.ZoneDetailsPanel;
import com.syrinix.dnseditor.panels.ZoneTabbedPanel;
import com.syrinix.dnseditor.actions.NamedActions;
import com.syrinix.dnseditor.tree.DnsTreeManager;
import com.syrinix.license.ExpiryLicense;
import com.syrinix.license.LicenseVerifier;
import com.syrinix.license.ProductLicense;
import com.syrinix.license.xml.LicenseReader;
import com.syrinix.license.xml.LicenseXmlReader;
import com.syrinix.license2.LicenseException;
import com.syrinix.license2.LicenseLoadException;
import com.syrinix.domain.Domain;
import com.syrinix.domain.DomainCursor;
import com.syrinix.storage.NamedConfigPersister;
import com.syrinix.storage.NamedPersister;
import com.syrinix.date.DateUtils;
import com.syrinix.dns.LruCache;
import com.syrinix.swing.jrtree.DraggableTree;
import com.syrinix.swing.log4j.SwingLogAppender;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;
import org.openide.util.NbBundle;

/**
 * The application's main frame.
 */
public class MainFrameView extends FrameView {

	private JMenuItem aboutMenuItem;
	private JScrollPane contentScrollPane;
	private JTextArea debugOutputArea;
	private JScrollPane debugOutputPane;
	private JTabbedPane infoTabbedPane;
	private JPanel mainPanel;
	private JSplitPane mainSplitPane;
	private JMenuBar menuBar;
	private JMenuItem newMenuItem;
	private JMenuItem openMenuItem;
	private JProgressBar progressBar;
	private JMenuItem quitMenuItem;
	private JMenuItem saveMenuItem;
	private JMenuItem settingsMenuItem;
	private JButton showOutputButton;
	private JScrollPane navigationScrollPane;
	private JLabel statusAnimationLabel;
	private JLabel statusMessageLabel;
	private JPanel statusPanel;
	private DraggableTree navigationTree;
	private JSplitPane horizontalSplitPane;
	/**
	 * One-shot timer that clears the status message; the "message" handler restarts it, so the
	 * label empties a fixed delay after the latest message.
	 */
	private final Timer messageTimer;
	/**
	 * Steps busyIconIndex through busyIcons while a task runs; started on "started", stopped on
	 * "done".
	 */
	private final Timer busyAnimationTimer;
	private final Icon idleIcon;
	/**
	 * Animation frames read from the resource keys StatusBar.busyIcons[0] through
	 * StatusBar.busyIcons[14].
	 */
	private final Icon[] busyIcons = new Icon[15];
	/**
	 * Frame now shown; kept within 0 to 14 by the modulo in the animation timer.
	 */
	private int busyIconIndex = 0;
	/**
	 * Built on the first showAbout call and reused after that.
	 */
	private JDialog aboutDialog;

	/**
	 * Handed to DnsContext in initContexts and reached from there through getRepository.
	 */
	private NamedPersister repository = new NamedConfigPersister();

	private DnsContext appContext;

	private DnsTreeManager treeManager;
	private NamedFileActions fileActions;
	private ContentPanel contentPanel;

	/**
	 * Checks each license that validateLicense reads. It is built from a keystore resource path,
	 * its password and the product name.
	 */
	private LicenseVerifier licenseClient = new LicenseVerifier("/data/ckeystore.ks", "<keystore-password>", "DnsBindEditor");
	/**
	 * One license object that validateLicense fills in place on every pass. The About dialog and
	 * the trial notice receive this same object.
	 */
	private ProductLicense license = new ProductLicense();

	/**
	 * Every step runs on the thread that builds the view, and each step needs fields that earlier
	 * steps set.
	 */
	public MainFrameView(SingleFrameApplication app) {
		super(app);

		// The order matters: initContexts hands mainSplitPane, navigationScrollPane and
		// navigationTree to GuiConfig, so the components must exist first. bindActions and
		// loadRecentFiles then need appContext and fileActions from initContexts.
		initComponents();
		initContexts();

		bindActions();

		loadRecentFiles();

		// This replaces whatever sits on the right of mainSplitPane, including contentScrollPane.
		// It needs fileActions and the split pane registered by initContexts.
		contentPanel = new ContentPanel(fileActions);
		treeManager.getGuiConfig().showPanel(contentPanel);

		// The shared ToolTipManager is global, so the 15000 ms (15 s) dismiss delay applies to
		// every tooltip in the application, not just this frame.
		ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
		toolTipManager.setDismissDelay(15000);

		// status bar initialization - message timeout, idle icon and busy
		// animation
		ResourceMap resourceMap = getResourceMap();
		// Swing Timer delays are in milliseconds, so the resource value is read as a millisecond
		// count.
		int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
		messageTimer = new Timer(messageTimeout, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				statusMessageLabel.setText("");
			}
		});
		// Without this the timer would clear the label again and again; it must fire once per
		// message.
		messageTimer.setRepeats(false);

		int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
		// Loads all 15 frames up front, so the animation timer never reads from the resource map.
		for (int i = 0; i < busyIcons.length; i++) {
			busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
		}
		busyAnimationTimer = new Timer(busyAnimationRate, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Wraps the index: from 14, (14 + 1) % 15 gives 0, so the animation starts again
				// at the first frame.
				busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
				statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
			}
		});
		// The idle icon shows whenever no task runs; the "done" handler puts it back.
		idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
		statusAnimationLabel.setIcon(idleIcon);
		// Stays hidden until a task reports "started" or "progress".
		progressBar.setVisible(false);

		// connecting action tasks to status bar via TaskMonitor
		TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
		taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String propertyName = evt.getPropertyName();
				// The animation restarts from frame 0 only if it is not already running, so a
				// second task that starts leaves the running animation alone.
				if ("started".equals(propertyName)) {
					if (!busyAnimationTimer.isRunning()) {
						statusAnimationLabel.setIcon(busyIcons[0]);
						busyIconIndex = 0;
						busyAnimationTimer.start();
					}
					progressBar.setVisible(true);
					// Stays indeterminate until a "progress" event arrives with a value.
					progressBar.setIndeterminate(true);
				} else if ("done".equals(propertyName)) {
					busyAnimationTimer.stop();
					statusAnimationLabel.setIcon(idleIcon);
					progressBar.setVisible(false);
					// Resets the value so the next determinate task starts from 0.
					progressBar.setValue(0);
				} else if ("message".equals(propertyName)) {
					String text = (String) (evt.getNewValue());
					// A null message clears the label rather than showing "null".
					statusMessageLabel.setText((text == null) ? "" : text);
					// Restarting moves the clear-out back to a full delay after this message, not
					// after an earlier one.
					messageTimer.restart();
				} else if ("progress".equals(propertyName)) {
					// The value is unboxed as an Integer, and the bar turns determinate as soon as
					// a number arrives.
					int value = (Integer) (evt.getNewValue());
					progressBar.setVisible(true);
					progressBar.setIndeterminate(false);
					progressBar.setValue(value);
				}
			}
		});
	}

	/**
	 * Binds actions to menu items.
	 */
	protected void bindActions() {
		// Binding log output window
		attachLogAppender(debugOutputArea);

		// Open Action
		openMenuItem.addActionListener(fileActions.getOpenListener());

		// Save Action
		saveMenuItem.addActionListener(fileActions.getSaveListener());

		// Menu Quit item action
		quitMenuItem.addActionListener(exitActionListener());

		// Help Menu About Action
		aboutMenuItem.addActionListener(aboutActionListener());

		// Settings Menu Item Action
		settingsMenuItem.addActionListener(settingsActionListener());

		// Output Toggle Button Action
		showOutputButton.addActionListener(outputToggleListener());
	}

	/**
	 * Each pass looks up the license file again through LicenseVerifier.getTargetFile, so a file
	 * that exists only after the prompt is read on the next pass. A null file skips straight to
	 * the prompt. For example, with no file the first pass prompts. If the prompt returns false,
	 * the loop runs again and validates the file it now finds. If the prompt returns true, the
	 * loop ends with shouldExit set.
	 */
	public void ensureLicensed(String projectName, String licenseFilename) {
		boolean licenseIsValid = false;
		boolean shouldExit = false;
		while (!licenseIsValid && !shouldExit) {
			File licenseFile = LicenseVerifier.getTargetFile(projectName, licenseFilename);
			if (licenseFile != null) {
				licenseIsValid = validateLicense(licenseClient, license, licenseFile);
			}
			if (!licenseIsValid) {
				shouldExit = promptLicense(projectName, licenseFilename, license);
			}
		}

		// Leaving the loop means either the license verified or the user chose to exit, so exactly
		// one branch applies.
		if (shouldExit) {
			DnsEditorApp.getApp().exit();
		} else if (license.isTrial() && license.getExpiryLicense().isInWarningPeriod()) {
			showTrialNotice(license);
		}
	}

	protected void showTrialNotice(ProductLicense license) throws HeadlessException {
		ExpiryLicense expiryLicense = license.getExpiryLicense();
		Date expirationDate = expiryLicense.getExpirationDate();
		// The whole-day count fills the first argument of the message pattern.
		int daysLeft = DateUtils.daysUntil(expirationDate);
		String expirationDateAsString = expiryLicense.getExpirationDateText();
		String unformattedMsg = NbBundle.getMessage(MainFrameView.class, "trialLicense.message.text");
		// In the bundle text, {0} receives daysLeft and {1} the expiration date text.
		String formattedMsg = MessageFormat.format(unformattedMsg, daysLeft, expirationDateAsString);
		String title = NbBundle.getMessage(MainFrameView.class, "trialLicense.message.title");
		// With a null parent component, the dialog has no owner among the application's windows.
		JOptionPane.showMessageDialog(null, formattedMsg, title, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Returns true only if reading and verify both succeed. Any exception, such as a missing file or
	 * keystore, gives false. The data is read into the license object passed in, not into a new one;
	 * the sections of an earlier read are dropped first.
	 */
	protected boolean validateLicense(LicenseVerifier client, ProductLicense license, File licenseFile) {
		boolean licenseIsValid = false;
		LicenseReader reader = null;
		// ensureLicensed passes the same license object on every pass, so the sections from a
		// failed read must not carry into the next one.
		license.getSections().clear();
		try {
			// A missing or unreadable file makes the FileReader constructor throw a
			// FileNotFoundException, which is an IOException, and the method returns false.
			reader = new LicenseXmlReader(new FileReader(licenseFile));
			reader.readLicense(license);
			reader.close();
			// Verification runs only after the whole file has been read into the license object.
			client.verify(license);
			// Reached only if reading and verification both returned without an exception.
			licenseIsValid = true;
		} catch (IOException e1) {
		} catch (LicenseLoadException | LicenseException | RuntimeException e) {
			licenseIsValid = false;
		} finally {
			// closeQuietly accepts the null reader that is left when the FileReader constructor
			// throws.
			IOUtils.closeQuietly(reader);
		}
		return licenseIsValid;
	}

	/**
	 * Needs appContext, so it must run after initContexts.
	 */
	protected void loadRecentFiles() {
		AppSettings prefs = AppSettings.getInstance();
		List<File> recentlyOpenedFileList = prefs.loadRecentFiles();

		LruCache<String, File> lruCache = appContext.getLruCache();
		for (File namedFile : recentlyOpenedFileList) {
			// Entries are keyed by absolute path, so a relative and an absolute File for the same
			// file share one key.
			lruCache.put(namedFile.getAbsolutePath(), namedFile);
		}
	}

	public void saveRecentFiles() {
		AppSettings prefs = AppSettings.getInstance();
		LruCache<String, File> lruCache = appContext.getLruCache();
		// Writes the cache values back through AppSettings, the store that loadRecentFiles reads
		// from.
		prefs.saveRecentFiles(lruCache.valueList());
	}

	/**
	 * Returns the DnsContext under its DomainCursor type, so callers see only the cursor side, not
	 * the persister or the cache.
	 */
	public DomainCursor getAppContext() {
		return appContext;
	}

	/**
	 * Action listener toggles the debug output window when the Show Output button is
	 * clicked.
	 */
	public ActionListener outputToggleListener() {
		return new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				toggleOutputPane();
			}
		};
	}

	/**
	 * A null bottom component means the output is hidden. initComponents leaves it null, so the
	 * first call shows the pane.
	 */
	public void toggleOutputPane() {
		JComponent bottom = (JComponent) horizontalSplitPane.getBottomComponent();
		if (bottom == null) {
			horizontalSplitPane.setBottomComponent(infoTabbedPane);
			// One-touch arrows are shown only while there is a bottom pane to collapse.
			horizontalSplitPane.setOneTouchExpandable(true);
		} else {
			// Hiding shrinks the split pane by the output height. Example: at 600 px high with a
			// 200 px bottom pane, the pane is resized to 400 px before the frame is packed.
			int bottomPaneHeight = bottom.getHeight();
			int splitPaneHeight = horizontalSplitPane.getHeight();
			int splitPaneWidth = horizontalSplitPane.getWidth();
			horizontalSplitPane.setBottomComponent(null);
			horizontalSplitPane.setOneTouchExpandable(false);
			horizontalSplitPane.setSize(splitPaneWidth, splitPaneHeight - bottomPaneHeight);
		}
		horizontalSplitPane.revalidate();
		// pack resizes the whole frame to the preferred sizes after the layout change.
		getFrame().pack();
	}

	/**
	 * Action listener pops up the About dialog of the application.
	 */
	public ActionListener aboutActionListener() {
		return new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				showAbout();
			}
		};
	}

	/**
	 * The dialog is built from the main frame of the running application and placed relative to it
	 * on first use.
	 */
	public void showAbout() {
		if (aboutDialog == null) {
			JFrame mainFrame = DnsEditorApp.getApp().getMainFrame();
			aboutDialog = new AboutDialog(mainFrame, license);
			aboutDialog.setLocationRelativeTo(mainFrame);
		}
		DnsEditorApp.getApp().show(aboutDialog);
	}

	public ActionListener settingsActionListener() {
		return new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				showSettings();
			}
		};
	}

	/**
	 * Builds a new dialog on every call rather than keeping one.
	 */
	public void showSettings() {
		JFrame mainFrame = DnsEditorApp.getApp().getMainFrame();
		JDialog settingsDialog = new SettingsDialog(mainFrame, true);
		settingsDialog.setLocationRelativeTo(mainFrame);
		settingsDialog.setVisible(true);
	}

	/**
	 * Returns true when the caller should stop asking and exit. Only a return status of 2 gives
	 * false, which makes ensureLicensed try the license file again. Any other status gives true.
	 */
	public boolean promptLicense(String projectName, String licenseFilename, ProductLicense license) {
		JFrame mainFrame = DnsEditorApp.getApp().getMainFrame();
		NoLicenseDialog dialog = new NoLicenseDialog(mainFrame, true, projectName, licenseFilename, license);
		dialog.setLocationRelativeTo(mainFrame);
		dialog.setVisible(true);
		if (dialog.getReturnStatus() == 2) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Asks the application to exit rather than closing the frame directly.
	 */
	public ActionListener exitActionListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DnsEditorApp.getApp().exit();
			}
		};
	}

	/**
	 * @return true if application should be closed, otherwise false
	 */
	public boolean confirmExit() {
		// Closing the dialog without choosing gives neither YES nor NO, so the method returns
		// false and the application stays open.
		boolean canContinue = false;
		int confirmResult = JOptionPane.showConfirmDialog(getComponent(), "Are you sure you want to exit?.", "Exit",
				JOptionPane.YES_NO_OPTION);
		if (confirmResult == JOptionPane.YES_OPTION) {
			canContinue = true;
		} else if (confirmResult == JOptionPane.NO_OPTION) {
			canContinue = false;
		}
		return canContinue;
	}

	private void attachLogAppender(JTextArea logJTextArea) {
		// Walks every appender on the root logger and points each SwingLogAppender at the text
		// area; other appenders are untouched. If there is none, the output tab stays empty.
		Logger root = Logger.getRootLogger();
		@SuppressWarnings("unchecked")
		Enumeration<Appender> appenders = root.getAllAppenders();
		while (appenders.hasMoreElements()) {
			Appender nextElement = appenders.nextElement();
			if (nextElement instanceof SwingLogAppender) {
				SwingLogAppender appender = (SwingLogAppender) nextElement;
				appender.setTextArea(logJTextArea);
			}
		}
	}

	/**
	 * File > New, bound to its menu item in initComponents.
	 */
	@Action
	public void newMenuItemAction() {
		// The listener is called with a null event, so it must not read the event.
		NamedActions.newNamedListener(appContext.getDomain()).actionPerformed(null);
	}

	/**
	 * Opens a named file; the "Open Named" items of the tree's popup menus use this action.
	 */
	@Action
	public void openMenuItemAction() {
		// Runs the same listener that bindActions attaches to the Open menu item, with a null
		// event.
		fileActions.getOpenListener().actionPerformed(null);
	}

	public ActionMap buildActionMap() {
		return Application.getInstance(DnsEditorApp.class).getContext()
				.getActionMap(MainFrameView.class, this);
	}

	public NamedFileActions getFileActions() {
		return fileActions;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// All components are created before any is configured, because the layout calls below
		// refer to several of them together.
		mainPanel = new JPanel();
		horizontalSplitPane = new JSplitPane();
		mainSplitPane = new JSplitPane();
		contentScrollPane = new JScrollPane();
		navigationScrollPane = new JScrollPane();
		navigationTree = new DraggableTree();
		menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu();
		newMenuItem = new JMenuItem();
		openMenuItem = new JMenuItem();
		saveMenuItem = new JMenuItem();
		quitMenuItem = new JMenuItem();
		JMenu helpMenu = new JMenu();
		aboutMenuItem = new JMenuItem();
		settingsMenuItem = new JMenuItem();
		statusPanel = new JPanel();
		JSeparator statusPanelSeparator = new JSeparator();
		statusMessageLabel = new JLabel();
		statusAnimationLabel = new JLabel();
		progressBar = new JProgressBar();
		showOutputButton = new JButton();
		infoTabbedPane = new JTabbedPane();
		debugOutputPane = new JScrollPane();
		debugOutputArea = new JTextArea();

		mainPanel.setName("mainPanel"); // NOI18N

		// In a vertical split, the left component sits on top, so mainSplitPane goes above and the
		// output tabs go below once shown.
		horizontalSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		horizontalSplitPane.setAutoscrolls(true);
		horizontalSplitPane.setName("horizontalSplitPane"); // NOI18N
		// Starting with no bottom component keeps the output hidden and gives toggleOutputPane its
		// null test.
		horizontalSplitPane.setBottomComponent(null);

		// The starting divider is 150 px from the left, with the navigation tree on the left and
		// content on the right.
		mainSplitPane.setDividerLocation(150);
		mainSplitPane.setAutoscrolls(true);
		mainSplitPane.setName("mainSplitPane"); // NOI18N

		contentScrollPane.setName("contentPanel"); // NOI18N
		// Placeholder only; the constructor replaces it with ContentPanel through
		// GuiConfig.showPanel.
		mainSplitPane.setRightComponent(contentScrollPane);

		navigationScrollPane.setMinimumSize(new Dimension(250, 24));
		navigationScrollPane.setName("spNamedForest"); // NOI18N

		navigationTree.setName("treeNamedForest"); // NOI18N
		navigationScrollPane.setViewportView(navigationTree);

		// This is the same scroll pane that GuiConfig.showNavigation puts back after
		// hideNavigation.
		mainSplitPane.setLeftComponent(navigationScrollPane);

		horizontalSplitPane.setLeftComponent(mainSplitPane);
		horizontalSplitPane.setBottomComponent(null);

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(mainPanelLayout.createSequentialGroup().addComponent(horizontalSplitPane, GroupLayout.DEFAULT_SIZE, 930, Short.MAX_VALUE)
				.addContainerGap()));
		mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(horizontalSplitPane, GroupLayout.DEFAULT_SIZE, 588, Short.MAX_VALUE));

		menuBar.setName("menuBar"); // NOI18N

		fileMenu.setText(NbBundle.getMessage(MainFrameView.class, "menu.file.text")); // NOI18N
		fileMenu.setName("fileMenu"); // NOI18N

		// Resource map and action map of this class; the action map supplies the New item's
		// action.
		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(MainFrameView.class);
		org.jdesktop.application.ApplicationActionMap actionMap = org.jdesktop.application.Application.getInstance().getContext().getActionMap(MainFrameView.class, this);
		// Only New is bound through the action map here; Open, Save, Quit, About and Settings get
		// their listeners later in bindActions.
		newMenuItem.setAction(actionMap.get("newMenuItemAction")); // NOI18N
		// Set after setAction, so the bundle text replaces the text the action supplied.
		newMenuItem.setText(NbBundle.getMessage(MainFrameView.class, "menu.new.text")); // NOI18N
		newMenuItem.setName("newMenuItem"); // NOI18N
		fileMenu.add(newMenuItem);

		openMenuItem.setText(resourceMap.getString("openMenuItem.text")); // NOI18N
		openMenuItem.setName("openMenuItem"); // NOI18N
		fileMenu.add(openMenuItem);

		saveMenuItem.setText(resourceMap.getString("saveMenuItem.text")); // NOI18N
		saveMenuItem.setName("saveMenuItem"); // NOI18N
		fileMenu.add(saveMenuItem);

		quitMenuItem.setText(resourceMap.getString("quitMenuItem.text")); // NOI18N
		quitMenuItem.setToolTipText(resourceMap.getString("quitMenuItem.toolTipText")); // NOI18N
		quitMenuItem.setName("quitMenuItem"); // NOI18N
		fileMenu.add(quitMenuItem);

		menuBar.add(fileMenu);

		helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
		helpMenu.setName("helpMenu"); // NOI18N

		aboutMenuItem.setText(NbBundle.getMessage(MainFrameView.class, "menu.help.about")); // NOI18N
		aboutMenuItem.setName("aboutMenuItem"); // NOI18N
		helpMenu.add(aboutMenuItem);

		settingsMenuItem.setText(NbBundle.getMessage(MainFrameView.class, "menu.settings.text")); // NOI18N
		settingsMenuItem.setName("settingsMenuItem"); // NOI18N
		helpMenu.add(settingsMenuItem);

		menuBar.add(helpMenu);

		statusPanel.setName("statusPanel"); // NOI18N

		statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

		statusMessageLabel.setName("statusMessageLabel"); // NOI18N

		statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
		statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

		progressBar.setName("progressBar"); // NOI18N

		// The Show Output button sits in the status bar; bindActions connects it to
		// toggleOutputPane.
		showOutputButton.setFont(resourceMap.getFont("showOutputButton.font")); // NOI18N
		showOutputButton.setText(resourceMap.getString("showOutputButton.text")); // NOI18N
		showOutputButton.setBorder(null);
		showOutputButton.setName("showOutputButton"); // NOI18N

		GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
		statusPanel.setLayout(statusPanelLayout);
		statusPanelLayout.setHorizontalGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 936, Short.MAX_VALUE)
				.addGroup(statusPanelLayout.createSequentialGroup().addContainerGap().addComponent(statusMessageLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 652, Short.MAX_VALUE)
						.addComponent(showOutputButton, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(statusAnimationLabel).addContainerGap()));
		statusPanelLayout.setVerticalGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(statusPanelLayout.createSequentialGroup().addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(statusPanelLayout.createSequentialGroup().addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusMessageLabel)
										.addComponent(statusAnimationLabel).addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(3, 3, 3))
								.addComponent(showOutputButton, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE))));

		// Tabs sit at the bottom edge, and the minimum size bounds how far the split pane can
		// shrink the output area.
		infoTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
		infoTabbedPane.setMinimumSize(new Dimension(400, 200));
		infoTabbedPane.setName("infoTabbedPane"); // NOI18N

		debugOutputPane.setMinimumSize(new Dimension(200, 150));
		debugOutputPane.setName("debugOutputPane"); // NOI18N

		debugOutputArea.setColumns(20);
		debugOutputArea.setRows(4);
		debugOutputArea.setMinimumSize(new Dimension(0, 0));
		debugOutputArea.setName("debugOutputArea"); // NOI18N
		debugOutputPane.setViewportView(debugOutputArea);

		// The log text area is the only tab; attachLogAppender later routes logging into it.
		infoTabbedPane.addTab(resourceMap.getString("debugOutputPane.TabConstraints.tabTitle"), debugOutputPane); // NOI18N

		// Hands the panel, menu bar and status bar to the framework, which places them in the
		// frame.
		setComponent(mainPanel);
		setMenuBar(menuBar);
		setStatusBar(statusPanel);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Runs right after initComponents, because it hands the split pane, navigation scroll pane and
	 * tree to GuiConfig, and then builds the objects that later steps need.
	 */
	private void initContexts() {
		GuiConfig guiConfig = GuiConfig.getInstance();
		// Must come before DnsTreeManager.create and before any showPanel call, which both depend
		// on the registered split pane.
		guiConfig.setup(getFrame(), mainSplitPane, navigationScrollPane, navigationTree);

		Domain newNamed = new Domain("named", null);
		LruCache<String, File> namedLruList = new LruCache<>(4);
		// The cache and the repository both live in the context, so loadRecentFiles and
		// saveRecentFiles reach the cache through appContext.
		appContext = new DnsContext(newNamed, repository, namedLruList);

		// The tree manager receives the registry and this view's action map, which includes
		// newMenuItemAction and openMenuItemAction.
		treeManager = DnsTreeManager.create(guiConfig, buildActionMap());
		// Registers the panel the tree manager uses for each kind of node; all except the
		// forward-zone panel come from shared getInstance calls.
		treeManager.setForwardZonePanel(ForwardZonePanel.create());
		treeManager.setReverseZonePanel(ZoneTabbedPanel.getInstance());
		treeManager.setRootHintsPanel(ARecordsTabbedPanel.getInstance());
		treeManager.setCannotLoadZonePanel(CannotLoadZonePanel.getInstance());
		treeManager.setNamedPanel(ZoneDetailsPanel.getInstance());
		treeManager.setRootPanel(RootPanel.getInstance());
		// Adds the root domain of the context to the tree.
		treeManager.addNamed(appContext.getDomain());

		// Shares appContext and treeManager with this view, so file actions and the tree act on the
		// same domain cursor.
		fileActions = new NamedFileActions(appContext, treeManager);
	}

}
