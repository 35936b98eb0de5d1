/*
 * Prepares an Android library build for plain javac and Robolectric, and main runs the steps in a
 * fixed order because each one reads what the step before wrote. Unpacking (unpack, then
 * extractJar, then jetify for dagger-android jars) fills the class directories and per-AAR
 * resource copies, and fixRes edits those copies in place before aapt reads them. While unpacking,
 * main collects two pieces of shared state: resDirs, which sets the aapt overlay order, and
 * libSymbols, the R.txt keys per package. After aapt runs, parseR turns the app's generated R.java
 * into a type-to-field map, which writeR reuses for the app and for each library package.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (exec:exec "java tools/AndroidRes.java"), after
 * dependency:copy-dependencies has put the AARs into target/aars (compile/runtime scope) and
 * target/test-aars (test scope). It
 *  1. unpacks each AAR into target/aar/NAME and its classes.jar (+ libs/*.jar) into
 *     target/classes (test AARs: target/test-classes), so javac and surefire see them;
 *  2. rewrites the aapt2-only syntax in AAR resources that Debian's aapt (v1) rejects;
 *  3. runs aapt: app res first, AAR res as overlays, against Debian's framework-res.apk,
 *     giving target/resources.ap_ and the app's R.java;
 *  4. writes an R.java for every AAR package, holding the symbols of that AAR's R.txt
 *     (values from the app's R), into target/generated-sources/r;
 *  5. writes com/android/tools/test_config.properties (target/test-classes) for Robolectric.
 * dagger-android(-support) 2.22.1 is built against android.support: its classes are remapped to
 * AndroidX on the way (the class names in their constant pools, as Jetifier does).
 * Usage: java tools/AndroidRes.java BASEDIR BUILDDIR
 */
public class AndroidRes {
    /**
     * The ANDROID_FRAMEWORK_RES environment variable, when set, replaces the default
     * framework-res.apk path passed to aapt with -I.
     */
    static final String FRAMEWORK = System.getenv().getOrDefault(
            "ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk");

    public static void main(String[] args) throws Exception {
        long t0 = System.nanoTime();
        Path base = Paths.get(args[0]).toAbsolutePath(), out = Paths.get(args[1]).toAbsolutePath();
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path aarDir = out.resolve("aar"), rOut = out.resolve("generated-sources/r"), aaptGen = out.resolve("aapt-gen");
        // These three outputs are rebuilt from scratch on every run, so files from a removed AAR
        // or a stale R cannot survive; the classes directories are only created, never cleared.
        for (Path p : List.of(aarDir, rOut, aaptGen)) deleteTree(p);
        Files.createDirectories(out.resolve("classes"));
        Files.createDirectories(out.resolve("test-classes"));

        List<Path> resDirs = new ArrayList<>();
        // A TreeMap writes the library R files in sorted package order, and AARs that share a
        // package merge into one set.
        Map<String, Set<String>> libSymbols = new TreeMap<>(); // package -> "type name" from R.txt
        for (Path aar : list(out.resolve("aars"), ".aar")) {
            Path d = unpack(aar, aarDir, out.resolve("classes"));
            String pkg = packageOf(d.resolve("AndroidManifest.xml"));
            Path rtxt = d.resolve("R.txt");
            if (pkg != null && Files.exists(rtxt)) {
                Set<String> syms = libSymbols.computeIfAbsent(pkg, k -> new HashSet<>());
                // An R.txt line such as "int string app_name 0x7f0f001b" yields the key "string
                // app_name", and "int[] styleable Foo { ... }" yields "styleable Foo". This "type
                // name" form is the same one writeR builds from parseR's map, and lines with fewer
                // than three fields are skipped.
                for (String line : Files.readAllLines(rtxt)) {
                    String[] f = line.split(" ");
                    if (f.length >= 3) syms.add(f[1] + " " + f[2]);
                }
            }
            // The AAR resources are rewritten before aapt sees them, and resDirs follows the
            // sorted AAR file names, which fixes the overlay order.
            if (Files.isDirectory(d.resolve("res"))) { fixRes(d.resolve("res")); resDirs.add(d.resolve("res")); }
        }
        // Test-scope AARs only contribute classes: their resources are neither fixed, passed to
        // aapt, nor given an R.
        for (Path aar : list(out.resolve("test-aars"), ".aar")) unpack(aar, aarDir, out.resolve("test-classes"));

        // aapt (v1): the first -S wins; the others are overlays, added by --auto-add-overlay
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", aaptGen.toString(),
                "-F", out.resolve("resources.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
        // Each AAR res directory follows the app's own, so the app's resources win on conflicts.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Files.createDirectories(aaptGen);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO lets aapt print its own errors, and any nonzero exit stops the build here.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // R classes: the app's in full, each library's trimmed to its R.txt
        String appPkg = packageOf(manifest);
        // aapt writes R.java under its package path inside aaptGen, for example
        // com/example/app/R.java for com.example.app.
        Map<String, Map<String, String>> r = parseR(aaptGen.resolve(appPkg.replace('.', '/') + "/R.java"));
        writeR(rOut, appPkg, r, null);
        int libs = 0;
        for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
            // The app package is skipped because it was just written in full; a trimmed copy would
            // overwrite it with fewer symbols.
            if (e.getKey().equals(appPkg) || e.getValue().isEmpty()) continue;
            // Library R fields take the app's values because all resources were merged into one
            // table by that single aapt run.
            writeR(rOut, e.getKey(), r, e.getValue());
            libs++;
        }

        // Robolectric: binary resources from the .ap_ (com/android/tools/test_config.properties)
        Path cfg = out.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Robolectric reads these keys to load the binary resources and manifest instead of
        // compiling resources itself.
        StringBuilder sb = new StringBuilder()
                .append("android_resource_apk=").append(out.resolve("resources.ap_")).append('\n')
                .append("android_merged_manifest=").append(manifest).append('\n')
                .append("android_custom_package=").append(appPkg).append('\n');
        if (Files.isDirectory(assets)) sb.append("android_merged_assets=").append(assets).append('\n');
        Files.writeString(cfg, sb.toString());
        System.out.printf("AndroidRes: %d resource dirs, R for %s + %d AAR packages, %d ms%n",
                resDirs.size() + 1, appPkg, libs, (System.nanoTime() - t0) / 1_000_000);
    }

    /**
     * A missing directory gives an empty list, and sorting keeps the unpack and overlay order the
     * same on every machine.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /** Unpacks an AAR to aarDir/NAME; classes.jar and libs/*.jar go into classesDir. */
    static Path unpack(Path aar, Path aarDir, Path classesDir) throws IOException {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path d = aarDir.resolve(name);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                try (InputStream in = z.getInputStream(e)) {
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        extractJar(in, classesDir, name.startsWith("dagger-android"));
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                        // REPLACE_EXISTING matters only within one run, since aarDir was deleted
                        // at the start.
                        Path f = d.resolve(n).normalize();
                        Files.createDirectories(f.getParent());
                        Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        return d;
    }

    static void extractJar(InputStream jar, Path dest, boolean jetify) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Since && binds tighter than ||, this skips directories and every META-INF entry
            // except META-INF/services, which keeps ServiceLoader registrations.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
            Path f = dest.resolve(n).normalize();
            // An entry whose normalized path leaves dest, such as "../x.class", is not written.
            if (!f.startsWith(dest)) continue;
            Files.createDirectories(f.getParent());
            if (jetify && n.endsWith(".class")) Files.write(f, jetify(zin.readAllBytes()));
            else Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Prefix pairs applied in order with String.replace to every UTF-8 constant, so
     * "Landroid/support/v4/app/Fragment;" becomes "Landroidx/fragment/app/Fragment;" in
     * descriptors as well as class names.
     */
    static final String[][] JETIFY = {
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v7/app/", "androidx/appcompat/app/"},
            {"android/support/annotation/", "androidx/annotation/"}};

    /** Rewrites the android.support names in a class file's constant pool to their AndroidX names. */
    static byte[] jetify(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bos);
        // Magic number, then minor and major version, copied as two ints.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The constant pool count is one more than the number of slots, and entries occupy indices
        // 1 to count-1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same length-prefixed modified UTF-8 as class
                    // files, so a renamed string is re-prefixed with its new length.
                    String u = in.readUTF();
                    for (String[] r : JETIFY) u = u.replace(r[0], r[1]);
                    out.writeUTF(u);
                    break;
                // Long and double constants take two pool slots, hence the extra i++.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // Tags not listed above are treated as a single two-byte index.
                default: out.writeShort(in.readUnsignedShort()); // 7, 8, 16, 19, 20
            }
        }
        // Only the pool changes and its slot count stays the same, so the remaining bytes (fields,
        // methods, attributes) still index it correctly and are copied unchanged.
        in.transferTo(out);
        return bos.toByteArray();
    }

    // aapt2-only syntax that aapt v1 rejects
    static final Pattern ID = Pattern.compile("<id name=\"([^\"]*)\"\\s*/>");
    /**
     * Each pattern matches only android: attributes carrying a format, one per attribute order,
     * and the format is then removed.
     */
    static final Pattern ATTR_FMT1 = Pattern.compile("<attr format=\"[^\"]*\" name=\"(android:[^\"]*)\"");
    static final Pattern ATTR_FMT2 = Pattern.compile("<attr name=\"(android:[^\"]*)\" format=\"[^\"]*\"");

    static void fixRes(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String dir = f.getParent().getFileName().toString();
                String t = Files.readString(f, StandardCharsets.UTF_8), u = t;
                // The folder name decides the rewrite, so qualified folders such as values-v21 or
                // layout-land are included.
                if (dir.startsWith("values")) {
                    // For example, <id name="foo"/> becomes <item type="id" name="foo"/>.
                    u = ID.matcher(u).replaceAll("<item type=\"id\" name=\"$1\"/>");    // <id name=x/>
                    u = ATTR_FMT1.matcher(u).replaceAll("<attr name=\"$1\"");          // android: attr
                    u = ATTR_FMT2.matcher(u).replaceAll("<attr name=\"$1\"");          // redeclared with format
                } else if (dir.startsWith("layout")) {
                    // A layout that references an id before any file declares it gets "@+id/",
                    // which creates the id instead of failing.
                    u = u.replace("\"@id/", "\"@+id/");                                 // forward @id refs
                }
                // Files are written only when a rewrite changed them.
                if (!u.equals(t)) Files.writeString(f, u, StandardCharsets.UTF_8);
            }
        }
    }

    static final Pattern CLASS = Pattern.compile("public static final class (\\w+) \\{");
    static final Pattern FIELD = Pattern.compile("public static final int(\\[\\])? (\\w+)\\s*=\\s*([^;]*);", Pattern.DOTALL);

    /** type -> (name -> declaration), from aapt's R.java, without its (large) javadoc. */
    static Map<String, Map<String, String>> parseR(Path rJava) throws IOException {
        // Comments are stripped first so that text inside javadoc cannot match FIELD.
        String t = Files.readString(rJava).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
        Map<String, Map<String, String>> r = new LinkedHashMap<>();
        Matcher c = CLASS.matcher(t);
        List<int[]> spans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Each class body is searched from the end of its header up to the next class header,
        // which relies on aapt's flat list of one inner class per type.
        while (c.find()) { names.add(c.group(1)); spans.add(new int[] {c.end(), 0}); }
        for (int i = 0; i < spans.size(); i++) {
            int end = i + 1 < spans.size() ? spans.get(i + 1)[0] : t.length();
            Map<String, String> fields = new LinkedHashMap<>();
            Matcher f = FIELD.matcher(t.substring(spans.get(i)[0], end));
            while (f.find()) {
                // A multi-line array initializer collapses to one line, for example "{\n  0x7f01,
                // 0x7f02\n}" becomes "{ 0x7f01, 0x7f02 }".
                String v = f.group(3).replaceAll("\\s+", " ").trim();
                fields.put(f.group(2), "public static final int" + (f.group(1) == null ? "" : "[]")
                        + " " + f.group(2) + " = " + v + ";");
            }
            r.put(names.get(i), fields);
        }
        return r;
    }

    /**
     * A null keep writes every type and field. Otherwise only fields whose "type name" key is in
     * keep are written, and types left with no fields are omitted. For example, keep {"string
     * app_name"} gives a class string holding only app_name.
     */
    static void writeR(Path rOut, String pkg, Map<String, Map<String, String>> r, Set<String> keep) throws IOException {
        StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidRes.java from aapt's R.java. */\n")
                .append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> type : r.entrySet()) {
            StringBuilder cls = new StringBuilder();
            for (Map.Entry<String, String> f : type.getValue().entrySet()) {
                if (keep == null || keep.contains(type.getKey() + " " + f.getKey())) {
                    cls.append("    ").append(f.getValue()).append('\n');
                }
            }
            if (cls.length() > 0 || keep == null) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n")
                        .append(cls).append("  }\n");
            }
        }
        Path f = rOut.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.append("}\n").toString());
    }

    /**
     * The first package="..." anywhere in the raw manifest text is used, and null is returned when
     * there is none.
     */
    static String packageOf(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parent directory, so each directory is
            // already empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
