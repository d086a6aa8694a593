/*
 * A controller drives the user interface through this: append log text, show info or error
 * dialogs, open or close a progress dialog, attach itself, display.
 */
package filemd5.gui;

import filemd5.controller.FileSelectionController;

public interface View {
    public void logText(String text);
    public void showInfoDialog(String title, String msg);
    public void showErrorDialog(String title, String msg);
    public void showProgressDialog();
    public void closeProgressDialog();
    public void setController(FileSelectionController controller);
    public void display();
}
