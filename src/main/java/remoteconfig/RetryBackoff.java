package remoteconfig;

import java.util.concurrent.TimeUnit;

import time.Clock;
import util.ClockUtils;

/**
 * Decides, from the status codes of earlier requests, whether a new request may be made now.
 * This class has {@code synchronized} methods that access the {@link #blockedUntil} and {@link
 * #failureCount} fields stored in class instances.
 */
public final class RetryBackoff {
  public static final long NON_RETRYABLE_DELAY_MILLIS = TimeUnit.HOURS.toMillis(24);
  public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);
  public final ClockUtils clock;
  public int failureCount;
  public long blockedUntil;

  /**
   * The shared Clock and ClockUtils instances are created on first construction and reused by
   * later instances.
   */
  public RetryBackoff() {
    if (Clock.instance == null) {
      Clock.instance = new Clock();
    }
    Clock systemClock = Clock.instance;
    if (ClockUtils.instance == null) {
      ClockUtils.instance = new ClockUtils(systemClock);
    }
    this.clock = ClockUtils.instance;
  }

  /** Returns {@code false} if the caller should wait, {@code true} if the caller should proceed. */
  public synchronized boolean isAllowed() {
    // With no recorded failures this always allows, whatever blockedUntil holds; otherwise the
    // block must have strictly passed.
    return failureCount == 0 || System.currentTimeMillis() > this.blockedUntil;
  }

  /**
   * Success codes, 401 and 404 reset the failure count; any other code blocks requests for a
   * while, growing with the number of failures for 429 and 5xx codes.
   */
  public synchronized void recordStatusCode(int statusCode) {
    // 2xx, 401 and 404 count as success and reset failureCount to zero.
    if ((statusCode < 200 || statusCode >= 300) && statusCode != 401 && statusCode != 404) {
      this.failureCount++;
      long delayMillis;
      synchronized (this) {
        // Codes other than 429 and 5xx block for a flat 24 hours, however many failures came
        // before.
        if (statusCode != 429 && (statusCode < 500 || statusCode >= 600)) {
          delayMillis = NON_RETRYABLE_DELAY_MILLIS;
        } else {
          // Exponential part in milliseconds plus up to 999 ms of random jitter, capped at 30
          // minutes; e.g. 3 failures give 8 ms plus jitter.
          double backoffMillis = Math.pow(2.0D, failureCount);
          delayMillis =
              (long)
              Math.min((double) ((long) (Math.random() * 1000.0) + backoffMillis), (double) MAX_BACKOFF_MILLIS);
        }
      }

      // Each failure replaces any earlier block, measured from now.
      this.blockedUntil = System.currentTimeMillis() + delayMillis;
    } else {
      synchronized (this) {
        failureCount = 0;
      }
    }
  }
}
