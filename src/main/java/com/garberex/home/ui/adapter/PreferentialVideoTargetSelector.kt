/*
 * Picks which list positions get video players. It drops candidates with a negative position or no
 * visible area and keeps the first entry for each position. It then returns at most
 * MAX_CONCURRENT_PLAYERS positions in rank order.
 */
package com.garberex.home.ui.adapter

internal object PreferentialVideoTargetSelector {
    data class Candidate(
        val position: Int,
        val visibleArea: Long,
        val top: Int
    )

    /**
     * Bottom means the list can still scroll up but not down.
     */
    fun isAtBottom(canScrollUp: Boolean, canScrollDown: Boolean): Boolean {
        return canScrollUp && !canScrollDown
    }

    // At the bottom the last items win; otherwise the most visible, then the topmost.
    fun select(candidates: List<Candidate>, atBottom: Boolean): List<Int> {
        val unique = candidates
            .filter { it.position >= 0 && it.visibleArea > 0L }
            .distinctBy { it.position }
        val ranked = if (atBottom) {
            // At the bottom, positions 3, 7 and 5 give [7, 5].
            unique.sortedByDescending { it.position }
        } else {
            // With equal areas of 500 at top 40 and top 10, the one at top 10 ranks first; the
            // position settles any remaining tie.
            unique.sortedWith(
                compareByDescending<Candidate> { it.visibleArea }
                    .thenBy { it.top }
                    .thenBy { it.position }
            )
        }
        return ranked.take(PreferentialVideoPlaybackState.MAX_CONCURRENT_PLAYERS).map { it.position }
    }
}
