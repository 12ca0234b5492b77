package group.taczexpands.dist

object DeFactory {

/**
 * Creates a TargetSelector with the given selector, or the default one if null, and populates it from the context.
 * @param fx The selector (defaults to [Selector.createDefault] if null)
 * @param co The player event context
 * @return The configured TargetSelector
 */
fun createWithDefault(fx: Selector?, co: PlayerEventContext): TargetSelector {
    val result = if (fx == null) {
        TargetSelector(Selector.createDefault())
    } else {
        TargetSelector(fx)
    }
    result.populateCache(co)
    return result
}

/**
 * Creates a TargetSelector with the given selector, or the fallback one if null, and populates it from the context.
 * @param fx The selector (defaults to [Selector.createFallback] if null)
 * @param co The player event context
 * @return The configured TargetSelector
 */
fun createWithFallback(fx: Selector?, co: PlayerEventContext): TargetSelector {
    val result = if (fx == null) {
        TargetSelector(Selector.createFallback())
    } else {
        TargetSelector(fx)
    }
    result.populateCache(co)
    return result
}
}
