/*
 * Picks the run mode from the argument count. With any arguments, it validates them, runs the
 * command-line controller only if validation succeeded, and then exits. With none, it builds a
 * view from a factory, wires a file-selection controller into it and shows it.
 */
package filemd5;

import filemd5.controller.CommandLineController;
import filemd5.controller.CommandLineInputValidator;
import filemd5.controller.CommandLineValidInputHolder;
import filemd5.controller.DefaultCommandLineController;
import filemd5.controller.DefaultFileSelectionController;
import filemd5.controller.FileSelectionController;
import filemd5.gui.JFrameFactory;
import filemd5.gui.View;
import filemd5.gui.ViewFactory;

public class Main
{

    /**
     * Main method: app entry point.
     *
     * @param args command line args.
     */
    public static void main(String[] args)
    {

        if (args.length > 0)
        {
            //command line mode
            CommandLineInputValidator validator = new CommandLineInputValidator();
            CommandLineValidInputHolder validHolder = validator.validate(args);

            if (validHolder != null)
            {
                CommandLineController controller = new DefaultCommandLineController(validHolder);
                controller.calculate();
            }

            // Exit happens whether or not validation succeeded, because a failed validation has
            // already printed its errors and usage.
            System.exit(0);
        }

        else
        {
            //Swing GUI mode

            View view = null;
            FileSelectionController controller = null;

            ViewFactory vf = new JFrameFactory();
            view = vf.createView();

            controller = new DefaultFileSelectionController(view);
            // The view and the controller refer to each other, so the view gets its controller
            // only after the controller has been built around it, and before display.
            view.setController(controller);

            view.display();
        }

    }

}
