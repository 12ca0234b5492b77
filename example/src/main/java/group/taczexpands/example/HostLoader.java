package group.taczexpands.example;

import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.ITransformerVotingContext;
import cpw.mods.modlauncher.api.TransformerVoteResult;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.List;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;

/**
 * The loader's class loader: it defines the game, stubs and mod classes itself (those found under the roots it is
 * given, and the example's game package), running the coremod's transformers and then mixin's on each. Everything
 * else (the JDK, the libraries, the Host) comes from the parent.
 */
public final class HostLoader extends ClassLoader {
    static { registerAsParallelCapable(); }

    private final List<String> roots;
    private final List<ITransformer<ClassNode>> transformers;

    /** roots: URL prefixes (a jar's "jar:...!/" or a folder's "file:.../") whose classes this loader defines. */
    HostLoader(ClassLoader parent, List<String> roots, List<ITransformer<ClassNode>> transformers) {
        super("taczexpands-host", parent);
        this.roots = roots;
        this.transformers = transformers;
    }

    /** The URL prefix of the root that holds a resource, or null when the parent should define it. */
    private String root(String className) {
        if (className.startsWith("group.taczexpands.example.")) {
            return className.startsWith("group.taczexpands.example.game.") ? "" : null;
        }
        URL url = getParent().getResource(className.replace('.', '/') + ".class");
        if (url == null) return null;
        for (String root : roots) if (url.toString().startsWith(root)) return root;
        return null;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                String root = root(name);
                if (root == null) return getParent().loadClass(name);
                byte[] b = transform(name, bytes(name));
                c = defineClass(name, b, 0, b.length, new ProtectionDomain(new CodeSource(root.isEmpty() ? null : url(root), (Certificate[]) null), null));
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private static URL url(String root) {
        try {
            return new URL(root);
        } catch (IOException e) {
            return null;
        }
    }

    /** The class file as the parent's class path holds it, untransformed. */
    byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private byte[] transform(String name, byte[] bytes) {
        ITransformerVotingContext context = () -> name;
        ClassNode node = null;
        for (ITransformer<ClassNode> t : transformers) {
            if (!t.targets().contains(ITransformer.Target.targetClass(name)) || t.castVote(context) != TransformerVoteResult.YES) continue;
            if (node == null) new ClassReader(bytes).accept(node = new ClassNode(), 0);
            node = t.transform(node, context);
        }
        if (node != null) {
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                @Override protected ClassLoader getClassLoader() { return HostLoader.this; }
            };
            node.accept(writer);
            bytes = writer.toByteArray();
        }
        return MixinHost.transformer.transformClassBytes(name, name, bytes);
    }
}
