package group.taczexpands.example.game;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.item.ModernKineticGunItem;
import group.taczexpands.example.Session;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The game's and the loader's part, defined by the HostLoader: mods, events, data, server, player and client. */
public final class Game implements Session {
    private static final ProfilerFiller PROFILER = new ProfilerFiller() {
        @Override public void m_6180_(String name) {}
        @Override public void m_7238_() {}
    };
    private static final ResourceLocation GUN = new ResourceLocation("example", "rifle");

    private final Path dataDir;
    private final Path gameDir;
    private final Consumer<String> out;
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();
    private final Minecraft minecraft = new Minecraft();
    private MinecraftServer server;
    private ServerPlayer player;

    public Game(Path dataDir, Path gameDir, Consumer<String> out) {
        this.dataDir = dataDir;
        this.gameDir = gameDir;
        this.out = out;
    }

    @Override
    public void start(List<String> mods, List<String> subscribers) throws Exception {
        SimpleChannel.clientSide = (target, delivery) -> delivery.run();
        SimpleChannel.localPlayer = () -> player;
        for (String name : mods) {
            Class<?> c = Class.forName(name, true, getClass().getClassLoader());
            activate(c.getAnnotation(Mod.class).value());
            c.getConstructor().newInstance();
        }
        for (String name : subscribers) {
            Class<?> c = Class.forName(name, true, getClass().getClassLoader());
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (!Arrays.asList(sub.value()).contains(FMLLoader.getDist())) continue;
            activate(sub.modid());
            sub.bus().bus().get().register(c);
        }
        postMod(new FMLCommonSetupEvent());
        if (FMLLoader.getDist() == Dist.CLIENT) postMod(new FMLClientSetupEvent());

        List<PackResources> packs = new ArrayList<>(List.of(new FolderPack(dataDir)));
        postMod(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, source -> guard("pack source " + source, () -> source.m_7686_(pack -> {}))));
        postMod(new AddPackFindersEvent(PackType.SERVER_DATA, source -> guard("pack source " + source, () -> source.m_7686_(pack -> packs.add(pack.m_10445_())))));
        loadGuns();

        server = new MinecraftServer(gameDir.resolve("world").toFile());
        ServerLifecycleHooks.handleServerAboutToStart(server);
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        try (MultiPackResourceManager manager = new MultiPackResourceManager(PackType.SERVER_DATA, packs)) {
            for (PreparableReloadListener listener : reload.getListeners()) {
                guard("reload listener " + listener, () -> listener.m_5540_(CompletableFuture::completedFuture, manager, PROFILER, PROFILER, Runnable::run, Runnable::run).join());
            }
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        guard("server started", () -> ServerLifecycleHooks.handleServerStarted(server));
        join();
    }

    /** Runs one pack source, reload listener or start event; a failure is reported to out and the start goes on. */
    private void guard(String what, Runnable step) {
        try {
            step.run();
        } catch (RuntimeException | LinkageError e) {
            StringBuilder line = new StringBuilder("[error] " + what + ": " + e);
            for (Throwable c = e.getCause(); c != null; c = c.getCause()) line.append(" <- ").append(c);
            out.accept(line.toString());
        }
    }

    private void activate(String modId) {
        ModLoadingContext.get().setActiveContainer(containers.computeIfAbsent(modId, id -> new ModContainer(id, "1.0")));
    }

    private void postMod(Event event) {
        for (ModContainer c : containers.values()) c.getEventBus().post(event);
    }

    /** The gun mod's part: every data/&lt;namespace&gt;/guns/&lt;name&gt;.json is the gun &lt;namespace&gt;:&lt;name&gt;. */
    private void loadGuns() throws IOException {
        Path data = dataDir.resolve("data");
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path rel = data.relativize(p);
                if (rel.getNameCount() != 3 || !rel.getName(1).toString().equals("guns") || !p.toString().endsWith(".json")) continue;
                ResourceLocation id = new ResourceLocation(rel.getName(0).toString(), rel.getName(2).toString().replace(".json", ""));
                TimelessAPI.loadGun(id, id, Files.readString(p));
            }
        }
    }

    /** One player joins, holding a loaded gun; its client (a LocalPlayer in a ClientLevel) runs in this process. */
    private void join() {
        ServerLevel level = server.m_129783_();
        player = new ServerPlayer(server, level, "Player");
        Connection connection = new Connection() {
            @Override public void m_129512_(Packet<?> packet) { sent.add(packet); out.accept("[packet] " + packet); }
        };
        server.m_6846_().m_11261_(connection, player);
        ModernKineticGunItem gun = ModItems.MODERN_KINETIC_GUN.get();
        ItemStack stack = new ItemStack(gun);
        gun.setGunId(stack, GUN);
        TimelessAPI.getCommonGunIndex(GUN).ifPresent(index -> gun.setCurrentAmmoCount(stack, index.getGunData().getAmmoAmount()));
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        ClientLevel clientLevel = new ClientLevel(server.m_206579_());
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = new LocalPlayer(clientLevel, player.m_6302_());
        minecraft.f_91074_.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
        minecraft.f_91075_ = minecraft.f_91074_;
    }

    @Override
    public String command(String line) {
        CommandSourceStack source = CommandSourceStack.of(player, 4);
        server.m_129892_().m_230957_(source, line);
        return String.join("\n", source.feedback);
    }

    @Override
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase, () -> true, server));
                if (phase == TickEvent.Phase.START) server.m_5705_(() -> true);
                for (ServerPlayer p : server.m_6846_().m_11314_()) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, p));
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
            }
        }
    }

    @Override public Object server() { return server; }
    @Override public Object level() { return server.m_129783_(); }
    @Override public Object player() { return player; }
    @Override public Object localPlayer() { return minecraft.f_91074_; }

    /** A data pack read from a folder: &lt;folder&gt;/data/&lt;namespace&gt;/&lt;path&gt;. */
    private static final class FolderPack extends AbstractPackResources {
        private final Path root;

        FolderPack(Path root) {
            super(root.getFileName().toString(), true);
            this.root = root;
        }

        private static IoSupplier<InputStream> open(Path p) {
            return Files.isRegularFile(p) ? () -> Files.newInputStream(p) : null;
        }

        @Override public IoSupplier<InputStream> m_8017_(String... path) { return open(root.resolve(String.join("/", path))); }

        @Override
        public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
            return open(root.resolve(type.m_10305_()).resolve(location.m_135827_()).resolve(location.m_135815_()));
        }

        @Override
        public void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
            Path ns = root.resolve(type.m_10305_()).resolve(namespace);
            Path dir = ns.resolve(path);
            if (!Files.isDirectory(dir)) return;
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(Files::isRegularFile).sorted().forEach(p -> output.accept(
                        new ResourceLocation(namespace, ns.relativize(p).toString().replace('\\', '/')), open(p)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public Set<String> m_5698_(PackType type) {
            Set<String> out = new TreeSet<>();
            try (Stream<Path> dirs = Files.list(root.resolve(type.m_10305_()))) {
                dirs.filter(Files::isDirectory).forEach(d -> out.add(d.getFileName().toString()));
            } catch (IOException e) {
                return out;
            }
            return out;
        }

        @Override public void close() {}
    }
}
