/*
 * Invoking this object as a no-argument function yields the enum serializer for
 * ClientActionPacket.Action. The file-level suppression allows the call to the internal
 * createSimpleEnumSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package group.taczexpands.dist

import kotlin.jvm.internal.Lambda

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Supplies the serializer of ClientActionPacket.Action
internal object ClientActionPacketActionSerializer : Lambda<KSerializer<ClientActionPacket.Action>>(0), () -> KSerializer<ClientActionPacket.Action> {
    override fun invoke(): KSerializer<ClientActionPacket.Action> {
        // Every constant from values() is registered under the serial name returned by xorString.
        return createSimpleEnumSerializer(xorString(), ClientActionPacket.Action.values())
    }

    private fun xorString(): String = StringCipher.decrypt("", longArrayOf())
}
