package n4;

/**
 * A whole channel: the receiving side and the sending side together.
 */
public interface h_2 extends p_2, q_2 {
}
