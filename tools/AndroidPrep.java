/*
 * Prepares Android resources and library classes for a Maven build, driven by key=value arguments
 * kept in the static options map and read through p. main runs the steps in a fixed order and
 * shares two static collections between them. collectDefinedClasses fills defined from every AAR
 * before any jetify call reads it. copyRes fills macros, and rewriteMacros applies it only after
 * all res dirs are copied. aapt's R.txt and resources.ap_ then feed writeR and the Robolectric
 * properties, and a fingerprint kept in two stamp files lets a rerun with unchanged inputs return
 * at once.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build step for a Maven build without the Android Gradle plugin. Run by exec-maven-plugin
 * as a single-file Java program (java tools/AndroidPrep.java key=value ...). It
 *  1. unpacks every AAR named in the dependency lists: classes.jar and libs/*.jar go into the class
 *     output dirs (main AARs into target/classes, test-only AARs into target/test-classes), with old
 *     android.support references in the bytecode rewritten to AndroidX (a tiny "jetifier");
 *  2. copies each AAR's res/ and rewrites the few aapt2-only constructs that aapt 1 rejects;
 *  3. builds a stub "android" package that adds the API 30+ framework resources AARs refer to,
 *     with their real ids, so that aapt 1 (API 29 framework-res.apk) can link against them;
 *  4. runs aapt over app res + all AAR res (overlays) to make resources.ap_ and R.txt;
 *  5. writes R.java for the app package (all symbols) and for each AAR package (its own R.txt
 *     symbols, with the final ids);
 *  6. writes com/android/tools/test_config.properties for Robolectric.
 */
public class AndroidPrep {
  /**
   * Filled once from the command line; a key given twice keeps its last value.
   */
  static Map<String, String> options = new HashMap<>();

  public static void main(String[] args) throws Exception {
    // Each argument is split at its first '=', so values may themselves contain '='; an argument
    // with no '=' makes substring throw StringIndexOutOfBoundsException.
    for (String s : args) { int i = s.indexOf('='); options.put(s.substring(0, i), s.substring(i + 1)); }
    Path work = p("work"), classes = p("classes"), testClasses = p("testClasses"), rOut = p("rOut");
    Path manifest = p("manifest"), res = p("res"), assets = p("assets"), stubRes = p("stubRes");
    List<Path> mainAars = readList(p("aarsMain"));
    List<Path> testAars = readList(p("aarsTest"));
    // An AAR in both lists is kept only as a main AAR, so its classes go to classes alone and its
    // res is linked.
    testAars.removeAll(new HashSet<>(mainAars));

    // ---- up-to-date check --------------------------------------------------------------
    String fp = String.join(" ", args).hashCode() + ":" + fingerprint(mainAars, testAars, manifest, res, assets, stubRes, p("self"));
    // fp joins the hashCode of the raw argument string with the file fingerprint, so changing any
    // option or any input file's size or time forces a full rebuild.
    Path stamp = work.resolve("fingerprint.txt"), classStamp = classes.resolve("META-INF/aar-prep.stamp");
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    // Both stamps must match: cleaning only the class output dir removes classStamp and forces a
    // rerun even when the work dir is intact.
    if (Files.exists(stamp) && Files.exists(classStamp) && Files.exists(work.resolve("resources.ap_")) && Files.exists(cfg)
        && fp.equals(Files.readString(stamp)) && fp.equals(Files.readString(classStamp))) {
      System.out.println("[android-prep] up to date");
      return;
    }
    // Work and rOut are emptied completely, so unpacked dirs and R.java files of AARs no longer
    // listed do not survive; the class dirs are not cleared.
    deleteTree(work); deleteTree(rOut);
    Files.createDirectories(work); Files.createDirectories(rOut);

    // ---- 1 + 2: unpack AARs --------------------------------------------------------------
    for (Path aar : mainAars) collectDefinedClasses(aar);
    // Every AAR of both lists is scanned before any extractClasses call, because jetify consults
    // defined and must already see classes from AARs unpacked later.
    for (Path aar : testAars) collectDefinedClasses(aar);
    List<Path> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
    if (Files.isDirectory(res)) {                       // app res first: the first -S wins in aapt
      Path out = work.resolve("res").resolve("00-app");
      copyRes(res, out);
      if (Files.isDirectory(out)) resDirs.add(out);
    }
    if (Files.isDirectory(assets)) assetDirs.add(assets);
    Map<String, Set<String>> libSymbols = new LinkedHashMap<>(); // package -> "type name" keys
    Set<String> unmapped = new TreeSet<>();
    // Numbering gives each main AAR its own dir and fixes its place in the -S order, e.g. the
    // third AAR "foo-1.0.aar" unpacks to aars/03-foo-1.0.
    int n = 0;
    for (Path aar : mainAars) {
      String name = String.format("%02d-%s", ++n, aar.getFileName().toString().replaceAll("\\.aar$", ""));
      Path dir = work.resolve("aars").resolve(name);
      unzip(aar, dir);
      extractClasses(dir, classes, unmapped);
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      if (Files.isDirectory(dir.resolve("res"))) {
        Path out = work.resolve("res").resolve(name);
        copyRes(dir.resolve("res"), out);
        if (Files.isDirectory(out)) resDirs.add(out);   // some AARs ship an empty res/
      }
      // The assets dir is passed to aapt only when it holds at least one regular file.
      if (Files.isDirectory(dir.resolve("assets"))) try (Stream<Path> s = Files.walk(dir.resolve("assets"))) {
        if (s.anyMatch(Files::isRegularFile)) assetDirs.add(dir.resolve("assets"));
      }
      Path rtxt = dir.resolve("R.txt");
      // Only AARs with a manifest package and a non-empty R.txt get their own R class; two AARs
      // with the same package share one key set.
      if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) {
        Set<String> keys = libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
        for (String line : Files.readAllLines(rtxt)) { String k = symKey(line); if (k != null) keys.add(k); }
      }
    }
    for (Path aar : testAars) {
      Path dir = work.resolve("aars-test").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      unzip(aar, dir);
      extractClasses(dir, testClasses, unmapped);
      // Test AAR resources are never copied or linked; a non-empty res/ only prints a note.
      if (Files.isDirectory(dir.resolve("res"))) try (Stream<Path> s = Files.list(dir.resolve("res"))) {
        if (s.findAny().isPresent())
          System.out.println("[android-prep] note: test AAR " + aar.getFileName() + " has res/, not linked");
      }
    }
    // Thrown after all AARs are extracted, so the message lists every unmapped name at once.
    if (!unmapped.isEmpty())
      throw new IllegalStateException("android.support classes with no AndroidX mapping in AndroidPrep.JETIFY: " + unmapped);
    // Runs only after all res dirs are copied, because a macro used in one dir may be defined in
    // another.
    rewriteMacros(resDirs);

    // ---- 3: stub android package with API 30+ framework resources ------------------------
    String aapt = options.getOrDefault("aapt", "aapt");
    // The stub package is built from stubRes alone and only passed to the main aapt run with -I,
    // so its resources are linked against but not packaged.
    Path stubDir = work.resolve("android-stub");
    Files.createDirectories(stubDir);
    Files.writeString(stubDir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    Path stubApk = stubDir.resolve("android-stub.apk");
    run(List.of(aapt, "package", "-f", "-x", "-M", stubDir.resolve("AndroidManifest.xml").toString(),
        "-S", stubRes.toString(), "-F", stubApk.toString()));

    // ---- 4: aapt over app res + AAR res --------------------------------------------------
    String appPkg = manifestPackage(manifest);
    Path mergedManifest = work.resolve("AndroidManifest.xml");
    // The placeholder is replaced with the manifest's own package; a manifest without a package
    // attribute makes appPkg null and replace throws NullPointerException.
    Files.writeString(mergedManifest, Files.readString(manifest).replace("${applicationId}", appPkg));
    Path apk = work.resolve("resources.ap_");
    // aapt's -m/-J output goes here, but nothing reads it; R.java files are written from R.txt in
    // step 5 instead.
    Path junkJava = work.resolve("aapt-java");
    Files.createDirectories(junkJava);
    // --output-text-symbols makes aapt write R.txt into work, which step 5 reads.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", mergedManifest.toString(),
        "-I", options.get("framework"), "-I", stubApk.toString(),
        "-J", junkJava.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString()));
    for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }   // first -S wins: app, then AARs in Maven order
    // Assets follow the same order as res: app assets first, then AAR assets in list order.
    for (Path d : assetDirs) { cmd.add("-A"); cmd.add(d.toString()); }
    run(cmd);

    // ---- 5: R.java files -----------------------------------------------------------------
    Map<String, String> merged = new LinkedHashMap<>();
    // Keys are "type name"; a repeated key replaces the stored line but keeps its first position
    // in the LinkedHashMap.
    for (String line : Files.readAllLines(work.resolve("R.txt"))) { String k = symKey(line); if (k != null) merged.put(k, line); }
    // The app package gets every symbol, including those of all AARs.
    writeR(rOut, appPkg, merged.keySet(), merged);
    // Counts the app R class.
    int rClasses = 1;
    // source packages of former library modules that use their own, unimported R (like aapt --extra-packages)
    for (String extra : options.getOrDefault("extraRPackages", "").split("[,\\s]+"))
      if (!extra.isEmpty()) { writeR(rOut, extra, merged.keySet(), merged); rClasses++; }
    // Library symbols missing from the final R.txt are counted here rather than written.
    int skipped = 0;
    // packages whose R.java is checked-in source (its fixed ids are pinned in res/values/public.xml)
    Set<String> sourceR = new HashSet<>(Arrays.asList(options.getOrDefault("sourceRPackages", "").split("[,\\s]+")));
    for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
      // The app package is skipped because its full R.java was already written, and a library pass
      // would overwrite it with a subset.
      if (e.getKey().equals(appPkg) || sourceR.contains(e.getKey())) continue;
      Set<String> keys = new LinkedHashSet<>();
      // writeR looks each key up in merged, so a key that aapt did not emit must be dropped here
      // or merged.get would return null.
      for (String k : e.getValue()) if (merged.containsKey(k)) keys.add(k); else skipped++;
      writeR(rOut, e.getKey(), keys, merged);
      rClasses++;
    }

    // ---- 6: Robolectric build-system config ----------------------------------------------
    Files.createDirectories(cfg.getParent());
    // Absolute paths are used so the properties still resolve when tests run from another working
    // directory.
    Files.writeString(cfg, "android_merged_manifest=" + mergedManifest.toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + appPkg + "\n");

    // Stamps are written last, so a run that fails earlier leaves no stamp matching the new
    // fingerprint and the next run starts over.
    Files.createDirectories(classStamp.getParent());
    Files.writeString(classStamp, fp);
    Files.writeString(stamp, fp);
    System.out.printf("[android-prep] %d AARs (%d test), %d res dirs, %d R classes, %d stale lib symbols skipped%n",
        mainAars.size(), testAars.size(), resDirs.size(), rClasses, skipped);
  }

  // ---------------------------------------------------------------------------------------
  static Path p(String k) { String v = options.get(k); if (v == null) throw new IllegalArgumentException("missing " + k + "="); return Paths.get(v); }

  /**
   * A missing list file gives an empty list; entries are split on the platform path separator and
   * anything not ending in ".aar" is ignored, so an empty file also gives no AARs.
   */
  static List<Path> readList(Path f) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.exists(f)) return out;
    for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (s.endsWith(".aar")) out.add(Paths.get(s));
    return out;
  }

  /**
   * Hashes paths, sizes and modification times, not file contents, so touching a file changes the
   * result even when its bytes do not.
   */
  static String fingerprint(List<Path> m, List<Path> t, Path... more) throws Exception {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    // The null marker hashes as "|" between the main and test lists, so moving an AAR from one
    // list to the other changes the fingerprint.
    List<Path> all = new ArrayList<>(m); all.add(null); all.addAll(t);
    for (Path x : more) {
      // Directory contents are sorted so the hash does not depend on walk order; a missing path
      // hashes with "-" in place of size and time.
      if (Files.isDirectory(x)) try (Stream<Path> s = Files.walk(x)) { s.filter(Files::isRegularFile).sorted().forEach(all::add); }
      else all.add(x);
    }
    for (Path x : all) {
      String s = x == null ? "|" : x + ":" + (Files.exists(x) ? Files.size(x) + ":" + Files.getLastModifiedTime(x).toMillis() : "-");
      md.update(s.getBytes(StandardCharsets.UTF_8));
    }
    return HexFormat.of().formatHex(md.digest());
  }

  /**
   * Unpacks every entry under dir, replacing existing files; an entry whose normalized path leaves
   * dir raises IOException before anything is written for it.
   */
  static void unzip(Path zip, Path dir) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path out = dir.resolve(e.getName()).normalize();
        if (!out.startsWith(dir)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** classes.jar and libs/*.jar of an unpacked AAR -> class dir (jetified). */
  static void extractClasses(Path aarDir, Path dest, Set<String> unmapped) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    for (Path jar : jars) {
      try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
          String nm = e.getName();
          // Jar manifests and module-info classes are skipped so the jars' copies do not overwrite
          // each other in the shared class dir.
          if (e.isDirectory() || nm.equals("META-INF/MANIFEST.MF") || nm.endsWith("module-info.class")) continue;
          Path out = dest.resolve(nm).normalize();
          if (!out.startsWith(dest)) throw new IOException("bad entry " + nm);
          Files.createDirectories(out.getParent());
          byte[] b = in.readAllBytes();
          if (nm.endsWith(".class")) b = jetify(b, nm, unmapped);
          // Service registration files are appended to when they already exist, so providers from
          // several jars accumulate instead of the last jar winning.
          if (nm.startsWith("META-INF/services/") && Files.exists(out)) Files.write(out, b, StandardOpenOption.APPEND);
          else Files.write(out, b);
        }
      }
    }
  }

  // ---- minimal jetifier: rewrites android/support names in the constant pool -------------
  static final String[][] JETIFY = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
    {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
    {"android/support/v7/widget/StaggeredGridLayoutManager", "androidx/recyclerview/widget/StaggeredGridLayoutManager"},
    {"android/support/v7/widget/helper/ItemTouchHelper", "androidx/recyclerview/widget/ItemTouchHelper"},
    {"android/support/v7/widget/AppCompat", "androidx/appcompat/widget/AppCompat"},
    {"android/support/v7/app/", "androidx/appcompat/app/"},
    {"android/support/v4/util/LongSparseArray", "androidx/collection/LongSparseArray"},
    {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
    {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
    {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
    {"android/support/v4/util/ArraySet", "androidx/collection/ArraySet"},
    {"android/support/v4/util/LruCache", "androidx/collection/LruCache"},
    {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat"},
  };

  /** Class names (a/b/C) defined by the AARs: android/support names that an AAR itself defines
   *  (androidx.core keeps a few AIDL classes there) are not rewritten. */
  static final Set<String> defined = new HashSet<>();

  /**
   * Reads class names straight from the nested jars inside the AAR zip, without unpacking to disk.
   */
  static void collectDefinedClasses(Path aar) throws IOException {
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        if (!e.getName().equals("classes.jar") && !(e.getName().startsWith("libs/") && e.getName().endsWith(".jar"))) continue;
        try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
          // Strips the six characters of ".class", e.g. "a/b/C$D.class" becomes "a/b/C$D", so
          // nested classes are recorded too.
          for (ZipEntry c; (c = in.getNextEntry()) != null; )
            if (c.getName().endsWith(".class")) defined.add(c.getName().substring(0, c.getName().length() - 6));
        }
      }
    }
  }

  /**
   * Matches both internal names (slashes) and dotted names, and the final character class stops a
   * match before a trailing separator, e.g. in the descriptor
   * "Landroid/support/annotation/NonNull;" it matches "android/support/annotation/NonNull".
   */
  static final Pattern SUPPORT_NAME = Pattern.compile("android/support/[\\w$/]*[\\w$]|android\\.support\\.[\\w$.]*[\\w$]");

  /**
   * Rewrites only constant-pool UTF-8 entries and copies the rest of the class file unchanged;
   * since everything else refers to pool entries by index, entries may change length without
   * breaking the class.
   */
  static byte[] jetify(byte[] b, String name, Set<String> unmapped) throws IOException {
    // A quick byte scan returns classes that mention neither name form untouched, avoiding a
    // parse.
    if (indexOf(b, "android/support/".getBytes(StandardCharsets.ISO_8859_1)) < 0
        && indexOf(b, "android.support.".getBytes(StandardCharsets.ISO_8859_1)) < 0) return b;
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
    DataOutputStream out = new DataOutputStream(bos);
    // Copies the magic number and the minor and major version as-is.
    out.writeInt(in.readInt()); out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort());
    int count = in.readUnsignedShort(); out.writeShort(count);
    // Pool indices start at 1 and count is one more than the number of slots, as the class file
    // format defines.
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte(); out.writeByte(tag);
      switch (tag) {
        case 1: {
          String s = in.readUTF();
          // readUTF and writeUTF use the same length-prefixed modified UTF-8 as the class file
          // format, so rewritten strings are re-encoded with their new length.
          if (s.contains("android/support/") || s.contains("android.support.")) {
            Matcher m = SUPPORT_NAME.matcher(s);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
              // sep is the character after "android", e.g. '/' for "android/support/v7/app/X" and
              // '.' for "android.support.v7.app.X"; outer drops any "$Inner" part so nested
              // classes of a defined class are not rewritten either.
              String tok = m.group(), sep = tok.substring(7, 8), slashed = tok.replace('.', '/'), outer = slashed.replaceAll("\\$.*", "");
              String repl = tok;
              if (!defined.contains(slashed) && !defined.contains(outer)) {
                String mapped = slashed;
                // The first matching prefix wins, e.g.
                // "android/support/v7/widget/RecyclerView$Adapter" becomes
                // "androidx/recyclerview/widget/RecyclerView$Adapter", and
                // "android/support/v7/widget/AppCompatTextView" is caught by the AppCompat prefix.
                for (String[] mp : JETIFY) if (mapped.startsWith(mp[0])) { mapped = mp[1] + mapped.substring(mp[0].length()); break; }
                if (mapped.startsWith("android/support/")) {
                  // Unmapped internal names are collected for the error in main; unmapped dotted
                  // names are left as they are without being reported.
                  if (sep.equals("/")) unmapped.add(tok + " (in " + name + ")");   // dotted strings: leave alone
                } else {
                  repl = sep.equals("/") ? mapped : mapped.replace('/', '.');
                }
              }
              m.appendReplacement(sb, Matcher.quoteReplacement(repl));
            }
            m.appendTail(sb);
            s = sb.toString();
          }
          out.writeUTF(s);
          break;
        }
        case 3: case 4: out.writeInt(in.readInt()); break;
        // Long and double entries take two pool slots, so the index skips one.
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
        case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        default: throw new IOException("bad constant pool tag " + tag + " in " + name);
      }
    }
    // Everything after the constant pool is copied byte for byte.
    in.transferTo(out);
    return bos.toByteArray();
  }

  static int indexOf(byte[] h, byte[] n) {
    // Plain search that returns the first index of n in h, or -1 when it is absent.
    outer: for (int i = 0; i + n.length <= h.length; i++) { for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer; return i; }
    return -1;
  }

  // ---- AAR res -> aapt 1 compatible res --------------------------------------------------
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  /**
   * A self-closing re-declaration of an android: attribute loses its format and other attributes
   * and becomes a bare reference, e.g. <attr name="android:x" format="color"/> becomes <attr
   * name="android:x"/>.
   */
  static final Pattern ANDROID_ATTR_SELF = Pattern.compile("<attr\\s+([^>]*?)name=\"(android:[^\"]+)\"[^>]*?/>");
  /**
   * The same for a re-declaration with a body (for example enum or flag children); DOTALL lets the
   * body span lines.
   */
  static final Pattern ANDROID_ATTR_BODY = Pattern.compile("<attr\\s+([^>]*?)name=\"(android:[^\"]+)\"[^>/]*>.*?</attr>", Pattern.DOTALL);
  static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>");
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
  /**
   * One map for all res dirs; a macro name defined twice keeps the last definition copied.
   */
  static final Map<String, String> macros = new HashMap<>();

  /**
   * Copies a res tree file by file; XML in values* folders (including qualified ones such as
   * values-v21) gets the values rewrites, other XML only the id rewrite, and non-XML files are
   * copied unchanged.
   */
  static void copyRes(Path src, Path dst) throws IOException {
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path out = dst.resolve(src.relativize(f).toString());
        Files.createDirectories(out.getParent());
        if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
        String x = Files.readString(f);
        if (out.getParent().getFileName().toString().startsWith("values")) {
          // Macros are recorded with their trimmed bodies and then removed from the values file,
          // because the later substitution puts the body in place of each reference.
          Matcher m = MACRO.matcher(x);                       // aapt2 <macro>: remember, inline later
          while (m.find()) macros.put(m.group(1), m.group(2).trim());
          x = MACRO.matcher(x).replaceAll("");
          // E.g. <id name="foo"/> becomes <item type="id" name="foo"/>.
          x = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");          // aapt2 <id name=".."/>
          x = ANDROID_ATTR_BODY.matcher(x).replaceAll("<attr name=\"$2\"/>");          // re-declared android: attrs
          x = ANDROID_ATTR_SELF.matcher(x).replaceAll("<attr name=\"$2\"/>");
          // E.g. <dimen name="w">30%</dimen> becomes <item name="w" type="dimen">30%</item>.
          x = PERCENT_DIMEN.matcher(x).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>"); // <dimen>30%</dimen>
        } else {
          // E.g. android:layout_below="@id/title" becomes "@+id/title", which declares the id when
          // it has not been seen yet.
          x = x.replace("=\"@id/", "=\"@+id/");   // aapt2 allows forward @id/ references, aapt 1 does not
        }
        Files.writeString(out, x);
      }
    }
  }

  static void rewriteMacros(List<Path> dirs) throws IOException {
    if (macros.isEmpty()) return;
    Pattern ref = Pattern.compile("@macro/([\\w.]+)");
    for (Path d : dirs) try (Stream<Path> s = Files.walk(d)) {
      for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        String x = Files.readString(f), o = x;
        // Up to five passes resolve macros whose bodies refer to other macros; a chain deeper than
        // that leaves @macro/ text in the file.
        for (int i = 0; i < 5 && x.contains("@macro/"); i++)
          x = ref.matcher(x).replaceAll(r -> Matcher.quoteReplacement(Objects.requireNonNull(macros.get(r.group(1)), r.group())));
        // A file is rewritten only when a substitution changed it.
        if (!x.equals(o)) Files.writeString(f, x);
      }
    }
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    // Takes the package attribute of the first <manifest> tag; returns null when the file or the
    // attribute is absent.
    Matcher m = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  // ---- R.txt -> R.java -------------------------------------------------------------------
  /** "int[] styleable Foo { ... }" -> "styleable Foo"; "int id bar 0x7f.." -> "id bar". */
  static String symKey(String line) {
    // Lines with fewer than three tokens, such as blank lines, give null and are skipped by the
    // callers.
    String[] t = line.trim().split("\\s+");
    return t.length >= 3 ? t[1] + " " + t[2] : null;
  }

  static void writeR(Path rOut, String pkg, Set<String> keys, Map<String, String> merged) throws IOException {
    // The TreeMap writes the nested type classes in alphabetical order, while the symbols inside
    // each keep the order of keys.
    Map<String, StringBuilder> types = new TreeMap<>();
    for (String k : keys) {
      String line = merged.get(k).trim();
      // A limit of 4 keeps an array initializer such as "{ 0x1, 0x2 }" whole in t[3], and the Java
      // array syntax is copied straight from R.txt.
      String[] t = line.split("\\s+", 4);
      StringBuilder sb = types.computeIfAbsent(t[1], x -> new StringBuilder());
      // E.g. "int id bar 0x7f0a0001" becomes "public static final int bar = 0x7f0a0001;".
      if (t[0].equals("int[]")) sb.append("    public static final int[] ").append(t[2]).append(" = ").append(t[3]).append(";\n");
      else sb.append("    public static final int ").append(t[2]).append(" = ").append(t[3]).append(";\n");
    }
    StringBuilder src = new StringBuilder("/* Generated by tools/AndroidPrep.java from aapt's R.txt. */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, StringBuilder> e : types.entrySet())
      src.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
         .append("() {}\n").append(e.getValue()).append("  }\n");
    src.append("}\n");
    // The file goes under the package's folders, e.g. com.example becomes com/example/R.java.
    Path f = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, src);
  }

  // ---- misc ------------------------------------------------------------------------------
  static void run(List<String> cmd) throws Exception {
    // stderr is merged into stdout and read fully before waitFor, so the child cannot block on a
    // full pipe.
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = pr.waitFor();
    // aapt 1 logs harmless "ResourceType W" lines for the stub package ids; show them only on failure
    String errs = Arrays.stream(out.split("\n")).filter(l -> !l.isBlank() && !l.contains("ResourceType W")
        && !l.contains("Package not found for resource #0101")).collect(Collectors.joining("\n"));
    // A failing command throws with its full, unfiltered output; on success only the lines left
    // after filtering are printed.
    if (rc != 0) throw new IllegalStateException("command failed (" + rc + "): " + String.join(" ", cmd) + "\n" + out);
    if (!errs.isEmpty()) System.out.println(errs);
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // Reverse order visits children before their parent dirs, so each directory is empty when it
    // is deleted.
    try (Stream<Path> s = Files.walk(d)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
