/*
 * Adapts a kotlinx Channel to the n4 interfaces one to one. By default the channel is buffered, so
 * send suspends only when the buffer is full.
 */
package n4

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel

/**
 * The channel handed to ChannelCoroutine: each call goes on to a kotlinx Channel.
 */
class BufferedChannel(@JvmField val channel: Channel<Any?> = Channel(Channel.BUFFERED)) : n4.Channel {
   override suspend fun send(element: Any?): Any? = channel.send(element)

   /**
    * Does not suspend; returns null both when nothing is waiting and when the channel is closed.
    */
   override fun poll(): Any? = channel.tryReceive().getOrNull()

   override suspend fun receive(): Any? = channel.receive()

   override fun iterator(): ChannelIterator {
      val iterator = channel.iterator()
      return object : ChannelIterator {
         override suspend fun hasNext(): Any? = iterator.hasNext()

         override fun next(): Any? = iterator.next()
      }
   }

   override fun cancel(cause: CancellationException?) = channel.cancel(cause)

   override fun close(cause: Throwable?): Boolean = channel.close(cause)

   override fun offer(element: Any?): Any = channel.trySend(element).isSuccess

   override fun isClosedForSend(): Boolean = channel.isClosedForSend

   /**
    * The unchecked cast requires a handler that accepts a nullable Throwable. kotlinx allows only
    * one close handler per channel.
    */
   override fun invokeOnClose(handler: Function1<*, *>) {
      @Suppress("UNCHECKED_CAST")
      channel.invokeOnClose(handler as (Throwable?) -> Unit)
   }
}
