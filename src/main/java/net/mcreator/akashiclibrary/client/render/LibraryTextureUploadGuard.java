/*
 * Guards texture uploads that are queued to run later. prepare wraps an upload in a PendingUpload.
 * When it runs, it checks again that the image still exists and either performs the upload or
 * hands itself to report. A shared budget of five caps the warnings for the whole launch. Creation
 * and close stack traces are captured only while that budget still has room, and
 * recordCloseRequest adds the close site to a pending upload that is already holding traces.
 */
package net.mcreator.akashiclibrary.client.render;

import com.mojang.logging.LogUtils;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.slf4j.Logger;

/** Skips queued DynamicTexture constructor uploads whose image is gone by the time they run. */
public final class LibraryTextureUploadGuard {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * A single counter shared by every upload. This limit of 5 is what makes the "At most 5
     * reports" wording in the warning true.
     */
    private static final ReportBudget REPORTS = new ReportBudget(5);

    private LibraryTextureUploadGuard() {}

    /** Capture expensive provenance only while diagnostic reports can still be emitted. */
    public static PendingUpload prepare(String textureType, BooleanSupplier imagePresent, Runnable upload) {
        // Whether to capture a trace is decided at queue time. Uploads queued after the budget
        // runs out skip building a Throwable. An upload queued earlier can still hold a trace, yet
        // log nothing if other uploads used up the budget first.
        return new PendingUpload(textureType, imagePresent, upload,
            LibraryTextureUploadGuard::report, REPORTS.hasRemaining());
    }

    private static void report(PendingUpload pending) {
        // The budget is spent before any logging, so only the first five discarded uploads produce
        // output.
        if (!REPORTS.take()) return;
        Throwable creation = pending.creationTrace;
        // The close trace is attached as suppressed to the creation trace, so one logged Throwable
        // carries both stacks. A close trace exists only when a creation trace was captured.
        if (creation != null && pending.closeTrace != null) creation.addSuppressed(pending.closeTrace);
        // The message has three placeholders and receives four arguments. SLF4J prints the
        // trailing Throwable as a stack trace instead of formatting it into the text.
        LOGGER.warn("[Akashic Texture Guard] Skipped a disposed texture's queued constructor upload. type={}, queuedThread={}, executionThread={}. Creation and close-request traces follow. At most 5 reports per game launch; guarding continues after that.",
            pending.textureType, pending.creationThread, Thread.currentThread().getName(), creation);
    }

    private static Throwable trace(String message) {
        Throwable result = new Throwable(message);
        StackTraceElement[] frames = result.getStackTrace();
        // The Throwable is created only to capture the current stack, which is cut to at most 18
        // frames. For example, 40 frames become 18, while 10 frames stay 10.
        result.setStackTrace(Arrays.copyOf(frames, Math.min(frames.length, 18)));
        return result;
    }

    public static final class PendingUpload implements Runnable {
        private final String textureType;
        private final String creationThread;
        private final BooleanSupplier imagePresent;
        private final Runnable upload;
        private final Consumer<PendingUpload> onDiscarded;
        final Throwable creationTrace;
        /**
         * It is written by recordCloseRequest and read in report, which may run on a different
         * thread than the one that queued the upload (both thread names are logged). The volatile
         * modifier makes the write visible to the reader.
         */
        volatile Throwable closeTrace;

        PendingUpload(String textureType, BooleanSupplier imagePresent, Runnable upload,
                Consumer<PendingUpload> onDiscarded, boolean captureTrace) {
            this.textureType = textureType;
            this.creationThread = Thread.currentThread().getName();
            this.imagePresent = imagePresent;
            this.upload = upload;
            this.onDiscarded = onDiscarded;
            this.creationTrace = captureTrace ? trace("DynamicTexture constructor upload queued here") : null;
        }

        /** Records where the texture was closed, if traces are being captured. */
        public void recordCloseRequest() {
            // Only the first close request is kept, and none is kept when tracing was off at queue
            // time.
            if (creationTrace != null && closeTrace == null) {
                closeTrace = trace("DynamicTexture.close requested before the queued upload completed");
            }
        }

        @Override public void run() {
            // Image presence is tested when the task runs, not when it was queued. A missing image
            // skips the upload entirely.
            if (!imagePresent.getAsBoolean()) {
                onDiscarded.accept(this);
                return;
            }
            upload.run();
        }
    }

    /** Bounded, thread-safe report counter used by the guard. */
    static final class ReportBudget {
        private final AtomicInteger remaining;

        ReportBudget(int limit) {
            this.remaining = new AtomicInteger(limit);
        }

        boolean hasRemaining() {
            return remaining.get() > 0;
        }

        /**
         * A compare-and-set loop decrements only while the count is positive, so racing callers
         * cannot drive it below zero. With a limit of 5, the sixth successful call and every call
         * after it get false.
         */
        boolean take() {
            for (;;) {
                int current = remaining.get();
                if (current <= 0) return false;
                if (remaining.compareAndSet(current, current - 1)) return true;
            }
        }
    }
}
