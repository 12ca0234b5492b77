/*
 * Checks the coremod plugin end to end. It offers three transformers in a fixed order, and each
 * one targets and votes for its configured class. Each rewrites a matching class but leaves other
 * classes alone. node builds a class with one method that returns a constant, and opcodes lists
 * that method's instructions so a rewrite shows up.
 */
package group.taczexpands.coremod;

import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.TransformerVoteResult;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class TACZExpandsPluginTest {
    // The string tables are blank at run time, so every target and method name the transformers look for is "".
    private static ClassNode node(String methodName) {
        ClassNode node = new ClassNode();
        MethodNode method = new MethodNode(Opcodes.ACC_PUBLIC, methodName, "(Ljava/lang/Object;)Ljava/lang/Object;", null, null);
        method.instructions.add(new InsnNode(Opcodes.ICONST_1));
        method.instructions.add(new InsnNode(Opcodes.ARETURN));
        node.methods.add(method);
        return node;
    }

    private static int[] opcodes(ClassNode node) {
        return java.util.Arrays.stream(node.methods.get(0).instructions.toArray()).mapToInt(i -> i.getOpcode()).toArray();
    }

    @Test
    void pluginOffersItsTransformersAndTheyEditOnlyTheirTarget() {
        List<ITransformer> transformers = new TACZExpandsPlugin().transformers();
        // Compared as a list, so any change in order fails.
        assertEquals(List.of(AmmoBoxItemDataAccessorTransformer.class, AmmoItemDataAccessorTransformer.class, GunItemDataAccessorTransformer.class),
                transformers.stream().map(Object::getClass).toList());

        for (ITransformer transformer : transformers) {
            assertEquals(Set.of(ITransformer.Target.targetClass("")), transformer.targets());
            assertEquals(TransformerVoteResult.YES, transformer.castVote(() -> ""));
            assertEquals(TransformerVoteResult.NO, transformer.castVote(() -> "other/Type"));

            ClassNode target = (ClassNode) transformer.transform(node(""), () -> "");
            // A rewritten body is the two loads, the static call and the return; the original
            // constant is gone.
            assertArrayEquals(new int[] {Opcodes.ALOAD, Opcodes.ALOAD, Opcodes.INVOKESTATIC, Opcodes.ARETURN}, opcodes(target));

            ClassNode other = (ClassNode) transformer.transform(node(""), () -> "other/Type");
            // Another class name keeps the constant-and-return body, because transform checks the
            // class name before it edits anything.
            assertArrayEquals(new int[] {Opcodes.ICONST_1, Opcodes.ARETURN}, opcodes(other));
        }
    }
}
