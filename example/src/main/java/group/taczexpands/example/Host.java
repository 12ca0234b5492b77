package group.taczexpands.example;

import group.taczexpands.coremod.TACZExpandsPlugin;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Loads the mod into the stand-in game as the loader would and drives it: {@link #start()}, then {@link #command},
 * {@link #tick}; the game objects ({@link #server()}, {@link #player()}, …) are those of {@link #loader()}.
 * Needs -Djava.library.path=stubs/target/native for the native stand-in.
 */
public final class Host {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private final Path dataDir;
    private final Path gameDir;
    private final Consumer<String> out;
    private HostLoader loader;
    private Session game;

    /** dataDir holds the data pack (data/&lt;namespace&gt;/…), gameDir is the game folder; out receives packets and chat as lines. */
    public Host(Path dataDir, Path gameDir, Consumer<String> out) {
        this.dataDir = dataDir;
        this.gameDir = gameDir;
        this.out = out;
    }

    /** The example's data in a new, empty game folder. */
    public Host(Consumer<String> out) throws IOException {
        this(exampleData(), Files.createTempDirectory("taczexpands-game"), out);
    }

    /** The example's data folder: -Dtaczexpands.data, else data/ (run in example/), else example/data (run in the repo root). */
    public static Path exampleData() {
        String set = System.getProperty("taczexpands.data");
        if (set != null) return Path.of(set);
        return Files.isDirectory(Path.of("data", "data")) ? Path.of("data") : Path.of("example", "data");
    }

    @SuppressWarnings("unchecked")
    public Host start() throws Exception {
        System.setProperty("mixin.service", MixinHost.class.getName());
        System.setProperty("mixin.bootstrapService", MixinHost.class.getName());
        System.setProperty("fml.gameDir", gameDir.toString());
        ClassLoader parent = Host.class.getClassLoader();
        String mod = root(parent, "META-INF/mods.toml");
        loader = new HostLoader(parent, List.of(mod, root(parent, "net/minecraftforge/fml/common/Mod.class")),
                (List) new TACZExpandsPlugin().transformers());
        MixinHost.loader = loader;
        MixinBootstrap.init();
        // Forge reads the mixin configs from the mod jar's manifest: MixinConfigs: a.json,b.json
        String configs;
        try (InputStream in = new URL(mod + "META-INF/MANIFEST.MF").openStream()) {
            configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("the mod at " + mod + " is no jar with a manifest: build it with mvn package", e);
        }
        if (configs != null) for (String config : configs.split(",")) Mixins.addConfiguration(config.trim());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        List<String> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        scan(mod, mods, subscribers);
        game = (Session) loader.loadClass("group.taczexpands.example.game.Game").getConstructor(Path.class, Path.class, Consumer.class).newInstance(dataDir, gameDir, out);
        game.start(mods, subscribers);
        return this;
    }

    /** The URL prefix of the class path entry that holds a resource. */
    private static String root(ClassLoader loader, String resource) {
        String url = loader.getResource(resource).toString();
        return url.substring(0, url.length() - resource.length());
    }

    /** Lists the classes of the mod's entry that carry @Mod or @Mod.EventBusSubscriber, as the loader's scan does. */
    private static void scan(String root, List<String> mods, List<String> subscribers) throws IOException, URISyntaxException {
        boolean jar = root.startsWith("jar:");
        Path base = Path.of(new URI(jar ? root.substring(4, root.length() - 2) : root));
        try (FileSystem fs = jar ? FileSystems.newFileSystem(base) : null; Stream<Path> files = Files.walk(jar ? fs.getPath("/") : base)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                new ClassReader(Files.readAllBytes(p)).accept(new ClassVisitor(Opcodes.ASM9) {
                    private String name;

                    @Override
                    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                        this.name = name.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (descriptor.equals(MOD)) mods.add(name);
                        if (descriptor.equals(SUBSCRIBER)) subscribers.add(name);
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
    }

    /** Runs a "/…" line through the server's dispatcher as the player; returns the feedback lines. */
    public String command(String line) { return game.command(line); }

    /** Runs one typed line, see {@link Main}. */
    public void act(String line) { game.act(line); }

    /** Runs n game ticks: server, player and client tick events around the server's tick. */
    public void tick(int n) { game.tick(n); }

    /** Runs the static method(Game) of a class in the game package inside the loader, as tests do with their checks. */
    public void run(String checks, String method) throws Throwable {
        try {
            Class<?> c = loader.loadClass(checks);
            c.getMethod(method, game.getClass()).invoke(null, game);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public ClassLoader loader() { return loader; }
    public Object server() { return game.server(); }
    public Object level() { return game.level(); }
    public Object player() { return game.player(); }
    public Object localPlayer() { return game.localPlayer(); }
}
