package maps;

/**
 * Marks a handler of the map base layer.
 */
public interface BaseMapRunnable {
}
