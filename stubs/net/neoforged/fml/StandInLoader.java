// Mod loader (FML) stand-in: the system class loader, applying the mixins.
package net.neoforged.fml;

import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.*;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public final class StandInLoader extends URLClassLoader {
	private static final String[] PARENT_FIRST = {"java.", "org.spongepowered.", "com.llamalad7.", "net.neoforged.bus."};
	private IMixinTransformer transformer;

	public StandInLoader(ClassLoader parent) throws IOException {
		super(new URL[0], parent);
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) addURL(Path.of(entry).toUri().toURL());
	}

	private static String mods(String key) throws IOException {
		try (InputStream in = getSystemClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
			Matcher m = Pattern.compile(key + "\\s*=\\s*\"([^\"]*)\"").matcher(new String(in.readAllBytes()));
			m.find();
			return m.group(1);
		}
	}

	private synchronized IMixinTransformer transformer() throws Exception {
		if (transformer == null) {
			System.setProperty("mixin.service", Service.class.getName());
			MixinBootstrap.init();
			transformer = ((Service) MixinService.getService()).transformer();
			MixinExtrasBootstrap.init();
			Mixins.addConfiguration(mods("config"));
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		}
		return transformer;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) return loaded;
			URL own = Arrays.stream(PARENT_FIRST).anyMatch(name::startsWith) ? null : findResource(name.replace('.', '/') + ".class");
			if (own == null) return super.loadClass(name, resolve);
			try (InputStream in = own.openStream()) {
				byte[] bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (Exception e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}

	/** Runs in this loader's own copy of the class, so it sees the classes the mod sees. */
	public static void main(String[] args) throws Exception {
		Class<?> mod = Class.forName(args[0]);
		// The mod is built only through a no-argument constructor, where FML can also pass the mod
		// event bus, container and dist.
		mod.getConstructor().newInstance();
		MixinEnvironment.getCurrentEnvironment().audit();
		// Posts one post-tick for a fresh level, where a running game posts one per level on every
		// tick.
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(new ServerLevel()));
		String config = mods("config");
		int mixins = new JsonParser().parse(new InputStreamReader(getSystemResourceAsStream(config))).getAsJsonObject().getAsJsonArray("mixins").size();
		System.out.printf("Loaded mod %s (%s), mixin config %s: %d mixins applied%n", mods("modId"), mod.getName(), config, mixins);
	}

	public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
		public String getName() { return "StandInLoader"; }
		public boolean isValid() { return true; }
		public IClassProvider getClassProvider() { return this; }
		public IClassBytecodeProvider getBytecodeProvider() { return this; }
		public ITransformerProvider getTransformerProvider() { return null; }
		public IClassTracker getClassTracker() { return null; }
		public IMixinAuditTrail getAuditTrail() { return null; }
		public Collection<String> getPlatformAgents() { return List.of(); }
		public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
		public InputStream getResourceAsStream(String name) { return getSystemClassLoader().getResourceAsStream(name); }
		public URL[] getClassPath() { return ((URLClassLoader) getSystemClassLoader()).getURLs(); }
		public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
		public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, getSystemClassLoader()); }
		public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, Service.class.getClassLoader()); }
		public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
		public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }

		public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
			InputStream in = getResourceAsStream(name.replace('.', '/') + ".class");
			if (in == null) throw new ClassNotFoundException(name);
			ClassNode node = new ClassNode();
			new ClassReader(in.readAllBytes()).accept(node, flags);
			return node;
		}

		IMixinTransformer transformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }
	}

	public static final class Properties extends HashMap<IPropertyKey, Object> implements IGlobalPropertyService {
		private record Key(String name) implements IPropertyKey {}
		public IPropertyKey resolveKey(String name) { return new Key(name); }
		public <T> T getProperty(IPropertyKey key) { return (T) get(key); }
		public void setProperty(IPropertyKey key, Object value) { put(key, value); }
		public <T> T getProperty(IPropertyKey key, T fallback) { return (T) getOrDefault(key, fallback); }
		public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(get(key), fallback); }
	}
}
