package group.taczexpands.dist

// How a variable value is applied (serialized by VariableModeSerializerFactory under its three serial names)
enum class VariableMode { SET, ADD, RESET }
