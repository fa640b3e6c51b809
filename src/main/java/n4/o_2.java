package n4;

import l4.y_2;

/**
 * Combines the job view with the sending side of a channel.
 */
public interface o_2 extends y_2, q_2 {
}
