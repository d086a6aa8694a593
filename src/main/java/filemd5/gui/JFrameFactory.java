package filemd5.gui;

import javax.swing.JFrame;

/**
 * Builds the main window: a JFrame holding a FileChooserPanel, which is returned as the View.
 * The frame stays hidden until View.display() is called.
 */
public class JFrameFactory implements ViewFactory {

    @Override
    public View createView() {
        JFrame frame = new JFrame("JHasher");
        // Closing the window ends the program, as File > Exit does.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        FileChooserPanel panel = new FileChooserPanel();
        frame.add(panel);
        return panel;
    }
}
