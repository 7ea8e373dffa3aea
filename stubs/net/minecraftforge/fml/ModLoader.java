// Stand-in for the host (Forge): loads the mod found by its META-INF/mods.toml the way Forge
// does: builds its @Mod class, registers its @Mod.EventBusSubscriber classes on their buses,
// fills the registries, loads its configs and lang file, fires common setup, then registers
// commands as the server starts.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ModLoader {
    private static final String MODS_TOML = "META-INF/mods.toml";

    /** Loads the mod into this server, as a client with the server built in or as a dedicated server. */
    public static String load(MinecraftServer server, Dist dist) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.reset();
        EventBus modBus = FMLJavaModLoadingContext.newModEventBus();
        ModLoadingContext.reset();

        List<Class<?>> classes = new ArrayList<>();
        for (Enumeration<URL> roots = loader.getResources(MODS_TOML); roots.hasMoreElements(); ) {
            classes.addAll(classesBeside(roots.nextElement(), loader, dist));
        }
        // Only the first @Mod class found is built, whereas Forge constructs every mod it finds.
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class beside " + MODS_TOML));
        String modId = modClass.getAnnotation(Mod.class).value();

        ModLoadingContext.setActiveMod(modId);
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterEvent());
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.load();
        }
        try (InputStream lang = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) {
                Language.getInstance().load(lang);
            }
        }
        modBus.post(new FMLCommonSetupEvent());
        // Forge fires RegisterCommandsEvent as the server starts; this stub fires it once, during
        // loading.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().m_82094_()));
        return modId;
    }

    /**
     * Every class in the folder or jar that holds this mods.toml; on a dedicated server, those that
     * can load without the client.
     */
    private static List<Class<?>> classesBeside(URL modsToml, ClassLoader loader, Dist dist) throws IOException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(modsToml.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) modsToml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Paths.get(modsToml.getPath().replace("%20", " ")).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(f -> f.toString().endsWith(".class")).forEach(f -> names.add(root.relativize(f).toString()));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String className = name.replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "");
            if (!className.startsWith("net.minecraft") && !className.startsWith("com.mojang") && !className.endsWith("module-info")) {
                try {
                    classes.add(Class.forName(className, false, loader));
                } catch (NoClassDefFoundError e) {
                    if (dist != Dist.DEDICATED_SERVER) {
                        throw e;
                    }
                }
            }
        }
        return classes;
    }
}
