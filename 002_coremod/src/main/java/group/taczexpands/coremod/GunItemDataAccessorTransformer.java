/*
 * Rewrites the bytecode of one target class as it loads: targets() names the class, castVote()
 * decides whether to act, and transform() edits methods picked by name. Every class, method and
 * descriptor name comes from the static strings array, which the static initializer fills before
 * any of these methods run. For each method, transform() runs up to four independent edits in a
 * fixed order, so a method whose body the first edit replaces is then scanned by the later edits
 * in its new form.
 */
package group.taczexpands.coremod;

import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.ITransformerVotingContext;
import cpw.mods.modlauncher.api.TransformerVoteResult;

import java.util.Set;

import net.minecraftforge.coremod.api.ASMAPI;

import org.jetbrains.annotations.NotNull;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class GunItemDataAccessorTransformer implements ITransformer<ClassNode> {

    /**
     * Decoded names, looked up by position: class names for targeting and voting, method names
     * that select each edit, and owner, name and descriptor triples for the calls that are matched
     * or emitted.
     */
    private static String[] strings;

    @NotNull
    @Override
    public Set<Target> targets() {
        // Only one class is requested, and castVote() decides whether transform() is applied to
        // it.
        return Set.of(Target.targetClass(strings[0]));
    }

    @NotNull
    @Override
    public ClassNode transform(ClassNode node, ITransformerVotingContext context) {
        // If any other class is passed in, the node is returned untouched.
        if (!context.getClassName().equals(strings[2])) return node;

        node.methods.forEach(method -> {
            // Replace the body with a static call on locals 0 and 1 and return its result
            if (method.name.equals(strings[3])) {
                // Clearing drops the whole old body, so the new list becomes the entire method:
                // two local-slot loads, a call to the method named by strings[4], strings[5] and
                // strings[6], and one single-opcode instruction to end it.
                method.instructions.clear();
                InsnList list = new InsnList();
                list.add(new VarInsnNode((0xd | 0 | 0xc) ^ 6 ^ 0x12, (1173299310 >>> 2 | 0xd3d9053) >> 3 ^ 0x3affb0b));
                list.add(new VarInsnNode((((5 & 0) >> 4 | 0x1778db3a) ^ 0x161aa294) >>> 1 ^ 0xb13cce, 0 >> 4 >> 1 << 2 ^ 1));
                list.add(new MethodInsnNode((0x89 ^ 0x62) >> 2 >>> 3 >>> 1 ^ 0xbb, strings[4], strings[5], strings[6], (((0x58a455ff | 0x112d805e) << 1 | 0x2dd48b4b) ^ 0xbfdfabff) != 0));
                list.add(new InsnNode((167 << 1 << 4 & 0x87e & 0xe) >> 3 ^ 0xb0));
                // Inserting into the emptied list makes these four nodes the whole body, and the
                // later edits in this lambda scan only them.
                method.instructions.insert(list);
            }

            // Redirect matching virtual calls to a static replacement
            if (!method.name.contains(strings[7])) {
                // The loop is index-based; set() swaps a node in place, so the list size and the
                // indices still to be visited do not shift.
                for (int i = (1794985913 >>> 4 >>> 1 | 0x9ab957) << 2 ^ 0xf7fedfc; i < method.instructions.size(); i++) {
                    AbstractInsnNode insn = method.instructions.get(i);

                    if (insn.getOpcode() == ((0xa2 ^ 0x83) << 3 << 2 ^ 0x496)) {
                        // The cast assumes that the opcode just matched belongs to a method call
                        // instruction.
                        MethodInsnNode methodInsn = (MethodInsnNode) insn;

                        // A call matches only when its owner, mapped name and descriptor all
                        // match; ASMAPI.mapMethod turns the stored name into the runtime name, so
                        // the same check works under both development and production naming.
                        if (methodInsn.owner.equals(strings[8]) &&
                                methodInsn.name.equals(ASMAPI.mapMethod(strings[9])) &&
                                methodInsn.desc.equals(strings[10])) {
                            // The replacement consumes whatever the old call left on the stack, so
                            // its descriptor in strings[13] has to accept those same operands.
                            method.instructions.set(insn, new MethodInsnNode(146 >> 4 ^ 0 ^ 0xb1, strings[11], strings[12], strings[13], ((0x7f90b096 ^ 0x530210af ^ 0x2502af1e) << 2 >> 2 ^ 0x9900f27) != 0));
                        }
                    }
                }
            }

            // Turn every ICONST_1 in this method into ICONST_0
            if (method.name.equals(strings[14])) {
                // Every matching instruction is swapped in place, so a method that holds several
                // such constants gets all of them changed.
                for (int i = (1093501990 >> 4 & 0x1a667fa) << 3 >>> 2 ^ 0x23bba ^ 0x6bb3e; i < method.instructions.size(); i++) {
                    AbstractInsnNode insn = method.instructions.get(i);

                    if (insn.getOpcode() == ((0 | 0x3e25389e | 0x139f4785) >>> 1 ^ 0x1fdfbfcb)) {
                        method.instructions.set(insn, new InsnNode(((0 & 0x655069ce) >>> 1 >>> 3 & 0x17571fa5) >> 1 ^ 3));
                    }
                }
            }

            // After the matching call, pass four locals to a static hook
            if (method.name.equals(strings[15])) {
                // Each matching call gets its own insertion, so a method that makes the call twice
                // also calls the hook twice.
                for (int i = 1683292153 >>> 3 << 2 ^ 0xaaa34f2 ^ 0x38804b0e; i < method.instructions.size(); i++) {
                    AbstractInsnNode insn = method.instructions.get(i);

                    if (insn.getOpcode() == ((0x89 | 0x4d) ^ 0x5e ^ 0x25)) {
                        MethodInsnNode methodInsn = (MethodInsnNode) insn;

                        if (methodInsn.owner.equals(strings[16]) &&
                                methodInsn.name.equals(ASMAPI.mapMethod(strings[17])) &&
                                methodInsn.desc.equals(strings[18])) {
                            InsnList list = new InsnList();
                            // Four local slots are loaded in order as the hook's arguments, so
                            // their slot numbers have to agree with the locals the method defines
                            // at that point.
                            list.add(new VarInsnNode(13 >>> 2 & 2 ^ 0x1b, (1638372350 >>> 3 | 0x8dfe13) ^ 0xcbdfe7f));
                            list.add(new VarInsnNode(2 << 3 ^ 0xf ^ 0xb ^ 0xd, 0 >>> 2 >> 4 << 4 ^ 1));
                            list.add(new VarInsnNode((3 << 4 & 0x1e ^ 4) << 2 ^ 0x2c ^ 0x65, (1 & 0 ^ 0x662c94d) >> 3 >>> 2 >> 2 ^ 0xcc590));
                            list.add(new VarInsnNode((0x10 & 3 & 0x6e640040) << 3 & 0x615618af ^ 0x19, (0 << 3 | 0x740cb639) ^ 0x740cb63a));
                            list.add(new MethodInsnNode(((0x21 & 0xb) >>> 3 | 0x564cc169 | 0x4aabf0cb) ^ 0x5eeff153, strings[19], strings[20], strings[21], ((0x12ecc33f ^ 0x7402ca8 ^ 0x716e2c2) >>> 4 ^ 0xbaaf4a ^ 0x114a697 ^ 0x85a908) != 0));
                            // The list goes in after an instruction a fixed offset past the
                            // matched call; this lengthens the list, so the loop goes on to visit
                            // the inserted nodes as well.
                            method.instructions.insert(method.instructions.get(i + (0 >>> 3 << 3 ^ 1)), list);
                        }
                    }
                }
            }
        });

        // The same node is edited in place and then returned.
        return node;
    }

    @NotNull
    @Override
    public TransformerVoteResult castVote(ITransformerVotingContext context) {
        // Votes YES only for the class named by strings[1]; every other class gets NO.
        if (context.getClassName().equals(strings[1])) return TransformerVoteResult.YES;
        else return TransformerVoteResult.NO;
    }

    static {
        // Runs once when the class is initialised, before targets(), castVote() or transform() can
        // read strings.
        initStrings();
    }

    /**
     * Builds one decoded entry for each index used above, so the indices in the methods depend on
     * this order.
     */
    private static void initStrings() {
        strings = new String[] {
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
