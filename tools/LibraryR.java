/*
 * Makes the app's generated R subclassable, then writes an R class for each package found among
 * the unpacked AARs, with nested types that extend the app's. It rewrites the app R.java in place
 * and collects its nested class names. It then reads each qualifying AAR manifest's package and
 * emits one R.java per package under the same source directory.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * R classes for the AAR packages, as tiny subclasses of the app's aapt-generated R:
 * library code reads R.styleable.X from its own package and the JVM finds the field
 * in the superclass. Usage: java LibraryR.java <r source dir> <app package> <unpacked aar dir>
 */
public class LibraryR {
    public static void main(String[] args) throws Exception {
        Path rDir = Path.of(args[0]);
        String app = args[1];
        Path appR = rDir.resolve(app.replace('.', '/')).resolve("R.java");
        // Dropping final is required because the emitted classes extend these nested classes, and
        // the type regex below scans this rewritten text.
        String src = Files.readString(appR).replace("public static final class ", "public static class ");
        Files.writeString(appR, src);
        List<String> types = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(src);
        while (m.find()) types.add(m.group(1));

        // A TreeSet merges AARs that declare the same package and gives a sorted write order.
        Set<String> packages = new TreeSet<>();
        Pattern pkg = Pattern.compile("\\spackage=\"([^\"]+)\"");
        try (Stream<Path> aars = Files.list(Path.of(args[2]))) {
            for (Path aar : (Iterable<Path>) aars::iterator) {
                Path rTxt = aar.resolve("R.txt"), manifest = aar.resolve("AndroidManifest.xml");
                // AARs with a missing or empty R.txt, or with no manifest, get no R class.
                if (!Files.isRegularFile(rTxt) || Files.size(rTxt) == 0 || !Files.isRegularFile(manifest)) continue;
                Matcher p = pkg.matcher(Files.readString(manifest));
                if (p.find()) packages.add(p.group(1));
            }
        }
        // Skipping the app's own package keeps its R.java from being overwritten with subclasses
        // of itself.
        packages.remove(app);
        for (String p : packages) {
            StringBuilder out = new StringBuilder("package " + p + ";\n\npublic final class R {\n");
            for (String t : types) {
                out.append("    public static final class ").append(t)
                   .append(" extends ").append(app).append(".R.").append(t).append(" {}\n");
            }
            Path file = rDir.resolve(p.replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, out.append("}\n"));
        }
        System.out.println("LibraryR: " + packages.size() + " library R classes extend " + app + ".R");
    }
}
