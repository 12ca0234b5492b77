/*
 * Keeps one shared yaw and pitch pair apart from the player's own rotation, adds mouse deltas to
 * it with addRotation, and sends it to the server in a CameraActionPacket only when it differs
 * from the last pair sent. It can also store the local player's rotation, head and body rotation,
 * input and camera rotation as a PlayerRotationState with captureInputData. restoreInput writes
 * that stored state back once and then drops it. captureInputData must run before restoreInput, or
 * the restore does nothing.
 */
package group.taczexpands.dist

import group.taczexpands.client.mixin.accessor.IAccessorCamera
import net.minecraft.client.Minecraft
import net.minecraft.util.Mth

object CameraInputHandler {
    private lateinit var strings: Array<String>
    /**
     * Stored state from captureInputData; null means there is nothing to restore, and both
     * restoreInput and clearInputData reset it to null.
     */
    private var inputData: PlayerRotationState? = null
    private var sendCameraInput: Boolean = false
    private var pitch: Float = 0f
    private var yaw: Float = 0f
    /**
     * The pair last sent by sendCameraUpdate, used to skip sending a rotation that has not
     * changed.
     */
    private var lastYaw: Float = 0f
    private var lastPitch: Float = 0f
    private var lastYawCopy: Float = 0f
    private var lastPitchCopy: Float = 0f
    private fun initStrings() {
        strings = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }

    init {
        initStrings()
    }

    fun getRotation(): Pair<Float, Float> {
        return Pair(yaw, pitch)
    }

    /**
     * Deltas are scaled by 0.15 before being added, so a deltaYaw of 100 turns yaw by 15.
     */
    fun addRotation(deltaYaw: Double, deltaPitch: Double) {
        val yawChange = deltaYaw.toFloat() * 0.15f
        val pitchChange = deltaPitch.toFloat() * 0.15f

        yaw += yawChange
        pitch += pitchChange

        // Keep yaw within [-180, 180]
        while (yaw > 180.0f) {
            // A loop rather than one subtraction also handles large jumps: 175 plus 15 gives 190,
            // which becomes -170, and a value of 900 from setYaw becomes 180.
            yaw -= 360.0f
        }
        while (yaw < -180.0f) {
            yaw += 360.0f
        }

        // Pitch is not wrapped like yaw; it goes through Mth.m_14036_ with the bounds -90 and 90.
        pitch = Mth.m_14036_(pitch, -90.0f, 90.0f)
    }

    fun captureInputData() {
        // Returns before storing anything when there is no local player, so any earlier stored
        // state is kept.
        val player = Minecraft.m_91087_().f_91074_ ?: return
        val camera = Minecraft.m_91087_().f_91063_.m_109153_()

        val xRot = player.m_146909_()
        val yRot = player.m_146908_()
        val yBodyRot = player.f_20883_
        val yHeadRot = player.f_20885_
        val input = player.f_108618_
        val camXRot = camera.m_90590_()
        val camYRot = camera.m_90589_()

        // Overwrites any earlier stored state that was not restored.
        inputData = PlayerRotationState(xRot, yRot, yBodyRot, yHeadRot, input, camXRot, camYRot)
    }

    fun restoreInput() {
        val data = inputData ?: return
        // Cleared before the player check, so each stored state is used at most once and is
        // dropped even when no player exists.
        inputData = null

        val player = Minecraft.m_91087_().f_91074_ ?: return
        player.m_146926_(data.xRot)
        player.m_146922_(data.yRot)
        player.f_20885_ = data.yHeadRot
        player.f_20883_ = data.yBodyRot
        player.f_108618_ = data.input

        val camera = Minecraft.m_91087_().f_91063_.m_109153_()
        (camera as IAccessorCamera).setRotation(data.camYRot, data.camXRot)
    }

    fun clearInputData() {
        inputData = null
    }

    fun setSendCameraInput(send: Boolean) {
        sendCameraInput = send
    }

    fun isSendCameraInput(): Boolean {
        return sendCameraInput
    }

    fun setYaw(value: Float) {
        yaw = value
    }

    fun setPitch(value: Float) {
        pitch = value
    }

    fun getYaw(): Float {
        return yaw
    }

    fun getPitch(): Float {
        return pitch
    }

    fun setLastYaw(value: Float) {
        lastYaw = value
    }

    fun setLastPitch(value: Float) {
        lastPitch = value
    }

    fun getLastYaw(): Float {
        return lastYaw
    }

    fun getLastPitch(): Float {
        return lastPitch
    }

    fun setLastYawCopy(value: Float) {
        lastYawCopy = value
    }

    fun setLastPitchCopy(value: Float) {
        lastPitchCopy = value
    }

    fun getLastYawCopy(): Float {
        return lastYawCopy
    }

    fun getLastPitchCopy(): Float {
        return lastPitchCopy
    }

    fun sendCameraUpdate() {
        // Exact float comparison, so any change sends a packet. Yaw 10 with lastYaw 10 and pitch 5
        // with lastPitch 4 sends one packet.
        if (yaw != lastYaw || pitch != lastPitch) {
            val packet = CameraActionPacket(CameraActionPacket.Action.CAMERA, yaw, pitch)
            ServerSender.sendPacket(packet)
            lastYaw = yaw
            lastPitch = pitch
        }
    }
}
