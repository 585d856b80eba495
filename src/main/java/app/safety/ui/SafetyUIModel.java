package app.safety.ui;

/**
 * Rows of the safety screen; each row has an id that tells it apart in the list.
 */
public abstract class SafetyUIModel {
    public abstract String getId();
}
