package group.taczexpands.client.accessor;

/**
 * While the hook is set, the shader mod's API reports no shader pack in use.
 */
public interface IAccessorIrisApiV0Impl {

    void taczexpands$setHookUsingShaderPack();

    void taczexpands$unSetHookUsingShaderPack();
}
