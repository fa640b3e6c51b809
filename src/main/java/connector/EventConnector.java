package connector;

/**
 * Marks an object that events can be handed to.
 */
public interface EventConnector {
}
