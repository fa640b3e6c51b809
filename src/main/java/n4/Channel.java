package n4;

/**
 * A whole channel: the receiving side and the sending side together.
 */
public interface Channel extends ReceiveChannel, SendChannel {
}
