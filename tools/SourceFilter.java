import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build step: mirrors src/main/java into target/app-src (hard links, so file times stay) less the
 * files and folders named in excluded-sources.txt (one path relative to src/main/java a line;
 * '#' starts a comment; a line naming a folder leaves out everything below it).
 * Usage: java tools/SourceFilter.java SRC_DIR LIST_FILE OUT_DIR [STALE_DIR...]
 * Each STALE_DIR (compiled classes of the project's own packages) is deleted first, so that a class
 * whose source is left out is not still found on the class path from an earlier build.
 */
public class SourceFilter {
  public static void main(String[] args) throws IOException {
    Path src = Paths.get(args[0]), list = Paths.get(args[1]), out = Paths.get(args[2]);
    for (int i = 3; i < args.length; i++) deleteTree(Paths.get(args[i]));
    Set<String> excluded = new HashSet<>();
    if (Files.exists(list))
      for (String line : Files.readAllLines(list)) {
        String l = line.replaceAll("#.*", "").trim();
        if (!l.isEmpty()) excluded.add(l.replaceAll("/+$", ""));
      }
    deleteTree(out);
    int kept = 0, left = 0;
    Set<String> used = new HashSet<>();
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        String hit = null;
        for (String r = rel; r != null; r = r.contains("/") ? r.substring(0, r.lastIndexOf('/')) : null)
          if (excluded.contains(r)) { hit = r; break; }
        if (hit != null) { used.add(hit); left++; continue; }
        Path t = out.resolve(rel);
        Files.createDirectories(t.getParent());
        try { Files.createLink(t, f); } catch (IOException | UnsupportedOperationException e) { Files.copy(f, t); }
        kept++;
      }
    }
    excluded.removeAll(used);
    if (!excluded.isEmpty()) System.out.println("[source-filter] list names missing paths: " + new TreeSet<>(excluded));
    System.out.printf("[source-filter] %d sources in the build, %d left out%n", kept, left);
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
