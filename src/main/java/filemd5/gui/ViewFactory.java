package filemd5.gui;

/**
 * Lets callers obtain a View without naming a concrete implementation.
 */
public interface ViewFactory {

    /**
     * Creates a new instance of the View
     *
     * @return
     * The new instance of View
     */
    public View createView();
}
