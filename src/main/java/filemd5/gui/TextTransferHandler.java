package filemd5.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

/**
 * Moves plain text between the panel's text components and the clipboard. Copy exports the
 * selection, cut also removes it, paste replaces the selection with the clipboard text.
 * JTextComponent already refuses cut and paste when it is not editable.
 */
public class TextTransferHandler extends TransferHandler {

    @Override
    public int getSourceActions(JComponent c) {
        return COPY_OR_MOVE;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        String selected = ((JTextComponent) c).getSelectedText();
        return selected == null ? null : new StringSelection(selected);
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
        // A cut leaves the selected text on the clipboard only.
        if (action == MOVE) {
            ((JTextComponent) source).replaceSelection("");
        }
    }

    @Override
    public boolean canImport(TransferSupport support) {
        return support.isDataFlavorSupported(DataFlavor.stringFlavor);
    }

    @Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        try {
            String text = (String) support.getTransferable().getTransferData(DataFlavor.stringFlavor);
            ((JTextComponent) support.getComponent()).replaceSelection(text);
            return true;
        } catch (UnsupportedFlavorException e) {
            System.err.println(e);
        } catch (IOException e) {
            System.err.println(e);
        }
        return false;
    }
}
