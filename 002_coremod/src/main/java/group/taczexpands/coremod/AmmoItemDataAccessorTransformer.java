/*
 * A ModLauncher class transformer that rewrites one class as it loads. It offers strings[0] as its
 * target, votes yes only for strings[1], and edits only a class named strings[2]. In that class,
 * it replaces the body of the method named strings[3] with a static call. It also redirects
 * matching virtual calls, in methods whose names lack strings[7], to another static method. Every
 * name comes from the table, so a subclass retargets all of this by passing another table.
 */
package group.taczexpands.coremod;

import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.ITransformerVotingContext;
import cpw.mods.modlauncher.api.TransformerVoteResult;

import java.util.Set;

import net.minecraftforge.coremod.api.ASMAPI;

import org.jetbrains.annotations.NotNull;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AmmoItemDataAccessorTransformer implements ITransformer<ClassNode> {

    /**
     * Read by index 0 to 13: target, vote name, class check, replaced method, the static call's
     * owner, name and descriptor, the excluded name part, the virtual call to match, and its
     * replacement.
     */
    private final String[] strings;

    public AmmoItemDataAccessorTransformer() {
        this(initStrings());
    }

    /** The same edits with another class's string table (the ammo-box accessor's). */
    protected AmmoItemDataAccessorTransformer(String[] strings) {
        this.strings = strings;
    }

    @NotNull
    @Override
    public Set<Target> targets() {
        return Set.of(Target.targetClass(strings[0]));
    }

    @NotNull
    @Override
    public ClassNode transform(ClassNode node, ITransformerVotingContext context) {
        if (!context.getClassName().equals(strings[2])) return node;

        node.methods.forEach(method -> {
            // Replace the body with a static call on locals 0 and 1 and return its result
            if (method.name.equals(strings[3])) {
                // The new body passes locals 0 and 1 to the static method and returns its result.
                // The method must therefore have those two slots and return a reference.
                method.instructions.clear();
                InsnList list = new InsnList();
                list.add(new VarInsnNode(Opcodes.ALOAD, 0));
                list.add(new VarInsnNode(Opcodes.ALOAD, 1));
                list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, strings[4], strings[5], strings[6], false));
                list.add(new InsnNode(Opcodes.ARETURN));
                method.instructions.insert(list);
            }

            // Redirect matching virtual calls to a static replacement
            if (!method.name.contains(strings[7])) {
                // Indexing by position is sound because set swaps one node for one, so the size
                // never changes during the loop.
                for (int i = 0; i < method.instructions.size(); i++) {
                    AbstractInsnNode insn = method.instructions.get(i);

                    if (insn.getOpcode() == Opcodes.INVOKEVIRTUAL) {
                        MethodInsnNode methodInsn = (MethodInsnNode) insn;

                        // The name goes through ASMAPI.mapMethod so it matches under the game's
                        // runtime names; owner and descriptor are compared as given.
                        if (methodInsn.owner.equals(strings[8]) &&
                                methodInsn.name.equals(ASMAPI.mapMethod(strings[9])) &&
                                methodInsn.desc.equals(strings[10])) {
                            // The stack stays valid only if the static descriptor takes the
                            // receiver first, followed by the original arguments.
                            method.instructions.set(insn, new MethodInsnNode(Opcodes.INVOKESTATIC, strings[11], strings[12], strings[13], false));
                        }
                    }
                }
            }
        });

        return node;
    }

    @NotNull
    @Override
    public TransformerVoteResult castVote(ITransformerVotingContext context) {
        if (context.getClassName().equals(strings[1])) return TransformerVoteResult.YES;
        else return TransformerVoteResult.NO;
    }

    private static String[] initStrings() {
        return new String[] {
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0]),
                StringDecryptor.decryptString("", new long[0])
        };
    }
}
