/*
 * Runs the command-line path end to end: the validator turns the arguments into a holder, or null
 * when they are rejected, and the controller then computes and prints each checksum. Before each
 * test, System.out and System.err are swapped for byte buffers so the assertions can read what was
 * printed. After each test the real streams are put back.
 */
package filemd5.controller;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the command line as Main joins it, short of Main's System.exit, and reads what it prints.
 */
public class CommandLineTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so each test starts with empty buffers.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    /**
     * These are the real streams saved by capture(), so restore() can put them back; otherwise
     * later tests and the runner would print into these buffers.
     */
    private PrintStream systemOut;
    private PrintStream systemErr;

    @Before
    public void capture()
    {
        systemOut = System.out;
        systemErr = System.err;
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void restore()
    {
        System.setOut(systemOut);
        System.setErr(systemErr);
    }

    /**
     * Writes the content as ASCII bytes to a new file and returns its path, as a user would type
     * it on the command line.
     */
    private static String write(File folder, String name, String content) throws IOException
    {
        File file = new File(folder, name);
        FileOutputStream stream = new FileOutputStream(file);
        stream.write(content.getBytes("US-ASCII"));
        stream.close();
        return file.getPath();
    }

    /**
     * A null holder means validation failed and has already printed its error and usage, so
     * calculate() is skipped. The holder is returned so tests can assert null.
     */
    private static CommandLineValidInputHolder run(String... args)
    {
        CommandLineValidInputHolder holder = new CommandLineInputValidator().validate(args);
        if (holder != null)
        {
            new DefaultCommandLineController(holder).calculate();
        }
        return holder;
    }

    @Test
    public void filesModeHashesEachFile() throws IOException
    {
        run("-md5", "-files", write(tmp.getRoot(), "a.txt", "abc"), write(tmp.getRoot(), "b.txt", "hello"));

        String printed = out.toString();
        // Each file gets its own tab-indented checksum line, followed by a count at the end.
        assertTrue(printed, printed.contains("\tMD5 checksum: 900150983cd24fb0d6963f7d28e17f72\n"));
        assertTrue(printed, printed.contains("\tMD5 checksum: 5d41402abc4b2a76b9719d911017c592\n"));
        assertTrue(printed, printed.contains("2 files processed."));
    }

    @Test
    public void dirModeHashesTheFilesAndSkipsSubfolders() throws IOException
    {
        File dir = tmp.newFolder("d");
        write(dir, "a.txt", "abc");
        write(dir, "b.txt", "hello");
        // The subfolder and its file must not be hashed: "2 files processed." counts only the two
        // top-level files.
        File sub = new File(dir, "sub");
        sub.mkdir();
        write(sub, "c.txt", "c");

        run("-sha-1", "-dir", dir.getPath());

        String printed = out.toString();
        assertTrue(printed, printed.contains("SHA-1 checksum: a9993e364706816aba3e25717850c26c9cd0d89d\n"));
        assertTrue(printed, printed.contains("SHA-1 checksum: aaf4c61ddcc5e8a2dabede0f3b482cd9aea9434d\n"));
        assertTrue(printed, printed.contains("2 files processed."));
    }

    @Test
    public void badInputIsRejectedWithItsErrorAndTheUsage() throws IOException
    {
        String file = write(tmp.getRoot(), "a.txt", "abc");
        String dir = tmp.newFolder("d").getPath();
        // Each row holds the arguments followed by the expected error fragment in its last
        // element.
        String[][] cases = {
                {"-sha256", "-files", file, "ERROR: unknow checksum: sha256"},
                {"-md5", "-folder", file, "ERROR: unknow operation mode: folder"},
                {"-md5", "-dir", dir, dir, "ERROR: -dir option only allows a single URL."},
                {"-md5", "-files", new File(dir, "none.txt").getPath(), "none.txt doesn't exist."},
                {"-crc32", "-dir", file, "a.txt is not a directory."}};

        for (String[] c : cases)
        {
            // Clearing the buffers means each case's assertions see only its own output.
            out.reset();
            err.reset();
            // The arguments are every element but the last; for example, the first row's four
            // elements give three arguments.
            String[] args = new String[c.length - 1];
            System.arraycopy(c, 0, args, 0, args.length);

            assertNull(run(args));
            assertTrue(err.toString(), err.toString().contains(c[c.length - 1]));
            // The usage goes to standard output, while the error goes to standard error.
            assertTrue(out.toString().startsWith("USAGE: java -jar JHasher.jar"));
            assertTrue(out.toString().contains("\t\t-dir: Calculate checksum for all the files in a folder"));
        }
    }
}
