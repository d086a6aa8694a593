/*
 * Builds the main panel of a checksum tool: a "check against" text field filled from the system
 * clipboard, a read-only output log, and File, Edit and Help menus. Choosing MD5, SHA-1 or CRC32
 * opens a file chooser and passes the chosen file, the algorithm and the field's text to the
 * controller given through setController. Through the View methods the controller can append to
 * the log, show info or error dialogs, and open or close a modal "please wait" dialog. The panel
 * must sit inside a JFrame before display() is called, because display() installs the menu bar on
 * that frame and shows it.
 */
package filemd5.gui;

import filemd5.controller.FileSelectionController;
import filemd5.model.ChecksumEnum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultEditorKit;

/**
 * One listener serves every File and Help menu item; actionPerformed tells them apart by comparing
 * the event source by identity.
 */
public class FileChooserPanel 
    extends JPanel
    implements ActionListener, View {

    /**
     * Read-only for the user; text reaches it only through logText.
     */
    private JTextArea log;
    /**
     * Its current text goes to the controller with every checksum request, even when empty.
     */
    private JTextField clipboardTF;
    private JFileChooser fc;
    private JMenuBar menuBar;
    private JMenu fileMenu, editMenu, aboutMenu;
    private JMenuItem jmiMD5, jmiSHA1, jmiCRC32, jmiExit, jmiAbout,
            jmiManual, jmiCopyContext, jmiPasteContextClip,
            jmiCopyContextClip, jmiCutContextClip;

    /**
     * Both dialogs are modal and are built once here. They are then reused on every show.
     */
    private JDialog blockingDialog, guideDialog;

    /**
     * Stays null until setController is called; until then, approved file choices are dropped
     * without any log line.
     */
    private FileSelectionController controller;


    public FileChooserPanel() {
        super(new BorderLayout());

        TextTransferHandler th = new TextTransferHandler();

        // Modal, so setVisible(true) blocks its caller until the dialog is hidden.
        blockingDialog = new JDialog((JFrame)getParent(), "Processing file", true);
        // The window close button does nothing, so only closeProgressDialog can take the dialog
        // away.
        blockingDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        JLabel dLabel = new JLabel("Processing file. Please wait...");
        JPanel dPane = new JPanel(new BorderLayout());
        dPane.setBorder(new EmptyBorder(30,30,30,30));
        dPane.add(dLabel, BorderLayout.CENTER);
        blockingDialog.add(dPane);
        blockingDialog.pack();
        blockingDialog.setLocationRelativeTo(this);


        // user guide
        Component ugContent = null;
        try {
            // A leading slash makes the path absolute on the classpath; getResource returns null
            // when the file is absent.
            URL resourceURL = getClass().getResource("/res/jh_user_guide.html");

            if (resourceURL != null) {
                // Loads the page from the URL at once; a read failure throws IOException, handled
                // below.
                JEditorPane jep = new JEditorPane(resourceURL);
                jep.setEditable(false);
                
                ugContent = jep;
            } else {
                System.err.println("resource file not found");
            }
            
        } catch (IOException e) {
            System.err.println(e);
        }

        // Covers both the missing resource and the IOException case, so the guide dialog always
        // has some content.
        if (ugContent == null) {
            JLabel jlUg = new JLabel("User guide not available.");
            jlUg.setBorder(new EmptyBorder(30,30,30,30));
            ugContent = jlUg;
        }


        guideDialog = new JDialog((JFrame)getParent(), "User guide", true);
        JScrollPane ugPane = new JScrollPane(ugContent);
        // The 800x600 preferred size sets the guide dialog's size when it is packed.
        ugPane.setPreferredSize(new Dimension(800,600));
        ugPane.setAutoscrolls(true);

        guideDialog.add(ugPane);
        guideDialog.pack();
        guideDialog.setLocationRelativeTo(this);

        
        clipboardTF = new JTextField(80);
        clipboardTF.setTransferHandler(th);
        clipboardTF.setDragEnabled(false);

        // The field is filled only once, at construction; later clipboard changes appear only if
        // the user pastes.
        String s = readStringFromClipboard();
        // Null means the clipboard held no text or could not be read; an empty string leaves the
        // field blank.
        if (s != null && s.length() > 0)
            clipboardTF.setText(s);

        JPopupMenu clipContextMenu = new JPopupMenu();

        // DefaultEditorKit actions work on the focused, or last focused, text component, so the
        // same kind of action serves both this popup and the Edit menu.
        jmiCutContextClip  = new JMenuItem(new DefaultEditorKit.CutAction());
        jmiCutContextClip.setText("Cut");
        clipContextMenu.add(jmiCutContextClip);

        jmiCopyContextClip  = new JMenuItem(new DefaultEditorKit.CopyAction());
        jmiCopyContextClip.setText("Copy");
        clipContextMenu.add(jmiCopyContextClip);

        jmiPasteContextClip = new JMenuItem(new DefaultEditorKit.PasteAction());
        jmiPasteContextClip.setText("Paste");
        clipContextMenu.add(jmiPasteContextClip);

        clipboardTF.setComponentPopupMenu(clipContextMenu);

         
        JLabel label = new JLabel("(This field is optional. It shows the clipboard content, but you can also edit it.)");
        label.setFont(label.getFont().deriveFont(Font.PLAIN, 12.0F));
        label.setForeground(Color.GRAY);
        
        log = new JTextArea(5,80);
        log.setMargin(new Insets(5,5,5,5));
        log.setTransferHandler(th);
        log.setDragEnabled(false);
        // Not editable but still selectable, which is why its popup offers only Copy.
        log.setEditable(false);

        JPopupMenu copyJPopMenu = new JPopupMenu();
        jmiCopyContext = new JMenuItem(new DefaultEditorKit.CopyAction());
        jmiCopyContext.setText("Copy");
        copyJPopMenu.add(jmiCopyContext);
        log.setComponentPopupMenu(copyJPopMenu);
        
        //Create a file chooser
        fc = new JFileChooser();
        // With FILES_ONLY, a directory cannot be approved, so the controller only ever gets a
        // file.
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        //Create the menu bar
        menuBar = new JMenuBar();

        //Build File menu
        fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);
        fileMenu.getAccessibleContext().setAccessibleDescription(
                "Perform operations related to files");

        //Build Edit menu
        editMenu = new JMenu("Edit");
        editMenu.setMnemonic(KeyEvent.VK_E);
        editMenu.getAccessibleContext().setAccessibleDescription(
                "Copy & Paste operations");

        //Build Help menu
        aboutMenu = new JMenu("Help");
        aboutMenu.setMnemonic(KeyEvent.VK_H);
        aboutMenu.getAccessibleContext().setAccessibleDescription("Help");
        aboutMenu.getAccessibleContext().setAccessibleDescription(
                "Help and contact information");
        
        //Build File menu items
        jmiMD5 = new JMenuItem("MD5 Checksum");
        jmiMD5.addActionListener(this);

        jmiSHA1 = new JMenuItem("SHA-1 Checksum");
        jmiSHA1.addActionListener(this);

        jmiCRC32 = new JMenuItem("CRC32 Checksum");
        jmiCRC32.addActionListener(this);

        jmiExit = new JMenuItem("Exit...");
        jmiExit.addActionListener(this);
        
        //Build Help menu items
        jmiAbout = new JMenuItem("About JHasher");
        jmiAbout.addActionListener(this);
        jmiManual = new JMenuItem("User guide");
        jmiManual.addActionListener(this);

        // build Edit menu items
        JMenuItem menuItem = new JMenuItem(new DefaultEditorKit.CutAction());
        menuItem.setText("Cut");
        menuItem.setMnemonic(KeyEvent.VK_T);
        editMenu.add(menuItem);
        
        menuItem  = new JMenuItem(new DefaultEditorKit.CopyAction());
        menuItem.setText("Copy");
        menuItem.setMnemonic(KeyEvent.VK_C);
        editMenu.add(menuItem);
        
        menuItem = new JMenuItem(new DefaultEditorKit.PasteAction());
        menuItem.setText("Paste");
        menuItem.setMnemonic(KeyEvent.VK_P);
        editMenu.add(menuItem);

        //Add menu items
        fileMenu.add(jmiMD5);
        fileMenu.add(jmiSHA1);
        fileMenu.add(jmiCRC32);
        fileMenu.addSeparator();
        fileMenu.add(jmiExit);

        aboutMenu.add(jmiManual);
        aboutMenu.add(jmiAbout);

        // Add menus 
        menuBar.add(fileMenu);
        menuBar.add(editMenu);
        // A 50-pixel gap separates the Help menu from File and Edit.
        menuBar.add(Box.createHorizontalStrut(50));
        menuBar.add(aboutMenu);
        
        // log panel
        JScrollPane logScrollPane = new JScrollPane(log);
        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createTitledBorder("output"));
        p.add(logScrollPane, BorderLayout.CENTER);

        // check-against panel
        JPanel p2 = new JPanel(new BorderLayout());
        p2.setBorder(BorderFactory.createTitledBorder("check against"));
        p2.add(clipboardTF, BorderLayout.NORTH);
        p2.add(label, BorderLayout.SOUTH);
        
        // Only NORTH and SOUTH are used; the CENTER region stays empty.
        add(p2, BorderLayout.NORTH);
        add(p, BorderLayout.SOUTH);
    }
    
    /**
     * The three checksum branches differ only in the algorithm constant. Any chooser result other
     * than APPROVE_OPTION, whether cancel or error, logs the same cancellation line.
     */
    public void actionPerformed(ActionEvent e) {
        //... Open a file.
        if (e.getSource() == jmiMD5) {
            // Blocks until the user closes the chooser. The chooser is reused, so it reopens in
            // the last directory visited.
            int returnVal = fc.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {

                // When no controller is set, the chosen file is ignored and nothing is logged.
                if (controller != null)
                    controller.onFileSelected(fc.getSelectedFile(), ChecksumEnum.Checksum.MD5, clipboardTF.getText());
            }
            else {
                logText("Open command cancelled by user.\n");
            }
        }
        else if (e.getSource() == jmiSHA1) {
            int returnVal = fc.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {

                if (controller != null)
                    controller.onFileSelected(fc.getSelectedFile(), ChecksumEnum.Checksum.SHA_1, clipboardTF.getText());

            } else {
                logText("Open command cancelled by user.\n");
            }
     
        } 
        else if (e.getSource() == jmiCRC32) {
            int returnVal = fc.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {

                if (controller != null)
                    controller.onFileSelected(fc.getSelectedFile(), ChecksumEnum.Checksum.CRC32, clipboardTF.getText());

            } else {
                logText("Open command cancelled by user.\n");
            }
            
        } 
        else if (e.getSource() == jmiExit) {
            // Ends the JVM at once with status 0.
            System.exit(0);
        } 
        else if (e.getSource() == jmiAbout) {
            JOptionPane.showMessageDialog(
                    this,
                    "JHasher v1.0\n\nA freeware Java-based checksum calculator.\n\n" +
                    "Contact information:\n" +
                    "support@mail.example\n\n2010",
                    "About JHasher",
                    JOptionPane.INFORMATION_MESSAGE);
        }
        else if (e.getSource() == jmiManual) {
            try {
                // Showing the modal guide later on the event thread lets this handler return
                // first, instead of blocking inside it.
                SwingUtilities.invokeLater(new Runnable(){

                    public void run () {
                        guideDialog.setVisible(true);
                    }
                });
            } catch (Exception ex) {
                System.err.println(ex);
            }
        }
    }

    /**
     * Appends text to the output area and scrolls to its end.
     * @param text - a string to log to the TextArea
     */
    public void logText(String text) {
        // Null is ignored. No newline is added, so callers include their own, as the cancellation
        // messages do.
        if (text != null) {
            log.append(text);
            // Putting the caret at the document length makes the enclosing scroll pane follow the
            // newest text.
            log.setCaretPosition(log.getDocument().getLength());
        }
    }

    /**
     * Runs on the caller's thread, with no invokeLater; the modal message box blocks the caller
     * until it is dismissed.
     */
    @Override
    public void showInfoDialog(String title, String msg) {
        JOptionPane.showMessageDialog(
            this,
            msg,
            title,
            JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public void showErrorDialog(String title, String msg) {
        JOptionPane.showMessageDialog(
            this,
            msg,
            title,
            JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public void closeProgressDialog() {
        try {
            // Both this and showProgressDialog queue work with invokeLater, which runs in FIFO
            // order, so a close requested after a show runs after it. dispose frees native
            // resources; a later setVisible(true) creates them again.
            SwingUtilities.invokeLater(new Runnable(){

                public void run () {
                    blockingDialog.setVisible(false);
                    blockingDialog.dispose();
                }
            });
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    @Override
    public void showProgressDialog() {
        try {
            SwingUtilities.invokeLater(new Runnable(){

                public void run () {
                    // This blocks inside the runnable while the dialog is up. Swing keeps pumping
                    // events for a modal dialog, so the close runnable queued later can still run.
                    blockingDialog.setVisible(true);
                }
            });
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    @Override
    public void setController(final FileSelectionController controller) {
        // A null argument brings back the state where checksum menu choices have no effect.
        this.controller = controller;
    }

    @Override
    public void display() {
        // Null until the panel is added to a window. If the top ancestor is not a JFrame, nothing
        // happens: no menu bar and no window shown.
        Component top = getTopLevelAncestor();
        if (top instanceof JFrame) {
            final JFrame frame = (JFrame) top;
            // The menu bar is set right away; packing and showing are left for the event thread.
            frame.setJMenuBar(menuBar);

            SwingUtilities.invokeLater(new Runnable(){

                public void run() {
                    frame.pack();
                    // A null reference centers the frame on the screen.
                    frame.setLocationRelativeTo(null);
                    frame.setVisible(true);
                }
            });
        }
    }

    /**
     * Returns the clipboard's text, or null when it holds no string or the read fails; failures
     * are only printed to stderr.
     */
    private String readStringFromClipboard() {

        String ret = null;

        Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clip.getContents(getClass());

        // Checking the flavor first means the cast below only ever meets string data.
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                ret = (String)contents.getTransferData(DataFlavor.stringFlavor);
                
            } catch (UnsupportedFlavorException e) {
                System.err.println(e);
            } catch (IOException e) {
                System.err.println(e);
            }
        }
        return ret;
    }

}
