/*
 * Attaches a LibraryJoinGrace to a Netty channel and makes that channel's read timeouts respect
 * it. install stores the grace under a channel attribute. It then replaces each plain
 * ReadTimeoutHandler with a LoadingReadTimeoutHandler that has the same interval and name.
 * keepAliveInterval reads the attribute back, so it has an effect only after install has run on
 * that channel.
 */
package net.mcreator.akashiclibrary.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.util.AttributeKey;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class LibraryJoinTimeouts {

  private static final AttributeKey<LibraryJoinGrace> GRACE =
      AttributeKey.valueOf("akashic_library:join_grace");

  public static void install(Channel channel) {
    install(channel, new LibraryJoinGrace());
  }

  static void install(Channel channel, LibraryJoinGrace grace) {
    // A second install on the same channel returns here, so the handlers are swapped only once and
    // the first grace window is kept.
    if (channel.attr(GRACE).get() != null) {
      return;
    }
    channel.attr(GRACE).set(grace);
    // Swap plain read-timeout handlers for ones that respect the join grace period
    for (Map.Entry<String, ChannelHandler> entry : channel.pipeline().toMap().entrySet()) {
      // The exact class test skips subclasses, including the replacement handlers this method
      // installs.
      if (entry.getValue().getClass() != ReadTimeoutHandler.class) {
        continue;
      }
      long interval = ((ReadTimeoutHandler) entry.getValue()).getReaderIdleTimeInMillis();
      // Handlers whose interval is not positive are left in place unchanged.
      if (interval > 0L) {
        // Reusing the old name keeps the new handler at the same position in the pipeline.
        channel.pipeline().replace(entry.getKey(), entry.getKey(), new LoadingReadTimeoutHandler(interval, grace));
      }
    }
  }

  public static long keepAliveInterval(Channel channel, long normal, boolean pending) {
    // A null channel, or one on which install never ran, gets the normal interval back.
    LibraryJoinGrace grace = channel == null ? null : channel.attr(GRACE).get();
    return grace == null ? normal : grace.keepAliveInterval(normal, pending);
  }

  static final class LoadingReadTimeoutHandler extends ReadTimeoutHandler {

    private final LibraryJoinGrace grace;

    LoadingReadTimeoutHandler(long normalMillis, LibraryJoinGrace grace) {
      super(normalMillis, TimeUnit.MILLISECONDS);
      this.grace = grace;
    }

    @Override
    protected void readTimedOut(ChannelHandlerContext context) throws Exception {
      // While the grace window is active, a read timeout is swallowed; once it ends, the base
      // class handles the timeout as usual.
      if (!grace.active()) {
        super.readTimedOut(context);
      }
    }
  }

  private LibraryJoinTimeouts() {}
}
