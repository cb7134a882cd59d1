package keyboard.inputmethod;

/**
 * Distinct int codes; package-private, so only this package can read them.
 */
public class ModelVersion {
    /**
     * Plain lookup version.
     */
    static final int LOOKUP = 1;

    /**
     * Version using linear back-off interpolation.
     */
    static final int LINEAR_BACKOFF_INTERPOLATION = 2;
}
