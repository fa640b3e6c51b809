package app.ui;

/**
 * Callback of AlertDialogFragment: told which button was chosen.
 */
public interface ChoiceListener {
    /**
     * which identifies the dialog button that was pressed.
     */
    void onChoiceSelected(int which);
}
