package app.subscription

import java.util.concurrent.ConcurrentHashMap

/**
 * All state is in concurrent collections. A token gets maxRetries (20) attempts, counted from its
 * first scheduleRetry.
 */
class RetryTracker {
    private val acknowledgedPurchases = ConcurrentHashMap.newKeySet<String>()
    private val retrySchedule = ConcurrentHashMap.newKeySet<String>()
    private val maxRetries = 20
    private val retryCounts = ConcurrentHashMap<String, Int>()
    
    /**
     * Try to schedule a retry for the given purchase token
     * @return true if retry was scheduled, false if max retries exceeded or already being retried
     */
    fun scheduleRetry(purchaseToken: String): Boolean {
        // Check if already being retried
        if (!retrySchedule.add(purchaseToken)) {
            return false
        }
        
        // Example: the first call finds 20 and stores 19. After 20 successful calls the count is
        // 0, and further calls return false.
        val currentRetries = getRetriesLeft(purchaseToken)
        if (currentRetries <= 0) {
            retrySchedule.remove(purchaseToken)
            return false
        }
        
        // The token stays in retrySchedule, so cancelScheduled must run before this token can be
        // scheduled again.
        retryCounts[purchaseToken] = currentRetries - 1
        // Now schedule the actual retry in the caller
        return true
    }
    
    /**
     * Check if a purchase token has been acknowledged
     */
    fun isAcknowledged(purchaseToken: String): Boolean {
        return acknowledgedPurchases.contains(purchaseToken)
    }
    
    /**
     * Check if a purchase token is currently scheduled for retry
     */
    fun isScheduled(purchaseToken: String): Boolean {
        return retrySchedule.contains(purchaseToken)
    }
    
    /**
     * Get the number of retries left for a token
     */
    fun getRetriesLeft(purchaseToken: String): Int {
        return retryCounts[purchaseToken] ?: maxRetries
    }
    
    /**
     * Mark a purchase as acknowledged
     */
    fun acknowledge(purchaseToken: String) {
        acknowledgedPurchases.add(purchaseToken)
    }
    
    /**
     * Remove from retry schedule without clearing counts
     */
    fun cancelScheduled(purchaseToken: String) {
        retrySchedule.remove(purchaseToken)
    }
    
    /**
     * Clear retry count and schedule for a token
     */
    fun clearRetries(purchaseToken: String) {
        // With the count removed, the next scheduleRetry starts again from maxRetries.
        retryCounts.remove(purchaseToken)
        retrySchedule.remove(purchaseToken)
    }
}
