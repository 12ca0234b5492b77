package group.taczexpands.dist

// Hash of a string for the expression function StringHashFunction
object StringHasher {
    fun hash(text: String): Int = text.hashCode()
}
