/*
 * Plugs a Mixin service into the HostLoader. Mixin hands its internals to offer, and the
 * transformer that the factory creates is kept in a static field, which HostLoader.transform runs
 * on every class it defines. Class lookups go through Class.forName on the static loader. Class
 * nodes are parsed from loader.bytes, so mixin reads each class file exactly as the parent's class
 * path holds it. The static loader must be assigned before mixin asks for any class, resource or
 * node. Global properties sit in one static map that every instance shares.
 */
package group.taczexpands.example;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterJava;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.IMixinServiceBootstrap;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.util.ReEntranceLock;

/**
 * Sponge-mixin's service for the HostLoader: it finds classes through the loader, reads their bytes untransformed,
 * takes the transformer from the factory mixin offers, answers side CLIENT (client and server run in one process)
 * and keeps mixin's global properties. No obfuscation: names are used as they are.
 */
public final class MixinHost implements IMixinService, IMixinServiceBootstrap, IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    /**
     * Assigned from outside this class; every resource read, class lookup and node read below
     * dereferences it.
     */
    static HostLoader loader;
    /**
     * Stays null until mixin offers a transformer factory; HostLoader.transform calls it for every
     * class it defines.
     */
    static IMixinTransformer transformer;
    /**
     * Static, so a property set through one service instance is seen by all of them. As a
     * ConcurrentHashMap it rejects null values, so setProperty with null throws.
     */
    private static final Map<String, Object> PROPERTIES = new ConcurrentHashMap<>();
    /**
     * Handed to mixin through getReEntranceLock; unlike the other fields it belongs to one
     * instance.
     */
    private final ReEntranceLock lock = new ReEntranceLock(1);

    /**
     * As a record, two keys with the same name are equal. The property methods cast every key to
     * Key, so a key not made by resolveKey throws ClassCastException.
     */
    private record Key(String name) implements IPropertyKey {}

    @Override public String getName() { return "example"; }
    @Override public boolean isValid() { return true; }
    @Override public String getServiceClassName() { return MixinHost.class.getName(); }
    @Override public void bootstrap() {}
    @Override public void prepare() {}
    @Override public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.PREINIT; }

    @Override
    public void offer(IMixinInternal internal) {
        // Any other kind of IMixinInternal is passed over; a second factory offer replaces the
        // stored transformer.
        if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
    }

    @Override public void init() {}
    @Override public void beginPhase() {}
    @Override public void checkEnv(Object bootSource) {}
    @Override public ReEntranceLock getReEntranceLock() { return lock; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    /**
     * Mixin gets null for the transformer provider, the class tracker and the audit trail.
     */
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    /**
     * A new virtual container named after getName is built on each call.
     */
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
    @Override public InputStream getResourceAsStream(String name) { return loader.getResourceAsStream(name); }
    @Override public String getSideName() { return MixinEnvironment.Side.CLIENT.name(); }
    @Override public MixinEnvironment.CompatibilityLevel getMinCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_8; }
    @Override public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_17; }
    @Override public ILogger getLogger(String name) { return new LoggerAdapterJava(name); }

    /**
     * No URLs are offered; classes are reached through findClass instead.
     */
    @Override public URL[] getClassPath() { return new URL[0]; }
    /**
     * Loading goes through HostLoader.loadClass, so a class under its roots is defined and
     * transformed there, while any other class comes from the parent; this overload also
     * initializes it.
     */
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, loader); }
    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, loader); }
    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, loader); }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    /**
     * The runTransformers flag is passed along but never read below.
     */
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        ClassNode node = new ClassNode();
        // Mixin passes internal names with slashes, while bytes wants a dotted name and turns it
        // back into a path. A class missing from the parent's class path surfaces as
        // ClassNotFoundException.
        new ClassReader(loader.bytes(name.replace('/', '.'))).accept(node, readerFlags);
        return node;
    }

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    /**
     * A name never set yields null, cast to whatever T the caller expects.
     */
    @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(((Key) key).name()); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(((Key) key).name(), value); }
    /**
     * Since null values cannot be stored, the default comes back exactly when no entry exists for
     * the name.
     */
    @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(((Key) key).name(), defaultValue); }
    /**
     * Stored values that are not strings are returned through toString.
     */
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) { Object value = PROPERTIES.get(((Key) key).name()); return value == null ? defaultValue : value.toString(); }
}
