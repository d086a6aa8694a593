/*
 * Handles GUI file selections by hashing each chosen file on its own background thread and
 * reporting through the view. A shared busy flag lets only one calculation run at a time, and a
 * selection made while another runs is dropped without notice. Results go to the view's log and a
 * dialog. When clipboard text is supplied, the hex result is also compared with it.
 */
package filemd5.controller;

import filemd5.gui.View;
import filemd5.model.ChecksumEnum;
import filemd5.model.FileChecksumCalculator;
import filemd5.model.FileChecksumCalculatorFactory;
import filemd5.util.MutableBoolean;

import java.io.File;

public class DefaultFileSelectionController implements FileSelectionController
{

    /**
     * Busy flag shared by all worker threads. It is read and written only inside blocks
     * synchronized on this same object, which is never reassigned, so every lock uses one monitor.
     */
    private MutableBoolean procesando;
    private View view;

    public DefaultFileSelectionController(View view)
    {
        this.view = view;
        this.procesando = new MutableBoolean(false);
    }

    /**
     * Manejador de archivos seleccionados
     *
     * @param file     el archivo seleccionado por el usuario
     * @param type     tipo de resumen
     * @param clipboardContent (opcional) contenidos del portapapeles en representacion
     *                         hexadecimal
     */
    @Override
    public void onFileSelected(final File file, final ChecksumEnum.Checksum type, final String clipboardContent)
    {
        // Work runs on a new thread so the caller returns at once while the file is hashed.
        Thread th = new Thread()
        {
            @Override
            public void run()
            {
                // If another calculation holds the flag, this thread ends doing nothing; otherwise
                // it owns the flag until resetProcesando.
                if (!testAndSetProcesando())
                {
                    if (file.canRead())
                    {
                        String path = file.getAbsolutePath();
                        if (view != null)
                        {
                            view.showProgressDialog();
                            view.logText("Opening " + path + "\n");
                        }

                        String hex = null;

                        //tries to read contents
                        FileChecksumCalculator model = FileChecksumCalculatorFactory.createCalculator(type);

                        // A null calculator from the factory leaves hex null, so it is reported
                        // like a calculation error.
                        if(model != null)
                        {
                            hex = model.calcChecksum(path);
                        }

                        // The progress dialog is closed before either the result or the error
                        // dialog is shown.
                        view.closeProgressDialog();


                        if(hex != null)
                        {
                            StringBuilder sb = new StringBuilder(type.toString());
                            sb.append(" checksum: ");
                            sb.append(hex);

                            //if clipboard content was given, show equality info
                            if (clipboardContent != null && clipboardContent.length() > 0)
                            {
                                sb.append('\n');
                                // Comparison ignores case, so clipboard text that differs from the
                                // result only in letter case still counts as a match.
                                if (clipboardContent.equalsIgnoreCase(hex))
                                {
                                    sb.append("The result matches the clipboard content.");
                                }

                                else
                                {
                                    sb.append("The result does not match the clipboard content.");
                                }

                            }

                            view.logText(sb.toString() + "\n\n");
                            view.showInfoDialog("Result", sb.toString());
                        }
                        else
                        {
                            view.logText("Error on checksum calculation\n\n");
                            view.showErrorDialog("Error", "Error on checksum calculation");
                        }

                    }
                    else
                    {
                        view.logText("Unable to read file " + file.getAbsolutePath() + "\nFile is not readable.\n\n");
                        view.showErrorDialog("Error", "Cannot read file");
                    }

                    // Reached after both the readable and unreadable branches, so either outcome
                    // frees the flag for the next selection.
                    resetProcesando();
                }
            }
        };

        th.start();

    }

    /**
     * Checks and claims the busy flag in one locked step, so only one thread can win. It returns
     * true if a calculation is already running; otherwise it sets the flag and returns false.
     */
    private boolean testAndSetProcesando()
    {
        synchronized (procesando)
        {
            if (procesando.getBooleanValue())
            {
                return true;
            }
            else
            {
                procesando.setBooleanValue(true);
                return false;
            }
        }
    }

    /**
     * Releases the busy flag under the same lock used to claim it.
     */
    private void resetProcesando()
    {
        synchronized (procesando)
        {
            procesando.setBooleanValue(false);
        }
    }
}
