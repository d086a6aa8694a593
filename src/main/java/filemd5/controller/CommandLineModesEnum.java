/*
 * Wraps the enum of command-line operation modes. Each constant overrides toString with the flag
 * text the validator matches, and getOpDesc with its usage line.
 */
package filemd5.controller;

public class CommandLineModesEnum
{

    public enum Mode
    {
        FILE_MODE
                {
                    @Override
                    public String toString()
                    {
                        return "files";
                    }

                    @Override
                    public String getOpDesc()
                    {
                        return "files: Calculate checksum for individual files";
                    }

                },
        DIRECTORY_MODE
                {
                    @Override
                    public String toString()
                    {
                        return "dir";
                    }

                    @Override
                    public String getOpDesc()
                    {
                        return "dir: Calculate checksum for all the files in a folder (non recursive)";
                    }

                };

        /**
         * Default for a constant without its own override; both present constants supply one, so
         * this text is not printed for them.
         */
        public String getOpDesc()
        {
            return "unknow";
        }

    }
}
