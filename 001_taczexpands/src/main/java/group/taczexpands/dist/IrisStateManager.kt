/*
 * Reads and adjusts Iris rendering state: it reports whether a shader pack is active, toggles a
 * shader-pack hook through an accessor cast on the Iris API implementation, and temporarily
 * overrides the current rendered entity and the extended vertex format flag. Each override is a
 * save-then-restore pair with one slot per value, so a second save before its restore overwrites
 * the first saved value.
 */
package group.taczexpands.dist

import group.taczexpands.client.accessor.IAccessorIrisApiV0Impl
import net.irisshaders.iris.api.v0.IrisApi
import net.irisshaders.iris.apiimpl.IrisApiV0Impl
import net.irisshaders.iris.uniforms.CapturedRenderingState
import net.irisshaders.iris.vertices.ImmediateState

object IrisStateManager {
    var prevState: Boolean? = null
    var prevEntity: Int? = null

    fun isShaderPackInUse(): Boolean {
        return IrisApi.getInstance().isShaderPackInUse
    }

    fun enableShaderPackHook() {
        (IrisApiV0Impl.INSTANCE as IAccessorIrisApiV0Impl).`taczexpands$setHookUsingShaderPack`()
    }

    fun disableShaderPackHook() {
        (IrisApiV0Impl.INSTANCE as IAccessorIrisApiV0Impl).`taczexpands$unSetHookUsingShaderPack`()
    }

    fun saveAndSetCurrentEntity(entityId: Int) {
        prevEntity = CapturedRenderingState.INSTANCE.currentRenderedEntity
        CapturedRenderingState.INSTANCE.setCurrentEntity(entityId)
    }

    fun restoreCurrentEntity() {
        // A restore with nothing saved leaves Iris untouched, and clearing the slot makes a
        // repeated restore a no-op.
        prevEntity?.let { CapturedRenderingState.INSTANCE.setCurrentEntity(it) }
        prevEntity = null
    }

    fun saveAndDisableExtendedVertexFormat() {
        prevState = ImmediateState.renderWithExtendedVertexFormat
        ImmediateState.renderWithExtendedVertexFormat = false
    }

    fun restoreExtendedVertexFormat() {
        prevState?.let { ImmediateState.renderWithExtendedVertexFormat = it }
        prevState = null
    }
}
