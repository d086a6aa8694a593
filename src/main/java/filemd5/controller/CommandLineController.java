/*
 * Holds validated command-line input for subclasses, whose calculate method runs the work.
 */
package filemd5.controller;

public abstract class CommandLineController
{

    CommandLineValidInputHolder input;

    public CommandLineController(CommandLineValidInputHolder input)
    {
        this.input = input;
    }

    public abstract void calculate();

}
