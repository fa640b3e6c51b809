/*
 * Combines a coroutine scope with the sending side of a channel.
 */
package n4;

import kotlinx.coroutines.CoroutineScope;

public interface ProducerScope extends CoroutineScope, SendChannel {
}
