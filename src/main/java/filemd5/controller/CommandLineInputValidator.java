/*
 * Checks command-line arguments in order and fills a holder as each part passes: args[0] is '-'
 * plus a checksum name, args[1] is '-' plus a mode name, and the rest are paths. Each stage runs
 * only if the earlier ones passed, so only the first problem is reported. Any failure prints the
 * usage text and returns null instead of the holder.
 */
package filemd5.controller;

import filemd5.model.ChecksumEnum;

import java.io.File;
import java.util.ArrayList;

public class CommandLineInputValidator
{

    public CommandLineValidInputHolder validate(String[] args)
    {
        CommandLineValidInputHolder holder = new CommandLineValidInputHolder();
        boolean err = false;

        // Fewer than three arguments fails with no specific message, only the usage text.
        if(args.length < 3)
        {
            err = true;
        }

        if (!err)
        {
            // The length check rejects a bare '-'. The flag minus its dash is compared, ignoring
            // case, against each checksum constant's toString.
            if (args[0].length() > 1 && args[0].startsWith("-"))
            {
                String aux = args[0].substring(1);

                for (ChecksumEnum.Checksum c : ChecksumEnum.Checksum.values())
                {
                    if (c.toString().equalsIgnoreCase(aux))
                    {
                        holder.setChecksum(c);
                        break;
                    }
                }

                // Checksum stays null when no constant's text matched, which is how an unknown
                // name is detected.
                if (holder.getChecksum() == null)
                {
                    err = true;
                    System.err.println("ERROR: unknow checksum: " + aux);
                }
            }
            else
            {
                err = true;
                System.err.println("ERROR: invalid syntax: checksum parameter must start with a '-' character.");
            }
        }

        if(!err)
        {
            if(args[1].length() > 1 && args[1].startsWith("-"))
            {
                String aux = args[1].substring(1);

                // Matches against each mode's overridden toString, so '-files' selects FILE_MODE
                // and '-DIR' selects DIRECTORY_MODE.
                for(CommandLineModesEnum.Mode m : CommandLineModesEnum.Mode.values())
                {
                    if(m.toString().equalsIgnoreCase(aux))
                    {
                        holder.setMode(m);
                        break;
                    }
                }

                if(holder.getMode() == null)
                {
                    err = true;
                    System.err.println("ERROR: unknow operation mode: " + aux);
                }
            }
            else
            {
                err = true;
                System.err.println("ERROR: invalid syntax: operation mode parameter must start with a '-' character.");
            }
        }

        //CURRENTLY SINGLE DIRECTORY SUPPORTED.
        if(!err && holder.getMode() == CommandLineModesEnum.Mode.DIRECTORY_MODE && args.length > 3)
        {
            err = true;
            System.err.println("ERROR: -dir option only allows a single URL.");
        }

        if(!err)
        {
            ArrayList<File> list = new ArrayList<>();
            File file;

            // Paths start at index 2. Each must exist, be readable and fit the mode: a directory
            // for dir mode, a regular file for files mode. The first failing path stops the loop.
            // Dir mode with more than three arguments was already rejected above, so exactly one
            // path is checked there.
            for (int i = 2; i < args.length; i++)
            {
                file = new File(args[i]);

                if (!file.exists())
                {
                    err = true;
                    System.err.println("ERROR: the file " + file.getAbsolutePath() + " doesn't exist.");
                    break;
                }

                if(!file.canRead())
                {
                    err = true;
                    System.err.println("ERROR: unable to read the file " + file.getAbsolutePath() + ". Permission denied.");
                    break;
                }

                if(holder.getMode() == CommandLineModesEnum.Mode.DIRECTORY_MODE && !file.isDirectory())
                {
                    err = true;
                    System.err.println("ERROR: " + file.getAbsolutePath() + " is not a directory.");
                    break;
                }

                if(holder.getMode() == CommandLineModesEnum.Mode.FILE_MODE && !file.isFile())
                {
                    err = true;
                    System.err.println("ERROR: " + file.getAbsolutePath() + " is not a file.");
                    break;
                }

                list.add(file);
            }

            // Files are stored only when every path passed, so a returned holder always has
            // checksum, mode and files set, which is what isFilled later checks.
            if(!err)
            {
                File[] fileArray = list.toArray(new File[list.size()]);
                holder.setFiles(fileArray);
            }

            list.clear();
            list = null;
        }

        // The usage text is built from the enums themselves, so the options printed follow each
        // constant's toString and getOpDesc.
        if(err)
        {
            System.out.println("USAGE: java -jar JHasher.jar [checksum] [mode] [list of URLs]");
            System.out.println("Currently supported options are: ");

            System.out.println("\tchecksum:");
            for(ChecksumEnum.Checksum c : ChecksumEnum.Checksum.values())
            {
                System.out.println("\t\t-" + c.toString().toLowerCase());
            }

            System.out.println("\tmode:");
            for(CommandLineModesEnum.Mode m : CommandLineModesEnum.Mode.values())
            {
                System.out.println("\t\t-" + m.getOpDesc());
            }

            System.out.println("\tlist of URLs:");
            System.out.println("\t\tusing -files option, a list of relative or absolute paths.");
            System.out.println("\t\tusing -dir option, a SINGLE relative or absolute directory path.");

            // Null signals failure to the caller, which then skips calculation.
            return null;
        }

        return holder;
    }


}
