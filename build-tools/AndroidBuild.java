// The Android build steps that Maven has no plugin for, run in generate-sources as a single-file
// program: unpacks the AARs (classes onto the class path, res rewritten so that Debian's aapt v1
// links them), makes R with aapt and writes Robolectric's test config.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The project and build directories are static because main, unpack, aapt and the test config all
 * resolve paths against them.
 */
public class AndroidBuild {
    /**
     * Set first in main from args[0] and args[1], so no other method may run before main has set
     * them.
     */
    static Path base, target;

    /**
     * Takes four arguments: the project directory, the build directory, the app package written
     * for Robolectric, and the framework resources passed to aapt with -I.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        String pkg = args[2];
        String frameworkRes = args[3];
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Main AARs unpack into classes and test AARs into test-classes. Only main AARs add res
        // folders and R packages, so test libraries get no generated R.
        for (String[] set : new String[][]{{"aars-main.txt", "classes"}, {"aars-test.txt", "test-classes"}}) {
            Path list = target.resolve(set[0]);
            // A missing list file just means there are no AARs of that kind; it is not an error.
            if (!Files.exists(list)) continue;
            // Each list is one string of paths joined by the platform separator, such as
            // a.aar:b.aar on Unix. Blank pieces, for example from an empty file, are skipped.
            for (String aar : Files.readString(list).trim().split(File.pathSeparator)) {
                if (aar.isBlank()) continue;
                Path dir = unpack(Paths.get(aar), target.resolve(set[1]));
                Path res = dir.resolve("res");
                if (set[1].equals("classes") && Files.isDirectory(res)) resDirs.add(res.toString());
                Path rTxt = dir.resolve("R.txt");
                // An empty or absent R.txt marks a library with no resources, so it needs no R
                // class. Other libraries add their manifest package once each, in first-seen
                // order.
                if (set[1].equals("classes") && Files.exists(rTxt) && Files.size(rTxt) > 0) {
                    // The package is read with a regex rather than an XML parser, and the first
                    // match wins.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                    if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
                }
            }
        }
        // Runs only after every AAR is unpacked and its res rewritten, because aapt reads those
        // folders.
        aapt(frameworkRes, resDirs, packages);

        // Robolectric finds this file on the test class path. It points at the source manifest and
        // at resources.ap_, which aapt has just written with -F.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    /**
     * Extracts the AAR once into aars/<name>, copies its jars' contents into the given classes
     * folder, and returns the AAR folder.
     */
    static Path unpack(Path aar, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        Path done = dir.resolve(".unpacked");
        // The .unpacked marker is written last, so an interrupted run leaves no marker and the
        // next run deletes the folder and unpacks again.
        if (Files.exists(done)) return dir;
        deleteTree(dir);
        // Every entry of the AAR itself is kept.
        unzip(Files.newInputStream(aar), dir, n -> true);
        Path jar = dir.resolve("classes.jar");
        List<Path> jars = new ArrayList<>();
        if (Files.exists(jar)) jars.add(jar);
        Path libs = dir.resolve("libs");
        // Jars bundled under libs go onto the class path as well.
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
            s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
        }
        // META-INF signature files and manifests are left out of the shared classes folder. When
        // two jars hold the same entry, the later one overwrites the earlier one
        // (REPLACE_EXISTING).
        for (Path j : jars)
            unzip(Files.newInputStream(j), classes, n -> !(n.startsWith("META-INF/")
                    && (n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA") || n.endsWith("MANIFEST.MF"))));
        Path res = dir.resolve("res");
        // The rewrite happens before the marker is written, so a folder that has a marker is
        // always already rewritten.
        if (Files.isDirectory(res)) rewriteRes(res);
        Files.writeString(done, "");
        return dir;
    }

    /** The five rewrites that let aapt v1 link newer library resources at API 29. */
    static void rewriteRes(Path res) throws IOException {
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path d : dirs.collect(Collectors.toList())) {
                Matcher v = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
                // Qualifier folders for API 30 or later are removed whole, and only when -vN ends
                // the name: values-v31 goes, values-v21 stays.
                if (v.find() && Integer.parseInt(v.group(1)) >= 30) { deleteTree(d); continue; }
                // Only values folders declare resources. Other folders only refer to them, and
                // this decides the @id rewrite below.
                boolean values = d.getFileName().toString().startsWith("values");
                try (Stream<Path> files = Files.list(d)) {
                    for (Path f : files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                        String s = Files.readString(f), t = s;
                        // Both <id name="x"/> and <id name="x"></id> become <item type="id"
                        // name="x"/>.
                        t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
                        // Removes format from attr entries that redeclare an android: attribute.
                        // The first pattern handles format after the name, the second handles
                        // format before it.
                        t = Pattern.compile("(<attr\\b[^>]*name=\"android:[^\"]*\"[^>]*?)\\s+format=\"[^\"]*\"")
                                .matcher(t).replaceAll("$1");
                        t = Pattern.compile("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*name=\"android:[^\"]*\")")
                                .matcher(t).replaceAll("$1$2");
                        // Outside values folders every @id reference becomes @+id, so an id that
                        // is used but declared nowhere is created instead of failing the link.
                        if (!values) t = t.replace("=\"@id/", "=\"@+id/");
                        // A dimen whose text ends in % becomes a fraction item. For example,
                        // <dimen name="w">50%</dimen> becomes <item name="w" type="dimen"
                        // format="fraction">50%</item>.
                        t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>",
                                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                        // A file is written only when a rewrite changed it, so untouched files
                        // keep their timestamps.
                        if (!t.equals(s)) Files.writeString(f, t);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the R sources and the resource package from scratch on each run.
     */
    static void aapt(String frameworkRes, List<String> resDirs, List<String> packages) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // Clearing first means R classes of libraries dropped from the lists do not stay behind.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m makes package folders under -J, --non-constant-id makes R fields non-final, and -F
        // writes the resources.ap_ that the test config names.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--min-sdk-version", "21",
                "-S", base.resolve("src/main/res").toString()));
        // Library res folders are added after the app's own -S.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // aapt also writes R into each library package, given as a colon-joined list such as
        // a.b:c.d.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // inheritIO sends aapt's output to the build log, and a non-zero exit stops the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * Copies each file entry that keep accepts into the folder under to, and closes the stream at
     * the end.
     */
    static void unzip(InputStream in, Path to, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path out = to.resolve(e.getName()).normalize();
                // Skips entries whose normalized path would fall outside to, such as ../x.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry's bytes from the ZipInputStream.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Deletes children before parents by walking in reverse path order, since a directory must be
     * empty to delete. A missing directory is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
