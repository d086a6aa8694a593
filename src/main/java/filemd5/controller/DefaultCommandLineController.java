/*
 * Runs the command-line calculation. It resolves the file list from the holder's mode and hashes
 * each regular file with a fresh calculator from the factory. It prints each result and a count of
 * successes. Elapsed time is measured over the whole run and printed even when the input is
 * rejected.
 */
package filemd5.controller;

import filemd5.model.ChecksumEnum;
import filemd5.model.FileChecksumCalculator;
import filemd5.model.FileChecksumCalculatorFactory;

import java.io.File;

public class DefaultCommandLineController extends CommandLineController
{
    public DefaultCommandLineController(CommandLineValidInputHolder input)
    {
        super(input);
    }

    @Override
    public void calculate()
    {
        System.out.println("JHasher started.");
        long startNanos = System.nanoTime();
        File[] selected = null;

        // Guards against a holder that is not fully populated; in that case only an error and the
        // elapsed time are printed.
        if (input != null && input.isFilled())
        {
            String path = null;
            String result = null;
            String hex = null;

            ChecksumEnum.Checksum cs = input.getChecksum();
            FileChecksumCalculator model = null;
            int counter = 0;

            if (input.getMode() == CommandLineModesEnum.Mode.FILE_MODE)
            {
                selected = input.getFiles();
            }
            else if (input.getMode() == CommandLineModesEnum.Mode.DIRECTORY_MODE)
            {
                // Dir mode uses only the first path, and the validator allows exactly one
                // directory there.
                File folder = input.getFiles()[0];
                System.out.println("Processing files in " + folder.getAbsolutePath());

                // listFiles returns null when the path is not a directory or an I/O error occurs,
                // which skips processing without a message.
                selected = folder.listFiles();

                if (selected != null && selected.length == 0)
                {
                    System.out.println("Directory is empty.");
                }
            }

            if (selected != null && selected.length > 0)
            {
                for (File file : selected)
                {
                    // Subdirectories and other non-regular entries are skipped silently and are
                    // not counted, so the search stays one level deep.
                    if (file.isFile()) //non-recursive search in -dir mode
                    {
                        path = file.getAbsolutePath();
                        result = null;
                        System.out.println("Opening file " + path);
                        model = FileChecksumCalculatorFactory.createCalculator(cs);
                        hex = model.calcChecksum(path);

                        // A null hex is treated as failure; only successful files increment
                        // counter, so the final count excludes failures.
                        if (hex != null)
                        {
                            StringBuilder sb = new StringBuilder("\t");
                            sb.append(cs.toString());
                            sb.append(" checksum: ");
                            sb.append(hex);
                            sb.append("\n");
                            result = sb.toString();
                            counter++;
                        }
                        else
                        {
                            result = "\tUnknow error.\n";
                        }

                        System.out.println(result);

                    }
                }
                System.out.println(counter + " files processed.");
            }

        }
        else
        {
            System.err.println("ERROR: holder is null or has null atributes.");
        }

        //compute elapsed time
        double secs = (System.nanoTime() - startNanos) / 1.e9;

        if(secs >= 60)
        {
            int min = (int)(secs / 60);
            secs -= 60*min;
            System.out.printf("Done. Elapsed time: %d min %.3f s.",min,secs);
        }
        else
        {
            System.out.printf("Done. Elapsed time: %.4f s.",secs);
        }

    }

}
