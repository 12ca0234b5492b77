/*
 * Declares a Forge client config spec as a singleton: the init block uses one shared builder to
 * push a section, define one boolean, pop, then push a second section holding three booleans
 * before building CLIENT_CONFIG. Section and key names are taken by index from the strings array.
 */
package group.taczexpands.dist

import net.minecraftforge.common.ForgeConfigSpec

object MissileClientConfig {

    var CLIENT_CONFIG: ForgeConfigSpec

    private val strings = arrayOf(
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf())
    )

    val BUILDER = ForgeConfigSpec.Builder()

    var enableRenderFunc: ForgeConfigSpec.BooleanValue
    var enableClientMissilePosPredicate: ForgeConfigSpec.BooleanValue

    var enableClientMissilePosBufferTV: ForgeConfigSpec.BooleanValue
    var enableClientMissilePosBufferOthers: ForgeConfigSpec.BooleanValue

    /**
     * This runs after the property initializers above it, so strings and BUILDER already hold
     * values here. Every push must be matched by a pop before build is called.
     */
    init {
        BUILDER.push(strings[5])
        enableRenderFunc = BUILDER.define(strings[6], true)
        BUILDER.pop()
        // Defaults in this section are false, false, then true.
        BUILDER.push(strings[8])
        enableClientMissilePosPredicate = BUILDER.define(strings[9], false)
        enableClientMissilePosBufferTV = BUILDER.define(strings[11], false)
        enableClientMissilePosBufferOthers = BUILDER.define(strings[13], true)
        BUILDER.pop()
        CLIENT_CONFIG = BUILDER.build()
    }
}
