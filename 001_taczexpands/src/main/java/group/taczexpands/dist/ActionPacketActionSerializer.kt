/*
 * Builds the kotlinx.serialization enum serializer for ActionPacket.Action when this object is
 * invoked as a no-argument function. The file-level suppression lets it call the library's
 * internal createSimpleEnumSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package group.taczexpands.dist

import kotlin.jvm.internal.Lambda

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Supplies the serializer of ActionPacket.Action
internal object ActionPacketActionSerializer : Lambda<KSerializer<ActionPacket.Action>>(0), () -> KSerializer<ActionPacket.Action> {
    override fun invoke(): KSerializer<ActionPacket.Action> {
        // The serial name comes from xorString, and the constants are passed in the order values()
        // returns them.
        return createSimpleEnumSerializer(xorString(), ActionPacket.Action.values())
    }

    private fun xorString(): String = StringCipher.decrypt("", longArrayOf())
}
