package app.state;

/**
 * Holds the state a waiting screen is told of; MapImageCallback reports 3 when a report arrives.
 */
public class StateHolder {
    public int state;

    /**
     * Any int is stored as given; no range is checked here.
     */
    public void setState(int state) {
        this.state = state;
    }
}
