/*
 * Build step (run by exec-maven-plugin as "java src/build/AndroidPrepare.java <basedir> <target>").
 * Maven cannot unpack Android libraries: this unzips each AAR copied by maven-dependency-plugin
 * (classes.jar and libs/*.jar into target/classes, or target/test-classes for test scope), takes the
 * apklib's Java sources into the generated source root, runs aapt over the app's and the libraries'
 * resources to make R and the resource package, and writes Robolectric's test_config.properties.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidPrepare {
    /**
     * Captures the value of the first package="..." attribute in a manifest; each matching
     * library's package is later passed to aapt so an R class is also generated under that
     * package.
     */
    static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory and args[1] the build output directory; both are
        // made absolute so the paths handed to aapt and written into the properties file do not
        // depend on the working directory.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        Path libs = target.resolve("android-libs");
        Path unpacked = target.resolve("android-unpacked");
        Path gen = target.resolve("generated-sources/android");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Files.createDirectories(gen);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> resDirs = new ArrayList<>();
        // A TreeSet drops duplicate packages and keeps them sorted, so the colon-joined
        // --extra-packages value is the same from run to run.
        Set<String> packages = new TreeSet<>();
        List<Path> archives = new ArrayList<>();
        if (Files.isDirectory(libs)) {
            try (var s = Files.walk(libs)) {
                // Sorting fixes the unpack order; because unzip replaces existing files, a later
                // archive overwrites same-named files from an earlier one.
                s.filter(Files::isRegularFile).sorted().forEach(archives::add);
            }
        }
        for (Path archive : archives) {
            String name = archive.getFileName().toString();
            // The first path component under android-libs decides the scope, e.g.
            // android-libs/test/x.aar gives "test"; an archive lying directly in android-libs
            // yields its own file name here, so it counts as main scope.
            boolean test = libs.relativize(archive).getName(0).toString().equals("test");
            // Only a trailing .aar or .apklib is stripped, e.g. foo-1.0.aar unpacks to
            // android-unpacked/foo-1.0.
            Path dir = unpacked.resolve(name.replaceAll("\\.(aar|apklib)$", ""));
            unzip(archive, dir);
            // Any archive not ending in .aar is handled as an apklib: its classes are not
            // unzipped, only its src tree is copied.
            if (name.endsWith(".aar")) {
                Path out = test ? testClasses : classes;
                Path jar = dir.resolve("classes.jar");
                if (Files.exists(jar)) unzip(jar, out);
                Path jars = dir.resolve("libs");
                if (Files.isDirectory(jars)) {
                    try (var s = Files.list(jars)) {
                        for (Path j : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".jar"))::iterator) unzip(j, out);
                    }
                }
                // Test-scope AARs add classes only; their res directories and packages are kept
                // out of the aapt run.
                if (test) continue;
            } else {
                copyTree(dir.resolve("src"), gen);
            }
            Path res = dir.resolve("res");
            boolean hasRes = false;
            if (Files.isDirectory(res)) {
                try (var s = Files.list(res)) {
                    // A res directory that exists but is empty is not passed to aapt as a -S
                    // directory.
                    hasRes = s.findAny().isPresent();
                }
            }
            if (hasRes) resDirs.add(res);
            // A library that has an R.txt but no resources still gets its package listed;
            // readString throws if the AndroidManifest.xml is absent.
            if (hasRes || Files.exists(dir.resolve("R.txt"))) {
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("android/app.ap_");
        Files.createDirectories(apk.getParent());
        // -m creates package directories under the -J root, -f overwrites the previous output, and
        // --auto-add-overlay lets the library -S directories add resources that the app's res does
        // not define; the app's res is the first -S directory.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", apk.toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Multiple packages are joined with colons, e.g. "a.b:c.d".
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a nonzero exit code aborts the step
        // before the properties file is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Written under test-classes so the file is on the test classpath at
        // com/android/tools/test_config.properties.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.calnotix.pinban.student\n");
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the target directory, such as "../x", are
                // skipped rather than written.
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parent directories are created here because an archive may omit directory
                // entries.
                Files.createDirectories(out.getParent());
                // Copies only the current entry's bytes, since the ZipInputStream reports end of
                // stream at the end of each entry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        // A missing source directory, e.g. an apklib without src, copies nothing.
        if (!Files.isDirectory(from)) return;
        try (var s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // Keeps the layout relative to the source root, e.g. src/com/x/A.java lands at
                // gen/com/x/A.java.
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
