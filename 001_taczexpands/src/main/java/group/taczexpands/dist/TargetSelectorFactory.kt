package group.taczexpands.dist

object TargetSelectorFactory {

/**
 * Creates a TargetSelector with the given selector, or the default one if null, and populates it from the context.
 * @param selector The selector (defaults to [Selector.createDefault] if null)
 * @param context The player event context
 * @return The configured TargetSelector
 */
fun createWithDefault(selector: Selector?, context: PlayerEventContext): TargetSelector {
    val result = if (selector == null) {
        TargetSelector(Selector.createDefault())
    } else {
        TargetSelector(selector)
    }
    result.populateCache(context)
    return result
}

/**
 * Creates a TargetSelector with the given selector, or the fallback one if null, and populates it from the context.
 * @param selector The selector (defaults to [Selector.createFallback] if null)
 * @param context The player event context
 * @return The configured TargetSelector
 */
fun createWithFallback(selector: Selector?, context: PlayerEventContext): TargetSelector {
    val result = if (selector == null) {
        TargetSelector(Selector.createFallback())
    } else {
        TargetSelector(selector)
    }
    result.populateCache(context)
    return result
}
}
