// Stand-in for the shader mod's API implementation (a mixin target); no shader pack is loaded here.
package net.irisshaders.iris.apiimpl;

import net.irisshaders.iris.api.v0.IrisApi;

public class IrisApiV0Impl implements IrisApi {
    public static final IrisApiV0Impl INSTANCE = new IrisApiV0Impl();

    @Override
    public boolean isShaderPackInUse() {
        return false;
    }
}
