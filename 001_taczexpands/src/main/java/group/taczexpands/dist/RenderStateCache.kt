/*
 * Keeps two string-keyed caches, one of visibility flags and one of animation redirect targets,
 * each paired with its own dirty flag. Callers raise a dirty flag to mark its cache for dropping;
 * clearDirty then empties only the flagged caches, while clearAll empties both whatever the flags
 * say. Clearing never resets either flag.
 */
package group.taczexpands.dist

object RenderStateCache {
    private val scopeElementRenderMap: MutableMap<String, Boolean> = mutableMapOf()
    private var scopeElementVolatile: Boolean = false

    private val animationRedirectMap: MutableMap<String, String> = mutableMapOf()
    private var animationRedirectVolatile: Boolean = false

    fun putAnimationRedirect(token: String, target: String) {
        animationRedirectMap[token] = target
    }

    fun getAnimationRedirect(token: String): String? {
        return animationRedirectMap[token]
    }

    fun removeAnimationRedirect(token: String) {
        animationRedirectMap.remove(token)
    }

    fun clearAnimationRedirects() {
        animationRedirectMap.clear()
    }

    fun setAnimationRedirectDirty(dirty: Boolean) {
        animationRedirectVolatile = dirty
    }

    fun isAnimationRedirectDirty(): Boolean = animationRedirectVolatile

    fun putScopeElementRender(token: String, visible: Boolean) {
        scopeElementRenderMap[token] = visible
    }

    /**
     * An unknown token reads as false, so a missing entry and an explicit false look the same to
     * callers.
     */
    fun getScopeElementRender(token: String): Boolean {
        return scopeElementRenderMap[token] ?: false
    }

    fun clearScopeElementRenders() {
        scopeElementRenderMap.clear()
    }

    fun setScopeElementDirty(dirty: Boolean) {
        scopeElementVolatile = dirty
    }

    fun isScopeElementDirty(): Boolean = scopeElementVolatile

    /**
     * Both flags stay as they are, so a flagged cache is emptied again on every call until the
     * caller sets its flag back to false.
     */
    fun clearDirty() {
        if (scopeElementVolatile) clearScopeElementRenders()
        if (animationRedirectVolatile) clearAnimationRedirects()
    }

    fun clearAll() {
        clearScopeElementRenders()
        clearAnimationRedirects()
    }
}
