// Stand-in for the server's data-pack resource manager: reads data/<ns>/... from every classpath root (folders and jars).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.LinkedHashMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/**
 * All classpath roots act as one merged pack here. Minecraft's manager stacks packs so that the
 * highest pack wins. This one keeps whichever copy the class loader reports first.
 */
public class ClasspathResourceManager implements ResourceManager {
    private final ClassLoader loader;
    private final String root;

    public ClasspathResourceManager(ClassLoader loader, String root) {
        this.loader = loader;
        this.root = root;
    }

    /** The server data packs: data/ on the classpath. */
    public static ClasspathResourceManager serverData() {
        return new ClasspathResourceManager(ClasspathResourceManager.class.getClassLoader(), "data");
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation id) {
        String path = root + "/" + id.getNamespace() + "/" + id.getPath();
        URL url = loader.getResource(path);
        return url == null ? Optional.empty() : Optional.of(new Resource(root, url::openStream));
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new LinkedHashMap<>();
        try {
            Enumeration<URL> roots = loader.getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("jar".equals(url.getProtocol())) scanJar(url, directory, filter, out);
                else if ("file".equals(url.getProtocol())) scanFolder(Paths.get(url.toURI()), directory, filter, out);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + root + " resources", e);
        }
        return out;
    }

    private void scanFolder(Path base, String directory, Predicate<ResourceLocation> filter, Map<ResourceLocation, Resource> out) throws IOException {
        try (Stream<Path> namespaces = Files.list(base)) {
            for (Path ns : namespaces.toList()) {
                Path dir = ns.resolve(directory);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path f : files.filter(Files::isRegularFile).toList()) {
                        String rel = ns.relativize(f).toString().replace('\\', '/');
                        add(ns.getFileName().toString(), rel, filter, out, new Resource(root, () -> Files.newInputStream(f)));
                    }
                }
            }
        }
    }

    private void scanJar(URL url, String directory, Predicate<ResourceLocation> filter, Map<ResourceLocation, Resource> out) throws IOException {
        JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
            JarEntry entry = e.nextElement();
            String name = entry.getName();
            if (entry.isDirectory() || !name.startsWith(root + "/")) continue;
            String[] parts = name.substring(root.length() + 1).split("/", 2);
            if (parts.length < 2 || !parts[1].startsWith(directory + "/")) continue;
            add(parts[0], parts[1], filter, out, new Resource(root, () -> jar.getInputStream(entry)));
        }
    }

    private static void add(String ns, String path, Predicate<ResourceLocation> filter, Map<ResourceLocation, Resource> out, Resource res) {
        ResourceLocation id = ResourceLocation.tryBuild(ns, path);
        // putIfAbsent keeps the first root's file for an id and drops later roots with the same
        // id. Names that are not valid ids are skipped.
        if (id != null && filter.test(id)) out.putIfAbsent(id, res);
    }
}
