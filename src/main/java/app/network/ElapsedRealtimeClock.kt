package app.network

import android.os.SystemClock

/** Monotonic clock so wall-clock jumps never stall the timer. */
val ElapsedRealtimeClock: () -> Long = SystemClock::elapsedRealtime
