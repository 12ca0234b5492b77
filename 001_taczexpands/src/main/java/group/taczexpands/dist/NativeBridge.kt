package group.taczexpands.dist

// Loads the mod's native library (libtaczexpands.so) from java.library.path, which the start and the tests set.
object NativeBridge {
    fun init() {
        System.loadLibrary("taczexpands")
    }
}
