/*
 * Builds the window as the program does, links view and controller both ways, shows it, then
 * drives its menus, file chooser, result boxes and pop-up menus from the test thread. Work on
 * Swing components is sent to the event thread with invokeAndWait, or with invokeLater when a
 * modal dialog would block the call. Dialogs are found by polling the open windows. The setup
 * finds the frame, field and log once per test, and each test disposes the frame.
 */
package filemd5.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import filemd5.controller.DefaultFileSelectionController;
import filemd5.controller.FileSelectionController;
import filemd5.model.ChecksumEnum;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the window as Main joins it: the view from JFrameFactory with its controller. Needs a
 * display (xvfb-run).
 */
public class WindowTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private View view;
    private FileSelectionController controller;
    private JFrame frame;
    /**
     * field and log are the first JTextField and JTextArea found in a depth-first search of the
     * panel.
     */
    private JTextField field;
    private JTextArea log;

    @Before
    public void openWindow() throws Exception {
        view = new JFrameFactory().createView();
        controller = new DefaultFileSelectionController(view);
        view.setController(controller);
        view.display();
        // display() shows the frame on the event thread; this waits for it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // createView() returns only the panel, so the frame is reached as its window ancestor.
        frame = (JFrame) SwingUtilities.getWindowAncestor((Component) view);
        field = find((Container) view, JTextField.class);
        log = find((Container) view, JTextArea.class);
    }

    @After
    public void closeWindow() {
        // Disposing hides the window, so waitFor, which checks isShowing, does not find this
        // test's components in later tests.
        frame.dispose();
    }

    @Test
    public void windowShowsThePanelAndItsMenus() {
        assertTrue(frame.isShowing());
        assertEquals("JHasher", frame.getTitle());
        assertSame(view, frame.getContentPane().getComponent(0));
        JMenuBar bar = frame.getJMenuBar();
        assertEquals("File", bar.getMenu(0).getText());
        assertEquals("Edit", bar.getMenu(1).getText());
        // Help is at menu index 3; the menu at index 2 is not checked.
        assertEquals("Help", bar.getMenu(3).getText());
    }

    @Test
    public void helpMenuShowsTheGuideAndTheAboutBox() throws Exception {
        click(frame.getJMenuBar().getMenu(3).getItem(0));
        JEditorPane guide = waitFor(JEditorPane.class);
        assertTrue(guide.getPage().getPath().endsWith("/res/jh_user_guide.html"));
        close(guide);

        click(frame.getJMenuBar().getMenu(3).getItem(1));
        JOptionPane about = waitFor(JOptionPane.class);
        assertEquals("About JHasher", ((Dialog) SwingUtilities.getWindowAncestor(about)).getTitle());
        close(about);
    }

    @Test
    public void chosenFileIsHashedAndComparedWithTheField() throws Exception {
        File file = tmp.newFile("abc.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes("US-ASCII"));
        out.close();

        // The field holds the digest in upper case, yet the log below reports a match, so the
        // comparison is expected to ignore case.
        JOptionPane result = select(0, file, "900150983CD24FB0D6963F7D28E17F72");
        // While the result box is open the first selection still runs, so another one is dropped.
        File other = tmp.newFile("other.txt");
        controller.onFileSelected(other, ChecksumEnum.Checksum.MD5, "");
        // The pause gives the dropped selection time to reach the log if it had run, so the
        // assertion below can catch it.
        Thread.sleep(500);
        close(result);
        assertTrue(log.getText().endsWith("MD5 checksum: 900150983cd24fb0d6963f7d28e17f72\n"
                + "The result matches the clipboard content.\n\n"));
        assertFalse(log.getText().contains(other.getPath()));

        // Only a prefix of the SHA-1 digest is given, and the test expects a mismatch.
        close(select(1, file, "a9993e36"));
        assertTrue(log.getText().endsWith("SHA-1 checksum: a9993e364706816aba3e25717850c26c9cd0d89d\n"
                + "The result does not match the clipboard content.\n\n"));

        // With an empty field, the log ends right after the checksum line and has no comparison
        // line.
        close(select(2, file, ""));
        assertTrue(log.getText().endsWith("Opening " + file.getAbsolutePath() + "\nCRC32 checksum: 352441c2\n\n"));
    }

    @Test
    public void popupActionsCopyCutAndPasteThroughTheClipboard() throws Exception {
        // "MD5 checksum: " is 14 characters long, so select(14, 20) covers "abc123"; pop-up item 0
        // on the log puts it on the clipboard, and item 2 on the field pastes it.
        view.logText("MD5 checksum: abc123");
        log.select(14, 20);
        act(log, 0);
        field.setText("");
        act(field, 2);
        assertEquals("abc123", field.getText());

        // Item 0 on the editable field removes the selection, "abc", leaving "123", and puts "abc"
        // on the clipboard.
        field.select(0, 3);
        act(field, 0);
        assertEquals("123", field.getText());
        assertEquals("abc", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    /** Picks the File menu item, chooses the file in its chooser and waits for the result box. */
    private JOptionPane select(int item, final File file, String checkAgainst) throws Exception {
        // The text is set before the menu click so that it is in the field when the result is
        // compared.
        field.setText(checkAgainst);
        click(frame.getJMenuBar().getMenu(0).getItem(item));
        final JFileChooser chooser = waitFor(JFileChooser.class);
        // approveSelection() closes the modal chooser with the file, which lets the controller go
        // on to hash it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        return waitFor(JOptionPane.class);
    }

    /** Runs the pop-up menu's action at the index on its own text component. */
    private static void act(final JComponent text, final int index) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The item's action is run directly, without showing the pop-up; the index is the
                // item's position in the pop-up.
                JMenuItem item = (JMenuItem) text.getComponentPopupMenu().getComponent(index);
                item.getAction().actionPerformed(new ActionEvent(text, ActionEvent.ACTION_PERFORMED, null));
            }
        });
    }

    private static void click(final AbstractButton button) {
        // Later, because the menu item may open a modal dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /**
     * Disposes whichever window holds the component, for example the dialog around a JOptionPane.
     */
    private static void close(final Component inDialog) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SwingUtilities.getWindowAncestor(inDialog).dispose();
            }
        });
    }

    /**
     * Polls up to 100 times at 100 ms intervals, about ten seconds in all, then fails with an
     * AssertionError.
     */
    private static <T extends Component> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // Only showing windows are searched, so disposed frames from earlier tests are
                // skipped.
                T found = w.isShowing() ? find(w, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " is showing");
    }

    /**
     * Depth-first search that returns the first match in component order, or null; a match's own
     * children are not searched.
     */
    private static <T extends Component> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            T found = c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
